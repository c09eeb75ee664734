/*
 * Forwards each touch on the texture list to the fragment's TouchCallback when one was supplied.
 * It always returns false, so the list still handles scrolling and clicks itself.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.MotionEvent;
import android.view.View;

class TextureTouchListener
implements View.OnTouchListener
{
	final TextureFragment fragment;

	TextureTouchListener(TextureFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event){
		if(fragment.touchListener==null)
			return false;
		if(fragment.touchListener != null){
			fragment.touchListener.onTouch();
		}
		return false;
	}

}
