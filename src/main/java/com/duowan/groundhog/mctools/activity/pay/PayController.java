/*
 * Runs an in-app payment flow on top of the KPay SDK: it fetches and orders payment channels,
 * loads products, creates an order on the server, hands that order to the SDK, and then polls the
 * server until the order is settled. The host screen drives it through PayCallback, which supplies
 * the pay type, the selected product, channel and discount, and receives every result (channels,
 * products, pay start, failures, finished orders). The expected call order is: construct, then
 * setupListeners (which registers the SDK listeners and allocates the channel lists), then
 * loadChannels and loadProducts, then pay2, and finally release. Shared state ties the steps
 * together: progressDialog gates the SDK result handlers, checkingDialog runs with a 30-second
 * countdown on the handler, and pendingCheckCount decides whether back-press asks for
 * confirmation.
 */
package com.duowan.groundhog.mctools.activity.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$CheckOrderResult;
import com.selbezo.netapi.PayApi$DonateProduct;
import com.selbezo.netapi.PayApi$GetOrderIdResult;
import com.selbezo.netapi.PayApi$GetProductListResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$Product;
import com.selbezo.netapi.VipApi;
import com.selbezo.netapi.VipApi.GetVipProductsResult;
import com.selbezo.netapi.VipApi.VipApiListener;
import com.selbezo.netapi.VipApi.VipApiResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.DisplayUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.Currency;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;

import java.util.ArrayList;
import java.util.List;

public class PayController {
	/**
	 * Countdown ticks, order re-checks and deferred dialog closes are all posted here; Handler()
	 * binds to the looper of the thread that constructs the controller, so construct it on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * Indexed directly by PayChannel id. For example, id 9 picks entry 9. getView falls back to
	 * the generic icon for ids outside 0..14, including the synthetic id -1.
	 */
	public static final int[] CHANNEL_ICONS = {
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_weixin, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_qqqianbao, 
		R.drawable.ic_my_wallet_zhifubao, 
		R.drawable.ic_my_wallet_zhifubao, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_others, 
		R.drawable.ic_my_wallet_qqqianbao,
	};
	
	private Activity activity;
	private List<PayChannel> channelList;
	private List<PayChannel> directChannelList;
	private BaseAdapter channelAdapter;
	/**
	 * Counts failed channel-list fetches across the controller's whole life; nothing resets it, so
	 * once four failures have happened, later fetch errors go straight to the failure path.
	 */
	private int channelRetryCount;
	private PayCallback callback;
	private List<? extends PayApi$Product> products;
	/**
	 * Shared by the VIP and general product requests and never reset: the first failure triggers
	 * one retry and the second failure reports null products.
	 */
	private int productRetryCount;
	/**
	 * Set only by createOrder; every SDK pay-result handler does nothing while this is null, so
	 * results arriving before any order was created are ignored.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Passed to PayParam.setAppId in launchSdkPay; its value is fixed once, in the constructor.
	 */
	private String payMode; // 支付sdk参数
	private Dialog checkingDialog;
	/**
	 * Lets showCheckingDialog ignore repeated requests for the same order, so that repeated polls
	 * reporting "paid" don't rebuild the dialog or restart the countdown.
	 */
	private String lastOrderId;
	/**
	 * Starts at 30 when the checking dialog opens and counts down once per tick;
	 * dismissCheckingDialog also reads it to work out how long the dialog has been visible.
	 */
	private int countdownSeconds;
	private boolean countdownRunning = false;
	/**
	 * This placeholder is always overwritten by startCountdown before the task is first posted.
	 */
	private long countdownIntervalMillis = 1l;

	private Runnable countdownTask = null;
	/**
	 * Set by release. Every API listener returns it from isCanceled, and deferred runnables check
	 * it so they don't touch the UI after release.
	 */
	private boolean destroyed;

	// this is the pay-channel that user chose last time
	private PayChannel selectedChannel;
	// number of pending order checks
	int pendingCheckCount;

	public PayController(Activity activity, PayCallback callback) {
		if (activity == null || callback == null) {
			throw new RuntimeException("Parameters Error!");
		}
		this.activity = activity;
		this.callback = callback;
		
		// Nested choice: a pay type of 100 or more picks "15" on Wi-Fi and "9" otherwise, while
		// any lower pay type picks "1". For example, pay type 100 on mobile data gives "9".
		payMode = callback.getPayType() >= 100 ? NetToolUtil.isWifi(activity) ? "15" : "9" : "1";
	}
	
