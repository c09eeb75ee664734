/*
 * Formats x, y, z coordinates into comma-joined strings, either bare for storage or labelled for
 * display. It also turns strings back into numbers, returning 0 instead of failing on bad input.
 */
package com.duowan.groundhog.mctools.mcfloat.util;

public class McFloatUtil {
	
	/**
	 * This is public and non-final, so changing it changes both the formatting and the split in
	 * getLocationDesc(String).
	 */
	public static String LOC_SEPARATOR = ",";
	/**
	 * 获取坐标的描述字符串:"X:111.5, Y:45.0, Z:754.0"
	 */
	public static String getLocationDesc(float x, float y, float z) {
        StringBuilder sb = new StringBuilder();
        // For (111.5, 45.0, 754.0) this yields "X:111.5, Y:45.0, Z:754.0".
        sb.append("X:"+x).append(LOC_SEPARATOR+" Y:"+y).append(LOC_SEPARATOR+" Z:"+z);
        return sb.toString();
    }
	/**
	 * 获取坐标的详细描述字符串:"X:111.5, Y:45.0, Z:754.0"
	 */
	public static String getLocationDesc(String locStr) {
	    String str_Loc = "";
	    if(locStr!=null&&locStr.length()!=0) {
    		// Expects the "111.5,45.0,754.0" form made by getLocationString. Fewer than three
    		// parts throws ArrayIndexOutOfBoundsException, while null or empty input returns an
    		// empty string.
    		String[] locStrs = locStr.split(LOC_SEPARATOR);
            StringBuilder sb = new StringBuilder();
            sb.append("X:"+locStrs[0]).append(LOC_SEPARATOR+" Y:"+locStrs[1]).append(LOC_SEPARATOR+" Z:"+locStrs[2]);
            str_Loc = sb.toString();
	    }
	    return str_Loc;
    }
	/**
	 * 获取坐标串:"111.5,45.0,754.0"
	 */
	public static String getLocationString(float x, float y, float z) {
        StringBuilder sb = new StringBuilder();
        sb.append(x).append(LOC_SEPARATOR+y).append(LOC_SEPARATOR+z);
        return sb.toString();
    }
	/** 
	 * 对字符串的转换异常忽略 
	 */  
	public static float parseFloat(String data) {  
	    float num = 0;  
	    try {  
	        // Null or non-numeric text throws here and the exception is swallowed, leaving 0. For
	        // example, "12.5" gives 12.5f and "abc" gives 0.
	        num = Float.valueOf(data);  
	    } catch (Exception e) {  
	    }  
	    return num;  
	} 
	public static Integer parseInt(String data) {  
	    Integer num = 0;  
	    try {  
	        // Works the same way for integers: "3.5" or null yields 0.
	        num = Integer.valueOf(data);  
	    } catch (Exception e) {  
	    }  
	    return num;  
	} 
}
