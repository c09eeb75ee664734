/*
 * Collects stateless string helpers: null and blank checks, number parsing that falls back to a
 * default, relative-time text, display-width counting, character-set checks, URL encoding, and
 * reading a channel value from the app's manifest meta-data. The parse helpers swallow errors and
 * return the caller's default. isBlank is the shared test for an empty value.
 */
package com.selbezo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String预处理以及格式处理等
 */
public class StringUtil {
	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * True for null and for strings made only of characters that trim() removes, such as "  \n".
	 */
	public static boolean isBlank(String value){
		if(value == null) {
			return true;
		}
		if(value.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * A value without '-' is read as epoch milliseconds, anything else as "yyyy-MM-dd HH:mm:ss". A
	 * parse failure leaves 0, so the elapsed time since the epoch is shown in years. Minutes and
	 * larger units are rounded up, and the largest unit whose count exceeds 1 is printed. For 90
	 * seconds elapsed, m = ceil(1.5) = 2, giving two minutes. A non-numeric value without '-'
	 * throws NumberFormatException to the caller.
	 */
	public static String formatTimeAgo(String date) {
		int inter = 60;
		String result = null;
		
		if(date == null || "".equals(date)) {
			return "未知";
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long purposeNum = 0;
		
		if(!date.contains("-")){
			purposeNum = Long.valueOf(date);
		}else{
			try {
				purposeNum = simpleDateFormat.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		StringBuffer sb = new StringBuffer();
		long nowTime = System.currentTimeMillis();
		long timeDru = nowTime - purposeNum;
		long s = (long) Math.ceil(timeDru / 1000); // 转秒
		long m = (long) Math.ceil(timeDru / inter / 1000F); // 转分钟
		long h = (long) Math.ceil(timeDru / inter / inter / 1000F); // 转小时
		long dd = (long) Math.ceil(timeDru / 24 / inter / inter / 1000F); // 转天数
		long y = (long) Math.ceil(timeDru / 365 / 24 / inter / inter / 1000F); //转年
		if (y - 1 > 0) {
			sb.append(y + "年");
		} else if (dd - 1 > 0) {
			sb.append(dd + "天");
		} else if (h - 1 > 0) {
			if (h >= 24) {
				sb.append(1 + "天");
			} else {
				sb.append(h + "小时");
			}
		} else if (m - 1 > 0) {
			// Exactly 60 minutes is reported as one hour rather than as 60 minutes.
			if (m == 60) {
				sb.append(1 + "小时");
			} else {
				sb.append(m + "分钟");
			}
		} else if (s - 1 > 0) {
			// Likewise, exactly 60 seconds is reported as one minute.
			if (s == 60) {
				sb.append(1 + "分钟");
			} else {
				sb.append(s + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		
		if(!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		
		result = sb.toString();
		
		return result;
	}
	
	/**
	 * Blank input, or anything Integer.parseInt rejects, returns defaultInt. No trimming is done,
	 * so " 5" gives the default.
	 */
	public static Integer parseIntOrDefault(String s, Integer defaultInt) {
		Integer value = defaultInt;
		if (!isBlank(s)) {
			try {
				value = Integer.parseInt(s);
			} catch (Exception e) {
				
			}
		}
		return value;
	}
	
	public static Long parseLong(String s, Long defaultLong) { return parseLongOrDefault(s, defaultLong); }
	public static Long toLong(String s, Long defaultLong) { return parseLongOrDefault(s, defaultLong); }

	public static Long parseLongOrDefault(String s, Long defaultLong) {
		Long value = defaultLong;
		if (!isBlank(s)) {
			try {
				value = Long.parseLong(s);
			} catch (Exception e) {
				
			}
		}
		return value;
	}

	/**
	 * 返回UMENG_CHANNEL，未配置时返回空串，读取失败时返回null
	 */
	public static String getUmengChannel(Context context) {
		String result = null;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			result = applicationInfo.metaData.getString("UMENG_CHANNEL", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Characters from 913 to 65509 count as width 2 and those from 0 to 255 as width 1; characters
	 * in neither range add nothing. So "a" plus one CJK ideograph gives 3.
	 */
	public static int getDoubleWidthLength(String explodeName) {
		int len = 0;
		char c[] = explodeName.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 913 && c[i] <= 65509) {
				len += 2;
			} else if (c[i] >= 0 && c[i] <= 255) {
				len += 1;
			}
		}
		return len;
	}
	
	public static boolean containsSpecialChars(String string) {
		Pattern p;
		try {
			// Matches when any one of the listed ASCII punctuation characters appears anywhere in
			// the string.
			p = Pattern.compile("[$,'%&_*+\\-?=!:|\\/(){\\}]");
			Matcher m = p.matcher(string);
			if (m.find()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 判断字符串是否只含有26个字母、数字、汉字、点、下划线及全角！，：
	 */
	public static boolean isValidName(String name){
		try {
			Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9.！，：_]+$");
			Matcher m = p.matcher(name);
			
			if(m.matches()){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isValidFileName(String name) { return isValidName(name); }

	/**
	 * Any encoding exception returns the input unchanged. URLEncoder applies form encoding, so a
	 * space becomes '+'.
	 */
	public static String urlEncode(String source){
		try {
			source = URLEncoder.encode(source, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
	}
}