	/**
	 * Must run before loadChannels or getChannels, because both channel lists are created here;
	 * the channel listener fills them, and the pay-result listener feeds handlePayResult.
	 */
	public void setupListeners() {
		channelList = new ArrayList<PayChannel>();
		directChannelList = new ArrayList<PayChannel>();
		KPaySDK.getApi().setPayChannelListListener(new GetPayChannelListListener() {

			@Override
			public void onSuccess(List<PayChannel> paychannels, List<CardPayChannel> cardPayChannels) {
				channelList.clear();
				int direct = 0;
				// The channel id saved after the last confirmed order. A matching channel is
				// inserted at index 0 while the others are appended, so for incoming ids [2, 9,
				// 10] with 9 saved, channelList becomes [9, 2, 10].
				int chosen = AppPreferences.getSuccessPayChannelId(activity);
				if (paychannels != null) {
					for (PayChannel pc : paychannels) {
						// Ids 1, 11, 12, 13 and 15 go into both lists, ids 3, 5 and 6 are dropped,
						// and every other id goes only into channelList.
						switch (pc.getId()) {
						case 1:
						case 11:
						case 12:
						case 13:
						case 15:
							int index = chosen == pc.getId() ? 0 : channelList.size();
							channelList.add(index, pc);
							index = chosen == pc.getId() ? 0 : directChannelList.size();
							directChannelList.add(index, pc);
							if (chosen == pc.getId()) {
								// Remembers that the saved channel is one of the grouped ids, so
								// that the merged entry built below can be placed first.
								direct = 1;
							}
							break;
						case 3:
						case 5:
						case 6:
							continue; // these won't be available
						default:
							index = chosen == pc.getId() ? 0 : channelList.size();
							channelList.add(index, pc);
						}
					}
					
					// With two or more grouped channels, they are removed from the main list and
					// replaced by one synthetic entry; with just one, it stays as an ordinary row.
					// For example, ids 1 and 11 give one id -1 row, and directChannelList keeps
					// both.
					if (directChannelList.size() > 1) {
						channelList.removeAll(directChannelList);
						
						// a single entry standing in for the direct channels
						PayChannel weixin = new PayChannel();
						// The id -1 marks the merged entry and lies outside CHANNEL_ICONS, so the
						// adapter shows the generic icon for it.
						weixin.setId(-1);
						if (callback.getPayType() == 100) {
							weixin.setTitle("扫码支付");
						} else {
							weixin.setTitle("他人扫码代付");
						}
						// The merged entry goes first when the saved channel was one of the
						// grouped ones, and last otherwise.
						int idx = direct == 0 ? channelList.size() : 0;
						channelList.add(idx, weixin);
					}
				}
				// Also reached with an empty channelList when the SDK returns null channels, which
				// differs from the null, null failure signal below.
				callback.onChannelsLoaded(channelList, directChannelList);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// 获取支付通道列表出错，请做相关处理
				channelRetryCount++;
				// The first three errors each trigger a new fetch; the fourth gives up, shows a
				// toast and reports null lists.
				if (channelRetryCount < 4) {
					KPaySDK.getApi().getPayChannelList();
				} else {
					ToastUtil.show(activity, "获取支付渠道失败: " + errorMessage);
					callback.onChannelsLoaded(null, null);
				}
			}
		});
		
		// Each result handler below acts only when progressDialog is non-null, which means
		// createOrder has run at least once.
		KPaySDK.getApi().setPayResultListener(new PayResultListener() {
			@Override
			public void onSuccess(final String orderId) {//orderId: 支付成功后的订单号
				if (null != progressDialog) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The balance is refreshed even when no order id comes back, but order polling
					// needs a non-empty id.
					PayApi.getBalance(MyApplication.getInstance().getCookieParams());
					if (null != orderId && orderId.length()>0) {
						// force is true here, so the checking dialog opens at once, before the
						// first poll answers.
						handlePayResult(orderId, true);
					}
				}
			}

			@Override//orderId: 支付失败的订单号
			public void onError(final String orderId, int errorCode, String errorMessage){
				if (null != progressDialog) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					String msg = errorMessage+errorCode+"\n支付失败，请稍后重试\n如果多次尝试仍未成功请联系客服";
					
					// Pay types 2 and 3 get a short fixed message; the others see the SDK message
					// and code followed by the retry advice.
					if (callback.getPayType() == 2 || callback.getPayType() == 3) {
						msg = "支付失败！请重新支付";
					}
					
					callback.showPayMessage(msg, 0);
					callback.onPayFailed(orderId, errorCode, errorMessage);
				}
			}

			@Override
			public void onPending(String orderId) {
				if (null != progressDialog) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (null != orderId && orderId.length()>0) {
						// A pending result polls without a dialog; the checking dialog appears
						// only if a later poll reports the order as paid.
						handlePayResult(orderId, false);
					}
				}
			}

