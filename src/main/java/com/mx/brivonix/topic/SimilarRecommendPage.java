/*
 * Dialog that suggests topics for a piece of text; the caller sets the text and a TextCallback
 * before the view is created. onCreateView wires the callback into an AdaptiveTextGroup and sets
 * up a 36 dp loading GIF. It then sends a content_to_topic POST carrying the text through
 * AsyncHttpClient to a SimilarRecommendCallback bound to this dialog. When the current user has no
 * login token, no request is made and the callback's onSuccess is called directly with a fixed
 * string.
 */
package com.mx.brivonix.topic;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mx.talrolor.mxhaha.gifview.GifImageType;
import com.mx.talrolor.mxhaha.gifview.GifView;
import com.mx.draberex.callback.TextCallback;
import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.account.AccountManager;
import com.mx.util.DensityUtil;
import com.mx.tallavo.AdaptiveTextGroup;

public class SimilarRecommendPage extends DialogFragment {

	AdaptiveTextGroup textGroup;
	TextCallback recommendSource;
	private GifView gifView;
	LinearLayout gifContainer;
	private String topicText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout container_layout = (LinearLayout) inflater.inflate(
				R.layout.recommend_page, null);
		textGroup = (AdaptiveTextGroup) container_layout
				.findViewById(R.id.agt_recommend_group);
		// recommendSource must be set before the view is created; the text group receives it as
		// its callback.
		textGroup.setCallback(recommendSource);
		gifContainer = (LinearLayout) container_layout
				.findViewById(R.id.recommend_loading_container);
		gifView = (GifView) gifContainer
				.findViewById(R.id.gifview_item_most_loading);
		gifView.prepare();
		// 36 dp converted to pixels for the screen density, used for both sides of the GIF.
		int gifSize = DensityUtil.dip2px(getActivity(), 36);
		gifView.setShowDimension(gifSize, gifSize);
		gifView.setGifImageType(GifImageType.COVER);
		Button close = (Button) container_layout
				.findViewById(R.id.recommend_close);
		close.setOnClickListener(new SimilarRecommendCloseListener(this));
		FragmentActivity context = getActivity();
		String text = topicText;
		AsyncHttpResponseHandler callback = new SimilarRecommendCallback(this, (byte) 0);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// r names the server action and text carries the topic text set through setTopicText.
		params.put("r", "content_to_topic");
		params.put("text", text);
		
		AccountManager.getInstance();
		// The login token decides the path: a non-empty token is added as login_info and the
		// request is posted; getCurrentUser must return a user, or this line throws.
		if (!TextUtils.isEmpty(AccountManager.getCurrentUser()
				.getMaxAuth())) {
			AccountManager.getInstance();
			params.put("login_info", AccountManager
					.getCurrentUser().getMaxAuth());
			String api_addr = "https://api.jokesite.example/mobile_app_data_api.php";
			client.post(context, api_addr, params,
					callback);
		} else {
			// Without a token the callback runs synchronously on this thread, before the view is
			// returned, with a fixed result string.
			String result = "256";
			callback.onSuccess(result);
		}
		return container_layout;

	}

	/**
	 * Call before the dialog is shown; onCreateView reads it for the request.
	 */
	public final void setTopicText(String text) {
		topicText = text;
	}

	public final void setRecommendSource(TextCallback listener) {
		recommendSource = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

	}
}
