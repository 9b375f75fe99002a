/*
 * Hosts a single BaseView page inside a full-size FrameLayout with a transparent background, for
 * use as a floating window. create builds the layouts, stores the DismissListener, makes itself
 * the page's host and shows the page. replaceView releases the current page (onHide, event bus
 * unregistration, view release) before it attaches the next page and calls registerEventBus and
 * onShow on it. close releases the page, drops both layouts and notifies the DismissListener. Most
 * of the other ViewHost methods do nothing or return false or null.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.event.BaseEvent;

public class FloatingWindow implements ViewHost {

	private Activity activity = null;

	private FrameLayout rootView = null;
	private FrameLayout contentView = null;

	/** 销毁控制中心 */
	private DismissListener controller = null;

	private BaseView currentPage = null;

	private FloatingWindow(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The order matters: buildLayout must run before replaceView, because replaceView adds the
	 * page to contentView. The host is set on the page before it is shown.
	 */
	public static FloatingWindow create(@NonNull Activity activity, BaseView view, DismissListener controller) {
		FloatingWindow fa = new FloatingWindow(activity);

		fa.buildLayout();

		fa.setController(controller);

		// 设置管理类
		view.setHost(fa);

		fa.replaceView(view);

		return fa;
	}

	private void buildLayout() {
		rootView = new FrameLayout(activity);
		rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

		contentView = new FrameLayout(activity);
		// The -1 width and height are MATCH_PARENT, so the content layer fills the root.
		rootView.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
	}

	public View getView() {
		return rootView;
	}

	private void setController(DismissListener controller) {
		this.controller = controller;
	}

	@Override
	public void addView(BaseView view) {
	}

	@Override
	public void hideLoading() {
	}

	/**
	 * Releases the page's views without clearing currentPage; replaceView then reassigns
	 * currentPage, and close leaves it as it is.
	 */
	public void releaseCurrentPage() {
		if (currentPage != null) {
			currentPage.onHide();
			currentPage.unregisterEventBus();
			currentPage.releaseViews();
		}
	}

	@Override
	public void replaceView(@NonNull BaseView view) {
		releaseCurrentPage();
		contentView.removeAllViews();

		currentPage = view;

		// A page that already holds a view hierarchy is reattached as it is; only a page without
		// one is inflated, into contentView.
		if (!view.hasView()) {
			view.createView(activity.getLayoutInflater(), contentView);
		}

		// The -2 values are WRAP_CONTENT, so the page keeps its own size and is pinned to the top
		// centre rather than stretched.
		FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(-2, -2);
		rlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		contentView.addView(view.getRootView(), rlp);

		// The event bus is registered only after the page is attached, and onShow runs last,
		// mirroring the hide, unregister, release order used when a page is released.
		view.registerEventBus();
		view.onShow();
	}

	@Override
	public void requestClose(BaseView view) {
		close();
	}

	// 关闭无动画
	@Override
	public void close() {
		// The page is released before the layouts are emptied, so its onHide and releaseViews
		// still run against attached views.
		releaseCurrentPage();

		if (contentView != null) {
			contentView.removeAllViews();
			contentView = null;
		}
		if (rootView != null) {
			rootView.removeAllViews();
			rootView = null;
		}

		// The controller is cleared after it is called, so a second close does not call onDismiss
		// again.
		if (controller != null) {
			controller.onDismiss();
			controller = null;
		}
	}

	@Override
	public void showDialog(BaseEvent event) {
	}

	@Override
	public boolean canGoBack(BaseView view) {
		return false;
	}

	@Override
	public void dismiss() {
	}

	@Override
	public boolean canClose(BaseView view) {
		return false;
	}

	@Override
	public boolean goBack() {
		return false;
	}

	@Override
	public void setState(int state) {
	}

	@Override
	public void setCancelable(boolean cancelable) {
	}

	@Override
	public void openWebPage(String title, String url) {
	}

	@Override
	public Activity getActivity() {
		return null;
	}
}
