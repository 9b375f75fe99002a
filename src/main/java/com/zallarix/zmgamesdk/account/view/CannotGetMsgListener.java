/*
 * Handles the "cannot get the code" link on BindPhoneView: it checks the countdown and the phone
 * number, then opens a voice-call dialog whose confirm button sends a voice code.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.dialog.VoiceVerifyView;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

/**
 * 没有接收到验证信息的文本的监听器，点击后会显示语音接听弹出框
 */
class CannotGetMsgListener implements View.OnClickListener {

    final BindPhoneView owner;

    CannotGetMsgListener(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("BindPhoneView, cannotGetMsg, click.");

        // While a countdown runs, e.g. 45, the toast reports those 45 seconds and no dialog opens.
        if(owner.countdown > 0) {
            // 倒计时还没完，提示一下剩余时间
            ToastUtil.showText(String.format(owner.getString(R.string.try_get_voice_verify_code_until_x_seconds), owner.countdown));
        } else {
            // The pattern needs exactly 11 digits starting 13 to 19, so 13812345678 passes and
            // 12812345678 fails; the area code is only checked later, in VoiceCodeListener.
            String phone = owner.phoneInput.getText().toString();

            // 检测输入有效性
            if(TextUtils.isEmpty(phone)) {
                ToastUtil.showRes(R.string.please_input_cellphone);
            } else if(!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                ToastUtil.showRes(R.string.please_input_correct_cellphone);
            } else {
                // 弹出语音接听的对话框
                new HostedDialog(owner.getHost().getActivity(),
                        new VoiceVerifyView(new VoiceCodeListener(this, phone))).show(2);
            }
        }
    }
}
