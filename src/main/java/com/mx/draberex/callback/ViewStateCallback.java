package com.mx.draberex.callback;

/**
 * Notified when a watched view becomes shown or hidden.
 */
public interface ViewStateCallback {
	
	public void onShow();
	
	public void onHide();

}
