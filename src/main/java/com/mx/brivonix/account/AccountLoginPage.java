/*
 * Shows a login dialog that prefills the username from the "pref_haha" preferences, passes
 * credentials to the AccountManager singleton and handles its callbacks as the registered
 * LoginListener. performLogin initialises the manager, registers this page, calls login() and
 * shows a progress dialog only afterwards. A network-failure status delivered while login() is
 * still running therefore sets skipProgress and suppresses the dialog. onStatus turns status codes
 * into toasts, field errors or a stored login flag, and onUserInfoResult closes the dialog and
 * notifies the hub. onUserInfoResult and onDismiss share notifyOnDismiss to decide whether a
 * dismissal reports a cancel.
 */
package com.mx.brivonix.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.draberex.callback.ViewStateCallback;
import com.mx.gardanex.ApiException;
import com.mx.tallavo.MxProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class AccountLoginPage extends MxDialogFragment implements LoginListener{
	
	private String TAG = "AccountLoginPage";
	
	EditText usernameInput;
	EditText passwordInput;
	/**
	 * This is the same preference file that onStatus writes the login flag to. It is opened in
	 * onCreate, so onCreateDetailView relies on onCreate having run first.
	 */
	SharedPreferences prefs;
	
	private ViewStateCallback resultListener;
	private MxProgressDialog progressDialog;
	
	/**
	 * 查询用户信息成功后关闭时不回调Hide
	 */
	private boolean notifyOnDismiss = true;
	/**
	 * onStatus sets this when a network failure arrives before the progress dialog exists.
	 * performLogin checks it right after login() returns.
	 */
	private boolean skipProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabel(getString(R.string.login));
		prefs = getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setMenuText(getString(R.string.free_regist));
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.account_login_layout, null);
		usernameInput = (EditText) view.findViewById(R.id.user_name);
		// An empty field is shown when no "username" key has been stored.
		usernameInput.setText(prefs.getString("username", ""));
		passwordInput = (EditText) view.findViewById(R.id.password);
		Button logInButton = (Button) view.findViewById(R.id.submit_user_info);
		logInButton.setOnClickListener(new LoginClickListener(this));
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.login_page_title));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.login_page_title));
	}

	@Override
	public View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onClickRightBar() {
		// Making this page the target lets the register page hand new credentials back through
		// getTargetFragment.
		mHub.getRegistPage().setTargetFragment(this,0);
		mHub.showRegistPage(); 
	}

	void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) mHub.getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active. Because the window token
		// comes from the view, any view in the window works.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public final void onStatus(int status) {
		// Codes -1 and 15 show a network toast. Codes 13 and 103 mark the username field, and 102
		// and 11 mark the password field with different messages. Code 1 stores the login flag,
		// and any other code is ignored.
		switch(status){
		case -1:
		case 15:
			Toast.makeText(mHub.getMainActivity(),
					R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			// The dialog is still null when the status arrives inside login(). In that case
			// skipProgress keeps performLogin from showing the dialog afterwards.
			if(progressDialog != null){
				progressDialog.dismiss();
			}else {
				skipProgress = true;
			}
			break;
		case 13:
			progressDialog.dismiss();
			usernameInput.setError(getString(R.string.username_unavilable));
			break;
		case 103:
			progressDialog.dismiss();
			usernameInput.setError(getString(R.string.username_unavilable));
			break;
		case 102:
			progressDialog.dismiss();
			passwordInput.setError(getString(R.string.password_error));
			break;
		case 11:
			progressDialog.dismiss();
			passwordInput.setError(getString(R.string.password_null));
			break;
		case 1:
			// getActivity() is null once the fragment is detached, so the write is skipped.
			// commit() writes the flag before returning.
			if(getActivity() != null){
			getActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE)
			.edit().putBoolean("login", true).commit();
			} 
			break;
		}
	}
	
	@Override
	public final void onLoginStep(int step) {};

	@Override
	public final void onUserInfoResult(int result) {
		// On 1, the listener is told first and notifyOnDismiss is cleared, so the coming dismissal
		// does not also report a cancel. The progress dialog and this page are then closed, and
		// the hub shows the account card. On -1, only a toast is shown.
		switch (result) {
		case 1:
			if (resultListener != null) {
				resultListener.onLoggedIn();
				notifyOnDismiss = false;
			}

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} 
			
			// The page is dismissed only when it is visible and not being removed or hidden. The
			// state-loss variant lets this dismissal happen even after state has been saved.
			if(!(this.isRemoving()) && !(this.isHidden()) && this.isVisible()){
				dismissAllowingStateLoss();
			}
			
			mHub.showAccountCard(true);
			mHub.onLogin();
			break;
		case -1:
			Toast.makeText(getActivity(), "账户信息更新失败!", Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}

	public final void setResultListener(ViewStateCallback listener) {
		this.resultListener = listener;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityRelult method is called!!!");
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// A dismissal that follows a successful info query skips the cancel callback once and
		// restores the flag. Every later dismissal reports a cancel again.
		if (notifyOnDismiss == true) {
			if (resultListener != null) {
				resultListener.onLoginCancelled();
			}
		} else {
			notifyOnDismiss = true;
		}
	}

	public final void performLogin(String username, String password) {
		usernameInput.setText(username);
		passwordInput.setText(password);
		// The manager is re-initialised and this page re-registered on every attempt, so the
		// callbacks for this login arrive here.
		com.mx.brivonix.account.AccountManager.getInstance().init(
				mHub.getMainActivity(),  
				null, 
				null, 
				"YOUR_APP_ID");
		AccountManager.getInstance().setStateListener(this);
		// Both are reset before login(), so a null dialog tells onStatus that it is running during
		// the call.
		skipProgress = false;
		progressDialog = null;
		com.mx.brivonix.account.AccountManager.getInstance().login(username,
				password);
		
		// The dialog can be cancelled through LoginCancelListener. It is not shown if a
		// network-failure status already arrived during login().
		if(!skipProgress){
			progressDialog = MxProgressDialog.showProgress(mHub.getMainActivity(), getString(R.string.login_ing_message),
					new LoginCancelListener(this));
		}
	}
}
