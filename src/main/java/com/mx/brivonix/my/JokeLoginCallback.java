/*
 * Login callback for the my-jokes button: a successful login opens the user's jokes page, and a
 * cancelled login does nothing.
 */
package com.mx.brivonix.my;

import com.mx.draberex.callback.ViewStateCallback;

final class JokeLoginCallback implements ViewStateCallback {

    final JokeButtonClickListener owner;

    JokeLoginCallback(JokeButtonClickListener jokeButtonClickListener) {
        owner = jokeButtonClickListener;
    }

    @Override
    public final void onLoggedIn() {
        owner.fragment.mHub.showMyJokesPage();
    }

    @Override
    public final void onLoginCancelled() {

    }
}
