// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library): NONE turns pull-up load-more off.
package com.ajguan.library;

public enum LoadModel {
	NONE
}
