package com.mx.draberex.callback;

/**
 * Receives a search key, or a clear event when input is emptied.
 */
public interface TextCallback {
	
	public void onClear();
	
	public void onSearch(String key);

}
