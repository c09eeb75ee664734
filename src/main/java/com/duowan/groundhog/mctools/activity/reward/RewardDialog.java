/*
 * Runs a bottom-anchored dialog for tipping a user: it shows money tiers fetched from the server,
 * up to two optional labels per tier, a choice of pay channel, and a success animation once the
 * order completes. The constructor builds the views, reads the tier animation bytes on a
 * background executor, requests the tiers, and creates a PayController with this dialog as its
 * callback. parseRewardLevels fills the tier slots on the UI thread, and a tier tap sets
 * selectedMoney and moneyLabels and rebuilds the label rows. The reward button checks its inputs
 * and hands a donation product to the controller, which reports back through onChannelsLoaded,
 * onOrderFinished and showPayMessage.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.PayCallback;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.SelbeZoUtil;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.MoneyInputFilter;
import com.selbezo.base.AppExecutors;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.reward.RewardLevelResult;
import com.selbezo.model.entity.reward.RewardLevelResult.MoneyLabel;
import com.selbezo.model.entity.reward.RewardLevelResult.MoneyLevel;
import com.selbezo.model.entity.reward.TipUser;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$DonateProduct;
import com.selbezo.netapi.PayApi$Product;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for every id handled in onClick and as the PayCallback of
 * payPresenter. The dialog's state is therefore spread across the fields below, which the click
 * handlers and pay callbacks read and change in place.
 */
public class RewardDialog extends Dialog implements View.OnClickListener, PayCallback
{

    private Activity activity;
    private UserInfo userInfo;
    private TipUser tipUser;
    private long targetId;
    private int source;
    private RewardCommentListener gotoCommentListener;

    private View moneyLayout1, moneyLayout2, moneyLayout3, moneyLayout4;
    private List<View> moneyLayouts = new ArrayList<View>();

    private GifImageView moneyGif1, moneyGif2, moneyGif3, moneyGif4;
    private View moneyImage1, moneyImage2, moneyImage3, moneyImage4;
    private TextView moneyText1, moneyText2, moneyText3, moneyText4;
    private List<TextView> moneyTexts = new ArrayList<TextView>();

    private GifImageView selectedGif;
    private View selectedMoneyImage;

    /**
     * Chosen amount; -1 means nothing is chosen yet, and any value of zero or less makes the
     * reward button show a toast instead of paying.
     */
    private double selectedMoney = -1d;
    private Button rewardButton;

    // labels
    private View labelChooseLayout;
    private View unchooseMoneyLayout;
    /**
     * Checked label boxes in the order they were checked, capped at two by the listener built in
     * showLabels; their tags supply the label ids sent with the product.
     */
    private List<CheckBox> selectedLabels = new ArrayList<CheckBox>();
    private LinearLayout labelLine1;
    private LinearLayout labelLine2;

    private TextView topTipText;
    private ImageView profileImage;
    private CheckBox agreeCheckBox;
    private PayChannel selectedChannel;
    private LinearLayout channelLayout;
    private TextView selectedChannelText;
    private ProgressBar progressBar;
    /**
     * Mirrors whether channelLayout is visible, so the channel button can toggle the strip and
     * updateSelectedChannel can collapse it.
     */
    private boolean channelListShown = false;

    private View successLayout;
    private ImageView successImage;
    private Button gotoCommentButton;
    private RewardLevelResult levelResult;
    /**
     * Filled by the background task the constructor starts and read later by tier taps; it stays
     * null until that task finishes.
     */
    private byte[] gifBytes;
    /**
     * Last amount confirmed in the custom amount dialog, used to prefill the input the next time
     * that dialog opens.
     */
    private double customMoney;
    private List<MoneyLabel> moneyLabels;
    private TextView helpText, clauseText;
    private PayController payPresenter;
    private List<PayChannel> channels, otherChannels;
    /**
     * Used by the reward button so that repeated taps do not start more than one payment.
     */
    private ClickThrottle clickGuard = new ClickThrottle();

