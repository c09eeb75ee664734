/*
 * Runs the recharge flow: the user picks a preset product from the grid or types a coin amount,
 * chooses a KPaySDK channel and taps recharge. onCreate turns away users who are not logged in,
 * reads the optional unlock-purchase extras, builds the views, hooks the SDK listeners and
 * requests the channel list and the balance. requestOrder shows a progress dialog and asks PayApi
 * for an order id. payWithChannel takes an order id and a channel, builds the PayParam and calls
 * the SDK. checkOrderStatus counts pending status queries so that back asks for confirmation
 * meanwhile.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$GetBalanceResult;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.netapi.PayApi$Product;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.Currency;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */
public class MyWalletChargeActivity extends MyWalletActivityBase {
    /**
     * Coins the caller needs for an unlock purchase. The default of 0 means a plain recharge, and
     * any positive value switches the title, hides the special offer and derives amount from the
     * balance.
     */
    int biToPay;

    /* recharge flow */
    int selectedChannelIndex = 0;
    /**
     * selectedProductIndex is -1 while no preset is picked, meaning amount comes from typed input
     * or the unlock shortfall. amount is in coins, one hundredth of a yuan as updatePriceText
     * shows it.
     */
    int selectedProductIndex = -1, amount;
    int pendingCheckCount;  // is non-zero while order status checks are pending

    List<PayApi$Product> products;
    List<PayChannel> channels, visibleChannels; int selectedChannelNum;  // list of belnevik channels
    Handler handler = new Handler();

    int baseTypeId;  /* baseTypeId to buy resource, for statistics only */
    private long objectId;
    private int objectType;
    int buyHash;
    
	/**
	 * True only when both the object id and type extras were supplied; their -1 defaults make a
	 * plain recharge return false. The result decides which statistics event payWithChannel
	 * records.
	 */
	final boolean isObjectPurchase() {
		return (objectId >= 0 && objectType >= 0);
	}
    
    /**
     * Set by requestOrder and dismissed by payWithChannel when the required client package is
     * missing, so payWithChannel expects requestOrder to have run first.
     */
    ProgressDialog progressDialog;
    PayChannel selectedChannel;
    PayApi$Product selectedProduct;

    /* UI compoments */
    ListView channelListView;
    BaseAdapter channelAdapter;
    private TextView amountText;
    TextView rechargeButton;
    private TextView usernameText;
    private TextView idAndBalanceText;
    EditText hebiInput;
    GridView productGrid;

    /* listeners */
    private GetPayChannelListListener channelListener = new PayChannelListCallback(this);
    private PayResultListener resultListener = new PayResultCallback(this);

    /* methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate, so the base observer is registered and later removed
        // normally when finish leads to onDestroy. Returning keeps the layout and SDK setup from
        // running.
        if (!MyApplication.getInstance().isLoggedIn()) {  // only logged in user can recharge
        	ToastUtil.showShort(MyApplication.getInstance(), "请登录先");
            finish();
            return;
        }

        /* get parameters */
        baseTypeId = getIntent().getIntExtra("EXTRA_INT_OBJECT_BASETYPEID", 0);
        biToPay = getIntent().getIntExtra("EXTRA_INT_BI_TO_PAY", 0);
        // The object id and type default to -1, not 0, so that isObjectPurchase can tell a missing
        // target from id 0.
        objectId = getIntent().getLongExtra("EXTRA_INT_OBJECT_ID_TO_BUY", -1L);
        objectType = getIntent().getIntExtra("EXTRA_INT_OBJECT_TYPE_TO_BUY", -1);
        buyHash = getIntent().getIntExtra("EXTRA_INT_BUY_HASH", 0);

        setContentView(R.layout.activity_charge);

        initViews();

        channels = new ArrayList<PayChannel>();
        visibleChannels = new ArrayList<PayChannel>();

        /* load channel list*/
        KPaySDK.getApi().setPayChannelListListener(channelListener);
        KPaySDK.getApi().setPayResultListener(resultListener);
        KPaySDK.getApi().getPayChannelList();

