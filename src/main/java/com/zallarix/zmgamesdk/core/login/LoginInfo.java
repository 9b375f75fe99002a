/*
 * Carries one login request: the account, its type (0 for account, 1 for token), and the password
 * or token kept in uid. It also holds flags that steer the run: hint density, network check level,
 * connection reuse, relogin and login-step reset. LoginTask reads it to decide whether to start,
 * which network check to apply and what hint to show on failure. mergeFrom lets a newer request
 * update the flags on an existing one.
 */
package com.zallarix.zmgamesdk.core.login;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;

import java.io.Serializable;

/**
 * 包括了登陆时需要的必要的和额外的可选的信息
 */
public class LoginInfo implements Serializable {

    /**
     * 帐号
     */
    String account = null;
    /**
     * 帐号类型
     */
    int accountType = 0;
    /**
     * 密码或token
     */
    String uid = null;

    String displayName = null;
    String extra = null;

    /**
     * 登陆提示的详细程度
     */
    int hintDensity = 1;

    boolean nsReLogin = false;

    /**
     * 网络信号检测级别
     */
    int netCheck = 1;

    /**
     * 是否重复利用已有连接
     */
    boolean nsReuse = true;

    boolean reLogin = false;

    boolean resetLoginStep = true;

    LoginInfo() {

    }

    boolean isSameAccount(LoginInfo info) {
        // Both sides must be complete and share type and uid. A display name on this side is
        // compared with the other side's display name, or, if the other has none, with its
        // account. Example: this side has no display name and account "a"; the other has account
        // "b" and display name "a", so the result is true.
        boolean sameAccount = false;
        if (info != null && isComplete() && info.isComplete()) {
            if (accountType == info.accountType && uid.equals(info.uid)) {
                if (!TextUtils.isEmpty(displayName)) {
                    if (TextUtils.isEmpty(info.displayName)) {
                        sameAccount = info.account.equals(displayName) || info.account.equals(account);
                    }else {
                        sameAccount = displayName.equals(info.displayName);
                    }
                }else {
                    sameAccount = account.equals(info.displayName) || account.equals(info.account);
                }
            }
        }

        return sameAccount;
    }

    public void mergeFrom(LoginInfo newInfo) {
        // The identity fields stay as they are, and a display name is only filled in when missing;
        // every run flag is copied, so newInfo must not be null.
        if (TextUtils.isEmpty(displayName)) {
            displayName = newInfo.displayName;
        }
        hintDensity = newInfo.hintDensity;
        netCheck = newInfo.netCheck;
        nsReuse = newInfo.nsReuse;
        reLogin = newInfo.reLogin;
        nsReLogin = newInfo.nsReLogin;
        resetLoginStep = newInfo.resetLoginStep;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginInfo{");
        if (TextUtils.isEmpty(displayName)) {
            sb.append('[').append(account).append(']');
        }else {
            sb.append('[').append(displayName).append('(').append(account).append(")]");
        }
        sb.append(" accountType:").append(accountType)
          .append(", hint:").append(hintDensity)
          .append(", netCheck:").append(netCheck)
          .append(", nsReuse:").append(nsReuse)
          .append(", reLogin:").append(reLogin)
          .append(", nsReLogin:").append(nsReLogin)
          .append(", resetLoginStep:").append(resetLoginStep)
          .append('}');
        return sb.toString();
    }

    boolean checkNetState(SdkCore core) {
        boolean fine = true;
        NetworkStateMonitor netMonitor = core.getNetworkMonitor();
        // netCheck 0 skips the check, 2 also accepts a blocked network, and any other value,
        // including the default 1, needs an available network.
        switch(netCheck) {
            case 0:
                fine = true;
                break;
            case 2:
                fine = netMonitor.isNetAvailable() || netMonitor.isBlocked();
                break;
            default:
                fine = netMonitor.isNetAvailable();
                break;
        }
        return fine;
    }

    String hintText(int resultCode, String message) {
        Logger.debug("code: " + resultCode + ", hintText: "+ message +", hintDensity: " + hintDensity);
        Context context = SdkCore.getInstance().getContext();
        // Densities 0 and 1 both drop the message. Only 2 or above shows text: network and ns
        // failure codes get the connection-failure string, and other codes pass the message
        // through.
        if (hintDensity == 0) {
            message = null;
        } else if (hintDensity == 1) {
            message = null;
        } else {
            switch (resultCode) {
                case ResultCodes.networkError:
                case ResultCodes.nsFail:
                case ResultCodes.nsTimeout:
                case ResultCodes.nsError:
                    message = context.getResources().getString(R.string.player_sdk_fail_to_connect_net);
                    break;
                default:
                    break;
            }
        }
        return message;
    }

    boolean isComplete() {
        // onPreExecute cancels a request that lacks either field.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(uid);
    }
}