			@Override
			public void onCancel(String orderId) {
				if (null != progressDialog) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtil.show(activity, "支付取消："+orderId);
				}
			}
		});
				
	}
	
	/**
	 * After this, every API listener reports canceled, deferred runnables return early, and the
	 * checking dialog is closed at once with its countdown stopped.
	 */
	public void release() {
		destroyed = true;
		KPaySDK.getApi().setPayChannelListListener(null);
		KPaySDK.getApi().setPayResultListener(null);
		dismissCheckingDialog(null, true);
	}
	
	public List<PayChannel> getChannels() {
		return channelList;
	}
	
	public List<PayChannel> getDirectChannels() {
		return directChannelList;
	}
	
	/**
	 * The result arrives asynchronously at the listener registered in setupListeners, which then
	 * calls callback.onChannelsLoaded.
	 */
	public void loadChannels() {
		KPaySDK.getApi().getPayChannelList();
	}
	
	/**
	 * Created once and reused. The adapter reads channelList live on each call, so it reflects
	 * later changes to that list once the list view refreshes.
	 */
	public BaseAdapter getChannelAdapter() {
		if (channelAdapter == null) {
			channelAdapter = new BaseAdapter() {
				@Override
				public int getCount() {
					return channelList != null ? channelList.size() : 0;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = activity.getLayoutInflater().inflate(R.layout.my_wallet_list_item_pay_channel, null);
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 44));
						convertView.setLayoutParams(param);
					}
					PayChannel channel = channelList.get(position);
					int icon = R.drawable.ic_my_wallet_others;
					// Bounds check for the icon table: negative ids, such as the merged entry's
					// -1, and ids of 15 or more keep the generic icon.
					if (channel.getId() >= 0 && channel.getId() < CHANNEL_ICONS.length) {
						icon = CHANNEL_ICONS[channel.getId()];
					}
					TextView cnm = (TextView)convertView.findViewById(R.id.text_channel);
					cnm.setText(channel.getTitle());
					((ImageView)convertView.findViewById(R.id.image_channel)).setImageResource(icon);
					RadioButton rb = (RadioButton)convertView.findViewById(R.id.radio_channel);
					// Compared by reference, so only the exact PayChannel object the callback
					// holds shows as checked, not an equal copy.
					rb.setChecked(channel == callback.getSelectedChannel());
					
					// Pay type 4 switches the row text to white; the other pay types keep the
					// layout's color.
					if (callback.getPayType() == 4) {
						cnm.setTextColor(activity.getResources().getColor(R.color.white));
					}
					
					return convertView;
				}
			};
		}
		return channelAdapter;
	}

	/**
	 * Walks up from the popup's content to the top-level view, whose layout params are the popup
	 * window's params, then turns on dimming. It only works after showAtLocation, once the content
	 * is attached to a window.
	 */
	public static void dimBehind(PopupWindow popupWindow) {
		View container = null;
		try {
			container = popupWindow.getContentView();
			while (container.getParent() != null && container.getParent() instanceof View) {
				container = (View) container.getParent();
			}
		} catch (Exception e) {
			Log.e("MyWallet", "PayController dimBehind met exception:"+e);
		}
		if (container != null) {
			WindowManager wm = (WindowManager) popupWindow.getContentView()
					.getContext().getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
					.getLayoutParams();
	
			// Plain assignment: this replaces every window flag the popup had with dim-behind
			// alone.
			p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			p.dimAmount = 0.7f;
	
			wm.updateViewLayout(container, p);
		}
	}

	/**
	 * Shows the given channels as a bottom popup; tapping a row closes it and starts pay2 with the
	 * callback's currently selected product and discount.
	 */
	public void showChannelPopup(final List<PayChannel> channels) {
		ListView lv = new ListView(activity);
		lv.setDivider(new ColorDrawable(Color.parseColor("#e8dbbb")));
		lv.setDividerHeight(DisplayUtil.dipToPx(activity, 1));
		lv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return channels.size();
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
				TextView tv = (TextView) convertView;
				if (tv == null) {
					tv = new TextView(activity);
					tv.setTextColor(activity.getResources().getColor(R.color.my_wallet_brown));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					tv.setGravity(Gravity.CENTER);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 50));
					tv.setLayoutParams(param);
				}
				String cnm = channels.get(position).getTitle();
				tv.setText(cnm);
				return tv;
			}
		});
		// Uses the measured width of root_view, so it must be called after layout, when a zero
		// width would make the popup invisible.
		final View root = activity.findViewById(R.id.root_view);
		int w = root.getMeasuredWidth();
		// The popup is sized to fit every row exactly: n rows of 50dp plus n-1 dividers of 1dp.
		// For example, 3 channels give 150dp + 2dp = 152dp, converted to pixels.
		int h = channels.size() * DisplayUtil.dipToPx(activity, 50)
		+ (channels.size() - 1) * DisplayUtil.dipToPx(activity, 1);
		final PopupWindow window = new PopupWindow(lv, w, h);
		window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.bg_color)));
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		dimBehind(window);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				window.dismiss();
				pay2(channels.get(position), callback.getSelectedProduct(), callback.getDiscount());
			}
		});
	}

	/**
	 * Same as showChannelPopup, except the width comes from the anchor; showAtLocation uses the
	 * anchor only to find its window, so the popup still sits at the bottom of the screen.
	 */
	public void showChannelPopupAt(final List<PayChannel> channels, final View anchor) {
		ListView lv = new ListView(activity);
		lv.setDivider(new ColorDrawable(Color.parseColor("#e8dbbb")));
		lv.setDividerHeight(DisplayUtil.dipToPx(activity, 1));
		lv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return channels.size();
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
				TextView tv = (TextView) convertView;
				if (tv == null) {
					tv = new TextView(activity);
					tv.setTextColor(activity.getResources().getColor(R.color.my_wallet_brown));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					tv.setGravity(Gravity.CENTER);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 50));
					tv.setLayoutParams(param);
				}
				tv.setText(channels.get(position).getTitle());
				return tv;
			}
		});
		final int w = anchor.getMeasuredWidth();
		int h = channels.size() * DisplayUtil.dipToPx(activity, 50)
				+ (channels.size() - 1) * DisplayUtil.dipToPx(activity, 1);
		final PopupWindow window = new PopupWindow(lv, w, h);
		window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.bg_color)));
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		dimBehind(window);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				window.dismiss();
				pay2(channels.get(position), callback.getSelectedProduct(), callback.getDiscount());
			}
		});
	}
	
	public List<? extends PayApi$Product> getProducts() {
		return products;
	}
	
	/** 获取产品列表 */
	public void loadProducts() {
		// The VIP request takes a product type: pay type 2 maps to 1 and pay type 3 maps to 2. The
		// other pay types use the general product list.
		int type = 0;
		switch (callback.getPayType()) {
		case 2:
		case 3:
			type = callback.getPayType() == 2 ? 1 : 2;
			VipApi.getVipProducts(MyApplication.getInstance().getCookieParams(), type, new VipApiListener() {
				
				@Override
				public void onSuccess(VipApiResult vresult, Object[] args) {
					handleResult((GetVipProductsResult)vresult, args);
				}

				public void handleResult(final GetVipProductsResult result, final Object... local) {
					products = result.apiVipPropsInfoList;
					callback.onProductsLoaded(products);
				}

				@Override
				public void onError(int errorCode, String message, Object... local) {
					productRetryCount++;
					// Retries by calling loadProducts again, which picks the same branch because
					// the pay type is read from the callback each time.
					if (productRetryCount < 2) {
						loadProducts();
					} else {
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
						callback.onProductsLoaded(null);
					}
				}

				@Override
				public boolean isCanceled() {
					return destroyed;
				}
			});
			break;
		
		default:
			PayApi.getProductList(MyApplication.getInstance().getCookieParams(), new PayApi$PayApiListener() {
				@Override
				public void onSuccess(Object version, Object[] args) {
					handleResult((PayApi$GetProductListResult)version, args);
				}

				@Override
				public boolean isCanceled() {
					return destroyed;
				}

				public void handleResult(final PayApi$GetProductListResult result, final Object... local) {
					// The stored list backs getProducts; the same reference is passed to the
					// callback.
					products = result.items;
					callback.onProductsLoaded(products);
				}

				@Override
				public void onError(int errorCode, String message, Object... local) {
					productRetryCount++;
					if (productRetryCount < 2) {
						loadProducts();
					} else {
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
						callback.onProductsLoaded(null);
					}
				}
			});
		}
	}

	/** 预生成订单 */
	public void pay2(final PayChannel channel, final PayApi$Product product, final int discount) {
		// The tip id comes from the pay type: type 0 gives tip 2, types 2 and 3 give tip 3, and
		// other types give no tip.
		int tip = 0;
		switch (callback.getPayType()) {
		case 0:
			tip = 2;
			break;

		case 2:
		case 3:
			tip = 3;
		}

		if (tip > 0) {
			// forceCheck is false here, so wx2 stays false inside the tip method. With a tip id of
			// 2 or 3, it then reaches the id > 0 && !wx2 branch or the !intl branch, and runs
			// createOrder straight away without showing a dialog.
			PayController.showNetEaseTipIfNeeded(activity, tip, false, new Runnable() {
				@Override
				public void run() {
					createOrder(channel, product, discount);
				}
			});
		} else {
			createOrder(channel, product, discount);
		}
	}

	public void createOrder(final PayChannel channel, final PayApi$Product product, final int discount) {
		// The dialog is also the cancel switch: both listeners report canceled once it is no
		// longer showing, so dismissing it abandons the order request.
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setIndeterminate(true);
		progress.setMessage("正在发起支付流程，请稍候...");
		progress.show();
		progressDialog = progress;
		
		int productId = product.id;
		if (callback.getPayType() == 2 || callback.getPayType() == 3) {
			// Pay types 2 and 3 send product id 0 to the order endpoint; other types send the
			// product's own id.
			productId = 0;
		}
		
		callback.onCreatingOrder();
		
		// Pay type 100 takes the donation path, which requires the product to be a
		// PayApi$DonateProduct or the cast fails.
		if (callback.getPayType() == 100) { // donation
			PayApi.createDonateOrder(MyApplication.getInstance().getCookieParams(),
				(PayApi$DonateProduct) product, channel.getId(),
				new PayApi$PayApiListener() {
					@Override
					public void onSuccess(Object version, Object[] args) {
						handleResult((PayApi$GetOrderIdResult) version, args);
					}
	
					public void handleResult(PayApi$GetOrderIdResult result, Object... local) {
						launchSdkPay(result.businessOrderId, channel, product, discount);
					}
	
					@Override
					public void onError(int errorCode, String message, Object... local) {
						if (progress.isShowing()) {
							progress.dismiss();
						}
						callback.showPayMessage(message, 0);
					}
	
					@Override
					public boolean isCanceled() {
						return destroyed || !progress.isShowing();
					}
			});
		} else {
			PayApi.genOrderId(MyApplication.getInstance().getCookieParams(), productId,
				product.hebi, channel.getId(), callback.getProductId(), callback.getProductType(),
				new PayApi$PayApiListener() {
					@Override
					public void onSuccess(Object version, Object[] args) {
						handleResult((PayApi$GetOrderIdResult) version, args);
					}

					@Override
					public boolean isCanceled() {
						return destroyed || !progress.isShowing();
					}

					public void handleResult(PayApi$GetOrderIdResult result, Object... local) {
						launchSdkPay(result.businessOrderId, channel, product, discount);
					}

					@Override
					public void onError(int errorCode, String message, Object... local) {
						if (progress.isShowing()) {
							progress.dismiss();
						}
						callback.showPayMessage(message, 0);
					}
			});
		}
	}
	
	/** 启动支付SDK */
	private void launchSdkPay(String orderId, PayChannel channel, PayApi$Product product, int discount) {
		PayParam param = new PayParam();
		param.setOrderId(orderId);
		// Donations use payMoney as given. Otherwise the amount is (hebi - discount) / 100, so
		// hebi 600 with discount 100 gives 5.0.
		param.setAmount(callback.getPayType() == 100 ? ((PayApi$DonateProduct)product).payMoney : (product.hebi - discount) / 100.0f);
		param.setChannelId(channel.getId());
		param.setChannelType(channel.getType());
		param.setCurrency(Currency.RMB.ordinal());
		param.setProductName(product.name);
		param.setProductDesc(callback.getPayType() == 100 ? String.valueOf(MyApplication.getInstance().getUserId()) :  product.name);
		param.setAppId(payMode);
		
		// 支付宝定制
		if (channel.getId() == 9) {
			PackageManager pm = this.activity.getPackageManager();
			try {
				ApplicationInfo pkgInfo = pm.getApplicationInfo("com.eg.android.AlipayGphone", 0);
				if (pkgInfo == null) {
					// 没安装，切换添加通道
					param.setChannelId(10);
					param.setChannelType(1);
				}
			} catch (PackageManager.NameNotFoundException e) {
				param.setChannelId(10);
				param.setChannelType(1);
				e.printStackTrace();
			}
		}
		
		// 微信定制
		if (channel.getId() == 2) {
			PackageManager pm = this.activity.getPackageManager();
			boolean exist = false;
			try {
				ApplicationInfo pkgInfo = pm.getApplicationInfo("com.tencent.mm", 0);
				exist = pkgInfo != null;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// For channel 2, a missing package ends the flow here: the progress dialog closes and
			// a toast shows, and neither the SDK nor onPayStarted is called.
			if (!exist) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtil.show(activity, "请先安装并登录微信客户端！");
				return;
			}
		}
		
		// QQ钱包定制
		if (channel.getId() == 14) {
			PackageManager pm = this.activity.getPackageManager();
			boolean exist = false;
			try {
				ApplicationInfo pkgInfo = pm.getApplicationInfo("com.tencent.mobileqq", 0);
				exist = pkgInfo != null;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Channel 14 follows the same rule with a different package and message.
			if (!exist) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtil.show(activity, "请先安装并登录QQ客户端！");
				return;
			}
		}
		
		KPaySDK.getUi().setQRCodeScanActivityTitle("他人扫码代付");
		KPaySDK.getApi().pay(activity, param);
		// Set only when the SDK was actually invoked, so an aborted launch leaves the previous
		// choice in place.
		selectedChannel = channel;
		callback.onPayStarted(orderId, channel, product);
	}
	
	/**
	 * start the countdown timer, timer repeats every given second(s) in period of 30s
	 * @param seconds timer repeat interval, measured in seconds
	 */
	private void startCountdown(float seconds) {
		// Converts seconds to milliseconds, so 1.0f gives 1000ms. If the countdown is already
		// running, only the interval changes and nothing new is posted.
		countdownIntervalMillis = (long)(1000 * seconds);
		
		// create the task only once while it is in use
		if (countdownTask == null) {
			countdownTask = new Runnable() {
				@Override
				public void run() {
					// The task re-posts itself only while countdownRunning is true, so
					// stopCountdown breaks the loop even when a tick is already queued.
					if (countdownRunning) {
						tickCountdown();
						handler.postDelayed(this, countdownIntervalMillis);
					}
				}
			};
		}
		if (!countdownRunning) {
			countdownRunning = true;
			handler.postDelayed(countdownTask, countdownIntervalMillis);
		}
	}
	
	private void tickCountdown() {
		countdownSeconds--;
		// Starting from 30 with 1-second ticks, the 30th tick reaches 0 and force-closes the
		// dialog, which also stops the countdown.
		if (countdownSeconds == 0) {
			dismissCheckingDialog(null, true);
		} else {
			if (checkingDialog != null) {
				((TextView)checkingDialog.findViewById(R.id.text_left_seconds))
					.setText(String.format("%ds", countdownSeconds));
			}
		}
	}
	
	private void stopCountdown() {
		if (countdownRunning) {
			countdownRunning = false;
			handler.removeCallbacks(countdownTask);
			// Clearing the task means the next startCountdown builds a fresh runnable.
			countdownTask = null;
		}
	}
	
	private void showCheckingDialog(String orderId) {
		// Only a new order id opens a dialog. Any dialog still showing is replaced, and the
		// countdown is reset to 30s, but the timer is not reposted if it was already running.
		if ((lastOrderId == null || !lastOrderId.equals(orderId))) {
			lastOrderId = orderId;
			
			if (checkingDialog != null && checkingDialog.isShowing()) {
				checkingDialog.dismiss();
			}
			View view = activity.getLayoutInflater().inflate(R.layout.my_wallet_checking_order, null);
			
			Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			
			// 设置dialog属性
			dialog.getWindow().setLayout(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dipToPx(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			dialog.show();
			checkingDialog = dialog;
			
			// 启动倒计时，30s后自动关闭dialog
			countdownSeconds = 30;
			startCountdown(1.0f);
		}
	}

	/** 关闭订单查询dialog；非强制关闭时，dialog至少显示3s后再关闭 */
	private void dismissCheckingDialog(final Runnable newer, final boolean force) {
		if (checkingDialog != null && checkingDialog.isShowing()) {
			// Seconds the dialog has been visible. For example, countdownSeconds 29 gives elapsed
			// 1, so a non-forced close waits (3 - 1) * 1000 = 2000ms.
			int elapsed = 30 - countdownSeconds;
			if (elapsed < 3 && !force) {
				final Runnable dim = new Runnable() {
					@Override
					public void run() {
						if (destroyed) return;
						
						if (checkingDialog != null && checkingDialog.isShowing()) {
							checkingDialog.dismiss();
							checkingDialog = null;
						}
						stopCountdown();
						if (newer != null) {
							newer.run();
						}
					}
				};
				handler.postDelayed(dim, (3 - elapsed) * 1000);
			} else {
				checkingDialog.dismiss();
				checkingDialog = null;
				stopCountdown();
				if (newer != null) {
					newer.run();
				}
			}
		} else {
			// No dialog is showing, but the countdown is still stopped, so a running timer cannot
			// keep ticking afterwards.
			checkingDialog = null;
			stopCountdown();
			if (newer != null) {
				newer.run();
			}
		}
	}
	
	/**
	 * The confirm button finishes the activity; ongoing polling is not stopped here, only by
	 * release.
	 */
	private void showExitConfirm() {
		View inner = activity.getLayoutInflater().inflate(R.layout.my_wallet_dialog_buy_charge, null);
		TextView msg = (TextView)inner.findViewById(R.id.dialog_msg);
		msg.setText("正在查询订单状态，确定退出？");
		TextView ok = (TextView) inner.findViewById(R.id.dialog_confirm);
		ok.setText("退出");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(inner);
		final AlertDialog dialog = builder.show();
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_full);
		
		inner.findViewById(R.id.dialog_confirm)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		inner.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	private void handlePayResult(final String orderId, boolean force) {
		// Counted before the first poll, so back-press asks for confirmation from the moment
		// checking starts.
		pendingCheckCount++;
		if (force) {
			// 显示订单查询界面
			showCheckingDialog(orderId);
		}
		PayOrderChecker checker = new PayOrderChecker(orderId, 
				callback.getProductId(), callback.getProductType());
		// The first check request goes out immediately on the calling thread; later checks are
		// posted to the handler.
		checker.run();
	}

	/** polls the order status up to 20 times, 2s apart */
	class PayOrderChecker implements Runnable {
		/**
		 * The two ids passed in from the callback are stored unchanged and handed back to
		 * onOrderFinished.
		 */
		private String orderId;
		private long userId;
		private int gameId;
		private int remainingChecks;
		
		public PayOrderChecker(String orderId, long userId, int gameId) {
			this.orderId = orderId;
			this.userId = userId;
			this.gameId = gameId;
			
			remainingChecks = 20; // 40s
		}

		@Override
		public void run() {
			// Decremented before each request, so the 20th run leaves 0, and its result or error
			// ends polling instead of rescheduling.
			remainingChecks--;
			
			PayApi.checkOrder(MyApplication.getInstance().getCookieParams(), orderId, new PayApi$PayApiListener() {
				
				@Override
				public void onSuccess(final Object version, Object[] args) {
					handleResult((PayApi$CheckOrderResult) version, args);
				}

				@Override
				public boolean isCanceled() {
					return destroyed;
				}

				public void handleResult(final PayApi$CheckOrderResult checkResult, final Object... local) {
					// A done order closes the checking dialog after at least 3 visible seconds;
					// only then does it report the order and save the channel that succeeded.
					if (checkResult.isDone()) {
						Runnable newer = new Runnable() {
							@Override
							public void run() {
								if (destroyed) {
									return;
								}
								callback.onOrderFinished(orderId, userId, gameId, checkResult);
								if (selectedChannel != null) {
									AppPreferences.setSuccessPayChannelId(activity, selectedChannel.getId());
								}
							}
						};
						dismissCheckingDialog(newer, false);
					} else {
						// Rescheduling returns early so that pendingCheckCount is decremented only
						// once, when polling ends. An undone-but-paid result opens the dialog if
						// this order has none yet.
						if (remainingChecks > 0) {
							handler.postDelayed(PayOrderChecker.this, 2000);
							if (checkResult.isPaid()) {
								showCheckingDialog(orderId);
							}
							return;
						} else {
							if (checkResult.isPaid()) {
								// Out of checks while still undone: only an order that is already
								// paid is reported, and an unpaid one ends silently.
								callback.onOrderPaidUnconfirmed(orderId);
							}
						}
					}
					pendingCheckCount--;
				}

				@Override
				public void onError(int errorCode, String message, Object... local) {
					// Errors use the same check budget as undone results, so network failures
					// cannot extend polling past 20 requests.
					if (remainingChecks > 0) {
						handler.postDelayed(PayOrderChecker.this, 2000);
					} else {
						pendingCheckCount--;
					}
				}
			}, MyApplication.getInstance().getUserId());
		}
	}

	/** @return true if an exit confirmation was shown */
	public boolean handleBackPressed() {
		boolean ret = false;
		// Returns true and shows the exit confirmation whenever any order is still being polled.
		if (pendingCheckCount > 0) {
			showExitConfirm();
			ret = true;
		}
		return ret;
	}
	
	/**
	 * payMoney is in hundredths of the display unit, and this overload always formats in currency
	 * mode.
	 */
	public SpannableStringBuilder formatAmount(final int payMoney) {
		return formatAmount(payMoney, false);
	}
	
	public SpannableStringBuilder formatAmount(final int payMoney, final boolean isDbMode) {
		String base = "";
		if (isDbMode) {
			base = String.format("应付：%d 盒币", payMoney);
		} else {
			base = String.format("应付：%.2f 元", payMoney / 100.0f);
		}
		// Number of unit characters at the end to leave unstyled. For 1234 in currency mode the
		// text has a 3-character prefix, "12.34", a space and a 1-character unit, so the spans
		// cover indexes 3 to 9: the number and its trailing space.
		int end = isDbMode ? 2 : 1;
		SpannableStringBuilder builder = new SpannableStringBuilder(base);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffac2b"));
		StyleSpan bold = new StyleSpan(Typeface.BOLD);
		RelativeSizeSpan largerText = new RelativeSizeSpan(1.5f);

		builder.setSpan(colorSpan, 3, base.length() - end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(bold, 3, base.length() - end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(largerText, 3, base.length() - end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return builder;
	}
	
	/**
	 * Passes forceCheck true, so an install type of ChinaGame alone can trigger the dialog.
	 */
	public static void showNetEaseTipIfNeeded(final Activity activity, 
		final int tipId, final Runnable onProceed) {
		showNetEaseTipIfNeeded(activity, tipId, true, onProceed);
	}
	
	/**
	 * @param forceCheck whether an installed China edition alone should trigger the tip
	 * @param onProceed callback to be invoked after proceeding
	 */
	public static void showNetEaseTipIfNeeded(final Activity activity, 
		final int tipId, final boolean forceCheck, final Runnable onProceed) {
		int type = InstallTypeUtil.getInstallType();
		Log.d("PAY", "PayController popNetEasyGameTipIfNeeded type:" + type);

		// wx2 needs both the ChinaGame install type and forceCheck; intl is true when wx2 is true
		// or the install type is coexistGame, and nothing is shown unless intl is true.
		boolean wx2 = type == InstallGameTypeEnums.ChinaGame.getCode();
		wx2 = wx2 && forceCheck;
		boolean intl = wx2 || type == InstallGameTypeEnums.coexistGame.getCode();

		if (tipId < 1 && tipId > 3) {
			throw new RuntimeException("invalid tip id");
		}
		
		String[] titles = { "温馨提示", "该资源暂不可用", "充值权益提示", "会员权益提示" };
		String[] messages = { "发现已安装多个游戏版本，本资源暂不支持“我的世界中国版”",
				"该资源暂不支持“我的世界中国版”，请选择其他资源，更多支持敬请期待",
				"当前版本盒子暂不支持“我的世界中国版”资源解锁下载，更多支持敬请期待",
				"当前版本盒子暂不支持“我的世界中国版”资源解锁下载，更多支持敬请期待" };
		String[] labels = { "知道啦 去下载", "知道啦", "知道啦", "知道啦" };
		
		if (!intl) {
			if (onProceed != null) {
				onProceed.run();
			}
			return;
		}
		
		int id = tipId;
		// Tip 1 becomes id 1 when wx2 is true and id 0 otherwise. For example, a coexistGame
		// install with forceCheck true gives id 0.
		if (id == 1) {
			id = wx2 ? 1 : 0;
		}
		// Only id 0 can be silenced by the saved "don't remind" preference.
		if (id == 0 && AppPreferences.isNeteasyTipDisabled(activity, id)) {
			if (onProceed != null) {
				onProceed.run();
			}
			return;
		}
		// Ids above 0 need wx2 to show the dialog; otherwise the action proceeds without any
		// dialog.
		if (id > 0 && !wx2) {
			if (onProceed != null) {
				onProceed.run();
			}
			return;
		}
		
		final int finalTipId = id;
		View view = activity.getLayoutInflater().inflate(R.layout.my_wallet_dialog_neteasy_tip, null);
		((TextView)view.findViewById(R.id.tip_title)).setText(titles[id]);
		((TextView)view.findViewById(R.id.tip_message)).setText(messages[id]);
		((TextView)view.findViewById(R.id.tip_confirm)).setText(labels[id]);
		
		// The "don't remind" checkbox is shown only for id 0; the no_notice row toggles it as a
		// larger tap target.
		if (id > 0) {
			view.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
		}
		final CheckBox cbx = (CheckBox)view.findViewById(R.id.checkbox);
		view.findViewById(R.id.no_notice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbx.setChecked(!cbx.isChecked());
			}
		});
		
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		
		dialog.getWindow().setLayout((int)(DisplayUtil.getScreenWidth(activity) * .9), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		dialog.show();
		
		view.findViewById(R.id.tip_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// Only id 0 continues to onProceed. For ids above 0, neither button ever runs
				// onProceed, so the dialog blocks the action.
				if (finalTipId == 0) {
					if (onProceed != null) {
						onProceed.run();
					}
				}
				
				// 如果用户设置添加了<不再提醒>，则设置
				if (cbx.isChecked()) {
					// Stored per id, which the id 0 check above reads back to skip the dialog next
					// time.
					AppPreferences.setNeteasyTipDisabled(activity, finalTipId, true);
				}
			}
		});
		view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
}
