/*
 * Cuts a TextView's text at its maximum line count and ends it with a suffix that carries a
 * ReadMoreSpan. setText keeps the caller's full text and marks it changed; truncateAndAppendMore
 * then uses the current layout to find the cut and writes the shortened text through
 * super.setText, which bypasses the override, so the stored full text is kept and the flag,
 * cleared at the end, stays clear until the next caller setText. The attribute constructor reads
 * the suffix and link colour and registers a ReadMoreLayoutListener on the view tree.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

import java.lang.reflect.Field;

/**
 * 
 * A TextView that truncates its text at the maximum number of lines and appends a clickable "read more" text.
 * A listener for it can be registered with {@link #setOnReadMoreClickListener}.
 * 
 */
public class ReadMoreTextView extends TextView {

    ViewClickCallback clickListener;
    /**
     * Suffix appended after the cut, from styleable index 0 or a fixed default; the one-argument
     * constructor leaves it null.
     */
    private String moreText;
    int linkColor = Color.BLUE;

    // Necessary for trapping the click events over the text
    ReadMoreSpan span;
    /**
     * When set, the next performClick is swallowed and the flag cleared, so exactly one click is
     * dropped.
     */
    boolean suppressClick;
    /**
     * True from setText until a truncation pass with a layout and a line limit finishes, so each
     * new text is cut at most once.
     */
    private boolean textChanged;

    /**
     * Full caller text, never null; the shortened version lives only in the TextView's own buffer.
     */
    private CharSequence text;
    private BufferType bufferType;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable index 0 is the suffix text and index 1 the suffix colour, blue by default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);
        CharSequence text = ta.getText(0);
        if (text != null) {
            moreText = text.toString();
        }
        if (moreText == null) {
            moreText = "详情";
        }

        linkColor = ta.getColor(1, Color.BLUE);
        ta.recycle();
        getViewTreeObserver().addOnGlobalLayoutListener(new ReadMoreLayoutListener(this));
    }

    /**
     * Creates the span once on first use and reuses it for every later truncation.
     */
    private void ensureSpan() {
        if (span == null) {
            span = new ReadMoreSpan(this);
        }
    }

    /**
     * Updates the text to be truncated at the maximum number of lines and displays the more text at the end of text
     */
    final void truncateAndAppendMore() {
        //measure text and append more text
        if (!textChanged) {
            return;
        }

        // With no line limit or no layout yet it returns early with textChanged still set, so a
        // later call can retry.
        int maxLines = getMaxLinesCompat();
        Layout layout = getLayout();

        // Invalid truncation
        if (maxLines < 1 || layout == null) {
            return;
        } else {
            // endLine is the last line allowed to show, min(lineCount, maxLines) - 1 clamped at 0;
            // lineEnd is the character offset just past that line.
            int lineCount = getLineCount();
            int endLine = lineCount - 1;
            if (endLine > (maxLines - 1)) {
                endLine = maxLines - 1;
            }

            if (endLine < 0) {
                endLine = 0;
            }

            int lineEnd = layout.getLineEnd(endLine);
            int lines = getMaxLinesCompat();
            if (lines < 1) {
                lines = getLineCount();
            }
            // Cuts only when the text runs past the allowed lines; otherwise the full text stays
            // and only the flag is cleared.
            if (lineEnd < text.length() - 1 && lines > 0) {
                ensureSpan();
                String truncatedText;
                // With END ellipsize the suffix is six dots followed by moreText; otherwise it is
                // moreText alone. Both branches then replace the tail the same way.
                if (getEllipsize() == TextUtils.TruncateAt.END) {
                    truncatedText = "......" + moreText;
                    int endIndex = moreText.length();
                    TextPaint paint = getPaint();
                    float moreTextLength = paint.measureText(truncatedText, 0, truncatedText.length());

                    // Widens the cut backwards from lineEnd until the removed tail measures at
                    // least as wide as the suffix, so the suffix fits on the last allowed line.
                    // Example: a 30 px suffix with 10 px characters: 2 characters give 20 px, 3
                    // give 30 px, so the cut falls at lineEnd - 3.
                    while ((lineEnd - endIndex) > 0) {
                        String predictTruncatedText = text.subSequence(lineEnd - endIndex, lineEnd).toString();
                        float width = paint.measureText(predictTruncatedText, 0, predictTruncatedText.length());
                        if (width >= moreTextLength) {
                            break;
                        }
                        endIndex++;
                    }

                    int index = lineEnd - endIndex < 0 ? 0 : lineEnd - endIndex;
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(text, 0, index);
                    ssb.append(truncatedText);
                    // The span covers only the moreText characters at the end, not the dots before
                    // them.
                    ssb.setSpan(span, ssb.length() - moreText.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    super.setText(ssb, BufferType.SPANNABLE);
                } else {
                    truncatedText = moreText;
                    int endIndex = moreText.length();
                    TextPaint paint = getPaint();
                    float moreTextLength = paint.measureText(truncatedText, 0, truncatedText.length());

                    // Widens the cut backwards until the cut-off tail is at least as wide as moreText.
                    while ((lineEnd - endIndex) > 0) {
                        String predictTruncatedText = text.subSequence(lineEnd - endIndex, lineEnd).toString();
                        float width = paint.measureText(predictTruncatedText, 0, predictTruncatedText.length());
                        if (width >= moreTextLength) {
                            break;
                        }
                        endIndex++;
                    }

                    int index = lineEnd - endIndex < 0 ? 0 : lineEnd - endIndex;
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(text, 0, index);
                    ssb.append(truncatedText);
                    ssb.setSpan(span, ssb.length() - moreText.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    super.setText(ssb, BufferType.SPANNABLE);
                }

                // Routes taps on the text to its spans; the transparent highlight stops a coloured
                // flash over the tapped span.
                this.setMovementMethod(LinkMovementMethod.getInstance());
                setHighlightColor(Color.TRANSPARENT);
            }

            textChanged = false;
        }

    }

    /**
     * From API 16 the platform getter is used; below it the private TextView fields are read by
     * reflection, and any failure, or a limit not set in lines, yields -1, which makes truncation
     * a no-op.
     */
    private int getMaxLinesCompat() {
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= Build.VERSION_CODES.JELLY_BEAN) {
            return getMaxLines();
        }

        // Workaround for API < 16
        int maxLines = -1;
        try {
            Field maxModeField = TextView.class.getDeclaredField("mMaxMode");
            maxModeField.setAccessible(true);
            int maxMode = maxModeField.getInt(this);
            if (maxMode == 1) {
                // maxLines has been set, get value
                Field maxLinesField = TextView.class.getDeclaredField("mMaximum");
                maxLinesField.setAccessible(true);
                maxLines = maxLinesField.getInt(this);
            }
        } catch (Exception e) {
            // just return -1 as the default
        }

        return maxLines;
    }

    @Override
    public boolean performClick() {
        if (!suppressClick) {
            return super.performClick();
        } else {
            suppressClick = false;
            return false;
        }
    }

    public void setOnReadMoreClickListener(ViewClickCallback readMoreClickListener) {
        this.clickListener = readMoreClickListener;
    }

    @Override
    public void setText(CharSequence sequence, BufferType type) {
        // Null is stored as an empty string so the length checks in truncation stay valid; the
        // original sequence still goes to the superclass.
        if (null == sequence) {
            text = "";
        } else {
            text = sequence;
        }
        this.bufferType = type;
        textChanged = true;
        super.setText(sequence, type);
    }

}
