package com.mx.brivonix.joke;

import com.mx.dralafen.JokeCache;

final class RemoveJokeCacheTask implements Runnable {
	
	final DeleteCommentHandler handler;

	RemoveJokeCacheTask(DeleteCommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {

		JokeCache.getInstance(handler.adapter.mHub.getMainActivity()).removeCommentById(handler.jokeId);
		
	}
}
