/*
 * Downloads one map or skin resource over HTTP into a folder on external storage and reports
 * progress and outcome to the host activity as broadcast intents. run picks the broadcast action,
 * local file name and category label from the resource's base type, then calls downAction, then
 * sends a final broadcast carrying the result code. downAction streams the body to disk, and for
 * maps it vets every archive entry with checkZipEntries before unpacking into the Minecraft worlds
 * folder. Statistics events are sent at start, success and failure.
 */
package com.duowan.groundhog.mctools.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.selbezo.util.FileUtil;
import com.selbezo.util.ZipUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MapDownTask  implements Runnable {
	private Activity hostActivity;
	private String saveDirectory;
	private McResources resource;
	/**
	 * Set by run and put in front of failure event text in downAction; it stays null if downAction
	 * runs without run having set it.
	 */
	String categoryLabel;
	String progressAction = "";
	public MapDownTask(McResources resource,String dir,Activity activity){
		this.resource = resource;
		this.hostActivity = activity;
		saveDirectory = dir;
	}
	
	/**
	 * Returns 1 on success and -1 otherwise, including a non-200 status, an empty entity, a failed
	 * unzip or any thrown exception. The action string decides both the file naming and whether
	 * the file is unpacked.
	 */
	public int downAction(String url,String currentProgressAction,String tempMapName){
		int result = -1;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity == null){
					StatisticsUtil.onEvent(hostActivity, "map_download_fail", "有网络，但是返回的实体是空");
					return result;
				}

				long length = entity.getContentLength();
				InputStream is = entity.getContent();
				// saveDirectory is relative to the external storage root, and missing parent
				// folders are created.
				File expPath = new File(Environment.getExternalStorageDirectory(), saveDirectory);
				String filePath = expPath.getAbsolutePath();
				File path = new File(filePath);
				if (!path.exists()) {
					path.mkdirs();
				}
				// By default the file takes the URL's last path segment, so ".../a/world.zip"
				// saves as "world.zip". Skins instead use the name passed in, which run sets to
				// the id plus ".png".
				String filename = url.substring(url.lastIndexOf("/")+1);
				if(currentProgressAction.equals("PROGRESS_DOWNLOAD_SKIN")){
					filename = tempMapName;
				}
				FileOutputStream fileOutputStream = new FileOutputStream(filePath+ File.separator +filename);
				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				while ((ch = is.read(buf)) != -1) {
					count += ch;
					fileOutputStream.write(buf, 0, ch);
					// Worked example: with a length of 2048, after 1024 bytes this gives
					// (1024/2048)*100 = 50.
					int progress = (int) ((count / (float) length) * 100);
					// Each 1 KB chunk whose truncated percentage is a multiple of ten triggers a
					// log line and a broadcast, so the same value can be sent several times.
					// Errors here are logged and do not stop the download.
					if(progress % 10 == 0){
						try {
							FileUtil.writeLogInfo(0, "downing progress="+progress, "download.txt");
							if(hostActivity != null){
								Intent intent = new Intent();
								intent.setAction(currentProgressAction);
								intent.putExtra("result", 0);
								intent.putExtra("progress", progress);
								intent.putExtra("path", url);
								intent.putExtra("mapName", tempMapName);
								hostActivity.sendBroadcast(intent); 
							}
						} catch (Exception e) {
							FileUtil.writeLogInfo(0, "downing error="+e.getMessage(), "download.txt");
							e.printStackTrace();
						}
						
					}
				}
				is.close();
				fileOutputStream.close();
			
				// Only map downloads are unpacked; any other action counts as a skin on success.
				if(currentProgressAction.equals("PROGRESS_DOWNLOAD_MAP")){
					File dirName = new File(Environment  
			                .getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");  
					String worldPath = dirName.getPath();
					try {
						// Every entry is checked before anything is extracted. On any exception
						// the downloaded archive is deleted and -1 is returned.
						checkZipEntries(filePath+ File.separator +filename, worldPath);
						ZipUtil.unzip(filePath+ File.separator +filename, worldPath,"UTF-8");
					} catch (Exception e) {
						FileUtil.writeLogInfo(0, "unzip error="+e.getMessage(), "download.txt");
						FileUtil.deleteFile(new File(filePath+ File.separator +filename));
						return  -1;
					}
					StatisticsUtil.onEvent(hostActivity, "map_download_success/"+resource.getId(), resource.getTitle()+"下载成功");
					
				}else{
					StatisticsUtil.onEvent(hostActivity, "skin_download_success/"+resource.getId(), resource.getTitle()+"下载成功");
				}
				result = 1;

			}
		} catch (Exception e) {
			try {
				FileUtil.writeLogInfo(0, "download error="+e.getMessage(), "download.txt");
				// A null network state string is reported as "no network connected", otherwise
				// region and network type go into the event text.
				String networkStr = NetToolUtil.getNetWorkStateStr(hostActivity);
				if(networkStr != null){
					if(currentProgressAction.equals("PROGRESS_DOWNLOAD_MAP")){
						StatisticsUtil.onEvent(hostActivity, "map_download_fail/"+resource.getId(), categoryLabel+resource.getTitle()+",区域="+NetToolUtil.address+",网络="+networkStr+"下载失败 error:"+e.getMessage());
					}else{
						StatisticsUtil.onEvent(hostActivity, "skin_download_fail/"+resource.getId(), categoryLabel+resource.getTitle()+",区域="+NetToolUtil.address+",网络="+networkStr+"下载失败 error:"+e.getMessage());
					}
				}else{
					if(currentProgressAction.equals("PROGRESS_DOWNLOAD_MAP")){
						StatisticsUtil.onEvent(hostActivity, "map_download_fail/"+resource.getId(), categoryLabel+resource.getTitle()+",没有连接网络");
					}else{
						StatisticsUtil.onEvent(hostActivity, "skin_download_fail/"+resource.getId(), categoryLabel+resource.getTitle()+",没有连接网络");
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			e.printStackTrace();
		} finally {  
            // 关闭空闲连接  
            httpClient.getConnectionManager().closeIdleConnections(0,TimeUnit.SECONDS);  
        } 
		return result;
	}

	/**
	 * Throws IOException if any entry's canonical path would resolve outside destDir, for example
	 * through "../" segments. The zip file is closed whether or not the check passes.
	 */
	private static void checkZipEntries(String zipPath, String destDir) throws IOException {
		// The trailing separator keeps a sibling such as "minecraftWorlds2" from matching the
		// prefix of "minecraftWorlds".
		String base = new File(destDir).getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String entryName = entries.nextElement().getName();
				String target = new File(destDir, entryName).getCanonicalPath();
				// The separator is appended to the target too, so an entry that resolves to
				// destDir itself still passes.
				if (!(target + File.separator).startsWith(base)) {
					throw new IOException("zip entry outside target directory: " + entryName);
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Delays one second before starting. An interruption is only printed, and the download goes
	 * ahead.
	 */
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}  
		String address = resource.getAddress();
		String name = "";
		if(resource.getBaseTypeId() == 1){
			progressAction = "PROGRESS_DOWNLOAD_MAP";
			// For ".../maps/world.zip" this gives "world", which goes into the broadcasts as
			// mapName.
			name = address.substring(address.lastIndexOf("/")+1,address.lastIndexOf("."));
			categoryLabel = "地图";
			StatisticsUtil.onEvent(hostActivity, "map_download_start/"+resource.getId(), "开始下载"+resource.getTitle());
		}else if(resource.getBaseTypeId() == 2){
			progressAction = "PROGRESS_DOWNLOAD_SKIN";
			name = resource.getId()+".png";
			categoryLabel = "存档";
			StatisticsUtil.onEvent(hostActivity, "skin_download_start/"+resource.getId(), "开始下载"+resource.getTitle());
		}
		try {
			// With no activity nothing is downloaded or broadcast. If the base type is neither 1
			// nor 2, the action and name stay empty.
			if(hostActivity != null){
				int result = downAction(address, progressAction, name);
				Intent intent = new Intent();
				intent.setAction(progressAction);
				intent.putExtra("result", result);
				intent.putExtra("id", resource.getId());
				// Progress is always 100 in this final broadcast, so receivers must read "result"
				// to tell success from failure.
				intent.putExtra("progress", 100);
				intent.putExtra("path", address);
				intent.putExtra("mapName",name);
				hostActivity.sendBroadcast(intent); 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
