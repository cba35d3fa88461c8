/*
 * Shows one joke picture full screen in a dialog fragment, using a LargeImgView for still images
 * and a JavaScript-enabled WebView that renders an asset HTML template for GIFs. onCreate reads
 * the picture's path, URL, size and GIF flag from the arguments. onCreateView scales that size to
 * the screen width, then tries the local path, then the image loader's disk cache, and only after
 * that starts a download. The download listeners call back into updateProgress, onImageDownloaded
 * and onImageLoadFailed, which share the progress bar, the view fields and the scaled height that
 * onCreateView set up. Share and save buttons float at the bottom, over the scrolling picture.
 */
package com.mx.brivonix.joke;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mx.talrolor.AppGlobals;
import com.mx.draberex.callback.Refreshable;
import com.mx.util.BitmapUtils;
import com.mx.util.FileUtils;
import com.mx.util.TextUtil;
import com.mx.tallavo.LargeImgView;
import com.mx.tallavo.MxCircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mx.talrolor.mxhaha.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;

public class PicDetailFragment extends DialogFragment {

    /**
     * Local file path from the arguments; when it is non-empty it takes precedence over imageUrl.
     */
    String imagePath;
    /**
     * Remote address of the picture. It is the disk-cache key, it is matched against loader
     * callbacks, and its last path segment names a saved copy.
     */
    String imageUrl;
    /**
     * Comes from the arguments. Even when it is false, the picture can still end up in a WebView
     * if the file's contents are detected as GIF.
     */
    private boolean isGif;
    /**
     * Raw pixel size from the arguments. onCreateView rewrites these to the on-screen size or to
     * WRAP_CONTENT (-2), and every later height assignment uses the rewritten value.
     */
    private int imageHeight, imageWidth;
    private LargeImgView largeImageView;
    private WebView webView;
    /**
     * Shared by whichever view shows the picture, including replacement WebViews, so setting its
     * height resizes the current view. It starts at 300 px and keeps that height while a download
     * is pending.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;
    private String thumbPath;
    /**
     * Created only when a download starts, so it stays null in the local and cached cases; the
     * callbacks check for that.
     */
    private MxCircleProgressBar progressBar;
    private boolean isTall = false;
    Context appContext;
    private RelativeLayout container;
    /**
     * Gates the copy made with FileUtils.saveImage in onImageDownloaded. Within this class it is
     * only ever cleared, which happens when the cached file is missing.
     */
    boolean canSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        appContext = getActivity().getApplicationContext();
        if (bundle != null) {
            imagePath = bundle.getString("imagePath");
            isGif = bundle.getBoolean("isGif");
            imageWidth = bundle.getInt("imageWidth");
            imageHeight = bundle.getInt("imageHeight");
            imageUrl = bundle.getString("imageUrl");
            thumbPath = bundle.getString("thumbPath");
            // The 400 px threshold applies to the height as received. For example, 500 marks the
            // picture tall even if it is later shrunk on screen.
            if (imageHeight > 400) {
                isTall = true;
            }
        }

