package com.zallarix.zmgamesdk.widget.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

/**
 * Footer of a list that loads the next page once scrolling stops at the end
 * (LoadMoreScrollListener) or on a tap after a failed load. A load asks the controller for a new
 * LoadMoreRequest; LoadCompleteListener ends it.
 */
public class LoadMoreFooter extends ProgressBar {

    boolean loading = false;
    boolean hasMore = true;
    LoadMoreController controller = null;
    AbsListView.OnScrollListener scrollListener = null;
    final MessageDispatcher handler = new MessageDispatcher();

    public LoadMoreFooter(Context context) {
        super(context);
        setVisibility(View.GONE);
        setOnClickListener(new LoadMoreRetryClickListener(this));
        // what 0, sent by LoadMoreRunnable: starts the load on the main thread.
        handler.registerCallback(new MessageCallback() {
            @Override
            public void onMessage(int msgId, int status, Object data) {
                if (controller != null) {
                    controller.addItem(new LoadMoreRequest());
                }
            }
        });
    }

    /**
     * Watches the list's scrolling; the list's own listener still gets every event.
     */
    public void attach(AbsListView listView, AbsListView.OnScrollListener listener) {
        scrollListener = listener;
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setController(LoadMoreController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setLoadListener(new LoadCompleteListener(this));
        }
    }

    final void loadMore() {
        if (loading || !hasMore || controller == null) {
            return;
        }
        loading = true;
        setVisibility(View.VISIBLE);
        post(new LoadMoreRunnable(this));
    }

    final void retryLoad() {
        loading = false;
        hasMore = true;
        loadMore();
    }

    /**
     * A load ended: with nothing more to load the footer goes away.
     */
    final void finishLoad(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        setVisibility(emptyResult || !hasMore ? View.GONE : View.VISIBLE);
    }
}
