package com.mx.draberex.callback;

/**
 * Starts a reply to a comment, given the comment id and its author's id and name.
 */
public interface SubmitCallback {
	
	public void onReply(long commentId, long authorId, String authorName);
	
	public int getCount();
}
