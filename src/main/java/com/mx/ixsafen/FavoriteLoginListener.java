package com.mx.ixsafen;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Runs the delayed favorite from FavoriteClickListener when onShow fires; onHide does nothing.
 */
final class FavoriteLoginListener implements ViewStateCallback
{
    final FavoriteClickListener parent;

  FavoriteLoginListener(FavoriteClickListener favoriteClickListener) {
      this.parent = favoriteClickListener;
  }

  public final void onHide() {
  }

  public final void onShow() {
      parent.shareManager.AddToFavoriate(parent.joke, parent.actionListener);
  }
}
