/*
 * Runs the purchase and unlock flow for paid resources. updateBuyButton lays a buy overlay and a
 * price label over a list or detail view, and clicking the overlay calls buy. buy checks login and
 * the ext8 path, then shows a pay tip and requests the resource detail before opening the buy
 * dialog. Inside the dialog, a shared refresh runnable recomputes the price from the selected
 * price bar, the chosen card and the fetched balance. Pressing buy either calls PayApi.buyResource
 * or opens a VIP or charge screen, and charge results come back through the observer callbacks.
 * register must be called to get those callbacks, and release stops them so that later callbacks
 * only toast instead of touching dialogs.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.duowan.groundhog.mctools.activity.vip.VipPayActivity;
import com.duowan.groundhog.mctools.activity.vip.VipPayNeedActivity;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ResultCallback;
import com.selbezo.model.entity.ExpResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.selbezo.netapi.PayApi$BuyResourceResult;
import com.selbezo.netapi.PayApi$ChargeAndPayResult;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;

/**
 * Acts as a PayApi observer so that charge-and-pay and paid-state events raised elsewhere reach
 * this controller while it is registered.
 */
public class MyWalletBuyController implements PayApi$PayApiObserver {

    /**
     * Called after the buy-done dialog is dismissed, with the entity and the original button view,
     * once restoreBuyButton has put that view back.
     */
    public interface UnlockListener {
        void onUnlocked(ResourceDetailEntity entity, View view);
    }

    /**
     * Invoked for check-paid and resource-paid observer events, as long as a callback is set and
     * release has not cleared it.
     */
    public interface PayDoneCallback {
        void onPaySuccess();
    }

    private Activity activity;
    private PayDoneCallback payCallback;
    /**
     * Set only by release; the async listeners check it and toast through the application context
     * instead of touching this activity's dialogs or views.
     */
    private boolean released;
    /**
     * Latches the polling in retryUnlock: once it is true, retryUnlock and its delayed reposts
     * stop.
     */
    private boolean unlockHandled;

    // charge
    private ResourceDetailEntity resourceEntity;
    /**
     * resourceEntity and buyView are saved by startCharge so that the later ePayApiChargeAndPay
     * event can show the done dialog for the item that started the charge.
     */
    private View buyView;

    // pay res
    private ProgressDialog progressDialog;
    /**
     * Assigned when a buy dialog is built and cleared by release; the done dialog's dismiss
     * handler does nothing while it is null.
     */
    private UnlockListener unlockListener;

    // buy res dialog
    private VipApi.GetCardDetailsResult cardDetails;
    /**
     * A filtered copy of cardDetails.items that refresh rebuilds; both the grid adapter and
     * selectedCardIndex index into this list.
     */
    private List<ApiVipCardListItem> cardItems = new ArrayList<>();
    /**
     * A value of -1 means no card is chosen; getSelectedCard also treats any out-of-range value as
     * no card.
     */
    private int selectedCardIndex = -1;

    public MyWalletBuyController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before charge results can reach onPayApiSuccess; pair it with release.
     */
    public void register() {
        PayApi.addObserver(this);
    }

    /**
     * Unsubscribes, drops both callbacks and marks the controller released, so that pending
     * buyResource responses and buy's detail callback no longer open dialogs.
     */
    public void release() {
        PayApi.removeObserver(this);
        payCallback = null;
        unlockListener = null;
        released = true;
    }

    public void setPayCallback(PayDoneCallback callback) {
        payCallback = callback;
    }

