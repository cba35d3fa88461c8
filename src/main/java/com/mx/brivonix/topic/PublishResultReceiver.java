/*
 * Listens for the publish_joke broadcast while a TopicDetailPage is shown and reports how the
 * publish went. A statuscode of 257 shows the success toast and reloads the first page of the
 * topic's jokes through TopicJokeListHandler. A statuscode of 256 maps the data extra to a failure
 * toast. Nothing is done when the page has no activity, because both the toasts and the request
 * use it as context.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeListQuery;
import com.mx.talrolor.ListType;

final class PublishResultReceiver extends BroadcastReceiver {
    final TopicDetailPage page;

    PublishResultReceiver(TopicDetailPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("test_reciever", "接收广播:" + action);
        if("publish_joke".equals(action)) {
            // A missing statuscode reads as 0, which matches neither branch, so the broadcast is
            // ignored.
            int statusCode = intent.getIntExtra("statuscode", 0);
            if(statusCode == 257) {
                Log.i("publish_joke", "显示发布成功提示");
                if(page.getActivity() != null) {
                    Toast.makeText(page.getActivity(), R.string.publish_joke_success, Toast.LENGTH_SHORT).show();
                    // Page 1 with 20 items and the handler flag true is the same query as
                    // TopicDetailRefreshListener.onRefresh.
                    JokeApi.loadJokeList(page.getActivity(), new JokeListQuery(1, 20, ListType.TOPIC, null, page.topic.getId(), null), new TopicJokeListHandler(page, true));
                }
            } else if(statusCode == 256) {
                Log.i("publish_joke", "显示发布失败提示");
                // A missing data extra reads as -1000; like every code not listed in the switch,
                // it shows no toast.
                int errorCode = intent.getIntExtra("data", -1000);
                if(page.getActivity() != null) {
                    switch(errorCode) {
                        case -7:
                            Toast.makeText(page.getActivity(), R.string.publish_comment_review, Toast.LENGTH_SHORT).show();
                            break;
                        case -3:
                            Toast.makeText(page.getActivity(), R.string.publish_failure_as_sensitive, Toast.LENGTH_SHORT).show();
                            break;
                        case -2:
                            Toast.makeText(page.getActivity(), R.string.publish_failure_as_banned, Toast.LENGTH_SHORT).show();
                            break;
                        case -1:
                            Toast.makeText(page.getActivity(), R.string.publish_failure_as_jokelength, Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            Toast.makeText(page.getActivity(), R.string.publish_failure, Toast.LENGTH_SHORT).show();
                            break;
                        case -4:
                            Toast.makeText(page.getActivity(), R.string.publish_failure_as_notlogin, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
}
