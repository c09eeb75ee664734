/*
 * Keeps edits in the post content box from cutting through a topic span. beforeTextChanged caches
 * the old text and the change range. afterTextChanged then either strips topic spans or restores
 * the old text when the change touched a span.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.text.Editable;
import android.text.TextWatcher;

class SpanAwareTextWatcher implements TextWatcher {
    private CharSequence previousText;
    private int selectionStart;
    private int changeEnd;
    private boolean isInsertion;
    private boolean crossesSpan;
    /**
     * Set just before each setText made here, so the nested callbacks that setText triggers are
     * skipped; the nested afterTextChanged clears it again.
     */
    private boolean isRestoring;
    final WritePostActivity activity;

    SpanAwareTextWatcher(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isRestoring) {
            // isInsertion is true when after is 0, so this branch handles changes that only remove
            // text.
            if (isInsertion) {
                if (crossesSpan) {
                    if (activity.showTopicBtn) {
                        //移除话题Span
                        isRestoring = true;
                        // When topics are enabled, a removal touching a span replaces the content
                        // with what TopicSpans.removeTopicSpans returns for the cached text and
                        // range, and the topic is cleared.
                        activity.contentEdit.setText(TopicSpans.removeTopicSpans(previousText, selectionStart, changeEnd));
                        activity.topic = null;
                    } else {
                        // restore previous content
                        isRestoring = true;
                        activity.contentEdit.setText(previousText);
                        activity.contentEdit.setSelection(selectionStart);
                    }

                }
            } else {
                if (crossesSpan) {
                    // restore previous content
                    isRestoring = true;
                    activity.contentEdit.setText(previousText);
                    activity.contentEdit.setSelection(selectionStart);
                }
            }
        } else {
            isRestoring = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isRestoring) {
            // cache previous content and edit position
            previousText = s.subSequence(0, s.length());
            selectionStart = start;

            changeEnd = start + count;
            isInsertion = after == 0;

            // check if start..end crosses a span
            crossesSpan = TopicSpans.isInTopicSpan(s, start, changeEnd);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do here
    }
}
