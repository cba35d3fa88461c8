package com.mx.draberex.callback;

/**
 * Implemented by views that can reload their content on demand.
 */
public interface Refreshable {

	public void onRefresh();

}
