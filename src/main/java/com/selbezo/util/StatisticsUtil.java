/*
 * Sends app analytics events to two SDKs, MobclickAgent and HiidoSDK, so each report reaches both.
 * reportEvent takes an event string that may embed one parameter after a slash, plus an optional
 * label; reportEventWithParams takes a key/value map. Every other method is an alias that forwards
 * to one of these two, directly or through another alias.
 */
package com.selbezo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {
    /**
     * 统计事件
     * @param event   事件名/参数1
     * @param label   参数2
     */
    public static void reportEvent(Context context,String event,String label)
    {
    	// Only the first slash splits: download_exception/a/b becomes event download_exception
    	// with parm1 a/b. An event without a slash is sent bare, and its label is then not
    	// forwarded.
    	if(event.contains("/")){
    		String parm1=event.substring(event.indexOf("/")+1);
    		event=event.substring(0, event.indexOf("/"));
    		HashMap<String, String>  map=new HashMap<>();
        	// Empty parm1 or label values are left out, so name/ with a null label sends an empty
        	// map.
        	if(parm1!=null&&!parm1.equals(""))
        	map.put("parm1", parm1);
        	if(label!=null&&!label.equals(""))
    		map.put("parm2", label);
    		MobclickAgent.onEvent(context, event,map);
    		
    		Property property=new Property();
    		if(parm1!=null&&!parm1.equals(""))
    			property.putString("parm1", parm1);
        	if(label!=null&&!label.equals(""))
    			property.putString("parm2", label);
    		// parm1 is also passed as the HiidoSDK label argument, even when it is empty.
    		HiidoSDK.instance().reportTimesEvent(0, event,parm1, property);
    	}else{
    		MobclickAgent.onEvent(context, event);
    		HiidoSDK.instance().reportTimesEvent(0, event,null);
    	}
    	
    	
    }
    
    public static void reportEventWithParams(Context context,String event,Map<String, String> params){
    	// A null or empty map is sent as a plain event; otherwise the same pairs go to
    	// MobclickAgent directly and to HiidoSDK copied into a Property.
    	if(params!=null&&params.size()>0){
    		MobclickAgent.onEvent(context, event, params);
    		Property property=new Property();
    		for(String key:params.keySet()){
    			property.putString(key, params.get(key));
    		}
    		HiidoSDK.instance().reportTimesEvent(0, event,null,property);
    	}else{
    		MobclickAgent.onEvent(context, event);
    		HiidoSDK.instance().reportTimesEvent(0, event,null);
    	}
    }

    /**
     * String-label aliases land in reportEvent, map aliases in reportEventWithParams.
     */
    public static void onEvent(Context context,String event,String label){ reportEvent(context,event,label); }
    /** Map form of onEvent; typed Object so that a bare null label still picks the String form. */
    @SuppressWarnings("unchecked")
    public static void onEvent(Context context,String event,Object params){ reportEventWithParams(context,event,(Map<String, String>) params); }
    /**
     * Wraps one key/value pair as a single-entry map, so it always takes the parameter branch of
     * reportEventWithParams.
     */
    public static void onEvent(Context context,String event,String key,String value){ reportEventWithParams(context,event,Collections.singletonMap(key,value)); }
    public static void reportEventWithParam(Context context,String event,String key,String value){ onEvent(context,event,key,value); }
    public static void recordEvent(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void logEvent(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void onEventLabel(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void onEventWithLabel(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void onEventValue(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void logError(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void recordError(Context context,String event,String label){ reportEvent(context,event,label); }
    public static void onEventWithParams(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
    public static void onEventWithMap(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
    public static void onEventMap(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
    public static void logEventWithParams(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
    public static void recordEventWithParams(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
    public static void reportCustomEvent(Context context,String event,Map<String, String> params){ reportEventWithParams(context,event,params); }
}
