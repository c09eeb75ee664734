/*
 * Dispatches taps on ClickableSpan and ClickableImageSpan in a TextView, through one shared,
 * lazily created instance. On down the touched span is selected, and on up it is clicked. A text
 * span wins over an image span at the same offset. Touches that hit no span clear the selection
 * and fall through to LinkMovementMethod.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selbezo.app.widget.ClickableImageSpan;

public class SpanLinkMovement extends LinkMovementMethod {
	private static SpanLinkMovement instance;

	public static MovementMethod getInstance() {
		if (instance == null)
			instance = new SpanLinkMovement();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			// Converts the touch point to layout coordinates by subtracting padding and adding
			// scroll. For example, x 50 with 10 padding and 20 scroll gives x 60. The character
			// offset under that point then picks the span.
			int x = (int) event.getX();
			int y = (int) event.getY();
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] link = buffer.getSpans(off, off,
					ClickableSpan.class);
			ClickableImageSpan[] imageLink = buffer.getSpans(off, off,
					ClickableImageSpan.class);
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				return true;
			} else if (imageLink.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					imageLink[0].dispatchClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(imageLink[0]),
							buffer.getSpanEnd(imageLink[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}

		return super.onTouchEvent(widget, buffer, event);
	}
}
