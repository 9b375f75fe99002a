/*
 * Connects a native game engine to the ZMGameSDK. The constructor builds the SDK parameters
 * (project id and name, log, crash and save directories, purchase product) with this object as
 * game, archive and reward callback, starts the SDK, then passes itself to native code through
 * ZMGameNative.onCreate. The GameActivity forwards lifecycle, key, touch, activity-result and
 * permission events here, and they go on to the SDK's lifecycle object. Native code calls the
 * public login, payment, gift and exit methods. Each of those hands the SDK an anonymous callback
 * that turns the result into a ZMGameNative call. destroy detaches the activity listener.
 */
package com.zallarix.zmgame;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.sdk.channel.compat.utils.RoleInfo;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.callback.IDoneCallback;
import com.zallarix.zmgamesdk.account.callback.IGameCallback;
import com.zallarix.zmgamesdk.account.callback.IGameExitCallback;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.archive.callback.IArchiveGameCallBack;
import com.zallarix.zmgamesdk.core.ad.callback.IRewardCallback;
import com.zallarix.zmgamesdk.core.gifts.IGetGiftStatus;
import com.zallarix.zmgamesdk.param.SDKParams;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;
import com.selrarix.base.IActivityListener;
import com.selrarix.gameframework.GameActivity;

import java.io.File;
import java.util.Arrays;

public class ZMGame implements IActivityListener, IGameCallback, IArchiveGameCallBack, IRewardCallback
{
    private long 			m_nativeInstance = 0;
    private GameActivity 	m_gameActivity = null;
    /**
     * Product id set only in the constructor. It is used for the float-button purchase at init and
     * for every checkPay and showPay request.
     */
    private String			m_productName = "";
    
