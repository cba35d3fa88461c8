/*
 * Handles the reply to the redirect page's joke request. The reply is parsed with Gson as a list
 * of jokes; if it has a non-null first joke, the hub builds a details dialog with a NoticeCallback
 * and shows it full screen. The loading page is dismissed 500 ms later. A "0" reply shows a
 * not-found toast and dismisses the page, and a failed request dismisses it at once.
 */
package com.mx.brivonix.message;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.talrolor.MxDialogFragment;
import com.mx.talrolor.mxhaha.R;
import com.mx.gardanex.ApiException;
import com.mx.alsanix.bean.JokeListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 跳转笑话请求的回调
 */
final class RedirectRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final JokeRedirectPage page;
    private Context context;

    public RedirectRequestCallback(JokeRedirectPage fragment, Context context) {
        this.page = fragment;
        this.context = context;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        // Date fields in the JSON are read with this pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new JokeBeanListTypeToken(this).getType();
        // A "0" reply still reaches the parse below, where Gson expects an array, throws
        // JsonSyntaxException, and the exception is caught.
        if ("0".equals(response)) {
            Toast.makeText(this.page.getActivity(), R.string.joke_can_not_found, Toast.LENGTH_SHORT).show();
            this.page.dismissAllowingStateLoss();
        }

        try {
            ArrayList<JokeListBean.JokeBean> jokeBeanArrayList = gson.fromJson(response, type);
            // An empty array shows nothing and leaves the loading page open.
            if (jokeBeanArrayList.size() > 0) {
                if (jokeBeanArrayList.get(0) != null) {
                    try {
                        // createDialog may throw ApiException, which is only printed.
                        MxDialogFragment detailsPage = this.page.mHub.createDialog(jokeBeanArrayList.get(0), new NoticeCallback(this));
                        // The dialog is shown only if it is not already added and the page is
                        // still attached to an activity.
                        if (!detailsPage.isAdded()) {
                            if (this.page.getActivity() != null) {
                                detailsPage.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Fullscreen);
                                detailsPage.show(this.page.getActivity().getSupportFragmentManager(), "");

                                // The loading page is dismissed 500 ms later, on the activity's
                                // main looper, after the details dialog has been shown.
                                new Handler(this.page.getActivity().getMainLooper()).postDelayed(new DismissRunnable(this), 500L);
                            }
                        }
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        // Any failure closes the loading page with no message.
        this.page.dismissAllowingStateLoss();
    }
}
