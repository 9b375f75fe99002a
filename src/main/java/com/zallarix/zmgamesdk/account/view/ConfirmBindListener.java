/*
 * Handles "bind now" on BindPhoneView: it checks the phone number, area code and verify code on
 * the client. It then puts the view into wait state 3, maps the area code to a region and sends
 * the code to BindPhoneProtocol. BindPhoneView.onMessage picks up the result in state 3.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定手机界面，点击立即绑定按钮的监听器
 */
class ConfirmBindListener implements View.OnClickListener {

    final BindPhoneView owner;

    ConfirmBindListener(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("BindPhoneView, confirm, click.");

        // Validation order is phone or area code empty, then phone pattern, then empty code, then
        // numeric code; only the first failure shows a toast.
        String phone = owner.phoneInput.getText().toString();
        // 区号：如果有预设的区号，不从用户输入中取区号
        String areaCode = owner.areaCode
                            != null ? owner.areaCode : owner.areaInput.getText().toString();

        // With the preset areaCode in BindPhoneView, only an empty phone number can trigger this
        // branch.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            ToastUtil.showRes(R.string.please_input_cellphone);
        } else if(!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            // Same 11-digit rule starting 13 to 19 as the other phone listeners.
            ToastUtil.showRes(R.string.please_input_correct_cellphone);
        } else {
            String verifyCode = owner.verifyCodeLayout.getText();

            if(TextUtils.isEmpty(verifyCode)) {
                ToastUtil.showRes(R.string.please_input_verify_code);
            } else {
                int code;

                try {
                    // A non-numeric entry such as 12a4, or a number too large for an int, throws
                    // here and is reported as a wrong code without sending anything.
                    code = Integer.parseInt(verifyCode);
                } catch(Exception e) {
                    ToastUtil.showRes(R.string.verify_code_error);
                    return;
                }

                // 显示弹出框
                owner.displayWaitDialog(3);

                // 区号转换为真正的国家，以供发请求
                String area = BindPhoneProtocol.countryCodeToRegion(areaCode);
                // The wait dialog for state 3 is already showing, so an unknown area code must
                // cancel it before returning, or the screen would keep waiting for a result that
                // never comes.
                if(area == null) {
                    ToastUtil.showRes(R.string.please_input_correct_cellphone_area);
                    owner.cancelWaitDialog();
                    return;
                }

                // 进行校验
                BindPhoneProtocol.sendVerifyCodeByCode(areaCode, area, phone, code);
            }
        }
    }
}
