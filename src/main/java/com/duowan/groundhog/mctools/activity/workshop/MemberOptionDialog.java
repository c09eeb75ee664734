/*
 * Shows a full-width sheet anchored to the bottom of the screen with chat, promote and remove
 * actions for one workshop member. The constructor sets the content and the window layout, then
 * attaches one shared click listener that passes each button's id to the OnMemberActionListener.
 * Callers set that listener and then call bindMember. bindMember fills in the name and picks which
 * buttons show, based on the viewer's role, the member's type and whether the member is the
 * current user.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;

public class MemberOptionDialog extends Dialog {

    private Context context;
    private TextView nicknameView;
    private ImageView avatarView;
    private Button chatButton, promoteButton, removeButton;
    private int memberRole;
    /**
     * Set it through setActionListener before any button is clicked, because every click is
     * forwarded to it without a null check.
     */
    OnMemberActionListener actionListener;

    public MemberOptionDialog(Context context) {
        super(context, R.style.member_option_dialog_theme);
        this.context = context;
        setContentView(R.layout.member_option_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window attributes are read after setContentView and written back with setAttributes.
        // This places the dialog at the bottom, makes it span the width and applies the dialog's
        // animation style.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.member_option_dialog_anim_style;
        window.setAttributes(lp);

        initViews();
    }

    public void initViews() {
        nicknameView = (TextView) findViewById(R.id.nickname);
        avatarView = (ImageView) findViewById(R.id.avatar);
        chatButton = (Button) findViewById(R.id.chatButton);
        removeButton = (Button) findViewById(R.id.removeButton);
        promoteButton = (Button) findViewById(R.id.promoteButton);
        chatButton.setOnClickListener(clickListener);
        removeButton.setOnClickListener(clickListener);
        promoteButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls initViews and attaches it.
     */
    View.OnClickListener clickListener = new MemberOptionClickListener(this);

    public void setActionListener(OnMemberActionListener listener) {
        actionListener = listener;
    }

    /**
     * Returns before changing anything when the member has no user info, so the views keep
     * whatever an earlier bind set.
     */
    public void bindMember(WorkRoomMemebers member, int role) {
        UserInfo user = member.user;
        if (user == null)
            return;
        memberRole = role;
        nicknameView.setText(user.getNickName());
        UserBadgeRenderer.setUserNameWithBadges(context, nicknameView, user, false,
                false, true, null);
        // When the member is the current user, remove, its divider and promote are hidden, leaving
        // only chat. Otherwise all three are made visible first, so the checks below can hide some
        // of them again.
        if (user.getUserId() == MyApplication.getInstance().getUserId()) {
            // 不能对自己进行操作
            removeButton.setVisibility(View.GONE);
            findViewById(R.id.removeButton_diver).setVisibility(View.GONE);
            promoteButton.setVisibility(View.GONE);
        } else {
            removeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.removeButton_diver).setVisibility(View.VISIBLE);
            promoteButton.setVisibility(View.VISIBLE);
        }
        // 对普通人员，不能进行踢出成员
        if (role != WorkShopMemeberEnums.chief.getCode()) {
            // A viewer who is not chief never sees remove. For example, a regular member opening
            // another member's sheet sees chat and promote only.
            removeButton.setVisibility(View.GONE);
            findViewById(R.id.removeButton_diver).setVisibility(View.GONE);
        }
        // 对管理员不能提升成为管理员
        if (member.memberType == WorkShopMemeberEnums.chief.getCode()) {
            // Promote is hidden when the target is already chief, whatever the viewer's role.
            promoteButton.setVisibility(View.GONE);
        }
    }
}
