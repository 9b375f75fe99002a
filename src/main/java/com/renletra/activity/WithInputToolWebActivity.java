/*
 * Hosts a web page in a WebView with a title bar, a loading bar, a refresh prompt and an input
 * footer for replies with photos. onCreate reads the URL and enter mode from the intent; initViews
 * configures the WebView, registers the script bridge objects, loads the URL and builds the
 * footer; listeners are attached last. Camera and picker results go through handleActivityResult,
 * which either answers a pending page upload callback or adds a camera shot to the shared album
 * config. replyToWeb sends the selected photos as Base64 strings with text to the page, then
 * clears the selection.
 */
package com.renletra.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.view.animation.TranslateAnimation;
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
import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.misc.AlbumManager;
import com.renletra.misc.ImageBase64Encoder;
import com.renletra.misc.Logger;
import com.renletra.misc.UriPathUtil;
import com.renletra.model.PhotoItem;
import com.renletra.widget.CCResizeLayout;
import com.renletra.widget.JSKit;
import com.renletra.widget.WebViewFileChooseMenu;
import com.renletra.widget.bar.InputFootBar;
import com.renletra.widget.bar.PageHeadBar;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithInputToolWebActivity extends BaseActivity {
    private static final String TAG = WithInputToolWebActivity.class.getSimpleName();
    private PageHeadBar titleBar = null;
    RelativeLayout loadingBar = null;
    private ImageView loadingBack = null;
    private ImageView loadingClose = null;
    WebView webView = null;
    ProgressBar progressBar = null;
    RelativeLayout refreshLayout = null;
    private TextView refreshText = null;
    ProgressBar loadingProgress = null;
    WebViewFileChooseMenu fileChooserMenu = null;
    CCResizeLayout resizeLayout = null;
    /**
     * URL last requested or finished in the WebView, set at startup and by the page-load client.
     */
    String currentUrl = null;
    private boolean isFinished = false;
    private String savedUrl = null;
    /**
     * Trimmed URL from the intent; setUrl never leaves it null, only empty when the intent had
     * none.
     */
    String initialUrl = null;
    /**
     * From the key_enter extra, default 0; in mode 0 the progress and page-finish callbacks also
     * hide the loading bar.
     */
    int enterMode = 0;
    InputFootBar inputTool = null;
    /**
     * Absolute path of the file the camera was asked to write; set before the camera starts and
     * read when its result arrives.
     */
    private String cameraPath = "";
    private TranslateAnimation showAnimation = null;
    private TranslateAnimation hideAnimation = null;
    private boolean isFullScreen = false;
    /**
     * Pending upload callback from the page's file chooser; each branch of handleActivityResult
     * that answers it clears it right after, so it gets one value.
     */
    ValueCallback<Uri> fileCallback = null;
    private MyWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String e = intent.getStringExtra("key_url");
        this.enterMode = intent.getIntExtra("key_enter", 0);
        // setUrl must run before initViews, which loads initialUrl.
        this.setUrl(e);
        this.setContentView(R.layout.sdk_activity_web_withinput);
        // Animations are built before initViews, whose final init call runs the hide animation.
        this.initAnimations();
        this.initViews();
        // Listeners are attached only after initViews has found the views they go on.
        this.shouldInterceptMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with key_photo set reopens the photo panel, but only once the input footer
        // exists.
        boolean photoPanel = intent.getBooleanExtra("key_photo", false);
        if (photoPanel && this.inputTool != null) {
            this.inputTool.showPhotoPanel();
        }
    }

    private void shouldInterceptMenu() {
        this.webView.setOnTouchListener(new WebTouchListener(this));
        this.titleBar.setBtnOnClickListener(0, new WebCloseButtonListener(this));
        this.titleBar.setLeftBtnOnClickListener(new WebFinishClickListener(this));
        this.loadingBack.setOnClickListener(new WebBackClickListener(this));
        this.loadingClose.setOnClickListener(new WebExitClickListener(this));
    }

    private void initAnimations() {
        // Type 1 is relative to self, so both move by the view's own height: show slides up from
        // one height below into place, hide slides down from place to one height below, each over
        // 500 ms.
        showAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, 1f, 1, 0f);
        showAnimation.setDuration(500L);
        hideAnimation = new TranslateAnimation(1, 0f, 1, 0f, 1, 0f, 1, 1f);
        hideAnimation.setDuration(500L);
    }

    private void initViews() {
        this.titleBar = (PageHeadBar) findViewById(R.id.page_head_bar);
        this.loadingBar = (RelativeLayout) findViewById(R.id.loading_bar);
        this.loadingBack = (ImageView) findViewById(R.id.loading_back);
        this.loadingClose = (ImageView) findViewById(R.id.loading_close);
        boolean statusFlag = this.getIntent().getBooleanExtra("key_head", true);
        // key_head defaults to true; 0 and 8 are VISIBLE and GONE.
        this.titleBar.setVisibility(statusFlag ? 0 : 8);
        this.progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        this.refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);
        this.refreshLayout.setVisibility(View.GONE);
        this.refreshText = (TextView) findViewById(R.id.tv_refresh);
        this.refreshText.setText(Html.fromHtml("<u>" + this.getResources().getString(R.string.click_to_refresh) + "</u>"));
        this.webView = (WebView) findViewById(R.id.webbroswer);
        // The page-load client takes the WebView in its constructor, so it is made only after the
        // view is found.
        this.webViewClient = new MyWebViewClient(this, webView);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(new MyWebChromeClient(this));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(this.getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        // The cache limit is 104857600 bytes, that is 100 × 1024 × 1024.
        webSettings.setAppCacheMaxSize(104857600L);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The default user agent is kept and a fixed product token is appended to it.
        String userAgent = webSettings.getUserAgentString() + " DyMessenger/1.0";
        webSettings.setUserAgentString(userAgent);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, compatibility mode lets a secure page load some insecure
            // subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Bridge objects are registered before the loadUrl below so that the first page can
        // already reach them.
        registerJsHandlers();
        this.loadingProgress = (ProgressBar) this.findViewById(R.id.loading_progress);
        this.loadingProgress.setProgress(0);
        this.loadingProgress.setVisibility(View.GONE);
        // currentUrl starts as the intent URL; the clients overwrite it as pages load.
        this.currentUrl = this.initialUrl;
        this.webView.loadUrl(this.currentUrl);
        this.resizeLayout = (CCResizeLayout) this.findViewById(R.id.webbroswer_view);
        this.inputTool = new InputFootBar(this, this.resizeLayout, new WebTitleListener(this), new WebUrlListener(this));
        this.resizeLayout.setCCResizeLayoutCallBack(new KeyboardVisibilityListener(this));
        this.refreshText.setOnClickListener(new WebReloadClickListener(this));
        // init slides the footer out, so the page opens without it.
        this.init();
    }

    /**
     * Wraps each handler in its own JSKit and exposes it under a fixed global name, so a page
     * script calling for example replyweb2c reaches ShowInputToolHandler on this activity.
     */
    private void registerJsHandlers() {
        JSKit dismissInputToolKit = new JSKit(this, new DismissInputToolHandler(this));
        JSKit showInputToolKit = new JSKit(this, new ShowInputToolHandler(this));
        JSKit showInputToolWithParamKit = new JSKit(this, new ShowInputToolWithParamHandler(this));
        JSKit switchNewWebViewKit = new JSKit(this, new SwitchNewWebViewHandler(this));
        JSKit hideSoftInputKit = new JSKit(this, new HideSoftInputHandler(this));
        JSKit hideToolsKit = new JSKit(this, new HideToolsHandler(this));
        JSKit hideInputAndToolsKit = new JSKit(this, new HideInputAndToolsHandler(this));
        JSKit hideInputAndSoftKit = new JSKit(this, new HideInputAndSoftHandler(this));
        JSKit switchPhotoPreviewKit = new JSKit(this, new SwitchPhotoPreviewHandler(this));
        JSKit closeCurrentWebKit = new JSKit(this, new CloseCurrentWebHandler(this));
        JSKit closeAllWebKit = new JSKit(this, new CloseAllWebHandler(this));
        webView.addJavascriptInterface(closeCurrentWebKit, "closecurrentweb2c");
        webView.addJavascriptInterface(switchNewWebViewKit, "newswitchweb2c");
        webView.addJavascriptInterface(switchPhotoPreviewKit, "switchphotopreviewweb2c");
        webView.addJavascriptInterface(showInputToolKit, "replyweb2c");
        webView.addJavascriptInterface(showInputToolWithParamKit, "replywithparamweb2c");
        webView.addJavascriptInterface(dismissInputToolKit, "dissmisstoolweb2c");
        webView.addJavascriptInterface(closeAllWebKit, "closeallweb2c");
        webView.addJavascriptInterface(hideSoftInputKit, "hidesoftinputweb2c");
        webView.addJavascriptInterface(hideToolsKit, "hidefunctionviewweb2c");
        webView.addJavascriptInterface(hideInputAndToolsKit, "hideinputandtoolsweb2c");
        webView.addJavascriptInterface(hideInputAndSoftKit, "hideinputandsoftsweb2c");
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Back steps through WebView history first and closes the activity only when there is
        // none; the base result is returned either way.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.closeActivity();
        }

        return super.shouldInterceptBack();
    }

    /**
     * Null becomes empty and surrounding whitespace is trimmed, so " a/b " is stored as "a/b".
     */
    public void setUrl(String newValue) {
        this.initialUrl = newValue;
        if (this.initialUrl == null) {
            this.initialUrl = "";
        }
        this.initialUrl = this.initialUrl.trim();
    }

    /**
     * Uses the WebView's own title when given null; a title that is empty, about:blank or matches
     * the pattern, such as "a.b/c", leaves the bar unchanged, while "Help" is set.
     */
    final void updateTitle(String title) {
        Logger.verbose("临时测试, 刷新标题, title=" + title + ", title=" + this.webView.getTitle());
        String tmp = title;
        if (tmp == null) {
            tmp = this.webView.getTitle();
        }

        // Skip empty titles, blank pages and titles that look like a URL
        if (tmp != null && tmp.length() != 0 && !tmp.equals("about:blank") && !tmp.matches("[\\s\\S]+\\.[\\s\\S]+\\/[\\s\\S]+")) {
            this.titleBar.setTitle(tmp);
        }

    }

    /**
     * Routes results by request code: 2 and 65538 are picker results, 1 and 65537 camera results,
     * and any other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.verbose("WebBrowser", "onActResult, requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + (intent == null ? "null" : intent.getData() + ", SDK=" + Build.VERSION.SDK_INT) + ", handleMsg=" + fileCallback + ", cameraPath=" + this.cameraPath);
        if (requestCode != 2 && requestCode != 65538) {
            if ((requestCode == 1 || requestCode == 65537) != false) {
                // Without a pending page callback, a camera shot whose file exists is added to the
                // album config and the photo panel opened, whatever the result code; a missing
                // file is skipped.
                if (fileCallback == null) {
                    File scPicturePath = new File(this.cameraPath);
                    if (scPicturePath.exists()) {
                        // The one camera path fills path, thumbnail and file path, with empty text
                        // and media type 0.
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPath(this.cameraPath);
                        photoItem.setThumbnailPath(this.cameraPath);
                        photoItem.setText("");
                        photoItem.setFilePath(this.cameraPath);
                        photoItem.setMediaType(0);
                        SdkManager.getInstance(this).getConfig().addPhoto(photoItem);
                        SdkManager.getInstance(this).getConfig().commit();
                        Logger.info("WebBrowser", "SIZE=" + SdkManager.getInstance(this).getConfig().getCount());
                        this.inputTool.showPhotoPanel();
                    }
                } else {
                    Uri photoUri = null;
                    // With a page callback, null is answered unless the result is -1 (RESULT_OK)
                    // and the file exists, so the callback is answered in every case on this
                    // branch.
                    if (resultCode == -1) {
                        String photoPath = this.cameraPath;
                        File photoFile = new File(photoPath);
                        if (photoFile.exists()) {
                            photoUri = Uri.parse("file://" + photoPath);
                            Logger.verbose("WebBrowser", photoUri.toString());
                        }
                    }

                    Logger.info("WebBrowser", "onActResultWebView " + cameraPath);
                    // cameraPath is cleared after use, and fileCallback once answered, so a later
                    // result can't answer it twice.
                    cameraPath = null;
                    fileCallback.onReceiveValue(photoUri);
                    this.fileCallback = null;
                }
            }
        } else if (this.fileCallback != null) {
            Uri data = null;
            if (intent != null && resultCode == -1) {
                data = intent.getData();
                Logger.verbose("WebBrowser", "StartsWith:" + (data != null && data.toString().startsWith("content://")));
                if (data != null && data.toString().startsWith("content://")) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        data = UriPathUtil.getRealPath(this, data);
                    } else {
                        data = AlbumManager.getRealPath(this, data);
                    }

                    Logger.verbose("WebBrowser", data.toString());
                }
            }

            // A cancelled or empty pick still answers null to the page's callback.
            fileCallback.onReceiveValue(data);
            this.fileCallback = null;
        }

    }

    final void openFilePicker(String mimeType) {
        String type = mimeType;
        if (mimeType == null || mimeType.equals("")) {
            type = "*/*";
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType(type);
        this.startActivityForResult(intent, 2);
    }

    /**
     * Runs only with camera permission and mounted external storage, asking the camera to write
     * cache/p<current millis>.jpg under external storage.
     */
    final void activateCamera() {
        if (PermissionManager.checkCameraPermission(this)) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    String sdcard = Environment.getExternalStorageDirectory().getPath() + File.separator + "cache" + File.separator;
                    File FileDir = new File(sdcard);
                    // The cache directory is created on demand.
                    if (!FileDir.exists()) {
                        FileDir.mkdirs();
                    }

                    Intent camIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    StringBuilder fileName = new StringBuilder();
                    fileName.append("p").append(System.currentTimeMillis()).append(".jpg");
                    File tempFile = new File(FileDir, fileName.toString());
                    // The path is stored before the camera starts so handleActivityResult can find
                    // the file under request code 1.
                    this.setCameraPath(tempFile.getAbsolutePath());
                    Logger.info("WebBrowser", "activateCamera " + tempFile.getAbsolutePath());
                    // A file URI may not leave the app on API 24 and up
                    Uri uri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(this, this.getPackageName() + ".provider", tempFile) : Uri.fromFile(tempFile);
                    camIntent.putExtra("orientation", 0);
                    // The output extra tells the camera app where to write the full image.
                    camIntent.putExtra("output", uri);
                    this.startActivityForResult(camIntent, 1);
                } catch (ActivityNotFoundException e) {
                    StackLog.log((Object) ("WithInputToolWeb ActivityNotFoundException e.getMessage()=" + e.getMessage()));
                    this.showMessage(this.getResources().getString(R.string.save_path_not_found));
                } catch (Exception ex) {
                    StackLog.log((Object) ("WithInputToolWeb e.getMessage()=" + ex.getMessage()));
                    this.showMessage(this.getResources().getString(R.string.save_path_not_found));
                }
            } else {
                // Without mounted storage the user gets a message and no camera starts.
                this.showMessage(this.getResources().getString(R.string.sdcard_not_found));
            }
        }
    }

    final void showFileChooserMenu(String type) {
        Logger.info("WebBrowser", "WithInputToolWebActivity(activateFileChooserMenu): TYPE = " + type);
        // The menu is created once and reused; an open one is dismissed before it is shown again.
        if (this.fileChooserMenu == null) {
            this.fileChooserMenu = new WebViewFileChooseMenu(this, new FileChooserListener(this), R.layout.sdk_webview_file_choose_menu);
        } else {
            this.fileChooserMenu.dismiss();
        }

        this.fileChooserMenu.show(type, this.getWindow().getDecorView());
    }

    public void setCameraPath(String mCameraPhotoPath) {
        this.cameraPath = mCameraPhotoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("拍照回调：request=" + requestCode + " result=" + resultCode);
        // Results go through handleActivityResult before the base class sees them.
        this.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showInputTool(boolean faceFlag, boolean toolFlag, boolean isInput) {
        // Slides the footer in with the show animation, passing the three flags straight through.
        this.inputTool.animateIn(this.showAnimation, faceFlag, toolFlag, isInput);
    }

    public void init() {
        // Despite its name, this only slides the footer out with the hide animation.
        this.inputTool.animateOut(this.hideAnimation);
    }

    /**
     * Builds {"images": [...], "content": targetUrl} from the selected photos, calls the page's
     * replyc2web with it, then clears the selection and refreshes the footer panel.
     */
    public void replyToWeb(String targetUrl) {
        JSONObject json = new JSONObject();
        AlbumData config = SdkManager.getInstance(this).getConfig();
        SdkManager.getInstance(this).getStore();
        try {
            JSONArray arr = new JSONArray();

            // Walks the selection by index up to getCount; a photo that fails to encode shows a
            // message and is left out, so the array can be shorter than the selection.
            for (int e = 0; e < config.getCount(); ++e) {
                String thumbPath = ((PhotoItem) config.getSelectedPhotos().valueAt(e)).getPath();
                String text = ImageBase64Encoder.encode(thumbPath);
                if (text == null) {
                    this.showMessage(this.getResources().getString(R.string.picture_read_failed));
                } else {
                    arr.put(text);
                }
            }

            json.put("images", arr);
            json.put("content", targetUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Escape for a single-quoted JavaScript string literal
        String payload = json.toString().replace("\\", "\\\\").replace("'", "\\'");
        // For example {"content":"it's"} becomes javascript:replyc2web('{"content":"it\'s"}').
        String url = "javascript:replyc2web('" + payload + "')";
        Logger.debug("sendMsgToWeb url : " + url);
        this.webView.loadUrl(url);
        // The selection is cleared only after the script URL is handed to the WebView.
        config.clear();
        this.inputTool.onPanelChanged();
    }
}
