package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.util.TextUtil;

/**
 * Handles the server reply to a vote cast in the detail. voteType is stored but not read here.
 */
final class DetailVoteResponseHandler extends AsyncHttpResponseHandler {
        final JokeDetailsFragment fragment;
        private String voteType;

        public DetailVoteResponseHandler(JokeDetailsFragment fragment, String type) {
            this.fragment = fragment;
            this.voteType = type;
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onSuccess(String result) {
            super.onSuccess(result);
            // A reply can arrive after the fragment is detached. getActivity() is then null and
            // every branch below needs it, so the reply is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            // A reply that is not an integer counts as 0, failed.
            switch(TextUtil.toInt(result, 0)) {
                // Codes: 0 failed, 2 already reported, -1 not logged in, 1 shows nothing. Any
                // other value shows the success message.
                case 0:
                    // As on the failure path below, these toasts show only while the fragment
                    // is still attached.
                    Toast.makeText(fragment.getActivity(), R.string.tip_dialog_report_fail, Toast.LENGTH_SHORT).show();
                    return;
                case 2:
                    // The duplicate code goes through the hub's tip rather than a Toast.
                    fragment.mHub.showTip(fragment.getString(R.string.tip_dialog_report_duplicate));
                    break;
                default:
                    Toast.makeText(fragment.getActivity(), R.string.tip_dialog_report_success, Toast.LENGTH_SHORT).show();
                    break;
                // Case order does not matter in a Java switch. The default above still runs only
                // for values not listed, so -1 and 1 take their own cases.
                case -1:
                    Toast.makeText(fragment.getActivity(), R.string.tip_dialog_report_not_login, Toast.LENGTH_SHORT).show();
                    return;
                case 1:
                    break;
            }
        }

        @Override
        public final void onFailure(Throwable throwable, String errMsg) {
            super.onFailure(throwable, errMsg);
            throwable.printStackTrace();
            if(fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.tip_dialog_report_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
