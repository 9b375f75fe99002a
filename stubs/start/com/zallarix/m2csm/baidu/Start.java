package com.zallarix.m2csm.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selrarix.gameframework.EngineLog;
import com.selrarix.gameframework.GameActivity;
import com.selrarix.gameframework.GameThread;
import com.selrarix.gameframework.HostWebView;
import com.selrarix.gameframework.Launcher;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgame.ZMGame;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

/**
 * Starts the program under Robolectric, the Android host here, against the game servers' stand-in
 * (servers/GameServers): the manifest's launcher activity is launched with the engine stand-in
 * (stubs/native/game.c), whose lines (every call it receives but the vsync ticks) it prints. Then
 * it takes the steps of -Dcalls in order: a ZMGame call as the engine makes it on the game thread
 * ("name:arg,arg"), a player's tap ("tap:viewId") or typing ("type:viewId,text") on the SDK's
 * screen; between them the main looper and the network run. It prints the SDK's top page, dialogs
 * and toasts as they change. The player answers each permission request the host shows: allows
 * it, but the permissions named by "deny:permission" steps, which the player denies from the
 * launch on. The player's account PLAYER / PASSWORD is in the stand-in's table.
 * Run with: mvn -q test-compile exec:exec@start -Dcalls="guestLogin startCheckPayment"
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class Start {
    static final String PLAYER = "13812345678";
    static final String PASSWORD = "secret1";
    private GameActivity game;
    private long clock = System.currentTimeMillis();
    private String page = "(none)";
    private int toasts;
    private Dialog shownDialog;
    private int engineLines = EngineLog.mark();
    /** The permissions the player denies (the "deny:" steps), by their names or their last parts. */
    private final Set<String> denied = new HashSet<>();

    @Test
    public void launch() throws Exception {
        try (GameServers servers = GameServers.start()) {
            servers.pointSdkAtIt();
            // The player's account, made before this run: what a ZM login on the SDK's page types in.
            servers.accounts.add(PLAYER, PASSWORD);
            String calls = System.getProperty("calls", "").trim();
            String[] steps = calls.isEmpty() ? new String[0] : calls.split("\\s+");
            for (String step : steps) {
                if (step.startsWith("deny:")) {
                    denied.add(step.substring("deny:".length()));
                }
            }
            ActivityController<? extends GameActivity> controller = Launcher.build().setup();
            game = controller.get();
            ZMGame zm = Launcher.zmGame(game);
            // The game's notice, published before this run: the SDK shows it when a player logs in.
            servers.web.notice(SdkConfig.projectName, 0, "Servers", "These are the game servers' stand-in on 127.0.0.1.");
            settle();
            for (String step : steps) {
                if (step.startsWith("deny:")) {
                    continue;   // the player's answer, given from the launch on
                }
                System.out.println("> " + step);
                String[] args = step.contains(":") ? step.substring(step.indexOf(':') + 1).split(",", -1) : new String[0];
                if (step.startsWith("tap:")) {
                    shown(args[0]).performClick();
                } else if (step.startsWith("type:")) {
                    View field = shown(args[0]);
                    EditText text = field instanceof EditText ? (EditText) field : firstEditText(field);
                    text.requestFocus();
                    text.setText(step.substring(step.indexOf(',') + 1));
                } else {
                    engineCall(zm, step.split(":")[0], args);
                }
                settle();
            }
            controller.pause().stop().destroy();
            printEngine();
        }
    }

    /** Makes the call on the game thread, as the engine does, and prints what it returns. */
    private void engineCall(ZMGame zm, String name, String[] args) throws Exception {
        Method method = null;
        for (Method m : ZMGame.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("ZMGame has no call " + name + " taking " + args.length + " arguments");
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = MethodType.methodType(method.getParameterTypes()[i]).wrap().returnType();
            values[i] = type == String.class ? args[i] : type.getMethod("valueOf", String.class).invoke(null, args[i]);
        }
        Method call = method;
        FutureTask<Object> onGameThread = new FutureTask<>(() -> call.invoke(zm, values));
        ((GameThread) game.getNativeCallbacks()).queueCallback(onGameThread);
        await(onGameThread::isDone, name + " returned on the game thread");
        Object result = onGameThread.get();
        if (method.getReturnType() != void.class) {
            System.out.println("[zmgame] " + name + " returned " + result);
        }
    }

    /**
     * The view the player can reach: the last shown, enabled one with that id in the topmost window
     * that has one; in the game's window only the SDK's top page, which covers the pages below.
     */
    private View shown(String id) throws Exception {
        int viewId = R.id.class.getField(id).getInt(null);
        View[] found = new View[1];
        await(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                View top = windows.get(i) == game.getWindow().getDecorView() ? topPageView() : null;
                found[0] = last(top != null ? top : windows.get(i), viewId);
            }
            return found[0] != null;
        }, id + " shown and enabled");
        return found[0];
    }

    /** The view of the SDK's top page (the last in its container), or null when no page shows. */
    private static View topPageView() {
        try {
            Field container = ZMGameSDK.defaultSDK().getActMgr().getClass().getDeclaredField("container");
            container.setAccessible(true);
            ViewGroup pages = (ViewGroup) container.get(ZMGameSDK.defaultSDK().getActMgr());
            return pages == null || pages.getChildCount() == 0 ? null : pages.getChildAt(pages.getChildCount() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View last(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        View found = view.getId() == id && view.isEnabled() ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = last(((ViewGroup) view).getChildAt(i), id);
            found = child != null ? child : found;
        }
        return found;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper and the network until the condition holds, at most 30 s. */
    private void await(Supplier<Boolean> condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("not " + what + " within 30 s");
            }
            run();
        }
    }

    /** Runs the main looper and the network until the SDK's screen stayed the same for 2 s (at most 30 s). */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 2000 && System.currentTimeMillis() < end) {
            if (run()) {
                quiet = System.currentTimeMillis();
            }
        }
    }

    /**
     * Lets the main looper's clock follow the real one for a moment, has the player answer the
     * permission request the host shows, and prints what reached the engine and the SDK's top page
     * and toasts when they change.
     */
    private boolean run() throws Exception {
        Thread.sleep(20);
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
        clock = now;
        boolean changed = printEngine();
        // Activity.requestPermissions opens the host's permission screen (a request made while one
        // is open is answered at once with nothing, as on a device); the player's answer goes back
        // through the host's result path, which closes the request, so the next one is shown too.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                answerPermissions(started.intent);
                changed = true;
            }
        }
        Field pages = ZMGameSDK.defaultSDK().getActMgr().getClass().getDeclaredField("pages");
        pages.setAccessible(true);
        List<?> stack = (List<?>) pages.get(ZMGameSDK.defaultSDK().getActMgr());
        String top = stack.isEmpty() ? "(none)" : stack.get(stack.size() - 1).getClass().getSimpleName();
        if (!top.equals(page)) {
            page = top;
            System.out.println("[sdk] page: " + top);
            changed = true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            String text = texts(dialog.getWindow().getDecorView());
            if (!text.isEmpty()) {
                System.out.println("[sdk] dialog: " + text);   // a wait dialog shows none
            }
            changed = true;
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[sdk] toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            changed |= loadPages(window);
        }
        return changed;
    }

    /** The player allows the permissions the screen asks for, but denies those of the "deny:" steps. */
    private void answerPermissions(Intent screen) {
        String[] asked = screen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] answers = new int[asked.length];
        List<String> allowed = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            String permission = asked[i];
            boolean deny = denied.stream().anyMatch(d -> permission.equals(d) || permission.endsWith("." + d));
            answers[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            (deny ? refused : allowed).add(permission);
        }
        if (!allowed.isEmpty()) {
            System.out.println("[player] allows " + String.join(", ", allowed));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed.toArray(new String[0]));
        }
        if (!refused.isEmpty()) {
            System.out.println("[player] denies " + String.join(", ", refused));
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(refused.toArray(new String[0]));
        }
        shadowOf(game).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers));
    }

    /** The texts the view shows, " | " between them. */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && !child.isEmpty() ? " | " : "").append(child);
        }
        return texts.toString();
    }

    /** Loads each web view's new page as the host would ({@link HostWebView}) and prints it. */
    private static boolean loadPages(View view) {
        boolean loaded = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loaded |= loadPages(((ViewGroup) view).getChildAt(i));
        }
        String page = view instanceof WebView ? HostWebView.load((WebView) view) : null;
        if (page != null) {
            System.out.println("[sdk] web page: " + page);
        }
        return loaded || page != null;
    }

    /** Prints the engine's new lines, but the vsync ticks; true when there were any. */
    private boolean printEngine() {
        boolean printed = false;
        for (String line : EngineLog.since(engineLines)) {
            engineLines++;
            if (!line.startsWith("vblankInterrupt(")) {
                System.out.println("[engine] " + line);
                printed = true;
            }
        }
        return printed;
    }
}