    /**
     * @param activity  安卓窗口
     * @param themeResId    对话框主题
     * @param userInfo  用户信息
     * @param source    打赏来源
     * @param targetId  目标id
     * @param tipUser   提示信息
     * @param listener  评论回调
     */
    public RewardDialog(Activity activity, int themeResId, UserInfo userInfo, int source, long targetId, TipUser tipUser, RewardCommentListener listener) {
        // setContentView must run before initViews, because every findViewById there looks up
        // views in this layout.
        super(activity, themeResId);
        this.activity = activity;
        //初始化用户信息
        this.userInfo = userInfo;
        //打赏来源，即从哪个入口进入的打赏
        this.source = source;
        //目标id
        this.targetId = targetId;
        //提示用户，用于做打赏功能的提示
        this.tipUser = tipUser;
        // 留言需要用的监听事件
        this.gotoCommentListener = listener;
        //设置视图，这里就是布局，打赏的对话框
        this.setContentView(R.layout.reward_dialog_layout);
        //初始化界面
        initViews();

        // Tapping outside the dialog or pressing back dismisses it.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);


        // Pins the window to the bottom at full width and height and applies the slide animation
        // style; width and height use MATCH_PARENT constants rather than measured pixel sizes.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        int windowWidth = DensityUtil.getWindowWidth((Context) this.activity);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.x = windowWidth - (wl.width);
        wl.windowAnimations = com.duowan.groundhog.mctools.R.style.anim_bottombar;
        this.getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        // 在子线程读取金额动效gif
        AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the whole raw animation once, off the UI thread, so that each tier view
                // can later take the same bytes through setBytes.
                InputStream fin = activity.getResources().openRawResource(R.raw.reward_money_gif);
                //这里，是将fin里面读出所有的byte类型，组成的一个空间足够大的byte数组
                gifBytes = SelbeZoUtil.readAllBytes(fin);
            }
        });
        //请求一下打赏的等级
        requestRewardLevels();

        //支付
        payPresenter = new PayController(activity, this);
        // Listeners are set up before loading starts, so loaded channels arrive in
        // onChannelsLoaded, which hides the progress bar and builds the channel strip.
        payPresenter.setupListeners();
        payPresenter.loadChannels();


        //收集一些数据
        switch (source) {
            // Only sources 100 and 400 log an entry event, each with its own label; any other
            // source logs nothing here.
            case 100:
                Analytics.onEvent(activity, "reward_enter", "param", "资源详情页");
                break;
            case 400:
                Analytics.onEvent(activity, "reward_enter", "param", "个人主页");
                break;
        }

    }

    /**
     * Looks up and wires every view used later, so it must finish before any click or pay callback
     * can run.
     */
    private void initViews() {

        // The avatar loads only when a user is present and has a non-empty URL; otherwise the
        // layout default stays.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.avatarUrl)) // 设置用户头像
            ImageLoader.displayUrl(activity, userInfo.avatarUrl,
                    (ImageView) findViewById(R.id.profile));
        // A tap that lands on the root view closes the dialog.
        this.findViewById(R.id.root_view).setOnClickListener(this);
        //打赏按钮的点击事件
        rewardButton = (Button) this.findViewById(R.id.reward_btn);
        rewardButton.setOnClickListener(this);
        //打赏等级显示
        moneyLayout1 = this.findViewById(R.id.reward_money_layout_1);
        // All four tier slots share this dialog as listener and are told apart by view id in
        // onClick.
        moneyLayout1.setOnClickListener(this);
        moneyLayout2 = this.findViewById(R.id.reward_money_layout_2);
        moneyLayout2.setOnClickListener(this);
        moneyLayout3 = this.findViewById(R.id.reward_money_layout_3);
        moneyLayout3.setOnClickListener(this);
        moneyLayout4 = this.findViewById(R.id.reward_money_layout_4);
        moneyLayout4.setOnClickListener(this);

        // moneyLayouts and moneyTexts are indexed by tier position, 0 to 3, matching the order of
        // levelResult.items that showMoneyLevels reads.
        moneyLayouts.add(moneyLayout1);
        moneyLayouts.add(moneyLayout2);
        moneyLayouts.add(moneyLayout3);
        moneyLayouts.add(moneyLayout4);

        moneyImage1 = this.findViewById(R.id.reward_money_image_1);
        moneyImage2 = this.findViewById(R.id.reward_money_image_2);
        moneyImage3 = this.findViewById(R.id.reward_money_image_3);
        moneyImage4 = this.findViewById(R.id.reward_money_image_4);
        moneyText1 = (TextView) this.findViewById(R.id.reward_money_txt1);
        moneyText2 = (TextView) this.findViewById(R.id.reward_money_txt2);
        moneyText3 = (TextView) this.findViewById(R.id.reward_money_txt3);
        moneyText4 = (TextView) this.findViewById(R.id.reward_money_txt4);
        moneyTexts.add(moneyText1);
        moneyTexts.add(moneyText2);
        moneyTexts.add(moneyText3);
        moneyTexts.add(moneyText4);

        moneyGif1 = (GifImageView) this.findViewById(R.id.reward_money_gif1);
        moneyGif2 = (GifImageView) this.findViewById(R.id.reward_money_gif2);
        moneyGif3 = (GifImageView) this.findViewById(R.id.reward_money_gif3);
        moneyGif4 = (GifImageView) this.findViewById(R.id.reward_money_gif4);

        labelChooseLayout = this.findViewById(R.id.label_choose_layout);
        labelLine1 = (LinearLayout) this.findViewById(R.id.label_choose_line1);
        labelLine2 = (LinearLayout) this.findViewById(R.id.label_choose_line2);

        unchooseMoneyLayout = this.findViewById(R.id.reward_unchoose_money_layout);

        topTipText = (TextView) this.findViewById(R.id.reward_top_tip);
        ///打赏顶部提示
        if (null != tipUser && !TextUtils.isEmpty(tipUser.tipText)) { // 是否显示提示内容
            // The tip text is shown only when tipUser has one; otherwise the view is removed from
            // layout with GONE.
            topTipText.setText(tipUser.tipText);
        } else {
            topTipText.setVisibility(View.GONE);
        }
        profileImage = (ImageView) this.findViewById(R.id.profile);
        //打赏相关帮助
        helpText = (TextView) this.findViewById(R.id.reward_help);
        // The help link gets both a listener and an underline with anti-aliasing, so it reads as a
        // link.
        helpText.setOnClickListener(this);
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);
        /**
         * 是否同意协议
         */
        agreeCheckBox = (CheckBox) this.findViewById(R.id.reward_agree);
        // Each tap on the agreement box goes through onClick, which enables the reward button only
        // while the box is checked.
        agreeCheckBox.setOnClickListener(this);
        /**
         * 打赏协议
         */
        clauseText = (TextView) this.findViewById(R.id.reward_clause);
        // The clause link opens its fixed in-app URL directly instead of going through onClick.
        clauseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper2.handleUrlClick((Context) activity, "selbezo://2/138334");
            }
        });
        clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        clauseText.getPaint().setAntiAlias(true);

        /**
         * 选择不同的支付渠道
         */
        channelLayout = (LinearLayout) this.findViewById(R.id.choose_channel_layout);
        selectedChannelText = (TextView) this.findViewById(R.id.choosed_channel_btn);
        selectedChannelText.setOnClickListener(this);
        // Visible until onChannelsLoaded hides it.
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        // Sets the help view's listener a second time, again to this dialog, so nothing changes.
        this.findViewById(R.id.reward_help).setOnClickListener(this);

        successLayout = this.findViewById(R.id.reward_success_layout);
        successImage = (ImageView) this.findViewById(R.id.reward_success_image);
        gotoCommentButton = (Button) this.findViewById(R.id.reward_goto_comment);
        // Sources 400 and 9 get their own button captions; every other source keeps the layout's
        // text.
        if (source == 400) {
            gotoCommentButton.setText("去给Ta留言");
        } else if (source == 9) {
            gotoCommentButton.setText("去给Ta回帖");
        }
        gotoCommentButton.setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the pay controller when the dialog leaves its window, before the framework's
        // own detach handling runs.
        payPresenter.release();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing until tiers have loaded and the list is non-empty.
     */
    private void showMoneyLevels() {
        if (null != levelResult && null != levelResult.items
                && levelResult.items.size() > 0) {
            // Shows one slot per returned item, starting from the first; slots without an item
            // keep the visibility set in the layout.
            int size = levelResult.items.size();
            for (int i = 0; i < size; i++) {
                moneyLayouts.get(i).setVisibility(View.VISIBLE);
                TextView tv = moneyTexts.get(i);
                MoneyLevel level = levelResult.items.get(i);
                if (null != level && null != tv) {
                    tv.setText(level.tipText);
                    // The text shows tipText and the tag holds tipMoney, but tier taps read the
                    // amount from levelResult again, not from this tag.
                    tv.setTag(level.tipMoney);
                }
            }
        }
    }

    /**
     * Rebuilds the label rows from moneyLabels of the tier just tapped: it hides the prompt shown
     * before any tier is picked, clears any earlier selection and fills at most two rows.
     */
    private void showLabels() {

        unchooseMoneyLayout.setVisibility(View.GONE);
        labelChooseLayout.setVisibility(View.VISIBLE);
        // Checked boxes from the previous tier are dropped together with their views, so a new
        // tier always starts with no labels.
        selectedLabels.clear();
        labelLine1.removeAllViews();
        labelLine2.removeAllViews();
        if (moneyLabels != null && moneyLabels.size() > 0) {
            int linestart = 0; // 0,1
            // Row width budget is the screen width minus 40dp. For example, at one pixel per dp on
            // a 360px screen the budget is 320px.
            int maxTextWidth = DensityUtil.getScreenWidth(activity)
                    - DensityUtil.dipToPx(activity, 40);
            // Width used so far on the current row, in pixels, counting the spacing after each
            // box.
            float nowWidth = 0;
            int spaceing = DensityUtil.dipToPx(activity, 5);
            int padding = DensityUtil.dipToPx(activity, 5);
            int gheight = DensityUtil.dipToPx(activity, 25);
            int inpadding = DensityUtil.dipToPx(activity, 10);
            // Labels that are null or have an empty name are skipped and get no box.
            for (MoneyLabel label : moneyLabels) {
                if (label != null && !StringUtil.isEmpty(label.name)) {
                    // Each label becomes a CheckBox with a one-pixel button drawable, so only its
                    // background and text show, and its tag holds the label for building the
                    // product.
                    final CheckBox checkBox = new CheckBox(activity);
                    checkBox.setTextColor(0xffa2a2a2);
                    checkBox.setButtonDrawable(activity.getResources().getDrawable(
                            R.drawable.one_pixel));
                    checkBox.setText(label.name);
                    checkBox.setTag(label);
                    checkBox.setSingleLine();
                    checkBox.setBackgroundResource(R.drawable.reward_label_bg);
                    checkBox.setGravity(Gravity.CENTER);
                    // Every check change plays the scale animation and changes the text colour,
                    // then adds the box to or removes it from selectedLabels.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            checkBox.startAnimation(AnimationUtils.loadAnimation(activity,
                                    R.anim.hot_word_scale_out));
                            // Keeps at most two labels. For example, checking A, B and then C
                            // gives [A, B, C], so A is removed and unchecked; that uncheck runs
                            // this listener again, which recolours A, and remove(A) then finds
                            // nothing, leaving [B, C].
                            if (isChecked) {
                                checkBox.setTextColor(0xff80c269);
                                selectedLabels.add(checkBox);
                                // The size is checked after the add, so the oldest box is removed
                                // only when a third one is checked.
                                if (selectedLabels.size() > 2) {
                                    CheckBox removeC = selectedLabels.remove(0);
                                    removeC.setChecked(false);
                                }
                            } else {
                                checkBox.setTextColor(0xff8d8d8d);
                                selectedLabels.remove(checkBox);
                            }
                        }
                    });

                    // Box width is inner padding plus measured text width plus padding on both
                    // sides. For example, at one pixel per dp a 40px text gives 10 + 40 + 10 =
                    // 60px.
                    float tw = inpadding + (AppHelper2.measureTextWidth(checkBox, label.name)
                            + padding * 2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) tw, gheight);
                    params.rightMargin = spaceing;
                    // Wraps to the second row when this box and its spacing would pass the budget.
                    // For example, with 60px boxes and 5px spacing, four boxes reach 260px, and a
                    // fifth gives 260 + 60 + 5 = 325 > 320, so it starts row two with nowWidth =
                    // 60.
                    if (nowWidth + tw + spaceing > maxTextWidth) {
                        // Once the second row is full the method returns, so this label and every
                        // label after it are left out.
                        if (linestart >= 1)
                            return;
                        linestart += 1;
                        nowWidth = tw;
                    } else {
                        nowWidth += tw + spaceing;
                    }
                    // Row visibility is set lazily, so a row that gets no boxes keeps whatever
                    // visibility it already had.
                    switch (linestart) {
                        case 0:
                            if (labelLine1.getVisibility() != View.VISIBLE) {
                                labelLine1.setVisibility(View.VISIBLE);
                            }
                            labelLine1.addView(checkBox, params);
                            break;
                        case 1:
                            if (labelLine2.getVisibility() != View.VISIBLE) {
                                labelLine2.setVisibility(View.VISIBLE);
                            }
                            labelLine2.addView(checkBox, params);
                            break;
                    }
                }
            }
        }
        // Reached only when the labels fit into two rows, because an overflowing label returns
        // from the loop before this point.
        labelLine1.invalidate();
        labelLine2.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; ids that no case matches fall through and do nothing.
        switch (v.getId()) {
            // The root view fills the window, so this tap handler closes the dialog.
            case R.id.root_view:
                this.dismiss();
                break;

            case R.id.reward_help:
                AppHelper2.handleUrlClick((Context) activity, "selbezo://2/138331");
                break;
            case R.id.reward_agree:
                // The reward button follows the agreement box, so payment can be started only
                // while the terms are accepted.
                if (agreeCheckBox.isChecked()) {
                    rewardButton.setEnabled(true);
                } else {
                    rewardButton.setEnabled(false);
                }
                break;
            // Tiers one to three copy their fixed amount and label list from levelResult at the
            // same index, so these taps expect the tiers to have loaded.
            case R.id.reward_money_layout_1:
                this.selectedMoney = levelResult.items.get(0).tipMoney;
                this.moneyLabels = levelResult.items.get(0).tags;
                // Switches the old selection back from its animation to its static image; both
                // references are null before the first tier tap.
                if (null != selectedGif) {
                    selectedGif.setVisibility(View.GONE);
                    selectedGif.stopAnimation();
                }
                // A null selectedMoneyImage means no tier has been chosen before.
                if (null != selectedMoneyImage) {
                    selectedMoneyImage.setVisibility(View.VISIBLE);
                }
                moneyGif1.setVisibility(View.VISIBLE);
                moneyImage1.setVisibility(View.GONE);
                // The Boolean tag marks a view that already holds the animation bytes, so setBytes
                // runs at most once per view.
                if (null == moneyGif1.getTag() || !((Boolean) moneyGif1.getTag())) {
                    moneyGif1.setBytes(gifBytes);
                    moneyGif1.setTag(true);
                }
                moneyGif1.startAnimation();
                selectedMoneyImage = moneyImage1;
                selectedGif = moneyGif1;
                // Rebuilds the label rows for the labels this tier just set.
                showLabels();

                break;
            case R.id.reward_money_layout_2:
                this.selectedMoney = levelResult.items.get(1).tipMoney;
                this.moneyLabels = levelResult.items.get(1).tags;
                //改变按键
                if (null != selectedGif) {
                    //先暂时释放
                    selectedGif.setVisibility(View.GONE);
                    selectedGif.stopAnimation();
                }
                if (null != selectedMoneyImage) {    // 为空表示还未选择过金额
                    selectedMoneyImage.setVisibility(View.VISIBLE);
                }

                moneyGif2.setVisibility(View.VISIBLE);
                moneyImage2.setVisibility(View.GONE);

                //加载动效
                if (null == moneyGif2.getTag() || !((Boolean) moneyGif2.getTag())) {
                    moneyGif2.setBytes(gifBytes);
                    moneyGif2.setTag(true);
                }
                moneyGif2.startAnimation();
                selectedMoneyImage = moneyImage2;
                selectedGif = moneyGif2;
                showLabels();
                break;
            case R.id.reward_money_layout_3:
                this.selectedMoney = levelResult.items.get(2).tipMoney;
                this.moneyLabels = levelResult.items.get(2).tags;
                if (null != selectedGif) {
                    selectedGif.setVisibility(View.GONE);
                    selectedGif.stopAnimation();
                }
                if (null != selectedMoneyImage) {
                    selectedMoneyImage.setVisibility(View.VISIBLE);
                }
                moneyGif3.setVisibility(View.VISIBLE);
                moneyImage3.setVisibility(View.GONE);
                if (null == moneyGif3.getTag() || !((Boolean) moneyGif3.getTag())) {
                    moneyGif3.setBytes(gifBytes);
                    moneyGif3.setTag(true);
                }
                moneyGif3.startAnimation();
                selectedMoneyImage = moneyImage3;
                selectedGif = moneyGif3;
                showLabels();
                break;
            case R.id.reward_money_layout_4:
                // The fourth tier has no fixed amount: selectedMoney goes back to -1 until the
                // custom dialog confirms a value, so paying right after this tap shows the amount
                // toast.
                this.selectedMoney = -1;
                this.moneyLabels = levelResult.items.get(3).tags;
                if (null != selectedGif) {
                    selectedGif.setVisibility(View.GONE);
                    selectedGif.stopAnimation();
                }
                if (null != selectedMoneyImage) {
                    selectedMoneyImage.setVisibility(View.VISIBLE);
                }
                moneyGif4.setVisibility(View.VISIBLE);
                moneyImage4.setVisibility(View.GONE);
                if (null == moneyGif4.getTag() || !((Boolean) moneyGif4.getTag())) {
                    moneyGif4.setBytes(gifBytes);
                    moneyGif4.setTag(true);
                }
                moneyGif4.startAnimation();
                selectedMoneyImage = moneyImage4;
                selectedGif = moneyGif4;
                // Label rows are built before the custom amount dialog opens on top of this one.
                showLabels();
                // 点击其他金额，弹出输入框
                showCustomMoneyDialog();
                break;
            case R.id.reward_btn:
                // Checks run in a fixed order: throttle, channel, amount, login, then the extra
                // channel list. Each failed check returns with a toast or a follow-up screen and
                // starts no payment.
                if(clickGuard.isTooFrequent()){
                    return;
                }
                // selectedChannel stays null until onChannelsLoaded has run initChannels with at
                // least one channel.
                if (null == selectedChannel) {
                    ToastUtil.showToast(activity, "请选择支付渠道！");
                    return;
                }
                if (selectedMoney <= 0) {
                    ToastUtil.showToast(activity, "请选择投币金额！");
                    return;
                }
                // Not being logged in opens the login screen instead of paying; the chosen amount
                // and labels stay for the next tap.
                if (!MyApplication.getInstance().isLoggedIn()) {
                    AppHelper2.openLoginFromMenu(activity, "reward");
                    return;
                }
                // A channel with id -1 stands for the extra channel list, so tapping reward pops
                // up otherChannels instead of paying.
                if (selectedChannel.getId() == -1) {

                    payPresenter.showChannelPopupAt(otherChannels, findViewById(R.id.root_view));

                    return;
                }
                // The product carries a description built from the recipient's nickname, the
                // amount, the entry source, the target id and the recipient's user id.
                PayApi$DonateProduct product = new PayApi$DonateProduct(String.format("给盒子用户%s的投币", userInfo.nickName), selectedMoney, source,
                        targetId, userInfo.userId);
                // Labels are sent as their tagId strings in check order; with no labels checked,
                // product.labels is not set at all.
                if (selectedLabels.size() > 0) {
                    product.labels = new ArrayList<String>();
                    for (CheckBox checkBox : selectedLabels) {
                        MoneyLabel label = (MoneyLabel) checkBox.getTag();
                        product.labels.add(String.valueOf(label.tagId));
                    }
                }

                // Hands the channel, product and getDiscount() value, here 0, to the controller,
                // whose result comes back through the PayCallback methods.
                payPresenter.pay2(selectedChannel, product, getDiscount());
                break;
            case R.id.choosed_channel_btn:
                // Toggles the channel strip and keeps channelListShown in step with it.
                if (channelListShown) {
                    channelListShown = false;
                    channelLayout.setVisibility(View.GONE);
                } else {
                    channelListShown = true;
                    channelLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.reward_goto_comment:
                // Without a listener the tap does nothing and the dialog stays open; with one, the
                // listener runs first and the dialog is dismissed after it.
                if (null != gotoCommentListener) {
                    gotoCommentListener.onCommentRequested();
                    this.dismiss();
                }
                break;
        }
    }

    @Override
    public void onChannelsLoaded(List<PayChannel> payChannels, List<PayChannel> list1) {
        // Runs as the controller's callback once channels are loaded; it keeps both lists, since
        // otherChannels is needed later by the reward button.
        progressBar.setVisibility(View.GONE);
        this.channels = payChannels;
        this.otherChannels = list1;
        // Builds the channel strip and picks the channel to start with.
        initChannels();
    }

    /**
     * 初始化各种支付渠道
     */
    private void initChannels() {

        // With no channels the strip stays empty and selectedChannel stays null, so the reward
        // button keeps asking for a channel.
        if (null == channels || channels.size() < 1) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dipToPx(activity, 71), DensityUtil.dipToPx(activity, 50));
        // Default choice is the first channel, replaced below by the channel with id 2 if there is
        // one, and then by the last saved choice if it is still offered.
        selectedChannel = channels.get(0);
        for (PayChannel channel : channels) { // 遍历将所有支付方法放到界面
            if (null == channel) {
                continue;
            }
            // Null entries were skipped just above, so only real channels can become the default.
            if (channel.getId() == 2) {
                selectedChannel = channel;
            }
            TextView view = (TextView) inflater.inflate(
                    R.layout.reward_dialog_channel_item, null);
            Drawable icon;
            // Negative ids use a generic icon; any other id indexes PayController.CHANNEL_ICONS
            // directly.
            if (channel.getId() < 0) {
                icon = activity.getResources().getDrawable(
                        R.drawable.ic_my_wallet_others);
            } else {
                icon = activity.getResources().getDrawable(PayController.CHANNEL_ICONS[channel.getId()]);
            }
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            view.setCompoundDrawables(null, icon, null, null);
            view.setText(channel.getTitle());
            // The tag stores the channel id, which both the item click handler and
            // updateSelectedChannel read back.
            view.setTag(channel.getId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int channelId = ((Integer) v.getTag()).intValue();
                    // Saves the tapped id under payChannelId in the reward preferences, so the
                    // next dialog starts with the same channel.
                    selectedChannel = findChannel(channelId);
                    activity.getSharedPreferences("reward",
                            Context.MODE_PRIVATE).edit()
                            .putInt("payChannelId", channelId).commit(); // 将最后一次选择记录下来
                    updateSelectedChannel();
                }
            });
            channelLayout.addView(view, params);
        }
        // Preferences return -2 when nothing has been saved, so any stored id above -2, including
        // -1, replaces the default if a channel with that id is loaded.
        int lastChannel = activity.getSharedPreferences("reward",
                Context.MODE_PRIVATE).getInt("payChannelId", -2);
        // If several channels share the saved id, the last of them wins.
        if (lastChannel > -2) {
            for (PayChannel channel : channels) {
                if (lastChannel == channel.getId()) {
                    selectedChannel = channel;
                }
            }
        }
        // Adds an invisible trailing view as a placeholder; updateSelectedChannel stops one child
        // short of the end so this view is never shown.
        TextView view = new TextView(activity);
        view.setVisibility(View.INVISIBLE);
        channelLayout.addView(view, params); // 占位view

        // Applies the chosen channel to the button and hides that channel inside the strip.
        updateSelectedChannel();
    }

    private void updateSelectedChannel() {
        // Does nothing when no channel is chosen, for example when findChannel finds no channel
        // for the tapped id.
        if (null != selectedChannel) {
            channelLayout.setVisibility(View.GONE);
            channelListShown = false;
            int count = channelLayout.getChildCount();
            // Hides the strip item that matches the chosen channel and shows every other item; the
            // last child, the placeholder, is skipped.
            for (int i = 0; i < count - 1; i++) {
                View v = channelLayout.getChildAt(i);
                // Items are matched by the Integer id tag set in initChannels.
                if (null != v.getTag()
                        && ((Integer) v.getTag()).intValue() == selectedChannel
                        .getId()) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
            // The channel button shows the chosen channel's title and icon, using the same
            // negative-id icon rule as the strip.
            selectedChannelText.setTag(selectedChannel.getId());
            selectedChannelText.setText(selectedChannel.getTitle());
            Drawable icon;
            if (selectedChannel.getId() < 0) {
                icon = activity.getResources().getDrawable(
                        R.drawable.ic_my_wallet_others);
            } else {
                icon = activity.getResources().getDrawable(PayController.CHANNEL_ICONS[selectedChannel.getId()]);
            }
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            selectedChannelText.setCompoundDrawables(null, icon, null, null);
        }
    }

    /**
     * Linear search by id through the loaded channels; returns the first match.
     */
    private PayChannel findChannel(int id) {
        for (PayChannel channel : channels) {
            if (id == channel.getId()) {
                return channel;
            }
        }
        // Returns null when no loaded channel has the id.
        return null;
    }

    @Override
    public PayChannel getSelectedChannel() {
        return null;
    }

    @Override
    public void onProductsLoaded(List<? extends PayApi$Product> list) {

    }

    @Override
    public PayApi$Product getSelectedProduct() {

        // Builds the same product as the reward button from the current amount, source, target,
        // recipient and checked labels.
        PayApi$DonateProduct product = new PayApi$DonateProduct(String.format("给盒子用户%s的投币", userInfo.nickName), selectedMoney, source,
                targetId, userInfo.userId);
        if (selectedLabels.size() > 0) {
            product.labels = new ArrayList<String>();
            for (CheckBox checkBox : selectedLabels) {
                MoneyLabel label = (MoneyLabel) checkBox.getTag();
                product.labels.add(String.valueOf(label.tagId));
            }
        }
        return product;
    }

    @Override
    public int getPayType() {
        // Constant pay type reported to the pay controller.
        return 100;
    }

    @Override
    public long getProductId() {
        return 0;
    }

    @Override
    public int getProductType() {
        return 0;
    }

    public long getGoodsId() {
        return 0;
    }

    @Override
    public int getDiscount() {
        // The 0 returned here is also what the reward button passes into pay2.
        return 0;
    }

    @Override
    public void onPayStarted(String orderNumber, PayChannel channel, PayApi$Product product) {

    }

    @Override
    public void onPayFailed(String orderNumber, int channelId, final String errorMessage) {
    }

    @Override
    public void onOrderFinished(String channelOrder, long productPrice, int count, PayApi$CheckOrderResult checkOrderResult) {

        // Ignored once the dialog is no longer showing, so a late callback cannot touch its views.
        if (!isShowing()) {
            return;
        }

        // Logs the amount that was paid and swaps the top tip for the post-tip text when tipUser
        // has one, hiding the tip otherwise.
        Analytics.onEvent(activity, "reward_money", "param", String.valueOf(selectedMoney));
        if (null != tipUser && !TextUtils.isEmpty(tipUser.rewardText)) { // 是否显示打赏结束后的提示内容
            topTipText.setText(tipUser.rewardText);
            topTipText.setVisibility(View.VISIBLE);
        } else {
            topTipText.setVisibility(View.GONE);
        }
        // Shows the success layout, from which the comment button can be tapped.
        successLayout.setVisibility(View.VISIBLE);
        // Loads the frame animation as the success image background and starts it at once.
        AnimationDrawable anim = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.reward_success_animation);
        successImage.setBackgroundDrawable(anim);
        anim.start();
    }

    @Override
    public void onOrderPaidUnconfirmed(String orderNumber) {

    }

    @Override
    public void showPayMessage(final String errorMessage, int channelId) {
        // Skipped when the dialog is no longer showing; a null message falls back to a generic
        // failure toast.
        if (!isShowing()) {
            return;
        }

        ToastUtil.showToast(activity, errorMessage == null ? "打赏失败" : errorMessage);

    }

    @Override
    public void onCreatingOrder() {

    }

    private void requestRewardLevels() {
        // Sends the stored cookie parameters and gets the tier list back as a raw JSON string.
        ApiClient.getInstance().getTipTags(MyApplication.getInstance().getCookieParams(), new ResponseCallback<String>() {

            @Override
            public boolean isCanceled() {
                // Always reports not cancelled, so the result arrives even after dismissal; both
                // handlers below check isShowing instead.
                return false;
            }

            @Override
            public void onError(int code, String msg) {
                // Errors show a toast only while the dialog is visible, with a default text when
                // the message is null.
                if (!isShowing()) {
                    return;
                }
                ToastUtil.showToast(activity, msg == null ? "获取数据失败" : msg);
            }

            @Override
            public void onSuccess(String result) {
                // A null result or a closed dialog skips parsing.
                if (!isShowing() || result == null) {
                    return;
                }
                // Any exception from parsing is caught and printed, and the tier slots keep their
                // layout defaults.
                try {
                    parseRewardLevels(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void parseRewardLevels(String json) {
        // Empty input returns before Gson runs.
        if (StringUtil.isEmpty(json)) {
            return;
        }
        // Gson parses through a TypeToken so that the generic ApiResponse keeps its
        // RewardLevelResult type.
        ApiResponse<RewardLevelResult> result = new Gson().fromJson(json,
                new TypeToken<ApiResponse<RewardLevelResult>>() {
                }.getType());
        // levelResult is replaced only by a successful response with a non-null result.
        if (null != result && result.isSuccess() && null != result.getResult()) {
            levelResult = result.getResult();
        }
        // Tier views are filled on the UI thread because this callback may arrive on another
        // thread.
        if (null != levelResult) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMoneyLevels();

                }
            });
        }
    }

    /**
     * Opens a second bottom dialog in which the user types an amount for the fourth tier;
     * confirming a value in range sets selectedMoney and the tier caption.
     */
    private void showCustomMoneyDialog() {
        // A new dialog and input view are built on every call; nothing is reused between openings.
        final Dialog dialog = new Dialog(activity, R.style.Translucent_dialog);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.reward_dialog_input_layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final EditText edit = (EditText) view.findViewById(R.id.cus_money_edit);
        // Input passes through MoneyInputFilter before it reaches the validation below.
        edit.setFilters(new InputFilter[]{new MoneyInputFilter()});
        // Prefills the last confirmed custom amount and moves the cursor to the end of it.
        if (customMoney > 0) {
            edit.setText(String.valueOf(customMoney));
            edit.setSelection(edit.getText().length());
        }
        // The soft keyboard is requested on a timer task 200 ms after scheduling, giving the
        // dialog time to appear first.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, 0);
            }
        }, 200);
        // Confirming checks the text: empty input, amounts below 1 and amounts above 200 each show
        // a toast and keep the dialog open.
        view.findViewById(R.id.reward_custom_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null Editable leaves money null, which the isEmpty check below treats
                        // as empty.
                        String money = null;
                        if (null != edit.getText()) {
                            money = edit.getText().toString();
                        }
                        if (TextUtils.isEmpty(money)) {
                            ToastUtil.showToast(activity, "请输入投币金额");
                            return;
                        }
                        // Parses the text as a float for the range checks; both limits are
                        // inclusive, so 1 and 200 are accepted.
                        float amount = Float.valueOf(money);
                        if (amount < 1) {
                            ToastUtil.showToast(activity, "投币金额不能低于1元");
                            return;
                        }
                        // For example, "250" shows the upper-limit toast and leaves selectedMoney
                        // unchanged.
                        if (amount > 200) {
                            ToastUtil.showToast(activity, "投币金额不能超过200元");
                            return;
                        }
                        // The stored amount is parsed again as a double from the same text, and
                        // also becomes the prefill for the next opening.
                        selectedMoney = Double.valueOf(money);
                        customMoney = selectedMoney;
                        // For example, "2.5" sets selectedMoney to 2.5 and shows the text prefixed
                        // with the currency sign on the fourth tier before the input dialog
                        // closes.
                        moneyText4.setText(String.format("￥%s", money));
                        dialog.dismiss();
                    }
                });
        // Anchors the input dialog to the bottom at full width, with height wrapping its content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // 设置生效
        window.setAttributes(wl);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Implemented by the host to open its comment flow; the dialog calls it from the comment
     * button shown after a successful payment.
     */
    public interface RewardCommentListener {
        void onCommentRequested();
    }

}
