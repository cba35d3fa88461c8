/*
 * Shows the logout layout and wires its submit button to LogOutClickListener. The MxFragment data
 * hooks load and bind nothing.
 */
package com.mx.brivonix.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;

public class LogOutFragment extends MxFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.logout_layout, null);
		// The id is looked up only inside this inflated view, so it can share its name with the
		// login layout's button.
		Button loginButton = (Button) view.findViewById(R.id.submit_user_info);
		loginButton.setOnClickListener(new LogOutClickListener(this));
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public final void loadData() {
		
	}

	@Override
	public final void inflateData(JokeListBean.JokeBean bean) {
		
	}
}
