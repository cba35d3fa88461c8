package com.mx.draberex.callback;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.brivonix.account.AccountLoginPage;

/**
 * Host for the account pages and dialogs: login, register, the logged-in and logged-out cards, my jokes and favourites.
 */
public interface AccountFragmentHost extends FragmentHost {
	
	public MxFragment getLogOutFragment();
	
	public MxFragment getLogInFragment();

    MxDialogFragment getRegistPage();

	MxFragment getPhoneRegPage();

	MxFragment getMailRegPage();

	/**
	 * The callback is passed on to the login page it returns.
	 */
	AccountLoginPage getLoginPage(ViewStateCallback callback);

	MxDialogFragment getMyHaHaFragment();

	MxDialogFragment getFavoritePage();
}
