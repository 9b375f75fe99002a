/*
 * ButtonClickListener passes the tapped row's integer tag after dismissing the menu.
 */
package com.renletra.widget;

/**
 * 如果设置了该监听器，则表示采用此监听器响应菜单项点击事件，而不执行onItemSelected方法
 */
public interface OnItemClickListener {
    void onItemClick(int itemId);
}
