/*
 * Dialog fragment that shows a list by embedding a JokeMostFragment with content type
 * ListType.FAV. onCreate sets the label from joke_my_collection and hides the menu.
 * onCreateDetailView puts the list into the container it receives through a child fragment
 * transaction and returns no view of its own.
 */
package com.mx.brivonix.account;

import com.mx.talrolor.mxhaha.R;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talrolor.ListType;
import com.mx.talrolor.MxDialogFragment;
import com.mx.brivonix.joke.JokeMostFragment;

public class MyFavoriatePage extends MxDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabel(getString(R.string.joke_my_collection));
		setMenuGone();
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		JokeMostFragment f = new JokeMostFragment();
		f.setContentType(ListType.FAV);
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.joke_abc_fade_in,
        		R.anim.joke_abc_fade_out);
		// replace uses container.getId(), so the container passed in must have an id; the list
		// enters through this transaction rather than through a returned view.
		fragmentTransaction.replace(container.getId(), f);
		fragmentTransaction.addToBackStack(null);
		// commitAllowingStateLoss lets the commit go through even after the host has saved its
		// state, at the cost that this transaction may be lost if that state is restored.
		fragmentTransaction.commitAllowingStateLoss();
		return null;
	}

	@Override
	public View onCreateBottomView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClickRightBar() {

	}

}
