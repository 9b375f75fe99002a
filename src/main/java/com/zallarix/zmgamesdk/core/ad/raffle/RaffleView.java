/*
 * Shows the raffle web page in a CommonWebView and acts as the native side of its JavaScript
 * bridges. createView sizes the frame to 90% of the screen width at a 9:16 shape, registers the
 * bridges and loads the gift URL built from account state and the raffle type. Bridge callbacks
 * stretch the frame to full screen while a video plays and restore the card size when it ends.
 * They also open download links in another app and, on close, show the floating windows again and
 * ask the host to close this view. releaseViews destroys the web view.
 */
package com.zallarix.zmgamesdk.core.ad.raffle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.announce.GameUpdateManager;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.realtimevoice.ui.FloatToolWindow;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.RaffleTokenJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.RaffleListener;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.BindTelJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.BindJsBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.PlayVideoBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.PlayVideoCallback;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.VideoPlayEndBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.VideoPlayEndCallback;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.VideoDownloadBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.VideoDownloadCallback;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.CloseWebviewBridge;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.CloseWebviewCallback;

public class RaffleView extends BaseView implements RaffleListener, PlayVideoCallback, VideoPlayEndCallback, VideoDownloadCallback, CloseWebviewCallback
{
	private static final int layoutRes = R.layout.view_reffle;
	/**
	 * Frame whose layout params resize changes; its params must be RelativeLayout.LayoutParams,
	 * because resize casts them.
	 */
	private FrameLayout rootLayout = null;
	
	public static RaffleView newInstance(int type)
	{
		return new RaffleView(type);
	}
 
	/**
	 * Sent to the page as the type query parameter.
	 */
	private int raffleType;
	private CommonWebView webView = null;
	private RaffleView(int type)
	{
		super( layoutRes);
		this.raffleType = type;
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
	{
		super.createView(inflater, container);

		webView = (CommonWebView) findView(R.id.webViewLayout);
		rootLayout = (FrameLayout) findView(R.id.rl);

		// Example: on a 1080-pixel-wide screen the frame is 972 wide and 972 * 16 / 9 = 1728 high,
		// with integer division dropping any fraction.
		int webViewWidth = (int)(ActivityConfig.getScreenWidth() * 0.9);
		int webViewHeight = webViewWidth * 16 / 9;
		resize(webViewWidth, webViewHeight);
		// The bridges are registered before loadUrl below, so they are in place when the page
		// starts loading.
		bindJsBridges();
		webView.useCacheFirst();
		// setMediaPlaybackRequiresUserGesture exists from API 17; turning it off lets the page
		// start media without a tap.
		if (Build.VERSION.SDK_INT >= 17)
		{
			webView.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		//加载web内容
		String  userId = String.valueOf(SdkCore.getInstance().getAccount().zmId);
		// The bound flags are sent as 1 or 0.
		int isBind = SdkCore.getInstance().getAccount().isBound() ? 1 : 0;
		int isBindTel = SdkCore.getInstance().getAccount().isPhoneBound() ? 1 : 0;
		int version = GameUpdateManager.getInstance().getLocalVersionCode();
		// Example result: the gift URL followed by ?id=123&type=2&isBind=1&isBindTel=0&version=5.
		String url = UrlConfig.getGiftUrl() 
				+ "?id=" + userId 
				+ "&type=" + this.raffleType 
				+ "&isBind=" + isBind
				+ "&isBindTel=" + isBindTel
				+ "&version=" + version;
		Logger.debug("RaffleView open url =" + url);
		webView.loadUrl(url);

		return this.getRootView();
	}
	
    /**
     * Bridges that call back into native code get this view as their listener; the two bind
     * bridges take only the web view.
     */
    private void bindJsBridges()
    {
    	RaffleTokenJsBridge.registerRaffleToken(webView, this);
        CloseWebviewBridge.registerCloseWebview(webView, this);
    	PlayVideoBridge.registerPlayVideo(webView, this);
        VideoPlayEndBridge.registerVideoPlayEnd(webView, this);
        BindJsBridge.registerBind(webView);
        BindTelJsBridge.registerBindTel(webView);
        VideoDownloadBridge.registerVideoDownload(webView, this);
    }
    
	@Override public void releaseViews()
	{
		
		// webView stays null if createView never ran.
		if (webView != null)
		{
			webView.destroyWebView();
		}
		
		super.releaseViews();
	}
	

	
	protected void closeRaffle()
	{
		// The host handles closing, so the view is released through the host's close path.
		getHost().requestClose(this);
	}
	
	@Override
	public void onClose(String msg)
	{
		FloatMenuManager.getInstance().showWindowDelayed(2, 0L);
        FloatToolWindow.getInstance().showAll();
		closeRaffle();
	}

	@Override
	public void play(String msg)
	{
		FloatToolWindow.getInstance().hide();
		resize(ActivityConfig.getScreenWidth(), ActivityConfig.getScreenHeight());
	}
	
	@Override
	public void onEnd(String msg)
	{
		FloatToolWindow.getInstance().showAll();
		int width = (int)(ActivityConfig.getScreenWidth() * 0.9);
		resize(width, width * 16 / 9);
	}
	
	public void resize(int width, int height)
    {
		// The cast requires RelativeLayout params, and setLayoutParams is called again so that the
		// new size is applied.
		RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
		params.width = width;
		params.height = height;
		rootLayout.setLayoutParams(params);
    }
	@Override
	public void onDownload(String msg)
	{
		Logger.debug("onClickVideoDownload " + msg);
        
        try
        {
    		// msg is used as a URI and opened with ACTION_VIEW for a browsable handler; NEW_TASK
    		// is set because the SDK's activity is used to start it.
    		Intent i = new Intent(Intent.ACTION_VIEW,   
    		Uri.parse(msg));
    		i.addCategory(Intent.CATEGORY_BROWSABLE);
    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		ZMGameSDK.defaultSDK().getActivity().startActivity(i);
        }
        catch (Exception e)
        {
    		// Any failure, such as no app able to open the link, is only logged.
    		Logger.debug("onClickVideoDownload fail");
        }
	}
	
}
