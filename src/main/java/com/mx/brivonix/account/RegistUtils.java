/*
 * Shared helpers for the email and phone registration pages: a password length rule, and a mapping
 * from numeric error codes to toast messages.
 */
package com.mx.brivonix.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;

public final class RegistUtils {

	/**
	 * Check if the password is valid.
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(String password) {
		// Null or empty input gives false. Otherwise the trimmed length must be 6 to 20: "  abcde
		// " trims to 5 and fails, while " abcdef " trims to 6 and passes.
		boolean isValidate = false;
		if (!TextUtils.isEmpty(password)) {
			int length = password.trim().length();
			if (length < 6 || length > 20) {
				isValidate = false;
			} else {
				isValidate = true;
			}
		}
		return isValidate;
	}

	/**
	 * Show register error message.
	 * 
	 * @param errorCode
	 * @param context
	 */
	public static void showRegisterError(int errorCode, Context context) {
		// Pages pass getActivity(), which is null after they detach; returning here avoids making
		// a Toast without a context.
		if (context == null) {
			return;
		}
		// Maps server and client error codes to toast messages. Unknown
		// codes show nothing.
		switch (errorCode) {
		// Codes -1, 6, 10, 11, 12, 13, 55 and 15 use LENGTH_LONG, and every other mapped code uses
		// LENGTH_SHORT.
		case -1:
			Toast.makeText(context, R.string.login_error, Toast.LENGTH_LONG).show();
			break;
		case 6:
			Toast.makeText(context, R.string.account_login_failed_code_6, Toast.LENGTH_LONG).show();
			break;
		case 7:
			Toast.makeText(context, R.string.account_login_failed_code_7, Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(context, R.string.account_no_username, Toast.LENGTH_LONG).show();
			break;
		case 11:
			Toast.makeText(context, R.string.account_no_pwd, Toast.LENGTH_LONG).show();
			break;
		case 12:
			Toast.makeText(context, R.string.account_no_username_no_pwd, Toast.LENGTH_LONG).show();
			break;
		case 13:
		// Codes 13 and 55 share one message through fall-through.
		case 55:
			Toast.makeText(context, R.string.account_no_email_username, Toast.LENGTH_LONG).show();
			break;
		case 15:
			Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_LONG).show();
			break;
		case 42:
			Toast.makeText(context, R.string.account_register_failed_account_exist, Toast.LENGTH_SHORT).show();
			break;
		case 48:
			Toast.makeText(context, R.string.account_login_failed_params, Toast.LENGTH_SHORT).show();
			break;
		case 49:
			Toast.makeText(context, R.string.account_login_failed_phone_number, Toast.LENGTH_SHORT).show();
			break;
		case 50:
			// Code 50 also writes an info log under the tag "test_register" before showing its
			// toast.
			Log.i("test_register", "1");
			Toast.makeText(context, R.string.account_login_failed_code_phone_exist, Toast.LENGTH_SHORT).show();
			break;
		case 51:
			Toast.makeText(context, R.string.account_login_failed_limit_times, Toast.LENGTH_SHORT).show();
			break;
		case 52:
			Toast.makeText(context, R.string.account_login_failed_system, Toast.LENGTH_SHORT).show();
			break;
		case 53:
			Toast.makeText(context, R.string.account_register_failed_verifycode, Toast.LENGTH_SHORT).show();
			break;
		case 56:
			Toast.makeText(context, R.string.account_login_failed_send, Toast.LENGTH_SHORT).show();
			break;
		case 57:
			Toast.makeText(context, R.string.account_login_verify_code_send, Toast.LENGTH_SHORT).show();
			break;
		case 58:
			Toast.makeText(context, R.string.account_register_verifycode_not_support_country, Toast.LENGTH_SHORT).show();
			break;
		case 60:
			Toast.makeText(context, R.string.account_register_verifycode_expired, Toast.LENGTH_SHORT).show();
			break;
		case 102:
			Toast.makeText(context, R.string.account_login_failed_code_102, Toast.LENGTH_SHORT).show();
			break;
		case 103:
			Toast.makeText(context, R.string.account_login_failed_code_103, Toast.LENGTH_SHORT).show();
			break;
		case 104:
			Toast.makeText(context, R.string.account_login_failed_code_104, Toast.LENGTH_SHORT).show();
			break;
		case 107:
			Toast.makeText(context, R.string.account_login_failed_code_107, Toast.LENGTH_SHORT).show();
			break;
		case 108:
			Toast.makeText(context, R.string.account_login_failed_code_108, Toast.LENGTH_SHORT).show();
			break;
		case 109:
			Toast.makeText(context, R.string.account_login_failed_code_109, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

}
