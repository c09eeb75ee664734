/*
 * Drives the unlock purchase of a paid resource from button to payment. updateBuyButton lays a
 * replacement buy button and price label over the original views and shows the pay status known
 * locally. buyResource checks login, shows a tip if needed and fetches the detail, then opens a
 * price dialog; payResource sends the buy request and shows a success, error, charge or membership
 * screen. The dialog mixes a normal and a VIP price with coupon cards from VipApi and the coin
 * balance from PayApi, and one shared Runnable recomputes the amount and button whenever any of
 * them changes. Cards, the selected index, the pending resource and the done listener live in
 * fields, so each controller serves one dialog at a time; release() ends UI updates.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.duowan.groundhog.mctools.activity.vip.VipPayActivity;
import com.duowan.groundhog.mctools.activity.vip.VipPayNeedActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ResultCallback;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ExpResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StatisticsUtil;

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
 * Observes PayApi so that a purchase finished on the charge screen, and paid-state results, come
 * back to this controller once registerObserver has been called.
 */
public class WalletBuyController implements PayApi$PayApiObserver {

    /**
     * Called from the success dialog's dismiss handler, after the overlay button for the resource
     * has been removed again.
     */
    public interface BuyDoneListener {
        void onBuyDone(ResourceDetailEntity resource, View buyButton);
    }

    /**
     * Fired for check-paid and resource-paid successes reported through the observer.
     */
    public interface BuyPaidCallback {
        void onPaid();
    }

    /**
     * Set once pollBuyStatus reaches status 2 or 3 and tested before each poll; nothing in this
     * class clears it, so one controller polls to an outcome at most once.
     */
    private boolean                         buyPending;

    /**
     * Set by release(); async callbacks test it so they show only a toast on the application
     * context instead of dialogs on the activity.
     */
    private boolean                         released;

    /**
     * Created anew by every payResource call and kept in a field so the buy listener can dismiss
     * it when the result arrives.
     */
    private ProgressDialog                  progressDialog;
    private Activity                        activity;

    /**
     * Latest card list from VipApi; null until the request answers, and reset each time a dialog
     * opens.
     */
    private VipApi.GetCardDetailsResult     cardDetails;

    /**
     * Filtered cards shown in the dialog grid; the grid adapter reads this list directly, and
     * refreshCards clears and rebuilds it.
     */
    private List<ApiVipCardListItem>        cardItems      = new ArrayList<ApiVipCardListItem>();
    /**
     * Position in cardItems, or -1 for no card; selectedCard() checks the range before use,
     * because the list is rebuilt under it.
     */
    private int                             selectedCardIndex = -1;

    private BuyPaidCallback                 paidCallback;
    private BuyDoneListener                 buyDoneListener;

    /**
     * Kept by startCharge so onPayApiSuccess can show the success dialog once the charge screen
     * finishes the purchase.
     */
    private ResourceDetailEntity            pendingResource;
    private View                            pendingView;

