package com.zallarix.zmgamesdk.widget.loadmore;

/**
 * One load of the next page, handed to the LoadMoreController; the controller reports on it
 * through updateItem and removeItem.
 */
public class LoadMoreRequest {
}
