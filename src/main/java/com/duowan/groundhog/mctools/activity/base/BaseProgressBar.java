/*
 * Progress bar that draws its own percentage label, in 20-pixel white anti-aliased text, centred
 * over the bar. Each setProgress call turns the new value into a label like "18%", and onDraw
 * paints that label after the normal bar drawing.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BaseProgressBar extends ProgressBar {
	private Paint paint;
	private String text;

	public BaseProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public BaseProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public BaseProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
	}

	private void setTextProgress(int progress) {
		// Worked example: progress 37 and max 200 give 0.185 * 100 = 18.5, which is cut to 18, so
		// the label reads "18%".
		int i = (int) ((progress * 1.0f / getMax()) * 100);
		text = String.valueOf(i) + "%";
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// getTextBounds measures from the text baseline, so subtracting the bounds' centre puts
		// the text's centre at the view's centre.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setTextProgress(progress);
	}

}
