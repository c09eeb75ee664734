/*
 * Shows the user's VIP cards one per page in a swipeable pager, with the current card's expiry,
 * description, status and use/give buttons below it, and fetches the cards page by page from
 * VipApi. onCreate reads the card filter from the intent, registers for gift-used and payment
 * events, builds the views and requests the first page. Swiping calls updateCardView, which
 * redraws the details and asks for the next page on reaching the last loaded card while more may
 * exist. Use, give and paid-resource events come back through onGiftUsed, onPayApiSuccess and the
 * danmaku activation callback, which change the card at currentPosition in cardItems and redraw
 * it.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.login.UserSettings;
import com.duowan.groundhog.mctools.activity.mine.GiftUsedListener;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.signin.SigninActivity;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.SelbeZoUtil;
import com.selbezo.model.entity.vip.ApiVipCardDetailsItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.VipApi;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.PayApi$PayApiObserver;
import com.selbezo.netapi.PayApi$PayApiResult;
import com.selbezo.netapi.PayApi$PayApiWhich;
import com.selbezo.netapi.PayApi$ResourcePaidResult;

/**
 * 卡片详情主界面
 */
public class VipMyCardDetailsActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, GiftUsedListener, PayApi$PayApiObserver {
    private TextView titleView;
    private ViewPager viewPager;
    private CardPagerAdapter pagerAdapter;
    /**
     * Filled from intent extras (default 0) in onCreate and passed unchanged to every
     * getCardDetails call as the query filter, as are typeId and subTypeId.
     */
    private int ticketTypeId;
    private int cardStatus;
    /**
     * Index of the page on screen, starting at 0; set only by onPageSelected and used by use, give
     * and every status update to pick the card.
     */
    private int currentPosition;
    private TextView timeView;
    private TextView descView;
    private TextView expiredView;
    private TextView currentPosView;
    private TextView useButton;
    private TextView giveButton;
    private int typeId;
    private int subTypeId;

    /**
     * Next page to request; starts at 1 and advances only after a non-empty result, so an empty or
     * failed page is not skipped past.
     */
    private int pageNum = 1;
    /**
     * Backing list for CardPagerAdapter; pages are appended in order and a card is removed when it
     * is given away.
     */
    protected ArrayList<ApiVipCardDetailsItem> cardItems = new ArrayList<ApiVipCardDetailsItem>();
    /**
     * Set before each request and cleared in both callbacks, so loadCards ignores calls while one
     * request is pending.
     */
    private boolean loading = false;
    /**
     * True after a non-empty page, false after an empty, null or failed one; only while true does
     * reaching the last card fetch another page.
     */
    private boolean hasMore = false;

