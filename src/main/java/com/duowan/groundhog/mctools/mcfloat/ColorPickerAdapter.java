/*
 * Supplies an AdapterView with one round colour button for each of seventeen fixed ColorItem
 * entries, each pairing a code string, a background drawable and a hex colour. getView builds or
 * reuses a centred LinearLayout wrapping one square Button. It then binds the entry's drawable and
 * text, and sets a click handler that passes that entry to the listener given to the constructor.
 * getItem and getColor both read the colors list by position.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Overwritten on every getView call, so it holds only the button of the row bound most
	 * recently; click handlers do not read it.
	 */
	private Button button;
	private OnColorSelectedListener listener;
	/**
	 * Side length of each button in pixels, for example 40 × density 2.0 gives 80; the int cast
	 * truncates fractional results.
	 */
	private int itemSize;
	public List<ColorItem> colors = new ArrayList<ColorItem>(){{
		add(new ColorItem("§4",R.drawable.dark_red_circular_button,"#BE0000"));
		add(new ColorItem("§c",R.drawable.red_circular_button,"#FE3F3F"));
		add(new ColorItem("§6",R.drawable.gold_circular_button,"#D9A334"));
		add(new ColorItem("§e",R.drawable.yellow_circular_button,"#FEFE3F"));
		add(new ColorItem("§2",R.drawable.dark_green_circular_button,"#00BE00"));
		add(new ColorItem("§a",R.drawable.green_circular_button,"#3FFE3F"));
		add(new ColorItem("§b",R.drawable.aqua_circular_button,"#3FFEFE"));
		add(new ColorItem("§3",R.drawable.dark_aqua_circular_button,"#00BEBE"));
		add(new ColorItem("§1",R.drawable.dark_blue_circular_button,"#0000BE"));
		add(new ColorItem("§9",R.drawable.blue_circular_button,"#3F3FFE"));
		add(new ColorItem("§d",R.drawable.light_purple_circular_button,"#FE3FFE"));
		add(new ColorItem("§5",R.drawable.dark_purple_circular_button,"#BE00BE"));
		add(new ColorItem("§f",R.drawable.white_circular_button,"#FFFFFF"));
		add(new ColorItem("§7",R.drawable.gray_circular_button,"#BEBEBE"));
		add(new ColorItem("§8",R.drawable.dark_gray_circular_button,"#3F3F3F"));
		add(new ColorItem("§0",R.drawable.black_circular_button,"#000000"));
		// This entry reuses the white drawable and hex value; getView tells it apart only by its
		// code "无", which it shows as button text.
		add(new ColorItem("无",R.drawable.white_circular_button,"#FFFFFF"));
	}};
	
	public ColorPickerAdapter(Context context,OnColorSelectedListener listener){
		this.context = context;
		this.listener = listener;
		itemSize = (int)(40 *FloatContext.getDensity());
	}
	
	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return getColor(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row wraps the button in a LinearLayout so the fixed square layout params apply;
		// the reuse branch depends on the Button being child 0 of that layout.
		if(convertView == null){
			button = new Button(context);
			button.setGravity(Gravity.CENTER);
			final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(itemSize, itemSize);
			buttonParams.gravity = Gravity.CENTER;
			button.setLayoutParams(buttonParams);
			LinearLayout ly = new LinearLayout(context);
			ly.setGravity(Gravity.CENTER);
			ly.addView(button);
			convertView = ly;
		}else{
			// 复用的条目使用其自身的按钮
			button = (Button) ((LinearLayout) convertView).getChildAt(0);
		}
		final ColorItem item = getColor(position);
		if(item.colorCode.equals("无")){
			button.setText(item.colorCode);
			button.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			// Clearing the text matters when a reused row last showed the "无" entry.
			button.setText("");
		}
		button.setBackgroundResource(item.iconRes);
		// A fresh listener is set on each bind and captures this position's item, so a reused row
		// reports its current entry rather than an old one.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onColorSelected(item);
			}
		});
		return convertView;
	}
	
	/**
	 * List.get throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
	 */
	public ColorItem getColor(int position){
		return colors.get(position);
			
	}

	public class ColorItem{
		public String hexColor;
		public int iconRes;
		public String colorCode;
		
		public ColorItem(String colorCode,int iconRes,String hexColor){
			this.colorCode = colorCode;
			this.iconRes = iconRes;
			this.hexColor = hexColor;
		}
	}
	
	public interface OnColorSelectedListener{
		public void onColorSelected(ColorItem item);
	}

}
