package com.mx.draberex.callback;

/**
 * Receives the current text each time an input's text changes.
 */
public interface StringCallback {
	
	public void onTextChanged(String text);

}
