/*
 * Shows a forum's info page: a header bound from the "forum" extra, rule text from "rule_desc",
 * and a grid of owners. Only the first RoleUserList in "owner_list" supplies the owners, and any
 * further groups are ignored. owners stays null when the list is missing or empty. onCreate calls
 * initViews before setting the rule text and calling bindForum, because both need the views it
 * looks up.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.GrapeGridview;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.Forum.RoleUserList;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

import java.util.List;

public class ForumOwnerActivity extends BaseActionBarActivity {
    private Forum forum;
    private ViewGroup headerLayout;
    private ImageView forumIcon;
    private TextView nameText;
    private TextView topicCountText;
    private TextView briefText;

    private TextView ruleText;
    private GrapeGridview ownerGrid;
    private ForumOwnerListAdapter ownerAdapter;
Context context;
    List<UserInfo> owners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context holds this activity for code that needs a Context later.
        context = this;
        setContentView(R.layout.forum_owner_activity);
        Intent intent = getIntent();
        forum = (Forum) intent.getSerializableExtra("forum");
        List<RoleUserList> ownerList = (List<RoleUserList>) intent.getSerializableExtra("owner_list");

        if (ownerList != null && ownerList.size() > 0) {
            // Only the first role group's users are kept.
            owners = ownerList.get(0).userList;
        }
        String rule = intent.getStringExtra("rule_desc");

        setActionBarTitle(forum.name);
        initViews();
        ruleText.setText(rule);
        bindForum();
    }

    private void initViews() {
        headerLayout = (ViewGroup) findViewById(R.id.forum_header);

        forumIcon = (ImageView) headerLayout.findViewById(R.id.forum_icon);

        nameText = (TextView) headerLayout.findViewById(R.id.forum_name);
        topicCountText = (TextView) headerLayout.findViewById(R.id.forum_post_count);
        briefText = (TextView) headerLayout.findViewById(R.id.forum_brief);

        ruleText = (TextView) findViewById(R.id.forum_rules);
        ownerGrid = (GrapeGridview) findViewById(R.id.forum_owner_grid);
        ownerAdapter = new ForumOwnerListAdapter(this);
        ownerGrid.setAdapter(ownerAdapter);

        ownerGrid.setOnItemClickListener(new ForumOwnerItemClickListener(this));
    }

    /**
     * Uses the same icon rule as ForumActivity: a blank URL leaves the image unchanged, a leading
     * "/" gets the fixed image host prefix, and any other URL is used as given. A null forum
     * clears all three texts.
     */
    private void bindForum() {
        if (forum != null) {
            if (!StringUtil.isBlank(forum.iconUrl)) {
                if (forum.iconUrl.startsWith("/")) {
                    ImageLoader.displayUrl(this, "http://img.community.example" + forum.iconUrl, forumIcon);
                } else {
                    ImageLoader.displayUrl(this, forum.iconUrl, forumIcon);
                }

            }
            nameText.setText(forum.name);
            topicCountText.setText("话题:" + forum.tieCounts);
            briefText.setText(forum.brief);
        } else {
            nameText.setText("");
            topicCountText.setText("");
            briefText.setText("");
        }
    }
}
