/*
 * Lets a logged-in user buy or renew a VIP membership, paying either from the in-app hebi balance
 * or through an external channel supplied by a PayController. Startup runs as a chain: after an
 * optional VIP-state refresh, initContent builds the grids and asks the controller for channels.
 * onChannelsLoaded then requests products and the balance, and onProductsLoaded preselects the
 * first product. The chosen channel, product and discount ticket live in fields that both the pay
 * path and refreshSummary read, and each change to them redraws the summary. The controller
 * reports progress, failure or a finished order through the PayCallback methods; a finished order
 * opens the done screen and logs analytics.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.duowan.groundhog.mctools.activity.pay.BasePayActivity;
import com.duowan.groundhog.mctools.activity.pay.PayCallback;
import com.duowan.groundhog.mctools.activity.pay.PayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.vip.ApiVipCardDetailsItem;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.ArrayList;
import java.util.List;
import com.selbezo.netapi.PayApi$BuyVipResult;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.netapi.PayApi$Product;

/**
 * Acts as its own PayCallback: the controller built in onCreate reads the current choice through
 * getSelectedChannel, getSelectedProduct, getPayType, getProductId and getDiscount, and reports
 * back through the on* methods.
 */
public class VipPayActivity extends BasePayActivity implements PayCallback {

    private TextView payButton;

    private RelativeLayout hebiChannelBar;
    private GridView productGrid;
    /**
     * True when renewing an existing membership rather than joining; it picks the title, hides the
     * logo, selects pay type 3 instead of 2 and is forwarded to the done screen.
     */
    private boolean keepVip;

    private PayController payPresenter;

    /**
     * Index into payPresenter.getChannels(); any negative value means the hebi-balance bar is
     * chosen. It starts at 0, so the first external channel is preselected before the user taps
     * anything.
     */
    private int selectedChannel = 0;
    /**
     * Index into payPresenter.getProducts(), or -1 while none is chosen; onProductsLoaded moves it
     * to 0.
     */
    private int selectedProduct = -1;

    private VipApi.GetCardDetailsResult cardDetailsResult;
    /**
     * Index 0 always holds noTicketItem, so the list has more than one entry only when a usable
     * ticket exists.
     */
    private List<ApiVipCardDetailsItem> ticketItems;
    private ApiVipCardDetailsItem noTicketItem;
    /**
     * Null means no usable ticket was found; noTicketItem means the user explicitly declined one,
     * which freezes updateSelectedTicket.
     */
    private ApiVipCardDetailsItem selectedTicket;

    private GridView channelGrid;

    /**
     * Filled only by the ePayApiGetBalance reply; until then it is 0, so the hebi path fails the
     * balance check for any product that costs something.
     */
    private int hebiBalance;
    private TextView rmbText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bails out before setContentView and before payPresenter is created, so onDestroy and
        // onBackPressed must tolerate a null presenter.
        if (!MyApplication.getInstance().isLoggedIn()) {
            ToastUtil.showToast(MyApplication.getInstance(), "请先登录");
            finish();
            return;
        }
        setContentView(R.layout.vip_pay_activity);

        keepVip = getIntent().getBooleanExtra("EXTRA_BOOL_KEEP_VIP", false);
        payPresenter = new PayController(this, this);
        payPresenter.setupListeners();

