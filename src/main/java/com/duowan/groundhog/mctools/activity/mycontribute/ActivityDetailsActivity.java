/*
 * Shows the detail page of one published resource. onCreate picks a fragment by the baseTypeId
 * extra and adds it to the container, passing this activity, the resource id, the auditing
 * position and the theme flag. onPageSelected records the position as themeId and shows a link
 * layout with this activity as context. Any click reaching onClick opens a withdraw confirmation
 * dialog whose callback is ActivityWithdrawListener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.ConfirmCallback;
import com.duowan.groundhog.mctools.activity.dialog.CountConfirmDialog;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StringUtil;

public class ActivityDetailsActivity extends BaseActionBarActivity implements View.OnClickListener, OnPageSelectedListener {
    String resourceId;
    private CountConfirmDialog withdrawDialog;
    ConfirmCallback withdrawListener = new ActivityWithdrawListener(this);
    private int themeId;

    public void showWithdrawDialog() {
        // A zero themeId is turned into 1 before the dialog is built; for example, selecting page
        // 0 gives a dialog constructed with 1.
        if (themeId == 0) themeId = 1;
        // The dialog is created once and then reused, so changes to themeId after the first show
        // do not reach it.
        if (withdrawDialog == null) withdrawDialog = new CountConfirmDialog(this, themeId, withdrawListener);


        withdrawDialog.show();
    }

    @Override
    public void onPageSelected(int position) {
        showLinkLayout(this, "撤回投稿");
        themeId = position;


    }

    @Override
    public void onClick(View v) {
        // Every click delivered here opens the dialog, whichever view was clicked.
        showWithdrawDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute);
        setActionBarTitle(getResources().getString(R.string.publish_details));
        Intent intent = getIntent();
        boolean isTheme = intent.getBooleanExtra("isTheme", false);
        String themeName = intent.getStringExtra("themeName");

        // The theme name replaces the detail title only when isTheme is true and the name is not
        // blank.
        if (!StringUtil.isBlank(themeName) && isTheme)
            setActionBarTitle(themeName);

        resourceId = intent.getStringExtra("resourceId");
        int baseTypeId = getIntent().getIntExtra("baseTypeId", 0);
        // A missing auditingPos extra arrives as -1, and that value is passed on unchanged to the
        // fragment.
        int auditingPos = getIntent().getIntExtra("auditingPos", -1);

        // If baseTypeId matches none of the four type codes, no fragment is added and the
        // container stays empty.
        if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeFragment(this, resourceId, auditingPos, true, isTheme)).commit();
        } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {

            getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeSkinFragment(this, resourceId, auditingPos, true, isTheme)).commit();
        } else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {

            getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributePublishFragment(this, resourceId, auditingPos, true, isTheme)).commit();
        } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ContributeThemeFragment(this, resourceId, auditingPos, true, isTheme)).commit();

        }

    }


}
