/*
 * FrameLayout that sizes one side from the other using a ratio. Mode 0 measures normally, mode 1
 * sets height to width divided by the ratio, and mode 2 sets width to height times the ratio. When
 * the driving side arrives as an exact size, the derived side is forced exact in one pass.
 * Otherwise the layout measures normally first and then measures again from its measured size.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.groundhog.mctools.R;

/**
 * 支持自动按比例调节大小的FrameLayout。
 */
public class AutoAspectFrameLayout extends FrameLayout {

    /**
     * Mode and ratio come from styled attributes; without attributes they stay at mode 0 and ratio
     * 1.
     */
    private int autoAspect = 0;
    private float aspectRatio = 1f;

    public AutoAspectFrameLayout(Context context) {
        super(context);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoAspectFrameLayout);
        // The values are read by positions 0 and 1 within the AutoAspectFrameLayout styleable
        // array, so attribute order there matters.
        autoAspect = a.getInt(0, 0);
        aspectRatio = a.getFloat(1, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoAspect == 0) {
            //无效
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && autoAspect == 1) {
            // The int cast truncates: width 301 with ratio 1.5 gives 200.67, so the height is 200.
            heightSize = (int) (widthSize / aspectRatio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            return;
        } else if (heightMode == MeasureSpec.EXACTLY && autoAspect == 2) {
            widthSize = (int) (heightSize * aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
            return;
        }

        // When the driving spec is not exact, take mode 1 with a wrap_content width that measures
        // 240 and ratio 2: the second pass gets a height of exactly 120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthSize = getMeasuredWidth();
        heightSize = getMeasuredHeight();
        if (autoAspect == 1) {
            heightSize = (int) (widthSize / aspectRatio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else if (autoAspect == 2) {
            widthSize = (int) (heightSize * aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * The ratio is ignored while the mode is 0, so a ratio set before setAutoAspec enables a mode
     * is not kept.
     */
    public void setAspectRatio(float aspectRatio) {
        if (autoAspect == 0) {
            return;
        }
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setAutoAspec(int autoAspect) {
        if (this.autoAspect == autoAspect) {
            return;
        }
        this.autoAspect = autoAspect;
        requestLayout();
    }
}
