/*
 * Handles the server's answer to posting a comment on the joke in JokeDetailsFragment. The body is
 * read as an integer result code: 1 is success, and every other code, known or not, maps to a
 * toast message. On success the pending entry under commentKey is dropped from mTempComments and
 * mCallBack is told of the new comment. Page 1 of the comments is then fetched again.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.ellazo.CommentQuery;
import com.mx.ellazo.JokeApi;

final class SubmitCommentCallback extends AsyncHttpResponseHandler {
        final JokeDetailsFragment fragment;
        /**
         * Key of this comment in fragment.mTempComments, removed only when the server answers 1.
         */
        private String commentKey;

        public SubmitCommentCallback(JokeDetailsFragment fragment, String commentKey) {
            this.fragment = fragment;
            this.commentKey = commentKey;
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onSuccess(String result) {
            super.onSuccess(result);
            // Each toast is shown only while the fragment is attached, but the other steps on the
            // success path run even when it is detached.
            switch(Integer.valueOf(result)) {
                case 0:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_filed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_success, Toast.LENGTH_SHORT).show();
                    }

                    if(fragment.mTempComments.containsKey(commentKey)) {
                        fragment.mTempComments.remove(commentKey);
                    }

                    fragment.mCallBack.onCommentAdded(fragment.mJokeBean.getId());
                    // The reload asks for page 1 with mTimeOffset and "time".
                    // CommentListResponseHandler, with append and complete both true, shows it
                    // without advancing mCurPage and ends with the list_complete footer unless
                    // isEnd is set.
                    CommentQuery query = new CommentQuery(fragment.mJokeBean.getId(), 1, fragment.mTimeOffset,
                            "time", fragment);

                    JokeApi.loadCommentList(fragment.mHub.getMainActivity(), query, new CommentListResponseHandler(fragment, true, true));
                    break;
                case 2:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_content_empty, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_no_permission, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_joke_deleted, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case -1:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_content_has_ad, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_comment_has_same, Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    if(fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.commit_filed, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }

        @Override
        public final void onFailure(Throwable throwable, String errMsg) {
            super.onFailure(throwable, errMsg);
            throwable.printStackTrace();
            if(fragment.getActivity() != null) {
                // A failed request leaves the entry in mTempComments.
                Toast.makeText(fragment.mHub.getMainActivity(), R.string.commit_filed, Toast.LENGTH_SHORT).show();
            }

        }
    }
