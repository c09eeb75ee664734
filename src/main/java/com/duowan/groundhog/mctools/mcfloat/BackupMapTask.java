/*
 * Task callback that takes a map name as its first argument and starts a backup through btnAction,
 * naming files after the stored time: time 42 gives "42.zip" and "42.jpg".
 */
package com.duowan.groundhog.mctools.mcfloat;

import com.selbezo.util.Task;

class BackupMapTask implements Task
{

	final SaveMapView	saveMapView;
	final long			time;

	BackupMapTask(SaveMapView saveMapView, long time)
	{
		this.saveMapView = saveMapView;
		this.time = time;
	}

	@Override
	public void execute(Object... o)
	{
		if (o != null)
		{
			String mapName = o[0].toString();
			String shortName = time + ".zip";
			String imgName = time + ".jpg";
			saveMapView.btnAction(SaveMapView.MAP_BACKPUP, null, shortName, imgName, time, mapName);

		}

	}

}
