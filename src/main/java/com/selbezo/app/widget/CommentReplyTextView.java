/*
 * TextView that shows a comment line made of clickable nickname spans followed by the comment
 * body, and handles taps on those spans itself. appendCommentParts replaces the text with the
 * replier's name and an optional reply-to name, each wrapped in a CommentReplySpan that receives
 * this view, then adds the body after a colon. onTouchEvent maps a press to a character offset; it
 * runs the span's onClick on ACTION_UP and selects the span on ACTION_DOWN. Nickname color, size
 * and click listener are stored on the view.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentReplyTextView extends TextView {

    CommentReplyListener onNicknameClickListener;
    int nicknameColor;
    float nicknameTextSize;

    public CommentReplyTextView(Context context) {
        super(context);
        initColors();
    }

    public CommentReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        // The defaults copy the view's own text color and size at construction.
        this.nicknameColor = getTextColors().getDefaultColor();
        this.nicknameTextSize = getTextSize();
    }

    public void appendCommentParts(long replierId, String replierName, long replyToId, String replyToName, String parts) {
        // Clearing first keeps repeated calls from piling up text.
        this.setText(null); // Сбросить то что уже написано.

        // A null or whitespace-only name adds nothing, not even a span.
        if (replierName != null && replierName.trim().length() > 0) {
            SpannableString span = new SpannableString(replierName);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the span.
            span.setSpan(new CommentReplySpan(this, replierId, replierName),
                    0, replierName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.append(span);

        }

        if (replyToName != null && replyToName.trim().length() > 0) {
            this.append("");
            SpannableString span = new SpannableString(replyToName);
            span.setSpan(new CommentReplySpan(this, replyToId, replyToName),
                    0, replyToName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.append(span);

        }

        if (parts != null && parts.trim().length() > 0) {
            // The body is added only when it is not blank; "hi" becomes ":hi".
            this.append(":" + parts);
        }
    }

    @Override
    public boolean hasFocusable() {
        // Always reports no focusable content, whatever spans the view holds.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent widgetEvent) {
        int iAction = widgetEvent.getAction();

        if (iAction == MotionEvent.ACTION_UP
                || iAction == MotionEvent.ACTION_DOWN) {

            // уберите поля, пропуска, смотрите класс TextView.
            int iX = (int) widgetEvent.getX();
            int iY = (int) widgetEvent.getY();
            // Touch coordinates become layout coordinates: x 50 with 16 pixels of total left
            // padding and no scroll gives 34.
            iX -= getTotalPaddingLeft();
            iY -= getTotalPaddingTop();

            // учёт прокрутки
            iX += getScrollX();
            iY += getScrollY();

            Layout widgetLayout = getLayout();
            int iLine = widgetLayout.getLineForVertical(iY);
            int iOff = widgetLayout.getOffsetForHorizontal(iLine, iX);

            // getSpans(iOff, iOff) finds the spans covering that offset; when several overlap,
            // only the first is used.
            ClickableSpan[] clickSpanArray = Spannable.Factory.getInstance().newSpannable(this.getText()).getSpans(iOff, iOff, ClickableSpan.class);

            if (clickSpanArray.length != 0) {
                if (iAction == MotionEvent.ACTION_UP) {
                    clickSpanArray[0].onClick(this);
                } else if (iAction == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(Spannable.Factory.getInstance()
                            .newSpannable(this.getText()),
                            Spannable.Factory.getInstance()
                                    .newSpannable(this.getText())
                                    .getSpanStart(clickSpanArray[0]),
                            Spannable.Factory.getInstance()
                                    .newSpannable(this.getText()).getSpanEnd(
                                    clickSpanArray[0]));
                }
                // Returns true only over a span, so DOWN on a nickname claims the gesture and its
                // UP arrives here; every other event returns false and is left unhandled.
                return true;
            } else {
                Selection.removeSelection(Spannable.Factory.getInstance()
                        .newSpannable(this.getText()));
            }
        }
        return false;
    }

    /**
     * Stores the value only; no redraw is requested here.
     */
    public void setNicknameColor(int nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    public void setNicknameTextSize(float nicknameTextSize) {
        this.nicknameTextSize = nicknameTextSize;
    }

    /**
     * Установите обработчик событий для ника пользователя комментария.
     */
    public void setOnNicknameClickListener(CommentReplyListener onNicknameClickListener) {
        this.onNicknameClickListener = onNicknameClickListener;
    }
}
