/*
 * Closes the joke list dialog when its header close button is tapped, and it closes even after the
 * dialog's state was saved.
 */
package com.mx.brivonix.discovery;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	
	final JokeMostDialogFragment fragment;
	
	CloseClickListener(JokeMostDialogFragment outer){
		this.fragment = outer;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.dismissAllowingStateLoss();
	}

}
