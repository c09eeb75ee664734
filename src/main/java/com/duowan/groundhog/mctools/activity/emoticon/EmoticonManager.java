/*
 * Builds one emoticon pack in memory from a string-array resource, and turns text that holds
 * bracketed emoticon tokens into image spans. initPacks fills the static emoticonPacks map once.
 * It parses each "drawableName,code" entry through buildPages, which cuts the items into grid
 * pages through getPageItems. buildSpannable and buildSpannableFromString find tokens of the form
 * [packKey_code], and applySpans resolves each one against emoticonPacks. applySpans never fills
 * the map itself, so tokens become images only after initPacks or getPack has run.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonManager {

	public static Map<String, EmoticonGroup> emoticonPacks=new HashMap<String, EmoticonGroup>();
	 static EmoticonManager instance;
	 
	 static int loadCount=0;
	 
	 private static int itemsPerPage = 17;
	 
	 /**
	  * Calls initPacks when the map is empty. Returns null if the map is still empty afterwards,
	  * or if no pack is stored under packId.
	  */
	 public static EmoticonGroup getPack(String packId)
	 {
		
		 if(emoticonPacks.size() <1)
			 initPacks();
		 
		 if(emoticonPacks.size() <1)
		 {
			 return null;
		 }
		
		 
		 return emoticonPacks.get(packId);
	 }
	 
	
	 
	 
	 
	 public static EmoticonManager getInstance()
	 {
		 if(instance==null){
			 instance=new EmoticonManager();
		 }
		 
		 return instance;
	 }
	 
	   /**
	    * Each line must split on "," into exactly two parts, and the name must resolve to a
	    * drawable (getIdentifier gives 0 when none exists). Other lines are skipped. Returns null
	    * only for a null array; if an exception occurs, the pages built so far are returned.
	    */
	   private static List<List<EmoticonItem>> buildPages(String packId,EmoticonGroup pack,String[] emoticonArray) {
			 List<List<EmoticonItem>> pages= null;
			

			 
				if(emoticonArray==null)
					return null;
				
			
				pages=new ArrayList<List<EmoticonItem>>();

		 		try{
		 			
					 List<EmoticonItem> emotions=new ArrayList<EmoticonItem>();
					 
						for(String line:emoticonArray)
						{
						     String[] items = line.split(",");
						     if(items==null || items.length !=2)
						    	 continue;
						    
						 
						     int resId=  MyApplication.getInstance().getResources().getIdentifier(items[0], "drawable", MyApplication.getInstance().getPackageName());
						     if(resId==0)
						    	 continue;
						     
						     EmoticonItem emoticon=new EmoticonItem();
						     emoticon.resId=resId;
						     emoticon.resName=items[0];
						     emoticon.code=items[1];
						     emotions.add(emoticon);
						     
						}
				 		
				 		// Each page keeps one cell for the delete key, so its capacity is
				 		// columns*rows-1. For 40 items on the 6x3 pack that is ceil(40/17) = 3
				 		// pages.
				 		int pageCount =(int) Math.ceil(emotions.size() / (float) itemsPerPage);
				 		if(pack.columns>0 && pack.rows>0)
				 			 pageCount = (int)Math.ceil(emotions.size() / (float)(pack.columns*pack.rows-1)); 		 		
				 		
				 		for(int i=0;i<pageCount;i++)
				 		       pages.add(getPageItems(emotions, pack,i)); 
				 		
		 		}catch(Exception e)
		 		{
		 			e.printStackTrace();
		 		}
		 	
			 
			 return pages;
		 
	 }
	   
		/**
		 * Every page gets capacity+1 cells: its slice of items, blank filler items, then the
		 * delete item. With 40 items and capacity 17, page 2 runs from 34 to 51, clamped to 40.
		 * That gives 6 items, 11 blanks and the delete cell, 18 in all.
		 */
		private static List<EmoticonItem> getPageItems(List<EmoticonItem> expessions,EmoticonGroup pack, int page) {

			 int groupItemCount = itemsPerPage;
			 if(pack.columns>0 && pack.rows>0)
				  groupItemCount = pack.columns*pack.rows-1;
			 
			final int pageFrom = page * groupItemCount;
			int pageTo = pageFrom + groupItemCount;
			if(pageTo>expessions.size())
				pageTo=expessions.size();
			List<EmoticonItem> pageList = new ArrayList<EmoticonItem>();
				pageList.addAll(expessions.subList(pageFrom, pageTo));
			
			// pad the page with empty cells so the delete key always sits last
			if(pageList.size()<groupItemCount)
			{
				for(int i=pageList.size();i<groupItemCount;i++)
				{
					
					pageList.add(new EmoticonItem());
			    }
			}


			EmoticonItem delete=new EmoticonItem();
			delete.resName="";
			delete.code="";
			delete.resId=R.drawable.delete;
			pageList.add(delete);
			return pageList;
		}
		

		

		
    /**
     * Strips the brackets and splits the rest on "_". "[MC表情_abc]" gives pack key "MC表情" and code
     * "abc". The first item in the pack's pages with that code is drawn over the token. An unknown
     * pack key throws here and is caught per token, so later tokens are still handled. After each
     * token, the method recurses from the token's end.
     */
    private void applySpans(Context context,SpannableString span, Pattern pattern, int i ) {


Matcher m = pattern.matcher(span);
try {
	while (m.find()) {
			    			 String emoString=m.group();
			        		 // Matches that begin before i are skipped, so a recursive call
			        		 // handles only the text after the token that started it.
			        		 if(m.start()<i)
			        			 continue;
			        			 
			        			 try{
			        				String[] items= emoString.substring(1,emoString.length()-1).split("_");
			        				if(items==null || items.length!=2){	        					
			        					 continue;
			        				}
 
			        				EmoticonGroup pack = emoticonPacks.get(items[0]);
			        				if(pack.groups==null || pack.groups.size()<1)
			        					continue;
			        				
			        				EmoticonItem expression=null;
			        				outter:for(List<EmoticonItem> group:pack.groups)
			        				{
			        					for(EmoticonItem ee:group){
			        						if(ee.code !=null && ee.code.equals(items[1])){
			        							expression=ee;
			        							break outter;
			        						}
			        					}
			        				}
			        				
									
									if(expression==null)
									{
										int start = m.start()+emoString.length();
										
										 if(start < span.length())
											 applySpans(context,span, pattern, start );	
										
										continue;
									}	
			        				
			        				
					 				int resId=  context.getResources().getIdentifier(expression.resName, "drawable", context.getPackageName());
					 				
					 				if(resId==0)
					 					continue;
					 				
				        			
									
									// The cast accepts only bitmap drawables; any other kind
									// throws and the token stays as text. Bounds are set because
									// ImageSpan draws the drawable at its bounds.
									BitmapDrawable dw=(BitmapDrawable) context.getResources().getDrawable(resId);
									dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
			        				ImageSpan spanImg = new ImageSpan(dw); 
			        			
			        				int start = m.start()+emoString.length();
									span.setSpan(spanImg, m.start(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

									 if(start < span.length())
										 applySpans(context,span, pattern, start );						
			        				
					
		        			 }catch(Exception ee)
				    		 {
				    			 ee.printStackTrace();
				    		 }
				    	 }
} catch (Exception e) {
	e.printStackTrace();
}


		      }
    
    
    
    /**
     * Synchronized, so only one caller builds the pack at a time; any call after the map is filled
     * returns it unchanged.
     */
    public static  synchronized Map<String, EmoticonGroup>  initPacks()
    {
    	
    	if(emoticonPacks.size()>0)
			 return emoticonPacks;
    	
        EmoticonGroup pack=new EmoticonGroup();
        
    	pack.columns=6;
    	pack.id=1;
    	pack.rows=3;
    	pack.width=60;
    	pack.height=60;
    	pack.title= "MC表情";
    	pack.spannedCache.put(1,Html.fromHtml("<font color=\"#ccac92\">登录盒子，升级到</font>"
    			+ "<font color=\"#80c269\">LV"+5+"</font>"
    			+ "<font color=\"#ccac92\">或通过签到取得</font>"
    			+ "<font color=\"#80c269\">"
    			+"<a href=\"activity://{\"body\":{\"activity\":\"com.duowan.groundhog.mctools.activity.mycontribute.MedalInfoActivity\",\"after_open\":\"\"},\"extra\":{\"medalId\":43}}\">"+"年度勋章</a></font>"
    			+ "<font color=\"#ccac92\">即可解锁</font>"));
    	pack.spannedCache.put(2,Html.fromHtml("<font color=\"#ccac92\">登录盒子，升级到</font>"
    			+ "<font color=\"#80c269\">LV"+6+"</font>"
    			+ "<font color=\"#ccac92\">或通过签到取得</font>"
    			+ "<font color=\"#80c269\">"
    			+"<a href=\"activity://{\"body\":{\"activity\":\"com.duowan.groundhog.mctools.activity.mycontribute.MedalInfoActivity\",\"after_open\":\"\"},\"extra\":{\"medalId\":43}}\">"+"年度勋章</a></font>"
    			+ "<font color=\"#ccac92\">即可解锁</font>"));
    	pack.description="mc_";
    	pack.groups=buildPages("MC表情",pack, MyApplication.getInstance().getResources().getStringArray(R.array.emotion_list));
    	emoticonPacks.put("MC表情", pack);
    	
    	
 	
    
    	return emoticonPacks;
    }
    
  
    public SpannableString buildSpannable(Context context,CharSequence newNickName) {
        final SpannableString span = new SpannableString(newNickName);

       
        // The greedy first part may contain underscores, so "[a_b_c]" matches but splits into
        // three parts and is skipped.
        Pattern pattern = Pattern.compile("\\[[^\\]]+_[^\\]]+\\]", Pattern.CASE_INSENSITIVE );
      
        try {
			applySpans(context,span, pattern, 0 );
		} catch (Exception e) {
			e.printStackTrace();
		} 
		

        return span;
    }
    
    public SpannableString buildSpannableFromString(Context context,String newNickName) {
    	SpannableString span = null;
    	if(context==null || TextUtils.isEmpty(newNickName))
    		return span;
    	span = new SpannableString(newNickName);
    	Pattern pattern = Pattern.compile("\\[[^\\]]+_[^\\]]+\\]", Pattern.CASE_INSENSITIVE );
    
    	try {
    		applySpans(context,span, pattern, 0 );
    	} catch (Exception e) {
    		e.printStackTrace();
    	} 
    	
    	
    	return span;
    }
    

    
}
