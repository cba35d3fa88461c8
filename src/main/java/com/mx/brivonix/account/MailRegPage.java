/*
 * Fragment for registering an account by email. On submit it validates the trimmed email and
 * password, then hands them to the shared AccountRegisterManager with type "email". The page sets
 * itself as the manager's listener just before the request, so the callbacks come back here.
 * Progress codes open and close the dialog built in onCreateView, and error codes become toasts
 * through RegistUtils. A result passes the credentials to the target fragment, which must be an
 * AccountRegistPage. The terms link opens a web dialog.
 */
package com.mx.brivonix.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.MxWebDialogFragment;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.ClickGuard;
import com.mx.util.TextUtil;
import com.mx.talrolor.mxhaha.R;

public class MailRegPage extends MxFragment implements
		DialogInterface.OnCancelListener, View.OnClickListener, ResultCallback {

	private ProgressDialog progressDialog;

	private EditText emailInput, passwordInput;
	private Button submitButton;
	private TextView agreementLink;

	public MailRegPage() {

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

		// Inflating with a null root means no layout params come from the container; the returned
		// view is attached by the fragment system.
		View view = inflater.inflate(R.layout.joke_layout_account_reg_mail_box,
				null);

		emailInput = (EditText) view.findViewById(R.id.joke_ui_email_et);
		passwordInput = (EditText) view.findViewById(R.id.joke_ui_passwd_et);
		submitButton = (Button) view.findViewById(R.id.joke_ui_email_submit_bt);
		agreementLink = (TextView) view.findViewById(R.id.joke_ui_term);

		submitButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);

		// The dialog is only built here and is shown when onProgress receives 43. Its cancel
		// listener is this page, whose onCancel is empty.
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
		// Fast repeat clicks are dropped before the id switch, so neither the submit branch nor
		// the terms branch runs for them.
		if (ClickGuard.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.joke_ui_email_submit_bt:
			// email
			String email = emailInput.getText().toString().trim();
			// password
			String passwd = passwordInput.getText().toString().trim();

			// Both fields were trimmed above, so surrounding spaces are neither validated nor
			// sent. An empty or malformed email ends the click with a toast.
			if (TextUtils.isEmpty(email) || !TextUtil.isValidEmail(email)) {
				Toast.makeText(getActivity(),
						R.string.joke_register_invalid_email_title,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// RegistUtils.isValidPassword accepts 6 to 20 characters; a five-character password
			// such as "abc12" shows the input-password toast instead.
			if (!RegistUtils.isValidPassword(passwd)) {
				Toast.makeText(getActivity(),
						getString(R.string.joke_register_input_password),
						Toast.LENGTH_SHORT).show();
				break;
			} else {
				Toast.makeText(getActivity(), R.string.joke_register_dialog_message,
						Toast.LENGTH_SHORT).show();
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						emailInput.getWindowToken(), 0);
				// The listener is set on the singleton right before each request because
				// PhoneRegPage also sets itself as the listener of the same manager.
				AccountRegisterManager.getInstance().setListener(this);
				AccountRegisterManager.getInstance().register(email, passwd,
						"email");
				break;
			}

		case R.id.joke_ui_term:
			// Using the child fragment manager ties the terms dialog to this fragment; the dialog
			// reads its title and page from the "title" and "url" arguments.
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
		// getActivity() is null once the fragment is detached, and in that case showRegisterError
		// returns without showing a toast.
		RegistUtils.showRegisterError(code, getActivity());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onProgress(int)
	 */
	@Override
	public final void onProgress(int progress) {
		// Only 43 and 44 have an effect: 43 shows the dialog, and 44 dismisses it if it is
		// showing. Any other value is ignored.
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
	public final void onResult(String email, String passwd) {
		((AccountRegistPage) getTargetFragment()).returnCredentialsToLogin(email, passwd);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mx.brivonix.account.ResultCallback#onMessage(java.lang.String)
	 */
	@Override
	public final void onMessage(String message) {

	}
}
