package com.mx.draberex.callback;

/**
 * Submits a comment text for a joke, optionally as a reply.
 */
public interface SubmitCallback {
	
	public void onSubmit(long jid, long reply, String text);
	
	public int getCount();
}
