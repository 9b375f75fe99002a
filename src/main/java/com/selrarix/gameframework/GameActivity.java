/*
 * Hosts a native game engine inside an Android activity: onCreate prepares the splash layout and
 * loads the native library, and startGame, which must run afterwards, creates the native framework
 * handle, audio, view, gamepad input, game thread and a hidden text-input widget. Lifecycle, key,
 * touch, surface and memory events are turned into Native calls, either made directly or queued
 * onto the game thread, and most are skipped while m_gameThread is still null. Pause and resume
 * share m_pauseSemaphore so that a queued pause callback parks the game thread until the next
 * resume. Registered IActivityListener objects see lifecycle, key, touch and result events before
 * the activity's own handling, and the static s_instance lets static helpers reach the current
 * activity.
 */
package com.selrarix.gameframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.selrarix.base.IActivityListener;
import com.selrarix.base.INativeCallback;
import com.selrarix.base.IPreferences;
import com.selrarix.input.GamepadSystem;

import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;

public class GameActivity extends Activity implements IPreferences, Choreographer.FrameCallback {
    /**
     * Name of the SharedPreferences file behind every IPreferences getter and setter below.
     */
    final String PREFS_FILE = "userprefs";
    /**
     * Set in onCreate and cleared in onDestroy; the static save, log, system-info and memory
     * helpers read the activity through it.
     */
    protected static GameActivity s_instance = null;

    RelativeLayout m_splashscreenLayout = null;
    GameThread m_gameThread;
    Semaphore m_pauseSemaphore;
    /**
     * Handle returned by Native.create in startGame and passed back to nearly every Native call;
     * it is only meaningful after startGame, which is why callers check m_gameThread first.
     */
    protected long m_gameFramework;
    Handler m_uiHandler;
    AudioPlayer m_audioPlayer;
    MusicPlayer m_musicPlayer;
    GameView m_view;
    /**
     * Stays null until startGame builds it, so setKeyboardInput guards against null, while
     * showKeyboard, hideKeyboard and getKeyboardInput assume startGame has already run.
     */
    TextInputWidget m_textInputWidget = null;
    TextInputNative m_textInputNative = null;
    GamepadSystem m_gamepadSystem;
    String m_inputText;
    /**
     * Cleared by setKeyboardInput and set again once the UI thread has copied the text into the
     * widget; while it is false, getKeyboardInput returns m_inputText instead of reading the
     * widget.
     */
    boolean m_useTextInputWidgetText = true;

    /**
     * Tracks the keep-screen-on state chosen through setScreenModeNoSleep and
     * setScreenModeDefault, so repeated calls post to the UI thread only when the mode actually
     * changes.
     */
    boolean m_isDefaultScreenMode = true;
    /**
     * Starts true and is only cleared in onResume; onBackPressed reads it to choose between
     * sending the activity to the back and passing the press to native code.
     */
    boolean m_isPaused = true;
    private String m_confirmExitMessage = "Exit App?";
    private Toast m_exitGracePeriodToast = null;
    private LinkedList<IActivityListener> m_activityListeners;

    GameNetwork m_network;
    String m_obbFileName = "";

    public Handler getHandler() {
        return m_uiHandler;
    }

    public Surface getSurface() {
        return m_view.getHolder().getSurface();
    }

    public INativeCallback getNativeCallbacks() {
        return m_gameThread;
    }

    /**
     * Returns null here, so callers get no alarm creator unless a subclass overrides this method.
     */
    public AlarmCreator getAlarmCreator() {
        return null;
    }

    /**
     * Hook that onCreate calls with the splash layout; startGame later adds that layout on top of
     * the game view, so whatever is placed in it covers the game until hideSplashscreen runs.
     */
    protected void setupSplashscreen(RelativeLayout layout) {
    }

