/*
 * Drives paid-resource unlocking for one activity. updateLockState covers a resource's views with
 * lock and price overlays; an overlay click leads through login and a detail request to the unlock
 * dialog, and unlockResource starts the purchase, whose BuyResultListener reports back here. Once
 * register is called, it also observes PayApi to fill in the balance, trigger refreshes and catch
 * charge-then-pay results from the charge screen. Dialogs and listeners share package-private
 * fields on this object; release must be called when the owner goes away, after which the released
 * flag stops listeners from opening dialogs.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.netapi.PayApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.netapi.PayApi$ChargeAndPayResult;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;

public class ResourcePayController implements PayApi$PayApiObserver {

    /**
     * Created anew by each unlockResource call and dismissed by BuyResultListener when the
     * purchase result arrives.
     */
    ProgressDialog unlockProgress;

    Activity activity;
    /**
     * The unlock dialog currently shown; only one is kept, and onPayApiSuccess writes the fetched
     * balance into it.
     */
    private Dialog payDialog;

    public ResourcePayController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server message in a failure dialog that is 40dp narrower than the screen and has a
     * transparent window background, like the other wallet dialogs here.
     */
    void showPayFailedDialog(int code, String message) {
        View view = activity.getLayoutInflater().inflate(R.layout.wallet_pay_failed, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        tvDesc.setText(String.format("充值/解锁失败：%s\r\n请联系客客服QQ：123456789", message));
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) -
                DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        view.findViewById(R.id.btnOk).setOnClickListener(new CloseClickListener(this, dialog));
    }

    /**
     * Undoes updateLockState's overlay: the lock view becomes visible again, its tag is cleared
     * and the overlay is removed from the lock view's parent.
     */
    void restoreLockView(ResourceDetailEntity resource, View lockView) {
        View overlay = (View) lockView.getTag(R.id.unlock_overlay);
        lockView.setVisibility(View.VISIBLE);
        lockView.setTag(R.id.unlock_overlay, null);
        if (overlay != null) {
            ((ViewGroup) lockView.getParent()).removeView(overlay);
        }
    }

    /**
     * Offers a recharge after a 305 balance error; confirm goes to ChargeClickListener with the
     * resource id and price, and cancel only closes the dialog.
     */
    void showChargeDialog(ResourceDetailEntity resource, final View lockView, int payMoney) {
        final long idToBuy = resource.getId();

        View view = activity.getLayoutInflater().inflate(R.layout.wallet_pay_charge, null);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) -
                DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        view.findViewById(R.id.btnOk).setOnClickListener(new ChargeClickListener(this, dialog, resource, lockView, payMoney, idToBuy));
        view.findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Builds the purchase dialog with title and price, where price 0 shows the free label instead
     * of a number. It replaces any unlock dialog still showing, then asks for the balance, which
     * arrives later through onPayApiSuccess. The callback is stored as unlockCallback for
     * PayDismissListener.
     */
    void showUnlockDialog(ResourceDetailEntity resource, View lockView, BuyListener callback) {
        String title = resource.getTitle();
        int payMoney = resource.payMoney;
        final View _lockView = lockView;
        View view = activity.getLayoutInflater().inflate(R.layout.wallet_pay_unlock, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvPayTitle);
        tvTitle.setText(title);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPayPrice);
        tvPrice.setText(payMoney == 0 ? "限时免费" : String.format("%d", payMoney));
        ProgressBar pbProgress = (ProgressBar) view.findViewById(R.id.pbBalance);
        // Tints the balance spinner white; it stays visible until a balance result hides it.
        pbProgress.getIndeterminateDrawable().setColorFilter(activity.getResources()
                .getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        List<Integer> purchases = null;
        if (purchases != null) {
            listView.setAdapter(new WalletStringAdapter(this, null));
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) -
                DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        view.findViewById(R.id.btnClose).setOnClickListener(new DismissDialogListener(this, dialog));
        view.findViewById(R.id.btnBuy).setOnClickListener(new BuyClickListener(this, dialog, resource, _lockView));
        // The previous dialog is dismissed before payDialog is overwritten; otherwise it would
        // stay on screen with no reference left to close it.
        if ((payDialog != null) && (payDialog.isShowing())) {
            payDialog.dismiss();
        }
        payDialog = dialog;
        // The balance arrives only through the observer, so the dialog shows it only if register
        // was called.
        PayApi.getBalance(MyApplication.getInstance().getCookieParams());
        unlockCallback = callback;
    }

    /**
     * Called both from BuyResultListener after a direct purchase and from onPayApiSuccess after
     * charge-and-pay; closing the dialog by any means runs PayDismissListener.
     */
    final void showUnlockSuccessDialog(ResourceDetailEntity resource, View view) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.wallet_pay_unlock_success, null);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) -
                DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        dialogView.findViewById(R.id.btnOk).setOnClickListener(new DismissOnClickListener(this, dialog));
        dialog.setOnDismissListener(new PayDismissListener(this, resource, view));
    }

    /**
     * Starts the purchase of one resource as object type 100 behind an indeterminate progress
     * dialog; the price captured here goes to BuyResultListener for a possible charge dialog.
     */
    final void unlockResource(ResourceDetailEntity resource, View lockView) {
        int typeToBuy = 100;
        long idToBuy = resource.getId();
        final int _payMoney = resource.payMoney;
        unlockProgress = new ProgressDialog(activity);
        unlockProgress.setIndeterminate(true);
        unlockProgress.setMessage("正在解锁...");
        unlockProgress.show();
        // The local paid state for this user and resource is set to false before the buy request
        // is sent.
        PayApi.updatePaidState(MyApplication.getInstance().getUserId(), idToBuy, typeToBuy, false);
        PayApi.buyResource(MyApplication.getInstance().getCookieParams(), idToBuy, typeToBuy,
                new BuyResultListener(this, resource, lockView, _payMoney), MyApplication.getInstance().getUserId());
    }

    /**
     * Must be called before balance, refresh and charge-and-pay results can arrive; release
     * removes the observer again.
     */
    public void register() {
        PayApi.addObserver(this);
    }

    /**
     * Buy listener from the latest showUnlockDialog; PayDismissListener notifies it after a
     * successful unlock, and release clears it.
     */
    BuyListener unlockCallback;
    /**
     * Set by release; listeners read it before opening dialogs.
     */
    boolean released;
    /**
     * Receives onRefresh after a CheckPaid or ResourcePaid result.
     */
    private RefreshListener callback;

    public void setCallback(RefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Pending purchase stored by ChargeClickListener before the charge screen opens;
     * onPayApiSuccess uses these with lockView to show the success dialog for a matching
     * ChargeAndPay result.
     */
    ResourceDetailEntity resource;
    View lockView;

    /**
     * Puts lock and price overlays over a resource's views when its encrypt type is 2, or removes
     * them otherwise, and returns whether the resource is shown as locked. Overlays are inflated
     * once and remembered in the view tags under unlock_overlay, so repeated calls, for example
     * when list rows are rebound, reuse them. lockView needs a ViewGroup parent, and tvPriceLabel
     * must not be null.
     */
    public boolean updateLockState(ResourceDetailEntity resource, View lockView, View tvPrice, View tvPriceLabel, boolean inDetail, final BuyListener callback) {
        boolean showUnlock = false;
        // Starts as 3, meaning locked; for a resource that needs no unlock it stays 3, which is
        // harmless because showUnlock is then false.
        int ret = 3;
        View overlay = (View) lockView.getTag(R.id.unlock_overlay);
        // tvPrice is optional; when it is null, no price overlay is created or updated.
        View priceOverlay = (View) (tvPrice == null ? null : tvPrice.getTag(R.id.unlock_overlay));
        if (resource != null && resource.getEncryptType() == 2) {
            if (tvPrice != null) {
                tvPrice.setVisibility(View.INVISIBLE);
                if (priceOverlay == null) {
                    priceOverlay = activity.getLayoutInflater().inflate(R.layout.wallet_resource_unlock_price, null);
                    // Takes tvPrice's layout params and joins the same parent, so it fills
                    // tvPrice's slot while tvPrice is invisible.
                    priceOverlay.setLayoutParams(tvPrice.getLayoutParams());
                    ((ViewGroup) tvPrice.getParent()).addView(priceOverlay);
                    tvPrice.setTag(R.id.unlock_overlay, priceOverlay);
                }
            }
            if (overlay == null) {
                overlay = activity.getLayoutInflater().inflate(R.layout.wallet_resource_unlock_overlay, null);
                ((ProgressBar) overlay.findViewById(R.id.pbProgress)).getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.mc_green_deep), PorterDuff.Mode.SRC_IN);
                overlay.setLayoutParams(lockView.getLayoutParams());
                ((ViewGroup) lockView.getParent()).addView(overlay);
                lockView.setTag(R.id.unlock_overlay, overlay);
            }
            // Detail screens use 14dp hint text, since unit 1 is the density-independent unit.
            if (inDetail) {
                ((TextView) overlay.findViewById(R.id.tvHint)).setTextSize(1, 14);
            }
            // A fresh listener is set on every call, so the overlay always carries the latest
            // resource and callback.
            overlay.setOnClickListener(new UnlockClickListener(this, resource, lockView, callback));

            // Price 0 shows the free label with no overlay price and no coin icon; a negative
            // price changes neither overlay.
            if (resource.payMoney == 0) {

                lockView.setVisibility(View.INVISIBLE);
                ((TextView) overlay.findViewById(R.id.tvHint)).setText(inDetail ? "解锁" : "限时免费");
                overlay.findViewById(R.id.tvPrice).setVisibility(View.GONE);
                if (priceOverlay != null) {
                    priceOverlay.findViewById(R.id.ivCoin).setVisibility(View.GONE);
                    ((TextView) priceOverlay.findViewById(R.id.tvCount)).setText("限时免费");
                }
            } else if (resource.payMoney > 0) {
                lockView.setVisibility(View.INVISIBLE);
                ((TextView) overlay.findViewById(R.id.tvPrice)).setText(String.valueOf(resource.payMoney));
                // The overlay price is shown only outside the detail view, e.g. price 5 shows "5"
                // in a list row.
                overlay.findViewById(R.id.tvPrice).setVisibility(inDetail ? View.GONE : View.VISIBLE);
                if (priceOverlay != null) {
                    priceOverlay.findViewById(R.id.ivCoin).setVisibility(View.VISIBLE);
                    ((TextView) priceOverlay.findViewById(R.id.tvCount)).setText(String.format("%d", resource.payMoney));
                }
            }
            // 2 = already unlocked, 3 = locked, anything else = check still running
            if (MyApplication.getInstance().isLoggedIn()) {
                // The last argument is true outside the detail view; a guest skips the query and
                // is treated as locked.
                ret = PayApi.queryPayStatus(MyApplication.getInstance().getUserId(), MyApplication.getInstance().getCookieParams(), resource.getId(), 100, inDetail ? false : true);
            } else {
                ret = 3;
            }
            // Status 2 means unlocked: the price overlay shows the unlocked label, and the lock
            // overlay is removed further down.
            if (ret == 2) {
                if (priceOverlay != null) {

                    priceOverlay.findViewById(R.id.ivCoin).setVisibility(View.GONE);
                    ((TextView) priceOverlay.findViewById(R.id.tvCount)).setText("已解锁");
                }
            } else if (ret == 3) {
                overlay.setEnabled(true);
                overlay.findViewById(R.id.pbProgress).setVisibility(View.INVISIBLE);
                overlay.findViewById(R.id.ivIcon).setVisibility(View.VISIBLE);
            } else {
                // Any other status disables the overlay and shows its spinner until a later call
                // sets a final state.
                overlay.setEnabled(false);
                overlay.findViewById(R.id.pbProgress).setVisibility(View.VISIBLE);
                overlay.findViewById(R.id.ivIcon).setVisibility(View.INVISIBLE);
            }
            showUnlock = true;
        }

        // The label is INVISIBLE in the detail view so it keeps its space, GONE in lists, and
        // VISIBLE when no unlock applies.
        tvPriceLabel.setVisibility(showUnlock ? (inDetail ? View.INVISIBLE : View.GONE) : View.VISIBLE);

        if (!showUnlock) {
            if (tvPrice != null) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setTag(R.id.unlock_overlay, null);
            }
            if (priceOverlay != null) {
                ((ViewGroup) tvPrice.getParent()).removeView(priceOverlay);
            }
        }
        // The lock overlay is removed both when no unlock applies and when the status is 2.
        if (!showUnlock || ret == 2) {
            lockView.setVisibility(View.VISIBLE);
            lockView.setTag(R.id.unlock_overlay, null);
            if (overlay != null) {
                ((ViewGroup) lockView.getParent()).removeView(overlay);
            }
        }
        // True means locked or still checking, e.g. encrypt type 2 with status 3 gives true and
        // with status 2 gives false.
        return showUnlock && ret != 2;
    }

    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int code, String message) {
        // Errors from every request kind show as a short toast on the activity.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult response) {
        // The request kind decides the cast; balance and charge-and-pay results are cast to their
        // own result classes.
        if (which == PayApi$PayApiWhich.ePayApiCheckPaid) {
            if (callback != null) {
                callback.onRefresh();
            }
        } else if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            // The balance is written only into a dialog that is still showing; a result that
            // arrives after it closed is dropped.
            if ((payDialog != null) && (payDialog.isShowing())) {
                PayApi$GetBalanceResult result = (PayApi$GetBalanceResult) response;
                payDialog.findViewById(R.id.pbBalance).setVisibility(View.GONE);
                TextView tvBiCount = (TextView) payDialog.findViewById(R.id.tvBiCount);
                tvBiCount.setText(String.format("我的余额：%d盒币", result.balance));
            }
        } else if (which == PayApi$PayApiWhich.ePayApiChargeAndPay) {
            PayApi$ChargeAndPayResult result = (PayApi$ChargeAndPayResult) response;
            // All three checks must pass: a pending resource, its id, and the hash this controller
            // put into the charge intent, so another controller's charge or another resource does
            // not open this dialog.
            if ((resource != null) && (result.objectId == resource.getId()) && (result.buyHash == this.hashCode())) {
                showUnlockSuccessDialog(resource, lockView);
            }
        } else if (which == PayApi$PayApiWhich.ePayApiResourcePaid) {
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }

    /**
     * Closes the unlock dialog, stops observing PayApi and drops both callbacks; results still in
     * flight then see released and only show toasts.
     */
    public void release() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        PayApi.removeObserver(this);
        callback = null;
        unlockCallback = null;
        released = true;
    }
}
