/*
 * Reports the server's answer to a joke vote. The body is parsed as a status number, and each
 * failure status shows a message while success stays silent. It never changes adapter data, so the
 * count the vote listeners already raised still shows after a refused vote.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.Context;
import android.widget.Toast;

final class RowVoteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MostAdapter adapter;
    private String voteType;
    private Context context;
    private int position;

    public RowVoteResponseHandler( MostAdapter adapter,Context context,String voteType,int position) {
        super();
        this.adapter = adapter;
        this.voteType = voteType;
        this.context = context;
        this.position = position;

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(Throwable error, String content) {

        // A network failure is only logged, and no message is shown.
        super.onFailure(error, content);
        error.printStackTrace();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            // An empty or null body, or one with extra whitespace, throws NumberFormatException
            // and lands in the catch. For example, "1\n" shows the failure toast instead of
            // counting as success.
            int state = Integer.valueOf(content);
            switch (state) {

                case 1:
                    //投票成功
                    break;
                case 2:
                    // Status 2 is shown through the hub's tip rather than a toast.
                    adapter.mHub.showTip(adapter.mHub.getMainActivity().getString(R.string.err_send_ding_over));
                    break;
                case 0:
                    Toast.makeText(context, R.string.err_send_ding_fail, Toast.LENGTH_SHORT).show();

                    break;
                case -1:
                    Toast.makeText(context, R.string.err_send_ding_wrong, Toast.LENGTH_SHORT).show();

                    break;
                default:
                    Toast.makeText(context, R.string.vote_exception, Toast.LENGTH_SHORT).show();


                    break;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.err_send_ding_fail, Toast.LENGTH_SHORT).show();
        }

    }

}
