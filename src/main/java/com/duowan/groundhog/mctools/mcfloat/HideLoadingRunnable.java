/*
 * Dismisses the shared static loading dialog, if one exists, and clears its reference.
 */
package com.duowan.groundhog.mctools.mcfloat;

final class HideLoadingRunnable implements Runnable
{

	@Override
	public void run()
	{
		if (SaveMapView.loadingDialog != null)
		{
			SaveMapView.loadingDialog.dismissDialog();
			SaveMapView.loadingDialog = null;
		}

	}

}