    /**
     * Routes observer events by kind. Balance events are ignored here, because the buy dialog
     * reads the balance through its own getBalance listener.
     */
    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        if (which == PayApi$PayApiWhich.ePayApiCheckPaid) {
            if (payCallback != null) {
                payCallback.onPaySuccess();
            }
        } else if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            // do nothing
        } else if (which == PayApi$PayApiWhich.ePayApiChargeAndPay) {
            // Accepts the event only when its objectId equals the saved entity's id and its
            // buyHash equals this instance's hashCode. startCharge passed that hash as
            // EXTRA_INT_BUY_HASH, so charges started by another controller are ignored.
            PayApi$ChargeAndPayResult r = (PayApi$ChargeAndPayResult) result;
            if (resourceEntity != null
                    && r.objectId == resourceEntity.getId().longValue()
                    && r.buyHash == hashCode()) {
                showBuyDoneDialog(resourceEntity, buyView);
            }
        } else if (which == PayApi$PayApiWhich.ePayApiResourcePaid) {
            if (payCallback != null) {
                payCallback.onPaySuccess();
            }
        }
    }

    /**
     * Every observed error is toasted, whatever its kind, using the raw server message.
     */
    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int code, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Undoes the overlay that updateBuyButton added: it shows the original view again, clears the
     * tag and removes the overlay from the view's parent. The entity argument is not read.
     */
    private void restoreBuyButton(final ResourceDetailEntity entity, final View view) {
        if (view != null) {
            View buyOverlay = (View) view.getTag(R.id.tag_buy_button);
            view.setVisibility(View.VISIBLE);
            view.setTag(R.id.tag_buy_button, null);
            if (buyOverlay != null) {
                ViewGroup parent = (ViewGroup)view.getParent();
                parent.removeView(buyOverlay);
            }
        }
    }

    /**
     * Shows the success dialog 40dp narrower than the screen, on a transparent window background
     * so that only the inflated layout's own shape is drawn.
     */
    private void showBuyDoneDialog(final ResourceDetailEntity entity, final View view) {
        View buyDoneView = activity.getLayoutInflater().inflate(R.layout.my_wallet_dialog_buy_done, null);
        final Dialog buyDialog = new Dialog(activity);
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buyDialog.setContentView(buyDoneView);
        buyDialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        buyDialog.show();

        View confirmButton = buyDoneView.findViewById(R.id.dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.dismiss();
            }
        });
        // Runs however the dialog closes (confirm, back or outside touch). The button is restored
        // before the listener is notified, so the listener sees the original view back in place.
        buyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (unlockListener != null) {
                    restoreBuyButton(entity, view);
                    unlockListener.onUnlocked(entity, view);
                }
            }
        });
    }

    /**
     * Saves the entity and view for the later observer match, then opens the charge screen with
     * the amount, the object id and type, this instance's hash and the ticket.
     */
    private void startCharge(ResourceDetailEntity entity, View view, int payAmount, int payType, long ticketId) {
        resourceEntity = entity;
        buyView = view;

        Intent it = new Intent(activity, MyWalletChargeActivity.class);
        it.putExtra("EXTRA_INT_OBJECT_BASETYPEID", entity.getBaseTypeId());
        it.putExtra("EXTRA_INT_BI_TO_PAY", payAmount);
        it.putExtra("EXTRA_INT_OBJECT_ID_TO_BUY", entity.getId());
        it.putExtra("EXTRA_INT_OBJECT_TYPE_TO_BUY", 100);
        // This hashCode is compared with buyHash in onPayApiSuccess to tie the charge result back
        // to this controller.
        it.putExtra("EXTRA_INT_BUY_HASH", hashCode());
        it.putExtra("EXTRA_LONG_TICKET_ID", ticketId);
        activity.startActivity(it);
    }

    /**
     * Shows a failure dialog whose message embeds the numeric code and the server message, with
     * the same size and background as the done dialog.
     */
    private void showBuyError(int code, String msg) {
        View buyDoneView = activity.getLayoutInflater().inflate(R.layout.my_wallet_dialog_buy_error, null);
        ((TextView)buyDoneView.findViewById(R.id.dialog_msg)).setText(String.format("充值/解锁失败：%d-%s\r\n请联系客客服QQ：123456789", code, msg));

        final Dialog buyDialog = new Dialog(activity);
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buyDialog.setContentView(buyDoneView);
        buyDialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        buyDialog.show();

        View confirmButton = buyDoneView.findViewById(R.id.dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.dismiss();
            }
        });
    }

    /**
     * Shows a progress dialog, writes paid marks into the pay store, then calls buyResource. On
     * success it shows the done dialog. On error it picks a VIP screen, a charge, a toast or an
     * error dialog based on the code.
     */
    private void unlockResource(final ResourceDetailEntity entity, final View view, final int payType, final int payAmount, final long ticketId) {
        final long resId = entity.getId();
        // unlock
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setIndeterminate(true);
        pd.setMessage("正在解锁...");
        pd.show();
        // Kept in a field so that the listener below can dismiss it; a second unlock started
        // before this one returns replaces the reference.
        progressDialog = pd;

        // The resource id is marked before the request is sent. For expansion packages, each child
        // in unpaidResEntitys is marked as well, so one purchase covers the whole package.
        PayApi.markPaid(MyApplication.getInstance().getPayStore(), resId, 100, false);
        if (entity.isExpandPackage() && entity instanceof ExpResourceDetailEntity) {
            ExpResourceDetailEntity er = (ExpResourceDetailEntity)entity;
            if (er.unpaidResEntitys != null) {
                for (ResourceDetailEntity e : er.unpaidResEntitys) {
                    PayApi.markPaid(MyApplication.getInstance().getPayStore(), e.getId(), 100, false);
                }
            }
        }
        PayApi.buyResource(MyApplication.getInstance().getUserId(), resId, 100, payType, ticketId, new PayApi$PayApiListener<PayApi$BuyResourceResult>() {
            @Override
            public void onSuccess(PayApi$BuyResourceResult result, Object... args) {
                // Pay types 0 and 3 log the wallet event, and 1 and 4 log the VIP event; type 2 (a
                // buy-resource card) logs nothing here.
                switch (payType) {
                    case 0:
                        Analytics.onEvent(activity.getApplicationContext(),
                                "mywallet_resource_buy_done/@baseTypeId:" + entity.getBaseTypeId(),
                                "");
                        break;
                    case 1:
                        Analytics.onEvent(activity.getApplicationContext(),
                                "vip_resource_success/@baseTypeId:" + entity.getBaseTypeId(),
                                "");
                        break;
                    case 3:
                        Analytics.onEvent(activity.getApplicationContext(),
                                "mywallet_resource_buy_done/@baseTypeId:" + entity.getBaseTypeId(),
                                "");
                        break;
                    case 4:
                        Analytics.onEvent(activity.getApplicationContext(),
                                "vip_resource_success/@baseTypeId:" + entity.getBaseTypeId(),
                                "");
                        break;
                }
                // After release the activity's dialogs may be gone, so the result is shown as an
                // application-level toast only.
                if (released) {
                    Toast.makeText(MyApplication.getInstance(), "解锁成功", Toast.LENGTH_LONG).show();
                } else {
                    // because the buy is initiate from this, we can update the button by ourself
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showBuyDoneDialog(entity, view);
                }
            }

            @Override
            public void onError(int code, String message, Object... args) {
                if (released) {
                    Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG).show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Code 405 opens the VIP-needed screen. vipFrom becomes 10 when payAmount is
                    // -1, which the vip-only buy path passes when its label cannot be parsed. Code
                    // 305 starts a charge with the same arguments, 300 just toasts, and any other
                    // code shows the error dialog and logs the code and message.
                    if (code == 405) {
                        // 价格为 -1 表示会员专属资源
                        int vipFrom = 1;
                        if(payAmount == -1){
                            vipFrom = 10;
                        }
                        Intent intent1 = new Intent(activity,VipPayNeedActivity.class);
                        intent1.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                        activity.startActivity(intent1);
                        //增加统计VIP资源相关
                        Analytics.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:1", "");
                        if(vipFrom == 10){
                            Analytics.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                        }
                    } else if (code == 305) {
                        startCharge(entity, view, payAmount, payType, ticketId);
                    } else if(code == 300) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        showBuyError(code, message);
                        Analytics.onEvent(activity.getApplicationContext(),
                                "mywallet_resource_buy_error/@baseTypeId:" + entity.getBaseTypeId() + "@code:" + code + "@message:" + message,
                                "");
                    }
                }
            }

            // Never cancelled, so the response is always delivered even after the dialog or
            // activity is gone, which is why both branches check released first.
            @Override
            public boolean isCanceled() {
                return false;
            }
        }, MyApplication.getInstance().getPayStore());
    }

    /**
     * Returns null for -1 or for an index left stale after cardItems shrank, so callers only need
     * a null check.
     */
    private ApiVipCardListItem getSelectedCard() {
        return selectedCardIndex < 0 || selectedCardIndex >= cardItems.size() ? null : cardItems.get(selectedCardIndex);
    }

    /**
     * Builds the buy dialog. The price bars, the card grid and two async loads (balance and cards)
     * all feed one refresh runnable, which sets the amount label that normalBuy and vipBuy later
     * parse as the amount to pay.
     */
    private void showBuyDialog(final ResourceDetailEntity entity, final View view, final long ticketId, final UnlockListener listener) {
        final int normalPrice = entity.payMoney;
        final int vipPrice = entity.vipPayMoney;

        View buyDialogView = activity.getLayoutInflater().inflate(R.layout.my_wallet_dialog_buy_resources, null);
        //皮肤与其他资源的对话框宽度和预览比例不一样
        final int offset = (McResourceBaseTypeEnums.Skin.getCode() == entity.getBaseTypeId().intValue() ? 60 : 40);
        final int wdialog = DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, offset);
        final float wh = (McResourceBaseTypeEnums.Skin.getCode() == entity.getBaseTypeId().intValue() ? 1 : 240f / 140);
        View previewBar = buyDialogView.findViewById(R.id.bar_preview);
        ViewGroup.LayoutParams params = previewBar.getLayoutParams();
        params.height = (int) (wdialog / wh);
        previewBar.setLayoutParams(params);
        String title = entity.getTitle();
        String type = entity.getMcType() != null ? entity.getMcType().getTypeName() : "";
        // For expansion packages the title shows a resource count. That count is the size of
        // unpaidResEntitys when the list is present, otherwise refCount, giving for example "Title
        // (5个资源)".
        if (entity.isExpandPackage()) {
            int refCount = entity.refCount;
            if (entity instanceof ExpResourceDetailEntity) {
                if (((ExpResourceDetailEntity) entity).unpaidResEntitys != null) {
                    refCount = ((ExpResourceDetailEntity) entity).unpaidResEntitys.size();
                }
            }
            title = String.format("%s (%d个资源)", title, refCount);
            type = "拓展包";
        }
        ((TextView)buyDialogView.findViewById(R.id.text_title)).setText(title);
        ((TextView)buyDialogView.findViewById(R.id.text_type)).setText(type);
        ImageLoader.displayUrl(activity, entity.getCoverImage(), ((ImageView)buyDialogView.findViewById(R.id.image_cover)));
        final View normalPriceBar = buyDialogView.findViewById(R.id.bar_price_normal);
        final View vipPriceBar = buyDialogView.findViewById(R.id.bar_price_vip);
        final View buyBar = buyDialogView.findViewById(R.id.bar_buy);
        final GridView cardGrid = (GridView) buyDialogView.findViewById(R.id.grid_cards);

        final Dialog buyDialog = new Dialog(activity);
        // Called on every price-bar toggle, card tap, balance result and card result, plus once at
        // the end of setup. It rebuilds cardItems, shows or hides the sections, computes the
        // amount and restyles the buy button.
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                // The hebi-card cutoff follows whichever price bar is selected, so switching bars
                // changes which hebi cards are offered.
                int priceLimit = vipPriceBar.isSelected() ? vipPrice : normalPrice;
                cardItems.clear();
                if (cardDetails != null) {
                    ApiVipCardListItem sc = null;
                    // Buy-resource cards for this exact resource go to the front of the list. Hebi
                    // cards are kept only when their value is below the current price, and other
                    // cards are left out. Any card whose ticketEntityId matches the passed ticket
                    // is remembered.
                    for (ApiVipCardListItem c : cardDetails.items) {
                        if (ticketId > 0 && c.ticketEntityId == ticketId) {
                            sc = c;
                        }
                        if (c.isBuyResourceCard() && c.objectId == entity.getId().longValue()) {
                            cardItems.add(0, c);
                        } else if (c.isHebiCard() && c.hebi < priceLimit) {
                            cardItems.add(c);
                        }
                    }
                    // The ticket's card is moved to index 0 and preselected, unless a positive
                    // in-range selection already exists; a selection already at 0 stays at 0.
                    if (sc != null) {
                        cardItems.remove(sc);
                        cardItems.add(0, sc);
                        if (selectedCardIndex <= 0 || selectedCardIndex >= cardItems.size()) {
                            selectedCardIndex = 0;
                        }
                    }
                }
                // bar_content is only ever made visible here, never hidden, so it stays visible
                // once cards or a VIP price have shown it.
                if (cardItems.size() > 0 || vipPrice > 0) {
                    buyDialog.findViewById(R.id.bar_content).setVisibility(View.VISIBLE);
                }
                buyDialog.findViewById(R.id.bar_cards).setVisibility(cardItems.size() == 0 ? View.GONE : View.VISIBLE);
                ((BaseAdapter)cardGrid.getAdapter()).notifyDataSetChanged();
                // The amount starts at the selected bar's price. A buy-resource card makes it 0,
                // and a hebi card subtracts its value; for example, a normal price of 30 with a
                // 10-hebi card gives 20.
                int payAmount = normalPrice;
                if(vipPriceBar.isSelected()){
                    payAmount = vipPrice;
                }

                ApiVipCardListItem card = getSelectedCard();
                if (card != null) {
                    if (card.isBuyResourceCard()) {
                        payAmount = 0;
                    } else if (card.isHebiCard()) {
                        payAmount -= card.hebi;
                    }
                }
                int hebi = 0;
                TextView textHebiBalance = (TextView) buyDialog.findViewById(R.id.text_hebi_balance);
                boolean needCharge = false;
                // The tag is set only after getBalance succeeds, so until then needCharge stays
                // false and the balance text is unchanged. Example: a balance of 50 against an
                // amount of 20 colours the digits brown and keeps the button on the direct-unlock
                // text.
                if (textHebiBalance.getTag() != null) {
                    hebi = (Integer)textHebiBalance.getTag();
                    String fmt = String.format("（余额：%d盒币）", hebi);
                    Spannable span = new SpannableStringBuilder(fmt);
                    // The span runs from index 4 to length-3 of the formatted string, which covers
                    // just the digits between the fixed prefix and suffix characters.
                    span.setSpan(new ForegroundColorSpan(hebi >= payAmount ? Color.parseColor("#b17d5a") : Color.parseColor("#ff6113")), 4, fmt.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    textHebiBalance.setText(span);
                    needCharge = hebi < payAmount;
                }
                TextView btnBuy = (TextView) buyDialog.findViewById(R.id.btn_buy);
                btnBuy.setBackgroundResource(needCharge ? R.drawable.my_wallet_selector_btn_green_no_radius : R.drawable.my_wallet_selector_btn_yellow_no_radius);
                btnBuy.setText(needCharge ? "充值解锁" : "立即解锁");
                btnBuy.setTag(needCharge);
                // When the VIP bar is selected for a non-VIP user, the charge styling is
                // overridden with a purple button. Its text is the renewal label if the membership
                // expired, otherwise the join label.
                if(vipPriceBar.isSelected() && !MyApplication.getInstance().isVip()){
                    if(MyApplication.getInstance().isVipExpired()){
                        btnBuy.setBackgroundResource(R.drawable.my_wallet_selector_btn_purple_no_radius);
                        btnBuy.setText("续费会员");
                    }else{
                        btnBuy.setBackgroundResource(R.drawable.my_wallet_selector_btn_purple_no_radius);
                        btnBuy.setText("开通会员");
                    }
                }
                ((TextView)buyBar.findViewById(R.id.text_hebi_needed)).setText(String.valueOf(payAmount));

                //会员专属资源显示"会员免费下载"
                if(normalPrice == 0){
                    if(vipPrice == -1){
                        TextView textHebiNeeded = (TextView)buyBar.findViewById(R.id.text_hebi_needed);
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.vip_icon_small);
                        drawable.setBounds(0, 0, DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 20));//这一步必须要做,否则不会显示.
                        textHebiNeeded.setCompoundDrawables(drawable, null, null, null);
                        textHebiNeeded.setText("会员免费下载");
                        ((TextView)buyDialog.findViewById(R.id.text_free_tip)).setText("会员专属");
                        textHebiBalance.setVisibility(View.GONE);
                    }
                }
            }
        };

        // The normal bar toggles only when a VIP price exists. Selecting one bar always deselects
        // the other, then refresh recomputes the cards and the amount.
        normalPriceBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipPrice > 0) {
                    v.setSelected(!v.isSelected());
                    vipPriceBar.setSelected(v.isSelected() ? false : true);
                    refresh.run();
                }
            }
        });
        // No price guard is needed here, because the VIP bar is hidden whenever vipPrice is 0.
        vipPriceBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                normalPriceBar.setSelected(v.isSelected() ? false : true);
                refresh.run();
            }
        });

        // A free normal price shows the free tip; VIP-only resources later overwrite its text in
        // refresh.
        if (normalPrice == 0) {
            buyDialogView.findViewById(R.id.text_free_tip).setVisibility(View.VISIBLE);
        }

        //VIP价格大于0时显示vip专享块
        if (vipPrice > 0) {

            buyDialogView.findViewById(R.id.bar_content).setVisibility(View.VISIBLE);
            buyDialogView.findViewById(R.id.bar_prices).setVisibility(View.VISIBLE);
        }
        ((TextView)normalPriceBar.findViewById(R.id.text_price)).setText(normalPrice == 0 ? "限时免费" : String.format("%d", normalPrice));
        ((TextView)vipPriceBar.findViewById(R.id.text_price)).setText(vipPrice == 0 ? "限时免费" : String.format("%d", vipPrice));
        // With no VIP price the VIP bar is hidden, so only the normal bar can be selected.
        if(vipPrice == 0){
            vipPriceBar.setVisibility(View.GONE);
        }

        // The initial selection picks the VIP bar for VIP-only resources, or for a VIP user when a
        // positive VIP price exists; otherwise it picks the normal bar.
        if(vipPrice == -1 && normalPrice == 0) {
            vipPriceBar.setSelected(true);
        }else if (vipPrice > 0 && MyApplication.getInstance().isVip()) {
            vipPriceBar.setSelected(true);
        } else {
            normalPriceBar.setSelected(true);
        }


        // Android requires the title feature to be requested before the content view is set, so
        // these calls must stay in this order.
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buyDialog.setContentView(buyDialogView);
        buyDialog.getWindow().setLayout(wdialog, ViewGroup.LayoutParams.WRAP_CONTENT);
        buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        buyDialog.show();

        buyDialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
            }
        });

        // Saves the balance as the label's tag and reruns refresh. isCanceled drops the result
        // once the dialog is no longer showing, and errors leave the balance unknown.
        PayApi.getBalance(MyApplication.getInstance().getUserId(), new PayApi$PayApiListener<PayApi$GetBalanceResult>() {
            @Override
            public void onSuccess(PayApi$GetBalanceResult result, Object... args) {
                TextView textHebiBalance = (TextView) buyDialog.findViewById(R.id.text_hebi_balance);
                textHebiBalance.setTag(result.balance);
                refresh.run();
            }

            @Override
            public void onError(int errorCode, String errorMessage, Object... args) {
            }

            @Override
            public boolean isCanceled() {
                return !buyDialog.isShowing();
            }
        });

        // load cards
        cardDetails = null;
        cardItems.clear();
        selectedCardIndex = -1;
        cardGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the selected card again clears the selection, and tapping another card
                // moves the selection to it.
                selectedCardIndex = selectedCardIndex == i ? -1 : i;
                ((BaseAdapter)cardGrid.getAdapter()).notifyDataSetChanged();
                refresh.run();
            }
        });
        // The adapter reads cardItems and selectedCardIndex live, so notifyDataSetChanged after
        // each change keeps the radio buttons in step.
        cardGrid.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return cardItems.size();
            }

            @Override
            public Object getItem(int i) {
                return i < getCount() ? cardItems.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int pos, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.my_wallet_list_item_card, null);
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 40)));
                }
                ApiVipCardListItem c = cardItems.get(pos);
                ((TextView)view.findViewById(R.id.text_title)).setText(c.name);
                ((RadioButton)view.findViewById(R.id.radio_card)).setChecked(selectedCardIndex == pos);
                return view;
            }
        });
        // Cards are fetched only when the normal price is positive, so free and VIP-only resources
        // never list cards.
        if (normalPrice > 0) {
            VipApi.getCardDetails(MyApplication.getInstance().getUserId(), 101, 0, 0, 3, 1, new VipApi.VipApiListener<VipApi.GetCardDetailsResult>() {
                @Override
                public void onSuccess(VipApi.GetCardDetailsResult result, Object... args) {
                    cardDetails = result;
                    refresh.run();
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object... args) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean isCanceled() {
                    return !buyDialog.isShowing();
                }
            });
        }

        // Pay type 0 is a plain wallet unlock, 2 uses a buy-resource card and 3 uses a hebi card.
        // The amount comes from the label and falls back to normalPrice if the label is not a
        // number.
        final Runnable normalBuy = new Runnable() {
            @Override
            public void run() {
                if (buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
                int normalPay = normalPrice;
                try{
                    normalPay = Integer.valueOf(((TextView)buyBar.findViewById(R.id.text_hebi_needed)).getText().toString());
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                int payType = 0;
                long ticketId = 0L;
                ApiVipCardListItem card = getSelectedCard();
                if (card != null) {
                    ticketId = card.ticketEntityId;
                    if (card.isBuyResourceCard()) {
                        payType = 2;
                    } else {
                        payType = 3;
                    }
                }
                Log.d("Wallet", "MyWalletBuyController normal buy ticket id:"+ticketId+", card:"+card+", payType:"+payType);
                unlockResource(entity, view, payType, normalPay, ticketId);
                Analytics.onEvent(activity.getApplicationContext(), "mywallet_resource_buy_click/@baseTypeId:" + entity.getBaseTypeId(), "");
            }
        };
        // A VIP user unlocks with pay type 1, 2 or 4, mirroring the normal path. A non-VIP user is
        // sent to VipPayActivity instead, with the keep flag added when the membership has
        // expired.
        final Runnable vipBuy = new Runnable() {
            @Override
            public void run() {
                if (buyDialog.isShowing()) {
                    buyDialog.dismiss();
                }
                int vipFrom = 1;
                if(vipPrice == -1){
                    vipFrom = 10;
                }
                if (MyApplication.getInstance().isVip()) {
                    int vipPay = vipPrice;
                    try{
                        vipPay = Integer.valueOf(((TextView)buyBar.findViewById(R.id.text_hebi_needed)).getText().toString());
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                    int payType = 1;
                    long ticketId = 0L;
                    ApiVipCardListItem card = getSelectedCard();
                    if (card != null) {
                        ticketId = card.ticketEntityId;
                        if (card.isBuyResourceCard()) {
                            payType = 2;
                        } else {
                            payType = 4;
                        }
                    }
                    Log.d("Wallet", "MyWalletBuyController vip buy ticket id:"+ticketId+", card:"+card+", payType:"+payType);
                    unlockResource(entity, view, payType, vipPay, ticketId);
                    Analytics.onEvent(activity.getApplicationContext(),
                            "vip_resource_click/@baseTypeId:" + entity.getBaseTypeId(),
                            "");
                } else {
                    if (MyApplication.getInstance().isVipExpired()) {
                        Intent intent = new Intent(activity, VipPayActivity.class);
                        intent.putExtra("EXTRA_BOOL_KEEP_VIP", true);
                        intent.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                        activity.startActivity(intent);
                        //增加统计VIP资源相关
                        Analytics.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:1", "");
                        if(vipFrom == 10){
                            Analytics.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                        }
                    } else {
                        Intent it = new Intent(activity, VipPayActivity.class);
                        it.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                        activity.startActivity(it);
                        //增加统计VIP资源相关
                        Analytics.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:0", "");
                        if(vipFrom == 10){
                            Analytics.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                        }
                    }
                }
            }
        };
        // Chooses the path from the selected bar, not from the button's styling or tag.
        View buyButton = buyDialogView.findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipPriceBar.isSelected()) {
                    vipBuy.run();
                } else {
                    normalBuy.run();
                }
            }
        });

        // Set only after the dialog is built, and replaced by the next dialog this controller
        // opens, so the done dialog notifies the most recent caller.
        unlockListener = listener;

        // The first pass runs before any async result arrives, so the dialog opens with prices but
        // no balance or cards.
        refresh.run();
    }

    /**
     * Users who are not logged in go to login. Entities with ext8 open that object instead.
     * Otherwise the pay tip and detail request run first, and the dialog opens only if release has
     * not been called by then.
     */
    public void buy(final ResourceDetailEntity entity, final View view, final long ticketId, final UnlockListener listener) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(activity,"购买资源");
        } else if (!StringUtil.isEmpty(entity.getExt8())) {
            GameUtils.openObject(activity, "objectId", entity.getExt8());
        } else {//取得下载地址后弹出下载/充值对话框
            PayController.showPayTipIfNeeded(activity, 1, new Runnable() {
                @Override
                public void run() {
                    AppHelper2.requestDetail(activity, entity.getId().longValue(), false, new ResultCallback() {
                        @Override
                        public void onEvent(long resId, Map<String, String> addrs) {
                            if (!released) {
                                showBuyDialog(entity, view, ticketId, listener);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes ticket 0, so this overload never triggers the automatic retryUnlock.
     */
    public boolean updateBuyButton(final ResourceDetailEntity entity, final View view, View amountView, View pay_res_view,boolean detail, UnlockListener listener) {
        return updateBuyButton(entity, view, amountView, pay_res_view, detail, 0, listener);
    }

    /**
     * Overlays the buy UI only on non-expansion entities with encrypt type 2, and restores the
     * plain views otherwise. It returns true only while the overlay stays active and the paid
     * state is not 2.
     */
    public boolean updateBuyButton(final ResourceDetailEntity entity, final View view, View amountView, View pay_res_view,boolean detail, final long ticketId, final UnlockListener listener) {
        View btnOverlay = (View) view.getTag(R.id.tag_buy_button);
        View amountOverlay = null;
        if(amountView != null){
            amountOverlay = (View) amountView.getTag(R.id.tag_buy_button);
        }
        // Defaults to 3 (overlay enabled, no spinner) so that logged-out users still get a
        // clickable buy overlay.
        int payResult = 3;
        boolean res = false;
        if (entity != null && !entity.isExpandPackage() && entity.getEncryptType().intValue() == 2) {
            res = true;

            // The amount overlay is created once and stored in the view's tag, so rebinding the
            // same view, for example when a list recycles it, reuses the overlay instead of
            // stacking new ones.
            if (amountView != null) {
                if(detail == true && amountView instanceof TextView){
                    ((TextView)amountView).setText("88.88MB");
                }
                amountView.setVisibility(View.INVISIBLE);
                if (amountOverlay == null) {
                    amountOverlay = activity.getLayoutInflater().inflate(R.layout.my_wallet_buy_amount, null);
                    if(detail == true) {
                        amountView.getLayoutParams().height = DensityUtil.dip2px(activity,16);
                    }
                    amountOverlay.setLayoutParams(amountView.getLayoutParams());
                    ViewGroup parent = (ViewGroup)amountView.getParent();
                    parent.addView(amountOverlay);
                    amountView.setTag(R.id.tag_buy_button, amountOverlay);
                }
            }
            // The button overlay takes the original view's layout params and is added to the same
            // parent, so it covers the same slot while the view itself is hidden.
            if (btnOverlay == null) {
                btnOverlay = activity.getLayoutInflater().inflate(R.layout.my_wallet_buy_button, null);
                ProgressBar progress = (ProgressBar) btnOverlay.findViewById(R.id.progress);
                progress.getIndeterminateDrawable( ).setColorFilter(activity.getResources().getColor(R.color.my_wallet_bar_background), PorterDuff.Mode.SRC_IN);
                btnOverlay.setLayoutParams(view.getLayoutParams());
                ViewGroup parent = (ViewGroup)view.getParent();
                parent.addView(btnOverlay);
                view.setTag(R.id.tag_buy_button, btnOverlay);
            }
            if(detail == true) {
                TextView tet = (TextView) btnOverlay.findViewById(R.id.text_buy);
                tet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            final View buyOverlay = btnOverlay;
            final View buyAmountOverlay = amountOverlay;
            buyOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(entity, view, ticketId, listener);
                }
            });
            // VIP-only, free and paid entities get different labels; detail mode shows the plain
            // unlock text and hides the price on the button.
            if(entity.payMoney == 0 && entity.vipPayMoney == -1){
                view.setVisibility(View.INVISIBLE);
                ((TextView) buyOverlay.findViewById(R.id.text_buy)).setText(detail == true ? "解锁" : "会员专属");
                buyOverlay.findViewById(R.id.text_charge).setVisibility(View.GONE);
                if (buyAmountOverlay != null) {
                    buyAmountOverlay.findViewById(R.id.image_amount).setVisibility(View.GONE);
                    ((TextView) buyAmountOverlay.findViewById(R.id.text_amount)).setText("会员专属");
                }
            }else if(entity.payMoney == 0){
                view.setVisibility(View.INVISIBLE);
                ((TextView) buyOverlay.findViewById(R.id.text_buy)).setText(detail == true ? "解锁" : "限时免费");
                buyOverlay.findViewById(R.id.text_charge).setVisibility(View.GONE);
                if (buyAmountOverlay != null) {
                    buyAmountOverlay.findViewById(R.id.image_amount).setVisibility(View.GONE);
                    ((TextView) buyAmountOverlay.findViewById(R.id.text_amount)).setText("限时免费");
                }
            }else if(entity.payMoney > 0) {
                view.setVisibility(View.INVISIBLE);
                ((TextView) buyOverlay.findViewById(R.id.text_buy)).setText("解锁");
                ((TextView) buyOverlay.findViewById(R.id.text_charge)).setText(String.valueOf(entity.payMoney));
                buyOverlay.findViewById(R.id.text_charge).setVisibility(detail == true ? View.GONE : View.VISIBLE);
                if (buyAmountOverlay != null) {
                    buyAmountOverlay.findViewById(R.id.image_amount).setVisibility(View.VISIBLE);
                    ((TextView) buyAmountOverlay.findViewById(R.id.text_amount)).setText(String.format("%d", entity.payMoney));
                }
            }

            // Only logged-in users query the stored paid state; the last argument is true in list
            // mode and false in detail mode.
            if(MyApplication.getInstance().isLoggedIn()) {
                payResult = PayApi.getPaidState(MyApplication.getInstance().getPayStore(), MyApplication.getInstance().getUserId(), entity.getId(), 100, !detail);
            }
            // State 2 marks the amount as unlocked and, further down, removes the button overlay.
            // State 3 enables the overlay, and any other state disables it and shows the spinner.
            if (payResult == 2) {
                if(buyAmountOverlay != null){
                    buyAmountOverlay.findViewById(R.id.image_amount).setVisibility(View.GONE);
                    ((TextView) buyAmountOverlay.findViewById(R.id.text_amount)).setText("已解锁");
                }
            } else if (payResult == 3) {
                buyOverlay.setEnabled(true);
                buyOverlay.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
                buyOverlay.findViewById(R.id.bar_buy).setVisibility(View.VISIBLE);
            } else {
                buyOverlay.setEnabled(false);
                buyOverlay.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                buyOverlay.findViewById(R.id.bar_buy).setVisibility(View.INVISIBLE);
            }

        }
        // The coin icon depends on ext8, matching the ext8 branch in buy.
        if(btnOverlay != null && btnOverlay.getVisibility() == View.VISIBLE) {
            if (!StringUtil.isEmpty(entity.getExt8())) {
                ((TextView) btnOverlay.findViewById(R.id.text_charge)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.green_coin, 0, 0, 0);
            } else {
                ((TextView) btnOverlay.findViewById(R.id.text_charge)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_my_wallet_coin, 0, 0, 0);
            }
        }

        if(amountOverlay != null && btnOverlay != null && btnOverlay.getVisibility() == View.VISIBLE){
            if(!StringUtil.isEmpty(entity.getExt8())){
                ((ImageView)amountOverlay.findViewById(R.id.image_amount)).setImageResource(R.drawable.green_coin);
            }else{
                ((ImageView)amountOverlay.findViewById(R.id.image_amount)).setImageResource(R.drawable.ic_my_wallet_coin);
            }
        }
        // pay_res_view stays visible for unencrypted entities; otherwise it becomes invisible in
        // detail mode and gone in list mode.
        pay_res_view.setVisibility(res == false ? View.VISIBLE : detail == true ? View.INVISIBLE : View.GONE);
        // Unencrypted entities remove any amount overlay left from an earlier bind of the same
        // view.
        if (res == false) {
            //恢复数据
            if(amountView != null){
                amountView.setVisibility(View.VISIBLE);
                amountView.setTag(R.id.tag_buy_button, null);
                if(amountOverlay != null) {
                    ViewGroup parent = (ViewGroup) amountView.getParent();
                    parent.removeView(amountOverlay);
                }
            }
        }
        // The original button returns and the overlay is removed both for unencrypted entities and
        // for ones already in paid state 2.
        if (res == false || payResult == 2) {
            view.setVisibility(View.VISIBLE);
            view.setTag(R.id.tag_buy_button, null);
            if(btnOverlay != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(btnOverlay);
            }
        }

        // Automatic polling runs only in list mode and only when a ticket id was passed.
        if (res && detail == false && ticketId > 0) {
            retryUnlock(entity, view, ticketId, listener);
        }

        return res && payResult != 2;
    }

    /**
     * Polls the paid state: states 0 and 1 repost a check after 1000ms, state 2 toasts, and state
     * 3 opens the buy flow. States 2 and 3 set unlockHandled, so only one outcome fires per
     * controller.
     */
    private void retryUnlock(final ResourceDetailEntity entity, final View view, final long ticketId, final UnlockListener listener) {
        if (!released && !unlockHandled) {
            switch (PayApi.getPaidState(MyApplication.getInstance().getPayStore(), MyApplication.getInstance().getUserId(), entity.getId(), 100, true)) {
                case 0:
                case 1:
                    MyApplication.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!released && !unlockHandled) {
                                retryUnlock(entity, view, ticketId, listener);
                            }
                        }
                    }, 1000);
                    break;
                case 2:
                    unlockHandled = true;
                    Toast.makeText(activity, "你已解锁该资源", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    unlockHandled = true;

                    buy(entity, view, ticketId, listener);
                    break;
            }
        }
    }

}
