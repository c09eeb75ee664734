/*
 * View that draws a translucent disc, a progress arc that starts at the top and runs clockwise
 * around it, and centered text. Sizes and colors come from attributes in readAttributes, which
 * must run before initPaints because the paints copy those fields. The one-argument constructor
 * skips it, leaving radius, stroke width and colors at zero.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;

/**
 * 自定义环形进度条
 *
 */
public class CircularProgressView extends View {

    // 当前进度
    private int progress = 0;

    // 最大值
    private int maxProgress = 100;

    // 圆半径
    private float radius;

    // 环宽度
    private float strokeWidth;

    // 背景圆填充色
    private int bgColor;

    private Paint bgPaint;

    // 环颜色
    private int ringColor;
    private Paint ringPaint;
    /**
     * Sits half a stroke outside the disc, so the ring's inner edge meets it: radius 80 and stroke
     * 10 give 85, with the stroke spanning 80 to 90.
     */
    private float ringRadius;

    // 中心的文字
    private String textStr;
    private Paint textPaint;
    private float textWidth, textHeight;

    private int centerX;
    private int centerY;
    public CircularProgressView(Context context) {
        super(context);
        initPaints();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // 背景Paint
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Style.FILL);
        // Set after setColor, so the disc's alpha is 80 out of 255 whatever alpha the color
        // attribute had.
        bgPaint.setAlpha(80);

        // 进度条Paint
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        // 文字Paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        // Text size is half the radius, for example 40 for radius 80; textHeight is measured from
        // that size once.
        textPaint.setTextSize(radius / 2);
        FontMetrics fm = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 获取样式属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressView, 0, 0);

        // Attribute indexes 0 to 3 are radius, stroke width, disc color and ring color, in
        // styleable order.
        radius = a.getDimension(0, 80f);
        strokeWidth = a.getDimension(1, 10);
        bgColor = a.getColor(2, 0xFFFFFFFF);
        ringColor = a.getColor(3, 0xFFFFFFFF);
        ringRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center is recomputed on every draw, so a resized view stays centered.
        centerX= getWidth() / 2;
        centerY= getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, bgPaint);

        // Negative progress draws only the disc, with no ring or text.
        if (progress >= 0) {
            RectF oval = new RectF();
            oval.left = (centerX - ringRadius); // 左上角x
            oval.top = (centerY - ringRadius); // 左上角y
            oval.right = centerX - ringRadius + ringRadius * 2; // 右下角x
            oval.bottom = centerY - ringRadius + ringRadius * 2; // 右下角y
            // The sweep is progress over maxProgress times 360: 25 gives 90 degrees, from the top
            // to three o'clock; maxProgress stays 100 here.
            canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360, false, ringPaint);

            String text = StringUtil.isBlank(textStr) ? progress + "%" : textStr;
            textWidth = textPaint.measureText(text, 0, text.length());
            // Putting the baseline a quarter of the text height below center roughly centers the
            // glyphs; a textHeight of 48 puts it 12 pixels down.
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);

        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress=progress;
        this.progress = progress;
        // postInvalidate can be called off the UI thread; the redraw then happens later on the UI
        // thread.
        postInvalidate();
    }

    /**
     * 设置中间文字
     */
    public void setTextStr(String text) {
        // No invalidate is requested here, so new text shows at the next redraw, such as the next
        // setProgress.
        this.textStr=text;
    }
}
