/*
 * Draws a forum name as a fixed-size badge inside a line of text and opens that forum when tapped.
 * The constructor loads the badge drawable and fixes its size at 60 by 20 dp. getSize reserves
 * that width and adjusts the line metrics, and draw paints the drawable and centres the covered
 * text on it. ClickableLinkMovementMethod calls openForum on release.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.DisplayUtil;

class ForumTagSpan extends ImageSpan
{
    final MyPostReplyFragment fragment;
    private Forum forum;
    private int itemWidth;
    private int itemHeight;

    public ForumTagSpan(MyPostReplyFragment fragment, Forum forum)
    {
        super(fragment.getResources().getDrawable(R.drawable.forum_tag_span_icon), 1);
        this.fragment = fragment;
        this.forum = forum;
        itemWidth = DisplayUtil.dipToPx(fragment.getActivity(), 60);
        itemHeight = DisplayUtil.dipToPx(fragment.getActivity(), 20);
    }

    /**
     * Does nothing when the span has no forum; the view argument is not used.
     */
    public void openForum(View view)
    {
        if (forum != null)
        {
            Intent intent = new Intent(fragment.getActivity(), ForumActivity.class);
            intent.putExtra("forum", forum);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        paint.setTextSize(DisplayUtil.dipToPx(fragment.getActivity(), 10F));
        paint.setColor(fragment.getResources().getColor(R.color.forum_tag_span_color));
        Paint.FontMetricsInt fontmetricsint = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, itemWidth, itemHeight);
        canvas.save();
        int offsetY = DisplayUtil.dipToPx(fragment.getActivity(), 3);
        // The vertical shift is 3 dp, less the font descent when the alignment is baseline (1).
        canvas.translate(x, mVerticalAlignment == 1 ? offsetY - fontmetricsint.descent : offsetY);
        drawable.draw(canvas);
        paint.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();
        String tagText = text.subSequence(start, end).toString();
        paint.getTextBounds(tagText, 0, tagText.length(), rect);
        // Centres the text in the badge: at density 2 the badge is 120 by 40 px, so text bounds of
        // 40 by 14 px give x = (120 - 40) / 2 = 40 and baseline y = (14 + 40) / 2 = 27.
        canvas.drawText(tagText, (itemWidth - rect.width()) / 2, (rect.height() + itemHeight) / 2, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        Rect rect = new Rect(0, 0, itemWidth, itemHeight);
        if (fm != null)
        {
            // centre the tag vertically on the text line
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.bottom - textMetrics.top;
            int tagHeight = rect.bottom - rect.top;
            // Splits the badge height around the baseline, shifted up by a quarter of the text
            // height: a 40 px badge with 28 px of text height gives below = 20 - 7 = 13 and above
            // = 20 + 7 = 27.
            int below = tagHeight / 2 - textHeight / 4;
            int above = tagHeight / 2 + textHeight / 4;
            fm.ascent = -above;
            fm.top = -above;
            fm.bottom = below;
            fm.descent = below;
        }
        return itemWidth;
    }
}
