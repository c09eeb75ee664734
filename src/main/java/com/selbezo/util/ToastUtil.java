/*
 * Shows toasts through two shared instances. The asynchronous methods start a short-lived thread
 * with a task object, which posts a runnable to mainHandler. That runnable updates or creates
 * uiToast under toastLock on the main thread, so calls from any thread reuse one toast and a newer
 * text replaces an older one. The direct methods instead use the separate toast field on the
 * calling thread, which needs a Looper. init must run first for showDevOnly, which reads
 * environment and appContext.
 */
package com.selbezo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示Toast的工具类，异步显示的方法通过主线程的Handler显示
 */
public class ToastUtil {
	/**
	 * Used only by the direct methods. It is created once with the first caller's context and
	 * duration; afterwards only its text changes.
	 */
	private static Toast toast;
	public static String environment;
	public static Context appContext;
	/**
	 * Stores the application context, not ctx itself, so the static field does not hold an
	 * activity.
	 */
	public static void init(String env,Context ctx){
		environment = env;
		appContext = ctx.getApplicationContext();
	}
	/**
	 * 显示简短的吐司
	 */
	public static void showShort(Context context, String text) {
		ToastUtil.showWithDuration(context, text, Toast.LENGTH_SHORT);
	}
	public static void showShortRes(Context context, int resId) {
		ToastUtil.showResWithDuration(context, resId, Toast.LENGTH_SHORT);
	}
	/**
	 * 显示较长时间的吐司
	 */
	public static void showLong(Context context, String text) {
		// Goes through showMessage, so unlike showShort a blank text is still shown and no gravity
		// is set.
		ToastUtil.showMessage(context, text, Toast.LENGTH_LONG);
	}
	public static void showLongRes(Context context, int resId) {
		ToastUtil.showResWithDuration(context, resId, Toast.LENGTH_LONG);
	}

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	static Handler mainHandler = new Handler(
			Looper.getMainLooper());

	public static void showWithDuration(Context context, String text,
			int duration) {
		if (StringUtil.isBlank(text)) {
			return;
		}
		// The new thread only posts to mainHandler and then ends.
		new Thread(new ToastTextTask(text, duration, context)).start();
	}

	/**
	 * Shared by all task runnables. The context passed when it is first created stays with it for
	 * every later toast.
	 */
	static Toast uiToast = null;
	/**
	 * Every task runnable holds this lock while reading, creating or updating uiToast.
	 */
	static Object toastLock = new Object();

	public static void showMessage(Context context, String message,
			int duration) {
		new Thread(new ToastMessageTask(message, duration, context)).start();
	}

	public static void showResWithDuration(Context context, int resId,
			int duration) {
		new Thread(new ToastResTask(resId, duration, context)).start();
	}

	/**
	 * 仅在dev2环境下显示吐司
	 */
	public static void showDevOnly(Context context, String message){
		// Shows only when init stored exactly this environment value. A null context falls back to
		// the stored application context. The text goes through showWithDuration, so blank text is
		// dropped.
		if (environment!=null && environment.equals("dev2")){
			if (context==null && appContext!=null){
				context = appContext.getApplicationContext();
			}
			if (context!=null){
				showWithDuration(context, message, Toast.LENGTH_LONG);
			}
		}
	}
	/**
	 * 立即显示吐司的内容
	 * 请注意此方法会在当前线程直接显示吐司
	 */
	public static void showTextDirect(Context context, String text, int duration){
		if (context == null){
			return;
		}
		// duration applies only when the shared toast is first created; later calls change the
		// text and keep the first duration. Creating a toast on a thread without a Looper throws,
		// and that exception is caught and printed.
		try {
			if (ToastUtil.toast == null) {
				ToastUtil.toast = Toast.makeText(context, text, duration);
			}else {
				ToastUtil.toast.setText(text);
			}
			ToastUtil.toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		public static void showResDirect(Context context, int resId){
			if (context == null){
				return;
			}
			try {
				if (ToastUtil.toast == null) {
					ToastUtil.toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
				}else {
					ToastUtil.toast.setText(resId);
				}
				ToastUtil.toast.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * 立即显示吐司的内容
	 * 请注意此方法会在当前线程直接显示吐司
	 */
	public static void showShortDirect(Context context, String text){
		if (context == null){
			return;
		}
		try {
			if (ToastUtil.toast == null) {
				ToastUtil.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}else {
				ToastUtil.toast.setText(text);
			}
			ToastUtil.toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The runnable applies yOffset as the distance above the bottom edge.
	 */
	public static void showTextCentered(Context context, String text,
										  int duration, int yOffset) {
		new Thread(new ToastCenteredTask(text, duration, context, yOffset)).start();
	}

	public static void showCenteredOffset(Context context, String text, int yOffset) {
		showTextCentered(context, text, Toast.LENGTH_SHORT, yOffset);
	}

	public static void showResCentered(Context context, int resId,
										 int duration, int yOffset) {
		new Thread(new ToastResOffsetTask(resId, duration, context, yOffset)).start();
	}

	public static void showResCenteredOffset(Context context, int resId, int yOffset) {
		showResCentered(context, resId, Toast.LENGTH_SHORT, yOffset);
	}

	/**
	 * Each of the following aliases forwards to exactly one method above, using the short duration
	 * unless it is named long or given a duration.
	 */
	public static void show(Context context, String text) { showShort(context, text); }
	public static void show(Context context, int resId) { showShortRes(context, resId); }
	public static void show(Context context, int resId, int duration) { showResWithDuration(context, resId, duration); }
	public static void showToast(Context context, String text) { showShort(context, text); }
	public static void showToast(Context context, int resId) { showShortRes(context, resId); }
	public static void showToast(Context context, String text, int duration) { showWithDuration(context, text, duration); }
	public static void showToastForDuration(Context context, String text, int duration) { showWithDuration(context, text, duration); }
	public static void showToastLong(Context context, int resId) { showLongRes(context, resId); }
	public static void showText(Context context, String text) { showShort(context, text); }
	public static void showError(Context context, String text) { showShort(context, text); }
	public static void showErrorToast(Context context, String text) { showShort(context, text); }
	public static void showToastMessage(Context context, String text) { showShort(context, text); }
	public static void showWarning(Context context, String text) { showShort(context, text); }
	public static void showTip(Context context, String text) { showShort(context, text); }
	public static void showTip(Context context, int resId) { showShortRes(context, resId); }
	public static void showMessage(Context context, String message) { showMessage(context, message, Toast.LENGTH_SHORT); }
	public static void showMessage(Context context, int resId) { showShortRes(context, resId); }
	public static void showMessageRes(Context context, int resId) { showShortRes(context, resId); }
	public static void showResToast(Context context, int resId) { showShortRes(context, resId); }
	public static void showResToast(Context context, int resId, int duration) { showResWithDuration(context, resId, duration); }
	public static void showResource(Context context, int resId) { showShortRes(context, resId); }
	public static void showToastById(Context context, int resId) { showShortRes(context, resId); }
	public static void showToastRes(Context context, int resId) { showShortRes(context, resId); }
	public static void showDirect(Context context, String text) { showShortDirect(context, text); }
}
