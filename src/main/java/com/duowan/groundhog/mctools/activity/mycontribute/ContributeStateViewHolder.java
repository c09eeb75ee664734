/*
 * Caches the subviews of one contribution-state row. ContributeStateAdapter.getView fills it once
 * at inflation and gets it back through the row's tag, so findViewById does not run again on
 * recycled rows.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContributeStateViewHolder {
    TextView typeLabel;
    TextView titleText;
    TextView contributeBadge;

    /**
     * Icons of the four-step progress strip, matched in order with the four step labels below.
     */
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView iconFour;

    TextView stepFirst;
    TextView stepSecond;
    TextView stepThird;
    TextView stepFourth;

    ImageView reviewIconOne;
    ImageView reviewIconTwo;
    TextView reviewLabel;
    TextView reviewResultLabel;

    /**
     * The adapter shows exactly one of these two containers per bound row, or neither for a null
     * item.
     */
    View reviewLayout;
    View progressLayout;

    private final ContributeStateAdapter adapter;

    ContributeStateViewHolder(ContributeStateAdapter adapter) {
        this.adapter = adapter;
    }
}