    protected void hideSplashscreen() {
        // remove the splashscreen layout from its parent on the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both null checks make repeated calls harmless: the field is cleared after the
                // first removal, and a layout that was never attached to a parent is left alone.
                if (m_splashscreenLayout != null) {
                    final ViewGroup parent = (ViewGroup) m_splashscreenLayout.getParent();
                    if (parent != null) {
                        parent.removeView(m_splashscreenLayout);
                        m_splashscreenLayout = null;
                    }
                }
            }
        });
    }

    /**
     * Hook called by startGame after the widget is created, but before IME_ACTION_DONE and the
     * editor listener are applied, so those two settings replace anything this hook sets for them.
     */
    protected void configureTextInput(TextInputWidget a_textInputWidget) {
    }

    public GamepadSystem getGamepadSystem() {
        return m_gamepadSystem;
    }

    public GameView getGameView() {
        return m_view;
    }

    /**
     * Launches the home screen as a new task and then finishes this activity, so the user ends up
     * on the launcher rather than on a previous activity.
     */
    public void exitActivity() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }

    protected void setObbFileName(String obbFileName) {
        m_obbFileName = obbFileName;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Published before startGame runs, so the static helpers can work during startup as well.
        s_instance = this;

        m_uiHandler = new Handler();
        m_network = new GameNetwork(this);

        m_splashscreenLayout = new RelativeLayout(this);
        m_uiHandler = new Handler();
        m_network = new GameNetwork(this);
        m_activityListeners = new LinkedList<IActivityListener>();

        m_splashscreenLayout = new RelativeLayout(this);
        setupSplashscreen(m_splashscreenLayout);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Loads the native side here, before any other Native call; startGame relies on this when
        // it calls Native.create.
        Native.load();
    }

    /**
     * Must run after onCreate, which creates the splash layout and loads the native library. A
     * missing package entry for this app is turned into a RuntimeException, since native creation
     * needs the APK path from appInfo.sourceDir.
     */
    protected void startGame() {
        PackageManager packMngr = getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = packMngr.getApplicationInfo(getPackageName(), 0);
        } catch (NameNotFoundException e) {
            throw (new RuntimeException( "Unable to locate APK path" ));
        }

        String hostAddress = "";
        Bundle extras = this.getIntent().getExtras();
        // The "hostaddress" intent extra is optional; without extras or that key, native code
        // receives an empty string.
        if (extras != null) {
            if (extras.containsKey( "hostaddress" )) {
                hostAddress = extras.getString( "hostaddress" );
            }
        }

        String savegameDir = getFilesDir().getAbsolutePath();
        String cacheDir = getCacheDir().toString();
        // Native code receives the runtime class in slash form. For example,
        // "com.selrarix.gameframework.GameActivity" becomes
        // "com/selrarix/gameframework/GameActivity". For a subclass, the subclass name is used.
        String className = getClass().getCanonicalName().replace( ".", "/" );

        // Every later Native call depends on this handle, so the audio player, view and game
        // thread are all built after it.
        m_gameFramework = Native.create(this, className, appInfo.sourceDir, m_obbFileName, savegameDir,
                cacheDir, hostAddress);


        m_musicPlayer = new MusicPlayer(this);

        // The audio player is built around the native handle and started at once, before the game
        // thread exists.
        m_audioPlayer = new AudioPlayer(m_gameFramework);
        m_audioPlayer.start();

        m_view = new GameView(this);
        // The game view becomes the content view; the splash layout and the text widget are later
        // stacked above it with addContentView.
        setContentView(m_view);

        // Gamepad manager
        final InputManager inputManager = getSystemService(InputManager.class);
        m_gamepadSystem = new GamepadSystem(inputManager);

        // Registers the gamepad system for device add and remove notifications; onDestroy
        // unregisters it with the same object.
        inputManager.registerInputDeviceListener(m_gamepadSystem, null);

        addContentView(m_splashscreenLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // Disable automatic creation of soft input widget
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // disable status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sustained performance mode exists only from API level 24, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 24) {
            getWindow().setSustainedPerformanceMode(true);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Passes the horizontal and vertical physical dpi of the default display to native code,
        // so sizes can be converted between pixels and physical units.
        com.selrarix.gameframework.Native.setScreenDpi(m_gameFramework, metrics.xdpi, metrics.ydpi);

        hideSystemUi();

        // Starts below zero: if the game thread starts before the first onResume, that resume's
        // release brings the count from -1 to 0, so the acquire in a later pause callback blocks
        // the game thread until the following onResume releases a permit.
        m_pauseSemaphore = new Semaphore(-1);
        m_gameThread = new GameThread(this);
        m_gameThread.start();

        // Created after the game thread because getNativeCallbacks returns m_gameThread; built
        // earlier, it would receive null.
        m_textInputNative = new TextInputNative(getNativeCallbacks());
        m_textInputWidget = new TextInputWidget(m_view.getContext(), m_textInputNative);
        m_textInputWidget.setFocusableInTouchMode(true);
        // The widget stays invisible until showKeyboard sizes it and makes it visible.
        m_textInputWidget.setVisibility(View.INVISIBLE);

        configureTextInput(m_textInputWidget);

        m_textInputWidget.setImeOptions(EditorInfo.IME_ACTION_DONE);

        m_textInputWidget.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.w("keen", "onEditorAction actionId = " + actionId);
                // Only the Done action confirms the input to native code; returning false leaves
                // the action unconsumed, so the widget's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.w("keen", "Native.confirmVirtualKeyboardInput();");
                    Native.confirmVirtualKeyboardInput();
                }
                return false;
            }
        });

        // use RelativeLayout params for the text input widget
        LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addContentView(m_textInputWidget, relativeLayoutParams);

        // Registers doFrame, which re-posts itself each time, so native code receives a call on
        // every display frame until onDestroy removes the callback.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void onDestroy() {
        Log.d("keen", "[GameActivity] onDestroy");

        // Stops the frame callback first, so doFrame cannot reach native code while the framework
        // is being torn down.
        Choreographer.getInstance().removeFrameCallback(this);

        for (IActivityListener i : m_activityListeners) {
            i.onDestroy();
        }

        s_instance = null;

        if (m_pauseSemaphore != null) {
            // Adds a permit so that a game thread parked in the pause callback's acquire can
            // continue and take part in destroyGameAndWait.
            m_pauseSemaphore.release();
        }

        if (m_gameThread != null) {
            // The native framework is destroyed only after the game thread has finished, so the
            // thread never uses a destroyed handle; the audio player is released after that.
            m_gameThread.destroyGameAndWait();
            m_gameThread = null;

            Native.destroy(m_gameFramework);
            m_audioPlayer.release();
        }

        if (m_gamepadSystem != null) {
            final InputManager inputManager = getSystemService(InputManager.class);
            inputManager.unregisterInputDeviceListener(m_gamepadSystem);
            m_gamepadSystem = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d("keen", "[GameActivity] onStart");

        super.onStart();

        for (IActivityListener i : m_activityListeners) {
            i.onStart();
        }
    }

    @Override
    protected void onStop() {
        Log.d("keen", "[GameActivity] onStop");

        super.onStop();

        for (IActivityListener i : m_activityListeners) {
            i.onStop();
        }
    }

    @Override
    protected void onPause() {
        Log.d("keen", "[GameActivity] onPause");

        // Set before the pause work is queued, so a back press that arrives in between already
        // takes the paused path.
        m_isPaused = true;

        if (m_gameThread != null) { // null can happen if game enters background before init finished
            // Runs on the game thread: it pauses music, audio and text input and then pauses
            // native code, then blocks that thread on the semaphore until onResume releases it.
            m_gameThread.queueCallback(new Runnable() {
                @Override
                public void run() {
                    m_musicPlayer.onPause();
                    m_audioPlayer.onPause();
                    m_textInputNative.onKeyboardClosed();
                    Native.onPause(m_gameFramework);

                    try {
                        m_pauseSemaphore.acquire();
                    } catch (InterruptedException e) {
                    }
                }
            });
        }

        for (IActivityListener i : m_activityListeners) {
            i.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("keen", "[GameActivity] onResume");

        // Cleared before any other work, so back presses from now on go to native code again.
        m_isPaused = false;

        super.onResume();

        if (m_gameThread != null) { // null can happen if game enters background before init finished
            // Hides the system bars again, because they can come back while the activity is in the
            // background.
            hideSystemUi();

            // Queued before the semaphore is released, so when the paused game thread wakes up
            // this resume callback is already waiting in its queue.
            m_gameThread.queueCallback(new Runnable() {
                @Override
                public void run() {
                    m_musicPlayer.onResume();
                    m_audioPlayer.onResume();
                    Native.onResume(m_gameFramework);
                }
            });

            m_pauseSemaphore.release();
        }

        for (IActivityListener i : m_activityListeners) {
            i.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("keen", "[GameActivity] onSaveInstanceState");

        super.onSaveInstanceState(outState);

        if (m_gameThread != null) { // null can happen if game enters background before init finished
            Native.onSaveInstanceState(m_gameFramework);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("keen", "[GameActivity] onWindowFocusChanged " + hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Listeners get the first chance; the first one that returns true consumes the key, and
        // later listeners and the activity never see it.
        for (IActivityListener i : m_activityListeners) {
            if (i.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        // The menu key goes to native code only once the game thread exists; before that it falls
        // through to the gamepad system and the default handler.
        if (m_gameThread != null && keyCode == KeyEvent.KEYCODE_MENU) {
            Native.handleMenuButton(m_gameFramework);
            return true;
        } else if (m_gamepadSystem != null && m_gamepadSystem.onKey(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A listener that returns true consumes the touch before normal dispatch, so the view tree
        // and onTouchEvent never see it.
        for (IActivityListener i : m_activityListeners) {
            if (i.dispatchTouchEvent(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLowMemory() {
        if (m_gameThread != null) {
            Native.traceError("Low memory Warning received\n");
            Native.memoryWarningReceived(m_gameFramework);
        }
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int iLevel) {
        // Every trim level is reported to native code the same way as onLowMemory, with the level
        // only appearing in the trace message.
        if (m_gameThread != null) {
            Native.traceError("onTrimMemory( " + iLevel + " ) received\n");
            // Currently identical treatment
            Native.memoryWarningReceived(m_gameFramework);
        }
        super.onTrimMemory(iLevel);
    }

    @Override
    public void onBackPressed() {
        Log.d("keen", "[GameActivity] onBackPressed");

        // While paused, the press just moves the task to the back; once running, native code
        // decides what back means, and a press before startGame has created the game thread is
        // ignored.
        if (m_isPaused) {
            moveTaskToBack(false);
        } else if (m_gameThread != null) {
            m_gameThread.queueCallback(new Runnable() {
                @Override
                public void run() {
                    Native.handleBackButton(m_gameFramework);
                }
            });
        }
    }

    public void addActivityListener(IActivityListener listener) {
        m_activityListeners.add(listener);
    }

    public void removeActivityListener(IActivityListener listener) {
        m_activityListeners.remove(listener);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        for (IActivityListener i : m_activityListeners) {
            i.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityListener i : m_activityListeners) {
            i.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Implements a two-press exit: the first call shows the confirm toast and keeps it in
     * m_exitGracePeriodToast for 2000 ms, and a second call within that time finds the toast,
     * cancels it and sends the task to the back 50 ms later.
     */
    public void handleUnhandledBackButton() {
        Log.d("keen", "[GameActivity] handleUnhandledBackButton, toast:" + m_exitGracePeriodToast);

        if (m_exitGracePeriodToast != null) {
            m_exitGracePeriodToast.cancel();
            m_exitGracePeriodToast = null;

            // delay exit 50ms
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveTaskToBack(false);
                }
            }, 50);

        } else {
            m_exitGracePeriodToast = Toast.makeText(GameActivity.this, m_confirmExitMessage, Toast.LENGTH_SHORT);
            m_exitGracePeriodToast.show();

            // Clears the toast after 2000 ms, matching the length of the grace period; if a second
            // press has already cleared the field, this runnable does nothing.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m_exitGracePeriodToast != null) {
                        m_exitGracePeriodToast.cancel();
                        m_exitGracePeriodToast = null;
                    }
                }
            }, 2000);
        }
    }

    public long getGameFramework() {
        return m_gameFramework;
    }

    /**
     * Needs a live activity, since it reads s_instance with no null check; the directory is the
     * "save" folder in the app's external files area.
     */
    public static String getAbsoluteSaveFileDirectory() {
        return s_instance.getExternalFilesDir("save").getAbsolutePath();
    }

    public static String getAbsoluteLogFileDirectory() {
        return s_instance.getExternalFilesDir("log").getAbsolutePath();
    }

    /**
     * The codes run from 0 to 6: locale, OS release, manufacturer plus model, country, CPU
     * architecture, app version name and time-zone offset; any other code returns a fixed fallback
     * string.
     */
    public static String getSystemInfo(int iInfo) {
        switch (iInfo) {
            case 0:
                return Locale.getDefault().toString();
            case 1:
                return android.os.Build.VERSION.RELEASE;
            case 2:
                return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            case 3:
                return Locale.getDefault().getCountry();
            case 4:
                return System.getProperty("os.arch");
            case 5:
                // Without a live activity, or if the package cannot be found, the version falls
                // back to "unknown".
                if (s_instance != null) {
                    PackageManager manager = s_instance.getPackageManager();
                    try {
                        PackageInfo info = manager.getPackageInfo(s_instance.getPackageName(), 0);
                        return info.versionName;
                    } catch (NameNotFoundException e) {
                    }
                }
                return "unknown";
                
            case 6:
                // Integer division by 3600000 ms gives whole hours truncated toward zero, for
                // example an offset of +5:30 (19800000 ms) gives "5" and -3:30 gives "-3";
                // daylight saving is not included in a raw offset.
                return "" + (TimeZone.getDefault().getRawOffset() / 3600000);

            default:
                return "unknown system info";
        }

    }

    /**
     * Callable from any thread; all view work is posted to the UI thread. iX, iY, iWidth, iHeight
     * and iFontSize are in pixels.
     */
    public void showKeyboard(final int iMaxCharacterCount, final String sAllowedChars, final boolean bMultiLine,
                             final boolean bAutoCorrect, final boolean bShowWidget, final int iFontSize, final int iTextColor, final int iBackgroundColor, final int iX, final int iY, final int iWidth,
                             final int iHeight) {
        // must be run in ui thread because it operates on Views
        runOnUiThread(new Runnable() {
            public void run() {
                // Filters are set first, so the length and allowed-character limits apply to text
                // the user types from this point on.
                m_textInputWidget.setFilters(iMaxCharacterCount, sAllowedChars, bAutoCorrect);

                FrameLayout.LayoutParams params = null;
                if (bShowWidget) {
                    params = new FrameLayout.LayoutParams(iWidth, iHeight);
                    params.leftMargin = iX;
                    params.topMargin = iY;
                } else // note that keyboard is still shown but widget is just moved to topleft position with 0 width and height to hide it visually
                {
                    // A 0 by 0 layout still lets the widget take focus and receive soft keyboard
                    // input while showing nothing on screen.
                    params = new FrameLayout.LayoutParams(0, 0);
                }

                m_textInputWidget.setLayoutParams(params);
                m_textInputWidget.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
                m_textInputWidget.setSingleLine(!bMultiLine);
                m_textInputWidget.setVisibility(View.VISIBLE);
                m_textInputWidget.setTextColor(iTextColor);
                m_textInputWidget.setBackgroundColor(iBackgroundColor);
                // The widget must hold focus before showSoftInput is called, since the keyboard is
                // requested for this particular view.
                m_textInputWidget.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(m_textInputWidget, 0);
            }
        });
    }

    public void hideKeyboard() {
        // must be run in ui thread because it operates on Views
        runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(m_textInputWidget.getWindowToken(), 0);

                // Hidden again rather than removed, so the next showKeyboard can reuse the same
                // widget.
                m_textInputWidget.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Returns the widget text, or m_inputText while a setKeyboardInput update is still waiting for
     * the UI thread. Line feeds become carriage returns, so "a\nb" is returned as "a\rb".
     */
    public String getKeyboardInput() {
        String inputString = m_textInputWidget.getText().toString();

        // ignore cpp encoded text if widget text should be used
        if (!m_useTextInputWidgetText) {
            inputString = m_inputText;
        }

        return inputString.replace( "\n", "\r" );
    }

    public void setKeyboardInput(final String newText) {
        // The text is stored and the flag cleared at once on the caller's thread, so
        // getKeyboardInput already returns the new text before the UI thread has updated the
        // widget.
        m_inputText = newText;
        m_useTextInputWidgetText = false;

        if (m_textInputWidget != null)
        {
            runOnUiThread(new Runnable() {
                public void run() {
                    Editable editabletext = m_textInputWidget.getText();

                    editabletext.clear();
                    editabletext.append(m_inputText);
                    // Puts the cursor after the last character, so further typing continues at the
                    // end of the new text.
                    Selection.setSelection(editabletext, editabletext.length());

                    // Switches back to reading the widget only after the widget holds the new
                    // text.
                    m_useTextInputWidgetText = true;
                }
            });
        }
    }

    public boolean isConnectedToWifi() {
        return m_network.isConnectedToWifi();
    }

    @Override
    public boolean isPreferenceSet(String key) {
        // Mode 0 is private mode, so only this app reads and writes the "userprefs" file.
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);

        return settings.contains(key);
    }

    @Override
    public void setPreference(String key, String value) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Each setter writes a single key per call; a key that already exists is overwritten.
        editor.putString(key, value);
        editor.commit();
        editor.apply();
    }

    @Override
    public void setPreference(String key, float value) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
        editor.apply();
    }

    @Override
    public void setPreference(String key, boolean value) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
        editor.apply();
    }

    @Override
    public String getPreference(String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        // If the key holds a value of another type, SharedPreferences throws a ClassCastException
        // rather than returning the default; the float and boolean getters behave the same way.
        return settings.getString(key, defaultValue);
    }

    @Override
    public float getPreference(String key, float defaultValue) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        return settings.getFloat(key, defaultValue);
    }

    @Override
    public boolean getPreference(String key, boolean defaultValue) {
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
        return settings.getBoolean(key, defaultValue);
    }

    public void setScreenModeNoSleep() {
        // Because the flag starts true, the first call here posts the flag change, while
        // setScreenModeDefault does nothing until this method has been called.
        if (m_isDefaultScreenMode) {
            m_isDefaultScreenMode = false;
            m_uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    public void setScreenModeDefault() {
        if (!m_isDefaultScreenMode) {
            m_isDefaultScreenMode = true;
            m_uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    public static long getTotalMemoryInBytes() {
        // Returns 0 when no activity is alive, so callers cannot tell that case apart from a real
        // reading.
        if (s_instance == null) {
            return 0;
        } else {
            MemoryInfo mi = new MemoryInfo();
            ActivityManager activityManager = (ActivityManager) s_instance.getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            return mi.totalMem;
        }
    }

    public static long getAvailableMemoryInBytes() {
        if (s_instance == null) {
            return 0;
        } else {
            MemoryInfo mi = new MemoryInfo();
            ActivityManager activityManager = (ActivityManager) s_instance.getSystemService(ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // availMem is the memory the system currently reports as available, which changes from
            // call to call, unlike totalMem.
            return mi.availMem;
        }
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            throw new RuntimeException("Could not get app version: " + e);
        }
    }

    public String getLanguage() {
        return Locale.getDefault().toString();
    }

    public void setConfirmExitMessage(String newTitle) {
        m_confirmExitMessage = newTitle;
    }

    /**
     * The new size is applied on the game thread through its queue, so it takes effect in order
     * with other queued callbacks; changes reported before startGame are dropped.
     */
    public void onSurfaceChanged(final int format, final int width, final int height) {
        if (m_gameThread != null) { // null can happen before the game has started
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    m_gameThread.setSurfaceResolution(width, height);
                }
            };
            m_gameThread.queueCallback(r);
        }
    }

    public void onSurfaceCreated() {
        // on Android the surface is not ready during startup and is added later
        if (m_gameThread != null) {
            // Unlike onSurfaceChanged, this calls native code directly on the calling thread and
            // passes the view's current surface.
            Native.surfaceCreated(m_gameFramework, getSurface());
        }
    }

    public void onSurfaceDestroyed() {
        if (m_gameThread != null) {
            Native.surfaceDestroyed(m_gameFramework);
        }
    }

    /**
     * From KitKat on, sticky immersive mode hides the navigation bar and brings it back only
     * briefly after a swipe; older versions can only dim the bars with low-profile mode.
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Joystick and other generic motion goes to the gamepad system first; anything it does not
        // consume falls through to the default handler.
        if (m_gamepadSystem != null && m_gamepadSystem.onGenericMotion(event)) {
            return true;
        } else {
            return super.onGenericMotionEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlike onKeyDown, key releases skip the activity listeners and the menu-key check and go
        // straight to the gamepad system.
        if (m_gamepadSystem != null && m_gamepadSystem.onKey(keyCode, event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean ret = false;

        // Events are reported as consumed only once the game thread exists and the action is one
        // of those handled below; otherwise false is returned.
        if (m_gameThread != null) { // early touch events can happen before game framework initialization
            int action = event.getActionMasked();
            // For down and up actions the action index picks the pointer that changed; for
            // example, a second finger landing gives ACTION_POINTER_DOWN with index 1 and that
            // finger's id.
            int index = event.getActionIndex();
            int id = event.getPointerId(index);
            int count = event.getPointerCount();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    Native.touchStart(m_gameFramework, event.getX(index), event.getY(index), id);
                    ret = true;
                    // Each new touch hides the system bars again in case a swipe brought them
                    // back.
                    hideSystemUi();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    Native.touchEnd(m_gameFramework, id);
                    ret = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move event carries the current position of every pointer, so every one is
                    // reported, not only the pointer at the action index.
                    for (int i = 0; i < count; ++i) {
                        Native.touchMove(m_gameFramework, event.getX(i), event.getY(i), event.getPointerId(i));
                    }
                    ret = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel ends every pointer in the event, so native code gets a cancel for
                    // each active id.
                    for (int i = 0; i < count; ++i) {
                        Native.touchCancel(m_gameFramework, event.getPointerId(i));
                    }
                    ret = true;
                    break;
                default:
                    ret = false;
                    break;
            }
        }

        return ret;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (m_gameThread != null) {
            // Native vblank is signalled only once the game thread exists, but the callback is
            // always re-posted so frames keep arriving after startup.
            Native.vblankInterrupt(m_gameFramework);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
