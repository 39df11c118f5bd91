// Stand-in for XBanner's page-switch effects (com.stx.xhb.xbanner.transformers): Default is the
// ViewPager's own slide.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
	Default
}
