/*
 * Common base for the three VIP status screens, each of which sets its own layout and then calls
 * initViews. initViews optionally scrolls to the bottom, fills the title and avatar, starts the
 * gift-package request and registers as a VipApi observer, which onDestroy removes; payment or
 * state-change events close the screen. The three init*Fragment methods attach each child fragment
 * only when its container has none yet. Gift packages are shown one dialog at a time, and each
 * dismissal marks the package read and schedules the next. The static refreshVipState fetches the
 * user's VIP data at most once per day unless forced, and reports a change through VipApi.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ImageCallback;
import com.selbezo.model.entity.TextUtil;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class VipStateActivity extends FragmentActivity implements View.OnClickListener, VipApi.VipApiObserver {

    /**
     * Assigned by the matching init method, either to the fragment already in its container or to
     * a newly added one.
     */
    VipPrivilegeFragment privilegeFragment;   // 特权
    MyCardFragment myPropFragment;    // 道具卡
    MyCoinCertificateFragment myCoinFragment;

    /**
     * Passed to VipPrivilegeFragment.newInstance when the privilege fragment is first created.
     */
    protected abstract boolean shouldShowPrivilege();

    protected void initViews() {

        // Scrolling to the bottom is requested either by this extra or, for a launch from a URI,
        // by a non-empty "h" query parameter; the URI is consulted only when the extra is false.
        boolean needScrollBottom = getIntent().getBooleanExtra("EXTRA_NEED_SCROLL_BOTTOM", false);
        Uri uri = getIntent().getData();
        if (!needScrollBottom && uri != null && !TextUtils.isEmpty(uri.getQueryParameter("h"))) {
            needScrollBottom = true;
        }
        if (needScrollBottom) {
            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
            ViewTreeObserver treeObserver = scrollView.getViewTreeObserver();
            // The listener stays registered, so every later layout pass also posts a scroll to the
            // bottom; posting defers fullScroll until the current layout pass has finished.
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (scrollView != null) {
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollView != null) {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }
                        });
                    }
                }
            });
        }

        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(getString(R.string.vip_string_mctools_vip));
        findViewById(R.id.back).setOnClickListener(this);
        // The not-yet-member screen skips the avatar. The other screens load it only when a URL
        // exists, and they apply the circle background only after a successful load on an activity
        // that is not finishing.
        if (!(this instanceof VipStateNoPayActivity)) {
            final ImageView headIcon = (ImageView) findViewById(R.id.head_icon);
            if (headIcon != null) {
                String image = MyApplication.getInstance().getUserAvatarUrl();
                if (!TextUtil.isEmpty(image)) {
                    ImageLoader.displayUrl(this, image, headIcon, new ImageCallback() {
                        @Override
                        public void onSuccess() {
                            if (!isFinishing()) {
                                headIcon.setBackgroundResource(R.drawable.circle);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }

            }
        }

        // Each subclass calls initViews once from onCreate, so the package request and the
        // observer registration happen once per screen.
        loadPackages();
        VipApi.addObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses call super.onClick first and then handle their own ids, so the back button
        // works on every screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Opens the payment screen. The expired and active screens pass true for a renewal, the no-pay
     * screen passes false for a first purchase, and the caller's source code is forwarded with a
     * default of 0.
     */
    protected void jumpToPay(boolean isKeepVip) {
        Intent vipActivity = new Intent(this, VipPayActivity.class);
        vipActivity.putExtra("EXTRA_BOOL_KEEP_VIP", isKeepVip);
        vipActivity.putExtra("EXTRA_INT_VIP_FROM", getIntent().getIntExtra("EXTRA_INT_VIP_FROM", 0));
        startActivity(vipActivity);
    }

    @Override
    public void onVipApiSuccess(VipApi.VipApiWhich which, VipApi.VipApiResult result) {
        switch (which) {
            // Both payment and state-change events close this screen, which was built for the
            // earlier VIP state.
            case eVipApiVipPaid:
            case eVipApiVipStateChanged: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onVipApiError(VipApi.VipApiWhich which, int error, String description) {

    }

    @Override
    protected void onDestroy() {
        VipApi.removeObserver(this);
        super.onDestroy();
    }

    /**设置特权Fragment*/
    protected void initPrivilegeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores fragments into their
        // containers, so looking one up first avoids adding a second copy.
        privilegeFragment = (VipPrivilegeFragment) fm.findFragmentById(R.id.privilege_fragment_container);
        if (privilegeFragment == null) {
            // shouldShowPrivilege is read only here, at first creation; a restored fragment is
            // kept as it is.
            privilegeFragment = VipPrivilegeFragment.newInstance(shouldShowPrivilege());
            fm.beginTransaction()
                    .add(R.id.privilege_fragment_container, privilegeFragment)
                    .commit();
        }
    }

    /**
     * 设置我的道具Fragment
     */
    protected void initPropFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The same lookup-then-add pattern as the privilege fragment, applied to the card
        // container.
        myPropFragment = (MyCardFragment) fm.findFragmentById(R.id.my_prop_fragment_container);
        if (myPropFragment == null) {
            myPropFragment = MyCardFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.my_prop_fragment_container, myPropFragment)
                    .commit();
        }
    }

    /**
     * 设置我的资产Fragment
     */
    protected void initCoinFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The same pattern again, applied to the coin container.
        myCoinFragment = (MyCoinCertificateFragment) fm.findFragmentById(R.id.my_coin_fragment_container);
        if (myCoinFragment == null) {
            myCoinFragment = MyCoinCertificateFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.my_coin_fragment_container, myCoinFragment)
                    .commit();
        }
    }


    /**
     * Lets refreshVipState callers learn when a request has finished. One of these methods is
     * called for each request that is sent, and neither is called when the daily check skips the
     * request.
     */
    public interface RefreshCallback {
        public void onRefreshed();
        public void onRefreshFailed();
    }

    /////////// static methods /////////////
    /**
     * 刷新 VIP 状态
     * @param noCheckDay 是否无需检测本日是否检测过状态
     */
    public static void refreshVipState(boolean noCheckDay, final RefreshCallback callback) {
        final MyApplication app = MyApplication.getInstance();
        // The last checked day defaults to -1 when none is stored.
        int lastCheckDay = PrefUtil.VipPrefs.getLastCheckDay(app, -1);
        final int today = DateUtil.getDayIndex(System.currentTimeMillis());
        // Example: when this is called twice on the same day with noCheckDay false, the second
        // call sends nothing and never invokes the callback; passing true sends the request
        // regardless.
        if (noCheckDay || lastCheckDay != today) {
            VipApi.getVipUserPrivilegeInfo(app.getCookieParams(), new VipApi.VipApiListener() {
                @Override
                public void onSuccess(VipApi.VipApiResult result, Object... args) {
                    handleResult((VipApi.GetVipUserPrivilegeInfoResult) result, args);
                }

                public void handleResult(VipApi.GetVipUserPrivilegeInfoResult result, Object... args) {
                    // The day is recorded on every successful response, even one without a list.
                    // The error path leaves it unchanged, so a later call the same day tries
                    // again.
                    PrefUtil.VipPrefs.setLastCheckDay(app, today);

                    if (result != null && result.apiUserVipInfoList != null) {
                        // isVip is read before and after vipInfoList is replaced, and the
                        // condition is true exactly when the two readings differ, so only a flip
                        // in either direction triggers notifyVipStateChanged.
                        boolean isVip = app.isVip();
                        app.vipInfoList = result.apiUserVipInfoList;
                        if ((isVip && !app.isVip()) || (!isVip && app.isVip())) {
                            VipApi.notifyVipStateChanged();
                        }
                    }

                    if (callback != null) {
                        callback.onRefreshed();
                    }
                }

                @Override
                public void onError(int errorCode, String error, Object... args) {
                    if (callback != null) {
                        callback.onRefreshFailed();
                    }
                }

                @Override
                public boolean isCanceled() {
                    // Never canceled, since this static request is not tied to any activity.
                    return false;
                }
            });
        }
    }

    public static void refreshVipState(boolean noCheckDay) {
        refreshVipState(noCheckDay, null);
    }

    //////////// popup packages ///////////
    ////////////////////////////////////////
    protected void loadPackages() {
        // Errors are ignored; only a non-empty item list leads to dialogs.
        VipApi.getPackageList(MyApplication.getInstance().getCookieParams(), new VipApi.VipApiListener() {
            @Override
            public void onSuccess(VipApi.VipApiResult result, Object... args) {
                handleResult((VipApi.GetPackageListResult) result, args);
            }

            public void handleResult(VipApi.GetPackageListResult result, Object... args) {
                if (result != null && result.items != null && result.items.size() > 0) {
                    showPackages(result.items);
                }
            }

            @Override
            public void onError(int errorCode, String error, Object... args) {

            }

            @Override
            public boolean isCanceled() {
                return isFinishing();
            }
        });
    }

    /**
     * Repeats the caller's size check; an empty list shows nothing.
     */
    private void showPackages(final List<VipApi.PackageInfo> items) {
        if (items.size() > 0) {
            showPackageAt(items, 0);
        }
    }

    /**
     * Packages with no tickets and no medals are skipped by recursing to the next index. For
     * example, items [empty, full, empty] show only index 1, and a trailing empty package ends the
     * chain.
     */
    private void showPackageAt(final List<VipApi.PackageInfo> items, final int i) {
        VipApi.PackageInfo tItem = items.get(i);
        if (tItem.tickets.size() == 0 && tItem.medals.size() == 0) {
            if (i + 1 < items.size()) {
                showPackageAt(items, i + 1);
            }
            return;
        }
        // A final copy, so the dismiss listener can read packUserId.
        final VipApi.PackageInfo item = tItem;

        // get main view
        View view = getLayoutInflater().inflate(R.layout.package_dialog, null);
        TextView tip = (TextView) view.findViewById(R.id.dialog_tip);
        tip.setText(String.format("得到礼包 【%s】\n以下奖品已发放到你的个人中心", item.packName));

        // create dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Sized from the screen minus 40 dp of width and 120 dp of height, which leaves margins
        // around the dialog.
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 40), DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 120));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        dialog.show();
        // Any dismissal, by the confirm button or otherwise, marks the package read and queues the
        // next one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                markPackageRead(item.packUserId);
                if (i + 1 < items.size()) {
                    // The next dialog is posted 500 ms later on the application handler and
                    // skipped if this activity is finishing by then; in that case the remaining
                    // packages are not shown on this visit.
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showPackageAt(items, i + 1);
                            }
                        }
                    }, 500);
                }
            }
        });
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // holder of a grid cell
        class PackageItemHolder {
            TextView titleView;
            ImageView imageView;
        }

        // add items
        LinearLayout container = (LinearLayout) view.findViewById(R.id.package_container);
        // Tickets and medals each get their own grid with a matching background drawable; an empty
        // group gets no grid.
        List[] goods = new List[]{item.tickets, item.medals};
        int[] bgRes = new int[]{R.drawable.ic_package_tickets_bg, R.drawable.ic_package_medals_bg};
        for (int j = 0; j < goods.length; j++) {
            final List entries = goods[j];
            if (entries.size() == 0) {
                continue;
            }
            // Ticket cells are 100 dp tall and medal cells 80 dp.
            int cellDp = 80;
            if (j == 0) {
                cellDp = 100;
            }
            final int cell = cellDp;

            // grid view
            int lineCount = (entries.size() + 3 - 1) / 3;   // entries.size() / 3 向上取整
            // The height is rows times the cell height, plus 20 dp between rows, plus 40 dp top
            // and 20 dp bottom padding. For example, two ticket rows give 100×2 + 20 + 60 = 280
            // dp, so the grid fits its content without scrolling.
            int gvHeight = DensityUtil.dip2px(this, cellDp) * lineCount + DensityUtil.dip2px(this, 20) * (lineCount - 1);
            gvHeight += DensityUtil.dip2px(this, 40 + 20);
            GridView gv = new GridView(this);
            gv.setBackgroundResource(bgRes[j]);
            LinearLayout.LayoutParams gvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gvHeight);
            gvLP.setMargins(0, 0, 0, DensityUtil.dip2px(this, 9));
            gv.setLayoutParams(gvLP);
            gv.setPadding(DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 40), DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 20));
            container.addView(gv);
            gv.setNumColumns(3);
            gv.setVerticalSpacing(DensityUtil.dip2px(this, 20));
            gv.setHorizontalSpacing(DensityUtil.dip2px(this, 9));
            // An empty StateListDrawable removes the default press highlight.
            gv.setSelector(new StateListDrawable());
            gv.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return entries.size();
                }

                @Override
                public Object getItem(int position) {
                    // getView reads entries directly, so getItem and getItemId return
                    // placeholders.
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.package_grid_item, null);
                        // Each cell is fixed to the same height used in the grid-height sum, which
                        // keeps that computed height accurate.
                        convertView.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(VipStateActivity.this, cell)));
                        PackageItemHolder holder = new PackageItemHolder();
                        holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                        holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
                        convertView.setTag(holder);
                    }
                    PackageItemHolder holder = (PackageItemHolder) convertView.getTag();
                    Object entity = entries.get(position);
                    // Tickets arrive as card list items and medals as Medal objects. Only ticket
                    // titles get an explicit text color, and an entry of any other type leaves the
                    // cell unchanged.
                    if (entity instanceof ApiVipCardListItem) {
                        ApiVipCardListItem msl = (ApiVipCardListItem) entity;
                        holder.titleView.setText(msl.name);
                        holder.titleView.setTextColor(Color.parseColor("#5a5a5a"));
                        ImageLoader.displayUrl(VipStateActivity.this, msl.iconUrl, holder.imageView, true);
                    } else if (entity instanceof Medal) {
                        Medal medal = (Medal) entity;
                        holder.titleView.setText(medal.name);
                        ImageLoader.displayUrl(VipStateActivity.this, medal.iconUrl, holder.imageView, true);
                    }
                    return convertView;
                }
            });
        }
    }

    /**
     * Marks a single package per call. The response and any error are ignored, so a failed mark is
     * not retried here.
     */
    private void markPackageRead(String packUserId) {
        List<String> packs = new ArrayList<String>();
        packs.add(packUserId);
        VipApi.markPackagesRead(MyApplication.getInstance().getCookieParams(), packs, new VipApi.VipApiListener() {
            @Override
            public void onSuccess(VipApi.VipApiResult result, Object... args) {
                handleResult((VipApi.MarkPackagesResult) result, args);
            }

            public void handleResult(VipApi.MarkPackagesResult result, Object... args) {

            }

            @Override
            public void onError(int errorCode, String error, Object... args) {

            }

            @Override
            public boolean isCanceled() {
                return false;
            }
        });
    }

}
