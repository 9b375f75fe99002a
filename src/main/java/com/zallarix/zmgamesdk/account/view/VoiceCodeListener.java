/*
 * Handles the answer button in the voice-call dialog: it puts BindPhoneView into wait state 4,
 * works out the area code and region, and asks BindPhoneProtocol for a voice code (mode 3) for the
 * number captured when the dialog opened.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

/**
 * 显示语音接听的弹出框时，点击接听按钮的监听器
 */
class VoiceCodeListener implements View.OnClickListener {

    final CannotGetMsgListener owner;
    final String phone;

    VoiceCodeListener(CannotGetMsgListener owner, String inputPhone) {
        this.owner = owner;
        this.phone = inputPhone;
    }

    /**
     * State 4 is set before the region lookup, and BindPhoneView.onMessage uses it to pick the
     * voice-code toast.
     */
    @Override
    public void onClick(View v) {
        // 弹对话框
        owner.owner.displayWaitDialog(4);
        // The area code comes from BindPhoneView's preset when it is non-null, otherwise from the
        // typed field.
        String areaCode = owner.owner.areaCode
                            != null ? owner.owner.areaCode : owner.owner.areaInput.getText().toString();
        String area = BindPhoneProtocol.countryCodeToRegion(areaCode);
        // An unmappable area code cancels the state 4 dialog already showing, so the screen does
        // not keep waiting.
        if(area == null) {
            ToastUtil.showRes(R.string.please_input_correct_cellphone_area);
            owner.owner.cancelWaitDialog();
            return;
        }

        // Mode 3 asks for a voice code; GetVerifyCodeListener uses mode 1 for text.
        BindPhoneProtocol.sendVerifyCodeByMode(areaCode, area, phone, 3);
    }
}
