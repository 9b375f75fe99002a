/*
 * Runs login attempts one at a time through handler messages. login posts a pre-execute message,
 * preExecute starts a LoginTask whose work runs on a new thread, and that thread posts a
 * post-execute message back to the main looper. A request arriving while one runs is merged into
 * it when the account matches, or cached as pendingInfo and started once the current operation
 * finishes. Failed logins are re-sent after the retry policy's delay. curInfo, curOperation and
 * pendingInfo are shared without locks, which is why the class is meant for the main thread only.
 */
package com.zallarix.zmgamesdk.core.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallarix.zmgamesdk.core.misc.MessageLatency;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 负责管理登陆行为的执行，只能在主线程中使用
 */
public class LoginManager implements Runnable {

    /**
     * Created lazily by ensureInstance under the class lock; login and cancel both go through it.
     */
    private static LoginManager instance = null; //全局实例
    private Handler handler = null; //消息处理器
    private RetryPolicy retryPolicy = null; //失败重试控制器
    private LoginInfo curInfo = null; //当前正在处理的登陆信息
    private LoginOperation curOperation = null; //当前正在执行的登陆操作
    private LoginInfo pendingInfo = null; //缓存的登陆信息

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
    }

    public static void login(LoginInfo info) {
        ensureInstance();
        instance.sendLogin(info, 0);
    }

    public static void cancel() {
        ensureInstance();
        instance.cancelInternal();
    }


    private LoginManager() {
        //设置消息处理器
        handler = new LoginHandler(this, Looper.getMainLooper());

        //设置失败重试策略
        retryPolicy = new DefaultRetryPolicy();
    }

    /**
     * 发送登陆请求
     * @param info 登陆信息
     * @param delay 延迟时间，单位为毫秒
     */
    public void sendLogin(LoginInfo info, long delay) {
        // Removing earlier MSG_PRE_EXECUTE messages leaves only the newest request or retry
        // queued, e.g. a retry scheduled 60 s ahead is dropped when login is called again.
        Message msg = Message.obtain(null, LoginHandler.MSG_PRE_EXECUTE, info);
        handler.removeMessages(LoginHandler.MSG_PRE_EXECUTE);

        // A delay of zero or less sends at once.
        if (delay <= 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Removing queued MSG_PRE_EXECUTE messages also drops pending retries. Clearing pendingInfo
     * stops the cancelled operation's completion from starting a cached login. The running
     * operation is only flagged, and its thread still finishes.
     */
    private void cancelInternal() {
        //清除待处理的登陆请求消息
        handler.removeMessages(LoginHandler.MSG_PRE_EXECUTE);

        //清除待处理数据
        pendingInfo = null;

        //取消正在进行的任务
        if (curOperation != null) {
            // postExecute still runs after the thread ends and, when no pendingInfo is set, calls
            // onCancelled instead of onPostExecute, so no retry is scheduled.
            curOperation.cancel();
        }
    }


    /**
     * Only logs, through MessageLatency's measure of how long the message waited past its due
     * time; it does not change how the message is handled.
     */
    final void checkDelay(Message msg, int limit, String msgTag) {
        int delay = MessageLatency.getMessageDelay(msg);
        if (delay > limit) {
            Logger.e("login: message[" + msgTag + "] has been delayed for " + delay + "ms.");
        }
    }


    /**
     * The do-while(false) lets each branch break out after dropping, caching or merging the
     * request; only starting a new operation reaches the return.
     */
    final void preExecute(LoginInfo info) {
        do {
            //如果消息队列中尚存MSG_PRE_EXECUTE类型的消息，则放弃本次处理
            if (handler.hasMessages(LoginHandler.MSG_PRE_EXECUTE)) {
                Logger.w("login: preExecute, abandon info cause MSG_PRE_EXECUTE exist, " + info);
                break;
            }

            //已有任务在执行
            if (curOperation != null) {
                //如果该任务处于cancel状态，则将本次请求缓存起来
                if (curOperation.isCancelled()) {
                    // It starts from postExecute once the cancelled operation's thread ends; a
                    // later request arriving meanwhile overwrites it.
                    pendingInfo = info;
                    Logger.i("login: preExecute, cache info cause cur login is canceling, " + info);
                    break;
                }

                //如果info不能与curInfo合并，直接中止curInfo请求，等待后续处理将pendingInfo进行
                if (!curInfo.isSameAccount(info)) {
                    Logger.w("login: preExecute, info != curInfo, cache info, " + info);
                    curOperation.cancel();
                    pendingInfo = info;
                    break;
                }

                //合并info到curInfo，继续采用旧的进程
                curInfo.mergeFrom(info);
                Logger.i("login: preExecute, info ~= curInfo, merge info, " + info + " -> " + curInfo);
                break;
            }

            //准备执行新的操作
            curInfo = info;
            curOperation = new LoginTask();
            Logger.i("login: preExecute, operate login, " + curInfo + ", optHashCode=" + curOperation.hashCode());
            // onPreExecute runs on the main thread and may refuse; a refusal still posts
            // MSG_POST_EXECUTE, so the current state is cleared and the result handled in
            // postExecute.
            boolean allow = curOperation.onPreExecute(info);
            if (allow) {
                new Thread(this).start(); //在子线程中执行登陆
            } else {
                handler.sendEmptyMessage(LoginHandler.MSG_POST_EXECUTE); //通知进程结束，不进行进一步处理
            }

            return;
        } while (false);
    }

    /**
     * Runs on the background thread started by preExecute; posting MSG_POST_EXECUTE after
     * runInBackground returns moves completion back to the looper.
     */
    @Override
    public void run() {
        Logger.i("login: run, optHashCode=" + curOperation.hashCode());
        //执行登陆操作
        curOperation.runInBackground();
        //通知进程结束
        handler.sendEmptyMessage(LoginHandler.MSG_POST_EXECUTE);
    }

    /**
     * Clearing curInfo and curOperation first lets the next preExecute start a new operation; the
     * local copies keep them for the checks below.
     */
    final void postExecute() {
        //清空预定处理的消息
        handler.removeMessages(LoginHandler.MSG_PRE_EXECUTE);

        //断开对当前执行相关信息的引用
        LoginInfo info = curInfo;
        LoginOperation opt = curOperation;
        curInfo = null;
        curOperation = null;

        do {
            //如果有待处理的pendingInfo，则立即启动执行
            if (pendingInfo != null) {
                // A pending request takes precedence over the finished operation: it is sent at
                // once and the retry count resets, and neither onCancelled nor onPostExecute is
                // called.
                Logger.w("login: postExecute, neglect cur login cause cache info.");
                sendLogin(pendingInfo, 0);
                pendingInfo = null;
                retryPolicy.reset();
                break;
            }

            //如果本次请求已经被取消，则不进行后续处理，直接退出
            if (opt.isCancelled()) {
                opt.onCancelled();
                Logger.w("login: postExecute, neglect cur login cause login is cancelled.");
                break;
            }

            //执行登陆后处理，判断结果
            int resultCode = opt.onPostExecute();
            Logger.i("login: postExecute, resultCode=" + resultCode + ", meaning " + ResultCodes.resultName(resultCode));
            if (resultCode == 0) {
                //登陆成功，复位重试策略
                retryPolicy.reset();
            } else {
                //登陆失败，检查重试策略
                if (info.reLogin && !opt.isRetryPointless()) {
                    // Retries only when info.reLogin is set and the operation does not mark
                    // retrying as pointless; a negative delay ends retrying, e.g.
                    // DefaultRetryPolicy returns -1 from its eleventh call.
                    long delay = retryPolicy.nextDelay(info, resultCode);
                    if (delay >= 0) {
                        Logger.i("login: postExecute, will retry login in " + delay + "ms.");
                        // Re-sends the same info, so the retry passes through preExecute again,
                        // and a newer login queued before then replaces it.
                        sendLogin(info, delay);
                    }
                }
            }
        } while (false);
    }
}
