package com.mx.brivonix.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public final class RegistUtils {

	/**
	 * Check if the password is valid.
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isValidPassword(String password) {
		// Null or empty input gives false. Otherwise the trimmed length must be from 6 to 20.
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
		// Nothing is shown once the fragment is detached and passes a null context.
		if (context == null) {
			return;
		}
		// Maps server and client error codes to toast messages. The raw resource ids are tied to
		// one build's generated R values and must be refreshed when resources change. Unknown
		// codes show nothing.
		switch (errorCode) {
		case -1:
			Toast.makeText(context, 2131427423, Toast.LENGTH_LONG).show();
			break;
		case 6:
			Toast.makeText(context, 2131427448, Toast.LENGTH_LONG).show();
			break;
		case 7:
			Toast.makeText(context, 2131427449, Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(context, 2131427427, Toast.LENGTH_LONG).show();
			break;
		case 11:
			Toast.makeText(context, 2131427429, Toast.LENGTH_LONG).show();
			break;
		case 12:
			Toast.makeText(context, 2131427426, Toast.LENGTH_LONG).show();
			break;
		case 13:
		// Codes 13 and 55 show the same message.
		case 55:
			Toast.makeText(context, 2131427430, Toast.LENGTH_LONG).show();
			break;
		case 15:
			Toast.makeText(context, 2131427419, Toast.LENGTH_LONG).show();
			break;
		case 42:
			Toast.makeText(context, 2131427463, Toast.LENGTH_SHORT).show();
			break;
		case 48:
			Toast.makeText(context, 2131427458, Toast.LENGTH_SHORT).show();
			break;
		case 49:
			Toast.makeText(context, 2131427460, Toast.LENGTH_SHORT).show();
			break;
		case 50:
			Log.i("test_register", "1");
			Toast.makeText(context, 2131427456, Toast.LENGTH_SHORT).show();
			break;
		case 51:
			Toast.makeText(context, 2131427467, Toast.LENGTH_SHORT).show();
			break;
		case 52:
			Toast.makeText(context, 2131427461, Toast.LENGTH_SHORT).show();
			break;
		case 53:
			Toast.makeText(context, 2131427464, Toast.LENGTH_SHORT).show();
			break;
		case 56:
			Toast.makeText(context, 2131427462, Toast.LENGTH_SHORT).show();
			break;
		case 57:
			Toast.makeText(context, 2131427457, Toast.LENGTH_SHORT).show();
			break;
		case 58:
			Toast.makeText(context, 2131427466, Toast.LENGTH_SHORT).show();
			break;
		case 60:
			Toast.makeText(context, 2131427465, Toast.LENGTH_SHORT).show();
			break;
		case 102:
			Toast.makeText(context, 2131427450, Toast.LENGTH_SHORT).show();
			break;
		case 103:
			Toast.makeText(context, 2131427451, Toast.LENGTH_SHORT).show();
			break;
		case 104:
			Toast.makeText(context, 2131427452, Toast.LENGTH_SHORT).show();
			break;
		case 107:
			Toast.makeText(context, 2131427453, Toast.LENGTH_SHORT).show();
			break;
		case 108:
			Toast.makeText(context, 2131427454, Toast.LENGTH_SHORT).show();
			break;
		case 109:
			Toast.makeText(context, 2131427455, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

}
