/*
 * Callback that reports text messages, integer error codes, progress values and a final account
 * and password result.
 */
package com.mx.brivonix.account;

public interface ResultCallback {
	public void onMessage(String msg);
	public void onError(int errorCode); 
	public void onResult(String account, String password);
	public void onProgress(int progress);
}
