/*
 * Creates a DialogHelper on the given context, which is cast to Activity, stores it in the static
 * SaveMapView.loadingDialog and shows the tip text; HideLoadingRunnable later dismisses it.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;

import com.selbezo.app.widget.DialogHelper;

final class ShowLoadingRunnable implements Runnable
{
	final Context		context;
	final private String	tipsText;

	ShowLoadingRunnable(Context context, String tipsText)
	{
		this.context = context;
		this.tipsText = tipsText;
	}

	@Override
	public void run()
	{
		SaveMapView.loadingDialog = new DialogHelper((Activity) context);
		SaveMapView.loadingDialog.showMessage(tipsText);
	}

}
