/*
 * Builds form POST requests to one shared API endpoint, with one static method per action, and the
 * r parameter names the action. Most calls add the current user's auth string as login_info when
 * it is non-empty. The attention, message and own-comment actions instead call onSuccess with
 * "256" and send nothing when no auth is present. Server replies reach callers only through the
 * response handler they pass in, after the asynchronous client finishes. A few methods also queue
 * work on AsyncQueue: cached joke and comment loads, and a local cache update after a vote.
 */
package com.mx.ellazo;

import android.content.Context;
import android.text.TextUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.my.CommentMode;
import com.mx.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public final class JokeApi {
    /**
     * Builds one page request for a joke list and sends it.
     */
    public static void loadJokeList(Context context, JokeListQuery jokeListQuery, AsyncHttpResponseHandler loadCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "joke_list");
            // The category's ordinal picks the type value. Every listed case sends page except
            // ordinal 0, which sends read instead, and only ordinal 8 adds range. For example,
            // ordinal 3 with page 2 sends type "pic" and page "2". Ordinals with no case, such as
            // 6, skip the switch and add no type, page or login_info, but still get offset,
            // drive_info and id.
            switch (jokeListQuery.getCategory().ordinal()) {
                case 0:
                    maxRequestParams.put("type", "good");
                    // The good list is paged by the read value rather than by a page number.
                    maxRequestParams.put("read", jokeListQuery.getRead());
                    // The auth string is read from AccountManager each time it is used.
                    // TextUtils.isEmpty treats both null and "" as empty, so login_info is left
                    // out in either case.
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 1:
                    maxRequestParams.put("type", "new");
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 2:
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.put("type", "text");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 3:
                    maxRequestParams.put("type", "pic");
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 4:
                    maxRequestParams.put("type", "my");
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 5:
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.put("type", "fav");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 7:
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.put("type", "topic");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 8:
                    maxRequestParams.put("type", "web_good");
                    maxRequestParams.put("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    // Unlike the other cases, this one does not break after adding login_info, so
                    // the range check still runs.
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                    }
                    if (!TextUtils.isEmpty(jokeListQuery.getRange())) {
                        maxRequestParams.put("range", jokeListQuery.getRange());
                        break;
                    }
                    break;
            }
            // Sent for every category, including those the switch skips.
            maxRequestParams.put("offset", Integer.valueOf(jokeListQuery.getOffset()).toString());
            maxRequestParams.put("drive_info", DeviceInfo.getDriveInfo(context));
            // The shorter JokeListQuery constructors set id to -1, so no id is sent for them. The
            // no-argument constructor leaves id at 0, which is sent.
            if (jokeListQuery.getId() >= 0) {
                maxRequestParams.put("id", "" + jokeListQuery.getId());
            }
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
            // The analytics event is logged as soon as the asynchronous post starts, before any
            // response arrives, so it fires whether or not the request succeeds.
            MobclickAgent.onEvent(context, "event_load_net_joke_page");
    }

    /**
     * Fetches one joke by id. login_info is optional, so the request also goes out with no
     * logged-in user.
     */
    public static void loadJoke(Context context, JokeRequest jokeRequest, AsyncHttpResponseHandler loadCallback) {

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "joke_one");
            maxRequestParams.put("jid", "" + jokeRequest.getJokeId());
            maxRequestParams.put("drive_info", DeviceInfo.getDriveInfo(context));
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            client.post(context, "https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    public static void loadCommentList(Context context, CommentQuery commentRequest, AsyncHttpResponseHandler loadCallback) {
        // getInstance creates the queue thread on first use. A cache lookup for the same query is
        // queued before the network request starts, so cached comments and the server reply arrive
        // by separate paths.
        AsyncQueue.getInstance().post(new LoadCommentRunnable(context, commentRequest));
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "comment_list");
            // The numeric fields are sent as decimal strings, and order is sent as given.
            maxRequestParams.put("jid", Integer.valueOf(commentRequest.getJokeId()).toString());
            maxRequestParams.put("page", Integer.valueOf(commentRequest.getPage()).toString());
            maxRequestParams.put("offset", Integer.valueOf(commentRequest.getOffset()).toString());
            maxRequestParams.put("order", commentRequest.getOrder());
            maxRequestParams.put("drive_info", DeviceInfo.getDriveInfo(context));
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    /**
     * Posts a new joke using the login_info carried in the request, not the current user's. It
     * sends anonymous as the text "true" or "false" and adds file_name and joke_topic only when
     * they are non-empty. No drive_info is sent, and device_plat is always "4".
     */
    public static void insertJoke(Context context, InsertJokeRequest insertJokeRequest, AsyncHttpResponseHandler loadCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "insert_joke");
            maxRequestParams.put("content", insertJokeRequest.getContent());
            maxRequestParams.put("anonymous", insertJokeRequest.isAnonymous() ? "true" : "false");
            if (!TextUtils.isEmpty(insertJokeRequest.getFileName())) {
                maxRequestParams.put("file_name", insertJokeRequest.getFileName());
            }
            maxRequestParams.put("login_info", insertJokeRequest.getLoginInfo());
            maxRequestParams.put("device_plat", "4");
            if (!TextUtils.isEmpty(insertJokeRequest.getTopic())) {
                maxRequestParams.put("joke_topic", insertJokeRequest.getTopic());
            }
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    /**
     * Sends the vote, then queues VoteRunnable, so the local cache marks the joke without waiting
     * for the server. The cache update happens even if the request later fails.
     */
    public static void voteJoke(Context context, VoteRequest voteRequest, AsyncHttpResponseHandler loadCallback) {

            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "vote");
            maxRequestParams.put("jid", "" + voteRequest.getJokeId());
            // The vote string is sent unchanged; VoteRunnable counts only "good" as a positive
            // vote.
            maxRequestParams.put("v", voteRequest.getVote());
            maxRequestParams.put("uid", "" + voteRequest.getUserId());
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            maxRequestParams.put("drive_info", DeviceInfo.getDriveInfo(context));
            client.post(context, "https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        AsyncQueue.getInstance().post(new VoteRunnable(context, voteRequest));
    }

    /**
     * Sends the comment, user and joke ids together. login_info is added only when present, so the
     * request is sent even without a login.
     */
    public static void lightComment(Context context, LightRequest lightRequest, AsyncHttpResponseHandler loadCallback) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams maxRequestParams = new RequestParams();
            maxRequestParams.put("r", "light");
            maxRequestParams.put("cid", "" + lightRequest.getCommentId());
            maxRequestParams.put("uid", "" + lightRequest.getUserId());
            maxRequestParams.put("jid", "" + lightRequest.getJokeId());
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            maxRequestParams.put("drive_info", DeviceInfo.getDriveInfo(context));
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    /**
     * Makes no network request and takes no response handler. The work runs on the AsyncQueue
     * thread, and the cache item carries its own callback.
     */
    public static void loadCachedJokes(Context context, JokeCacheItem cacheItem){
        AsyncQueue.getInstance().post(new LoadCachedJokesRunnable(context,cacheItem));
    }

    /**
     * Passes both arguments unchanged to loadCachedJokes.
     */
    public static void loadCachedJokeList(Context context, JokeCacheItem cacheItem) {
        loadCachedJokes(context, cacheItem);
    }

    /**
     * With no logged-in user, nothing is sent and onSuccess("256") is called at once on the
     * caller's thread. Callers must therefore handle that reply as well as real server replies.
     * The id is added only in the logged-in branch.
     */
    public static void addAttention(Context context, int id, AsyncHttpResponseHandler loadCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams maxRequestParams = new RequestParams();
        maxRequestParams.put("r", "add_attention");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            maxRequestParams.put("id", id + "");
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        } else {
            loadCallback.onSuccess("256");
        }
    }

    /**
     * Works like addAttention but with action del_attention, including the immediate "256" reply
     * when no user is logged in.
     */
    public static void deleteAttention(Context context, int id, AsyncHttpResponseHandler loadCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams maxRequestParams = new RequestParams();
        maxRequestParams.put("r", "del_attention");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            maxRequestParams.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            maxRequestParams.put("id", id + "");
            client.post(context,"https://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        } else {
            loadCallback.onSuccess("256");
        }
    }

    /**
     * Needs a logged-in user; otherwise it answers "256" at once instead of posting. The page is
     * added before the check, so in that case it is simply thrown away.
     */
    public static void loadMyAttention(Context context, int page, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "my_attention");
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            client.post(context, "https://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.onSuccess("256");
        }
    }

    /**
     * Login is optional here. Only ordinal 1 (RECOMMEND) sends "recommend", and UPDATE sends
     * "update". Reordering TopicType would therefore change the request.
     */
    public static void loadTopicList(Context context, int page, TopicType type, AsyncHttpResponseHandler loadCallback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "topic");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        params.put("page", "" + page);
        if (type.ordinal() == 1) {
            params.put("type", "recommend");
        } else {
            params.put("type", "update");
        }
        client.post(context,"https://www.jokes.example/mobile_app_data_api.php", params, loadCallback);
    }

    /**
     * Follows the same login rule as the other attention calls: with no auth, the caller gets
     * "256" through onSuccess and no request is sent.
     */
    public static void checkAttention(Context context, int id, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "check_attention");
        params.put("id", "" + id);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            client.post(context, "https://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.onSuccess("256");
        }
    }
    /**
     * SEND and RECEIVE use action my_comment and need a login; without one they reply "256" and
     * return early. HOT uses hot_comment, adds drive_info and sends login_info only if present. A
     * null mode matches none of these branches and sets no r, but the request is still posted.
     */
    public static void loadMyComments(Context context, CommentMode commentMode, int page, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        if (commentMode == CommentMode.SEND) {
            params.put("r", "my_comment");
            params.put("type", "send");
        } else if (commentMode == CommentMode.RECEIVE) {
            params.put("r", "my_comment");
            params.put("type", "recive");
        } else if (commentMode == CommentMode.HOT) {
            params.put("r", "hot_comment");
            params.put("drive_info", DeviceInfo.getDriveInfo(context));
        }
        params.put("page", "" + page);
        // The login check comes after page is added; the early return skips the post entirely.
        if (commentMode == CommentMode.SEND || commentMode == CommentMode.RECEIVE) {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            } else {
                callback.onSuccess("256");
                return;
            }
        } else if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        client.post(context,"https://www.jokes.example/mobile_app_data_api.php", params, callback);
    }

    /**
     * Needs a login, like the attention calls; without auth it replies "256" at once and sends
     * nothing.
     */
    public static void loadMessageList(Context context, int page, AsyncHttpResponseHandler callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("r", "message_list");
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            client.post(context, "https://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.onSuccess("256");
        }
    }
}