    public WalletBuyController(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Shows the server code and message in a custom no-title dialog that the confirm view closes.
     */
    private void showBuyError(int code, String message) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.my_wallet_dialog_buy_error, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_msg);
        textView.setText(String.format("充值/解锁失败：%d-%s\r\n请联系客客服QQ：123456789", code, message));

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Width is screen width minus 40dp; the transparent window background lets the layout draw
        // its own frame.
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 40), LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        View confirmView = view.findViewById(R.id.dialog_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Undoes what updateBuyButton added: the overlay view kept in the tag is detached from the
     * button's parent and the original button shown again.
     */
    private void resetBuyButton(ResourceDetailEntity resource, View buyButton) {
        if (buyButton != null) {
            View firstChild = (View) buyButton.getTag(R.id.tag_buy_button);
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setTag(R.id.tag_buy_button, null);
            if (firstChild != null) {
                // The overlay was added to this same parent in updateBuyButton, so removing it
                // here leaves the layout as it was before.
                ViewGroup parent = (ViewGroup) buyButton.getParent();
                parent.removeView(firstChild);
            }
        }
    }

    /**
     * Opens the charge screen with the amount, the object, the ticket and this instance's hash;
     * the purchase then ends in onPayApiSuccess, not in payResource's listener.
     */
    private void startCharge(ResourceDetailEntity resource, View buyButton, int needPayMoney, int payType, long ticketId) {
        pendingResource = resource;
        pendingView = buyButton;

        Intent intent = new Intent(activity, MyWalletChargeActivity.class);
        intent.putExtra("EXTRA_INT_OBJECT_BASETYPEID", resource.getBaseTypeId());
        intent.putExtra("EXTRA_INT_BI_TO_PAY", needPayMoney);
        intent.putExtra("EXTRA_INT_OBJECT_ID_TO_BUY", resource.getId());
        intent.putExtra("EXTRA_INT_OBJECT_TYPE_TO_BUY", 100);
        // The hash is matched in onPayApiSuccess so that only the controller that started the
        // charge shows the success dialog.
        intent.putExtra("EXTRA_INT_BUY_HASH", hashCode());
        intent.putExtra("EXTRA_LONG_TICKET_ID", ticketId);
        activity.startActivity(intent);
    }

    /**
     * Success dialog; closing it by any means runs the dismiss handler, which resets the buy
     * button and notifies the stored listener.
     */
    private void showBuyDone(final ResourceDetailEntity resource, final View buyButton) {
        LayoutInflater inflater = activity.getLayoutInflater();

        View buyDoneView = inflater.inflate(R.layout.my_wallet_dialog_buy_done, null);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buyDoneView);

        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 40), LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        View confirmView = buyDoneView.findViewById(R.id.dialog_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A dismiss listener, not the confirm click, covers the back key and outside taps too, so
        // the listener runs however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // After release() the listener is null, so both the reset and the notification are
                // skipped.
                if (buyDoneListener != null) {
                    resetBuyButton(resource, buyButton);
                    buyDoneListener.onBuyDone(resource, buyButton);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, records a false paid state with PayApi for the resource and for
     * each unpaid member of an expansion package, then sends the buy request.
     */
    private void payResource(final ResourceDetailEntity resource, final View buyButton, final int payType,
            final int needPayMoney, final long ticketId) {
        long resourceId = resource.getId().longValue();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在解锁...");
        progressDialog.show();

        // Runs before the request so the resource and, below, every unpaid package member carry
        // the same false paid state while the purchase is in flight.
        PayApi.updatePaidState(MyApplication.getInstance().getUserId(), resourceId, 100, false);
        if (resource.isExpandPackage() && (resource instanceof ExpResourceDetailEntity)) {
            ExpResourceDetailEntity expResourceEntity = (ExpResourceDetailEntity) resource;
            if (expResourceEntity.unpaidResEntitys != null) {
                for (ResourceDetailEntity resourceEntity : expResourceEntity.unpaidResEntitys) {
                    PayApi.updatePaidState(MyApplication.getInstance().getUserId(), resourceEntity.getId().longValue(),
                            100, false);
                }
            }
        }
        // isCanceled always returns false, so the result is delivered even after the price dialog
        // has closed; the released flag decides how it is shown.
        final PayApi$PayApiListener<PayApi$BuyResourceResult> payApiListener = new PayApi$PayApiListener<PayApi$BuyResourceResult>() {

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void onError(int error, String msg, Object... userData) {
                // After release() the activity may be gone, so only an application-context toast
                // is shown.
                if (released) {
                    Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // 305: not enough coins, 300: price mismatch, 405: membership required
                    if (error == 305) {
                        // Not enough coins: the charge screen takes over, and success comes back
                        // through the observer, not this listener.
                        startCharge(resource, buyButton, needPayMoney, payType, ticketId);
                    } else if (error == 300) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Worked example: for a member-only resource the amount label holds text,
                        // so the caller's parse fails and the amount falls back to the VIP price
                        // of -1, making vipFrom 10 and logging the extra event.
                        int vipFrom = 1;
                        if (error == 405) {
                            if (needPayMoney == -1) {
                                vipFrom = 10;
                            }
                            Intent intent = new Intent(activity, VipPayNeedActivity.class);
                            intent.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                            activity.startActivity(intent);
                            StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:1", "");
                            if (vipFrom == 10) {
                                StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                            }
                        } else  {
                            showBuyError(error, msg);
                            StatisticsUtil.onEvent(
                                    activity.getApplicationContext(),
                                    "mywallet_resource_buy_error/@baseTypeId:" + resource.getBaseTypeId() + "@code:"
                                            + error + "@message:" + msg, "");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(PayApi$BuyResourceResult result, Object... userData) {
                // Normal-price buys with or without a coin card (types 0 and 3) and VIP-price buys
                // (types 1 and 4) log different events; resource-card buys (type 2) log none.
                switch (payType) {
                case 0:
                case 3:
                    StatisticsUtil.onEvent(activity.getApplicationContext(), "mywallet_resource_buy_done/@baseTypeId:"
                            + resource.getBaseTypeId(), "");
                    break;

                case 1:
                case 4:
                    StatisticsUtil
                            .onEvent(activity.getApplicationContext(), "vip_resource_success/@baseTypeId:" + resource.getBaseTypeId(), "");
                    break;

                default:
                    break;
                }
                if (released) {
                    Toast.makeText(MyApplication.getInstance(), "解锁成功", Toast.LENGTH_LONG).show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showBuyDone(resource, buyButton);
                }
            }
        };
        PayApi.buyResource(MyApplication.getInstance().getCookieParams(), resourceId, 100, payType, ticketId,
                payApiListener, MyApplication.getInstance().getUserId());
    }

    /**
     * Builds and shows the price dialog, starts the balance and card requests, and wires the buy
     * button to the normal or VIP path.
     */
    private void showBuyDialog(final ResourceDetailEntity resource, final View buyButton, final long ticketId,
            BuyDoneListener buyDoneListener) {
        final int needPayMoney = resource.payMoney;
        final int needVipPayMoney = resource.vipPayMoney;

        LayoutInflater inflater = activity.getLayoutInflater();

        View freeView = inflater.inflate(R.layout.my_wallet_dialog_buy_resources, null);

        // Skins use a 60dp margin and a square preview, others 40dp and a 12:7 ratio. Example:
        // 1080px screen at density 3 gives 1080 - 120 = 960px wide and a preview 960 / 1.7142857 =
        // 560px high.
        int marginX = McResourceBaseTypeEnums.Skin.getCode() == resource.getBaseTypeId() ? 60 : 40;
        final int dialogWidth = DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, marginX);
        final float previewRatio = McResourceBaseTypeEnums.Skin.getCode() == resource.getBaseTypeId() ? 1
                : 1.7142857f;

        View previewBarView = freeView.findViewById(R.id.bar_preview);
        LayoutParams previewParams = previewBarView.getLayoutParams();
        previewParams.height = (int) (dialogWidth / previewRatio);
        previewBarView.setLayoutParams(previewParams);

        String dialogTitle = resource.getTitle();
        String dialogType = (resource.getMcType() == null) ? "" : resource.getMcType().getTypeName();
        // Expansion packages show a member count in the title, the size of the unpaid list when
        // present, else refCount; for example three unpaid members give "Title (3个资源)".
        if (resource.isExpandPackage()) {
            int resCount = resource.refCount;

            if (resource instanceof ExpResourceDetailEntity) {
                ExpResourceDetailEntity expEntity = (ExpResourceDetailEntity) resource;

                if (expEntity.unpaidResEntitys != null) {
                    resCount = expEntity.unpaidResEntitys.size();
                }
            }
            dialogTitle = String.format("%s (%d个资源)", dialogTitle, resCount);
            dialogType = "拓展包";
        }
        ((TextView) freeView.findViewById(R.id.text_title)).setText(dialogTitle);
        ((TextView) freeView.findViewById(R.id.text_type)).setText(dialogType);

        String coverImage = resource.getCoverImage();
        ImageLoader.displayUrl(activity, coverImage, (ImageView) freeView.findViewById(R.id.image_cover));

        final View normalPriceView = freeView.findViewById(R.id.bar_price_normal);
        final View vipPriceView = freeView.findViewById(R.id.bar_price_vip);
        final View buyBarView = freeView.findViewById(R.id.bar_buy);
        final GridView cardGridView = (GridView) freeView.findViewById(R.id.grid_cards);

        final Dialog dialog = new Dialog(activity);

        // Single place that recomputes the card list, the amount, the balance colour and the buy
        // button label; every selection, balance and card event calls it again.
        final Runnable refreshCards = new Runnable() {

            @Override
            public void run() {
                // The filter threshold follows the price that is selected, so switching between
                // normal and VIP can change which coin cards appear.
                int needPayCubes = vipPriceView.isSelected() ? needVipPayMoney : needPayMoney;
                cardItems.clear();
                if (cardDetails != null) {
                    ApiVipCardListItem specifiedCard = null;
                    // Cards for this exact resource go to the front; coin cards are kept only if
                    // worth less than the price, so with a price of 50 a 30-coin card stays and a
                    // 50-coin card is dropped.
                    for (ApiVipCardListItem item : cardDetails.items) {
                        // The card named by ticketId is found whatever the filter says, so it is
                        // shown even when it would otherwise be left out.
                        if (ticketId > 0 && item.ticketEntityId == ticketId) {
                            specifiedCard = item;
                        }
                        if (item.isBuyResourceCard() && item.objectId == resource.getId().longValue()) {
                            cardItems.add(0, item);
                        } else if (item.isHebiCard() && item.hebi < needPayCubes) {
                            cardItems.add(item);
                        }
                    }
                    // Removing before inserting at 0 keeps the named card in the list exactly
                    // once; the selection is moved to it only when it was none, 0 or out of range.
                    if (specifiedCard != null) {
                        cardItems.remove(specifiedCard);
                        cardItems.add(0, specifiedCard);
                        if (selectedCardIndex <= 0 || selectedCardIndex >= cardItems.size()) {
                            selectedCardIndex = 0;
                        }
                    }
                }
                // The content bar is only ever made visible here, never hidden again.
                if (cardItems.size() > 0 || needVipPayMoney > 0) {
                    dialog.findViewById(R.id.bar_content).setVisibility(View.VISIBLE);
                }

                dialog.findViewById(R.id.bar_cards).setVisibility((cardItems.size() == 0) ? View.GONE : View.VISIBLE);
                ((BaseAdapter) cardGridView.getAdapter()).notifyDataSetChanged();


                // Worked example: VIP price 80 with a 30-coin card selected gives 50; a resource
                // card makes the amount 0.
                int payMoney = vipPriceView.isSelected() ? needVipPayMoney : needPayMoney;
                ApiVipCardListItem selectedItem = selectedCard();
                if (selectedItem != null) {
                    if (selectedItem.isBuyResourceCard()) {
                        payMoney = 0;
                    } else if (selectedItem.isHebiCard()) {
                        payMoney -= selectedItem.hebi;
                    }
                }

                boolean needCharge = false;
                TextView balanceView = (TextView) dialog.findViewById(R.id.text_hebi_balance);
                // The balance arrives as a tag from the balance listener; until then needCharge
                // stays false and the button offers immediate unlock.
                if (balanceView.getTag() != null) {
                    int balance = (Integer) balanceView.getTag();

                    String format = String.format("（余额：%d盒币）", balance);
                    SpannableStringBuilder span = new SpannableStringBuilder(format);
                    // The span runs from index 4 to length - 3 so only the number between the
                    // fixed prefix and suffix is coloured, brown when the balance covers the
                    // amount and orange when not.
                    span.setSpan(new ForegroundColorSpan(balance >= payMoney ? Color.parseColor("#b17d5a") : Color
                            .parseColor("#ff6113")), 4, format.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    balanceView.setText(span);

                    needCharge = balance < payMoney;
                }
                TextView buyButton = (TextView) dialog.findViewById(R.id.btn_buy);
                buyButton.setBackgroundResource(needCharge ? R.drawable.my_wallet_selector_btn_green_no_radius
                        : R.drawable.my_wallet_selector_btn_yellow_no_radius);
                buyButton.setText(needCharge ? "充值解锁" : "立即解锁");
                buyButton.setTag(needCharge);

                // Non-members with the VIP price selected get a purple renew or join label
                // instead, matching the routing in vipBuyRunnable.
                if (vipPriceView.isSelected() && !MyApplication.getInstance().isVip()) {
                    if (MyApplication.getInstance().wasVip()) {
                        buyButton.setBackgroundResource(R.drawable.my_wallet_selector_btn_purple_no_radius);
                        buyButton.setText("续费会员");
                    } else {
                        buyButton.setBackgroundResource(R.drawable.my_wallet_selector_btn_purple_no_radius);
                        buyButton.setText("开通会员");
                    }
                }

                ((TextView) buyBarView.findViewById(R.id.text_hebi_needed)).setText(String.valueOf(payMoney));

                // A member-only resource shows an icon and text instead of a number, so the buy
                // runnables fail to parse the label and fall back to the raw price.
                if (needPayMoney == 0 && needVipPayMoney == -1) {
                    final TextView buyAmountView = ((TextView) buyBarView.findViewById(R.id.text_hebi_needed));

                    Drawable vipIconDrawable = activity.getResources().getDrawable(R.drawable.vip_icon_small);
                    vipIconDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 20));
                    buyAmountView.setCompoundDrawables(vipIconDrawable, null, null, null);
                    buyAmountView.setText("会员免费下载");
                    ((TextView) dialog.findViewById(R.id.text_free_tip)).setText("会员专属");
                    ((TextView) dialog.findViewById(R.id.text_hebi_balance)).setVisibility(View.GONE);
                }

            }
        };

        // Normal price toggles only when a VIP price exists; each click sets the other option to
        // the opposite, so exactly one of the two stays selected.
        normalPriceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (needVipPayMoney > 0) {
                    v.setSelected(!v.isSelected());
                    vipPriceView.setSelected(!v.isSelected());
                    refreshCards.run();
                }
            }
        });
        // The VIP option toggles the same way; when hidden because the VIP price is 0 it cannot be
        // clicked.
        vipPriceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                normalPriceView.setSelected(!v.isSelected());

                refreshCards.run();
            }
        });

        // A normal price of 0 shows the free tip.
        if (needPayMoney == 0) {
            freeView.findViewById(R.id.text_free_tip).setVisibility(View.VISIBLE);
        }
        // A positive VIP price reveals the price chooser.
        if (needVipPayMoney > 0) {
            freeView.findViewById(R.id.bar_content).setVisibility(View.VISIBLE);
            freeView.findViewById(R.id.bar_prices).setVisibility(View.VISIBLE);
        }

        ((TextView) normalPriceView.findViewById(R.id.text_price)).setText(needPayMoney == 0 ? "限时免费" : String
                .format("%d", needPayMoney));
        ((TextView) vipPriceView.findViewById(R.id.text_price)).setText(needVipPayMoney == 0 ? "限时免费" : String
                .format("%d", needVipPayMoney));

        // A VIP price of 0 hides the VIP option.
        if (needVipPayMoney == 0) {
            vipPriceView.setVisibility(View.GONE);
        }
        // Member-only resources start on the VIP price, members start on a positive VIP price, and
        // everyone else starts on the normal price.
        if (needVipPayMoney == -1 && needPayMoney == 0) {
            vipPriceView.setSelected(true);
        } else if (needVipPayMoney > 0 && MyApplication.getInstance().isVip()) {
            vipPriceView.setSelected(true);
        } else {
            normalPriceView.setSelected(true);
        }

        // Android requires requestWindowFeature before setContentView, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(freeView);

        dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        freeView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // hebi balance
        PayApi$PayApiListener<PayApi$GetBalanceResult> balanceListener = new PayApi$PayApiListener<PayApi$GetBalanceResult>() {

            // Tied to the dialog being visible so a late balance result is dropped once the dialog
            // is closed.
            @Override
            public boolean isCanceled() {
                return !dialog.isShowing();
            }

            @Override
            public void onError(int error, String msg, Object... userData) {

            }

            @Override
            public void onSuccess(PayApi$GetBalanceResult result, Object... userData) {
                TextView balanceView = (TextView) dialog.findViewById(R.id.text_hebi_balance);
                // The tag is the only place the balance is kept; refreshCards reads it back.
                balanceView.setTag(result.balance);
                refreshCards.run();
            }
        };
        PayApi.fetchBalance(MyApplication.getInstance().getCookieParams(), balanceListener);

        // hebi cards
        cardDetails = null;
        // Clearing card state for each new dialog keeps cards and the selection from an earlier
        // dialog out of this one.
        cardItems.clear();
        selectedCardIndex = -1;
        // The radio state in each row is drawn from selectedCardIndex, not from the grid's own
        // checked position.
        cardGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected card again clears the selection, for example position 2
                // tapped twice gives 2 and then -1.
                selectedCardIndex = (selectedCardIndex == position) ? -1 : position;
                ((BaseAdapter) cardGridView.getAdapter()).notifyDataSetChanged();
                refreshCards.run();
            }
        });
        cardGridView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return cardItems.size();
            }

            @Override
            public Object getItem(int position) {
                // Guards the bounds because the list can shrink during a refresh.
                return position < getCount() ? cardItems.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep the 40dp height set when first inflated.
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.my_wallet_list_item_card, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                            activity, 40)));
                }
                ApiVipCardListItem item = cardItems.get(position);
                ((TextView) convertView.findViewById(R.id.text_title)).setText(item.name);
                ((RadioButton) convertView.findViewById(R.id.radio_card)).setChecked(selectedCardIndex == position);
                return convertView;
            }
        });

        // Cards are requested only when the normal price is positive, so free and member-only
        // resources show no cards.
        if (needPayMoney > 0) {
            VipApi.VipApiListener<VipApi.GetCardDetailsResult> vipListener = new VipApi.VipApiListener<VipApi.GetCardDetailsResult>() {

                @Override
                public boolean isCanceled() {
                    return !dialog.isShowing();
                }

                @Override
                public void onError(int error, String msg, Object... userData) {
                    // A failed card request only toasts; the dialog stays usable without cards.
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(VipApi.GetCardDetailsResult result, Object... userData) {
                    cardDetails = result;
                    refreshCards.run();
                }
            };

            VipApi.getCardDetails(MyApplication.getInstance().getCookieParams(), 101, 0, 0, 3, 1, vipListener);
        }

        // Normal-price buy: sends the amount last shown on the label, so any card discount is
        // included, falling back to the raw price if the label is not a number. Type is 0 with no
        // card, 2 with a resource card and 3 with a coin card.
        final Runnable buyRunnable = new Runnable() {

            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                int hebi = needPayMoney;
                try {
                    hebi = Integer.valueOf(((TextView) buyBarView.findViewById(R.id.text_hebi_needed)).getText()
                            .toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                int payType = 0;
                long ticketId = 0;
                ApiVipCardListItem item = selectedCard();
                if (item != null) {
                    ticketId = item.ticketEntityId;
                    if (item.isBuyResourceCard()) {
                        payType = 2;
                    } else {
                        payType = 3;
                    }
                }
                Log.d("Wallet", "MyWalletBuyController normal buy ticket id:" + ticketId + ", card:" + item
                        + ", payType:" + payType);

                payResource(resource, buyButton, payType, hebi, ticketId);
                StatisticsUtil.onEvent(
                        activity.getApplicationContext(),
                        "mywallet_resource_buy_click/@baseTypeId:" + resource.getBaseTypeId(),
                        "");
            }

        };

        // VIP-price buy: members pay with types 1, 2 or 4 the same way, a former member is sent to
        // the payment screen with the keep flag, and anyone else to it without.
        final Runnable vipBuyRunnable = new Runnable() {

            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                int vipFrom = 1;
                if (needVipPayMoney == -1) {
                    vipFrom = 10;
                }

                if (MyApplication.getInstance().isVip()) {

                    int hebi = needVipPayMoney;
                    try {
                        hebi = Integer.valueOf(((TextView) buyBarView.findViewById(R.id.text_hebi_needed)).getText()
                                .toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    long ticketId = 0;
                    int payType = 1;
                    ApiVipCardListItem item = selectedCard();
                    if (item != null) {
                        ticketId = item.ticketEntityId;
                        if (item.isBuyResourceCard()) {
                            payType = 2;
                        } else {
                            payType = 4;
                        }
                    }
                    Log.d("Wallet", "MyWalletBuyController vip buy ticket id:" + ticketId + ", card:" + item
                            + ", payType:" + payType);

                    payResource(resource, buyButton, payType, hebi, ticketId);
                    StatisticsUtil.onEvent(
                            activity.getApplicationContext(),
                            "vip_resource_click/@baseTypeId:" + resource.getBaseTypeId(), "");
                } else if (MyApplication.getInstance().wasVip()) {
                    Intent intent = new Intent(activity, VipPayActivity.class);
                    intent.putExtra("EXTRA_BOOL_KEEP_VIP", true);
                    intent.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                    activity.startActivity(intent);
                    StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:1", "");
                    if (vipFrom == 10) {
                        StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                    }
                } else {
                    Intent intent = new Intent(activity, VipPayActivity.class);
                    intent.putExtra("EXTRA_INT_VIP_FROM", vipFrom);
                    activity.startActivity(intent);
                    StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_resource_click/@type:0", "");
                    if (vipFrom == 10) {
                        StatisticsUtil.onEvent(activity.getApplicationContext(), "vip_from_vip_resource_click/@type:1", "");
                    }
                }
            }
        };

        // The selected price option decides which path runs, matching the label refreshCards set.
        freeView.findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vipPriceView.isSelected()) {
                    vipBuyRunnable.run();
                } else {
                    buyRunnable.run();
                }
            }
        });

        // Stored only now, so a second dialog replaces the listener of the first.
        this.buyDoneListener = buyDoneListener;

        // First refresh runs before any network result, so the prices and button show at once,
        // then update as balance and cards arrive.
        refreshCards.run();
    }

    /**
     * Returns null for -1 and for an index that points past the rebuilt list.
     */
    private ApiVipCardListItem selectedCard() {
        return selectedCardIndex >= 0 && selectedCardIndex < cardItems.size() ? cardItems.get(selectedCardIndex)
                : null;
    }

    /**
     * Checks the pay status once a second while it is 0 or 1; status 2 toasts that the resource is
     * already unlocked, and status 3 opens the buy flow. Either ending sets buyPending so polling
     * stops.
     */
    private void pollBuyStatus(final ResourceDetailEntity resource, final View buyButton, final long ticketId,
            final BuyDoneListener withListener) {
        if (released || buyPending) {
            return;
        }
        int buyStatus = PayApi.queryPayStatus(MyApplication.getInstance().getUserId(), MyApplication.getInstance().getCookieParams(),
                resource.getId().longValue(), 100, true);
        switch (buyStatus) {
        case 0:
        case 1:
            // The delayed run checks the flags again because release() or a finished poll may have
            // happened during the one-second wait.
            MyApplication.getInstance().getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!released && !buyPending) {
                        pollBuyStatus(resource, buyButton, ticketId, withListener);
                    }
                }
            }, 1000);
            break;
        case 2:
            buyPending = true;
            Toast.makeText(activity, "你已解锁该资源", Toast.LENGTH_SHORT).show();
            break;
        case 3:
            buyPending = true;
            buyResource(resource, buyButton, ticketId, withListener);
            break;
        }
    }

    // ======================================= golbal ==========================================
    public void registerObserver() {
        // Needed before a charge-screen purchase can come back here through onPayApiSuccess.
        PayApi.addObserver(this);
    }

    public void setPaidCallback(BuyPaidCallback paidCallback) {
        this.paidCallback = paidCallback;
    }

    /**
     * Entry point for a purchase: logged-out users go to login, others see the tip if needed, and
     * the dialog opens only after the detail request calls back and the controller is still live.
     */
    public void buyResource(final ResourceDetailEntity resource, final View buyButton, final long ticketId,
            final BuyDoneListener withListener) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(activity, "购买资源");
            return;
        }

        PayController.showNetEaseTipIfNeeded(activity, 1, new Runnable() {

            @Override
            public void run() {
                AppHelper2.requestDetail(activity, resource.getId().longValue(), false,
                        new ResultCallback() {

                            @Override
                            public void onEvent(long id, Map<String, String> rst) {
                                if (!released) {
                                    showBuyDialog(resource, buyButton, ticketId, withListener);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Swaps in the overlay button and price label for a resource that needs buying (encrypt type
     * 2, not a package) and sets them from its prices and pay status; otherwise restores the
     * originals. Returns whether a purchase is still needed.
     */
    public boolean updateBuyButton(final ResourceDetailEntity resource, final View buyButton,
            final View textPrice, final View priceBar, final boolean smallButton, final long ticketId,
            final BuyDoneListener withListener) {
        boolean isNeedBuy = false;
        // Defaults to 3 so logged-out users see an enabled button; only logged-in users are
        // queried.
        int buyStatus = 3;
        View firstChild = (View) buyButton.getTag(R.id.tag_buy_button);
        View priceAmount = null;
        if (textPrice != null) {
            priceAmount = (View) textPrice.getTag(R.id.tag_buy_button);
        }
        if (resource != null && !resource.isExpandPackage()) {
            if (resource.getEncryptType() == 2) {
                isNeedBuy = true;
                if (textPrice != null) {
                    if (smallButton && textPrice instanceof TextView) {
                        ((TextView) textPrice).setText("88.88MB");
                    }
                    textPrice.setVisibility(View.INVISIBLE);

                    // price + hebi
                    if (priceAmount == null) {
                        // The inflated amount view takes the label's layout params and parent, and
                        // is kept in the label's tag so later calls reuse it instead of adding
                        // another.
                        LayoutInflater inflater = activity.getLayoutInflater();
                        priceAmount = inflater.inflate(R.layout.my_wallet_buy_amount, null);
                        if (smallButton) {
                            textPrice.getLayoutParams().height = DensityUtil.dip2px(activity, 16);
                        }
                        priceAmount.setLayoutParams(textPrice.getLayoutParams());
                        ViewGroup parent = (ViewGroup) textPrice.getParent();
                        parent.addView(priceAmount);
                        textPrice.setTag(R.id.tag_buy_button, priceAmount);
                    }
                }

                // The overlay button is inflated once per button and kept in the tag; repeated
                // calls, such as from list rebinding, reuse it.
                if (firstChild == null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    firstChild = inflater.inflate(R.layout.my_wallet_buy_button, null);
                    ((ProgressBar) firstChild.findViewById(R.id.progress))
                    .getIndeterminateDrawable()
                    .setColorFilter(activity.getResources().getColor(R.color.my_wallet_bar_background),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    // Sharing the original button's layout params places the overlay in the same
                    // spot while the original is made invisible.
                    firstChild.setLayoutParams(buyButton.getLayoutParams());
                    ViewGroup parent = (ViewGroup) buyButton.getParent();
                    parent.addView(firstChild);
                    buyButton.setTag(R.id.tag_buy_button, firstChild);
                }

                if (smallButton) {
                    ((TextView) firstChild.findViewById(R.id.text_buy)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }

                // The click listener is set again on each call so it captures the current
                // resource, ticket and listener.
                firstChild.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        buyResource(resource, buyButton, ticketId, withListener);
                    }
                });
                // Member-only (price 0 and VIP -1), free (price 0) and paid (price above 0) cases
                // each set their own label; the coin count shows only on large buttons.
                if (resource.payMoney == 0 && resource.vipPayMoney == -1) {
                    // VIP resource
                    buyButton.setVisibility(View.INVISIBLE);
                    ((TextView) firstChild.findViewById(R.id.text_buy)).setText(smallButton ? "解锁" : "会员专属");
                    firstChild.findViewById(R.id.text_charge).setVisibility(View.GONE);

                    if (priceAmount != null) {
                        priceAmount.findViewById(R.id.image_amount).setVisibility(View.GONE);
                        ((TextView) priceAmount.findViewById(R.id.text_amount)).setText("会员专属");
                    }
                } else if (resource.payMoney == 0) {
                    // free resource
                    buyButton.setVisibility(View.INVISIBLE);
                    ((TextView) firstChild.findViewById(R.id.text_buy)).setText(smallButton ? "解锁" : "限时免费");
                    firstChild.findViewById(R.id.text_charge).setVisibility(View.GONE);

                    if (priceAmount != null) {
                        priceAmount.findViewById(R.id.image_amount).setVisibility(View.GONE);
                        ((TextView) priceAmount.findViewById(R.id.text_amount)).setText("限时免费");
                    }
                } else if (resource.payMoney > 0) {
                    buyButton.setVisibility(View.INVISIBLE);
                    ((TextView) firstChild.findViewById(R.id.text_buy)).setText("解锁");
                    ((TextView) firstChild.findViewById(R.id.text_charge)).setText(String.valueOf(resource.payMoney));
                    firstChild.findViewById(R.id.text_charge).setVisibility(smallButton ? View.GONE : View.VISIBLE);

                    if (priceAmount != null) {
                        priceAmount.findViewById(R.id.image_amount).setVisibility(View.VISIBLE);
                        ((TextView) priceAmount.findViewById(R.id.text_amount)).setText(String.format("%d",
                                resource.payMoney));
                    }
                }
                // The last argument is true only for large buttons.
                if (MyApplication.getInstance().isLoggedIn()) {
                    buyStatus = PayApi.queryPayStatus(MyApplication.getInstance().getUserId(), MyApplication.getInstance().getCookieParams(), resource.getId()
                            .longValue(), 100, !smallButton);
                }
                // Status 2 marks the price "已解锁" and the overlay is removed below; 3 enables the
                // button; any other status disables it and shows the spinner.
                if (buyStatus == 2) {
                    if (priceAmount != null) {
                        priceAmount.findViewById(R.id.image_amount).setVisibility(View.GONE);
                        ((TextView) priceAmount.findViewById(R.id.text_amount)).setText("已解锁");
                    }
                } else if (buyStatus == 3) {
                    firstChild.setEnabled(true);
                    firstChild.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
                    firstChild.findViewById(R.id.bar_buy).setVisibility(View.VISIBLE);
                } else {
                    firstChild.setEnabled(false);
                    firstChild.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    firstChild.findViewById(R.id.bar_buy).setVisibility(View.INVISIBLE);
                }
            }
        }
        // The price bar is visible when nothing needs buying, otherwise hidden, invisible for
        // small buttons so layout space is kept.
        priceBar.setVisibility(!isNeedBuy ? View.VISIBLE : (smallButton ? View.INVISIBLE : View.GONE));
        if (!isNeedBuy) {
            if (textPrice != null) {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setTag(R.id.tag_buy_button, null);
            }
            // priceAmount can only come from textPrice's tag, so textPrice is non-null here.
            if (priceAmount != null) {
                ViewGroup parent = (ViewGroup) textPrice.getParent();
                parent.removeView(priceAmount);
            }
        }
        // Not needing a purchase, or status 2, puts the original button back and detaches the
        // overlay.
        if (!isNeedBuy || buyStatus == 2) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setTag(R.id.tag_buy_button, null);
            if (firstChild != null) {
                ViewGroup parent = (ViewGroup) buyButton.getParent();
                parent.removeView(firstChild);
            }
        }
        // Only large buttons with a ticket start polling, so list rows never poll.
        if (isNeedBuy && !smallButton) {
            if (ticketId > 0) {
                pollBuyStatus(resource, buyButton, ticketId, withListener);
            }
        }
        // Worked example: encrypt type 2 with a logged-out user keeps status 3 and returns true; a
        // status of 2 returns false.
        return isNeedBuy && buyStatus != 2;
    }

    public boolean updateBuyButton(final ResourceDetailEntity resource, final View buyButton, View textPrice,
            View priceBar, boolean smallButton, final BuyDoneListener withListener) {
        // Passes ticket 0, so this form never starts polling.
        return updateBuyButton(resource, buyButton, textPrice, priceBar, smallButton, 0, withListener);
    }

    public void release() {
        // After this, callbacks show toasts only, and the success dialog's dismiss no longer
        // resets the button, since the listener is null.
        PayApi.removeObserver(this);
        paidCallback = null;
        buyDoneListener = null;
        released = true;
    }

    // ======================================= PayApiObserver ==========================================
    @Override
    public void onPayApiError(PayApi$PayApiWhich which, int error, String msg) {
        // Every PayApi error reported to observers is toasted, whatever the request.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        // Check-paid and resource-paid successes both fire the same callback; balance results are
        // ignored.
        if (which == PayApi$PayApiWhich.ePayApiCheckPaid) {
            if (paidCallback != null) {
                paidCallback.onPaid();
            }
        } else if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            // balance updates need no handling here
        } else if (which == PayApi$PayApiWhich.ePayApiChargeAndPay) {
            PayApi$ChargeAndPayResult chargeResult = (PayApi$ChargeAndPayResult) result;
            // Both the object id and this controller's hash must match, so a charge started by
            // another controller does not open a dialog here.
            if (pendingResource != null && chargeResult.objectId == pendingResource.getId().longValue()
                    && chargeResult.buyHash == this.hashCode()) {
                showBuyDone(pendingResource, pendingView);
            }
        } else if (which == PayApi$PayApiWhich.ePayApiResourcePaid) {
            if (paidCallback != null) {
                paidCallback.onPaid();
            }
        }
    }

}
