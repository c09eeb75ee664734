/*
 * Downloads one game resource (map, skin, texture, script plugin, sound or add-on) in the
 * background, retries it through a chain of alternative hosts and direct IPs, then unpacks or
 * registers it by type. doInBackground picks the broadcast action and file name from the base type
 * id, then calls downloadFile once per candidate URL until one returns a non-negative code.
 * downloadFile streams the body to external storage, checks its MD5, and unpacks it; it shares
 * logBuffer, resultCode and the progress-throttle fields with the rest of the task. Progress and
 * the final result reach the UI as broadcasts whose action is actionName, so doInBackground must
 * set actionName before any download starts.
 */
package com.selbezo.app.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.addon.AddonStore;
import com.duowan.groundhog.mctools.activity.addon.AddonStoreFactory;
import com.duowan.groundhog.mctools.activity.resource.DownloadedResourceStore;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.google.gson.Gson;
import com.privonix.smartdns.DnsResolver;
import com.privonix.smartdns.DnsResult;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.log.PushManager;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.sound.SoundManager;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ResourceDownloadTask extends AsyncTask<Void, Integer, Integer> {
	/**
	 * Used to send every broadcast and passed to the statistics, login and network helpers;
	 * onPostExecute skips the final broadcast when it is null.
	 */
	Activity activity;
	McResources resource;
	/**
	 * Passed unchanged to ZipUtil.unzipAndRename together with the resource id when a map is
	 * unpacked.
	 */
	private long extraId;
	static String TAG = ResourceDownloadTask.class.getSimpleName();
    String actionName = "";
    String typeLabel = "";
    /**
     * Directory relative to external storage where the download is written; the add-on zip path is
     * rebuilt from it after the download.
     */
    private String storageDir;
    /**
     * Overrides resource.getAddress() as the download URL when not null.
     */
    private String address;
    String displayName = "" ;
    /**
     * Resolved lazily, once per task, for the accelerated host and then reused, so a second DNS
     * lookup is not made while the IP loop runs.
     */
    private DnsResult dnsResult;
    /**
     * 广播中的状态码，默认为下载中
     */
    int resultCode =  DownloadResultType.downloading.getCode();


    /**
     * Reused across every attempt of one task: doInBackground clears it, each attempt appends
     * failure details, and the whole text is saved to logFileName once all retries end.
     */
    private  StringBuffer logBuffer = new StringBuffer();
    private  String logFileName = "downloadResouce.txt";

    /**
     * 进度更新时间和进度记录
     */
    private long lastPublishTime = 0;
    /**
     * lastPublishTime holds a half-second bucket (milliseconds divided by 500) and lastProgress
     * the last percentage sent; together they throttle onProgressUpdate broadcasts.
     */
    private int lastProgress = 0;

    /**
     * Built from the activity in the constructor; used to load packs from encrypted maps and to
     * store add-on records.
     */
    private AddonStore addonManager;

	/**
	 * The activity must be an Activity whose application is MyApplication, because doInBackground
	 * casts getApplication() to it.
	 */
	public ResourceDownloadTask(McResources resource, long extraId,String storageDir, String address,Activity activity) {
		this.resource = resource;
		this.extraId = extraId;
		this.activity = activity;
        this.storageDir = storageDir;
        this.address = address;
        addonManager  = AddonStoreFactory.create(activity);
	}
	
	/**
	 * Runs on the UI thread before doInBackground and registers the task with ToolUtils under the
	 * resource id.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The argument values are passed as the helper expects; their meaning is defined in
		// ToolUtils.
		ToolUtils.startBackgroundTask(activity,resource.getId(),100, 1);
	}
	
	/**
	 * Sends the terminal broadcast once the task ends: it first clears the per-type "in progress"
	 * entry so the UI stops showing this id as downloading, then reports the result code with
	 * progress fixed at 100.
	 */
	private void sendResultBroadcast(Integer result){
		if(result==null){
			
		}else {
			try {

				String version = "";
				// actionName is chosen in doInBackground; skin, plugin and add-on downloads all
				// share DownloadProgressMap, while maps, textures and sounds have their own status
				// stores.
				if(actionName.equals("PROGRESS_DOWNLOAD_MAP")) {
					StoragePaths.MapDownloadProgressMap.remove(resource.getId());
				} else if(actionName.equals("PROGRESS_DOWNLOAD_SKIN") || actionName.equals("PROGRESS_DOWNLOAD_JS")) {
					StoragePaths.DownloadProgressMap.remove(resource.getId());
				}else if(actionName.equals("PROGRESS_DOWNLOAD_TEXTURE")) {
					TexturePackManager.getInstance().removeStatus(resource.getId());
				} else if(actionName.equals("PROGRESS_DOWNLOAD_SOUND")) {
					SoundManager.getInstance().removeStatus(resource.getId());
				} else if(actionName.equals("PROGRESS_DOWNLOAD_ADDON")) {
					StoragePaths.DownloadProgressMap.remove(resource.getId());
				}
				// Detail entities carry a version list that is serialized into the "version"
				// extra; other resources send an empty string.
				if (resource instanceof ResourceDetailEntity) {
					ResourceDetailEntity detail = (ResourceDetailEntity) resource;
					List<McServerVersion> versions = detail.getVersions();
					if (versions != null) {
						version = AppHelper.serializeServerVersions(versions);
					}
				}

				if(activity!=null){
					Intent intent = new Intent();
					intent.setAction(actionName);
					intent.putExtra("result",result);
					intent.putExtra("progress", 100);
					intent.putExtra("id", resource.getId());
					Object files = storageDir ==null?resource.getAddress():resultCode;
					intent.putExtra("path", (Serializable) files);
                    intent.putExtra("mapName",displayName);//地图名称
                    intent.putExtra("version",version);
					activity.sendBroadcast(intent);

				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}

	}
	
	/**
	 * Runs off the UI thread and returns a DownloadResultType code, which onPostExecute
	 * broadcasts; 1 means success and negative values are failures.
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		// Spaces are stripped from the URL, so "a b.zip" becomes "ab.zip" before any request is
		// made.
		String fileAddress = address == null ? resource.getAddress() : address;
		fileAddress= fileAddress.replaceAll(" ", "").trim();
		final String address = fileAddress;
		String suffix="";
		// The suffix includes the dot, e.g. ".png" for ".../x.png"; it is empty when the URL has
		// no dot, and then skins default to ".png" and plugins to ".js".
		if(address.indexOf(".")>-1){
			suffix = address.substring(address.lastIndexOf("."),address.length());
		}

        String actionType = "map";
		// Base type ids 1, 2, 4, 6, 9 and 77 each set the broadcast action, the saved file name
		// and the statistics labels; any other id keeps actionType "map" and leaves actionName
		// empty.
		if (resource.getBaseTypeId() == 1) {
            actionType = "map";
            actionName = "PROGRESS_DOWNLOAD_MAP";
            displayName = resource.getTitle().trim();
            typeLabel = "地图";
		} else if (resource.getBaseTypeId() == 2) {
            actionType = "skin";
            String suffixEdit = suffix.length() == 0 ? ".png" : suffix;
            actionName = "PROGRESS_DOWNLOAD_SKIN";
            displayName = resource.getId() + suffixEdit;
            typeLabel = "皮肤";
		} else if (resource.getBaseTypeId() == 4) {
            actionName = "PROGRESS_DOWNLOAD_TEXTURE";
            displayName = TexturePackManager.getInstance().getTexturePackFileName(resource);
            typeLabel = "材质";
            actionType = "texture";
		} else if (resource.getBaseTypeId() == 6){
            actionType = "plugin";
			String suffixEdit = suffix.length() == 0 ? ".js":suffix;
            actionName = "PROGRESS_DOWNLOAD_JS";
            displayName = resource.getTitle()+suffixEdit;
            typeLabel = "插件";
		} else if (resource.getBaseTypeId() == 9) {
                actionName = "PROGRESS_DOWNLOAD_SOUND";
                displayName = SoundManager.getInstance().getSoundFileName(resource);
                typeLabel = "音效";
                actionType = "plugin";
		}else if(resource.getBaseTypeId() == 77){//addon资源
            actionName = "PROGRESS_DOWNLOAD_ADDON";
            displayName = resource.getId()+".zip";
            typeLabel = "Addon";
            actionType = "addon";
        }

		// The buffer is reused, so it is emptied before this task's log starts.
		logBuffer.delete(0,logBuffer.toString().length());
		logBuffer.append("\r\n");
		PushManager.getInstance().appendLog(logBuffer,displayName+" begin download");
        final String typeLabelFinal = typeLabel;
        final String actionTypeFinal = actionType;
        StatisticsUtil.reportEvent(activity,actionTypeFinal+"_download_start", typeLabelFinal+"开始下载");
		// A logged-in user reports every download; a guest reports only the first download of each
		// id, tracked locally by DownloadedResourceStore.
		boolean isLogin = ((MyApplication) activity.getApplication()).isLoggedIn();
		if(isLogin){
			ApiClient.getInstance().reportDownload(resource.getId(),null);
		}else if(!DownloadedResourceStore.isDownloaded(activity,resource.getId())){
			DownloadedResourceStore.markDownloaded(activity,resource.getId());
			ApiClient.getInstance().reportDownload(resource.getId(), null);
		}

		int result;

		// Copies type name and serialized versions onto the resource before downloading, since the
		// texture extractor reads getResVersion() inside downloadFile; failures here are only
		// printed and do not stop the download.
		try{
			if(resource.getMcType()!=null){
				resource.setTypeName(resource.getMcType().getTypeName());
			}
			if(resource instanceof ResourceDetailEntity){
				ResourceDetailEntity detail = (ResourceDetailEntity)resource;
				List<McServerVersion> versions = detail.getVersions();
				if(versions!=null){
					resource.setResVersion(AppHelper.serializeServerVersions(versions));
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}	
		// First attempt uses the URL as given; every later attempt rewrites only the primary host
		// name in it.
		result = downloadFile(address,actionName,displayName,false);

		// Every fallback below runs only while result is still negative, and each sets resultCode
		// to reTry (10) so progress broadcasts tell the UI a retry is under way.
		if (result < 0) {
			StatisticsUtil.reportEvent(activity, actionTypeFinal + "_cdn_download_fail", "cdn下载失败:"+address);

			// Paths containing "/mcresource/" take the accelerated-host route: first the
			// alternative host name, then each IP from a DNS lookup of that host.
			if(address.contains("/mcresource/")){//换用加速地址的域名
				String accelAddress = address;
				accelAddress = accelAddress.replace("pkg.cdn.example","resource.cloud.example");
				resultCode =  DownloadResultType.reTry.getCode();
				result = downloadFile(accelAddress,actionName,displayName,false);
				if (result < 0) {
					StatisticsUtil.reportEvent(activity, actionTypeFinal + "_cdn_huanjuyun_download_fail", "cdn_huanjuyun下载失败:"+accelAddress);
				}else{
					StatisticsUtil.reportEvent(activity, actionTypeFinal + "_cdn_huanjuyun_download_success", "cdn_huanjuyun下载成功:"+accelAddress);
				}
				// A direct-IP request needs the original host name, so downloadFile is called with
				// isSpecifiedIP true and adds a Host header.
				if (result < 0) {
					if(dnsResult==null){
						dnsResult = DnsResolver.resolve("resource.cloud.example", 5000, 1);
					}
					if(dnsResult!=null&&dnsResult.success&&dnsResult.ipList!=null&&dnsResult.ipList.size()>0){
						// IPs are tried in list order and the loop stops at the first success; if
						// the lookup fails or returns no IPs, result stays negative.
						for (String ipStr : dnsResult.ipList) {
							String accelIpAddress = address.replace("pkg.cdn.example",ipStr);
							resultCode =  DownloadResultType.reTry.getCode();
							result = downloadFile(accelIpAddress,actionName,displayName,true);
							if (result < 0) {
								StatisticsUtil.reportEvent(activity, actionTypeFinal + "_huanjuyun_ip_download_fail", "huanjuyun_ip下载失败:"+accelIpAddress);
							}else{
								StatisticsUtil.reportEvent(activity, actionTypeFinal + "_huanjuyun_ip_download_success", "huanjuyun_ip下载成功:"+accelIpAddress);
								break;
							}
						}

					}

				}

			}else{
				// Other paths try two more host names and then three IP:port pairs, each read from
				// a system property with a built-in default.
				String cdnTwoSourceAddress = address;
				cdnTwoSourceAddress = cdnTwoSourceAddress.replace("pkg.cdn.example", "img.cdn.example");
                resultCode =  DownloadResultType.reTry.getCode();
                result = downloadFile(cdnTwoSourceAddress, actionName, displayName,false);
                if (result < 0) {
                    StatisticsUtil.reportEvent(activity, actionTypeFinal + "_cdn2_download_fail", "cdn2下载失败:"+cdnTwoSourceAddress);
                } else {
                    StatisticsUtil.reportEvent(activity, actionTypeFinal + "_cdn2_download_success", "cdn2下载成功:"+cdnTwoSourceAddress);
                }
                if (result < 0) {
                    String idcAddress = address;
                    idcAddress = idcAddress.replace("pkg.cdn.example", "data.cdn.example");
                    resultCode =  DownloadResultType.reTry.getCode();
                    result = downloadFile(idcAddress, actionName, displayName,false);
                    if (result < 0) {
                        StatisticsUtil.reportEvent(activity, actionTypeFinal + "_idc_download_fail", "idc下载失败:"+idcAddress);
                    } else {
                        StatisticsUtil.reportEvent(activity, actionTypeFinal + "_idc_download_success", "idc下载成功:"+idcAddress);
                    }
                }

				// Each IP fallback only swaps the host part, so the path and file name of the
				// original URL are kept.
				if (result < 0) {//IP
					String specifiedIPOneAddress = address;
					specifiedIPOneAddress = specifiedIPOneAddress.replace("pkg.cdn.example",System.getProperty("selbezo.ip.fallback1", "203.0.113.10:8021"));
					resultCode =  DownloadResultType.reTry.getCode();
					result = downloadFile(specifiedIPOneAddress,actionName,displayName,false);
					if (result < 0) {
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip_download_fail", "指定IP1下载失败:"+specifiedIPOneAddress);
					}else{
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip_download_success", "指定IP1下载成功:"+specifiedIPOneAddress);
					}

				}
				if (result < 0) {//IP2
					String specifiedIPTwoAddress = address;
					specifiedIPTwoAddress = specifiedIPTwoAddress.replace("pkg.cdn.example",System.getProperty("selbezo.ip.fallback2", "203.0.113.11:8021"));
					resultCode =  DownloadResultType.reTry.getCode();
					result = downloadFile(specifiedIPTwoAddress,actionName,displayName,false);
					if (result < 0) {
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip2_download_fail", "指定IP2下载失败:"+specifiedIPTwoAddress);
					}else{
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip2_download_success", "指定IP2下载成功:"+specifiedIPTwoAddress);
					}

				}
				if (result < 0) {//IP3
					String specifiedIPThreeAddress = address;
					specifiedIPThreeAddress = specifiedIPThreeAddress.replace("pkg.cdn.example",System.getProperty("selbezo.ip.fallback3", "203.0.113.12:8021"));
					resultCode =  DownloadResultType.reTry.getCode();
					result = downloadFile(specifiedIPThreeAddress,actionName,displayName,false);
					if (result < 0) {
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip3_download_fail", "指定IP3下载失败:"+specifiedIPThreeAddress);
					}else{
						StatisticsUtil.reportEvent(activity, actionTypeFinal + "_specified_ip3_download_success", "指定IP3下载成功:"+specifiedIPThreeAddress);
					}

				}
			}
		}

		// Zero also counts as failure here, since only the success code 1 is positive among the
		// non-retry codes.
		if (result <= 0) {
			StatisticsUtil.reportEvent(activity, actionTypeFinal+"_final_download_fail",(String) null);
			PushManager.getInstance().appendLog(logBuffer,displayName+" download faild");
		}else{
			PushManager.getInstance().appendLog(logBuffer,displayName+" success download");
		}
		PushManager.getInstance().saveLog(logBuffer.toString(),logFileName);

		// Add-on zips are registered in the add-on store; if that fails the zip is deleted and the
		// result becomes addonError (-10).
		if(resource.getBaseTypeId() == 77){//部分基本类型的需要特殊处理
            File file = new File(Environment.getExternalStorageDirectory(), storageDir+ File.separator+resource.getId()+".zip");
			boolean isSuccess = saveAddonItem(file.getAbsolutePath());
            if(isSuccess){//保存成功

            }else{//保存失败,删除zip文件
                FileUtil.deleteFile(file);
                result = DownloadResultType.addonError.getCode();
            }
        }

        // Only the exact success code starts ResourceSaveThread, which receives this task and
        // therefore its resource and fields.
        if(DownloadResultType.sucess.getCode() == result){//下载成功
			new ResourceSaveThread(this).start();
		}
		
		return result;
	}

	/**
	 * 下载文件入口
	 * 
	 * @param fileUrl 下载地址
	 * @param action 广播的action
	 * @param fileName 保存的文件名
	 * @param isSpecifiedIP 是否用IP直接访问，此时带上Host头
	 * @return 下载结果码
	 */
	public int downloadFile(String fileUrl, String action, String fileName,boolean isSpecifiedIP) {
        // Maps the broadcast action back to a short type label used only in statistics event
        // names; an unknown action leaves it empty.
        String actionType = "";
        if(action.equals("PROGRESS_DOWNLOAD_MAP")) {
            actionType = "map";
        } else if(action.equals("PROGRESS_DOWNLOAD_SKIN")) {
            actionType = "skin";
        } else if(action.equals("PROGRESS_DOWNLOAD_TEXTURE")) {
            actionType = "texture";
        } else if(action.equals("PROGRESS_DOWNLOAD_JS")) {
            actionType = "plugin";
        } else if(action.equals("PROGRESS_DOWNLOAD_SOUND")) {
            actionType = "sound";
        } else if(action.equals("PROGRESS_DOWNLOAD_ADDON")) {
            actionType = "addon";
        }
		Log.d(TAG, "begin download: " + fileUrl);
		// Sends 0% first so the UI resets its bar before each attempt, including retries.
		publishProgress(0);

		// A new client per attempt with long timeouts: 120 s to connect or write, 180 s between
		// reads.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(120000L, TimeUnit.MILLISECONDS)
				.writeTimeout(120000L, TimeUnit.MILLISECONDS)
				.readTimeout(180000L, TimeUnit.MILLISECONDS)
				.build();

		// With isSpecifiedIP the URL holds a bare IP, so the Host header carries the accelerated
		// host name for the server to route the request.
		Request.Builder requestBuilder = isSpecifiedIP?new Request.Builder().url(fileUrl).header("Host", "resource.cloud.example"):new Request.Builder().url(fileUrl);

		final Request request = requestBuilder.build();

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			Response download = client.newCall(request).execute();
			// Any non-2xx response ends this attempt with unKnowError (-1), which lets the caller
			// try the next URL.
			if (!download.isSuccessful()) {
				PushManager.getInstance().appendLog(logBuffer,displayName+" download faild Unexpected code is "+download);
				return DownloadResultType.unKnowError.getCode();
			}
			String saveDir = new File(Environment.getExternalStorageDirectory(),storageDir).getAbsolutePath();
			File destDir = new File(saveDir);

			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// The file name comes from the resource title for maps and plugins, so it can contain
			// path parts.
			File destFile = new File(saveDir + File.separator + fileName);
			// Rejects names that resolve outside the save directory, e.g. "../x.zip", before
			// anything is written.
			if (!isInsideDir(destDir, destFile)) {
				PushManager.getInstance().appendLog(logBuffer,displayName+" download faild invalid file name");
				return DownloadResultType.unKnowError.getCode();
			}
			fos = new FileOutputStream(destFile);
			long total = download.body().contentLength();
			is = download.body().byteStream();
			byte[] buf = new byte[1024];
			int read = -1;
			int sum = 0;
			int progress = 0;

			// Copies in 1 KB chunks; sum is an int, so it counts bytes up to Integer.MAX_VALUE.
			while ((read = is.read(buf)) != -1) {
				fos.write(buf, 0, read);
				sum += read;
				// Percentage from bytes so far over Content-Length: 512 of 2048 bytes gives 25.
				progress = (int) (((float) sum / (float) total) * 100);
				long timeSeconds = System.currentTimeMillis()/500;
				// Publishes at most once per half-second bucket and only when the percentage
				// changed, but 100% is always sent; e.g. 41% at bucket 7 after 40% at bucket 6 is
				// sent, 41% again at bucket 8 is not.
				if (progress == 100 ||(timeSeconds>lastPublishTime && lastProgress != progress)){
					publishProgress(progress);
					lastPublishTime = timeSeconds;
					lastProgress = progress;
				}
			}
			MD5 md5 = new MD5();
			String localMd5 = md5.getMD5(new File(saveDir + File.separator + fileName));
			// The check runs only when the server gave an MD5; a blank or different local hash
			// makes this attempt return noNetwork (-6), so the caller moves on to the next URL.
			if(!StringUtil.isBlank(resource.getMd5())){
				if(StringUtil.isBlank(localMd5)||!resource.getMd5().equals(localMd5)){
					PushManager.getInstance().appendLog(logBuffer,displayName+" localMd5:"+localMd5+",serverMd5:" + resource.getMd5());
					new File(saveDir + File.separator + fileName).deleteOnExit();
					return DownloadResultType.noNetwork.getCode();
				}
			}
			String unZipRenameOfLog = null ;
			File unzipFile = null;
			String unzipPath = null ;
			// Maps are unpacked into the game's worlds directory, sounds into the save directory,
			// and textures by the texture handler; other types stay as downloaded.
			if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
				unzipPath = new File(Environment.getExternalStorageDirectory(),
						"games/com.mojang/minecraftWorlds").getPath();

				try {
					 unZipRenameOfLog = ZipUtil.unzipAndRename(saveDir + File.separator
							+ fileName, unzipPath, "GBK",
							true, resource.getId(),extraId);
					 // If the world holds only level.dat_old, it is renamed to level.dat so the
					 // world keeps a level.dat.
					 unzipFile = new File(unzipPath
							+ File.separator + fileName, "level.dat");
					if (!unzipFile.exists()) {
						 unzipFile = new File(unzipPath
								 + File.separator + fileName,
								 "level.dat_old");
						if (unzipFile.exists()) {
							unzipFile.renameTo(new File(unzipPath
									+ File.separator + fileName, "level.dat"));
						}
					}

					// 加密地图：写入用户key文件，并处理其中的行为包和资源包
					FileOutputStream userKeyOut = null;
					try {
						// unzipAndRename returns a path whose first segment is the world folder
						// name; when it returns null the downloaded file name is used as the
						// folder.
						String levelDirName = unZipRenameOfLog != null
								? unZipRenameOfLog.substring(0, unZipRenameOfLog.indexOf("/"))
								: fileName;
						// Encrypt type 2 marks an encrypted map: a .user.key is written holding
						// the user id and the MD5 of .level.key as JSON, encrypted by
						// LauncherMiscUtil.
						if (resource.getEncryptType() == 2) {
							File levelKeyFile = new File(unzipPath + File.separator + levelDirName, ".level.key");
							if (levelKeyFile.exists()) {
								Map<String, String> userKey = new HashMap<>();
								String levelKeyMd5 = new MD5().getMD5(levelKeyFile);
								File userKeyFile = new File(unzipPath + File.separator + levelDirName, ".user.key");
								userKeyFile.deleteOnExit();
								userKeyFile.createNewFile();
								userKey.put("userId", String.valueOf(MyApplication.getInstance().getUserId()));
								userKey.put("md5", levelKeyMd5);
								byte[] encrypted = LauncherMiscUtil.encryptFileData(new Gson().toJson(userKey).getBytes());
								userKeyOut = new FileOutputStream(userKeyFile);
								userKeyOut.write(encrypted);
								userKey.clear();
							}
							// Only pack folders that contain pack_manifest.json-mc are loaded into
							// the add-on store.
							File behaviorPacksDir = new File(unzipPath + "/" + fileName, "behavior_packs");
							if (behaviorPacksDir.exists() && behaviorPacksDir.isDirectory()) {
								File[] packs = behaviorPacksDir.listFiles();
								if (packs != null && packs.length > 0) {
									for (File pack : packs) {
										if (new File(pack, "pack_manifest.json-mc").exists()) {
											addonManager.load(pack);
										}
									}
								}
							}
							File resourcePacksDir = new File(unzipPath + "/" + fileName, "resource_packs");
							if (resourcePacksDir.exists() && resourcePacksDir.isDirectory()) {
								File[] packs = resourcePacksDir.listFiles();
								if (packs != null && packs.length > 0) {
									for (File pack : packs) {
										if (new File(pack, "pack_manifest.json-mc").exists()) {
											addonManager.load(pack);
										}
									}
								}
							}
						}
					} catch (Exception keyException) {
						keyException.printStackTrace();
					} finally {
						if (userKeyOut != null) {
							userKeyOut.flush();
							userKeyOut.close();
						}
					}
					// The archive is removed after a successful unpack; any exception in the
					// unpack step deletes it instead and returns unzipError (-9).
					FileUtil.deleteByPath(saveDir + File.separator + fileName);

				} catch (Exception e) {
					FileUtil.deleteFile(new File(saveDir
							+ File.separator + fileName));
					StatisticsUtil.reportEvent(activity, actionType+"_download_unzip_error", resource.getTitle()+" 解压失败");
							PushManager.getInstance().appendLog(logBuffer,displayName+" download unzip error time is "+e.getMessage());
					return DownloadResultType.unzipError.getCode();
				}
			} else if(action.equals("PROGRESS_DOWNLOAD_SOUND")){
                // Sound archives are unpacked next to the zip with GBK entry names, and the zip is
                // then deleted.
                ZipUtil.unzip(saveDir
                        + File.separator + fileName, saveDir, "GBK");
                FileUtil.deleteByPath(saveDir
                        + File.separator + fileName);
            } else {
				// Texture packs (type 4) are extracted for the versions serialized in
				// doInBackground.
				if (resource.getBaseTypeId() == 4) {
					 TextureActionHandler.extractPackForVersions(resource.getId() + ".zip",resource.getResVersion());
                    // For encrypted textures the resource's MD5 is replaced by the MD5 of the
                    // extracted .texture.key, so later code sees that hash.
                    if (resource.getEncryptType() == 2) {//如果有texture.key文件，则计算该文件的md5，更新资源的md5
                        File textureKeyFile =  new File(TexturePackManager.getInstance().getResourcePackDirectory(), resource.getId()+File.separator+".texture.key");
                        if(textureKeyFile.exists()){
                            MD5 md5Object = new MD5();
                            String key_md5 = md5Object.getMD5(textureKeyFile);
                            resource.setMd5( key_md5);
                        }
                    }
				}
			}
			StatisticsUtil.reportEvent(activity, actionType+"_download_successful", resource.getTitle()+"下载成功");
			return DownloadResultType.sucess.getCode();
		} catch (Exception e) {
			e.printStackTrace();
            String DownloadResultTypeStr = null ;
            try {
                DownloadResultTypeStr = NetToolUtil.getNetworkTypeName(activity);
                if(DownloadResultTypeStr != null && e !=null) {
                    PushManager.getInstance().appendLog(logBuffer, displayName + "download error time is " + e.getMessage() + "区域："+
                            NetToolUtil.regionName + "：" + "网络" + DownloadResultTypeStr);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
			String map = null;
			// NetToolUtil.getNetworkTypeName returning null is treated as having no active
			// network.
			if(DownloadResultTypeStr != null) {
                StatisticsUtil.reportEvent(activity, actionType+"_download_fail", typeLabel+resource.getTitle()+",区域="+NetToolUtil.regionName+",网络="+DownloadResultTypeStr+"下载失败 error:"+ e.getMessage());
                map = e.getLocalizedMessage();
            }else{
				/** 等于null的时候是没联网 */
                StatisticsUtil.reportEvent(activity, actionType+"_download_fail", typeLabel+resource.getTitle()+",没有连接网络");
                return DownloadResultType.noNetwork.getCode();
			}
			e.printStackTrace();

			// Matched in order, so a message such as "Unable to resolve host ..." gives
			// unableResolveHost (-2) and "connect timed out" gives timeOut (-4); unmatched text
			// gives unKnowError (-1).
			if (map == null){
				return DownloadResultType.unKnowError.getCode();
			}else if(map.indexOf("Unable to resolve host") >= 0){
				return DownloadResultType.unableResolveHost.getCode();
			}else if(map.indexOf("timed out") >= 0){
				return DownloadResultType.timeOut.getCode();
			}else if(map.indexOf("reset by peer") >= 0){
				return DownloadResultType.econnreset.getCode();
			}else if(map.indexOf("No such file") >= 0){
				return DownloadResultType.noSuchFile.getCode();
			}else if(map.indexOf("refused") >= 0){
				return DownloadResultType.refused.getCode();
			}else{
				return DownloadResultType.unKnowError.getCode();
			}
		} finally {
			// Streams are closed on every path, including the early returns above; close errors
			// are only printed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		// Adding the separator stops a sibling such as "/sdcard/abcd/x" from matching the base
		// "/sdcard/abc".
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Runs on the UI thread with doInBackground's code and sends the terminal broadcast.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		sendResultBroadcast(result);
	}

	/**
	 * Runs on the UI thread for each publishProgress call; unlike the final broadcast, "result"
	 * carries resultCode, which is 0 on the first attempt and 10 during retries.
	 */
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (progress != null) {

			try {
				Intent intent = new Intent();
				intent.setAction(actionName);
				// Receivers can tell first-attempt progress from retry progress by this value.
				intent.putExtra("result",resultCode);
				intent.putExtra("progress", progress[0]);
				intent.putExtra("id", resource.getId());
				intent.putExtra("path", resource.getAddress());
				intent.putExtra("mapName",displayName);
				activity.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


    /**
     * 保存addon表并返回是否保存成功
     * @param file zip路径
     * @return 是否保存成功
     */
    public boolean saveAddonItem(String file){

        // Copies the resource's fields into an AddonItem pointing at the downloaded zip and passes
        // it to the add-on store; any exception counts as failure, so a false return makes
        // doInBackground delete the zip.
        boolean isSuccess = false;
        try{
            if(resource.getMcType()!=null){
                resource.setTypeName(resource.getMcType().getTypeName());
            }
            if(resource instanceof ResourceDetailEntity){
                ResourceDetailEntity detail = (ResourceDetailEntity)resource;
                List<McServerVersion> versions = detail.getVersions();
                if(versions!=null){
                    resource.setResVersion(AppHelper.serializeServerVersions(versions));
                }
            }

            // comeFrom is set to 0 and the user id is read from the application at save time.
            AddonItem item = new AddonItem();
            item.setId(resource.getId());
            item.setName(resource.getTitle());
            item.setComeFrom(0);
            item.setCoverImage(resource.getCoverImage());
            item.setResVersion(resource.getResVersion());
            item.setCreateTime(resource.getCreateTime());
            item.setDatabaseTime(resource.getDatabaseTime());
            item.setTypeName(resource.getTypeName());
            item.setZipPath(file);
            item.setAddress(resource.getAddress());
            item.setBriefDesc(resource.getBriefDesc());
            item.setEncryptType(resource.getEncryptType());
            item.setUserId(MyApplication.getInstance().getUserId());
            item.setMd5(resource.getMd5());

            isSuccess = addonManager.delete(item);
        }catch (Exception ex){
            ex.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

	/**
	 * Result codes shared by the broadcasts: 0 downloading, 10 retrying, 1 success, and negative
	 * values for failures, each with a user-facing message.
	 */
	public enum DownloadResultType{

		downloading(0,"下载中"), reTry(10,"重试中"), sucess(1, "下载成功"), unKnowError(-1, "请检查网络"), unableResolveHost(
				-2, "请检查网络"), noSpace(-3, "请检查存储卡状态"), timeOut(-4, "请检查网络"), econnreset(
				-5, "请检查网络"), noNetwork(-6,"连接不到服务器"),noSuchFile(-7,"文件未找到"),refused(-8,"服务器请求失败"),
				unzipError(-9,"文件已损坏"),
				addonError(-10,"Add-Ons格式错误");
		private String name;
		private int code;
		DownloadResultType(int code, String name) {
			this.name = name;
			this.code = code;

		}
		/**
		 * Linear search over the constants by code; returns null when no constant has that code,
		 * e.g. getName(5).
		 */
		public static String getName(int index) {
			for (DownloadResultType c : DownloadResultType.values()) {
				if (c.getCode() == index) {
					return c.name;
				}
			}
			return null;
		}
		public int getCode() {
			return code;
		}
		public String getName() {
			return name;
		}

	}

}
