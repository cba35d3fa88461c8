/*
 * Fills a SimilarRecommendPage with words from the server. The reply is parsed as a JSON string
 * array through SimilarRecommendTypeToken and given to the page's text group, and then the loading
 * gif container is hidden.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class SimilarRecommendCallback extends AsyncHttpResponseHandler {
    final SimilarRecommendPage page;

    private SimilarRecommendCallback(SimilarRecommendPage page) {
        super();
        this.page = page;
    }

    /**
     * The byte argument is unused; it only sets this constructor apart from the private one.
     */
    SimilarRecommendCallback(SimilarRecommendPage page, byte marker) {
        this(page);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("test_similar", response);
        // The reply "256" shows the not-logged-in toast, but the method does not return, so the
        // parse below still runs on it.
        if("256".equals(response)) {
            Toast.makeText(this.page.getActivity(), R.string.publish_comment_unlogin, Toast.LENGTH_SHORT).show();
        }

        try {
            GsonBuilder builder = new GsonBuilder();
            String[] words = builder.create().fromJson(response, (new SimilarRecommendTypeToken(this)).getType());
            this.page.textGroup.setTexts(words);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // The gif is hidden on every successful reply, even when parsing fails; onFailure leaves
        // it showing.
        this.page.gifContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
