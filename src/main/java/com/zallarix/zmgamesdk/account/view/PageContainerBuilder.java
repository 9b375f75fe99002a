/*
 * Fluent setup for a PageContainer: each setter writes a package-private field of one container
 * before show builds its layouts. transparentBackground and touchOutsideDisabled are read only by
 * initViews, so they take effect only when set before show; enableTransparent and setTransparent
 * write the same flag, and the last call wins. show repeats the steps of PageContainer.create in
 * the same order and returns the container.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PageContainerBuilder {

    private PageContainer container = null;

    public PageContainerBuilder(Activity activity) {
        container = new PageContainer(activity);
    }

    public PageContainerBuilder disableClose() {
        // After this, canClose() returns false.
        container.closeEnabled = false;
        return this;
    }

    public PageContainerBuilder enableTransparent() {
        container.transparentBackground = true;
        return this;
    }

    public PageContainerBuilder setTouchOutsideDisabled(boolean disabledFlag) {
        container.touchOutsideDisabled = disabledFlag;
        return this;
    }

    public PageContainerBuilder setGravity(int gravity) {
        container.gravity = gravity;
        return this;
    }

    public PageContainerBuilder setInterceptor(ConfirmActionListener listener) {
        container.interceptor = listener;
        return this;
    }

    public PageContainerBuilder setKeepViewAttached(boolean keepAttached) {
        // Read on every later coverTop and recoverTop, so this flag still acts when changed after
        // show.
        container.keepViewAttached = keepAttached;
        return this;
    }

    public PageContainerBuilder setTransparent(boolean enableInfo) {
        container.transparentBackground = enableInfo;
        return this;
    }

    public PageContainer show(@NonNull BaseView view, @Nullable DismissListener callback) {
        container.initViews();
        container.setCallback(callback);
        view.setHost(container);
        container.replaceView(view);
        return container;
    }
}
