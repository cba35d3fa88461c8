package com.mx.draberex.callback;

/**
 * Implemented by callbacks that open the share popup on demand.
 */
public interface Refreshable {

	public void onShare();

}
