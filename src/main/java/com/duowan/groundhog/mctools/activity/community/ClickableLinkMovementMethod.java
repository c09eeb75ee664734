/*
 * Routes touches on a text view to the span under the finger, covering both ordinary clickable
 * spans and forum tag spans. A press highlights the span by selecting its range, and a release
 * fires it. Touches anywhere else clear the selection and fall through to the standard link
 * handling. The selection matters to ReplyContentClickListener, which only acts when no selection
 * is set.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

class ClickableLinkMovementMethod extends LinkMovementMethod
{
    final MyPostReplyFragment fragment;

    ClickableLinkMovementMethod(MyPostReplyFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(TextView textview, Spannable spannable, MotionEvent event)
    {
        int action = event.getAction();
        // Only ACTION_UP (1) and ACTION_DOWN (0) are examined; moves and cancels go straight to
        // the superclass.
        if (action == 1 || action == 0)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll. For example, a touch at x=50 with 10 px left padding and
            // no scroll maps to layout x=40 before the character offset is found.
            x -= textview.getTotalPaddingLeft();
            y -= textview.getTotalPaddingTop();
            x += textview.getScrollX();
            y += textview.getScrollY();
            Layout layout = textview.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] clickableSpans = spannable.getSpans(offset, offset, ClickableSpan.class);
            ForumTagSpan[] forumTagSpans = spannable.getSpans(offset, offset, ForumTagSpan.class);
            if (clickableSpans.length != 0)
            {
                if (action == 1)
                {
                    clickableSpans[0].onClick(textview);
                } else if (action == 0)
                {
                    Selection.setSelection(spannable, spannable.getSpanStart(clickableSpans[0]), spannable.getSpanEnd(clickableSpans[0]));
                }
                return true;
            }
            // forum tags are image spans, so they are handled here separately
            if (forumTagSpans.length != 0)
            {
                if (action == 1)
                {
                    forumTagSpans[0].openForum(textview);
                } else if (action == 0)
                {
                    Selection.setSelection(spannable, spannable.getSpanStart(forumTagSpans[0]), spannable.getSpanEnd(forumTagSpans[0]));
                }
                return true;
            }
            Selection.removeSelection(spannable);
        }
        return super.onTouchEvent(textview, spannable, event);
    }
}
