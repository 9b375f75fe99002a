/*
 * Callback that receives a LoadMoreRequest through onItemLoaded.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

public interface OnItemLoadedListener {

    void onItemLoaded(LoadMoreRequest request);
}
