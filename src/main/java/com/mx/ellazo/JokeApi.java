package com.mx.ellazo;

import android.content.Context;
import android.text.TextUtils;
import com.a.a.a.a;
import com.a.a.a.i;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.my.CommentMode;
import com.mx.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

public final class JokeApi {
    public static void loadJokeList(Context context, JokeListQuery jokeListQuery, com.a.a.a.f loadCallback) {
        a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "joke_list");
            switch (jokeListQuery.getCategory().ordinal()) {
                case 0:
                    maxRequestParams.a("type", "good");
                    maxRequestParams.a("read", jokeListQuery.getRead());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 1:
                    maxRequestParams.a("type", "new");
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 2:
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.a("type", "text");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 3:
                    maxRequestParams.a("type", "pic");
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 4:
                    maxRequestParams.a("type", "my");
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 5:
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.a("type", "fav");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 7:
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    maxRequestParams.a("type", "topic");
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                        break;
                    }
                    break;
                case 8:
                    maxRequestParams.a("type", "web_good");
                    maxRequestParams.a("page", Integer.valueOf(jokeListQuery.getPage()).toString());
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                        maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                    }
                    if (!TextUtils.isEmpty(jokeListQuery.getRange())) {
                        maxRequestParams.a("range", jokeListQuery.getRange());
                        break;
                    }
                    break;
            }
            maxRequestParams.a("offset", Integer.valueOf(jokeListQuery.getOffset()).toString());
            maxRequestParams.a("drive_info", DeviceInfo.getDriveInfo(context));
            if (jokeListQuery.getId() >= 0) {
                maxRequestParams.a("id", "" + jokeListQuery.getId());
            }
            String s = jokeListQuery.getCategory().ordinal() + "：excute! ————http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams.a(), loadCallback);
            MobclickAgent.onEvent(context, "event_load_net_joke_page");
    }

    public static void loadJoke(Context context, JokeRequest jokeRequest, com.a.a.a.f loadCallback) {

            a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "joke_one");
            maxRequestParams.a("jid", "" + jokeRequest.getJokeId());
            maxRequestParams.a("drive_info", DeviceInfo.getDriveInfo(context));
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context, "http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    public static void loadCommentList(Context context, CommentQuery commentRequest, com.a.a.a.f loadCallback) {
        AsyncQueue.getInstance().post(new LoadCommentRunnable(context, commentRequest));
            a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "comment_list");
            maxRequestParams.a("jid", Integer.valueOf(commentRequest.getJokeId()).toString());
            maxRequestParams.a("page", Integer.valueOf(commentRequest.getPage()).toString());
            maxRequestParams.a("offset", Integer.valueOf(commentRequest.getOffset()).toString());
            maxRequestParams.a("order", commentRequest.getOrder());
            maxRequestParams.a("drive_info", DeviceInfo.getDriveInfo(context));
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    public static void insertJoke(Context context, InsertJokeRequest insertJokeRequest, com.a.a.a.f loadCallback) {
        a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "insert_joke");
            maxRequestParams.a("content", insertJokeRequest.getContent());
            maxRequestParams.a("anonymous", insertJokeRequest.isAnonymous() ? "true" : "false");
            if (!TextUtils.isEmpty(insertJokeRequest.getFileName())) {
                maxRequestParams.a("file_name", insertJokeRequest.getFileName());
            }
            maxRequestParams.a("login_info", insertJokeRequest.getLoginInfo());
            maxRequestParams.a("device_plat", "4");
            if (!TextUtils.isEmpty(insertJokeRequest.getTopic())) {
                maxRequestParams.a("joke_topic", insertJokeRequest.getTopic());
            }
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    public static void voteJoke(Context context, VoteRequest voteRequest, com.a.a.a.f loadCallback) {

            a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "vote");
            maxRequestParams.a("jid", "" + voteRequest.getJokeId());
            maxRequestParams.a("v", voteRequest.getVote());
            maxRequestParams.a("uid", "" + voteRequest.getUserId());
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            maxRequestParams.a("drive_info", DeviceInfo.getDriveInfo(context));
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context, "http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        AsyncQueue.getInstance().post(new VoteRunnable(context, voteRequest));
    }

    public static void lightComment(Context context, LightRequest voteCommentRequest, com.a.a.a.f loadCallback) {
            a client = new a();
            i maxRequestParams = new i();
            maxRequestParams.a("r", "light");
            maxRequestParams.a("cid", "" + voteCommentRequest.getCommentId());
            maxRequestParams.a("uid", "" + voteCommentRequest.getUserId());
            maxRequestParams.a("jid", "" + voteCommentRequest.getJokeId());
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            maxRequestParams.a("drive_info", DeviceInfo.getDriveInfo(context));
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
    }

    public static void cacheJoke(Context context, JokeCacheItem cacheItem){
        AsyncQueue.getInstance().post(new CacheJokeRunnable(context,cacheItem));
    }

    public static void addAttention(Context context, int id, com.a.a.a.f loadCallback) {
        a client = new a();
        i maxRequestParams = new i();
        maxRequestParams.a("r", "add_attention");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            maxRequestParams.a("id", id + "");
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        } else {
            loadCallback.a("256");
        }
    }

    public static void deleteAttention(Context context, int id, com.a.a.a.f loadCallback) {
        a client = new a();
        i maxRequestParams = new i();
        maxRequestParams.a("r", "del_attention");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            maxRequestParams.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            maxRequestParams.a("id", id + "");
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + maxRequestParams.toString();
            client.a(context,"http://www.jokes.example/mobile_app_data_api.php", maxRequestParams, loadCallback);
        } else {
            loadCallback.a("256");
        }
    }

    public static void loadMyAttention(Context context, int page, com.a.a.a.f callback) {
        a client = new a();
        i params = new i();
        params.a("r", "my_attention");
        params.a("page", "" + page);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + params.toString();
            client.a(context, "http://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.a("256");
        }
    }

    public static void loadTopicList(Context context, int page, TopicType type, com.a.a.a.f loadCallback) {
        a client = new a();
        i params = new i();
        params.a("r", "topic");
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        params.a("page", "" + page);
        if (type.ordinal() == 1) {
            params.a("type", "recommend");
        } else {
            params.a("type", "update");
        }
        String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + params.toString();
        client.a(context,"http://www.jokes.example/mobile_app_data_api.php", params, loadCallback);
    }

    public static void checkAttention(Context context, int id, com.a.a.a.f callback) {
        a client = new a();
        i params = new i();
        params.a("r", "check_attention");
        params.a("id", "" + id);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + params.toString();
            client.a(context, "http://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.a("256");
        }
    }
    public static void loadMyComments(Context context, CommentMode commentMode, int page, com.a.a.a.f callback) {
        a client = new a();
        i params = new i();
        if (commentMode == CommentMode.SEND) {
            params.a("r", "my_comment");
            params.a("type", "send");
        } else if (commentMode == CommentMode.RECEIVE) {
            params.a("r", "my_comment");
            params.a("type", "recive");
        } else if (commentMode == CommentMode.HOT) {
            params.a("r", "hot_comment");
            params.a("drive_info", DeviceInfo.getDriveInfo(context));
        }
        params.a("page", "" + page);
        if (commentMode == CommentMode.SEND || commentMode == CommentMode.RECEIVE) {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            } else {
                callback.a("256");
                return;
            }
        } else if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
        }
        String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + params.toString();
        client.a(context,"http://www.jokes.example/mobile_app_data_api.php", params, callback);
    }

    public static void loadMessageList(Context context, int page, com.a.a.a.f callback) {
        a client = new a();
        i params = new i();
        params.a("r", "message_list");
        params.a("page", "" + page);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
            params.a("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            String url = "baseUrl:http://www.jokes.example/mobile_app_data_api.php?" + params.toString();
            client.a(context, "http://www.jokes.example/mobile_app_data_api.php", params, callback);
        } else {
            callback.a("256");
        }
    }
}
