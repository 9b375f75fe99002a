/*
 * Wraps a MultiWebView in a layout with a progress bar, an error view and a close area, and drives
 * them from page-load events. The constructor inflates the layout, configures the web view and
 * installs MyWebViewClient and MyWebChromeClient, which write back into the package-private fields
 * and child views here. Page start starts a 10-second timer that any progress update or page
 * finish cancels; if it fires, LoadTimeoutTask posts a failure message that LoadMessageHandler
 * turns into the error view.
 */
package com.zallarix.zmgamesdk.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zallarix.cc.uploadloglib.utils.net.NetworkUtils;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/** 封装webview */
@SuppressLint({"Recycle"})
public class CommonWebView
    extends RelativeLayout
{
  public MultiWebView webView = null;
  ProgressBar loadingProgress = null;
  View errorLayout = null;
  View progressLayout = null;
  private RelativeLayout closeLayout = null;
  // Set only by setOnWebOnClose; until then the close area never becomes visible and taps on it do
  // nothing.
  boolean showCloseButton = false;
  
  CloseCallback closeCallback = null;
  LoadCallback loadCallback = null;
  // Last URL requested or navigated to; ReloadClickListener reloads it, and handleBack treats
  // "about:blank" here as having no history to go back to.
  String currentUrl = null;
  String loadingUrl;
  boolean pageFinished = false;
  // When true, a finished page whose URL equals loadingUrl is recorded as "about:blank";
  // onPageFinished clears the flag after every page.
  boolean showBlankPage = false;
  
  private static final int layoutRes = R.layout.widget_common_webview;
  // Non-null only while a load timeout is pending.
  private Timer timeoutTimer = null;
  // Receives the failure message that LoadTimeoutTask posts from the Timer thread;
  // LoadMessageHandler is its registered callback.
  MessageDispatcher messageHandler = null;
  
  public void setLoadCallback(LoadCallback callback)
  {
    loadCallback = callback;
  }
  
  public CommonWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Inflating with this view as root attaches the layout's children to it, so the findViewById
    // calls in initViews can find them.
    LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
    layoutInflater.inflate(layoutRes, this);
    // initViews takes this array but does not read it, and it is recycled right after.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonInputLayout);
    initViews(array);
    array.recycle();
  }
  
  // Views must be looked up first, because configureWebView and setupListeners use webView,
  // closeLayout and errorLayout.
  private void initViews(TypedArray attrsArray)
  {
    Logger.info("CommonWebView init");
    webView = ((MultiWebView)findViewById(R.id.webView));
    loadingProgress = ((ProgressBar)findViewById(R.id.loadingProgress));
    errorLayout = findViewById(R.id.errorLayout);
    progressLayout = findViewById(R.id.progressLayout);
    closeLayout = ((RelativeLayout)findViewById(R.id.close_rl));
    AccessibilityHelper.resetAccessibilityState(getContext());
    configureWebView();
    setupListeners();
    afterInit();
  }
  
  private void configureWebView()
  {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
    webSettings.setAppCacheEnabled(true);
    // Secure pages may not load insecure scripts, while images still load; the call exists only
    // from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Third-party cookies are set per web view and only from API 21; a failure is logged and setup
    // continues.
    if ((Build.VERSION.SDK_INT >= 21) && (webView != null)) {
      try
      {
        CookieManager localCookieManager = CookieManager.getInstance();
        localCookieManager.setAcceptCookie(true);
        localCookieManager.setAcceptThirdPartyCookies(webView, true);
      }
      catch (Exception localException)
      {
        Logger.error("CommonWebView initWebView e:" + (localException == null ? "null" : localException.getMessage()));
      }
    }
    // without network prefer the cache, otherwise use the default cache mode
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      // 1 is LOAD_CACHE_ELSE_NETWORK and -1 is LOAD_DEFAULT; the choice is made once at
      // construction, so later network changes do not switch it.
      webSettings.setCacheMode(1);
    } else {
      webSettings.setCacheMode(-1);
    }
    webView.setWebViewClient(new MyWebViewClient(this));
    webView.setWebChromeClient(new MyWebChromeClient(this));
  }
  
  public void useCacheFirst()
  {
    // 2 is LOAD_NO_CACHE, so after this call loads go to the network and skip cached copies.
    webView.getSettings().setCacheMode(2);
  }
  
  private void setupListeners()
  {
    // The imported core.misc MessageDispatcher shadows the same-named class in this package, so
    // this is the core.misc one.
    messageHandler = new MessageDispatcher();
    messageHandler.registerCallback(new LoadMessageHandler(this));
    closeLayout.setOnClickListener(new CloseButtonListener(this));
    errorLayout.setOnClickListener(new ReloadClickListener(this));
  }
  
  // The close area appears on the next setCloseButtonVisible(true), such as at page start.
  public void setOnWebOnClose(CloseCallback callback)
  {
    closeCallback = callback;
    showCloseButton = true;
  }
  
  // Showing takes effect only after setOnWebOnClose; hiding always applies.
  final void setCloseButtonVisible(boolean visible)
  {
    Logger.info("CommonWebView changeCloseBtn isShow:" + visible + " mIsShowCloseRl:" + showCloseButton);
    if (visible)
    {
      if (showCloseButton) {
        closeLayout.setVisibility(View.VISIBLE);
      }
    }
    else {
      closeLayout.setVisibility(View.GONE);
    }
  }
  
  public MultiWebView getWebView()
  {
    return webView;
  }
  
  private void afterInit() {}
  
  public void registerHandler(String handlerName, JsHandler handler)
  {
    webView.registerHandler(handlerName, handler);
  }
  
  public void sendMessage(String handlerName, String data, JsCallback callback)
  {
    webView.sendMessage(handlerName, data, callback);
  }
  
  public void loadUrl(String url)
  {
    currentUrl = url;
    loadCurrentUrl();
  }
  
  // The URL is read into a local before currentUrl may become "about:blank", so the requested page
  // still loads while handleBack will treat it as having no history.
  private void loadCurrentUrl()
  {
    beforeLoad();
    String url = currentUrl;
    if (showBlankPage) {
      currentUrl = "about:blank";
    }
    webView.loadUrl(url);
  }
  
  private void beforeLoad() {}
  
  // Returns true after one step back in history; otherwise (ignoreHistory set, no history, or
  // currentUrl "about:blank") it destroys the web view and returns false. Example: on the first
  // page canGoBack is false, so handleBack(false) destroys the view and returns false.
  public boolean handleBack(boolean ignoreHistory)
  {
    boolean handle = true;
    if ((!ignoreHistory) && (webView.canGoBack()) && (!"about:blank".equals(currentUrl)))
    {
      WebLog.log("返回上一级网页");
      webView.goBack();
      
      Logger.info("onBack 2");
    }
    else
    {
      Logger.info("onBack 3");
      destroyWebView();
      
      handle = false;
      WebLog.log("退出webview，跳转到上一级activity");
    }
    return handle;
  }
  
  public void destroyWebView()
  {
    // Cancelling the pending timeout first keeps LoadTimeoutTask from posting a failure for a
    // destroyed view.
    startTimeout(false);
    
    webView.stopLoading();
    webView.destroy();
    
    Logger.info("clear");
    
    messageHandler.cancelAll();
    EventBus.getDefault().unregister(this);
  }
  
  // Any earlier timer is cancelled first, so at most one timeout is pending; with start true the
  // progress at this moment is captured and the task runs once after 10000 ms.
  final void startTimeout(boolean start)
  {
    cancelTimeout();
    if (start)
    {
      timeoutTimer = new Timer();
      
      int progress = webView.getProgress();
      LoadTimeoutTask task = new LoadTimeoutTask(this, progress);
      timeoutTimer.schedule(task, 10000L);
    }
  }
  
  // Synchronized because it runs both on the UI thread and from LoadTimeoutTask on the Timer
  // thread; nulling the field marks that no timeout is pending.
  final synchronized void cancelTimeout()
  {
    if (timeoutTimer != null)
    {
      timeoutTimer.cancel();
      timeoutTimer.purge();
      timeoutTimer = null;
    }
  }
}
