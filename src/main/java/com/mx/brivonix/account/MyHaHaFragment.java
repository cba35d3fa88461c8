/*
 * Dialog fragment with the same structure as MyFavoriatePage, but it lists ListType.MY content and
 * is labelled from joke_my_haha. onCreate sets the label and hides the menu. onCreateDetailView
 * swaps a JokeMostFragment into the given container through a child transaction and returns null
 * instead of a view.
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

public class MyHaHaFragment extends MxDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLabel(getString(R.string.joke_my_haha));
		setMenuGone();
	}

	@Override
	public View onCreateDetailView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		JokeMostFragment f = new JokeMostFragment();
		f.setContentType(ListType.MY);
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.joke_abc_fade_in,
        		R.anim.joke_abc_fade_out);
        // The container's id is the target of the replace, so a container without an id cannot
        // host the list.
        fragmentTransaction.replace(container.getId(), f);
        fragmentTransaction.addToBackStack(null);
        // The commit is allowed after state saving, so it still runs when the view is created
        // late, though the transaction may then be missing after a restore.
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
