/*
 * Supplies a fixed palette of seventeen entries to an Android adapter view, each drawn as a square
 * button centered in a LinearLayout. getView builds a row once, then reuses it from convertView
 * and rebinds its text, background and click listener for each position. A click hands that row's
 * ColorItem to the OnItemClick callback given to the constructor. The button edge is 40
 * density-scaled units, converted to pixels with FloatContext's density.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {

	private Context mContext;
	private int length;
	OnItemClick itemClick;
	private Button colorBtn;
	/**
	 * List order fixes the positions, since getItemId returns the index: position 0 is "§4" and
	 * position 16 is the "无" entry, which reuses button_c's drawable.
	 */
	public List<ColorItem> colorList = new ArrayList<ColorItem>() {
        {
			add(new ColorItem("§4", R.drawable.button_0, "#BE0000"));
			add(new ColorItem("§c", R.drawable.button_1, "#FE3F3F"));
			add(new ColorItem("§6", R.drawable.button_2, "#D9A334"));
			add(new ColorItem("§e", R.drawable.button_3, "#FEFE3F"));
			add(new ColorItem("§2", R.drawable.button_4, "#00BE00"));
			add(new ColorItem("§a", R.drawable.button_5, "#3FFE3F"));
			add(new ColorItem("§b", R.drawable.button_6, "#3FFEFE"));
			add(new ColorItem("§3", R.drawable.button_7, "#00BEBE"));
			add(new ColorItem("§1", R.drawable.button_8, "#0000BE"));
			add(new ColorItem("§9", R.drawable.button_9, "#3F3FFE"));
			add(new ColorItem("§d", R.drawable.button_a, "#FE3FFE"));
			add(new ColorItem("§5", R.drawable.button_b, "#BE00BE"));
			add(new ColorItem("§f", R.drawable.button_c, "#FFFFFF"));
			add(new ColorItem("§7", R.drawable.button_d, "#BEBEBE"));
			add(new ColorItem("§8", R.drawable.button_e, "#3F3F3F"));
			add(new ColorItem("§0", R.drawable.button_f, "#000000"));
			add(new ColorItem("无", R.drawable.button_c, "#FFFFFF"));
		};
	};

	public ColorAdapter(Context context,OnItemClick itemClick) {
		this.mContext = context;
		this.itemClick = itemClick;
		float density = FloatContext.getDensity();

		// The cast truncates, so density 2.0 gives 80 px, while 1.33 gives 53.2, stored as 53.
		this.length = (int) (40 * density);
	}

	@Override
	public int getCount() {
		return colorList.size();
	}

	@Override
	public ColorItem getItem(int position) {
		return colorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// colorBtn is a shared field reassigned on every call, so it refers to the current row's
		// button only while this call runs.
		if (convertView == null) {
			colorBtn = new Button(mContext);
			colorBtn.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					length, length);
			params.gravity = Gravity.CENTER;
			colorBtn.setLayoutParams(params);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setGravity(Gravity.CENTER);
			layout.addView(colorBtn);
			convertView = layout;

		} else {
			// a recycled row holds its own button
			colorBtn = (Button) ((LinearLayout) convertView).getChildAt(0);
		}
		final ColorItem item = getItem(position);
		if(item.code.equals("无")){
			colorBtn.setText(item.code);
			colorBtn.setTextColor(mContext.getResources().getColor(R.color.unit_label_text_title));
		}else{
			// A recycled row may still show the "无" label from an earlier position, so its text
			// has to be cleared here.
			colorBtn.setText("");
		}


		colorBtn.setBackgroundResource(item.drwId);

		// Each bind replaces the button's listener, so a recycled button reports the item at its
		// current position.
		colorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.click(item);
			}
		});
		return convertView;
	}

	public interface OnItemClick {
		void click( ColorItem colorItem);
	}


	/**
	 * As a non-static inner class, each ColorItem keeps a reference to its adapter.
	 */
	public class ColorItem {
		public int drwId;
		public String code;
		public String colorValue ;

		public ColorItem(String code, int drawableHandleNormal,String colorValue) {
			this.code = code;
			this.drwId = drawableHandleNormal;
			this.colorValue = colorValue;
		}
	}

}
