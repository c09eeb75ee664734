/*
 * Moves topic references between three forms: anchor markup in text, TopicSpan-marked text in
 * editors and views, and plain text. parseTopicLinks turns anchors into spans, and toTopicLinks
 * turns spans back into anchors. The other methods build, insert, replace, remove or detect spans
 * inside a CharSequence. Spans are found by copying the input into a SpannableString and asking it
 * for its TopicSpan objects.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.selbezo.model.entity.community.MTopic;
import com.selbezo.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicSpans {
    /**
     * Returns null when the topic is null or its title is blank. Otherwise one span carrying the
     * topic id covers the whole '#title#' text, e.g. all 6 characters of '#Mods#'.
     */
    public static CharSequence createTopicSpan(Context context, MTopic topic) {
        CharSequence resultCs = null;
        if (topic != null && !StringUtil.isBlank(topic.title)) {
            TopicSpan span = new TopicSpan(context, topic.id);
            String text = "#" + topic.title + "#";
            SpannableString ss = new SpannableString(text);
            ss.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultCs = ss;
        }
        return resultCs;
    }

    /**
     * Returns null for null input. A start inside the text with until equal to start inserts at
     * start. An until beyond start replaces start..until, clamped to the text length, and an until
     * below start leaves the text unchanged. A start that is negative, or at or past the end,
     * appends instead. E.g. 'abc' with start 1 and until 5 becomes 'a' followed by the topic.
     */
    public static CharSequence insertTopic(Context context, CharSequence cs, int start, int until, MTopic topic) {
        SpannableStringBuilder ssb = null;
        if (cs != null) {
            ssb = new SpannableStringBuilder(cs);
            CharSequence topicCs = TopicSpans.createTopicSpan(context, topic);
            if (start >= 0 && start < cs.length()) {
                if (until == start) {
                    ssb.insert(start, topicCs);
                } else if (until > start) {
                    int maxLen = (until > cs.length()) ? cs.length() : until;
                    ssb.replace(start, maxLen, topicCs);
                }
            } else {
                ssb.append(topicCs);
            }
        }

        return ssb;
    }

    /**
     * Rebuilds the text with each existing TopicSpan replaced by a new span for the given topic,
     * keeping the text between spans.
     */
    public static CharSequence replaceTopicSpans(Context context, CharSequence cs, MTopic topic) {
        int pos = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(cs);
        TopicSpan[] spans = ss.getSpans(0, ss.length(), TopicSpan.class);
        if (spans != null && spans.length > 0) {
            for (TopicSpan span : spans) {
                int thisStart = ss.getSpanStart(span);
                int thisEnd = ss.getSpanEnd(span);
                // Text between the previous span's end and this span's start is copied with its
                // own styling.
                CharSequence subCs = ss.subSequence(pos, thisStart);
                ssb.append(subCs);
                ssb.append(createTopicSpan(context, topic));
                pos = thisEnd;
            }
        }

        // Anything after the last span, or the whole text when there are no spans, is copied
        // unchanged.
        CharSequence lastCs = cs.subSequence(pos, cs.length());
        ssb.append(lastCs);
        return ssb;
    }

    /**
     * Replaces each anchor element in text with its inner text. When the href holds a numeric id
     * after the expected prefix, that text gets a TopicSpan with the id, unless the optional flag
     * is passed as true, in which case it stays plain. Blank input is returned unchanged.
     */
    public static CharSequence parseTopicLinks(Context context, String text, boolean... replaceLinkTopicIdOne) {
        // A lazy match from '<a ' to the nearest following '</a>', so anchors that sit next to
        // each other are matched separately.
        String linkPattern = "<a [^>]*?>.*?</a>";
        CharSequence resultCs = text;
        if (!StringUtil.isBlank(text)) {
            Pattern pt = Pattern.compile(linkPattern);
            Matcher mt = pt.matcher(text);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int pos = 0;
            while (mt.find()) {
                String beforeText = text.substring(pos, mt.start());
                ssb.append(beforeText);

                pos = mt.end();
                String topicText = null;
                long topicId = -1;
                String aLink = mt.group();

                int subStartIndex = aLink.indexOf(">");
                int subEndIndex = aLink.indexOf("</a>");
                // The inner text lies between the first '>' and '</a>'; e.g. an anchor ending
                // '>Mods</a>' yields Mods.
                if (subStartIndex > 0 && subEndIndex > 0 && subEndIndex > subStartIndex) {
                    topicText = aLink.substring(subStartIndex + 1, subEndIndex);
                    String hrefBefore = "href=\"selbezo://800/";
                    String hrefEnd = "\">";
                    int hrefIndexStart = aLink.indexOf(hrefBefore);
                    int hrefIndexEnd = aLink.indexOf(hrefEnd);
                    // The id is the text between the href prefix and the first '">'; e.g. the
                    // prefix followed by '42">' gives 42.
                    if (hrefIndexStart > 0 && hrefIndexEnd > 0 && hrefIndexEnd > hrefIndexStart) {
                        String topicIdText = aLink.substring(hrefIndexStart + hrefBefore.length(), hrefIndexEnd);
                        try {
                            // An id that is not numeric or does not fit in an int leaves topicId
                            // at -1, so the text is kept without a span.
                            topicId = Integer.valueOf(topicIdText.trim());
                        } catch (Exception e) {
                        }
                    }
                }

                // An anchor whose inner text is not found is dropped entirely; neither its markup
                // nor its text is kept.
                if (topicText != null) {
                    if (topicId >= 0 && (replaceLinkTopicIdOne.length < 1 || replaceLinkTopicIdOne[0] != true)) {
                        TopicSpan span = new TopicSpan(context, topicId);

                        SpannableString ss = new SpannableString(topicText);
                        ss.setSpan(span, 0, topicText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(ss);
                    } else {
                        ssb.append(topicText);
                    }
                }
            }

            // Text after the last anchor, or all of the text when nothing matched, is appended.
            ssb.append(text.substring(pos, text.length()));
            resultCs = ssb;
        }

        return resultCs;
    }

    /**
     * Works in the reverse direction of parseTopicLinks. Each TopicSpan becomes an anchor whose
     * href holds the span's topicId and whose body is the spanned text. E.g. id 42 over '#Mods#'
     * gives an anchor with 42 in the href and #Mods# as its body. Text outside spans is copied as
     * is.
     */
    public static CharSequence toTopicLinks(CharSequence cs) {
        int pos = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(cs);
        TopicSpan[] spans = ss.getSpans(0, ss.length(), TopicSpan.class);
        if (spans != null && spans.length > 0) {
            for (TopicSpan span : spans) {
                int thisStart = ss.getSpanStart(span);
                int thisEnd = ss.getSpanEnd(span);

                CharSequence subCs = cs.subSequence(pos, thisStart);
                ssb.append(subCs);

                String linkText = String.format("<a href=\"selbezo://800/%d\">%s</a>", span.topicId, cs.subSequence(thisStart, thisEnd));
                ssb.append(linkText);

                pos = thisEnd;
            }
        }

        CharSequence lastCs = cs.subSequence(pos, cs.length());
        ssb.append(lastCs);
        return ssb;
    }

    /**
     * Deletes the start..end range, widened to cover each TopicSpan overlapping it so that topics
     * are removed whole. E.g. with a span over 4..10, removing 6..7 actually removes 4..10.
     */
    public static CharSequence removeTopicSpans(CharSequence cs, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(cs);
        TopicSpan[] spans = ss.getSpans(start, end, TopicSpan.class);
        if (spans != null && spans.length > 0) {
            for (TopicSpan span : spans) {
                int spanStart = ss.getSpanStart(span);
                int spanEnd = ss.getSpanEnd(span);

                if (spanStart < start) {
                    start = spanStart;
                }

                if (spanEnd > end) {
                    end = spanEnd;
                }
            }
        }

        CharSequence preCs = cs.subSequence(0, start);
        ssb.append(preCs);
        CharSequence postCs = cs.subSequence(end, cs.length());
        ssb.append(postCs);

        return ssb;
    }

    /**
     * Appends each topic with a usable title as a space followed by its '#title#' span, skipping
     * topics without one. Setting LinkMovementMethod is what lets the text view pass taps to the
     * clickable spans.
     */
    public static void appendTopics(Context context, TextView v, List<MTopic> topics) {
        if (v != null && topics != null && topics.size() != 0) {
            for (MTopic topic : topics) {
                CharSequence span = createTopicSpan(context, topic);
                if (span != null) {
                    v.append(" ");
                    v.append(span);
                }
            }
            v.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * True when at least one TopicSpan overlaps start..end; false for null text or when end is
     * before start.
     */
    public static boolean isInTopicSpan(CharSequence cs, int start, int end) {
        boolean result = false;
        if (cs != null && end >= start) {
            SpannableString ss = new SpannableString(cs);
            TopicSpan[] spans = ss.getSpans(start, end, TopicSpan.class);
            int count = 0;
            if (spans != null && spans.length > 0) {
                for (TopicSpan span : spans) {
                    int spanStart = ss.getSpanStart(span);
                    int spanEnd = ss.getSpanEnd(span);

                    // Strict overlap test: a span over 4..10 matches the range 9..12 but not
                    // 10..12, which only touches it. An empty range such as 5..5 inside the span
                    // also counts.
                    if (start < spanEnd && end > spanStart) {
                        count++;
                    }
                }
            }
            result = count > 0;
        }

        return result;
    }
}
