/*
 * Shows the details of one contributed resource and lets the user withdraw it. The launching
 * intent supplies the title, the resource id and a base type, and the base type decides which
 * details fragment fills the container. The fragment passes a contribution id back through
 * onContributeIdSet, which also shows a withdraw link. Clicks handled by onClick open a confirm
 * dialog built with that id, and confirming closes the activity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.CountConfirmDialog;
import com.duowan.groundhog.mctools.activity.dialog.ConfirmCallback;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StringUtils;

public class DetailsActivity extends BaseActionBarActivity implements
        View.OnClickListener,ContributeCallback {

    String resourceId;
    private CountConfirmDialog withdrawDialog;
    private int contributeId;

    public void showWithdrawDialog(){
        // An id still at its default of 0 is replaced by 1 before the dialog is built.
        if(contributeId==0){
            contributeId=1;
        }
        // The dialog is built once and then reused, so it keeps the id from its first display even
        // if onContributeIdSet later stores a different one.
        if(withdrawDialog==null){
            withdrawDialog=new CountConfirmDialog(this,contributeId,withdrawListener);
        }
        withdrawDialog.show();
    }

    @Override
    public void onContributeIdSet(int contributeId) {
        showLinkLayout(this, "撤回投稿");
        this.contributeId =contributeId;
    }

    @Override
    public void onClick(View v) {
        showWithdrawDialog();
    }

    ConfirmCallback withdrawListener=new ConfirmCallback() {
        @Override
        public void onConfirm() {
            // Confirming the withdrawal only closes this screen; the dialog itself gets nothing
            // else back.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_contribut);
        setActionBarTitle(getResources()
                .getString(R.string.mycontribut_rec_title));
        Intent intent = getIntent();
        boolean theme = intent.getBooleanExtra("isTheme", false);
        String themeName = intent.getStringExtra("themeName");
        // The action bar title is replaced only when the theme flag is true and a non-empty theme
        // name was passed.
        if (!StringUtils.isEmpty(themeName) && theme) {
            setActionBarTitle(themeName);

        }
        resourceId = intent.getStringExtra("resourceId");
        // A missing base type defaults to 0, and a missing auditing position defaults to -1.
        int baseTypeId = intent.getIntExtra("baseTypeId", 0);
        int auditingPos = intent.getIntExtra("auditingPos", -1);
        // If the base type matches none of the four type codes, no fragment is added and the
        // container stays empty.
        if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            new MapDetailsFragment(this, resourceId,
                                    auditingPos, true, theme)).commit();
        }else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            new SkinDetailsFragment(this, resourceId,
                                    auditingPos,true,theme)).commit();
        }else if (baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            new ScriptDetailsFragment(this, resourceId,
                                    auditingPos,true,theme)).commit();
        }else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            new TextureDetailsFragment(this, resourceId,
                                    auditingPos,true,theme)).commit();
        }

    }



}
