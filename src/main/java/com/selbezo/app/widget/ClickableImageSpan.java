/*
 * Image span that carries an arbitrary data object, forwards clicks to a callback and draws its
 * image vertically centered in the line. It detects no clicks itself: whatever holds the text must
 * call dispatchClick on the span that was hit.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public class ClickableImageSpan  extends ImageSpan{
	private SpanClickCallback clickListener;
	private Object data;
	public ClickableImageSpan(Context context, Bitmap b) {
		super(context, b);
	}
	
	public ClickableImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}
	
	public void dispatchClick(View view){
		if(clickListener == null) return;
		clickListener.onClick(view, this.data);
	}
	
	public void setClickListener(SpanClickCallback listener){
		this.clickListener = listener;
	}
	
	public void setData(Object data){
		this.data = data;
	}
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
			int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// center the drawable vertically within the line
		int transY = bottom - top - drawable.getBounds().bottom;
		// Example: a line from top 0 to bottom 40 with a drawable 20 tall gives (40 - 0 - 20) / 2
		// + 0 = 10, leaving 10 pixels above and below.
		transY = transY/2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Spreads the drawable's height around the baseline, shifted up by a quarter of the
			// font height: a drawable 20 tall with font height 16 gives ascent -14 and descent 6.
			fm.ascent = -drHeight / 2 - fontHeight / 4;
			fm.top = fm.ascent;
			fm.bottom = drHeight / 2 - fontHeight / 4;
			fm.descent = fm.bottom;
		}
		return rect.right;
	}
}