        // Paired with the null call in onDismiss: while the dialog lives, WebView's static config
        // callback points at the application's WindowManager.
        setWebViewWindowManager((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    }


    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView;
        RelativeLayout rootLayout;
        View contentLayout;

        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        contentLayout = container = new RelativeLayout(getActivity());
        container.setBackgroundResource(R.color.night_mode_bg_color);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Width fills the parent. 300 px is a placeholder height that stays until a load path
        // assigns imageHeight.
        imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // 宽高未知时自适应，否则按显示宽度等比缩放
        if (imageWidth == 0) {
            imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (imageHeight == 0) {
                imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            if (imageHeight == 0) {
                imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                // When only the width is known, the width is capped at the screen width and the
                // height wraps its content.
                if (imageWidth > AppGlobals.screenWidth) {
                    imageWidth = AppGlobals.screenWidth;
                }
            } else {
                // Multiplying before dividing keeps integer precision. For example, 600x400 on a
                // 1080 px screen gives 400*1080/600 = 720 high and 1080 wide.
                imageHeight = imageHeight * AppGlobals.screenWidth / imageWidth;
                imageWidth = AppGlobals.screenWidth;
            }
        }

        // The arguments' GIF flag picks the view up front. Each later branch may still swap a
        // LargeImgView for a WebView after sniffing the file.
        if (isGif) {
            webView = new WebView(getActivity());
            final WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setLayoutParams(imageLayoutParams);
            webView.setBackgroundResource(R.drawable.black_semi_transparent);
            // onPageFinished is overridden with an empty body, so the superclass version is not
            // run for this view.
            webView.setWebViewClient(new PicDetailWebClient(this) {

                @Override
                public void onPageFinished(WebView view, final String url) {
                }
            });
            container.addView(webView);
        } else {
            largeImageView = new LargeImgView(getActivity());
            largeImageView.setLayoutParams(imageLayoutParams);
            largeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            largeImageView.setBackgroundResource(R.drawable.black_semi_transparent);
            container.addView(largeImageView);
        }

        // 优先显示本地图片，本地没有再去查看缓存中是否有，再去下载
        if (!TextUtils.isEmpty(imagePath)) {
            if (isGif) {
                imageLayoutParams.height = imageHeight;
                // The base URL is null; the HTML from buildHtml carries the file path itself.
                webView.loadDataWithBaseURL(null, buildHtml(imagePath), "text/html", "utf-8", null);
            } else {
                // Content sniffing catches GIFs that the arguments did not flag. The LargeImgView
                // is removed and a WebView, built the same way as above, takes its place and
                // reuses imageLayoutParams.
                if (BitmapUtils.isGifFile(new File(imagePath))) {
                    container.removeView(largeImageView);
                    webView = new WebView(getActivity());
                    final WebSettings webSettings = webView.getSettings();
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webSettings.setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.setLayoutParams(imageLayoutParams);
                    webView.setBackgroundResource(R.drawable.black_semi_transparent);
                    webView.setWebViewClient(new PicDetailWebClient(this) {
                        @Override
                        public void onPageFinished(WebView view, final String url) {

                        }
                    });
                    container.addView(webView);
                    imageLayoutParams.height = imageHeight;
                    webView.loadDataWithBaseURL(null, buildHtml(imagePath), "text/html", "utf-8", null);
                } else {
                    imageLayoutParams.height = imageHeight;
                    largeImageView.setDisplayWidth(AppGlobals.screenWidth);
                    float ratio = (float) imageWidth / (float) AppGlobals.screenWidth;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = (int) (ratio - 0.5);
                    opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    // LargeImgView receives the path and the screen width and does its own
                    // decoding.
                    largeImageView.setImagePath(imagePath);
                }
            }

        } else if (!TextUtils.isEmpty(imageUrl)) {
            // 先从缓存中找图片
            File imgFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
            // A cache miss, either null or a deleted file, falls through to the download branch.
            if (null != imgFile && imgFile.exists()) {
                if (isGif) {
                    imageLayoutParams.height = imageHeight;
                    webView.loadDataWithBaseURL(null, buildHtml(imgFile
                            .getPath()), "text/html", "utf-8", null);
                } else {
                    if (BitmapUtils.isGifFile(imgFile)) {
                        container.removeView(largeImageView);
                        webView = new WebView(getActivity());
                        final WebSettings webSettings = webView.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setJavaScriptEnabled(true);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setLayoutParams(imageLayoutParams);
                        webView.setBackgroundResource(R.drawable.black_semi_transparent);
                        webView.setWebViewClient(new PicDetailWebClient(this) {

                            @Override
                            public void onPageFinished(WebView view, final String url) {
                            }
                        });
                        container.addView(webView);
                        imageLayoutParams.height = imageHeight;
                        webView.loadDataWithBaseURL(null, buildHtml(
                                imgFile.getPath()), "text/html", "utf-8", null);
                    } else {
                        imageLayoutParams.height = imageHeight;
                        largeImageView.setDisplayWidth(AppGlobals.screenWidth);
                        largeImageView.setImagePath(imgFile.getPath());
                    }
                }
            } else {
                // Nothing is cached yet, so a progress bar is shown and a download starts.
                // PicDetailLoadListener and ImageProgressListener report back through
                // onImageDownloaded, updateProgress and onImageLoadFailed.
                progressBar = new MxCircleProgressBar(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.new_fragment_circle_progress_bar_radius), (int) getResources().getDimension(R.dimen.new_fragment_circle_progress_bar_radius));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressBar.setLayoutParams(layoutParams);
                container.addView(progressBar);

                // Placeholders cover empty or failed URLs, and both memory and disk caching are
                // enabled. onImageDownloaded later reads the disk copy back by URL.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.default_list_icon)
                        .showImageOnFail(R.drawable.default_list_icon).resetViewBeforeLoading(true)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
                // Passing null for the target size leaves sizing to the loader. The result reaches
                // this fragment only through the two listeners, not through a bound view.
                ImageLoader.getInstance().loadImage(imageUrl, null, options, new PicDetailLoadListener(this), new ImageProgressListener(this));

            }
        }

        // The container sits in a ScrollView with fillViewport set, so short pictures still fill
        // the screen and tall ones scroll.
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOnTouchListener(new PicDismissTouchListener(this));
        rootView = scrollView;

        rootLayout.addView(rootView);

        ImageButton btnShare = new ImageButton(getActivity());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnShare.setLayoutParams(rl);
        btnShare.setImageResource(R.drawable.ic_share_popup);
        btnShare.setBackgroundResource(R.color.transparent);
        btnShare.setOnClickListener(new PicDetailSharePopListener(this));
        // The share button gets the action_download id so that the save button can be placed
        // RIGHT_OF it.
        btnShare.setId(R.id.action_download);
        rootLayout.addView(btnShare);

        ImageButton btnSave = new ImageButton(getActivity());
        RelativeLayout.LayoutParams btnSaveLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnSaveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnSaveLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.action_download);
        btnSave.setLayoutParams(btnSaveLayoutParams);
        btnSave.setImageResource(R.drawable.ic_popup_save);
        btnSave.setBackgroundResource(R.color.transparent);
        btnSave.setOnClickListener(new PicDetailSaveClickListener(this));
        rootLayout.addView(btnSave);
        return rootLayout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here and page end in onPause use the same title string, so the two
        // calls pair up.
        MobclickAgent.onPageStart(getString(R.string.title_joke));
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_joke));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the onCreate step by clearing the WindowManager reference held by WebView's
        // static callback.
        setWebViewWindowManager(null);
    }

    /**
     * Walks WebView's hidden fields, mWebViewCore, then its mBrowserFrame, then the static
     * sConfigCallback, and sets that callback's mWindowManager. If the callback has not been
     * created yet, it is left alone. If any field is absent on the running platform, the exception
     * is swallowed and nothing changes.
     */
    private static void setWebViewWindowManager(WindowManager windowManager) {
        try {
            Class<?> webViewClazz = WebView.class;
            Field sWebviewCore = webViewClazz.getDeclaredField("mWebViewCore");
            Class<?> cWebViewCore = sWebviewCore.getType();
            Field sBrowserFrame = cWebViewCore.getDeclaredField("mBrowserFrame");
            Class<?> cBrowserFrame = sBrowserFrame.getType();
            Field sConfigCallback = cBrowserFrame.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
            Object sConfigCallbackObj = sConfigCallback.get(null);
            if (sConfigCallbackObj != null) {
                Field mWindowManager = sConfigCallback.getType().getDeclaredField("mWindowManager");
                mWindowManager.setAccessible(true);
                mWindowManager.set(sConfigCallbackObj, windowManager);
            }
        } catch (Exception e) {
        }
    }


    Refreshable listener;

    public final void setListener(Refreshable listener) {
        this.listener = listener;
    }


    /**
     * Reads the gif.html asset and replaces every %s with the path. replaceAll treats %s as a
     * regex, and here it matches the literal text. The method returns an empty page when the
     * fragment is detached, because reading the asset needs the activity.
     */
    private String buildHtml(String path) {
        if (getActivity() != null) {
            return TextUtil.readAssetText(getActivity(), "gif.html").replaceAll("%s", path);
        } else {
            return "";
        }
    }

    /**
     * Ignores progress for other URLs and while the bar is neither focused nor shown. Multiplying
     * by 100 first keeps integer precision: 512 of 2048 bytes sets 25.
     */
    public final void updateProgress(String imageUri, int loaded, int total) {
        if (imageUri.equals(imageUrl) && progressBar != null && (progressBar.isFocused() || progressBar.isShown())) {
            progressBar.setProgress(loaded * 100 / total);
        }
    }

    public final void onImageDownloaded(String imageUri) {
        if (this != null && !isRemoving()) {
            // Acts only on this fragment's URL, and only when a download was started here
            // (progressBar is set). The file is then read back from the disk cache by URL.
            if (imageUrl.equals(imageUri) && progressBar != null) {
                progressBar.finish();
                progressBar.setVisibility(View.GONE);
                File imgFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                // When the arguments flagged a GIF, the WebView already exists. A missing cache
                // file leaves the page empty and blocks saving.
                if (isGif) {
                    if (null != imgFile && imgFile.exists()) {
                        webView.getLayoutParams().height = imageHeight;
                        webView.loadDataWithBaseURL(null, buildHtml(imgFile.getPath()), "text/html", "utf-8", null);
                    } else {
                        canSave = false;
                    }
                } else {
                    // For a still image the file is sniffed again, and a GIF body swaps out the
                    // LargeImgView exactly as in onCreateView.
                    if (!BitmapUtils.isGifFile(imgFile)) {
                        largeImageView.getLayoutParams().height = imageHeight;
                        largeImageView.setDisplayWidth(AppGlobals.screenWidth);
                        largeImageView.setImagePath(imgFile.getPath());
                    } else {
                        container.removeView(largeImageView);
                        webView = new WebView(getActivity());

                        final WebSettings webSettings = webView.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setJavaScriptEnabled(true);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setLayoutParams(imageLayoutParams);
                        webView.setBackgroundResource(R.drawable.black_semi_transparent);
                        webView.setWebViewClient(new PicDetailWebClient(this) {

                            @Override
                            public void onPageFinished(WebView view, final String url) {
                            }
                        });
                        container.addView(webView);
                        if (null != imgFile && imgFile.exists()) {
                            webView.getLayoutParams().height = imageHeight;
                            webView.loadDataWithBaseURL(null, buildHtml(imgFile.getPath()), "text/html", "utf-8", null);
                        } else {
                            canSave = false;
                        }
                    }

                }
                if (canSave && getActivity() != null) {
                    // The saved copy is named after the URL's last segment, so .../a/b.jpg gives
                    // b.jpg. With no separator, index is -1 and the whole URL becomes the name.
                    int index = imageUri.lastIndexOf(File.separator);

                    String fileName = imageUri.substring(index + 1, imageUri.length());
                    FileUtils.saveImage(getActivity(), imgFile.getPath(), fileName);
                }
            }
        }


    }

    public final void onImageLoadFailed(String imageUri) {
        // Hides the progress bar when the load of this fragment's URL fails. Nothing replaces the
        // picture view, which keeps its 300 px placeholder height.
        if (imageUrl.equals(imageUri) && this != null && !isRemoving()) {
            progressBar.finish();
            progressBar.setVisibility(View.GONE);
        }

    }

}
