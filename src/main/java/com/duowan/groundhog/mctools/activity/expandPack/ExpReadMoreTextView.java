/*
 * Shows text that, once laid out, is cut at the end of a line limit and finished with a clickable
 * read-more label. setText records the untruncated text and raises needsTruncate. applyReadMore
 * later rebuilds the visible text from that record through super.setText, so the stored original
 * survives truncation. The two-argument constructor takes the label and its color from the
 * ReadMoreTextView styleable and registers a LayoutChangeListener with the view tree observer.
 * performClick swallows exactly one click whenever ignoreNextClick has been set.
 */
package com.duowan.groundhog.mctools.activity.expandPack;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.ReadMoreTextView;

import java.lang.reflect.Field;

/**
 * 可以收缩、展开的TextView
 */
public class ExpReadMoreTextView extends ReadMoreTextView {

    public ExpReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the styleable supplies the label text and index 1 its color; anything missing
        // falls back to the built-in label or the default color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);
        CharSequence customText = ta.getText(0);
        if (null != customText) {
            this.readMoreText = customText.toString();
        }

        if (null == this.readMoreText) {
            this.readMoreText = "详情";
        }
        this.readMoreColor = ta.getColor(1, -16776961);

        // The TypedArray is recycled only after both attribute reads have finished.
        ta.recycle();

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    }

    protected ReadMoreClickableSpan readMoreSpan;
    protected OnReadMoreClickListener readMoreClickListener;
    protected String readMoreText;
    protected int readMoreColor = -16776961;
    protected boolean ignoreNextClick;
    protected boolean needsTruncate;
    protected CharSequence originalText;
    protected BufferType bufferType;

    /** truncate text and append read more **/
    final void applyReadMore() {
        if (needsTruncate) {
            int maxLines = getMaxLinesCompat();

            final Layout layout = getLayout();
            // Truncation only runs when a line limit is set and a layout exists; otherwise
            // needsTruncate stays true so a later call can try again.
            if (maxLines >= 1 && null != layout) {
                // Picks the last line to keep: with maxLines 10 and 4 laid-out lines it is index
                // 3, and with 20 laid-out lines it is index 9; end is the character offset just
                // after that line.
                int line = Math.min(getLineCount() - 1, maxLines - 1);
                if (line < 0) {
                    line = 0;
                }
                int end = layout.getLineEnd(line);
                maxLines = getMaxLinesCompat();
                int lineCount = getLineCount();
                int ab = (maxLines < 1 ? lineCount : maxLines);
                // The label is only added when that line index is at least 7, so shorter text is
                // left as laid out while needsTruncate is still cleared.
                if (ab > 0 && line >= 7) {
                    ensureClickSpan();
                    String append = (getEllipsize() == TextUtils.TruncateAt.END ? "..." : "") + this.readMoreText;

                    // The search starts from the label's character count. With a two-character
                    // label and an ellipsis, a two-character tail may measure narrower than the
                    // appended string, so len grows to three, four and so on until the tail is as
                    // wide or no text before it is left.
                    int len = readMoreText.length();
                    TextPaint paint = getPaint();
                    float measuredWidth = paint.measureText(append, 0, append.length());

                    // widen the cut until the removed tail is at least as wide as the appended text
                    for (; end - len > 0; len++) {
                        String sequence = originalText.subSequence(end - len, end).toString();
                        if (paint.measureText(sequence, 0, sequence.length()) >= measuredWidth) {
                            break;
                        }
                    }

                    int index = end - len;
                    if (index < 0) {
                        index = 0;
                    }

                    SpannableStringBuilder readMore = new SpannableStringBuilder();
                    readMore.append(originalText, 0, index);
                    readMore.append(append);

                    // The span covers only the label, not the ellipsis in front of it.
                    final int start = readMore.length() - readMoreText.length();
                    final int endpos = readMore.length();
                    readMore.setSpan(this.readMoreSpan, start, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Calling the superclass directly keeps originalText and needsTruncate from
                    // being overwritten by this class's setText.
                    super.setText(readMore, BufferType.SPANNABLE);
                    // LinkMovementMethod routes touches to the clickable span, and the transparent
                    // highlight color hides the tint after a tap.
                    setMovementMethod(LinkMovementMethod.getInstance());
                    setHighlightColor(0x00000000);
                }
                needsTruncate = false;
            }
        }
    }

    protected void ensureClickSpan() {
        if (this.readMoreSpan == null) {
            this.readMoreSpan = new ReadMoreClickableSpan(this);
        }
    }

    /**
     * Returns -1 when no limit can be found. On SDK 16 and above getMaxLines answers directly;
     * below that, TextView's private mMaxMode and mMaximum fields are read by reflection, and any
     * failure leaves -1.
     */
    protected int getMaxLinesCompat() {
        int linesmax = -1;
        if (Build.VERSION.SDK_INT >= 16) {
            linesmax = getMaxLines();
        } else {
            boolean maxset = false;
            try {
                final Field f = TextView.class.getDeclaredField("mMaxMode");
                f.setAccessible(true);
                maxset = f.getInt(this) == 1;
                if (maxset) {
                    final Field fmax = TextView.class.getDeclaredField("mMaximum");
                    fmax.setAccessible(true);
                    linesmax = fmax.getInt(this);
                }
            } catch (Exception ignored) {
            }
        }
        return linesmax;
    }

    @Override
    public boolean performClick() {
        if (!ignoreNextClick) {
            return super.performClick();
        }

        ignoreNextClick = false;
        return false;
    }

    public void setOnReadMoreClickListener(final OnReadMoreClickListener listener) {
        this.readMoreClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is stored as an empty string so applyReadMore can always take subsequences of
        // originalText.
        if (null == text) {
            this.originalText = "";
        } else {
            this.originalText = text;
        }
        this.bufferType = type;
        this.needsTruncate = true;
        super.setText(text, type);
    }

    /**
     * Skips the attribute reading and the layout-listener registration done by the other
     * constructor.
     */
    public ExpReadMoreTextView(Context context) {
        super(context);
    }

}
