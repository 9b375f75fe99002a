/*
 * Full-screen page that shows one caller-supplied BaseView in a PageContainer and finishes when
 * that container is dismissed.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class CommonActivity extends BasePage implements DismissListener {
    /**
     * View given to create; onCreate builds the container from it.
     */
    private BaseView item = null;
    private PageContainer presenter = null;

    public static CommonActivity create(BaseView $item) {
        return new CommonActivity($item);
    }

    private CommonActivity(BaseView $item) {
        item = $item;
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("commonAct, onCreate");

        // Uses the PageContainer.create factory with no interceptor, and this page implements only
        // DismissListener, so no confirm handling lives here.
        presenter = PageContainer.create($a, item, this);
        setContentView(presenter.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
