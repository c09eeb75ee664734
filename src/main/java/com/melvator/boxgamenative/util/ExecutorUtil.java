/*
 * Lazily creates and shares two executors: a fixed pool sized to the processor count plus one, and
 * a single worker that runs tasks in submission order. All three methods lock the class, so
 * creation and stop do not race, and after stop the next submit builds a fresh pool.
 */
package com.melvator.boxgamenative.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ExecutorUtil {

	private static int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() ;

	private static ExecutorService fixedThreadExecutor = null;

	private static ExecutorService singleThreadExecutor = null;

	public synchronized static void executeFixedThread(Runnable command) {
		if (fixedThreadExecutor == null) {
			fixedThreadExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE + 1);
		}
		fixedThreadExecutor.execute(command);
	}

	public synchronized static void executeSingleThread(Runnable command) {
		if (singleThreadExecutor == null) {
			singleThreadExecutor = Executors.newSingleThreadExecutor();
		}
		singleThreadExecutor.execute(command);
	}


	/**
	 * 关闭并释放线程池
	 */
	public synchronized static void stop() {
		if (fixedThreadExecutor != null) {
			// shutdownNow interrupts running tasks and discards queued ones.
			fixedThreadExecutor.shutdownNow();
			fixedThreadExecutor = null;
		}

		if (singleThreadExecutor != null) {
			singleThreadExecutor.shutdownNow();
			singleThreadExecutor = null;
		}
	}
}
