/*
 * Queued by DeleteCommentHandler after a successful delete, this task removes that comment id from
 * JokeCache, using the main activity as context.
 */
package com.mx.brivonix.joke;

import com.mx.dralafen.JokeCache;

final class RemoveCommentCacheTask implements Runnable {
	
	final DeleteCommentHandler handler;

	RemoveCommentCacheTask(DeleteCommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {

		JokeCache.getInstance(handler.adapter.mHub.getMainActivity()).removeCommentById(handler.commentId);
		
	}
}
