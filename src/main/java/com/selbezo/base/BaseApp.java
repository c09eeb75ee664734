/*
 * Runs application start-up as numbered steps. onCreate calls onPreInit and then, if shouldInit
 * allows it, init. init creates the engine, a main-thread handler and a worker HandlerThread,
 * reads the required bit mask, lets the subclass registerSteps, and schedules the steps to start
 * 500 ms later. Each step whose bit is set runs once: step 0 on the worker thread, the others on
 * the engine's pool. After each step, its bit is set in readyFlags on the main thread and the
 * StepListeners are told. isAllReady compares readyFlags with the mask.
 */
package com.selbezo.base;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApp extends MultiDexApplication {

    /**
     * Bit i is set when step i has finished. It is written only on the main thread, through
     * mainHandler.
     */
    private int readyFlags;
    private int requiredFlags;
    private boolean initStarted;

    private static Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread workerThread;
    private Runnable deferredInitTask;

    protected List<ProgressListener> progressListeners;
    private List<StepListener> stepListeners;

    @Override
    public final void onCreate() {
        super.onCreate();

        onPreInit();

        if (shouldInit()) {
            init();
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (stepListeners != null) {
            stepListeners.clear();
        }
    }

    /**
     * 在onCreate()中最先执行的方法
     **/
    protected void onPreInit() {

    }

    /**
     * 返回是否需要初始化
     */
    public abstract boolean shouldInit();

    /**
     * 注册初始化任务，在初始化时调用
     *
     * @see {@link #runStep(int)}
     * @see {@link #notifyStepListeners(int)}
     */
    public abstract void registerSteps();

    private void init() {
        AppEngine.create(this);
        // A Handler built with no looper binds to the calling thread. onCreate runs on the main
        // thread, so everything posted here runs there.
        mainHandler = new Handler();
        workerThread = new HandlerThread("SelbeZo-Worker", 10);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Read before scheduling because the deferred task selects steps from this mask.
        requiredFlags = getRequiredFlags();
        stepListeners = new ArrayList<>();
        registerSteps();
        scheduleDeferredInit(500);
    }

    private void quitThread(HandlerThread thread) {
        try {
            if (thread != null) {
                // quitSafely lets already queued messages run before the thread stops, while quit
                // drops them.
                if (Build.VERSION.SDK_INT >= 18) {
                    thread.quitSafely();
                } else if (Build.VERSION.SDK_INT >= 5) {
                    thread.quit();
                }
            }
        } catch (Exception ignore) {
        }
    }

    // 任务0在工作线程中执行，其余任务在线程池中执行
    private void runStep(final int step) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runInitStep(step);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, step 2 sets bit 4. The update is posted to the main thread
                        // so pool threads finishing together do not write the field concurrently.
                        readyFlags |= (1 << step);
                        notifyStepListeners(step);
                    }
                });
                // The worker thread serves only step 0, so it is shut down once that step has run.
                if (step == 0) {
                    quitThread(workerThread);
                    workerThread = null;
                    workerHandler = null;
                }
            }
        };
        if (step == 0) {
            workerHandler.post(runnable);
        } else {
            AppEngine.getInstance().getExecutor().execute(runnable);
        }
    }

    /**
     * 运行指定的任务
     *
     * @param step 任务编号
     * @see {@link #registerSteps()}
     */
    public abstract void runInitStep(int step);

    private void notifyStepListeners(int step) {
        // Iterates over a copy, so a listener can remove itself during its callback.
        for (StepListener listener : new ArrayList<>(stepListeners)) {
            listener.onStepChanged(step, readyFlags, requiredFlags);
        }
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 返回所有初始化任务是否已经执行完成
     */
    public final boolean isAllReady() {
        return readyFlags == requiredFlags;
    }

    /**
     * 为初始化流程添加一个监听器
     *
     * @param listener {@link StepListener}
     */
    public final void addStepListener(final StepListener listener) {
        if (listener != null && !stepListeners.contains(listener)) {
            stepListeners.add(listener);
            // A listener added after some steps have finished gets step -1 with the current flags.
            // The call is posted, so it runs after addStepListener returns.
            if (readyFlags > 0) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onStepChanged(-1, readyFlags, requiredFlags);
                    }
                });
            }
        }
    }

    public final void addProgressListener(ProgressListener listener) {
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        if (listener != null && !progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    /**
     * 返回step是否等于isService，或isService小于0时该任务是否已完成
     */
    public final boolean isStepReady(int step, int isService) {
        // For example, step 3 with isService 3 gives true. With isService -1 and readyFlags 8, bit
        // 3 is set, so it gives true. With isService 2 it gives false.
        return step == isService || isService < 0 && (readyFlags & (1 << step)) > 0;
    }

    /**
     * 移除一个流程监听器
     *
     * @param listener {@link StepListener}
     */
    public final void removeStepListener(StepListener listener) {
        if (listener != null) {
            stepListeners.remove(listener);
        }
    }

    /**
     * 移除一个进度监听器
     *
     * @param listener {@link ProgressListener}
     */
    public final void removeProgressListener(ProgressListener listener) {
        if (listener != null) {
            if (progressListeners != null) {
                progressListeners.remove(listener);
            }
        }
    }

    /**
     * 返回需要执行的任务标志位
     */
    public abstract int getRequiredFlags();

    /**
     * 返回任务总数
     */
    public abstract int getStepCount();

    /**
     * 延迟一定时间后开始任务
     *
     * @param delayMillis 延迟毫秒数
     */
    public void scheduleDeferredInit(int delayMillis) {
        // Until the task has run, each call cancels the pending start and schedules it anew. For
        // example, after init schedules 500 ms, a call with 0 at 100 ms starts the steps at once.
        if (!initStarted) {
            if (deferredInitTask == null) {
                deferredInitTask = new Runnable() {
                    public void run() {
                        if (!initStarted) {
                            initStarted = true;
                            // Only bits below getStepCount are run. A required bit at or above the
                            // count never runs, so isAllReady then stays false.
                            for (int i = 0; i < getStepCount(); i++) {
                                if ((requiredFlags & (1 << i)) > 0) {
                                    runStep(i);
                                }
                            }
                        }
                    }
                };
            }
            mainHandler.removeCallbacks(deferredInitTask);
            mainHandler.postDelayed(deferredInitTask, delayMillis);
        }
    }

    protected final void notifyProgress(int progress) {
        if (progressListeners != null && progressListeners.size() > 0) {
            // Listeners are called on the calling thread, in the order they were added.
            for (ProgressListener listener : progressListeners) {
                listener.onProgress(progress);
            }
        }
    }

    /**
     * 流程监听器
     */
    public interface StepListener {
        /**
         * 流程改变监听事件
         *
         * @param step       改变的流程，-1：无改变
         * @param readyFlags 当前已完成流程
         * @param needFlags  流程目标
         */
        void onStepChanged(int step, int readyFlags, int needFlags);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

}