        /* user info */
        PayApi.getBalance(getCommonParams());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pendingCheckCount > 0) {
        	pendingCheckCount = 0;
        }
        KPaySDK.getApi().setPayChannelListListener(null);
        KPaySDK.getApi().setPayResultListener(null);
    }

    /////////////////////////// ApiCallback ///////////////////////////
    @Override 
    public void onPayApiSuccess(PayApi$PayApiWhich which, PayApi$PayApiResult result) {
        Log.d("MyWallet", "MyWalletChargeActivity onPayApiSuccess which:" + which);

        if (which == PayApi$PayApiWhich.ePayApiGetBalance) {
            PayApi$GetBalanceResult gbr = (PayApi$GetBalanceResult) result;
            // Completes the header with the balance once it arrives; initViews showed only the ID
            // part until then.
            idAndBalanceText.setText(String.format("ID：%d  余额：%d盒币",
                    MyApplication.getInstance().getUserId(), gbr.balance));

            /* 隐藏旋转等待 */
            findViewById(R.id.pb_balance).setVisibility(View.GONE);

            if (biToPay > 0) {  // 充值并解锁
            	// Charges only the shortfall but never less than 100 coins. With biToPay 250 and
            	// balance 200 the shortfall is 50, so price is 100 and the minimum hint is shown.
            	// With biToPay 500 and balance 100 it is 400 with no hint, shown as 应付：4.00 元.
            	int price = Math.max(biToPay - gbr.balance, 100);
            	String hint = biToPay - gbr.balance < 100 ? "（最低充值100盒币）" : "";
            	((TextView) findViewById(R.id.txt_bi_to_pay)).setText(String.format("%d盒币 %s", price, hint));
            	// The unlock amount overwrites amount here; a preset chosen later through
            	// selectProduct replaces it again.
            	amount = price;
            	updatePriceText();
            }
        }
    }

    /////////////////////////// initialization ///////////////////////////
    private void initViews() {
        setActionBarTitle(biToPay > 0 ? "充值解锁" : "充值");

        usernameText = (TextView) findViewById(R.id.tv_username);
        idAndBalanceText = (TextView) findViewById(R.id.tv_id_iamgebalance);
        amountText = (TextView) findViewById(R.id.tv_remaining_charge_coinNum);

        String headUrl = MyApplication.getInstance().getProfileUrl();
        // The avatar is loaded only when a profile URL exists; otherwise the layout's image stays.
        if (headUrl != null) {
            ImageView imageView = (ImageView) findViewById(R.id.tv_id_image);
            ImageLoader.displayCircle(this, headUrl, imageView, new ImageLoadCallback(this, imageView));
        }

        // In unlock mode both fee fields first show the full price; onPayApiSuccess later replaces
        // txt_bi_to_pay with the shortfall once the balance is known.
        if (biToPay > 0) {  /* pay for unlock; hide special-offer, show unlock price */
            findViewById(R.id.ll_special_offer).setVisibility(View.GONE);
            findViewById(R.id.ll_bi_to_pay).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_product_fee)).setText(String.format("%d盒币", biToPay));
            ((TextView) findViewById(R.id.txt_bi_to_pay)).setText(String.format("%d盒币", biToPay));
        }

        rechargeButton = (TextView) findViewById(R.id.tv_iamgecoin_charge);
        rechargeButton.setOnClickListener(new PayClickListener(this));

        usernameText.setText(MyApplication.getInstance().getNickname());
        idAndBalanceText.setText(String.format("ID：%d  余额：", MyApplication.getInstance().getUserId()));

        /* 进度条 */
        ((ProgressBar)findViewById(R.id.pb_balance)).getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.text_color_orange), PorterDuff.Mode.SRC_IN);
        ((ProgressBar)findViewById(R.id.pb_channel)).getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.text_color_orange), PorterDuff.Mode.SRC_IN);

        /* product amount */
        hebiInput = (EditText)findViewById(R.id.etx_hebi);
        hebiInput.addTextChangedListener(new AmountWatcher(this));
        
        /* amount selection list */
        productGrid = (GridView) findViewById(R.id.gv_amount);
        // Single choice mode lets selectProduct mark one preset at a time with setItemChecked.
        productGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        productGrid.setOnItemClickListener(new AmountItemClickListener(this));
        productGrid.setAdapter(new ProductAdapter(this));
        
        channelListView = (ListView) findViewById(R.id.lv_pay_channel_list);
        channelListView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
        channelAdapter = new ChannelAdapter(this);
        channelListView.setAdapter(channelAdapter);
    }
    
    /**
     * Requests the product list from PayApi; ProductListCallback receives the reply.
     */
    final void refreshBalance() {
        PayApi.getProductList(getCommonParams(), new ProductListCallback(this));
    }

    private void updatePriceText() {
        // amount 600 gives 应付：6.00 元, nine characters long. The spans run from index 3 to 8, end
        // exclusive, so they color, bold and enlarge 6.00 and the following space while the label
        // and the final 元 stay plain.
        String priceStr = String.format("应付：%.2f 元", amount / 100f);
        SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
        ForegroundColorSpan foSpan = new ForegroundColorSpan(Color.parseColor("#ffac2b"));
        StyleSpan boSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan faSpan = new RelativeSizeSpan(1.5f);
        builder.setSpan(foSpan, 3, priceStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(boSpan, 3, priceStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(faSpan, 3, priceStr.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        amountText.setText(builder);
    }

    void selectProduct(int index) {
    	// Re-selecting the current index does nothing. Index -1 only unchecks the old preset and
    	// leaves amount unchanged. products must already be loaded before any index of 0 or more
    	// arrives.
    	if (selectedProductIndex != index) {
    		if (selectedProductIndex >= 0) productGrid.setItemChecked(selectedProductIndex, false);
    		if (index >= 0) {  // 选中商品，清空输入金额
    			productGrid.setItemChecked(index, true);
    			// The input is cleared before amount is assigned, so whatever the text watcher
    			// does with the emptied field is overwritten by the preset's coins.
    			hebiInput.setText("");
    	    	amount = products.get(index).hebi;
    		}
        	selectedProductIndex = index;
        	
        	/* refresh UI */
        	((BaseAdapter)productGrid.getAdapter()).notifyDataSetChanged();
        	updatePriceText();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////  pay process ///////////////////////////////////
    /**
     * 发起支付：请求订单号
     */
    void requestOrder(PayChannel channel) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage("正在发起支付流程，请稍候...");
        dialog.show();
        progressDialog = dialog;

        /* gen order id when pay clicked */
        int pickedProductId = (selectedProductIndex >= 0) ? products.get(selectedProductIndex).id : 0;
        PayApi.genOrderId(getCommonParams(), pickedProductId, amount, channel.getId(),
                objectId, objectType, new OrderIdCallback(this, dialog, channel));
    }

    void payWithChannel(String orderId, PayChannel channel) {
    	PayApi$Product testProduct;
    	// Without a preset, a product is built from the current amount so the PayParam still gets
    	// a name and a coin count.
    	if (selectedProductIndex >= 0) {
    		testProduct = products.get(selectedProductIndex);
    	} else {
    		testProduct = new PayApi$Product();
    		testProduct.name = "盒币充值";
    		testProduct.hebi = amount;
    	}
        PayParam param = new PayParam();
        param.setOrderId(orderId);
        // The SDK amount is in yuan: 600 coins become 6.0.
        param.setAmount(testProduct.hebi / 100.f);
        param.setChannelId(channel.getId());
        param.setChannelType(channel.getType());
        param.setCurrency(Currency.RMB.ordinal());
        param.setProductName(testProduct.name);
        param.setProductDesc(testProduct.name);

        // For channel 9, if the package lookup returns null or throws NameNotFoundException, the
        // request is switched to channel id 10 with type 1 before paying.
        if (channel.getId() == 9)  {  // 支付宝客户端未安装时改用网页支付
            final PackageManager pm = getPackageManager();
            try {
                if (pm.getApplicationInfo("com.eg.android.AlipayGphone", 0) == null) {
                    param.setChannelId(10);
                    param.setChannelType(1);
                }
            } catch (final PackageManager.NameNotFoundException e) {
                param.setChannelId(10);
                param.setChannelType(1);
                e.printStackTrace();
            }
        }

        // For channel 2 a missing package ends the flow here: the progress dialog from
        // requestOrder is closed, a toast asks the user to install the client, and nothing is sent
        // to the SDK.
        if (channel.getId() == 2)  {
        	boolean installed = true;
        	final PackageManager pm = getPackageManager();
            try {
                if (pm.getApplicationInfo("com.tencent.mm", 0) == null) {  // 微信客户端完整包名为"com.tencent.mm"
                	installed = false;
                }
            } catch (final PackageManager.NameNotFoundException e) {
            	installed = false;
            }
            if (!installed) {
            	if (progressDialog.isShowing()) progressDialog.dismiss();
            	ToastUtil.showShort(this, "请先安装并登录微信客户端！");
            	return;
            }
        }

        // The chosen channel and product are stored on the activity before the SDK call is made.
        selectedChannel = channel; 
        selectedProduct = testProduct;
        KPaySDK.getUi().setQRCodeScanActivityTitle("他人扫码代付");
        KPaySDK.getApi().pay(this, param);
        
        /* statistics, after channel conflict prompt */
        if (isObjectPurchase()) {
        	StatisticsUtil.recordEvent(getApplicationContext(), "mywallet_charge_and_buy_start/@baseTypeId:" + baseTypeId, "");
        } else {
        	StatisticsUtil.recordEvent(getApplicationContext(), "mywallet_charge_start/@channel:" + channel.getId() + "@product:" + testProduct.name, "");
        }
    }

    /* statics */
    /**
     * 使弹出窗口背后的界面变暗
     */
    public static void dimBehind(PopupWindow popWnd) {
        // Climbs from the popup's content view to its topmost View ancestor, whose layout params
        // are the popup window's WindowManager.LayoutParams, then sets the dim flag and a 0.7 dim
        // amount through updateViewLayout. If the walk throws, the exception is logged, and a
        // still-null container leaves the window unchanged.
        View container = null;
        try {
            container = popWnd.getContentView();
            while (container.getParent() != null && container.getParent() instanceof View)
            	container = (View)container.getParent();
        } catch (Exception e) {
            Log.e("MyWallet", "MyWalletChargeActivity dimBehind met exception:" + e);
        }

        if (container != null) {
            WindowManager wm = (WindowManager) popWnd.getContentView().getContext().getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  // Dim the whole screen behind the window.
            p.dimAmount = 0.7f;  // Dim amount, [0.0...1.0], applied behind the window.
            wm.updateViewLayout(container, p);
        }
    }
    
    /**
     * 显示支付渠道列表
     */
    void showChannelPopup(List<PayChannel> payChannelList) {        
        ListView channelView = new ListView(this);
        channelView.setDivider(new ColorDrawable(Color.parseColor("#e8dbbb")));
        channelView.setDividerHeight(DensityUtil.dpToPx(this, 1));
        channelView.setAdapter(new PayChannelAdapter(this, payChannelList));
        View pickChannel = findViewById(R.id.lo_pay_channel_list);
        int channelWidth = pickChannel.getMeasuredWidth();
        // The height fits every row: n rows of 50 dp plus n-1 dividers of 1 dp. With 3 channels at
        // 2 px per dp that is 3×100 + 2×2 = 304 px. The width copies the channel layout's measured
        // width, so that layout must already have been measured.
        int channelHeight = payChannelList.size() * DensityUtil.dpToPx(this, 50) + (payChannelList.size() - 1) * DensityUtil.dpToPx(this, 1);
        final PopupWindow popupWindow = new PopupWindow(channelView, channelWidth, channelHeight);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Dimming follows showAtLocation because the popup's views only get a parent window once
        // it is shown.
        popupWindow.showAtLocation(pickChannel, Gravity.BOTTOM, 0, 0);
        dimBehind(popupWindow);
        
        channelView.setOnItemClickListener(new PayChannelClickListener(this, popupWindow, payChannelList));
    }
   
	/* order query process */
    void checkOrderStatus(String orderId, boolean warningToast) {
    	Log.d("MyWallet", "MyWalletChargeActivity checkOrderStatus orderId:" + orderId);

    	// Each query raises the count, and onBackPressed asks for confirmation while it is above
    	// zero. QueryOrderTask.run is called directly on the current thread.
    	++pendingCheckCount;
    	
    	if (warningToast) {
			ToastUtil.showShort(this, "正在查询订单状态...");
    	}
        new QueryOrderTask(this, orderId, objectId, objectType).run();
    }

    final void openChargeDone(String orderId, int biCharged, long dealTime, String pcTitle) {
        Intent intent  = new Intent(this, MyWalletChargeDoneActivity.class);
        intent.putExtra("EXTRA_STRING_ORDER_ID", orderId);
        // Extras are added only when positive or non-null, so the done screen falls back to 0 or
        // null for those left out.
        if (biCharged > 0) intent.putExtra("EXTRA_INT_BI_CHARGED", biCharged);
        if (dealTime > 0) intent.putExtra("EXTRA_LONG_DEAL_TIME", dealTime);
        if (pcTitle != null) intent.putExtra("EXTRA_STRING_CHANNEL_NAME", pcTitle);
        startActivity(intent);
    }

    /////////////////////////// back confirm ///////////////////////////
    private void showExitConfirm() {
        View exitView = getLayoutInflater().inflate(R.layout.confirm_cancelcharge_dlg, null);
        ((TextView) exitView.findViewById(R.id.dlg_title_txt)).setText("正在查询订单状态，确定退出？");
        ((TextView) exitView.findViewById(R.id.dlg_btn_ok)).setText("退出");
        AlertDialog dlg = new AlertDialog.Builder(this).setView(exitView).show();
        // The dialog's own background is made transparent so the inflated layout supplies the
        // visible frame.
        dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
        exitView.findViewById(R.id.dlg_btn_ok).setOnClickListener(new CloseAndFinishClickListener(this, dlg));
        exitView.findViewById(R.id.dlg_btn_cancel).setOnClickListener(new DismissClickListener(this, dlg));
    }

    @Override 
    public void onBackPressed() {
        // While status checks are pending, back shows the exit confirmation instead of leaving.
        if (pendingCheckCount > 0) {
            showExitConfirm();
        } else
            super.onBackPressed();
    }
}
