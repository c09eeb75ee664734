/*
 * Side-panel dialog that lists versions to pick from. It is anchored left, spans 60% of the screen
 * width at full height, takes its title from its type code and shows the versions through an
 * adapter. Row taps reach the callback set with setOnVersionItemClickListener through the dialog's
 * package fields, and the close icon dismisses the dialog.
 */
package com.selbezo.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.VersionAdapter2;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;

public class VersionSelectDialog extends Dialog {

    private Context context;
    /**
     * The item listener indexes this list by tapped position, so it has to stay in step with the
     * adapter's rows.
     */
    ArrayList<VersionItem> versions;
    int type;
    /**
     * The item listener reads this when a row is tapped, so setting it after construction still
     * works; while it is null, taps do nothing.
     */
    VersionItemCallback listener;
    public void setOnVersionItemClickListener(VersionItemCallback lsner){
        this.listener = lsner;
    }
    public VersionSelectDialog(Context context,int theme,ArrayList<VersionItem> vs,int type) {
        super(context,theme);
        // The content view is set first because every findViewById below searches this layout.
        setContentView(R.layout.version_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.versions = vs;
        this.type = type;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.LEFT;
        // Example: a 1080-pixel-wide screen gives 648 pixels, with the double product truncated to
        // an int.
        lp.width = (int)((double) DensityUtil.getScreenWidth(this.context)* 0.6);
        lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.VersionSelectDialog_animaiton;
        getWindow().setAttributes(lp);

        TextView title = (TextView)findViewById(R.id.title_tv);
        // Types 1 to 7 each pick a title string; any other type leaves the layout's own title.
        switch (type){
            case 1:
                title.setText(this.context.getResources().getString(R.string.tip_select_minrelease));
                break;
            case 2:
                title.setText(this.context.getResources().getString(R.string.tip_select_maxrelease));
                break;
            case 3:
                title.setText(this.context.getResources().getString(R.string.tip_select_minsnapshot));
                break;
            case 4:
                title.setText(this.context.getResources().getString(R.string.tip_select_min_alpha));
                break;
            case 5:
                title.setText(this.context.getResources().getString(R.string.tip_select_max_alpha));
                break;
            case 6:
                title.setText(this.context.getResources().getString(R.string.tip_select_min_beta));
                break;
            case 7:
                title.setText(this.context.getResources().getString(R.string.tip_select_max_beta));
                break;
        }
        ListView listView = (ListView)findViewById(R.id.version_lv);
        VersionAdapter2 adapter = new VersionAdapter2(this.context,this.versions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VersionItemClickListener(this));
        ImageView iv = (ImageView)findViewById(R.id.close_iv);
        iv.setOnClickListener(new DialogDismissListener(this));
    }


}
