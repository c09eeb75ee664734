/*
 * Settings screen for one studio, offering invite, member management, bulletin and exit entries;
 * the management group is shown only to a chief or second chief. Child screens are started for a
 * result: code 110 for invite and members, 111 for the bulletin. onActivityResult copies what they
 * report into resultIntent. On the back key, finishWithResult returns resultIntent with RESULT_OK
 * only when it holds at least one extra.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;

public class WorkRoomSettingActivity extends BaseActionBarActivity implements View.OnClickListener {

    private LinearLayout inviteLayout;
    private LinearLayout memberLayout;
    private LinearLayout bulletinLayout;
    private LinearLayout exitLayout;
    long studioId;
    private int memberType;
    /**
     * Collects the extras to return. It is created in onCreate, so onActivityResult can write to
     * it from then on.
     */
    Intent resultIntent;


    public void finishWithResult() {
        if (resultIntent != null) {
            Bundle data = resultIntent.getExtras();
            // An intent with no extras means nothing changed, and then no result is set.
            if (data != null && !data.isEmpty()) {
                setResult(Activity.RESULT_OK, resultIntent);
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    public void confirmExit() {
        DialogFactory.showTextDialog(this, "确定退出该工作室?", new ExitWorkshopCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                if (data != null) {
                    // Defaults to the current memberType, so a missing extra counts as no change.
                    // A demotion below second chief, for example, hides the management group.
                    int nextMemberType = data.getIntExtra("memberType", memberType);
                    if (memberType != nextMemberType) {
                        memberType = nextMemberType;
                        resultIntent.putExtra("memberType", memberType);
                        if (memberType != WorkShopMemeberEnums.chief.getCode() &&
                                memberType != WorkShopMemeberEnums.secondChief.getCode()) {
                            findViewById(R.id.managerLayout).setVisibility(View.GONE);
                        }
                    }
                    // Only the extras' presence is checked, not their values; either one is passed
                    // on as true.
                    if (data.hasExtra("hasChangeMemberJob")) {
                        resultIntent.putExtra("hasChangeMemberJob", true);
                    }
                    if (data.hasExtra("recommendWorks")) {
                        resultIntent.putExtra("recommendWorks", true);
                    }
                }
            } else if (requestCode == 111) {
                // A successful bulletin edit sets newBulletin; the returned data is not read.
                resultIntent.putExtra("newBulletin", true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Views are matched by identity. Invite and member entries share request code 110 and the
        // same memberType and studioId extras, while bulletin and exit return early.
        if (v.equals(inviteLayout)) {
            intent = new Intent(this, WorkRoomInvitaionActivity.class);
        } else if (v.equals(memberLayout)) {
            intent = new Intent(this, WorkRoomMemberManagerActivity.class);
        } else if (v.equals(bulletinLayout)) {
            startActivityForResult(new Intent(this, WriteBulletinActivity.class)
                    .putExtra("workshopId", studioId), 111);
            return;
        } else if (v.equals(exitLayout)) {
            confirmExit();
            return;
        }
        intent.putExtra("memberType", memberType);
        intent.putExtra("studioId", studioId);
        startActivityForResult(intent, 110);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_room_setting_layout);

        setActionBarTitle("设置");
        inviteLayout = (LinearLayout) findViewById(R.id.inviteLayout);
        memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
        bulletinLayout = (LinearLayout) findViewById(R.id.bulletinLayout);
        exitLayout = (LinearLayout) findViewById(R.id.exitLayout);
        inviteLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        bulletinLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        studioId = getIntent().getLongExtra("studioId", 0);
        // Defaults to -1 when the extra is missing, which matches neither manager role.
        memberType = getIntent().getIntExtra("memberType", -1);
        // Only these two roles make the management group visible here; onActivityResult may hide
        // it later.
        if (memberType == WorkShopMemeberEnums.chief.getCode() ||
                memberType == WorkShopMemeberEnums.secondChief.getCode()) {
            findViewById(R.id.managerLayout).setVisibility(View.VISIBLE);
        }
        resultIntent = new Intent();
        setBackOnClickListener(new WorkRoomSettingClickListener(this));
    }
}
