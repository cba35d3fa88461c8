package com.mx.draberex.callback;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.brivonix.account.AccountLoginPage;

/**
 * Host for account pages and dialogs such as login, privacy and share.
 */
public interface AccountFragmentHost extends FragmentHost {
	
	public MxFragment getProfileFragment();
	
	public MxFragment getSettingsFragment();

    MxDialogFragment getLoginDialog();

	MxFragment getFeedbackFragment();

	MxFragment getAboutFragment();

	/**
	 * The callback is passed on to the login page it returns.
	 */
	AccountLoginPage getLoginPage(ViewStateCallback callback);

	MxDialogFragment getPrivacyDialog();

	MxDialogFragment getShareDialog();
}
