package com.selbezo.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose compound drawables are set one side at a time: 0 left, 1 top, 2 right, 3 bottom.
 * A drawable keeps its intrinsic size.
 */
public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawable(int position, Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
