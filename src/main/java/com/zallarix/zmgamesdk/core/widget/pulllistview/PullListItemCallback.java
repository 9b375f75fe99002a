/*
 * Callback that binds a list item view at a given position.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.view.View;

interface PullListItemCallback {
    void bindItem(int position, View view);
}
