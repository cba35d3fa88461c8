package com.mx.draberex.callback;

import com.mx.talrolor.ListType;

/**
 * Per-item actions on a joke; vote and share take list positions.
 */
public interface JokeItemOperator {

	public void onFavorite(int id);

	void onVote(int position, int action);

	void onShare(int position);

	boolean isLoading();

	void onReport(int user_id);

	ListType getContentType();
}
