/*
 * Copies a plugin from the app's assets into files/plugin, optionally decrypting it on the way,
 * then hands that file to DexInstaller with a dex cache folder under the app's data directory and
 * a shared class loader. loadPlugin is the only entry point. It fixes the class loader from the
 * first context it sees and asks that loader for a marker class. It installs only when that class
 * cannot be loaded. Copy and install errors are logged inside installPlugin, so loadPlugin returns
 * normally either way.
 */
package com.selbezo.apkplugin.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selbezo.dex.install.DexInstaller;
import com.selbezo.pesdk.launcher.LauncherConstants;
import com.selbezo.pesdk.launcher.exception.LauncherMgrInitException;
import com.selbezo.pesdk.util.LauncherMiscUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class PluginLoader {
	/**
	 * Set once by loadPlugin from the first context and reused afterwards. It is both the loader
	 * probed by isClassLoaded and the one DexInstaller installs into, so installPlugin must not
	 * run before loadPlugin has set it.
	 */
	private static ClassLoader pluginClassLoader = null;

	private static void installPlugin(Context context, String pluginAssetName,
			boolean descrypt) {
		File apkPluginDir;
		String appName;
		File pluginFile;
		String pluginFolderName = "plugin";
		File pluginRootFolder = context.getFilesDir();
		apkPluginDir = new File(pluginRootFolder, pluginFolderName);
		if (!apkPluginDir.exists()) {
			apkPluginDir.mkdirs();
		}

		// String.replace swaps every occurrence of dat, not just the extension: skin.dat becomes
		// skin.apk, while update.dat becomes upapke.apk.
		appName = pluginAssetName.replace("dat", "apk");
		pluginFile = new File(apkPluginDir, appName);
		
		try {
	
			ApplicationInfo applicationInfo = LauncherMiscUtil.getApplicationInfo(context);
			File dexCacheDir = new File(applicationInfo.dataDir, LauncherConstants.DEX_CACHE_FOLDER_NAME);
			if (!dexCacheDir.exists()) {
				dexCacheDir.mkdirs();
			}

			InputStream pluginStream = null;
			try {
				pluginStream = context.getResources().getAssets()
						.open(pluginAssetName);
				// Decryption failures surface as LauncherMgrInitException, which the catch below
				// turns into a log line instead of aborting the load.
				if (descrypt) {
					Log.d("Mc/Launcher","Doing descryptAndSaveFile");
					decryptToFile(pluginStream, pluginFile);
				} else {
					Log.d("Mc/Launcher","saving plugin File");
					LauncherMiscUtil.saveFile(pluginStream, pluginFile);
				}

			} catch (Exception e) {
				Log.e("Mc/Launcher","Fail to descrypt and unpack plugin file! " + e.getMessage());
				e.printStackTrace();
			}finally{
				if (pluginStream != null) {
					try{
						pluginStream.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}

			ArrayList<File> jars = new ArrayList<File>();
			jars.add(pluginFile);
			try {
				DexInstaller.install(pluginClassLoader, dexCacheDir, jars);
				Log.i("Mc/Launcher", "install " + pluginAssetName + " sucess.");
			} catch (IllegalArgumentException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("Mc/Launcher", "installDex error: ", e);
				e.printStackTrace();
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Mc/Launcher", "installDex error: ", e);
			e.printStackTrace();
		}

		
	}

	public static void loadPlugin(Context context, String pluginAssetName,
			boolean descrypt, String className) {

		if (pluginClassLoader == null) {
			pluginClassLoader = context.getClassLoader();
		}

		if (isClassLoaded(className)) {
			Log.i("Mc/Launcher", pluginAssetName + " is loaded.");
		} else {
			Log.i("Mc/Launcher", "loading " + pluginAssetName + ".");
			installPlugin(context, pluginAssetName, descrypt);
			Log.i("Mc/Launcher", "load " + pluginAssetName + " sucess.");
		}
	}

	// Reads the whole stream, decrypts it and writes the result to targetFile
	public static void decryptToFile(InputStream srcInputStream, File targetFile) throws LauncherMgrInitException{
		if (null != srcInputStream) {
			FileOutputStream destFileStream = null;

			try {
				destFileStream = new FileOutputStream(targetFile);
				// The buffer is sized from available() and filled by a single read. The byte count
				// that read reports, not the buffer length, is what goes to decryptModule.
				int recordLen = srcInputStream.available();
				byte[] key_encrypted = new byte[recordLen];
				int totalWritten = srcInputStream.read(key_encrypted);
				if (totalWritten != -1) {
					byte[] key = LauncherMiscUtil.decryptModule(key_encrypted, totalWritten);
					// An empty decrypt result counts as failure and nothing is written, so the
					// target file, already created or truncated by the FileOutputStream, is left
					// empty.
					if(key.length == 0){
						throw new LauncherMgrInitException("Fail to descrypt plugin file!");
					}
					destFileStream.write(key);
				} else {
					throw new LauncherMgrInitException("Fail to read plugin file!");
				}
			} catch (Throwable e) {
				e.printStackTrace();
				throw new LauncherMgrInitException("Fail to unpack plugin file!");
			}finally{
				if (destFileStream != null) {
					try{
						destFileStream.close();
					}catch(IOException e){
						
					}
				}
			}

		}
	}

	/**
	 * Any exception from loadClass, such as ClassNotFoundException, is read as not loaded.
	 */
	private static boolean isClassLoaded(String className) {
		try {
			Class<?> launcherMgrInitClass = pluginClassLoader
					.loadClass(className);
			if (launcherMgrInitClass != null) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	
}
