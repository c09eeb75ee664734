/*
 * Shows a group's members in two grids inside a scroll view: one adapter of type 1 lists masters
 * followed by managers, one of type 2 lists active members. Both adapters read the shared group
 * field, which is null until GroupMemberCallback stores the loaded data and notifies them. groupId
 * comes from the hosting activity's intent in onActivityCreated, so a request made before that
 * step would use 0.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.GroupMember;
import com.selbezo.util.StringUtil;

public class GroupMemberFragment extends DataLoadingFragment {
    /**
     * Null until the member request succeeds; both adapters show nothing while it is null.
     */
    GroupMember group;
    GridView masterGrid;
    MemberGridAdapter masterAdapter;
    long groupId;
    GridView managerGrid;
    MemberGridAdapter managerAdapter;
    private ScrollView scrollView;

    /**
     * Get scroll view
     */
    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Set text to html
     */
    public void showTip(String text) {
        // Blank text leaves the tip view unchanged; getView() must already exist when this is
        // called.
        if (!StringUtil.isBlank(text)) {
            TextView tipView = (TextView) getView().findViewById(R.id.tv_members_tip);
            AppHelper2.setHtmlText(tipView, text);
        }
    }

    /**
     * Load data
     */
    @Override
    public boolean loadData(boolean isRefresh) {
        // A refresh only requests again when nothing has loaded yet; a first load always requests.
        if (!isRefresh || group == null) {
            ApiHolder.getApiClient().getGroupMember(groupId, new GroupMemberCallback(this));
        }
        // Returns true whether or not a request was sent.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scrollView = (ScrollView) getView().findViewById(R.id.group_manager_scrollview);
        // A blank view takes initial focus, so no other view on the page starts focused.
        View dummyFocus = getView().findViewById(R.id.blank_focus);
        dummyFocus.setFocusable(true);
        dummyFocus.setFocusableInTouchMode(true);
        dummyFocus.requestFocus();
        masterGrid = (GridView) getView().findViewById(R.id.gv_manager);
        // Type 1 shows masters then managers; type 2, set below, shows active members.
        masterAdapter = new MemberGridAdapter(this, 1);
        masterGrid.setAdapter(masterAdapter);
        // Falls back to -1 when the intent has no groupId extra.
        groupId = getActivity().getIntent().getLongExtra("groupId", -1L);
        managerGrid = (GridView) getView().findViewById(R.id.gv_active_members);
        managerAdapter = new MemberGridAdapter(this, 2);
        managerGrid.setAdapter(managerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from the container that
        // later holds it.
        return inflater.inflate(R.layout.tie_group_manager,null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
