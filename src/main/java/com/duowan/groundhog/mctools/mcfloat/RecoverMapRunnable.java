/*
 * Restores a backed-up world by unzipping its archive into the backup folder and moving the
 * extracted world into the worlds directory. After the zip is read, level.dat must exist at
 * backup/mapFolder/mapFolder. In startGame mode, AppUtil.saveLevelAt saves the level, and its
 * callback either replaces the live world and launches the game, or discards the extracted copy.
 * Otherwise the live world is moved aside to ".old", the copy is renamed in, and on the UI thread
 * the user is asked whether to start the game. Any exception in the outer block deletes the
 * extracted copy, dismisses the dialog, shows a toast and logs a failure event for the mode.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.archive.util.OptionsUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;

final class RecoverMapRunnable implements Runnable
{
	final String			mapFolder;

	final String			mapPath;

	final Context			context;

	final boolean			startGame;

	RecoverMapRunnable(String mapFolder, String mapPath, Context context, boolean startGame)
	{
		this.mapFolder = mapFolder;
		this.mapPath = mapPath;
		this.context = context;
		this.startGame = startGame;
	}

	@Override
	public void run()
	{
		// targetDir is the live world; worldPath is where the unzip is expected to leave the
		// world. For mapFolder "abc", that is backup/abc/abc.
		final File targetDir = new File(StoragePaths.getWorldsDir()
				+ File.separator + mapFolder);
		final String worldPath = StoragePaths.getBackupDir()
				+ File.separator + mapFolder
				+ File.separator + mapFolder;

		try
		{
			// Extracts into backup/mapFolder with GBK entry names, so the archive must hold a
			// top-level folder named mapFolder for worldPath to exist.
			ZipUtil.unzip(mapPath,
					StoragePaths.getBackupDir()
							+ File.separator
							+ mapFolder,
					"GBK");
			File levelFile = new File(worldPath, "level.dat");
			// A missing level.dat throws with the version-failure text, and the catch then deletes
			// worldPath.
			if (!levelFile.exists())
			{
				throw new Exception(context.getResources()
						.getString(R.string.recover_oldmap_version_faild2));
			}

			final Level level = LevelDataConverter.read(levelFile);
			if (startGame)
			{

				AppUtil.saveLevelAt(
						(Activity) context,
						worldPath,
						level,
						new Task()
						{

							@Override
							public void execute(Object... o)
							{
								// Any callback that does not carry exactly one argument is
								// ignored.
								if (o == null || o.length != 1)
								{
									return;
								}
								int s = Integer.valueOf(o[0].toString());
								if (s == 1)
								{
									// The live world is deleted before the rename, and the
									// rename's result is not checked; success is judged afterwards
									// by whether the target folder exists.
									FileUtil.deleteDir(targetDir);

									new File(worldPath).renameTo(new File(
											StoragePaths.getWorldsDir()
													+ File.separator
													+ mapFolder));

									SaveMapView.dimissDialog(context);
									if (new File(StoragePaths.getWorldsDir()
											+ File.separator + mapFolder)
											.exists())
									{
										StatisticsUtil
												.onEvent(context,
														"mcfloat_recover_mapbackup_success",
														null);

										try
										{
											// The autoload option is written only when none of the
											// four install-version checks is true; an error there
											// is printed and the game still starts.
											if (!McInstallInfoUtil.isV6() && !McInstallInfoUtil.isV16() && !McInstallInfoUtil.isV17() && !McInstallInfoUtil.isV100())
											{
												Options options = OptionsUtil
														.getInstance()
														.getOptions();
												options.setDev_autoloadlevel("1");
												OptionsUtil.getInstance()
														.writeOptions(options);
											}
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
										SaveMapView.dimissDialog(context);
										ToolUtils.startGame((Activity) context, false);
									}
								}
								else
								{

									// Any result other than 1 discards the extracted copy and
									// shows the version-failure text.
									FileUtil.deleteDir(new File(worldPath));
									SaveMapView.dimissDialog(context);

									ToastUtil
											.showShortRes(
													context,
													R.string.recover_oldmap_version_faild2);
									StatisticsUtil
											.onEvent(context,
													"mcfloat_recover_mapbackup_faild",
													null);

								}
							}
						});

			}
			else
			{

				// A stale ".old" left from an earlier run is cleared first, so that the rename
				// into it can succeed.
				final File oldDir = new File(targetDir.getPath() + ".old");
				FileUtil.deleteDir(oldDir);
				// A missing live world is allowed; only a failed rename of an existing one aborts.
				if (targetDir.exists() && !targetDir.renameTo(oldDir))
				{
					throw new Exception();
				}

				if (!new File(worldPath)
						.renameTo(new File(StoragePaths.getWorldsDir()
								+ File.separator + mapFolder)))
				{
					// Restores the old world before failing; the catch then deletes the extracted
					// copy.
					oldDir.renameTo(targetDir);
					throw new Exception();
				}
				// The saved old world is removed only after the new copy is in place.
				FileUtil.deleteDir(oldDir);

				SaveMapView.dimissDialog(context);
				ToastUtil.showShort(context.getApplicationContext(),
						"还原成功");
				StatisticsUtil
						.onEvent(context,
								"resource_recover_mapbackup_success",
								null);

				((Activity) context).runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						// An answer of "1" re-reads level.dat from the installed world and saves
						// it through saveLevelAt before launching.
						DialogFactory
								.showTextDialog(
										context,
										context.getResources()
												.getString(R.string.recoverstartgame),
										new Task()
										{

											@Override
											public void execute(Object... o)
											{
												if (o != null
														&& o[0].toString()
																.equals("1"))
												{
													try
													{
														final File file = new File(
																StoragePaths.getWorldsDir()
																		+ File.separator
																		+ mapFolder);

														Level level = LevelDataConverter
																.read(new File(
																		file,
																		"level.dat"));
														AppUtil.saveLevelAt(
																(Activity) context,
																file.getAbsolutePath(),
																level,
																new Task()
																{

																	@Override
																	public void execute(
																			Object... o)
																	{
																		try
																		{
																			if (o != null
																					&& o.length == 1)
																			{
																				// The game launches only when the save reports 1 and
																				// the installed folder still exists.
																				if (Integer.valueOf(o[0].toString()) == 1
																						&& file.exists())
																				{

																					try
																					{
																						if (!McInstallInfoUtil.isV6() && !McInstallInfoUtil.isV16() && !McInstallInfoUtil.isV17() && !McInstallInfoUtil.isV100())
																						{
																							Options options = OptionsUtil
																									.getInstance()
																									.getOptions();
																							options.setDev_autoloadlevel("1");
																							OptionsUtil
																									.getInstance()
																									.writeOptions(options);
																						}
																					}
																					catch (Exception e)
																					{
																						e.printStackTrace();
																					}
																					ToolUtils.startGame(
																							(Activity) context,
																							false);
																				}
																			}

																		}
																		catch (Exception e)
																		{
																			// Launch errors are caught here rather than by the
																			// outer catch, so the restored world is kept.
																			ToastUtil
																					.showShort(
																							context.getApplicationContext(),
																							"启动游戏失败"
																									+ e.getMessage());
																			e.printStackTrace();
																		}

																	}
																});

													}
													catch (Exception e)
													{
														ToastUtil
																.showShort(
																		context.getApplicationContext(),
																		"启动游戏失败"
																				+ e.getMessage());
														e.printStackTrace();
													}

												}
											}
										});
					}
				});

			}

		}
		catch (Exception e)
		{
			// The extracted copy is deleted, and the exception message, if any, is appended to the
			// toast.
			FileUtil.deleteDir(new File(worldPath));
			SaveMapView.dimissDialog(context);
			ToastUtil.showShort(context.getApplicationContext(),
					"还原失败 "
							+ (e.getMessage() == null ? "" : e.getMessage()));
			// The failure event name depends on whether this run was in startGame mode.
			if (this.startGame)
			{
				StatisticsUtil
						.onEvent(context, "mcfloat_recover_mapbackup_faild",
								null);
			}
			else
			{
				StatisticsUtil
						.onEvent(context,
								"resource_recover_mapbackup_faild",
								null);
			}
			e.printStackTrace();
		}
	}

}
