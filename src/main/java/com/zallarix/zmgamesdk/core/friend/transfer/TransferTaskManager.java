/*
 * Runs TransferTasks on a fixed set of TransferWorker threads. addTask rejects a key already
 * waiting or running, queues the task, and asks the workers in order to start until one accepts. A
 * worker calls handleNextTask, which moves a task from waiting to running under the lock, executes
 * it on that thread, then posts it to a MessageDispatcher. The dispatcher's callback attaches the
 * context and drops the task from the running set. The same key can be queued again only after
 * that.
 */
package com.zallarix.zmgamesdk.core.friend.transfer;

import android.content.Context;
import android.util.Log;

import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;

/*
 * 线程池管理者
 */
public class TransferTaskManager implements TaskManagerListener {
    protected Context context = null;
    protected HashList<String, TransferTask> waitingTasks = null; // 等待队列
    private int threadCount = 0;
    private TransferWorker[] workers = null;
    private MessageDispatcher executor = null;
    private boolean showLog = false;
    protected HashList<String, TransferTask> runningTasks = null; // 正在运行

    public TransferTaskManager(Context context, int threadCount, String name, int pollTimeout) {

        this.context = context;
        this.threadCount = threadCount;
        // A count of 0 is raised to 1 so that dispatch always has a worker to try.
        if (this.threadCount == 0) {
            this.threadCount = 1;
        }

        waitingTasks = new HashList<String, TransferTask>(); // 等待队列
        // Debug logging is on only for the manager named exactly "Http下载任务".
        if (name.equals("Http下载任务")) {
            showLog = true;
        }
        workers = new TransferWorker[this.threadCount];

        for (int i = 0; i < this.threadCount; i++) {
            workers[i] = new TransferWorker(this, i, name, pollTimeout);
        }

        executor = new MessageDispatcher();
        executor.registerCallback(new TaskManagerCallback(this));

        runningTasks = new HashList<String, TransferTask>();
    }

    public void addTask(TransferTask task) {

        enqueue(task);// 首先把任务进入队列
        if (showLog) {

            Log.d("thumb-image", "CCTaskManager addTask TaskList size= " + waitingTasks.size());
        }
        // dispatch runs even when enqueue rejected the task as a duplicate.
        dispatch();
    }

    protected void dispatch() {
        for (int i = 0; i < threadCount; i++) {
            if (workers[i].tryStart()) {// 如果启动线程没有成功，按照顺序，尝试下1个线程。直到有的线程接受执行命令。
                break;
            }
        }
    }

    @Override
    public boolean handleNextTask() {

        TransferTask task = pollTask();
        if (task != null) {

            if (showLog) {

                Log.d("thumb-image", "CCTaskManager handle task start : " + task.getKey());
            }
            // 任务已在pollTask中进入正在执行队列
            task.execute();

            // The task finishes executing before this message is sent, so onTaskStarted runs after
            // the task's work, not before it.
            executor.sendMessage(0, 0, 0, task);
            if (showLog) {
                Log.d("thumb-image", "CCTaskManager handle task end : " + task.getKey());
            }
            return true;
        } else {
            return false;
        }
    }

    public void start() {
        // start and stop clear only the waiting queue; tasks still in runningTasks are left in
        // place.
        clearTasks();// 清空队列

        for (int i = 0; i < threadCount; i++) {
            workers[i].startThread();
        }
    }

    public void stop() {
        for (int i = 0; i < threadCount; i++) {
            workers[i].stopThread();
        }
        clearTasks();
    }

    protected void onTaskStarted(TransferTask task) {

        task.attach(context);

        // The removal locks on the manager, the same monitor used by enqueue and pollTask, so a
        // duplicate check never sees a half-updated running set.
        synchronized (this) {
            runningTasks.remove(task.getKey());
        }
    }

    protected synchronized boolean enqueue(TransferTask task) {// 进入队列
        boolean existOfWaiting = false;
        boolean existOfRunning = false;
        existOfWaiting = waitingTasks.containsKey(task.getKey());// 对于正在等待的任务，要控制重复。
        existOfRunning = runningTasks.containsKey(task.getKey());// 跟运行队列比较。

        if (!existOfWaiting && !existOfRunning) {
            waitingTasks.putFirst(task.getKey(), task);

            return true;
        }

        return false;
    }

    protected synchronized TransferTask pollTask() {
        if (waitingTasks.size() == 0) {
            return null;
        }

        TransferTask task = waitingTasks.removeFirst();// 获得头部元素
        runningTasks.put(task.getKey(), task);// 首先任务进入正在执行队列，与出队同在锁内
        return task;
    }

    protected synchronized void clearTasks() {// 清空任务队列
        waitingTasks.clear();
    }
}
