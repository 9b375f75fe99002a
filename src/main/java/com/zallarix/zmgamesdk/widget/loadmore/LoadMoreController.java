/*
 * Contract through which a load-more list takes a completion listener and adds, updates or removes
 * LoadMoreRequest items.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

public interface LoadMoreController {

    void setLoadListener(MessageCallback listener);

    void addItem(LoadMoreRequest request);

    void updateItem(LoadMoreRequest request, boolean hasLoaded, boolean hasMore);

    void removeItem(LoadMoreRequest request);
}
