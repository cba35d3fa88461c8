package com.mx.draberex.callback;

/**
 * Notified when a login succeeds or is given up.
 */
public interface ViewStateCallback {
	
	public void onLoggedIn();
	
	public void onLoginCancelled();

}
