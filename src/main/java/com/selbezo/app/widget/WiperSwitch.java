package com.selbezo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob at the left (off) or right (on). A tap flips
 * it and tells the listener; setChecked changes it quietly.
 */
public class WiperSwitch extends View implements View.OnClickListener {
    private static final int COLOR_ON = Color.parseColor("#58b848");
    private static final int COLOR_OFF = Color.parseColor("#cccccc");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private WiperCheckedListener listener;

    public WiperSwitch(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnChangedListener(WiperCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobX = checked ? w - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    /**
     * Listener told with the switch and its new state.
     */
    public interface OnChangedListener extends WiperCheckedListener {
        void onChanged(WiperSwitch wiperSwitch, boolean checkState);

        @Override
        default void onCheckedChanged(WiperSwitch wiperSwitch, boolean flag) {
            onChanged(wiperSwitch, flag);
        }
    }

    public interface OnSwitchChangedListener extends OnChangedListener {
    }
}
