/*
 * Html tag handler that turns inline attributes on span tags into styles. background and color
 * become color spans, and size, with an optional px suffix, becomes an absolute size span over the
 * span's text. On every tag event, attributes are read from the parser by reflection into a shared
 * map, which is cleared once a span closes.
 */
package com.selbezo.app.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class SpanTagHandler implements Html.TagHandler{
	private final String tagName= "span";
	private int start=0;
	private int end=0;
	/**
	 * Shared across all tags. Entries are replaced by key and cleared after each span is styled.
	 */
	final HashMap<String,String> attributes = new HashMap<String,String>();
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// This runs for every tag, not only span, so attributes of other tags also enter the map
		// until a closing span clears it.
		readAttributes(xmlReader);
		if(tag.equalsIgnoreCase(tagName)){
			if(opening) onSpanStart(tag,output,xmlReader);
			else onSpanEnd(tag,output,xmlReader);
		}
	}

	// reads the current element's attributes from the parser's internal fields via reflection
	private void readAttributes(XMLReader xmlReader) {
		try {
			Field theNewElement = xmlReader.getClass().getDeclaredField("theNewElement");
			theNewElement.setAccessible(true);
			Object element = theNewElement.get(xmlReader);
			Field theAtts = element.getClass().getDeclaredField("theAtts");
			theAtts.setAccessible(true);
			Object atts = theAtts.get(element);
			Field dataF = atts.getClass().getDeclaredField("data");
			dataF.setAccessible(true);
			String data[] = (String[]) dataF.get(atts);
			Field lengthF = atts.getClass().getDeclaredField("length");
			lengthF.setAccessible(true);
			int len = (Integer)lengthF.get(atts);
			// AttributesImpl stores each attribute as five consecutive strings, with the local
			// name at offset 1 and the value at offset 4.
			for(int i = 0; i < len; ++i){
				attributes.put(data[i*5+1], data[i*5+4]);
			}
		}catch (Exception e) {
			
		}
	}

	public void onSpanStart(String tag,Editable output,XMLReader xmlReader){
		start= output.length();
	}
	
	public void onSpanEnd(String tag,Editable output,XMLReader xmlReader){
		end = output.length();
		String backGroundStr = attributes.get("background");
		String fontSize = attributes.get("size");
		String color = attributes.get("color");
		// Keeps the text before px: "14px" gives "14", and "14" stays "14".
		if(fontSize != null) fontSize = fontSize.split("px")[0];
		if(!TextUtils.isEmpty(backGroundStr)){
			try {
				// Color.parseColor throws IllegalArgumentException for an unknown color string;
				// swallowing it skips only that attribute.
				output.setSpan(new BackgroundColorSpan(Color.parseColor(backGroundStr)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IllegalArgumentException e) {
			}
		}
		if(!TextUtils.isEmpty(color)){
			try {
				output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IllegalArgumentException e) {
			}
		}
		if(!TextUtils.isEmpty(fontSize)){
			try {
				// AbsoluteSizeSpan(int) takes pixels; a non-numeric size is skipped.
				output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(fontSize)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (NumberFormatException e) {
			}
		}
		// Clearing after each span keeps one span's attributes from styling the next.
		attributes.clear();
	}
}
