package com.mx.draberex.callback;

/**
 * Receives the text the user chose in a search.
 */
public interface StringCallback {
	
	public void onTextChosen(String text);

}
