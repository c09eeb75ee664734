/*
 * Wraps Gson for the bridge's JSON and reads or writes whole text files. Every method reports
 * failure by returning null or false instead of throwing, so callers check the result.
 */
package com.duowan.groundhog.mctools.activity.codemao;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonFileUtils {
	static Gson gson;
    static{
    	gson = new Gson();
    }
    
    /**
	 * 从字符串转换为Java对象
	 * @param json json字符串
	 * @param type 对象类型
	 * @return Java对象
	 */
	public static Object fromJson2(String json, Type type){
		// A new Gson is built on every call instead of reusing the shared one. Any parse error
		// yields null, which every caller checks before use.
		Object t = null;
		try
		{
			t = new Gson().fromJson(json, type);
		}
		catch (Exception ex)
		{
			t = null;
			Log.e("CODEMAO", "gson fromJson met an error json:" + ex);
		}
		return t;
	}
	 
	/**
	 * 从java对象转为json字符串
	 * @param src 被转换的Java对象
	 * @return  json字符串
	 */
	public static String toJson(Object src){
		String json = null;
		try{
			// On failure this returns null, and callers pass that straight to the page callback.
			json  = gson.toJson(src);
		}
		catch(Exception ex)
		{
			json = null;
			Log.e("CODEMAO", "gson toJson met an error object:" + src);
		}
		return json;
	}
    
    /**
     * Deletes any existing file, then writes content using the platform default charset. It
     * returns true once the bytes are written, even if close fails. A null content or an
     * unopenable path ends in the outer catch and returns false.
     */
    public static boolean writeFile(File file, String content) {
    	boolean ret = false;
    	FileOutputStream fos;
		try {
			if (file.exists()) {
				file.delete();
			}
	    	fos = new FileOutputStream(file);
	    	try {
	    		fos.write(content.getBytes());
	    		ret= true;
	    	} catch (Throwable e) {
	    		fos.close();
	    		throw e;
	    	}
		} catch (Exception e) {
			 e.printStackTrace();
			 return ret;
		}    	
		// 写入成功后关闭失败不影响结果
		try {
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return ret;
    }
    
    /**
     * Lines are joined with no separators, so multi-line content comes back without its line
     * breaks. It decodes with the default charset and returns null if the file is missing or
     * cannot be read.
     */
    public static String readFile(File file) {
    	String ret = null;	
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			if (null != inputStream) {
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}
				inputStream.close();
				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {
			Log.e("CODEMAO", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("CODEMAO", "Can not read file: " + e.toString());
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return ret;
	}

}
