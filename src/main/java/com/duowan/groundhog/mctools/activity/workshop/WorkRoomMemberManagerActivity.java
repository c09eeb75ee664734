/*
 * Lists a studio's members page by page and lets a chief or second chief open a per-member dialog;
 * kickMember and changeMemberJob send the matching requests. onCreate reads studioId and the
 * caller's memberType from the intent, shows loading and starts the member and manager requests.
 * The callbacks it creates receive this activity and work on shared fields such as members,
 * managers, pageIndex, hasMore and jobChanged. finishWithResult returns memberType, jobChanged
 * and, when set, recommendWorks to the caller.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.ManagerSelectDialog;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfo;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 工作室成员管理
 */
public class WorkRoomMemberManagerActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, RetryCallback {

    Activity activity;
    /**
     * Read from the studioId extra, defaulting to 0, and sent with every studio request.
     */
    Long studioId;
    LoadMoreListview listView;
    MembersAdapter adapter;
    /**
     * The caller's own role code, or -1 when the extra is missing. Only the chief and secondChief
     * codes allow opening the member dialog, and the value is returned to the caller on finish.
     */
    int memberType;
    boolean jobChanged;
    private DialogHelper progressDialog;
    private boolean recommendWorks;
    List<WorkShopStudioManagerInfo> managers;
    MemberOptionDialog memberDialog;
    ManagerSelectDialog confirmDialog;
    /**
     * onItemClick reads the tapped row's member from this list by position.
     */
    List<WorkRoomMemebers> members = new ArrayList<>();
    /**
     * Page number sent by loadMembers; it starts at 1, with 20 members per request.
     */
    int pageIndex = 1;
    boolean hasMore = true;


    Comparator<WorkRoomMemebers> memberComparator = new MemberTypeComparator(this);


    /**
     * The dialog is built once from managers as they are at that moment and then reused. Each call
     * installs a fresh ManagerTypeCallback carrying this uid and oldType before showing it.
     */
    final void showConfirmDialog(final long uid, final int oldType) {
        if (confirmDialog == null) {
            confirmDialog = new ManagerSelectDialog(activity, managers);
        }
        confirmDialog.setSelectListener(new ManagerTypeCallback(this, uid, oldType));
        confirmDialog.updateChiefVisibility();
        confirmDialog.show();
    }

    private void loadStudioInfo() {
        // Skips the request once managers is set, so it is sent only while the list is still null.
        if (managers == null) {
            ApiClient.getStudioApi().loadManagers(studioId, new ManagerInfoCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 0 is acted on: a successful return sets recommendWorks, which
            // finishWithResult then adds to the result.
            if (requestCode == 0) {
                recommendWorks = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_member_manager);
        activity = this;
        studioId = getIntent().getLongExtra("studioId", 0);
        memberType = getIntent().getIntExtra("memberType", -1);
        listView = (LoadMoreListview) findViewById(R.id.member_listview);
        adapter = new MembersAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);

        setActionBarTitle("成员管理");
        showLoading();
        loadMembers();
        loadStudioInfo();
        setBackOnClickListener(new MemberManagerAddClickListener(this));

    }

    /**
     * Load-more callback from the list view; it fetches the page at the current pageIndex.
     */
    @Override
    public void invoke() {
        loadMembers();
    }

    /**
     * Expects showConfirmDialog to have created confirmDialog already. The old type travels to
     * SetManagerCallback alongside the new one.
     */
    public void changeMemberJob(long uid, int newType, int oldType) {
        confirmDialog.dismiss();
        showProgress("请求中...");
        ApiClient.getStudioApi().setMemberJob(studioId, uid, newType, new SetManagerCallback(this, newType, oldType));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WorkRoomMemebers memebers = members.get(position);
        // A member with no user object cannot be acted on. Callers below second chief get a
        // no-permission toast instead.
        if (memebers.user != null && (memberType == WorkShopMemeberEnums.chief.getCode() ||
                memberType == WorkShopMemeberEnums.secondChief.getCode())) {
            showMemberDialog(memebers);
        } else {
            ToastUtil.showShortDirect(activity.getApplicationContext(), "无权限做任何操作");
        }
    }

    /**
     * memberDialog is shared across taps; bindMember rebinds it to this member and the caller's
     * role each time.
     */
    public void showMemberDialog(WorkRoomMemebers memebers) {
        if (memberDialog == null) {
            memberDialog = new MemberOptionDialog(activity);
        }
        memberDialog.bindMember(memebers, memberType);
        memberDialog.setActionListener(new MemberMenuListener(this, memebers));
        memberDialog.show();
    }

    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new DialogHelper(activity);
        }
        progressDialog.showMessage(text);
    }

    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("memberType", memberType);
        data.putExtra("hasChangeMemberJob", jobChanged);
        if (recommendWorks) {
            data.putExtra("recommendWorks", true);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The back key is consumed here, so leaving that way goes through finishWithResult with
     * RESULT_OK, even when nothing changed.
     */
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

    public void kickMember(WorkRoomMemebers member) {
        showProgress("请求中...");
        ApiClient.getStudioApi().removeMember(studioId, member.user.getUserId(), new RemoveMemberCallback(this,member));
    }

    /**
     * Requests 20 members of page pageIndex; MembersCallback handles the reply.
     */
    public void loadMembers() {
        if (!hasMore) {
            ToastUtil.showShortRes(getApplicationContext(), R.string.no_more_to_load);
        }
        ApiClient.getStudioApi().loadMembers(studioId, pageIndex, 20, new MembersCallback(this));
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }
}
