/*
 * Turns an error code into a user-facing string from the SDK's resources. getErrorMessage keeps a
 * non-empty message as it is. Otherwise, code 0 gives an empty string, known codes map through
 * toErrorResId, and any other code gives the unknown-error text formatted with the code.
 * getErrorMessageByMap lets a caller override the mapping for chosen codes and falls back to
 * getErrorMessage for the rest.
 */
package com.zallarix.zmgamesdk.account.verify;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;

public class ErrorMessages {
	
	@NonNull
	public static String getErrorMessage(int errCode, String message) {
		// A supplied message takes priority over any local text, even for code 0.
		if (TextUtils.isEmpty(message)) {
			if (errCode == 0) {
				return "";
			}
			
			int errResId = toErrorResId(errCode);
			// Android never assigns resource id 0, so 0 can serve as the not-found result from
			// toErrorResId.
			if (errResId != 0) {
				message = SdkCore.getInstance().getContext().getResources().getString(errResId);
			} else {
				// The numeric code is passed as the format argument, so the generic text can
				// include a value such as 42.
				message = String.format(SdkCore.getInstance().getContext().getResources().getString(R.string.zm_sdk_description_unknown_error), errCode);
			}
		}
		return message;
	}
	
	// errorMap holds pairs of error code and string resource id
	@NonNull
	public static String getErrorMessageByMap(int errCode, String message, int[] errorMap) {
		// A null, empty or odd-length map cannot be read as pairs, so it is ignored entirely.
		if (ArrayUtils.isEmpty(errorMap) || errorMap.length % 2 == 1) {
			return getErrorMessage(errCode, message);
		}
		
		// Even indexes hold codes and each following odd index holds that code's resource id; for
		// example, {10101, idA, 13, idB} maps 13 to idB.
		for (int i = 0; i < errorMap.length; i += 2) {
			if (errorMap[i] == errCode) {
				int errResId = errorMap[i + 1];
				// A matching entry wins even over a non-empty message argument.
				return SdkCore.getInstance().getContext().getResources().getString(errResId);
			}
		}
		
		return getErrorMessage(errCode, message);
	}
	
	@StringRes
	private static int toErrorResId(int errCode) {
		// Several codes share one text; for example, 10101, 10131, 10203, 10206 and 10238 all map
		// to the verify-code-error string.
		switch (errCode) {
		case 1000002:
			return R.string.zm_sdk_description_net_error;
		case 1000003:
			return R.string.zm_sdk_description_parse_data_error;
		case -91:
			return R.string.zm_sdk_description_thirdparty_error;

		case -93:
			return R.string.zm_sdk_description_signature_verify_fail;
		case -95:
			return R.string.zm_sdk_description_time_out;
		case -97:
			return R.string.zm_sdk_description_no_permission;
		case -96:
			return R.string.zm_sdk_description_frequency_over;
		case -99:
			return R.string.zm_sdk_description_system_maintain;
		case -98:
			return R.string.zm_sdk_description_unknown_system_error;
		case -1000:
			return R.string.zm_sdk_description_fail;
			
		case 10000:
			return R.string.zm_sdk_description_lack_params;
		case 10001:
			return R.string.zm_sdk_description_illegal_params;
			
		case 23:
			return R.string.zm_sdk_description_account_not_exist;
		case 1:
			return R.string.zm_sdk_description_account_or_password_error;
		case 13:
			return R.string.zm_sdk_description_login_so_frequent;
		case 52:
			return R.string.zm_sdk_description_account_format_error;
		case 99:
			return R.string.zm_sdk_description_mail_account_not_active;
			
		case 10103:
			return R.string.zm_sdk_description_please_input_verify_code;
		case 10100:
		case 10130:
			return R.string.zm_sdk_description_fail_to_get_verify_code_retry_later;
		case 10101:
		case 10131:
			return R.string.zm_sdk_description_verify_code_error;
		case 10102:
		case 10132:
			return R.string.zm_sdk_description_verify_code_overdue_please_retry;
		case 10203:
			return R.string.zm_sdk_description_verify_code_error;
		case 10205:
			return R.string.zm_sdk_description_please_input_correct_cellphone;
		case 10206:
			return R.string.zm_sdk_description_verify_code_error;
		case 10232:
		case 10233:
			return R.string.zm_sdk_description_to_often_to_get_verify_code;
		case 10238:
			return R.string.zm_sdk_description_verify_code_error;
		case 1000005:
			return R.string.you_can_login_directly_since_this_account_has_been_registered;
		case 10306:
			return R.string.zm_sdk_description_fail_to_register_please_retry;
		case 10320:
			return R.string.zm_sdk_description_to_often_to_register;
		case 10326:
			return R.string.zm_sdk_description_zm_account_login_directly;
		case 10302:
			return R.string.zm_sdk_description_please_input_correct_account;
		case 10303:
			return R.string.zm_sdk_description_account_already_register;
		case 10305:
			return R.string.zm_sdk_description_password_format_error;
		case 10521:
			return R.string.zm_sdk_description_zm_mail_no_need_to_verify;
		case 10355:
			return R.string.zm_sdk_description_please_use_other_type_mail;
		case 10353:
			return R.string.zm_sdk_description_mail_has_been_verify;
		case 113:
			return R.string.zm_sdk_description_please_register_zm_mail_account;
			
		case 10701:
			return R.string.zm_sdk_description_please_input_correct_cellphone;
		case 115:
			return R.string.zm_sdk_description_account_bind_by_an_platform;
		case 111:
			return R.string.zm_sdk_description_account_bind_by_ios_platform;
		case 62:
			return R.string.zm_sdk_description_progress_bind_by_account;
		case 123:
			return R.string.zm_sdk_description_zm_account_not_support_abc;
		case 193:
			return R.string.zm_sdk_description_use_game_password_instead;
		default:
			break;
		}
		
		// Returning 0 tells getErrorMessage to use the generic unknown-error text.
		return 0;
	}
}
