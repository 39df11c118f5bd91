// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

	RefreshLayout finishRefresh(int delayed);

	RefreshLayout finishLoadMore(int delayed);
}
