/*
 * Handles "get verify code" on BindPhoneView: it hides the keyboard and checks the phone number
 * and area code. It then puts the view into wait state 1, maps the area code to a region and asks
 * BindPhoneProtocol to send a text code (mode 1). BindPhoneView.onMessage handles the send notice
 * in state 1.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定手机界面，点击获取验证码按钮的监听器
 */
class GetVerifyCodeListener implements View.OnClickListener {

    final BindPhoneView owner;

    GetVerifyCodeListener(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("BindPhoneView, getVerifyCode, click.");

        // 关闭输入法
        owner.hideKeyboardOnTouch();

        // 获得输入的手机号
        String phone = owner.phoneInput.getText().toString();
        // 获得区号，优先使用预设的区号，否则取用户输入
        String areaCode = owner.areaCode
                            != null ? owner.areaCode : owner.areaInput.getText().toString();

        // The area code comes from BindPhoneView's preset when it is non-null, otherwise from the
        // typed field.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            ToastUtil.showRes(R.string.please_input_cellphone);
        } else if(!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            // The phone must be 11 digits starting 13 to 19.
            ToastUtil.showRes(R.string.please_input_correct_cellphone);
        } else {
            // 显示等待弹出框
            owner.displayWaitDialog(1);

            // 区号转换为真正的国家，以供发请求
            String area = BindPhoneProtocol.countryCodeToRegion(areaCode);
            // Wait state 1 is already set, so an unmappable area code cancels the dialog before
            // returning.
            if(area == null) {
                ToastUtil.showRes(R.string.please_input_correct_cellphone_area);
                owner.cancelWaitDialog();
                return;
            }

            // Mode 1 is the text code; VoiceCodeListener sends mode 3 for the voice code.
            BindPhoneProtocol.sendVerifyCodeByMode(areaCode, area, phone, 1);
        }
    }
}
