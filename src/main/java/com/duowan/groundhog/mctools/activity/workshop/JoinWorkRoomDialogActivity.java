/*
 * Dialog-styled activity for a workroom invitation. It reads the studio id, inviter and workroom
 * name from the intent and shows an invitation line built from them. The join button sends a
 * response of 1 for that studio through ApiClient and then closes; the ignore button only closes.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;
import com.umeng.message.PushAgent;
import android.view.Gravity;

public class JoinWorkRoomDialogActivity extends Activity implements View.OnClickListener {
    private long studioId;

    public void respondInvitation(int respond) {
        ApiClient.getInstance().respondWorkRoomInvitation(this.studioId, respond, new JoinWorkRoomCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.join_work_room_btn:
            // No break: after sending the response the case falls through to finish, so the screen
            // closes without waiting for the callback.
            this.respondInvitation(1);
        case R.id.join_work_room_ignore_btn:
        default:
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.join_workroom_dialog);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // 85% of screen width; for example, a 1080 px wide screen gives 918 px.
        lp.width = (int)((float)DensityUtil.getScreenWidth(this) * 0.85F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        String studioIdStr = this.getIntent().getStringExtra("studioId");
        // studioId stays 0 when the extra is missing or blank; a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        if(!StringUtil.isBlank(studioIdStr)) {
            this.studioId = Long.valueOf(studioIdStr).longValue();
        }

        String myUserName = this.getIntent().getStringExtra("inviter");
        String workroomTitle = this.getIntent().getStringExtra("workroom_name");
        ((TextView)this.findViewById(R.id.title_txt)).setText(this.getString(R.string.your_member_has_invite_you_workroom, new Object[]{myUserName, workroomTitle}));
        this.findViewById(R.id.join_work_room_btn).setOnClickListener(this);
        this.findViewById(R.id.join_work_room_ignore_btn).setOnClickListener(this);
        // Reports an app start to the push agent.
        PushAgent.getInstance(this).onAppStart();
    }
}
