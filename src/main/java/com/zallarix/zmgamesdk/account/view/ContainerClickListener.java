/*
 * Click listener on the container's root layout, installed only when touch-outside is not
 * disabled; each click calls the container's hideKeyboard().
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

/**
 *  隐藏键盘
 */
class ContainerClickListener implements View.OnClickListener {

    final PageContainer container;

    ContainerClickListener(PageContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.hideKeyboard();
    }
}
