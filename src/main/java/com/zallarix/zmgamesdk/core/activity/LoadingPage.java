/*
 * Adds a WaitDialog spinner to a page, tagged with an int so a subclass can tell which request it
 * is waiting for. showLoading creates the dialog on first use, shows it only if it is hidden, and
 * replaces the tag. hideLoading dismisses and drops the dialog.
 */
package com.zallarix.zmgamesdk.core.activity;

import com.zallarix.zmgamesdk.widget.base.WaitDialog;

public class LoadingPage extends BasePage
{
    private WaitDialog loadingDialog = null;
    /**
     * -1 means nothing is loading, so isLoadingFor(-1) is true whenever no spinner is shown.
     */
    private int loadingTag = -1;

    protected void showLoading(int tag) {
        if ( loadingDialog == null ) {
            loadingDialog = new WaitDialog(getHost().getActivity());
        }
        if ( !loadingDialog.isShowing() ) {
            loadingDialog.showDialog(0);
        }
        loadingTag = tag;
    }

    public void hideLoading() {
        loadingTag = -1;
        if ( loadingDialog != null ) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected boolean isLoadingFor(int tag) {
        return loadingTag == tag;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