        // When the caller already marks this as a renewal, the VIP-state refresh is skipped;
        // otherwise the refreshed state decides keepVip, and a failed refresh leaves it false so
        // the join flow is shown.
        if (keepVip) {
            initContent();
        } else {
            VipStateActivity.refreshVipState(true, new VipStateActivity.RefreshCallback() {
                @Override
                public void onRefreshed() {
                    // The refresh may answer after the user has left, so views of a finishing
                    // activity are not touched.
                    if (isFinishing()) {
                        return;
                    }
                    keepVip = MyApplication.getInstance().isVip();
                    initContent();
                }

                @Override
                public void onRefreshFailed() {
                    if (isFinishing()) {
                        return;
                    }
                    initContent();
                }
            });
        }
    }

    private void initContent() {
        // Views are built only after keepVip is settled so the title and logo match it; channel
        // loading comes last because onChannelsLoaded needs the grids and the hebi bar to exist.
        findViewById(R.id.bar_loading).setVisibility(View.GONE);
        initViews();
        payPresenter.loadChannels();
    }

    private void initViews() {
        setActionBarTitle(keepVip ? "会员续费" : "加入会员");

        rmbText = (TextView) findViewById(R.id.text_rmb_needed);
        payButton = (TextView) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        productGrid = (GridView) findViewById(R.id.grid_products);
        // Single-choice mode lets setItemChecked mark the chosen cell; selectProduct keeps this in
        // step with selectedProduct.
        productGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProduct(position);
            }
        });
        productGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Products arrive asynchronously, so a null list renders as an empty grid until
                // onProductsLoaded calls notifyDataSetChanged.
                List products = payPresenter.getProducts();
                return products == null ? 0 : products.size();
            }

            class ProductViewHolder {
                TextView titleView;
                TextView priceView;
                TextView briefView;
                TextView tipView;
            }

            // Selection is tracked purely by position through selectedProduct, not through item
            // objects or ids.
            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.my_wallet_list_item_vip_product, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            DensityUtil.dpToPx(VipPayActivity.this, 75)));
                    ProductViewHolder holder = new ProductViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                    holder.priceView = (TextView) convertView.findViewById(R.id.text_price);
                    holder.briefView = (TextView) convertView.findViewById(R.id.text_brief);
                    holder.tipView = (TextView) convertView.findViewById(R.id.text_tip);
                    convertView.setTag(holder);
                }
                // format() yields a VipProduct carrying the display fields used below; the cast
                // requires the controller's products to format to that type.
                VipApi.VipProduct product = (VipApi.VipProduct) ((PayApi$Product) payPresenter.getProducts()
                        .get(position)).format();
                product.name = product.title;

                ProductViewHolder holder = (ProductViewHolder) convertView.getTag();
                holder.titleView.setText(product.title);
                // The selected flag is recomputed on every bind because cells are recycled, so a
                // reused view never keeps an old highlight.
                holder.titleView.setSelected(selectedProduct == position);

                holder.priceView.setText(String.format("%d盒币", product.hebi));
                holder.priceView.setSelected(selectedProduct == position);

                holder.briefView.setText(product.formattedDescn);
                holder.briefView.setSelected(selectedProduct == position);

                // INVISIBLE rather than GONE keeps the tag's space reserved, so cells with and
                // without a tag keep the same layout.
                holder.tipView.setVisibility(product.formattedTag == null ? View.INVISIBLE : View.VISIBLE);
                holder.tipView.setText(product.formattedTag);
                return convertView;
            }
        });

        channelGrid = (GridView) findViewById(R.id.list_channels);
        channelGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectChannel(position);
            }
        });
        // The adapter comes from the controller, so selectChannel only needs to notify it to
        // redraw the choice.
        channelGrid.setAdapter(payPresenter.getChannelAdapter());

        findViewById(R.id.bar_tickets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one entry means at least one real ticket besides the no-ticket
                // placeholder.
                if (ticketItems.size() > 1) {
                    showTicketPopup();
                } else {
                    Toast.makeText(VipPayActivity.this, "暂无可用抵扣券", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The list is seeded with the placeholder before card details load, so the popup and the
        // first-entry rule hold even if the request fails.
        ticketItems = new ArrayList<ApiVipCardDetailsItem>();
        noTicketItem = new ApiVipCardDetailsItem();
        noTicketItem.name = "不使用抵扣券";
        ticketItems.add(noTicketItem);
        loadCardDetails();

        hebiChannelBar = (RelativeLayout) findViewById(R.id.hebi_channel_bar);
        hebiChannelBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 selects the hebi balance; see selectedChannel.
                selectChannel(-1);
            }
        });

        if (keepVip) {
            findViewById(R.id.image_vip_logo).setVisibility(View.GONE);
            findViewById(R.id.text_products).setVisibility(View.VISIBLE);
        }
    }

    private void pay() {
        // A negative channel means paying with the hebi balance
        if (selectedChannel < 0) {
            // The progress dialog doubles as the cancel flag: isCanceled reports true once it is
            // no longer showing.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("正在支付...");
            progressDialog.show();
            // Buys directly against the hebi balance, sending the selected product, its type and
            // the chosen ticket id, which is 0 when there is no ticket.
            PayApi.buyVip(MyApplication.getInstance().getCookieParams(), getProductId(), getProductType(), 0,
                    getTicketId(), new PayApi$PayApiListener() {
                        @Override
                        public void onSuccess(Object result, Object[] extra) {
                            onBuySuccess((PayApi$BuyVipResult) result, extra);
                        }

                        public void onBuySuccess(PayApi$BuyVipResult result, Object... extra) {
                            progressDialog.dismiss();
                            // A null result is dropped after closing the dialog; a non-null one
                            // goes to onOrderFinished, which reads result.item, so that must be
                            // set.
                            if (result != null) {
                                onOrderFinished(null, getProductId(), getProductType(), result);
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg, Object... extra) {
                            progressDialog.dismiss();
                            Toast.makeText(VipPayActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public boolean isCanceled() {
                            return !progressDialog.isShowing();
                        }
                    });
        } else {
            List<PayChannel> channels = payPresenter.getChannels();
            List<PayChannel> directChannels = payPresenter.getDirectChannels();
            // A channel whose id is -1 acts as a group: when direct channels exist, the controller
            // shows them in a popup instead of paying; otherwise it is paid like any other
            // channel.
            if (channels.get(selectedChannel).getId() == -1 && directChannels.size() > 0) {
                payPresenter.showChannelPopup(directChannels);
            } else {
                // pay2 receives the ticket's hebi as the discount; the controller reads the rest
                // of the order through the PayCallback getters.
                payPresenter.pay2(channels.get(selectedChannel), getSelectedProduct(), getDiscount());
            }
        }
    }

    private void selectChannel(int position) {
        // Repeated taps on the current choice are ignored, so the adapter and summary refresh only
        // on real changes.
        if (selectedChannel != position) {
            selectedChannel = position;
            ((BaseAdapter) channelGrid.getAdapter()).notifyDataSetChanged();
            // The hebi radio button sits outside the grid, so it is checked and unchecked by hand
            // to mirror whether the hebi path is chosen.
            if (position >= 0) {
                ((RadioButton) hebiChannelBar.findViewById(R.id.radio_channel)).setChecked(false);
                // Channels with a negative id get a label asking for a scan method, matching the
                // popup that pay() opens for id -1.
                if (payPresenter.getChannels().get(selectedChannel).getId() < 0) {
                    payButton.setText("选择扫码方式");
                } else {
                    payButton.setText("立即支付");
                }
            } else {
                ((RadioButton) hebiChannelBar.findViewById(R.id.radio_channel)).setChecked(true);
                payButton.setText("立即支付");
            }
            // Switching between hebi and an external channel changes both the formatted amount and
            // whether the balance check applies.
            refreshSummary();
        }
    }

    private void loadCardDetails() {
        // Fetches the card details that updateSelectedTicket filters into hebi tickets.
        VipApi.getCardDetails(MyApplication.getInstance().getCookieParams(), 101, 0, 0, 3, 1,
                new VipApi.VipApiListener() {
                    @Override
                    public void onSuccess(VipApi.VipApiResult result, Object[] extra) {
                        handleCardDetails((VipApi.GetCardDetailsResult) result, extra);
                    }

                    public void handleCardDetails(VipApi.GetCardDetailsResult result, Object... extra) {
                        if (isFinishing()) {
                            return;
                        }
                        // A missing reply or item list leaves ticketItems with only the
                        // placeholder, so the ticket bar reports none available.
                        if (result == null || result.items == null) {
                            return;
                        }
                        cardDetailsResult = result;
                        // Ticket choice depends on the current product; if products have not
                        // loaded yet, updateSelectedTicket returns early and selectProduct runs it
                        // again later.
                        updateSelectedTicket();
                        refreshSummary();
                    }

                    // Errors are ignored; the screen carries on without tickets.
                    @Override
                    public void onError(int errCode, String errMsg, Object... extra) {
                    }

                    @Override
                    public boolean isCanceled() {
                        return isFinishing();
                    }
                });
    }

    public void showTicketPopup() {
        // Shows every entry of ticketItems, placeholder first, in a bottom popup as wide as the
        // root view.
        ListView listView = new ListView(this);
        listView.setDivider(new ColorDrawable(Color.parseColor("#e8dbbb")));
        listView.setDividerHeight(DensityUtil.dpToPx(this, 1));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ticketItems.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(VipPayActivity.this);
                    textView.setTextColor(getResources().getColor(R.color.my_wallet_brown));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            DensityUtil.dpToPx(VipPayActivity.this, 50)));
                }
                textView.setText(ticketItems.get(position).name);
                return textView;
            }
        });
        View rootView = findViewById(R.id.root_view);
        int width = rootView.getMeasuredWidth();
        // Height fits all rows exactly: n rows of 50dp plus n-1 one-dp dividers, e.g. three
        // entries give 150dp + 2dp.
        int height = ticketItems.size() * DensityUtil.dpToPx(this, 50)
                + (ticketItems.size() - 1) * DensityUtil.dpToPx(this, 1);
        final PopupWindow popupWindow = new PopupWindow(listView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_color)));
        // Focusable plus outside-touchable with a background set lets a tap outside or the back
        // key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        PayController.dimBehind(popupWindow);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Choosing the placeholder stores noTicketItem itself, which stops
                // updateSelectedTicket from overriding the choice later.
                selectedTicket = ticketItems.get(position);
                refreshSummary();
            }
        });
    }

    // Rebuilds the list of hebi tickets cheaper than the selected product and preselects the largest one
    private void updateSelectedTicket() {
        // Without a product there is no price to compare against, so the list is left unchanged.
        if (getSelectedProduct() == null) {
            return;
        }
        // Once the user has declined a ticket, the list and the choice stay fixed even when the
        // product changes.
        if (selectedTicket == noTicketItem) {
            return;
        }
        int productHebi = getSelectedProduct().hebi;
        ApiVipCardDetailsItem one = null;
        ticketItems.clear();
        ticketItems.add(noTicketItem);
        if (cardDetailsResult != null && cardDetailsResult.items != null) {
            for (ApiVipCardDetailsItem iter : cardDetailsResult.items) {
                // Only hebi cards strictly cheaper than the product qualify, and the largest wins:
                // for a 300-hebi product, cards of 100, 250 and 300 give the list [placeholder,
                // 100, 250] and select 250.
                if (iter.isHebiCard() && iter.hebi < productHebi) {
                    ticketItems.add(iter);
                    if (one == null || iter.hebi > one.hebi) {
                        one = iter;
                    }
                }
            }
        }
        // If nothing qualifies this sets null, not the placeholder, so the summary shows that no
        // ticket is available and getDiscount returns 0.
        selectedTicket = one;
    }

    private void selectProduct(int position) {
        // Keeps the grid's checked state and selectedProduct in step; a position of -1 only clears
        // the old check.
        if (selectedProduct != position) {
            if (selectedProduct >= 0) {
                productGrid.setItemChecked(selectedProduct, false);
            }
            if (position >= 0) {
                productGrid.setItemChecked(position, true);
            }
            selectedProduct = position;
            ((BaseAdapter) productGrid.getAdapter()).notifyDataSetChanged();
            // The ticket depends on the product price, so it is recomputed before the summary is
            // redrawn.
            updateSelectedTicket();
            refreshSummary();
        }
    }

    private void refreshSummary() {
        // hebiChannelBar is assigned in initViews after rmbText, so this guard also keeps rmbText
        // from being touched before the views exist.
        if (hebiChannelBar != null) {
            TextView summaryText = (TextView) hebiChannelBar.findViewById(R.id.text_summary);
            String msg = String.format("账户余额%d盒币", hebiBalance);
            PayApi$Product product = getSelectedProduct();
            if (product != null) {
                int ticketHebi = selectedTicket == null ? 0 : selectedTicket.hebi;
                // Amount still due after the ticket, e.g. a 300-hebi product with a 100-hebi
                // ticket needs 200.
                int hebiQuantity = product.hebi - ticketHebi;
                // The second argument tells the controller whether the hebi path is chosen when
                // formatting the amount.
                rmbText.setText(payPresenter.formatAmount(hebiQuantity, selectedChannel < 0));

                // The button is re-enabled on every refresh and disabled again only if the balance
                // check below fails.
                payButton.setEnabled(true);
                // Only the hebi path checks the balance: with 150 hebi and 200 due, the button is
                // disabled and the shortage text is shown.
                if (selectedChannel < 0 && hebiBalance < hebiQuantity) {
                    msg = String.format("账户余额%d盒币，余额不足，请选择其他方式", hebiBalance);
                    payButton.setEnabled(false);
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            // The span starts after the four-character prefix and ends at the first unit, so only
            // the balance number is colored; for a balance of 120 it covers indexes 4 to 7, the
            // digits.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6715")),
                    4, msg.indexOf("盒币"), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            summaryText.setText(builder);

            ((TextView) findViewById(R.id.text_selected_ticket))
                    .setText(selectedTicket == null ? "无可用抵扣券" : selectedTicket.name);
        }
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        if (isFinishing()) {
            return;
        }
        // Only the balance reply is handled here; other results are ignored by this screen.
        if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            hebiBalance = ((PayApi$GetBalanceResult) result).balance;
            refreshSummary();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate ended early for a logged-out user.
        if (payPresenter != null) {
            payPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onChannelsLoaded(List<PayChannel> channels, List<PayChannel> directChannels) {
        // Channels can only be shown once initViews has built the grid.
        if (channelGrid == null) {
            return;
        }
        // A null list only hides the spinner; products and the balance are then never requested.
        if (channels == null) {
            findViewById(R.id.progress_channels).setVisibility(View.GONE);
        } else {
            findViewById(R.id.progress_channels).setVisibility(View.GONE);

            // One extra cell, laid out in two columns
            List<PayChannel> channelList = payPresenter.getChannels();
            int count = channelList == null ? 0 : channelList.size();
            count++;

            // Two cells per row at 44dp with 1dp gaps; e.g. three channels plus the extra cell
            // make 4, giving two rows: 88dp + 1dp.
            int height = DensityUtil.dpToPx(this, 44) * (count / 2);
            height += Math.max((count / 2) - 1, 0) * DensityUtil.dpToPx(this, 1);
            ViewGroup.LayoutParams layoutParams = channelGrid.getLayoutParams();
            layoutParams.height = height;
            channelGrid.setLayoutParams(layoutParams);
            if (channelGrid.getAdapter() != null) {
                ((BaseAdapter) channelGrid.getAdapter()).notifyDataSetChanged();
            }
            // The hebi bar appears only once channels are known, alongside the product and balance
            // requests that follow.
            hebiChannelBar.setVisibility(View.VISIBLE);

            payPresenter.loadProducts();

            PayApi.getBalance(MyApplication.getInstance().getCookieParams());
        }
    }

    @Override
    public PayChannel getSelectedChannel() {
        // Null tells the controller that the hebi path is chosen.
        return selectedChannel >= 0 ? payPresenter.getChannels().get(selectedChannel) : null;
    }

    @Override
    public void onProductsLoaded(List<? extends PayApi$Product> productList) {
        if (productGrid == null) {
            return;
        }
        // An empty product list leaves selectedProduct at -1, so getSelectedProduct stays null and
        // the summary shows only the balance.
        if (productList == null || productList.size() == 0) {
            ToastUtil.showMessage(getApplicationContext(), "无会员套餐");
        } else {
            // Rows are 75dp, two products per row, with 8dp between rows; three products give
            // (3+1)/2 = 2 rows, 150dp + 8dp.
            int height = DensityUtil.dpToPx(this, 75) * ((productList.size() + 1) / 2);
            height += Math.max(((productList.size() + 1) / 2) - 1, 0) * DensityUtil.dpToPx(this, 8);
            ViewGroup.LayoutParams layoutParams = productGrid.getLayoutParams();
            layoutParams.height = height;
            productGrid.setLayoutParams(layoutParams);
            ((BaseAdapter) productGrid.getAdapter()).notifyDataSetChanged();
            // Preselecting the first product also computes its ticket and summary.
            selectProduct(0);
            payButton.setEnabled(true);
        }
    }

    @Override
    public PayApi$Product getSelectedProduct() {
        return selectedProduct >= 0 ? (PayApi$Product) payPresenter.getProducts().get(selectedProduct) : null;
    }

    @Override
    public int getPayType() {
        // 3 when renewing, 2 for a new membership, following keepVip.
        return keepVip ? 3 : 2;
    }

    @Override
    public long getProductId() {
        PayApi$Product product = getSelectedProduct();
        // 0 when no product is selected.
        return product == null ? 0 : product.id;
    }

    @Override
    public int getProductType() {
        return 1100;
    }

    public long getTicketId() {
        // 0 when no ticket is chosen or none is available.
        return selectedTicket == null ? 0 : selectedTicket.ticketEntityId;
    }

    @Override
    public int getDiscount() {
        return selectedTicket == null ? 0 : selectedTicket.hebi;
    }

    @Override
    public void onPayStarted(String userName, PayChannel channel, PayApi$Product product) {
    }

    @Override
    public void onPayFailed(String title, int errCode, String message) {
        // The message embeds the controller's text and error code; the dialog offers a feedback
        // button, and the analytics event name carries the code.
        String content = String.format("会员开通失败：%s(%d)\r\n"
                + "已支付成功的金额已转为盒币存入你的钱包，请联系客服为你处理！", message, errCode);
        showBuyErrorDialog(content, true);
        Analytics.onEvent(getApplicationContext(), "vip_pay_error/@err:" + errCode, "");
    }

    private void showBuyErrorDialog(String content, boolean showFeedback) {
        View view = getLayoutInflater().inflate(R.layout.my_wallet_dialog_buy_error, null);

        ((TextView) view.findViewById(R.id.dialog_msg)).setText(content);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Sized to the screen width minus 40dp, with a transparent window background so the
        // inflated layout supplies its own frame.
        dialog.getWindow().setLayout(DensityUtil.getScreenWidth(this) - DensityUtil.dpToPx(this, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();

        // With feedback the confirm button is relabeled and opens the forum after dismissing;
        // otherwise it only dismisses.
        if (showFeedback) {
            ((TextView) view.findViewById(R.id.dialog_confirm)).setText("立即反馈");
            view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openForum();
                }
            });
        } else {
            view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void openForum() {
        // Each callback checks isFinishing so nothing starts while the activity is closing; a null
        // forum or a null failure message is ignored.
        ApiClient.getForumApi().loadForum(0, 7L, new ResultCallback<Forum>() {
            @Override
            public boolean isCanceled() {
                return isFinishing();
            }

            @Override
            public void onApiSuccess(Forum forum) {
                if (isFinishing() || forum == null) {
                    return;
                }
                Intent intent = new Intent(VipPayActivity.this, ForumActivity.class);
                intent.putExtra("forum", forum);
                startActivity(intent);
            }

            @Override
            public void onApiFailure(int code, String message) {
                if (isFinishing() || message == null) {
                    return;
                }
                ToastUtil.showMessage(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onOrderFinished(String userName, long orderId, int orderStatus, PayApi$CheckOrderResult result) {
        // Requires result.item to be non-null; its duration and expiry go to the done screen along
        // with keepVip.
        Intent intent = new Intent(this, VipPayDoneActivity.class);
        intent.putExtra("EXTRA_BOOL_KEEP_VIP", keepVip);
        intent.putExtra("EXTRA_STRING_VIP_DURATION", result.item.duration);
        intent.putExtra("EXTRA_LONG_VIP_EXPIRE", result.item.expire);
        startActivity(intent);

        // The source passed in EXTRA_INT_VIP_FROM picks a source-specific event, tagged 1 for
        // renewal or 0 for a new membership; unrecognized sources get their own event.
        switch (getIntent().getIntExtra("EXTRA_INT_VIP_FROM", 0)) {
            case 10:
                Analytics.onEvent(getApplicationContext(), "vip_from_vip_resource_success/@type:"
                        + (keepVip ? 1 : 0), "");
            case 1:
                Analytics.onEvent(getApplicationContext(), "vip_from_resource_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 2:
                Analytics.onEvent(getApplicationContext(), "vip_from_mine_menu_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 3:
                Analytics.onEvent(getApplicationContext(), "vip_from_emoticons_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 4:
                Analytics.onEvent(getApplicationContext(), "vip_from_personalization_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 5:
                Analytics.onEvent(getApplicationContext(), "vip_from_reminder_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 6:
                Analytics.onEvent(getApplicationContext(), "vip_from_sign_in_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 7:
                Analytics.onEvent(getApplicationContext(), "vip_from_danma_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            case 8:
                Analytics.onEvent(getApplicationContext(), "vip_from_video_ad_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
            default:
                Analytics.onEvent(getApplicationContext(), "vip_from_unknown_success/@type:"
                        + (keepVip ? 1 : 0), "");
                break;
        }
        // Logged for every completed purchase, after the source event.
        Analytics.onEvent(getApplicationContext(), "vip_all_success", "");

        // Finishing here means going back from the done screen does not return to the pay form.
        finish();
    }

    @Override
    public void onOrderPaidUnconfirmed(String userName) {
        // Payment went through but the order is not confirmed yet, so the dialog only dismisses
        // and offers no feedback button.
        showBuyErrorDialog("会员开通处理中！\r\n" + "请稍后重新打开盒子，进入你的个人页面查看", false);
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to consume back presses; the null check covers the
        // early exit in onCreate.
        if (payPresenter == null || !payPresenter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void showPayMessage(String message, int errCode) {
        // Shows the status bar with the message; onCreatingOrder hides it again when a new order
        // begins.
        View bar = findViewById(R.id.bar_status);
        bar.setVisibility(View.VISIBLE);
        ((TextView) bar.findViewById(R.id.text_status)).setText(message);
    }

    @Override
    public void onCreatingOrder() {
        findViewById(R.id.bar_status).setVisibility(View.GONE);
    }
}
