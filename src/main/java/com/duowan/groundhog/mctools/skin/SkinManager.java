/*
 * Singleton that finds skin folders on external storage, downloads skins into a temp folder and
 * renders skin previews. A skin file is read into a Skin, one face is cut out by SkinPreview, and
 * that image is drawn onto a background bitmap loaded from the app's assets. Two maps keyed by
 * resource id cache small previews and preview lists. Each map is emptied whole when it reaches
 * ten entries, rather than dropping single items.
 */
package com.duowan.groundhog.mctools.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.duowan.groundhog.mctools.skin.lib.FaceType;
import com.duowan.groundhog.mctools.skin.lib.Skin;
import com.duowan.groundhog.mctools.skin.lib.SkinMigrationAssistant;
import com.duowan.groundhog.mctools.skin.lib.SkinPreview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SkinManager 
{
	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the instance
	 * every caller gets.
	 */
	private static SkinManager instance = new SkinManager();

	/**
	 * Entry limit for both caches: once a map holds 10 entries, the next put clears it first.
	 */
	private int maxCacheSize=10;
	
	private SkinManager(){
		
	}
	
	/**
	 * Preview lists by resource id, filled only through cacheSkinPreviewList and read through
	 * getSkinPreviewList.
	 */
	private Map<Integer,List<Bitmap>> skinPreviewCache = new HashMap<Integer,List<Bitmap>>();
	private Map<Integer,Bitmap> localSmallPreviewCache = new HashMap<Integer,Bitmap>();
	
	public static SkinManager getInstance()
	{
		return instance;
	}
	
	/**
	 * Clears the whole map once its size reaches the limit, so with 10 previews cached an 11th
	 * call leaves only the new one. System.gc only asks the VM to reclaim the dropped bitmaps. The
	 * clear runs even when skinId is already a key.
	 */
	public void cacheLocalSkinSmallPreview(Integer skinId,Bitmap preview){
		if(this.localSmallPreviewCache.size()>=this.maxCacheSize)
		{
			this.localSmallPreviewCache.clear();
			System.gc();
		}
		
		this.localSmallPreviewCache.put(skinId, preview);
	}
	
	/**
	 * Same bounded-clear rule as the small-preview cache, applied to the lists.
	 */
	public void cacheSkinPreviewList(Integer skinId,List<Bitmap> previewList)
	{
		if(this.skinPreviewCache.size()>=this.maxCacheSize)
		{
			this.skinPreviewCache.clear();
			System.gc();
		}
		
		this.skinPreviewCache.put(skinId, previewList);
	}
	
	/**
	 * Returns true at once when a file of that name is already in the temp folder, without looking
	 * at its contents. Otherwise it streams the response body to the file in 1 KB chunks. A
	 * non-200 status returns false before any file is created, and an exception deletes the partly
	 * written file. The finally block closes both streams and idle pooled connections on every
	 * download path.
	 */
	public boolean downloadTempSkin(String url,String filename)
	{
		File tempDir = this.ensureTempDir();
		String filePath = tempDir.getAbsolutePath()+File.separator+filename;
		File skinFile = new File(filePath);
		if(!skinFile.exists())
		{
			HttpClient httpClient = new DefaultHttpClient();
			InputStream in=null;
			FileOutputStream out = null;
			
			try
			{					
				HttpGet request = new HttpGet(url);
				HttpResponse response = httpClient.execute(request);
				if(response.getStatusLine().getStatusCode() != 200)
				{
					return false;
				}
				
				in = response.getEntity().getContent();
				out = new FileOutputStream(skinFile);
				byte[] buffer = new byte[1024];
				int len;
				while((len=in.read(buffer))!=-1)
				{
					out.write(buffer, 0, len);
				}
				
				return true;
			}
			catch(Exception ex)
			{
				Log.e("SkinManager", "Fail to download skin file! url="+url);
				skinFile.delete();
				return false;
			}
			finally
			{
				try
				{
					if(in!=null)
					{
						in.close();
					}
					
					if(out!=null)
					{
						out.close();
					}
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
				
				httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.SECONDS);
			}
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Decoded asset bitmaps are immutable and a Canvas needs a mutable one, hence the conversion
	 * before drawing. The skin is drawn at offset (64,16). On any failure the bare skin bitmap is
	 * returned instead.
	 */
	private Bitmap combineWithSmallBackground(Context context,Bitmap skinBitmap)
	{
		Bitmap previewWithBg = skinBitmap;
		try
		{
			
			Bitmap bg = BitmapFactory.decodeStream(context.getAssets().open("skin_small_bg.jpg"));
			
			bg = SkinMigrationAssistant._convertToMutable(bg);
			
			Canvas canvas = new Canvas(bg);
			
			canvas.drawBitmap(skinBitmap, 64, 16, null);
			
			previewWithBg = bg;
		}
		catch(Exception ex)
		{
			Log.v("SkinManager","Fail to combine local skin with background!");
			ex.printStackTrace();
		}
		return previewWithBg;
	}
	
	/**
	 * Renders the face with expand 6, where the large preview uses 20, then adds the small
	 * background.
	 */
	public Bitmap genLocalSkinSmallPreview(Context context, Skin skin,FaceType faceType)
	{
		SkinPreview skinPreview = new SkinPreview();
		Bitmap skinBitmap = skinPreview.preview(skin, faceType,6, false);
		return combineWithSmallBackground(context,skinBitmap);
	}
	
	/**
	 * Returns null when the file is missing or the skin cannot be loaded or rendered.
	 */
	public Bitmap genLocalSkinSmallPreview(Context context, File skinFile,FaceType faceType)
	{
		Bitmap preview = null;
		try
		{
			FileInputStream skinIn = new FileInputStream(skinFile);
			Skin skin = new Skin(context,skinFile.getName(),skinIn,null);
			preview = this.genLocalSkinSmallPreview(context, skin,faceType);
		}
		catch(FileNotFoundException ex)
		{
			Log.e("SkinManager", "skin file does not exist! filePath="+skinFile.getAbsolutePath());
		}
		catch(Exception ex)
		{
			Log.e("SkinManager", "Fail to generate local skin small preview! filePath="+skinFile.getAbsolutePath());
		}
		
		return preview;
	}
	
	/**
	 * Same steps as combineWithSmallBackground, but with skin_bg.jpg and offset (16,32).
	 */
	private Bitmap combineWithBackground(Context context,Bitmap skinBitmap)
	{
		Bitmap previewWithBg = skinBitmap;
		try
		{
			
			Bitmap bg = BitmapFactory.decodeStream(context.getAssets().open("skin_bg.jpg"));
			
			bg = SkinMigrationAssistant._convertToMutable(bg);
			
			Canvas canvas = new Canvas(bg);
			
			canvas.drawBitmap(skinBitmap, 16, 32, null);
			
			previewWithBg = bg;
		}
		catch(Exception ex)
		{
			Log.v("SkinManager","Fail to combine skin with background!");
			ex.printStackTrace();
		}
		
		return previewWithBg;
	}
	
	public Bitmap genPreviewSkin(Context context, Skin skin,FaceType faceType)
	{
		SkinPreview skinPreview = new SkinPreview();
		Bitmap skinBitmap = skinPreview.preview(skin,faceType, 20, false);
		return combineWithBackground(context, skinBitmap);
	}
	
	/**
	 * Only FileNotFoundException is caught here, giving null; other exceptions reach the caller.
	 */
	public Bitmap genPreviewSkin(Context context, File skinFile,FaceType faceType)
	{
		Bitmap preview = null;
		try
		{
			FileInputStream skinIn = new FileInputStream(skinFile);
			Skin skin = new Skin(context,skinFile.getName(),skinIn,null);
			preview = this.genPreviewSkin(context, skin, faceType);
		}
		catch(FileNotFoundException ex)
		{
			Log.e("SkinManager", "skin file does not exist! filePath="+skinFile.getAbsolutePath());
		}
		return preview;
	}
	
	/**
	 * Builds the path only; nothing is created or checked.
	 */
	public File getCustomSkinFileInGame()
	{
		File mcDir = Environment.getExternalStorageDirectory();
		return new File(mcDir,"games/com.mojang/minecraftpe/custom.png");
	}
	
	/**
	 * Creates the folder and any missing parents when it is absent.
	 */
	public File getSkinStoreDir()
	{
		File mcDir = Environment.getExternalStorageDirectory();
		File skinDir = new File(mcDir,"mctools/skin");
		if(!skinDir.exists())
		{
			skinDir.mkdirs();
		}
		
		return skinDir;
	}
	
	/**
	 * Same folder as ensureTempDir, which downloadTempSkin writes into.
	 */
	public File getSkinTempStoreDir()
	{
		File mcDir = Environment.getExternalStorageDirectory();
		File skinTempDir = new File(mcDir,"mctools/skin_temp");
		if(!skinTempDir.exists())
		{
			skinTempDir.mkdirs();
		}
		
		return skinTempDir;
	}
	
	private File ensureTempDir()
	{
		File mcDir = Environment.getExternalStorageDirectory();
		File skinDir = new File(mcDir,"mctools/skin_temp");
		if(!skinDir.exists())
		{
			skinDir.mkdirs();
		}
		
		return skinDir;
	}
	
	/**
	 * Checks the cache first. On a miss with a non-null store name, it renders the FRONT face of
	 * that file in mctools/skin and caches the result. A null result is cached too; because get
	 * then returns null, it is rendered again on the next call.
	 */
	public Bitmap getLocalSkinSmallPreview(Integer resourceId,String storeName,Context context)
	{
		Bitmap preview = this.localSmallPreviewCache.get(resourceId);
		if(preview==null&&storeName!=null)
		{
			File skinDir = new File(Environment.getExternalStorageDirectory(),"mctools/skin");
			String filePath = skinDir.getAbsolutePath()+File.separator+storeName;
			preview = this.genLocalSkinSmallPreview(context, new File(filePath), FaceType.FRONT);
			this.cacheLocalSkinSmallPreview(resourceId, preview);
		}
		
		return preview;
	}
	
	/**
	 * Returns null for ids never cached or dropped by a cache clear.
	 */
	public List<Bitmap> getSkinPreviewList(Integer resourceId)
	{
		return this.skinPreviewCache.get(resourceId);
	}
	
	/**
	 * Returns null when resources or its base type id is null, and an empty string for base types
	 * other than 2 and 102. Type 2 gives the id plus .png. Type 102 gives L_ plus the title,
	 * adding .png only when it is missing, so the titles hero and hero.png both yield L_hero.png.
	 */
	public String getSkinFileName(McResources resources)
	{
		String skinFileName = null;
		if(resources!=null&&resources.getBaseTypeId()!=null)
		{
			skinFileName = "";
			if(resources.getBaseTypeId().intValue()==2)
			{
				skinFileName = resources.getId()+".png";
			}
			else if(resources.getBaseTypeId().intValue()==102)
			{
				skinFileName = "L_"+resources.getTitle();
				if(!skinFileName.endsWith(".png"))
				{
					skinFileName+=".png";
				}
			}
		}
		return skinFileName;
	}
	
	
}
