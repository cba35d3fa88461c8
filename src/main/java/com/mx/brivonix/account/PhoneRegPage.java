/*
 * Fragment for registering by phone number, with an area spinner, a verification-code button and a
 * submit button. The spinner labels and areaCode both come from the cc2gc array: labels from the
 * second comma field, the code from the first. AreaSpinnerListener writes areaCode, and onMessage
 * preselects the entry matching the country string that getCountryName produces. The code button
 * starts a CountdownHandler that keeps it disabled, while PhoneTextWatcher enables it only when
 * the phone field is non-blank and no countdown is running. Submit sends phone, password,
 * "mobile", areaCode and the verification code to AccountRegisterManager.
 */
package com.mx.brivonix.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.MxWebDialogFragment;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.ClickGuard;
import com.mx.util.DeviceInfo;
import com.mx.talrolor.mxhaha.R;

public class PhoneRegPage extends MxFragment implements DialogInterface.OnCancelListener,
		View.OnClickListener, ResultCallback {

	/**
	 * Written only by AreaSpinnerListener and sent with both verification-code queries and
	 * registration.
	 */
	protected String areaCode;
	/**
	 * Package-visible so that CountdownHandler and PhoneTextWatcher can enable, disable and
	 * relabel it.
	 */
	Button getCodeButton;
	/**
	 * Null until the first accepted code request; each later accepted request replaces it with a
	 * new handler.
	 */
	CountdownHandler countdownHandler;
	private Spinner areaSpinner;
	private EditText phoneInput, verifyCodeInput, passwordInput;
	private Button submitButton;
	private TextView agreementLink;
	private ProgressDialog progressDialog;

	public PhoneRegPage() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.joke_layout_account_reg_phone_box,
				null);

		areaSpinner = (Spinner) view.findViewById(R.id.registPhoneAreaCode);

		phoneInput = (EditText) view.findViewById(R.id.joke_ui_phone_et);

		verifyCodeInput = (EditText) view.findViewById(R.id.joke_ui_phone_code);

		passwordInput = (EditText) view.findViewById(R.id.joke_ui_passwd_et);

		submitButton = (Button) view.findViewById(R.id.joke_ui_email_submit_bt);

		getCodeButton = (Button) view.findViewById(R.id.getVerifyCode);

		agreementLink = (TextView) view.findViewById(R.id.joke_ui_term);

		getCodeButton.setOnClickListener(this);
		// The button starts disabled; PhoneTextWatcher enables it once the phone field holds
		// non-blank text.
		getCodeButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

		// fill the area list.
		String[] arrayValues = getResources().getStringArray(R.array.cc2gc);
		String[] names = new String[arrayValues.length];
		for (int i = 0; i < names.length; i++) {
			// Each entry needs a comma: its second field becomes the label, at the same index
			// AreaSpinnerListener reads.
			names[i] = arrayValues[i].split(",")[1];
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.joke_spi_item,
                R.id.joke_spinner_content, names);
		areaSpinner.setAdapter(adapter);
		areaSpinner.setOnItemSelectedListener(new AreaSpinnerListener(this));
		// query the country, answered through onMessage
		AccountRegisterManager.getInstance().setListener(this);
		AccountRegisterManager.getInstance().getCountryName();

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(
				R.string.joke_register_dialog_message));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);

		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// guard click event.
		if (ClickGuard.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.joke_ui_email_submit_bt:
			// Nothing happens once the page is detached, since every error message below needs the
			// Activity for its string.
			if (this.getActivity() == null) {
				break;
			}
			// phone
			String phone = phoneInput.getText().toString().trim();
			// verifyCode
			String verifyCode = verifyCodeInput.getText().toString().trim();
			// password
			String passwd = passwordInput.getText().toString().trim();

			if (TextUtils.isEmpty(phone) || !DeviceInfo.isValidPhone(phone)) {
				phoneInput
						.setError(getActivity()
								.getString(R.string.joke_register_invalid_phone_number));
				break;
			}

			if (TextUtils.isEmpty(verifyCode)) {
				verifyCodeInput
						.setError(getActivity()
								.getString(R.string.joke_register_invalid_auth_code));
				break;
			}

			// This page allows 6 to 18 characters after trimming, so a 19-character password fails
			// here even though RegistUtils would accept it.
			if (TextUtils.isEmpty(passwd) || passwd.length() < 6
					|| passwd.length() > 18) {
				passwordInput
						.setError(getActivity()
								.getString(R.string.joke_register_invalid_password));
				break;
			}

			if (!RegistUtils.isValidPassword(passwd)) {
				passwordInput
						.setError(getActivity()
								.getString(R.string.joke_register_invalid_password));
				break;
			} else {
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						phoneInput.getWindowToken(), 0);
				AccountRegisterManager.getInstance().setListener(this);
				AccountRegisterManager.getInstance().register(phone, passwd,
						"mobile", areaCode, verifyCode);
				break;
			}

		case R.id.getVerifyCode:
			if (!DeviceInfo.isValidPhone(phoneInput.getText().toString())
					&& this.getActivity() != null) {
				phoneInput
						.setError(getActivity()
								.getString(R.string.joke_register_invalid_phone_number));
				break;
			}
			// The phone is passed with its spaces removed, together with the string "123"; only
			// result 47 starts the countdown and the code query.
			int result = ClickGuard.guard(phoneInput.getText().toString()
					.replace(" ", ""), "123");
			if (result == 47) {
				String phoneNum = phoneInput.getText().toString()
						.replace(" ", "");
				// Each request gets a new handler, which counts down from 60 once per second and
				// relabels getCodeButton.
				countdownHandler = new CountdownHandler(this, getCodeButton);
				countdownHandler.startCountdown();
				AccountRegisterManager.getInstance()
						.queryVerifyCode(phoneNum, areaCode);
			} else {
				// For any result other than 47 or 57, a running countdown is stopped; every result
				// except 47 shows the safety-tip toast.
				if (result != 57 && countdownHandler != null) {
					// stopCountdown zeroes the remaining seconds, so the next tick sends 0, and
					// the handler then re-enables the button and cancels its task.
					countdownHandler.stopCountdown();
				}
				Toast.makeText(getActivity(), R.string.joke_register_safe_tip,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.joke_ui_term:
			FragmentManager fragmentManager = getChildFragmentManager();
			MxDialogFragment frag = new MxWebDialogFragment();
			Bundle arguments = new Bundle();
			arguments.putString("title", getString(R.string.joke_account_term));
			arguments.putString("url", "http://terms.example/convention.html");
			frag.setArguments(arguments);
			frag.setStyle(DialogFragment.STYLE_NO_FRAME,
					R.style.JokeTheme_Dialog);
			frag.show(fragmentManager, "");
			break;
		default:
			break;
		}
	}

	/**
	 * Inflat data
	 * 
	 * @param joke
	 */
	@Override
	public final void inflateData(JokeBean joke) {

	}

	/**
	 * Load data
	 */
	@Override
	public final void loadData() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnCancelListener#onCancel(android.content
	 * .DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onError(int)
	 */
	@Override
	public final void onError(int code) {
		RegistUtils.showRegisterError(code, getActivity());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onProgress(int)
	 */
	@Override
	public final void onProgress(int progress) {
		// Only 43 and 44 act: 43 shows the dialog, and 44 dismisses it if it is showing. Any other
		// value is ignored.
		switch (progress) {
		case 43:
			progressDialog.show();
			break;
		case 44:
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		default:
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onResult(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public final void onResult(String account, String password) {
		((AccountRegistPage) getTargetFragment()).returnCredentialsToLogin(account, password);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onMessage(java.lang.String)
	 */
	@Override
	public final void onMessage(String message) {
		// A detached page has no resources to read the array from, so the reply is ignored.
		if (this.getActivity() != null) {
			String[] arrayValues = getResources().getStringArray(R.array.cc2gc);
			for (int i = 0; i < arrayValues.length; i++) {
				// Entries are checked in order with a substring match. Each entry that does not
				// match resets the selection to 0 before the next check, so a match selects its
				// own index and no match leaves index 0.
				if (arrayValues[i].contains(message)) {
					areaSpinner.setSelection(i);
					break;
				}
				areaSpinner.setSelection(0);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		// Zeroing the countdown here makes the timer's next tick end it instead of relabelling a
		// detached page.
		if (countdownHandler != null) {
			countdownHandler.stopCountdown();
		}
		super.onDetach();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (countdownHandler != null) {
			// Message what -1 takes the non-positive branch of handleMessage, which cancels the
			// countdown task whether or not the page counts as added.
			countdownHandler.handleMessage(Message.obtain(countdownHandler, -1));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// phoneInput is null until onCreateView runs, and the visibility hint can arrive before
		// that, so focus is only requested once the view exists.
		if (isVisibleToUser && phoneInput != null) {
			phoneInput.requestFocus();
		}
	}
}
