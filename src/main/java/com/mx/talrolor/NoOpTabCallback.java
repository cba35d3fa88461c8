/*
 * Satisfies JokeItemOperator where an operator is required but no vote, deletion, comment or
 * favourite handling is wanted. Callers that query it see GOOD, which ChannelManager.typeName maps
 * to the "hot" event name.
 */
package com.mx.talrolor;

import com.mx.draberex.callback.JokeItemOperator;

/**
 * Placeholder operator whose actions do nothing; it reports GOOD content and comments closed.
 */
final class NoOpTabCallback
  implements JokeItemOperator
{
  final MxMainActivity activity;

  NoOpTabCallback(MxMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onVote(int id, int agreement)
  {
  }

  @Override
  public final void onJokeDeleted(int id)
  {
  }

  @Override
  public final void onCommentAdded(int id)
  {
  }

  @Override
  public final boolean isOpenCommentSection()
  {
    return false;
  }

  @Override
  public final ListType getContentType()
  {
    return ListType.GOOD;
  }

  @Override
  public final void onFavoriteDeleted(int id)
  {
  }
}
