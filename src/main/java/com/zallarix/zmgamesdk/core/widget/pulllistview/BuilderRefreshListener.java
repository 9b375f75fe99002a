/*
 * Passes head and foot refresh requests on to its builder's customListener, or, when that is null,
 * ends the refresh through finishRefresh with its one-second delay, so the list leaves the
 * refreshing state without a caller.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

class BuilderRefreshListener implements RefreshListener {
	final LoadViewBuilder builder;

	BuilderRefreshListener(LoadViewBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onHeadRefresh() {
		if (builder.customListener != null) {
			builder.customListener.onHeadRefresh();
		} else {
			builder.target.listView.finishRefresh(true);
		}
	}

	@Override
	public void onFootRefresh() {
		if (builder.customListener != null) {
			builder.customListener.onFootRefresh();
		} else {
			builder.target.listView.finishRefresh(true);
		}
	}
}
