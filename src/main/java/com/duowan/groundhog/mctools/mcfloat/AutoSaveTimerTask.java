/*
 * Runs one automatic map backup on a timer tick, but only when a timer interval is set and neither
 * a manual nor an automatic save is running. Whichever path is taken, it ends by calling
 * setTimeTask with oldAutoTimeProgress, so the next tick is scheduled.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.ToastUtil;

import java.util.TimerTask;

class AutoSaveTimerTask extends TimerTask
{
	final	SaveMapView	saveMapView;

	AutoSaveTimerTask(SaveMapView saveMapView)
	{
		super();
		this.saveMapView = saveMapView;
	}

	@Override
	public void run()
	{
		// A zero timingTime or a save already in progress skips the save and only reschedules.
		if (saveMapView.timingTime != 0 && !saveMapView.isHandSaving && !saveMapView.isAutoSaving)
		{
			try
			{
				// The flag is set before any slow step, so a run that overlaps this one takes the
				// else branch.
				saveMapView.isAutoSaving = true;
				ToastUtil.showShortRes(saveMapView.mContext.getApplicationContext(), R.string.autobackup_now);
				// Waits three seconds on the timer thread after the toast, before the progress
				// dialog appears.
				Thread.sleep(3000);
				SaveMapView.progressDialog(
						saveMapView.mContext.getResources()
								.getString(R.string.now_saving_map_tips),
						saveMapView.mContext);
				Analytics.getInstance().writeLog(SaveMapView.KEY, "开始进行自动备份");
				// The names are fixed, so each automatic backup writes the same archive and image
				// names.
				saveMapView.saveMap("autoSaveNew.zip", "autoImg.jpg");
				SaveMapView.dimissDialog(saveMapView.mContext);
				((Activity) saveMapView.mContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						saveMapView.reflashBtnSatus();
						saveMapView.setTimeTask(saveMapView.oldAutoTimeProgress);
					}
				});

			}
			catch (Exception e)
			{

				((Activity) saveMapView.mContext).runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{

						SaveMapView.dimissDialog(saveMapView.mContext);
						saveMapView.setTimeTask(saveMapView.oldAutoTimeProgress);

					}
				});
				Analytics.getInstance().writeLog(SaveMapView.KEY, "自动备份失败 error:" + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				// Runs after success or failure, so the start log line and any error log line are
				// both flushed.
				Analytics.getInstance().flush();
			}
		}
		else
		{
			saveMapView.setTimeTask(saveMapView.oldAutoTimeProgress);
		}
	}
}
