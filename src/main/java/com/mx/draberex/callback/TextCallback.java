package com.mx.draberex.callback;

/**
 * Receives a tapped text, or a close event when nothing was picked.
 */
public interface TextCallback {
	
	public void onClosed();
	
	public void onTextClicked(String text);

}
