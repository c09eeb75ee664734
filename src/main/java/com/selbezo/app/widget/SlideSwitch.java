package com.selbezo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sliding on/off switch. state is 0 (off), 1 (on) or 2 (moving, knob at slideX). A tap slides the
 * knob to the other end on a worker thread (SlideAnimation) and tells the SlideSwitchListener.
 */
public class SlideSwitch extends View {
    private static final int KNOB_TRAVEL = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    int state;
    int slideX;
    private SlideSwitchListener listener;

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && state != 2) {
            final boolean toOn = state == 0;
            new Thread(new SlideAnimation(this, slideX, toOn ? KNOB_TRAVEL : 0, 1)).start();
            state = toOn ? 1 : 0;
            if (listener != null) {
                listener.onStateChanged(this, state);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        boolean on = state == 1 || (state == 2 && slideX > KNOB_TRAVEL / 2);
        paint.setColor(on ? Color.parseColor("#58b848") : Color.parseColor("#cccccc"));
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float knobX = radius + (getWidth() - h) * slideX / (float) KNOB_TRAVEL;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius * 0.85f, paint);
    }
}
