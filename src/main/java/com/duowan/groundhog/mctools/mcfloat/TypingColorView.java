/*
 * Handles the chat font style controls: a bold check box, an italics check box, and a color swatch
 * row that expands a color grid. Every change rebuilds a format prefix from TYPE_BOLOD,
 * TYPE_ITALICS and TYPE_CODE, in that order, and passes it to LauncherRuntime.setGameFontColor.
 * initColorView must run before any selection, because it binds the views and applies the last
 * color in the adapter's list as the initial choice.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.StringUtil;

public class TypingColorView {

    private Context mContext;
    private View mNormalLayout;
    private LinearLayout colorLy;
    private TextView colorTxt;
    /**
     * True while the color grid is expanded; the swatch row toggles it and setTypeColor resets it.
     */
    boolean isSpread;
    ScrollView mScrollView;
    GridView gridView;
    /**
     * Three times the measured divider height, reserved when scrolling to the expanded grid; it
     * stays 0 if the divider is not visible.
     */
    int height;

    private ColorAdapter.OnItemClick itemClick;

    private String TYPE_CODE = "";

    //加粗§l
    String TYPE_BOLOD = "";
    //斜体§o
    String TYPE_ITALICS = "";
    CheckBox typeBlod;
    CheckBox typeItalics;

    public LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();

    public TypingColorView(Context mContext, View mNormalLayout) {
        this.mContext = mContext;
        this.mNormalLayout = mNormalLayout;
    }

    /**
     * 设置游戏内聊天字体颜色
     */
    final void setGameFontColor() {
        // Null values become empty so the joined prefix never contains the text null; with bold
        // on, italics off and a color chosen, the result is §l followed by the color code.
        TYPE_BOLOD = StringUtil.nullToEmpty(TYPE_BOLOD);
        TYPE_ITALICS = StringUtil.nullToEmpty(TYPE_ITALICS);
        TYPE_CODE = StringUtil.nullToEmpty(TYPE_CODE);
        launcherRuntime.setGameFontColor(TYPE_BOLOD + TYPE_ITALICS + TYPE_CODE);
    }

    public void initColorView() {
        mScrollView = (ScrollView) mNormalLayout.findViewById(R.id.sl_chat_setting);
        typeBlod = (CheckBox) mNormalLayout.findViewById(R.id.type_blod);
        typeItalics = (CheckBox) mNormalLayout.findViewById(R.id.type_italics);
        colorTxt = (TextView) mNormalLayout.findViewById(R.id.color_txt);

        gridView = (GridView) mNormalLayout.findViewById(R.id.gridView);
        colorLy = (LinearLayout) mNormalLayout.findViewById(R.id.color_ly);
        View line = mNormalLayout.findViewById(R.id.line);
        if (line.getVisibility() == View.VISIBLE) {
            line.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int h = line.getMeasuredHeight();
            // Reserves room equal to three divider heights for the scroll target.
            height = h * 3;
        }

        colorLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isSpread = !isSpread;
                if (isSpread) {
                    gridView.setVisibility(View.VISIBLE);
                    // Posted so the scroll runs after the grid becomes visible and the layout
                    // updates.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to the view height minus the reserve, for example 800 - 60 =
                            // 740; if the reserve is larger than the height, it scrolls to the
                            // full height instead.
                            int hh = mScrollView.getHeight() - height;
                            int y = hh < 0 ? mScrollView.getHeight() : hh;
                            mScrollView.smoothScrollTo(0, y);
                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
        });

        itemClick = new ColorAdapter.OnItemClick() {

            @Override
            public void click(ColorAdapter.ColorItem item) {
                setTypeColor(item);
            }
        };

        ColorAdapter adapter = new ColorAdapter(mContext, itemClick);
        gridView.setAdapter(adapter);
        typeBlod.setOnCheckedChangeListener(checkChange);
        typeItalics.setOnCheckedChangeListener(checkChange);
        // The initial choice is the last color in the adapter's list.
        setTypeColor(adapter.colorList.get(adapter.colorList.size() - 1));
    }

    CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves both boxes; the button's identity decides which prefix changes
            // before the style is sent again.
            if (buttonView.equals(typeBlod)) {
                if (isChecked) {
                    TYPE_BOLOD = "§l";
                } else {
                    TYPE_BOLOD = "";
                }
            } else if (buttonView.equals(typeItalics)) {
                if (isChecked) {
                    TYPE_ITALICS = "§o";
                } else {
                    TYPE_ITALICS = "";
                }
            }
            setGameFontColor();
        }
    };

    public void setTypeColor(ColorAdapter.ColorItem item) {
        colorTxt.setBackgroundResource(item.drwId);
        // The entry whose code is 无 clears TYPE_CODE and shows 无 as the label; any other code is
        // sent and the label is left empty over its swatch.
        if (item != null && !item.code.equals("无")) {
            TYPE_CODE = item.code;
            setGameFontColor();
            colorTxt.setText("");
        } else {
            colorTxt.setText("无");
            TYPE_CODE = "";
            setGameFontColor();
        }
        // Picking a color always collapses the grid.
        isSpread = false;
        gridView.setVisibility(View.GONE);
    }

}
