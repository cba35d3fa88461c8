/*
 * Builds and shows the bottom share sheet for a joke and carries out the actions its buttons
 * trigger: sharing to Weibo, QQ and Qzone, copying, favoriting, reporting and deleting.
 * showSharePop stores the joke, the activity context and the dialog in the singleton's fields, and
 * the listener classes it wires up call back into this instance. So showSharePop must run before
 * CopyJoke or AddToFavoriate rely on those fields. Weibo sharing may detour through SSO
 * authorization, whose result the host activity forwards through registWeiboAuthorizeCallBack; the
 * Weibo client's reply comes back through handleWeiboResponse.
 */
package com.mx.ixsafen;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.mx.talrolor.mxhaha.R;
import com.mx.ellazo.FavoriteJokeIdHolder;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ListType;
import com.mx.draberex.callback.JokeActionListener;
import com.mx.draberex.callback.MainActivityHub;
import com.mx.util.TextUtil;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.tallavo.MxAlertDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class ShareManager {
    /**
     * Weibo share API, created on the first shareToSinaWeibo call and kept for later shares and
     * for handleWeiboResponse.
     */
    com.sina.weibo.sdk.api.share.IWeiboShareAPI mWeiboShareAPI;
    /**
     * Activity context saved by the last showSharePop and used by favorites, copy and their
     * toasts.
     */
    Context mContext;
    private Tencent mTencentApi;
    /**
     * The joke the current share sheet was opened for; CopyJoke reads its id.
     */
    JokeListBean.JokeBean mJoke;

    /**
     * Null until the first showSharePop; afterwards it holds the latest sheet, even once that
     * sheet is dismissed.
     */
    MxAlertDialog mDialog;
    
    
    private static ShareManager instance = null;

    /**
     * 懒加载单例
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }

        return instance;
    }

    private ShareManager() {
    }


    /**
     * 不带操作回调的分享弹窗
     */
    public void showSharePop(MainActivityHub hub, View jokeview,
            JokeListBean.JokeBean mJoke) {
        // jokeview is ignored and a null listener is passed, so the favorite button keeps its
        // default icon.
        showSharePop(hub, mJoke, null);
    }

    /**
     * 显示分享弹窗
     * @param mJoke 分享的Joke
     * @param actionListener 列表操作回调
     */
    public void showSharePop(MainActivityHub hub,
            JokeListBean.JokeBean mJoke, JokeActionListener actionListener) {

        // Listeners read these fields at click time, so they must be set before any button can be
        // tapped.
        this.mJoke = mJoke;
        mContext = hub.getMainActivity();

        TableLayout shareGridView = (TableLayout) View.inflate(
                hub.getMainActivity(), R.layout.share_pop_content, null);

        ImageView weiboShareButton = (ImageView) shareGridView
                .findViewById(R.id.share_sina_weibo);
        // Each share listener gets this manager and the caller's action listener, which may be
        // null; the QQ and Qzone listeners also get the hub.
        weiboShareButton.setOnClickListener(new WeiboShareClickListener(this, actionListener));

        ImageView weiXinShareButton = (ImageView) shareGridView
                .findViewById(R.id.share_wechat);
        weiXinShareButton.setOnClickListener(new WeChatShareClickListener(this, actionListener));


        ImageView weiXinZoneShareButton = (ImageView) shareGridView
                .findViewById(R.id.share_moments);
        weiXinZoneShareButton.setOnClickListener(new MomentsShareClickListener(this, actionListener));


        ImageView qqShareButton = (ImageView) shareGridView
                .findViewById(R.id.share_qq);
        qqShareButton.setOnClickListener(new QQShareClickListener(this, hub, actionListener));

        ImageView qZoneShareButton = (ImageView) shareGridView
                .findViewById(R.id.share_qzone);
        qZoneShareButton.setOnClickListener(new QzoneShareClickListener(this, hub, actionListener));

        ImageView copyButton = (ImageView) shareGridView
                .findViewById(R.id.share_copy);
        copyButton.setOnClickListener(new CopyClickListener(this));

        ImageView favoriateButton = (ImageView) shareGridView
                .findViewById(R.id.favariate_logo);
        // 收藏列表中显示取消收藏图标
        if (actionListener != null && actionListener.getContentType() == ListType.FAV) {
            favoriateButton.setImageResource(R.drawable.ic_cancel_color_favourite);
        }
        new FavoriteIconHandler(this, favoriateButton);
        favoriateButton.setOnClickListener(new FavoriteClickListener(this, hub, mJoke, actionListener));

        ImageView reportButton = (ImageView) shareGridView
                .findViewById(R.id.share_report);
        reportButton.setOnClickListener(new ReportClickListener(this, mJoke));
        
        LinearLayout deleteButtonLayout = (LinearLayout) shareGridView
        .findViewById(R.id.share_delete_layout);

        ImageView deleteButton = (ImageView) deleteButtonLayout
                .findViewById(R.id.share_delete);
        
        // Only the joke's author sees the delete button. For anyone else the layout is INVISIBLE,
        // so it keeps its space in the grid instead of collapsing.
        if (mJoke.getUid() != AccountManager.getInstance().getCurrentUser().getUserID()) {
            deleteButtonLayout.setVisibility(View.INVISIBLE);
        }
        deleteButton.setOnClickListener(new DeleteJokeClickListener(this, actionListener));

        Button cancelButton = (Button) shareGridView
                .findViewById(R.id.share_button_cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        MxAlertDialog.Builder builder = new MxAlertDialog.Builder(hub.getMainActivity());
        builder.setCustomView(shareGridView);
        builder.setTheme(MxAlertDialog.FULL_STYLE);
        mDialog = builder
                .create();

        // The window is stretched to full width, sized to its content and pinned to the bottom, so
        // the sheet rises from the lower edge of the screen.
        final Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Both listeners hold this manager and are attached before the sheet is shown, so they
        // cover its whole lifetime.
        mDialog.setOnDismissListener(new DismissListener(this));
        mDialog.setOnKeyListener(new MenuKeyListener(this));
        mDialog.showAlternate();
    }
    
    /**
     * 
     * @return true when share pop dialog is showing
     */
    public boolean isSharePopShowing() {
        if (mDialog == null) return false;
        return mDialog.isShowing();
    }
    
    /**
     * dismiss the share pop dialog
     */
    public void dismissSharePop() {
        if (mDialog != null) mDialog.dismiss();
    }

    private com.sina.weibo.sdk.auth.sso.SsoHandler mSsoHandler;
    /**
     * Shares a joke's text and image through the Weibo SDK. If the Weibo client is missing, it
     * registers a download listener and shows a toast; if the client reports -1 as its API level,
     * it only shows the toast. Otherwise it prepares the text and an image path, reads a saved
     * OAuth token, and either sends the share at once or starts SSO authorization carrying the
     * prepared content and path. The analytics event is logged in every branch.
     */
    public void shareToSinaWeibo(String content, String urlStr, String path, Context mContext, int jokeId) {
        // The mContext parameter shadows the field, so this method, including the API it creates,
        // uses the caller's context.
        if (mWeiboShareAPI == null) {
            mWeiboShareAPI = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(mContext,
                    "YOUR_WEIBO_APP_KEY");
        }

        // 获取微博客户端相关信息，如是否安装、支持SDK的版本
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        int supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();

        if (!isInstalledWeibo) {
            mWeiboShareAPI
            .registerWeiboDownloadListener(new WeiboShareFailListener(this, mContext));
            Toast.makeText(mContext, R.string.weibo_share_no_sdk,
                    Toast.LENGTH_SHORT).show();
        } else if (supportApiLevel != -1) {
            // 当前 客户端 版本支持 api 调用
            boolean isContent = false;
            boolean isImage = false;
            if (!TextUtils.isEmpty(content)) {
                content = TextUtil.cleanText(content);
                // Cleaned text is cut to 100 characters before the source line is appended. For
                // example, 150 characters become the first 100, a space, and then the formatted
                // line holding the joke URL from AppConfig.
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }
                content = content + " " + String.format(mContext.getString(R.string.share_joke_come_from), AppConfig.buildJokeUrl(jokeId));
                isContent = true;
            }
            if (!TextUtils.isEmpty(urlStr)) {
                // Image choice: a cached file for urlStr wins and replaces path; otherwise a
                // non-empty path is kept; with neither, path becomes null and no image is
                // attached.
                File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(urlStr);
                if (file.exists()) {
                    path = file.getPath();
                    isImage = true;
                }else if (!TextUtils.isEmpty(path)){
                    isImage = true;
                }else {
                    path = null;
                }
            }else if (!TextUtils.isEmpty(path)){
                isImage = true;
            }else {
                path = null;
            }
            Oauth2AccessToken accessToken = null;
            if (mContext != null) {
                accessToken = new Oauth2AccessToken();
                // Token fields come from the Weibo SDK's shared preferences file; missing keys
                // give an empty uid and token and an expiry of 0.
                SharedPreferences pref = mContext
                        .getSharedPreferences(
                                "com_weibo_sdk_android",
                                Context.MODE_APPEND);
                accessToken
                .setUid(pref.getString("uid",
                        ""));
                accessToken.setToken(pref.getString(
                        "access_token", ""));
                accessToken.setExpiresTime(pref.getLong(
                        "expires_in", 0));
            }
            // A valid saved session shares at once; otherwise the WeiboAuthListener receives the
            // prepared content and path to finish after authorization.
            if (accessToken.isSessionValid()) {

                shareToWeibo(mWeiboShareAPI, isContent, content, isImage, path);
            } else {
                com.sina.weibo.sdk.auth.AuthInfo mAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(mContext,
                        "YOUR_WEIBO_APP_KEY", "http://www.jokes.example/",
                        "");

                // Kept in a field so registWeiboAuthorizeCallBack can hand it the activity result;
                // the context must be an Activity for this cast.
                mSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(
                        (Activity) mContext, mAuthInfo);
                mSsoHandler.authorize(new WeiboAuthListener(this, mContext, 
                        content, path));
            }

        } else {
            Toast.makeText(mContext, R.string.weibo_share_no_sdk,
                    Toast.LENGTH_SHORT).show();
        }
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "event_share_weibo");
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * @see {@link #sendMultiMessage}
     */
    final void shareToWeibo(com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareAPI,
            boolean content, String text,
            boolean isImage, String path) {
       
          // The app is registered with the SDK before every send.
          weiboShareAPI.registerApp();
        sendMultiMessage(weiboShareAPI, content, isImage, text, path);
    }
     
     /**
      * Shares to QQ through the Tencent SDK and creates the Tencent instance from the application
      * context on first use. The title is the cleaned name cut to 30 characters, or a fixed text
      * when the name is empty. The summary is the whole cleaned name, so a 45-character name gives
      * a 30-character title and a 45-character summary. imageUrl is sent only when it is
      * non-empty, and results go to QQShareListener.
      */
     final void shareToQQ(Activity activity, String name, String imgUrl, String url) {
         if (mTencentApi == null) mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
                 activity.getApplicationContext()); 
         final Bundle params = new Bundle();
         String title;
         if (!TextUtils.isEmpty(name)) {
             title = TextUtil.cleanText(name);
             if (title.length() > 30) {
                 title = title.substring(0, 30);
             }
         }else {
             title = "分享图片";
         }
         params.putString("title", 
                 title);
         if (!TextUtils.isEmpty(imgUrl)) {
             params.putString("imageUrl", imgUrl);
         }
        params.putString("targetUrl",
                 url);
         params.putString("summary",
                 TextUtil.cleanText(name));
         params.putString("appName",
                 "乐趣安卓客户端");
        mTencentApi.shareToQQ(activity, params, new QQShareListener(this));
        com.umeng.analytics.MobclickAgent.onEvent(activity, "event_share_qq");
    }
   
     /**
      * Shares to Qzone with the title cut to 30 characters and the summary cut to 100. A
      * 120-character name gives a 30-character title and a 100-character summary; a 20-character
      * name gives the same 20 characters for both. An empty name gives a fixed title and an empty
      * summary. The image list holds imgUrl when it is non-empty and is sent empty otherwise.
      * Results go to QQShareSilentListener.
      */
     final void shareToQzone(Activity activity, String name, String imgUrl, String url) {
         if (mTencentApi == null) mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
                 activity.getApplicationContext()); 
         final Bundle params = new Bundle();
         String title;
         String summary = "";
         if (!TextUtils.isEmpty(name)) {
             name = TextUtil.cleanText(name);
             if (name.length() > 30) {
                 title = name.substring(0, 30);
                 if (name.length() > 100) {
                     summary = name.substring(0, 100);
                 }else {
                     summary = name;
                 }
             }else {
                 title = name;
                 summary = name;
             }
         }else {
             title = "分享图片";
         }
         params.putString("title", 
                 title);
         params.putString("summary",
        		 summary);

        ArrayList<String> imgArray = new ArrayList<String>();
        if (!TextUtils.isEmpty(imgUrl))imgArray.add(imgUrl);
        
        params.putStringArrayList("imageUrl", imgArray);
        params.putString("targetUrl",
                 url);
        params.putString("appName",
                "乐趣");
        mTencentApi.shareToQzone(activity, params, new QQShareSilentListener(this));
        com.umeng.analytics.MobclickAgent.onEvent(activity, "event_share_qzone");
     }
     /**
      * 发送文本和图片组合的微博分享消息
      * @param isContent 是否添加要分享的文本字
      * @param isImage 是否添加要分享的图片
      */
     private void sendMultiMessage(com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareAPI, 
             boolean isContent, boolean isImage, String text, String path) {

         com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
        // Text and image objects are attached independently, so a message may carry text only, an
        // image only, or both.
        if (isContent) {
            weiboMessage.textObject = getTextObj(text);
         }

         if (isImage) {
             weiboMessage.imageObject = getImageObject(path);
         }
         com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
       //用transaction唯一标识一个请求
         request.transaction = String.valueOf(System.currentTimeMillis());
         request.multiMessage = weiboMessage;
         // 发送请求消息到微博，唤起微博分享界面
         weiboShareAPI.sendRequest(request);
     }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }
    
    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObject(String path) {
        ImageObject imageObject = new ImageObject();

        imageObject.imagePath = path;
        return imageObject;
    }
    
    /**
     * 将微博SSO授权结果交给授权处理器。
     */
    public void registWeiboAuthorizeCallBack(int requestCode, int resultCode, Intent intent) {
        
        // Does nothing unless shareToSinaWeibo has started SSO; the handler from the latest
        // authorization attempt receives the result.
        if(mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        
    }
    
    /**
     * Takes the intent the Weibo client returns to the app; it is ignored if no Weibo API was ever
     * created.
     */
    public void handleWeiboResponse(Intent intent) {
        // 从微博客户端返回当前应用时处理分享结果
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, new WeiboResponseListener(this));
        }
    }
    
    
    /**
     * Toggles a joke's favorite state on the server. In the favorites list it posts a del_fav
     * request to RemoveFavoriteCallback, which also gets the bean and the listener. Elsewhere, a
     * joke whose isPre() is true is refused with a toast, and any other joke gets an add_fav
     * request handled by AddFavoriteCallback. actionListener is dereferenced first, so it must not
     * be null, and mContext must have been set by showSharePop.
     */
    public void AddToFavoriate(JokeListBean.JokeBean bean, JokeActionListener actionListener) {
        // 收藏列表中执行取消收藏
        if (actionListener.getContentType() == ListType.FAV) {
            FavoriteJokeIdHolder idHolder = new FavoriteJokeIdHolder(bean.getId());
            RemoveFavoriteCallback callback = new RemoveFavoriteCallback(this, bean, actionListener);
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("r", "del_fav");
            params.put("jid", "" + idHolder.getJokeId());
            // Login info is added only when the current user has a non-empty value; otherwise the
            // request carries just r and jid.
            if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
            }
            client.post(mContext, "https://www.jokes.example/mobile_app_data_api.php", params, callback);
            
        }else {
            if (bean.isPre()) {
                Toast.makeText(mContext, 
                        R.string.add_favoriate_prejoke, Toast.LENGTH_SHORT).show();
            }else {
                FavoriteJokeIdHolder idHolder = new FavoriteJokeIdHolder(bean.getId());
                AddFavoriteCallback callback = new AddFavoriteCallback(this);
                com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("r", "add_fav");
                params.put("jid", "" + idHolder.getJokeId());
                if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getMaxAuth())) {
                    params.put("login_info", AccountManager.getInstance().getCurrentUser().getMaxAuth());
                }
                client.post(mContext, "https://www.jokes.example/mobile_app_data_api.php", params, callback);
            }
        }
        // Logged after every branch, including the refused isPre case.
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "event_favouriate");
    }
    
    /**
     * Puts the cleaned joke text, a newline and the joke URL on the clipboard, then shows a toast.
     * Below SDK 11 the older text ClipboardManager is used, because the content package one only
     * exists from that level on. The URL uses the id of mJoke, the joke stored by showSharePop,
     * while the text comes from bean.
     */
    @SuppressWarnings("deprecation")
    public void CopyJoke(JokeListBean.JokeBean bean) {
        if (AppGlobals.sdkVersion < 11) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) 
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(TextUtil.cleanText(bean.getContent()) + "\n" + AppConfig.buildJokeUrl(mJoke.getId()));
        }else {
            ClipboardManager cmb = (ClipboardManager) 
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(TextUtil.cleanText(bean.getContent()) + "\n" + AppConfig.buildJokeUrl(mJoke.getId()));
        }
        Toast.makeText(mContext, 
                R.string.copy_to_board_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the Tencent instance; the QQ and Qzone share methods create one only while this
     * field is null.
     */
    public void setTencentApi(Tencent mTencentApi) {
        this.mTencentApi = mTencentApi;
    }

}
