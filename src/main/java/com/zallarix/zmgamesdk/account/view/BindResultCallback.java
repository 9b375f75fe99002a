/*
 * Receives the answer to the bind-status check started by BindPhoneClickListener. onError gets a
 * phone number and replaces the page with a bind-success result, whose OK button rebuilds the
 * pre-change page. onCode 0 opens the bind-phone form; any other code only shows a network-error
 * toast.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.BindPhoneListener;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class BindResultCallback implements BindPhoneListener {
    final BindPhoneClickListener clickListener;

    BindResultCallback(BindPhoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(String phone) {
        String message = String.format(clickListener.view.getString(R.string.has_been_bind_successfully_this_number_can_be_used_to_find_password), phone);
        BindSuccessOkListener okListener = new BindSuccessOkListener(this);
        clickListener.view.getHost().replaceView(ResultView.create(clickListener.view.getString(R.string.bind_account), R.drawable.zm_sdk_label_success_logo, message, okListener));
    }

    @Override
    public void onCode(int code) {
        if (code == 0) {
            clickListener.view.getHost().replaceView(BindPhoneView.newInstance(new BindPhoneConfirmCallback(this)));
        } else {
            ToastUtil.show(R.string.network_error);
        }
    }
}
