/*
 * Acts as the account fragment host. bindHub stores the activity hub, onHostReady then creates
 * each account page and binds that hub to it, and the getters return those same instances. bindHub
 * must come before onHostReady, since each page is bound to whatever hub is stored at that moment.
 * The getters return null until onHostReady has run. getLoginPage also installs the caller's
 * callback on the shared login page before returning it. getHostFragment always returns null, and
 * onAccountChanged does nothing.
 */
package com.mx.brivonix.account;

import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.AccountFragmentHost;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.draberex.callback.ViewStateCallback;

public final class LoginPageManager implements AccountFragmentHost {
    private MxFragment logOutFragment;
    private LogInFragment logInFragment;
    private AccountLoginPage loginPage;
    private MxDialogFragment registPage;
    private MxFragment phoneRegPage;
    private MxFragment mailRegPage;
    private MxDialogFragment haHaFragment;
    private MxDialogFragment favoritePage;
    private MainActivityHub uiContext;

    @Override
    public final void bindHub(MainActivityHub mainActivityHub){
        uiContext = mainActivityHub;
    }

    @Override
	public final void onHostReady() {
        // Each call replaces every page with a fresh instance, so pages handed out before a repeat
        // call are no longer the ones the getters return.
        logOutFragment = new LogOutFragment();
        logOutFragment.bindHub(uiContext);
        logInFragment = new LogInFragment();
        logInFragment.bindHub(uiContext);
        loginPage = new AccountLoginPage();
        loginPage.bindUIContext(uiContext);
        registPage = new AccountRegistPage();
        registPage.bindUIContext(uiContext);
        phoneRegPage = new PhoneRegPage();
        phoneRegPage.bindHub(uiContext);
        mailRegPage = new MailRegPage();
        mailRegPage.bindHub(uiContext);
        haHaFragment = new MyHaHaFragment();
        haHaFragment.bindUIContext(uiContext);
        favoritePage = new MyFavoriatePage();
        favoritePage.bindUIContext(uiContext);
    }

    @Override
    public final MxFragment getHostFragment(){
        return null;
    }

    @Override
    public final MxFragment getLogOutFragment(){
        return logOutFragment;
    }

    @Override
    public final MxFragment getLogInFragment(){
        return logInFragment;
    }

    @Override
    public final AccountLoginPage getLoginPage(ViewStateCallback viewStateCallback){
        // The listener is overwritten on every call, so only the most recent caller's callback
        // stays on the shared login page.
        loginPage.setResultListener(viewStateCallback);
        return loginPage;
    }

    @Override
    public final MxDialogFragment getRegistPage(){
        return registPage;
    }

    @Override
    public final MxFragment getPhoneRegPage(){
        return phoneRegPage;
    }

    @Override
    public final MxFragment getMailRegPage(){
        return mailRegPage;
    }

    @Override
    public final MxDialogFragment getMyHaHaFragment(){
        return haHaFragment;
    }

    @Override
    public final MxDialogFragment getFavoritePage(){
        return favoritePage;
    }

    @Override
    public final void onAccountChanged(int isLogin){

    }
}
