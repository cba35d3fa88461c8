package com.mx.draberex.callback;

import com.mx.talrolor.ListType;

/**
 * Per-item events on a joke, each given the joke's id.
 */
public interface JokeItemOperator {

	public void onJokeDeleted(int id);

	void onVote(int jokeId, int vote);

	void onCommentAdded(int jokeId);

	boolean isOpenCommentSection();

	void onFavoriteDeleted(int jokeId);

	ListType getContentType();
}
