package com.mx.ixsafen;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Runs the delayed favorite from FavoriteClickListener when onLoggedIn fires; onLoginCancelled does nothing.
 */
final class FavoriteLoginListener implements ViewStateCallback
{
    final FavoriteClickListener parent;

  FavoriteLoginListener(FavoriteClickListener favoriteClickListener) {
      this.parent = favoriteClickListener;
  }

  public final void onLoginCancelled() {
  }

  public final void onLoggedIn() {
      parent.shareManager.AddToFavoriate(parent.joke, parent.actionListener);
  }
}