    /**
     * Opens the card details screen for the given card filter.
     */
    public static void start(Context context, int typeId, int subTypeId, String title, int ticketTypeId, int cardStatus) {
        // Extra keys must match what onCreate reads; note the card status travels under "status".
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        Intent intent = new Intent(context, VipMyCardDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId);
        intent.putExtra("subTypeId", subTypeId);
        intent.putExtra("ticketTypeId", ticketTypeId);
        intent.putExtra("status", cardStatus);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_my_card);

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);
        ticketTypeId = getIntent().getIntExtra("ticketTypeId", 0);
        cardStatus = getIntent().getIntExtra("status", 0);
        typeId = getIntent().getIntExtra("typeId", 0);
        subTypeId = getIntent().getIntExtra("subTypeId", 0);

        // Each registration is undone in onDestroy, so events stop reaching this screen once it is
        // destroyed.
        SelbeZoUtil.addListener(this);
        PayApi.addObserver(this);
        initViews();
        loadCards();
    }

    @Override
    protected void onDestroy() {
        SelbeZoUtil.removeListener(this);
        PayApi.removeObserver(this);
        super.onDestroy();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new CardPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        timeView = (TextView) findViewById(R.id.time);
        descView = (TextView) findViewById(R.id.desc);
        expiredView = (TextView) findViewById(R.id.expired);
        currentPosView = (TextView) findViewById(R.id.current_pos);
        useButton = (TextView) findViewById(R.id.use_bt);
        useButton.setOnClickListener(this);
        giveButton = (TextView) findViewById(R.id.give_bt);
        giveButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.use_bt:
                useCard();
                break;
            case R.id.give_bt:
                giveCard();
                break;
            default:
                break;

        }
    }

    /**
     * Needs an entry at currentPosition; ArrayList.get throws if the list is still empty.
     */
    private void useCard() {
        ApiVipCardDetailsItem cardItem = cardItems.get(currentPosition);
        // typeId 1 dispatches on subTypeId: 20 sign-in, 21 nickname, 22 avatar, 23 danmaku
        // activation; other subtypes do nothing. typeId 2 opens the resource screen with the
        // ticket; any other typeId does nothing.
        if (cardItem.typeId == 1) {
            switch (cardItem.subTypeId) {
                case 20:
                    SigninActivity.startWithCard(this, cardItem.ticketEntityId, cardItem.name, cardItem.iconUrl);
                    break;
                case 21:
                    UserSettings.startWithNicknameCard(this, cardItem.ticketEntityId, cardItem.name, cardItem.iconUrl);
                    break;
                case 22:
                    UserSettings.startWithAvatarCard(this, cardItem.ticketEntityId, cardItem.name, cardItem.iconUrl);
                    break;
                case 23:
                    // A VIP user already has danmaku ability, so the card is not spent and a
                    // dialog suggests giving it away instead.
                    if (MyApplication.getInstance().isVip()) {
                        showDialog("会员你好，你已具备弹幕能力，无需再消耗一张弹幕卡，可以把它赠送给你的好友。");
                    } else {
                        payAndUseCard( cardItem.ticketEntityId);
                    }
                    break;
                default:
                    break;

            }
        } else if (cardItem.typeId == 2) {
            ResourceDetailActivity.startWithTicket(this, cardItem.subTypeId, cardItem.objectId, cardItem.ticketEntityId);
        }
    }

    /**
     * Activates a danmaku card by its ticket id. On success it shows a confirmation, marks
     * whichever card sits at currentPosition when the reply arrives as used and redraws it, which
     * hides both buttons and shows the status label; the size check skips this if the list has no
     * such index.
     */
    private void payAndUseCard(long giftId) {
        PayApi.activateDanmakuCard(MyApplication.getInstance().getCookieParams(), giftId, new PayApi$PayApiListener() {
            @Override
            public void onSuccess(Object result, Object... fromObject) {
                showDialog("弹幕能力已激活，24小时内可以发送视频弹幕！");
                if(cardItems.size() > currentPosition) {
                    ApiVipCardDetailsItem cardStoreItem = cardItems.get(currentPosition);
                    if (cardStoreItem != null) {
                        cardStoreItem.status = EnumsCardStatus.used.getCode();
                        updateCardView(currentPosition);
                    }
                }
            }

            @Override
            public void onError(int code, String message, Object... fromObject) {
                showDialog(message);
            }

            @Override
            public boolean isCanceled() {
                // The request counts as cancelled once the screen is finishing.
                return isFinishing();
            }
        });
    }


    /**
     * Opens user search with the card's ticket id, name and icon; a completed gift returns through
     * onGiftUsed.
     */
    private void giveCard() {
        ApiVipCardDetailsItem cardItem = cardItems.get(currentPosition);
        SelbeZoUtil.openUserSearch(this, cardItem.ticketEntityId, cardItem.name, cardItem.iconUrl);
    }

    /**
     * Builds a titleless dialog for a single message, 40dp narrower than the screen and as tall as
     * its content.
     */
    private void showDialog(String msg) {
        View view = getLayoutInflater().inflate(R.layout.dialog_danma_card_use, null);
        TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
        dialogMsg.setText(msg);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        dialog.setContentView(view);
        dialog.getWindow().setLayout(
                DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 40),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // The confirm button only dismisses the dialog; nothing else happens on close.
        view.findViewById(R.id.dialog_confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every selection redraws the details, which may also trigger the next page load.
        this.currentPosition = position;
        updateCardView(currentPosition);
    }

    /**
     * Positions beyond the list are ignored. The counter is currentPosition plus one over the
     * total, so the third of seven cards reads "3/7".
     */
    private void updateCardView(int position) {
        int size = cardItems.size();
        if(size > position){
            currentPosView.setText(currentPosition + 1 + "/" + size);
            // Landing on the last loaded card while hasMore is true prefetches the next page;
            // loadCards drops the call if a request is pending.
            if(hasMore && position == size - 1){
                loadCards();
            }
            ApiVipCardDetailsItem card = cardItems.get(position);
            if (card != null) {
                timeView.setText("过期时间：" + card.expireDateStr);
                descView.setText(card.descn);
                titleView.setText(card.name);
                // Only unused or given-to-me cards show actions: hebi cards never get a use
                // button, others get one when allowUseBtn is 1, and give appears when canSend is
                // 1. Any other status hides both and shows the status name instead.
                if (card.status == EnumsCardStatus.unused.getCode() || card.status == EnumsCardStatus.give.getCode()) {
                    if (card.isHebiCard()) {
                        useButton.setVisibility(View.GONE);//hebi卡不显示使用按钮
                    } else if (card.allowUseBtn == 1) {
                        useButton.setVisibility(View.VISIBLE);
                    } else {
                        useButton.setVisibility(View.GONE);
                    }
                    if(card.canSend == 1) {
                        giveButton.setVisibility(View.VISIBLE);
                    } else {
                        giveButton.setVisibility(View.GONE);
                    }

                    expiredView.setVisibility(View.GONE);
                } else {
                    giveButton.setVisibility(View.GONE);
                    useButton.setVisibility(View.GONE);
                    expiredView.setVisibility(View.VISIBLE);
                    expiredView.setText(EnumsCardStatus.getName(card.status));;
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onGiftUsed(long giftId, int cardStatus) {
        // A use or give finished elsewhere arrives here with the card's ticket id and new status.
        updateCardStatus(giftId, cardStatus);
    }

    @Override
    public void onPayApiSuccess(PayApi$PayApiWhich resource, PayApi$PayApiResult result) {
        // Reacts only to a resource purchase whose result carries a positive ticket id, meaning it
        // was paid with a card; that card is then marked used. The cast relies on this event kind
        // always delivering a ResourcePaidResult.
        if (resource == PayApi$PayApiWhich.ePayApiResourcePaid
                && result != null && ((PayApi$ResourcePaidResult) result).ticketEntityId > 0) {
            updateCardStatus(((PayApi$ResourcePaidResult) result).ticketEntityId, EnumsCardStatus.used.getCode());
        }
    }

    @Override
    public void onPayApiError(PayApi$PayApiWhich resource, int errorCode, String message) {

    }


    /**
     * One page per entry in cardItems, built from inflated views rather than fragments.
     */
    private class CardPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cardItems == null ? 0 : cardItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so removed cards vanish and appended ones appear instead of stale views lingering.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Hebi cards (typeId 3) get a 140dp icon and a coin count such as "X50" for hebi 50;
            // resource cards (typeId 2) show name and resource type; every non-hebi card gets a
            // 280dp icon.
            ApiVipCardDetailsItem item = cardItems.get(position);
            View view = getLayoutInflater().inflate(R.layout.inflate_vip_card_viewpager_item, null);
            if (item != null) {
                ImageView cardIcon = (ImageView) view.findViewById(R.id.card_icon);
                ViewGroup.LayoutParams layoutParams = cardIcon.getLayoutParams();
                View resourceView = view.findViewById(R.id.resource_layout);
                View coinLayoutView = view.findViewById(R.id.coin_layout);
                if (item.typeId == 3) {//hebi卡时
                    layoutParams.height = DensityUtil.dip2px(VipMyCardDetailsActivity.this, 140);
                    resourceView.setVisibility(View.GONE);
                    coinLayoutView.setVisibility(View.VISIBLE);
                    TextView coinNum = (TextView) view.findViewById(R.id.coin_name);
                    coinNum.setText("X"+item.hebi);
                } else {
                    coinLayoutView.setVisibility(View.GONE);
                    if (item.typeId == 2) {//资源时的展示
                        resourceView.setVisibility(View.VISIBLE);
                        TextView resName = (TextView) view.findViewById(R.id.res_name);
                        TextView resType = (TextView) view.findViewById(R.id.res_type);
                        resName.setText(item.name);
                        resType.setText(McResourceBaseTypeEnums.getName(item.subTypeId));
                    } else {//除去资源、hebi卡时的展示
                        resourceView.setVisibility(View.GONE);
                    }
                    layoutParams.height = DensityUtil.dip2px(VipMyCardDetailsActivity.this, 280);
                }
                cardIcon.setLayoutParams(layoutParams);
                ImageLoader.displayUrl(VipMyCardDetailsActivity.this, item.imageUrl, cardIcon);
            }
            // The view must be attached here; destroyItem removes the same object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Applies a status change only if the card at currentPosition has the given ticket id;
     * otherwise it just logs. A gift removes the card, while other statuses are stored on it and
     * redrawn.
     */
    private void updateCardStatus(long giftId, int cardStatus) {
        if (cardItems.size() <= currentPosition) {
            return;
        }
        ApiVipCardDetailsItem cardStoreItem = cardItems.get(currentPosition);
        if (cardStoreItem.ticketEntityId == giftId) {
            if(cardStatus == EnumsCardStatus.give.getCode()) {
                // Giving away the only remaining card closes the screen, since there is nothing
                // left to show.
                if(cardItems.size() > 1) {
                    cardItems.remove(cardStoreItem);
                    pagerAdapter.notifyDataSetChanged();
                    updateCardView(currentPosition);
                } else {
                    finish();
                }
            } else {
                cardStoreItem.status = cardStatus;
                updateCardView(currentPosition);
            }
        }else{
            Log.e("error","==onGiftUsed==ApiVipCardDetailsItem item.ticketEntityId != giftId");
        }
    }

    /**
     * Requests page pageNum with the stored filter; results are merged into cardItems and paging
     * stops at the first empty page.
     */
    protected void loadCards(){
        if(loading){//a request is already in flight
            return;
        }
        loading = true;
        VipApi.getCardDetails(MyApplication.getInstance().getCookieParams(), typeId, subTypeId, ticketTypeId, cardStatus, pageNum, new VipApi.VipApiListener() {
            @Override
            public void onSuccess(VipApi.VipApiResult result, Object[] fromObject) {
                onCardsLoaded((VipApi.GetCardDetailsResult) result, fromObject);
            }

            public void onCardsLoaded(VipApi.GetCardDetailsResult result, Object... fromObject) {
                loading = false;
                if (result != null) {
                    if (result.items == null || result.items.size() <= 0) {
                        hasMore = false;
                    } else {
                        // Post-increment tests the page just received and then advances: with
                        // pageNum 1 the list is cleared and replaced and pageNum becomes 2, while
                        // later pages only append.
                        if (pageNum++ == 1) {
                            cardItems.clear();
                        }
                        cardItems.addAll(result.items);
                        // Details are redrawn before the pager refresh; hasMore set true lets
                        // reaching the new last card fetch again.
                        updateCardView(currentPosition);
                        pagerAdapter.notifyDataSetChanged();
                        hasMore = true;
                    }
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onError(int code, String message, Object[] fromObject) {
                // Clearing hasMore means no later page is requested on this screen, since
                // loadCards is otherwise called only from onCreate and the last-card check.
                loading = false;
                hasMore = false;
                ToastUtil.show(VipMyCardDetailsActivity.this, message);
            }

            @Override
            public boolean isCanceled() {
                // Once the screen is finishing, the request is treated as cancelled.
                return isFinishing();
            }
        });
    }
}
