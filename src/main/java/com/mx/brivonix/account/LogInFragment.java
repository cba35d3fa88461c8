/*
 * Shows the signed-in user's card, with avatar, nickname, level and score taken from the
 * AccountManager singleton. The avatar URL comes from the current user and falls back to the
 * joke-user record. requestUserInfo decides whether fresh data is needed and, if so, sends an
 * asynchronous user_info request answered through UserInfoCallback. Tapping the card is handled by
 * UserCardClickListener.
 */
package com.mx.brivonix.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.mx.talrolor.MxFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.alsanix.bean.JokeListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LogInFragment extends MxFragment{
	private ImageView avatarView; 
	TextView nicknameView, levelView, scoreView;


	/**
	 * Being static, this list is shared by all instances, and each onCreate replaces it with a new
	 * empty list.
	 */
	static ArrayList<String> loadedImageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadedImageUrls = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout view =(RelativeLayout) inflater.inflate(R.layout.login_layout, null);
		avatarView = (ImageView) view.findViewById(R.id.userAvatar);
		// The current user's avatar is preferred, and the joke-user avatar is tried only when that
		// is empty. With neither, no image load starts.
		if(!(TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getAvatarUrl()))){
			loadAvatar(AccountManager.getInstance().getCurrentUser().getAvatarUrl());
		} else {
			if (!TextUtils.isEmpty(AccountManager.getInstance().getJokeUser().getAvatar())) {
	            loadAvatar(AccountManager.getInstance().getJokeUser().getAvatar());
			}
		}

		nicknameView = (TextView)view.findViewById(R.id.nickName);
		levelView = (TextView) view.findViewById(R.id.level);
		scoreView = (TextView) view.findViewById(R.id.score);

		// When no request is needed, the cached level and score are shown. Otherwise both show 0
		// until the request is answered.
		boolean needRequest = requestUserInfo();
		if (needRequest == false) {
			nicknameView.setText(AccountManager.getInstance().getCurrentUser()._nickname);
			levelView.setText(formatLevel(AccountManager.getInstance().getJokeUser().getLevel()));
			scoreView.setText(formatScore(AccountManager.getInstance().getJokeUser().getScore()));
		}
		else {
			nicknameView.setText(AccountManager.getInstance().getCurrentUser()._nickname);
			levelView.setText(formatLevel(0));
			scoreView.setText(formatScore(0));
		}
	    
		view.setOnClickListener(new UserCardClickListener(this));
		requestUserInfo();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Returns false and sends nothing for an anonymous user, or when a joke-user record exists and
	 * its nickname matches the current user's. Otherwise it sends the current user's auth data as
	 * login_info and returns true.
	 */
	private boolean requestUserInfo() {
		
		if (AccountManager.getInstance().isCurrentAnonymous() == true) {
			return false;
		}
		
		if (AccountManager.getInstance().isJokeUserEmpty() == false && 
				AccountManager.getInstance().isNicknameSameAsJoke() == true) {
			return false;
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("r", "user_info");
		params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
		client.get("https://www.funsite.example/mobile_app_data_api.php", params, new UserInfoCallback(this));
		return true;
	}
	
	/**
	 * Inserts the number into a format resource; for example, level 3 fills the level formatter's
	 * placeholder with 3.
	 */
	String formatLevel(int level) {
		return String.format(mHub.getMainActivity().getString(R.string.user_level_formatter), level);
	}
	String formatScore(int score) {
		return String.format(mHub.getMainActivity().getString(R.string.user_score_formatter), score);
	}
	
	void loadAvatar(String avatarUrl){
		// The same placeholder drawable is used while loading, for an empty URL and on failure.
		// Images are cached in memory and on disk and drawn with 5px rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.content_avatar_img)
		.showImageForEmptyUri(R.drawable.content_avatar_img)
		.showImageOnFail(R.drawable.content_avatar_img)
		.resetViewBeforeLoading().cacheInMemory()
		.cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();	
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView, options, new ImageLoadListener(this));
	}

	@Override
	public final void loadData() {
		
	}

	@Override
	public final void inflateData(JokeListBean.JokeBean bean) {
		
	}
	
}
