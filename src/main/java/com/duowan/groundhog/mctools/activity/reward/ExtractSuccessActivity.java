/*
 * Shows a success screen listing process steps taken from a RewardExtractSuccessResult passed in
 * the launching intent under the key "result". onCreate reads the result's items and, if there are
 * any, populateFlow inflates one row per step into a vertical layout; a button then opens the
 * reward record screen.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.util.DensityUtil;

import java.util.List;
import java.util.Map;

public class ExtractSuccessActivity extends BaseActionBarActivity {

    /**
     * Each map supplies "name" and, for rows after the first, "tipText"; stays null when the
     * intent carries no result.
     */
    List<Map<String, String>> items;
    LinearLayout processFlowLayout;

    /**
     * Requires items to be non-empty, since items.get(0) is read without a check; onCreate guards
     * this.
     */
    private void populateFlow() {
        //first item
        View convertView = LayoutInflater.from(this).inflate(R.layout.extract_success_item, null);
        TextView titleTxt = (TextView) convertView.findViewById(R.id.title);
        titleTxt.setText(items.get(0).get("name"));
        processFlowLayout.addView(convertView);

        //next
        int size = items.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative 8dp top margin pulls each following row up to overlap the row above; one
        // params object is shared by all these rows.
        params.topMargin = -DensityUtil.dip2px(this, 8);
        // Shows at most three rows in total: with size 5, i takes only 1 and 2; with size 1 the
        // loop does not run.
        for (int i = 1; i < 3 && i < size; i++) {
            convertView = LayoutInflater.from(this).inflate(R.layout.extract_success_next_item, null);
            Map<String, String> map=items.get(i);
            titleTxt = (TextView) convertView.findViewById(R.id.title);
            titleTxt.setText(map.get("name"));
            TextView dateTxt=(TextView)convertView.findViewById(R.id.date);
            dateTxt.setText(map.get("tipText"));
            processFlowLayout.addView(convertView, params);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extract_success_acitivity);
        setActionBarTitle("提现申请");
        RewardExtractSuccessResult extractSuccessResult = (RewardExtractSuccessResult) getIntent().getSerializableExtra("result");
        if (extractSuccessResult != null) {
            items = extractSuccessResult.items;
        }

        // Must be looked up before populateFlow, which adds its rows to this layout.
        processFlowLayout = (LinearLayout) findViewById(R.id.process_flow_layout);
        if (items != null && items.size() > 0) {
            populateFlow();
        }

        findViewById(R.id.goto_extract_record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExtractSuccessActivity.this, RewardRecordActivity.class));
            }
        });
    }
}
