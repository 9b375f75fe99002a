/*
 * Builds an embedded forum page inside a host activity and keeps it running. createView inflates
 * the layout and configures a WebView with two event clients and a set of JavaScript bridges. It
 * then loads the URL given by setUrl and attaches the result to the host container. The host
 * forwards back presses, activity results, pause and resume to the public methods here. Uploads
 * flow through shared fields: the chrome client stores a page callback, and showFileChooserMenu or
 * openCamera starts a picker (the camera saves to cameraPath). onActivityResult then answers the
 * stored callback, or sends the selected images to the page through replyc2web.
 */
package com.renletra.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.PermissionManager;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.misc.ActivityRegistry;
import com.renletra.misc.AlbumManager;
import com.renletra.misc.ImageBase64Encoder;
import com.renletra.misc.Logger;
import com.renletra.misc.UriPathUtil;
import com.renletra.misc.VoidListener;
import com.renletra.model.PhotoItem;
import com.renletra.session.SessionManager;
import com.renletra.widget.CCResizeLayout;
import com.renletra.widget.CCToast;
import com.renletra.widget.JSKit;
import com.renletra.widget.WebViewFileChooseMenu;
import com.renletra.widget.bar.InputFootBar;
import com.renletra.widget.bar.PageHeadBar;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumView {
    static final String TAG = ForumView.class.getSimpleName();
    /**
     * Read by both clients: while 0, loadingBar is hidden when a page finishes or reaches full
     * progress.
     */
    int pattern = 0;
    Activity activity;
    CCResizeLayout resizeLayout;
    PageHeadBar headBar;
    RelativeLayout loadingBar;
    WebView webView;
    ProgressBar loadingProgressBar;
    RelativeLayout refreshLayout;
    ProgressBar progressBar;

    WebViewFileChooseMenu fileChooseMenu;

    /**
     * Starts as initialUrl in createView; the web client then overwrites it on every override and
     * page finish.
     */
    String currentUrl;
    private String pendingTitle = null;
    /**
     * Never null once constructed, because setUrl maps null to an empty string and trims. Used
     * both for the first load and as the cookie URL in syncCookies.
     */
    String initialUrl = null;
    /**
     * Created in createView. showInputBar, hideInputBar, sendReplyToWeb and the camera branch of
     * onActivityResult dereference it, so they rely on createView having run.
     */
    InputFootBar animationHelper = null;
    /**
     * Absolute path of the pending camera output file. openCamera sets it through
     * setTakePhotoName, and the camera branches of onActivityResult read it and then set it to
     * null.
     */
    private String cameraPath = "";
    private TranslateAnimation showAnimation = null;
    private TranslateAnimation hideAnimation = null;
    private boolean pendingFlag = false;
    boolean showHeadBar = false;

    /**
     * Pending page upload callbacks, one taking a single Uri and one taking a Uri array. Each is
     * invoked and cleared in onActivityResult when a matching picker or camera result arrives.
     */
    ValueCallback<Uri> uploadCallback = null;
    ValueCallback<Uri[]> uploadCallbackLollipop = null;
    private RelativeLayout container;
    private View mainView;
    private RoundLayout roundLayout;
    private VoidListener closeListener;
    private SessionManager sessionManager;
    private ForumView$MyWebViewClient webViewClient;
    private TextView refreshText;
    private ImageView loadingBack;
    private ImageView loadingClose;
    private ForumOptions viewConfig;

    public ForumView(String url) {
        setUrl(url);
    }

    public void setCloseListener(VoidListener listener) {
        closeListener = listener;
    }

    public void setShowHeadBar(boolean show) {
        showHeadBar = show;
    }

    public void setViewConfig(ForumOptions config) {
        viewConfig = config;
    }

    /**
     * Returns null and changes nothing when act or container is null. Otherwise it finds every
     * widget, installs the clients and bridges, starts loading initialUrl, and only then adds
     * mainView to the container.
     */
    public View createView(Activity act, RelativeLayout container, int width, int height) {
        if (act == null || container == null) {
            return null;
        }
        activity = act;
        this.container = container;
        SdkManager.getInstance().enabled = true;
        ActivityRegistry.register(activity);

        sessionManager = SessionManager.getInstance(activity);

        mainView = View.inflate(activity, R.layout.sdk_activity_web_withinput, null);

        roundLayout = (RoundLayout) mainView.findViewById(R.id.rl_webbrowser);
        headBar = (PageHeadBar) mainView.findViewById(R.id.page_head_bar);
        loadingBar = (RelativeLayout) mainView.findViewById(R.id.loading_bar);
        loadingBack = (ImageView) mainView.findViewById(R.id.loading_back);
        loadingClose = (ImageView) mainView.findViewById(R.id.loading_close);

        // Head bar visibility is read from showHeadBar only here, so setShowHeadBar has no effect
        // after this call.
        headBar.setVisibility(showHeadBar ? View.VISIBLE : View.GONE);
        loadingProgressBar = (ProgressBar) mainView.findViewById(R.id.loading_progressbar);
        refreshLayout = (RelativeLayout) mainView.findViewById(R.id.rl_refresh);
        refreshLayout.setVisibility(View.GONE);
        refreshText = (TextView) mainView.findViewById(R.id.tv_refresh);
        // Wraps the localized text in u tags so Html.fromHtml renders it underlined, like a link.
        refreshText.setText(Html.fromHtml("<u>" + this.activity.getString(R.string.click_to_refresh) + "</u>"));
        webView = (WebView) mainView.findViewById(R.id.webbroswer);

        // Both clients write widgets of this object, so every widget they touch (loadingBar,
        // loadingProgressBar, refreshLayout, headBar, progressBar) is looked up before the first
        // loadUrl below.
        webViewClient = new ForumView$MyWebViewClient(this, webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ForumView$MyWebChromeClient(this));
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        // 100 * 1024 * 1024 = 104,857,600 bytes, i.e. 100 MiB. The int product fits before
        // widening to long.
        long cacheSize = 100 * 1024 * 1024;
        settings.setAppCacheMaxSize(cacheSize);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        String userAgent = settings.getUserAgentString();
        // Appends a fixed token to WebView's default agent string, keeping the default part
        // intact.
        settings.setUserAgentString(userAgent + " DyMessenger/1.3");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some plain-http subresources. The setting
            // exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Bridges are added before the first loadUrl so they are present on the initial page,
        // since added interfaces appear only from the next load on.
        registerJsInterfaces();
        progressBar = (ProgressBar) mainView.findViewById(R.id.loading_progress);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);

        if (viewConfig != null) {
            loadingBack.setVisibility(viewConfig.getEnableImages() ? View.VISIBLE : View.INVISIBLE);
            loadingClose.setVisibility(viewConfig.getEnableAt() ? View.VISIBLE : View.INVISIBLE);
            // -1 means no override. Any other value is handed to setMainHeadBg as the head bar
            // background.
            if (viewConfig.getMaxCount() != -1) {
                headBar.setMainHeadBg(viewConfig.getMaxCount());
            }
        }

        currentUrl = initialUrl;
        Logger.debug(TAG, "WithInputToolWebActivity loadUrl:" + currentUrl);
        // Cookies for initialUrl are set before it is loaded, so the first request already carries
        // isPC=false.
        syncCookies();
        webView.loadUrl(currentUrl);
        resizeLayout = (CCResizeLayout) mainView.findViewById(R.id.webbroswer_view);

        // The input bar receives reply and open-URL callbacks bound to this view. hideInputBar
        // just below needs it to exist.
        animationHelper = new InputFootBar(this.activity, mainView, resizeLayout, new ReplyListener(this), new OpenUrlHandler(this));
        resizeLayout.setCCResizeLayoutCallBack(new KeyboardVisibilityListener(this));
        refreshText.setOnClickListener(new ReloadClickListener(this));
        // The input bar starts hidden; the JavaScript bridges can show it later.
        hideInputBar();


        this.container.addView(mainView);


        initAnimations();
        initListeners();


        return mainView;
    }


    /**
     * Turns on cookie acceptance, sets isPC=false for initialUrl and then flushes. createInstance
     * has to run before CookieSyncManager.getInstance, which throws otherwise.
     */
    private void syncCookies() {
        CookieSyncManager.createInstance(activity);
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(initialUrl, "isPC=false");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Falls back to the WebView's title when tmpTitle is null. The regex rejects any title with a
     * dot later followed by a slash, each with text around it. For example, "example.com/forum" is
     * skipped while "Forum home" is shown. A rejected title leaves the previous head bar title in
     * place.
     */
    final void updateTitle(String tmpTitle) {
        String title = (tmpTitle != null) ? tmpTitle : webView.getTitle();
        // Ignore empty or blank pages and titles that look like a URL
        if (title != null && title.length() != 0 && !(title.equals("about:blank")) && !title.matches("[\\s\\S]+\\.[\\s\\S]+\\/[\\s\\S]+")) {
            headBar.setTitle(title);
        }
    }

    private void initListeners() {
        // Head bar button 0, its left button, and the loading bar's back and close icons each get
        // their own listener class bound to this view.
        headBar.setBtnOnClickListener(0, new BackClickListener(this));
        headBar.setLeftBtnOnClickListener(new FallbackCloseListener(this));
        loadingBack.setOnClickListener(new DismissClickListener(this));
        loadingClose.setOnClickListener(new CloseClickListener(this));

    }

    /**
     * Normalises to a trimmed non-null string: null gives "", and "  forum  " gives "forum". It
     * only affects the first load when called before createView.
     */
    public void setUrl(String tmpUrl) {
        initialUrl = tmpUrl;
        if (initialUrl == null) {
            initialUrl = "";
        }

        initialUrl = initialUrl.trim();
    }

    /**
     * Detaches mainView once; later calls find it null and return false. When a push listener
     * exists, it is triggered and SdkManager is reset before the close listener runs.
     */
    final boolean closeMainView() {
        StackLog.log((Object) ("faq onBackActivity mMainView != null =" + (mainView != null)));
        if (mainView != null) {
            SwitchLog.log((Object) "onBackActivity 1");
            container.removeView(mainView);
            mainView = null;
            SwitchLog.log((Object) "onBackActivity 2");
            if (SdkManager.getPushListener() != null) {
                SwitchLog.log((Object) "onBackActivity 3");
                SdkManager.getPushListener().onTriggered();
                SwitchLog.log((Object) "onBackActivity 4");
                SdkManager.getInstance().reset();
            }
            SwitchLog.log((Object) "onBackActivity 5");
            if (closeListener != null) {
                closeListener.onTriggered();
            }
            return true;
        }
        return false;
    }


    /**
     * Returns true only when WebView had an earlier history entry to go back to; the input bar is
     * hidden after each such step.
     */
    final boolean goBackWebView() {
        if (webView != null) {
            Logger.debug(TAG, "onWebViewBack: canGoBack=" + webView.canGoBack());
            if (webView.canGoBack()) {
                webView.goBack();
                hideInputBar();
                return true;
            }
        }
        return false;
    }


    // Request codes 2/65538 come from the file picker, 1/65537 from the camera
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch order decides who gets a result. A pending array callback takes every result
        // first, then picker codes, then codes 3 and 4, and finally camera codes. Returns true
        // when the result was consumed.
        Logger.info(TAG, "onActResult, requestCode=" + requestCode + ", resultCode=" + resultCode + ", data="
                + ((data == null) ? "null" : (data.getData() + ", SDK=" + Build.VERSION.SDK_INT))
                + ", handleMsg=" + uploadCallback
                + ", cameraPath=" + cameraPath);
        if (uploadCallbackLollipop != null) {
            return handleFileChooserResult21(requestCode, resultCode, data);
        } else if (requestCode == 2 || requestCode == 65538) {
            if (uploadCallback == null) {
                return false;
            } else {
                Uri imageUri = null;
                // -1 is Activity.RESULT_OK. On cancel or missing data the callback still receives
                // null, so the page's pending chooser gets an answer.
                if (data != null && resultCode == -1) {
                    imageUri = data.getData();
                    Logger.info(TAG, "StartsWith:" + (imageUri != null && imageUri.toString().startsWith("content://")));
                    if (imageUri != null && imageUri.toString().startsWith("content://")) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            imageUri = UriPathUtil.getFileUri(activity, imageUri);
                        } else {
                            imageUri = AlbumManager.getFileUri(activity, imageUri);
                        }
                        Logger.info(TAG, imageUri.toString());
                    }
                }
                uploadCallback.onReceiveValue(imageUri);
                uploadCallback = null;
            }
            return true;
        } else if (requestCode != 1 && requestCode != 65537) {
            // Code 3 reopens the input bar's photo panel.
            if (requestCode == 3) {
                Logger.debug(TAG, "onActResultWebView: showPhotoPrepare");
                if (animationHelper != null) {
                    animationHelper.showPhotoPanel();
                }

                return true;
            } else if (requestCode == 4) {
                JSONObject json = new JSONObject();
                AlbumData config = SdkManager.getInstance().getConfig();
                Logger.debug(TAG, "onActResultWebView: size=" + config.getCount());

                try {
                    JSONArray images = new JSONArray();

                    for (int i = 0; i < config.getCount(); ++i) {
                        String base64 = ImageBase64Encoder.encode(((PhotoItem) config.getSelectedPhotos().valueAt(i)).getPath());
                        if (base64 == null) {
                            (new CCToast(this.activity)).show(this.activity.getString(R.string.picture_too_large));
                        } else {
                            images.put(base64);
                        }
                    }

                    json.put("images", images);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String url = "javascript:replyc2web('" + json.toString().replace("'", "\\'") + "')";
                Logger.log("sendMsgToWeb url : " + url);
                webView.loadUrl(url);
                config.clear();
                return true;
            }

            return false;
        } else if (uploadCallback == null) {
            if (!(new File(cameraPath)).exists()) {
                return true;
            } else {
                PhotoItem photo = new PhotoItem();
                photo.setImagePath(cameraPath);
                photo.setPath(cameraPath);
                photo.setName("");
                photo.setThumbnailPath(cameraPath);
                photo.setRotation(0);
                SdkManager.getInstance().getConfig().addPhoto(photo);
                SdkManager.getInstance().getConfig().commit();
                Logger.debug(TAG, "SIZE=" + SdkManager.getInstance().getConfig().getCount());
                animationHelper.showPhotoPanel();

                return true;
            }
        } else {
            Uri imageUri = null;
            if (resultCode == -1) {
                String ret = cameraPath;
                File file = new File(ret);
                if (file.exists()) {
                    imageUri = Uri.parse("file://" + ret);
                    Logger.info(TAG, imageUri.toString());
                }
            }

            Logger.debug(TAG, "onActResultWebView " + cameraPath);
            cameraPath = null;
            uploadCallback.onReceiveValue(imageUri);
            uploadCallback = null;
            return true;
        }
    }

    @TargetApi(21)
    private boolean handleFileChooserResult21(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2 && requestCode != 65538) {
            if (requestCode == 1 || requestCode == 65537) {
                Uri[] imageUri = null;
                if (resultCode == -1) {
                    String path = cameraPath;
                    File file = new File(path);
                    if (file.exists()) {
                        imageUri = new Uri[]{Uri.parse("file://" + path)};
                    }
                }

                Logger.debug(TAG, "onActResultWebView " + cameraPath);
                uploadCallbackLollipop.onReceiveValue(imageUri);
                Logger.debug(TAG, "onActResultWebView onReceiveValue");
                cameraPath = null;
                uploadCallbackLollipop = null;
                return true;
            } else {
                return false;
            }
        } else {
            Uri[] imageUri1 = null;
            if (data != null && resultCode == -1) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select ClipData fills the array first, but a non-null data string then
                // replaces it with that one URI. For example, three clip items plus a data string
                // give an array of length 1.
                if (clipData != null) {
                    imageUri1 = new Uri[clipData.getItemCount()];

                    for (int index = 0; index < clipData.getItemCount(); ++index) {
                        ClipData.Item item = clipData.getItemAt(index);
                        imageUri1[index] = item.getUri();
                    }
                }

                if (dataString != null) {
                    imageUri1 = new Uri[]{Uri.parse(dataString)};
                }

                Uri[] uris = imageUri1;
                int length = uris == null ? 0 : uris.length;

                for (int i = 0; i < length; ++i) {
                    Uri uri = uris[i];
                    if (uri != null && uri.toString().startsWith("content://")) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            uri = UriPathUtil.getFileUri(activity, uri);
                        } else {
                            uri = AlbumManager.getFileUri(activity, uri);
                        }
                        uris[i] = uri;

                        Logger.info(TAG, uri.toString());
                    }
                }
            }

            // Picker results always answer the callback, with null on cancel or missing data.
            uploadCallbackLollipop.onReceiveValue(imageUri1);
            uploadCallbackLollipop = null;
            return true;
        }
    }

    final void openFilePicker(String type) {
        String fileType = type;
        if (type == null || type.equals("")) {
            fileType = "*/*";
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType(fileType);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 2);
        } else {
            (new CCToast(activity)).show(activity.getString(R.string.intent_sys_app_failed));
        }

    }

    /**
     * Does nothing without camera permission. Otherwise it saves to the external storage cache
     * folder as p<current millis>.jpg, and records that path in cameraPath before launching so
     * request code 1 can find the file.
     */
    final void openCamera() {
        String storageState = Environment.getExternalStorageState();
        if (PermissionManager.checkCameraPermission(this.activity)) {
            if (storageState.equals("mounted")) {
                try {
                    String cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "cache" + File.separator;
                    File tempFile = new File(cachePath);
                    if (!tempFile.exists()) {
                        tempFile.mkdirs();
                    }

                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String fileName = "p" + System.currentTimeMillis() + ".jpg";
                    File temp = new File(tempFile, fileName);
                    this.setTakePhotoName(temp.getAbsolutePath());
                    Logger.debug(TAG, "activateCamera " + temp.getAbsolutePath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT > 23) {
                        StackLog.log((Object) ("faq mContext.getPackageName() =" + this.activity.getPackageName()));
                        uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", temp);
                    } else {
                        uri = Uri.fromFile(temp);
                    }

                    intent.putExtra("orientation", 0);
                    // output is the MediaStore extra telling the camera app where to write the
                    // full-size image.
                    intent.putExtra("output", uri);
                    this.activity.startActivityForResult(intent, 1);
                } catch (Exception e) {
                    StackLog.log((Object) ("ForumView activateCamera e.getMessage()=" + e.getMessage()));
                    (new CCToast(this.activity)).show(this.activity.getString(R.string.save_path_not_found));
                }

            } else {
                (new CCToast(this.activity)).show(this.activity.getString(R.string.sdcard_not_found));
            }
        }
    }

    /**
     * Builds the menu lazily once and reuses it. A menu already showing is dismissed before it is
     * shown again, anchored on resizeLayout, which therefore has to exist.
     */
    final void showFileChooserMenu(final String type) {
        Logger.debug(TAG, "WithInputToolWebActivity(activateFileChooserMenu): TYPE = " + type);
        if (fileChooseMenu == null) {
            fileChooseMenu = new WebViewFileChooseMenu(activity, new FileChooserModeListener(this), R.layout.sdk_webview_file_choose_menu);
        } else {
            fileChooseMenu.dismiss();
        }

        fileChooseMenu.show(type, resizeLayout);
    }

    /**
     * Each handler is wrapped in its own JSKit and exposed to page script under a separate global
     * name. The name a page calls decides which ForumView action runs.
     */
    private void registerJsInterfaces() {
        JSKit inputToolWeb = new JSKit(activity, new HideInputToolHandler(this));
        JSKit mReplyWeb = new JSKit(activity, new ShowInputToolHandler(this));
        JSKit mReplyWithParamWeb = new JSKit(activity, new ShowInputWithParamHandler(this));
        JSKit mforumWeb = new JSKit(activity, new SwitchWebViewHandler(this));
        JSKit mHideSoftInput = new JSKit(activity, new HideSoftInputHandler(this));
        JSKit mHideFunctionView = new JSKit(activity, new HideToolsHandler(this));
        JSKit mHideInputAndTools = new JSKit(activity, new HideInputAndToolsHandler(this));
        JSKit mHideInputAndSoft = new JSKit(activity, new HideInputAndSoftHandler(this));
        JSKit mPhotoPreviewWeb = new JSKit(activity, new PhotoPreviewHandler(this));
        JSKit mCloseCurrent = new JSKit(activity, new CloseCurrentHandler(this));
        JSKit mCloseAll = new JSKit(activity, new CloseAllHandler(this));
        JSKit mPhotoSelect = new JSKit(activity, new PhotoSelectHandler(this));
        JSKit mSubmitSucceed = new JSKit(activity, new SubmitSucceedHandler(this));
        webView.addJavascriptInterface(mCloseCurrent, "closecurrentweb2c");
        webView.addJavascriptInterface(mforumWeb, "newswitchweb2c");
        webView.addJavascriptInterface(mPhotoPreviewWeb, "switchphotopreviewweb2c");
        webView.addJavascriptInterface(mReplyWeb, "replyweb2c");
        webView.addJavascriptInterface(mReplyWithParamWeb, "replywithparamweb2c");
        webView.addJavascriptInterface(inputToolWeb, "dissmisstoolweb2c");
        webView.addJavascriptInterface(mCloseAll, "closeallweb2c");
        webView.addJavascriptInterface(mHideSoftInput, "hidesoftinputweb2c");
        webView.addJavascriptInterface(mHideFunctionView, "hidefunctionviewweb2c");
        webView.addJavascriptInterface(mHideInputAndTools, "hideinputandtoolsweb2c");
        webView.addJavascriptInterface(mHideInputAndSoft, "hideinputandsoftsweb2c");
        webView.addJavascriptInterface(mPhotoSelect, "photoselectweb2c");
        webView.addJavascriptInterface(mSubmitSucceed, "submitquestionsucceedweb2c");
    }

    private void initAnimations() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so X stays at 0. showAnimation slides Y from one
        // own height below (1.0) to its place (0.0), hideAnimation does the reverse, and each
        // takes 500 ms.
        showAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        showAnimation.setDuration(500L);
        hideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        hideAnimation.setDuration(500L);
    }

    /**
     * Sets the path the camera branches of onActivityResult read; openCamera calls this before
     * starting the capture.
     */
    public void setTakePhotoName(String name) {
        Logger.debug(TAG, "setTmpTakePhotoName: " + name);
        cameraPath = name;
    }

    /**
     * Steps back in page history first and closes the view only when there is no history. Returns
     * false only when there is no history and the view was already closed.
     */
    public boolean onBackPressed() {
        if (!goBackWebView()) {
            Logger.debug(TAG, "onBackKeyDown on back act");
            return closeMainView();
        } else {
            return true;
        }
    }

    /**
     * Needs createView to have run. The three flags are handed to InputFootBar unchanged, together
     * with the slide-in animation.
     */
    public void showInputBar(boolean mPicsEnabledByConfig, boolean mPlayerEnabledByConfig, boolean mAtEnable) {
        animationHelper.animateIn(showAnimation, mPicsEnabledByConfig, mPlayerEnabledByConfig, mAtEnable);
    }

    public void hideInputBar() {
        animationHelper.animateOut(hideAnimation);
    }

    /**
     * Calls WebView.onPause through reflection, so a missing method or any failure is only
     * printed.
     */
    public void pauseWebView() {
        if (webView != null) {
            try {
                Logger.info("ForumView, onPause");
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Calls WebView.onResume through reflection, mirroring pauseWebView.
     */
    public void resumeWebView() {
        if (webView != null) {
            try {
                Logger.info("WebBrowserView, onResume");
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the typed content and the Base64 of each selected album photo to the page's replyc2web
     * as {"images":[...],"content":...}. Afterwards it clears the selection and refreshes the
     * input bar. A photo that fails to encode is left out after a toast.
     */
    public void sendReplyToWeb(String content) {
        JSONObject json = new JSONObject();
        AlbumData config = SdkManager.getInstance().getConfig();
        SdkManager.getInstance().getStore();

        try {
            JSONArray images = new JSONArray();

            for (int index = 0; index < config.getCount(); ++index) {
                String path = ((PhotoItem) config.getSelectedPhotos().valueAt(index)).getPath();
                String base64 = ImageBase64Encoder.encode(path);
                if (base64 == null) {
                    (new CCToast(activity)).show(activity.getString(R.string.picture_too_large));
                } else {
                    images.put(base64);
                }
            }

            json.put("images", images);
            json.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Escape backslashes and single quotes so the JSON stays whole inside the JavaScript string literal
        String url = "javascript:replyc2web('" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
        Logger.log("sendMsgToWeb url : " + url);
        webView.loadUrl(url);
        // The Base64 strings are already part of the URL at this point, so clearing the shared
        // selection afterwards does not affect what was sent.
        config.clear();
        animationHelper.refreshToolPanel();
        animationHelper.onPanelChanged();

    }

    /**
     * Needs createView to have run, as roundLayout comes from the inflated layout.
     */
    public void setCornerRadius(float radius) {
        roundLayout.setRadius(radius);
    }
}