    public ZMGame(long nativeInstance, GameActivity activity)
    {
        String productName = "m2csm.android.activation";
        m_nativeInstance = nativeInstance;
        m_gameActivity = activity;
        m_productName = productName;
        
        int projectId = 312;
        String projectName = "m2csm";
        // These getters read m_gameActivity, so they only work after the field is assigned above.
        // getExternalFilesDir creates each folder when needed, but it returns null while shared
        // storage is unavailable.
        String crashDir = getAbsoluteCrashDirectory();
        String logDir = getAbsoluteLogDirectory();
        String saveDir = getAbsoluteSaveDirectory();
        // The listener is registered before SDK init, so activity events are forwarded from now
        // on. destroy removes it again.
        m_gameActivity.addActivityListener(this);	
        // A failed init is only printed. The constructor still goes on to native onCreate, so
        // native code receives the bridge either way.
        try 
        {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("key_project_id", projectId);
            sdkParams.put("key_project_name", projectName);
            sdkParams.put("key_log_crash_dir", crashDir);
            sdkParams.put("key_log_normal_dir", logDir);
            // The same object is the game callback and the archive callback. That is why
            // onGameLogin, onGameLogout, onGameClose and onArchiveDownloadSuccess all arrive on
            // this class.
            sdkParams.put("key_game_callback", this);
            sdkParams.put("key_archive_path", saveDir);
            sdkParams.put("key_archive_game_callback", this);
            sdkParams.put("key_float_button_buy_product", productName);
            sdkParams.put("key_zm_auth_support", Boolean.valueOf(true));
            Log.w("keen", "defaultSDK.initSDK");
            ZMGameSDK.defaultSDK().initSDK(m_gameActivity, sdkParams);
            // Rewards are routed to onReward once registration happens here, after initSDK.
            ZMGameSDK.defaultSDK().registerRewardCallback(this);
            Log.w("keen", "defaultSDK.initSDK.end");
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        Log.w("keen", "[zmgame] crashDir: " + crashDir);
        Log.w("keen", "[zmgame] logDir: " + logDir);
        // This runs last, so native code only gets the bridge after SDK setup has been attempted
        // and the listener is in place.
        ZMGameNative.onCreate(this);
    }
    
    public void destroy()
    {
        m_gameActivity.removeActivityListener(this);
    }
    
 	@Override
	public void onGameLogin(IDoneCallback callback) 
	{
		// Native code is told first, then the SDK is acknowledged through onDone. A null callback
		// skips the acknowledgement.
		Log.w("keen", "[zmgame] onGameLogin");
		
		ZMGameNative.onLogin();
		
		if (callback != null)
		{
			 callback.onDone();
		}
	}

	@Override
	public void onGameLogout(IDoneCallback callback) 
	{
		Log.w("keen", "[zmgame] onGameLogout");
		// Same order as login: notify native, then acknowledge when a callback was given.
		ZMGameNative.onLogout();
		if (callback != null)
		{
			 callback.onDone();
		}
	}

	@Override
	public void onArchiveDownloadSuccess(IDoneCallback callback) 
	{
		Log.w("keen", "[zmgame] onArchiveDownloadSuccess");
		// The archive lives in the save directory passed as key_archive_path, and native code
		// reloads on this signal.
		ZMGameNative.onArchiveDownloadSuccess();
		if (callback != null)
		{
			 callback.onDone();
		}
	}
    
    @Override
    public void onGameClose(IDoneCallback callback)
    {
        // Nothing is forwarded to native code and callback.onDone is never called here.
        Log.w("keen", "[zmgame] onGameClose");
    }

	@Override
	public void onStart() 
	{
	}

	@Override
	public void onStop() 
	{
	}
	
	@Override
	public void onDestroy()
	{
	}
	
	@Override
	public void onResume()
	{
		// Resume and pause are passed on to the SDK lifecycle so its overlays track the activity.
		ZMGameSDK.defaultSDK().getLifecycle().onResume();
	}
	
	@Override
	public void onPause()
	{
		ZMGameSDK.defaultSDK().getLifecycle().onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The SDK's return value tells the activity whether the key was consumed.
		return ZMGameSDK.defaultSDK().getLifecycle().onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return ZMGameSDK.defaultSDK().getLifecycle().dispatchTouchEvent(ev);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ZMGameSDK.defaultSDK().getLifecycle().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ZMGameSDK.defaultSDK().getLifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	//领取奖励
	@Override
	public void onReward(String prizeNo, int amount)
	{
		Log.w("keen", "defaultSDK.onReward");
		// The prize number and amount reach native code unchanged.
		ZMGameNative.onRewardItem(prizeNo, amount);
	}
	
	//1、自动登录
    public void autoLogin()
    {
        Log.w("keen", "defaultSDK.autoLogin");
        ZMGameSDK.defaultSDK().autoLogin(new ILoginCallback()
        {
            @Override
            public void onSuccess() 
            {
                Log.w("keen", "defaultSDK.autoLogin.onSuccess");
                ZMGameNative.onAutoLoginSuccess();
            }
            @Override
            public void onFail(int command)
            {
                // Failure code 1 means no stored account and goes to its own native callback.
                // Every other code is passed to onAutoLoginFail with its value.
                if (command == 1)
                {
                    Log.w("keen", "defaultSDK.autoLogin.onNoAccount");
                    ZMGameNative.onAutoLoginNoAccount();
                }
                else
                {
                    Log.w("keen", "defaultSDK.autoLogin.onFail");
                    ZMGameNative.onAutoLoginFail(command);
                }
            }
        });
    }
    
    //2、游客登陆
    public void guestLogin()
    {
        Log.w("keen", "defaultSDK.guestLogin");
        ZMGameSDK.defaultSDK().visitorLogin(new ILoginCallback()
        {
            @Override
            public void onSuccess() 
            {
                Log.w("keen", "defaultSDK.guestLogin.onSuccess");
                ZMGameNative.onGuestLoginSuccess();
            }
            @Override
            public void onFail(int command) 
            {
                Log.w("keen", "defaultSDK.guestLogin.onFail");
                // The SDK failure code goes to native code as given.
                ZMGameNative.onGuestLoginFail(command);
            }
        });
        Log.w("keen", "defaultSDK.guestLogin.end");
    }
  
    //3、ZM账号登录
    public void zmLogin()
    {
        Log.w("keen", "defaultSDK.zmLogin");
        ZMGameSDK.defaultSDK().zmLogin(new ILoginCallback()
        {
            @Override
            public void onSuccess() 
            {
                Log.w("keen", "defaultSDK.zmLogin.onSuccess");
                ZMGameNative.onZMLoginSuccess();
            }
            @Override
            public void onFail(int command) 
            {
                Log.w("keen", "defaultSDK.zmLogin.onFail");
                // Same routing as guest login, but through the ZM account entry points.
                ZMGameNative.onZMLoginFail(command);
            }
        });
        Log.w("keen", "defaultSDK.zmLogin.end");
    }
    
    //4、检查支付
    public void startCheckPayment()
    {
        Log.w("keen", "defaultSDK.startCheckPayment");
        ICheckPayCallback cb = new ICheckPayCallback()
        {
            @Override
            public void onCheckPayResult(int payCheckResult)
            {
                // Result codes are mapped as 0 to success, 1 to failure and 2 to error. Any other
                // value falls to default, and native code hears nothing.
                switch (payCheckResult) 
                {
                case 0:
                    Log.w("keen", "defaultSDK.startCheckPayment.onPaySuccess");
                    ZMGameNative.onPaySuccess();
                    break;
                case 1:
                    Log.w("keen", "defaultSDK.startCheckPayment.onPayFailed");
                    ZMGameNative.onPayFail();
                    break;
                case 2:
                    Log.w("keen", "defaultSDK.startCheckPayment.onPayFailed");
                    ZMGameNative.onPayError();
                    break;
                default:
                    break;
                }
            }
        };
        ZMGameSDK.defaultSDK().checkPay( m_productName, cb);
        Log.w("keen", "defaultSDK.startCheckPayment.end");
    }
    
    //4、显示支付
    public void startShowPayment()
    {
        Log.w("keen", "defaultSDK.startShowPayment");
        IPayCallback cb = new IPayCallback()
        {
            @Override
            public void onPaySuccess() 
            {
                Log.w("keen", "defaultSDK.startShowPayment.onPaySuccess");
                ZMGameNative.onPaySuccess();
            }
            @Override
            public void onPayFailed() 
            {
                Log.w("keen", "defaultSDK.startShowPayment.onPayFailed");
                ZMGameNative.onPayFail();
            }
        };
        // Unlike checkPay, showPay only reports success or failure, so onPayError is never reached
        // from here.
        ZMGameSDK.defaultSDK().showPay( m_productName, cb);
        Log.w("keen", "defaultSDK.startShowPayment.end");
    }

	//5、游戏礼包
	public void startCheckGift()
	{
		Log.w("keen", "defaultSDK.startCheckGift");
		IGetGiftStatus callback = new IGetGiftStatus()
		{
			@Override
			public void onSuccess()
			{
				Log.w("keen", "defaultSDK.startCheckGift.onGiftSuccess");
				ZMGameNative.onGiftSuccess();
			}

			@Override
			public void onFail(int command)
			{
				Log.w("keen", "defaultSDK.startCheckGift.onGiftFail");
				// The SDK failure code is dropped, so native code learns only that the check
				// failed.
				ZMGameNative.onGiftFail();
			}
		};
		ZMGameSDK.defaultSDK().getGiftsStatus(callback);
		Log.w("keen", "defaultSDK.startCheckGift.end");
	}


	//6、ZMBox状态
	public void startCheckZMBox()
	{
		Log.w("keen", "defaultSDK.startCheckZMBox");
		// The gift-status callback type is reused for the web status query. As with gifts, the
		// failure code is not forwarded.
		IGetGiftStatus cb = new IGetGiftStatus() {
			@Override
			public void onSuccess() {
				Log.w("keen", "defaultSDK.startCheckZMBox.onZMBoxSuccess");
				ZMGameNative.onZMBoxSuccess();
			}

			@Override
			public void onFail(int i) {
				Log.w("keen", "defaultSDK.startCheckZMBox.onZMBoxFail");
				ZMGameNative.onZMBoxFail();
			}
		};
		ZMGameSDK.defaultSDK().getZMWebStatus(cb);
		Log.w("keen", "defaultSDK.startCheckZMBox.end");
	}
	public void setCanHandleAchive(boolean boolean1) {
		// The flag is passed to the SDK as is.
		ZMGameSDK.defaultSDK().setArchiveEnable(boolean1);
	}
	
	public boolean isInitSensitiveWordFinish()
	{
		return ZMGameSDK.defaultSDK().isInitSensitiveWordFinish();
	}
	
	public boolean checkSensitiveWordByAllLib( String word )
	{
		return ZMGameSDK.defaultSDK().checkSensitiveWordByAllLib(word);
	}
	
	//SDK所需目录
	public String getAbsoluteSaveDirectory()
	{
		// Each getter returns an app-specific external folder named save, log or crash.
		return  m_gameActivity.getExternalFilesDir("save").getAbsolutePath();
	}
	public String getAbsoluteLogDirectory()
	{
		return m_gameActivity.getExternalFilesDir("log").getAbsolutePath();
	}	
	public String getAbsoluteCrashDirectory()
	{
		return m_gameActivity.getExternalFilesDir("crash").getAbsolutePath();
	}
	
	/**
	 * Keeps the 8 log files whose paths sort last and deletes the rest. Arrays.sort orders File
	 * objects by pathname. For example, with 11 files, indices 0 to 2 are deleted and 3 to 10 are
	 * kept. With 8 or fewer files, nothing is touched.
	 */
	public void clearLogDirectory()
	{
		String logDir = getAbsoluteLogDirectory();
		File logFileDir = new File(logDir);
		File[] files = logFileDir.listFiles();
		int saveNum = 8;
		if (files.length > saveNum) 
		{
			Arrays.sort(files);
			for (int i = 0; i < files.length - saveNum; i++) 
			{
				Log.d("keen", "delete LogFile:" + files[i].getName());
				// The boolean result of delete is not checked, so a file that cannot be removed is
				// skipped silently.
				files[i].delete();
			}
		}
	}
	
	//setAchievement
	public void setAchievement(String achievementId,int percent)
	{
		// The percent goes to the SDK unchanged. Success is ignored and a failure code is only
		// logged.
		ZMGameSDK.defaultSDK().setAchievement(achievementId,percent,new ISetAchievementCallback() {

			@Override
			public void onSuccess(int arg0) {
			}

			@Override
			public void onFail(int arg0) {
				Log.w("keen", "defaultSDK.setAchievement.onFail(" + arg0 + ")");
			}
		});
		
	}


	public void setShowRaffle(boolean bool) {
		ZMGameSDK.defaultSDK().setShowRaffle(bool);

	}


	public boolean getZMGiftsStatus() {
		return ZMGameSDK.defaultSDK().getZMGiftsStatus();
	}


	public boolean getBindPhoneGiftsStatus() {
		return ZMGameSDK.defaultSDK().getBindPhoneGiftsStatus();
	}


	public boolean checkShowShop() {
		return ZMGameSDK.defaultSDK().checkShowShop();
	}

	public void uploadRoleInfo(String id, String level, String name)
	{
		// The method takes id, level, name, but RoleInfo is built as id, name, level, so the two
		// are swapped at this point.
		RoleInfo roleInfo = new RoleInfo(id, name, level);
		ZMGameSDK.defaultSDK().uploadRoleInfo(roleInfo);
		Log.w("keen", "ZMGameSDK.uploadRoleInfo(" + id + ", " + name + ", " + level + ")");
	}
	
	public void startExit()
	{
		Log.w("keen", "ZMGameSDK.onExit");
		ZMGameSDK.defaultSDK().onExit(new IGameExitCallback() 
		{
			@Override
			public void onShowGameFinish(int code) 
			{
				// Exit codes map as 1 to exit confirmed and 0 to cancelled. Both -1 and any other
				// value resume the game through onExitInGame.
				if (code == 1)
				{
					ZMGameNative.onExitSuccess();
				}
				else if (code == 0)
				{
					ZMGameNative.onExitCancel();
				}
				else if (code == -1)
				{
					ZMGameNative.onExitInGame();
				}
				else
				{
					ZMGameNative.onExitInGame();
				}
			}    	
        });
	}
	
	public void notifyExit()
	{
		Log.w("keen", "ZMGameSDK.exit");
		// Unlike startExit, this call passes no callback, so native code gets no result from it.
		ZMGameSDK.defaultSDK().exit();
	}
	
	public boolean isTrialEvent()
	{
		// A trial event is reported whenever the SDK is in taste mode.
		return ZMGameSDK.defaultSDK().isTasteMode();
	}
}
