package com.mx.brivonix.my;

import com.mx.draberex.callback.ViewStateCallback;

/**
 * Finishes the favourites action by calling showFavoritePage once the user has logged in.
 */
final class FavLoginCallback implements ViewStateCallback {

    final FavButtonClickListener owner;

    FavLoginCallback(final FavButtonClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onLoggedIn() {
        owner.fragment.mHub.showFavoritePage();
    }

    @Override
    public final void onLoginCancelled() {

    }
}
