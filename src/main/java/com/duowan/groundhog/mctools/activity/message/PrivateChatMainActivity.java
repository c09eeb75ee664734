/*
 * Drives a one-to-one chat screen between the signed-in user and a partner whose id, name, avatar
 * and signature arrive as intent extras. onMessagesLoaded takes a server result, writes each
 * message into the local private-message table, refreshes the partner's profile and block state,
 * and adjusts the polling timer. reloadMessages then rebuilds the on-screen list from that table
 * rather than from the response, inserting time separators and updating the message-center summary
 * row. A daemon Timer runs a poll task from onCreate on; each empty response replaces it with one
 * whose first run is pushed further out. Sending is gated by a per-screen in-flight flag and a
 * static flag shared by all instances.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessagePrivateEntity;
import com.selbezo.model.entity.MessageSendUserEntity;
import com.selbezo.model.entity.MessageUserRelaEntity;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.persistence.MessageCenterListDao;
import com.selbezo.persistence.MessagePrivateListDao;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrivateChatMainActivity extends BaseActionBarActivity implements ActivityHost, View.OnClickListener {
    /**
     * Static, so a value set by one chat screen holds for every later instance in the process;
     * while it is false, send taps only show the next-day toast.
     */
    static boolean sendAllowed = true;
    ListView listView;
    Context context;
    long nativeUserId;
    long partnerUserId;
    long lastMessageTime;
    String avatarUrl;
    String nickName;
    String signature;
    EditText inputEdit;
    ActivityStateHelper presenter;
    MessagePrivateListDao privateMessageDao;
    private MessageUpdateTimeCountsDao cacheStore;

    /**
     * Milliseconds; the 300000 defaults are replaced in onCreate by the configured private-message
     * interval. pollInterval is the fixed period between runs, while retryDelay is only the delay
     * before the first run of a rescheduled timer and doubles after each empty response.
     */
    private long pollInterval=300000L;
    private long retryDelay=300000L;
    /**
     * Backing list for the adapter; it holds both message rows and type-2 time-separator rows, and
     * reloadMessages rebuilds it from scratch.
     */
    ArrayList<ChatMessage> items=new ArrayList<ChatMessage>();
    int blackStatus = 0;
    MessageAdapter adapter;
    private boolean firstResume = true;
    Handler handler = new RefreshHandler(this);
    //表情
    ViewPager emoticonPager;
    private EmoticonPagerAdapter emoticonAdapter;
    View emoticonButton;
    Runnable pendingTask = new ResetFlagRunnable(this);
    private TimerTask pollTask = new MessagePollTask(this);
    private Timer pollTimer = new Timer(true);
    private BroadcastReceiver messageReceiver = new CustomMessageReceiver(this);

    View.OnClickListener chatUserClickListener = new ChatSettingsClickListener(this);

    /**
     * Shows a one-item copy popup beside a message bubble; direction 1 anchors it from the
     * screen's right edge, and any other value anchors it from the left.
     */
    final void showPopupMenu(View v, final String txt, int direction) {
        View popup = LayoutInflater.from(context).inflate(R.layout.content_chat_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(popup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow only dismisses on outside touches when it has a
        // background, hence the empty BitmapDrawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView textView = (TextView) popup.findViewById(R.id.content_popui);
        textView.setText(this.getString(R.string.cstore_copytext));
        textView.setOnClickListener(new CopyTextClickListener(this, txt, popupWindow));

        int[] location = new int[2];
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        if (direction == 1) {
            // The right offset is 5dp plus half the distance from the view's left edge to the
            // screen's right edge. For example, a 1080px screen with the view at x=400 gives
            // 5dp+340px. In both branches y is the view's vertical centre raised by 40dp.
            popupWindow.showAtLocation(v,
                    Gravity.RIGHT | Gravity.TOP,
                    DensityUtil.dip2px(context, 5) + (int) ((DensityUtil.getScreenWidth(context) - location[0]) * 0.5)
                    , location[1] + (int) (v.getMeasuredHeight() * 0.5) - DensityUtil.dip2px(context, 40));
        } else {
            popupWindow.showAtLocation(v,
                    Gravity.LEFT | Gravity.TOP,
                    DensityUtil.dip2px(context, 39) + (int) (v.getMeasuredWidth() * 0.5)
                    , location[1] + (int) (v.getMeasuredHeight() * 0.5) - DensityUtil.dip2px(context, 40));
        }
    }


    /**
     * Writes the message-center row for this conversation with counts zeroed, so opening the chat
     * clears its unread count. With lastMsg, the preview text and date come from that message,
     * whose receiverId carries the stored createTime; with null, they come from content and the
     * current clock. An existing row keeps its nickname and signature and only takes a new avatar
     * when the current one is non-blank and different.
     */
    void saveSessionSummary(ChatMessage lastMsg,String content) {
        MessageCenterListDao dao = new MessageCenterListDao(this);
        MessageCenterList summary = dao.findByUser(nativeUserId, partnerUserId);
        if (summary == null) {
            summary = new MessageCenterList();
            // type 4: private chat entry in the message center
            if (lastMsg != null) {
                summary.avatarUrl = this.avatarUrl;
                summary.content = lastMsg.content;
                summary.counts = 0;
                summary.nickName = this.nickName;
                summary.sendDate = lastMsg.receiverId;
                summary.type = 4;
                summary.signature = this.signature;
                summary.userId = this.partnerUserId;
                summary.nativeUserId = this.nativeUserId;
            } else{
                summary.avatarUrl = this.avatarUrl;
                summary.content = content;
                summary.counts = 0;
                summary.nickName = this.nickName;
                summary.sendDate = System.currentTimeMillis();
                summary.type = 4;
                summary.signature = this.signature;
                summary.userId = this.partnerUserId;
                summary.nativeUserId = this.nativeUserId;
            }
        } else {
            summary.counts = 0;
            if(lastMsg==null){
                summary.content = content;
                summary.sendDate = System.currentTimeMillis();
            }else {
                summary.content = lastMsg.content;
                summary.sendDate = lastMsg.receiverId;
            }

            if (!StringUtil.isBlank(this.avatarUrl) && !this.avatarUrl.equals(summary.avatarUrl)) {
                summary.avatarUrl = this.avatarUrl;
            }
        }
        dao.save(summary);
    }

    void onMessagesLoaded(MessageListPrivateResult result,boolean isFromService) {
        // hideLoading runs before the null check so the loading view clears even when no result
        // arrived.
        presenter.hideLoading();
        if(result!=null) {
            List<MessagePrivateEntity> messagesList = result.items;
            MessageUserRelaEntity relaEntity = result.userRela;
            MessageSendUserEntity userEntity = result.sendUser;

            if (relaEntity != null) {
                blackStatus = relaEntity.black;
            }
            if(userEntity!=null){
                this.avatarUrl = userEntity.avatarUrl;
                this.nickName = userEntity.nickName;
                this.signature = userEntity.signature;
                this.partnerUserId = userEntity.userId;
            }
            if (messagesList != null && messagesList.size()>0) {
                // A non-empty batch resets the back-off, so the next rescheduling after an empty
                // response starts again from the configured interval.
                retryDelay = MessageCenterUtils.getPrivateInterval(this);
                //存入本地数据库
                long now = System.currentTimeMillis();
                for(MessagePrivateEntity src:messagesList){
                    MessagePrivateList dest = new MessagePrivateList();
                    // Only the partner's messages update the cached avatar; own messages are
                    // stored with the sender's avatar but leave the field alone.
                    if (src.sendUser.userId != this.nativeUserId) {
                        this.avatarUrl = src.sendUser.avatarUrl;
                    }
                    dest.avatarUrl = src.sendUser.avatarUrl;
                    dest.content = src.message.content;
                    dest.nickName = src.sendUser.nickName;
                    // Server data keeps the server send time. Otherwise each message gets the
                    // local clock plus 200 ms per position: three messages get now, now+200 and
                    // now+400, so they stay distinct and ordered. createTime always keeps the
                    // server time and is what the separator logic reads.
                    if(isFromService) {
                        dest.sendDate = src.message.sendDate;
                    }else{
                        dest.sendDate = now;
                    }
                    dest.createTime=src.message.sendDate;
                    // Every row is keyed by the partner id whatever the sender; messageType 1
                    // marks own messages and 0 marks the partner's.
                    dest.userId = this.partnerUserId;
                    if (src.sendUser.userId == this.nativeUserId) {
                        dest.messageType = 1;
                    } else {
                        dest.messageType = 0;
                    }
                    dest.nativeUserId = this.nativeUserId;
                    dest.messageId = src.message.id;
                    this.privateMessageDao.save(dest);
                    now=now+200;
                }
            }else{
                // A cancelled Timer cannot take new tasks and a TimerTask cannot be scheduled
                // twice, so both are replaced. With a 300000 ms interval, the first empty response
                // delays the next run by 300000 ms and sets retryDelay to 600000, and the next
                // empty response waits 600000. Runs after the first still follow pollInterval.
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer.purge();
                }
                if (pollTask != null) {
                    pollTask.cancel();
                }

                pollTask = new MessagePollTask(this);
                pollTimer = new Timer(true);
                pollTimer.schedule(pollTask, retryDelay,pollInterval);
                retryDelay=retryDelay*2;
            }
            // The follow prompt is hidden when the StrangerPrivateMessage preference equals 1;
            // otherwise it is hidden only when the relation shows attend equal to 1.
            if(LauncherUtil.getPrefs(Context.MODE_PRIVATE).getInt("StrangerPrivateMessage", 0)==1){
                this.findViewById(R.id.ll_chat_attention).setVisibility(View.GONE);
            }else{
                if(relaEntity!=null && relaEntity.attend==1){
                    this.findViewById(R.id.ll_chat_attention).setVisibility(View.GONE);
                }else{
                    this.findViewById(R.id.ll_chat_attention).setVisibility(View.VISIBLE);
                }
            }

            // The response timestamp becomes the stored update time that fetchInitialMessages
            // later uses as the start of its range.
            MessageCenterUtils.setUpdateTime(cacheStore, nativeUserId, partnerUserId,result.timestamp);
            MessageCenterListDao dao = new MessageCenterListDao(context);

            MessageCenterList summary = dao.findByUser(nativeUserId, partnerUserId);
            if (summary != null) {
                summary.counts = 0;
                dao.save(summary);
            }
            // The list is redrawn from the local table, so rows saved above show together with
            // rows stored earlier.
            reloadMessages();
        }
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_private_chat_main);
        this.adapter=new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new HideInputTouchListener2(this));
        ((TextView)findViewById(R.id.tv_private_msg_send)).setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.et_private_msg_input);
        inputEdit.addTextChangedListener(new TextLengthWatcher(this));
        inputEdit.setOnFocusChangeListener(focusListener);
        ((ImageView)findViewById(R.id.iv_chat_attention_close)).setOnClickListener(this);
        View root = findViewById(R.id.ll_chat_root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this,root));
        inputEdit.setOnClickListener(new HideEmoticonClickListener(this));
        emoticonButton = findViewById(R.id.tv_chat_switch_emoticon);
        emoticonButton.setOnClickListener(new EmoticonToggleClickListener(this));
        emoticonPager = (ViewPager) findViewById(R.id.vp_contains);
        emoticonAdapter = new EmoticonPagerAdapter(getSupportFragmentManager(), new EmoticonInputListener(this));
        emoticonPager.setAdapter(emoticonAdapter);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View findViewById2(int id) {
        return findViewById(id);
    }

    final void hideKeyboard() {
        // Needs a focused view with a window token; with no focus, nothing is called and the
        // keyboard stays as it is.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    View.OnFocusChangeListener focusListener = new HintFocusChangeListener(this);

    private void reloadMessages() {
        // Resetting to 0 gives the first message a separator, since any epoch time minus 0 exceeds
        // five minutes.
        lastMessageTime=0;
        items.clear();

        List<MessagePrivateList>  privateMessages  = this.privateMessageDao.listByUsers(this.partnerUserId, this.nativeUserId);

        if(privateMessages!=null){
            for (MessagePrivateList src : privateMessages) {
                ChatMessage dest = new ChatMessage(this);

                //补全聊天人头像
                if(src.messageType == 0 && !StringUtil.isBlank(this.avatarUrl) && !this.avatarUrl.equals(src.avatarUrl)){
                    src.avatarUrl=this.avatarUrl;
                    privateMessageDao.save(src);
                    dest.avatarUrl = this.avatarUrl;
                }else {
                    dest.avatarUrl = src.avatarUrl;
                }

                dest.content = src.content;
                dest.senderName = src.nickName;
                dest.time = src.sendDate;
                dest.type = src.messageType;
                // The fields are filled as written here: messageId gets the partner id, senderId
                // the local user id, and receiverId the createTime, which the separator check and
                // saveSessionSummary read as the message time.
                dest.messageId = src.userId;
                dest.senderId = src.nativeUserId;
                dest.receiverId = src.createTime;

                //间隔五分钟显示
                if(dest.receiverId - lastMessageTime > 300000){
                    ChatMessage timeMsg = new ChatMessage(this);
                    timeMsg.type = 2;
                    timeMsg.time = dest.receiverId;
                    this.items.add(timeMsg);
                }
                this.lastMessageTime = dest.receiverId;
                this.items.add(dest);
            }
            // A separator is always added before its message, so the last item is a real message
            // and can feed the summary.
            int size = this.items.size();
            if(size>0){
                saveSessionSummary(this.items.get(size - 1),null);
            }
            adapter.notifyDataSetChanged();
            // The scroll is posted 200 ms after the adapter change rather than run at once.
            handler.postDelayed(new ScrollToBottomRunnable2(this), 200);
        }
    }

    final void loadData() {
        if (NetToolUtil.isNetworkAvailable(context)) {
            presenter.hideRetry();
            presenter.showLoading();
            ApiClient.getUserApi().getUserRelation(partnerUserId,new SubscribeStatusCallback(this));
            // The relation request goes out on every load. The range fetch runs only when isShown
            // is false for this user and the list is empty; otherwise the plain list request is
            // made.
            if(!MessageCenterUtils.isShown(context, nativeUserId)&&items.size()==0){
                fetchInitialMessages();
            }else{
                fetchMessages();
            }
        } else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.cstore_connect_failure));
            presenter.showRetry();
        }
    }
    final void fetchMessages(){

        ApiClient.getMessageApi().loadPrivateMessages( partnerUserId, new MessageListLoadCallback(this));
    }
    final void fetchInitialMessages(){
        // The range runs from the stored update time for this pair up to the current clock.
        long lastDate = System.currentTimeMillis();
        long updateTime = MessageCenterUtils.getUpdateTime(cacheStore, nativeUserId, partnerUserId);
        ApiClient.getMessageApi().loadPrivateMessagesSince( updateTime, lastDate, partnerUserId, new MessageListRefreshCallback(this));
    }

    boolean sending = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_private_msg_send:
                // sending is set before the asynchronous relation lookup, so further taps are
                // refused while it is true; nothing in this method clears it.
                if (sending) {
                    ToastUtil.showShortDirect(context, "消息正在发送，请稍后");
                    break;
                }
                if(!sendAllowed) {
                    ToastUtil.showShortDirect(context, this.getResources().getString(R.string.send_private_msg_next_day));
                    break;
                }
                sending = true;

                ApiClient.getUserApi().getUserRelation(partnerUserId, new SendMessageCallback(this));
                break;
            case R.id.iv_chat_attention_close:
                this.findViewById(R.id.ll_chat_attention).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        loadData();
    }

    @Override
    public void showProgress(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_private_chat);

        EmoticonManager.initPacks();

        pollInterval=MessageCenterUtils.getPrivateInterval(this);
        retryDelay=MessageCenterUtils.getPrivateInterval(this);

        showChatUserLayout(chatUserClickListener);
        this.context = this;
        //是否取消所有消息提示
        if (MessageBroadCastReceiver.notificationManager != null) {
            MessageBroadCastReceiver.cancelAllNotifications(context);
        }
        this.avatarUrl = this.getIntent().getStringExtra("avatarUrl");
        this.nickName = this.getIntent().getStringExtra("nickName");
        this.signature = this.getIntent().getStringExtra("signature");
        this.partnerUserId = this.getIntent().getLongExtra("sendUserId", -1);

        if (StringUtil.isBlank(this.nickName)) {
            setActionBarTitle(this.getResources().getString(R.string.message_chat));
        } else {
            setActionBarTitle(this.nickName);
        }
        this.nativeUserId = ((MyApplication) this.getApplicationContext()).getUserId();
        this.privateMessageDao = new MessagePrivateListDao(this);
        this.cacheStore = new MessageUpdateTimeCountsDao(this);
        presenter = new ActivityStateHelper(this);
        presenter.setRetryListener();

        MessageCenterUtils.clearCounts(cacheStore, nativeUserId, -(int) partnerUserId);

        // The receiver registered here for custom push broadcasts is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("duowan_action_umeng_custom_message");
        registerReceiver(messageReceiver, filter);
        // initViews must come before reloadMessages, because the reload notifies the adapter that
        // initViews creates. The timer then starts with no delay.
        initViews();
        reloadMessages();
        pollTimer.schedule(pollTask, 0,pollInterval);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        MessageBroadCastReceiver.isMessageCenterVisible = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate and only reloads the local table; later
        // resumes also call loadData. isMessageCenterVisible stays true until onDestroy clears it.
        if (firstResume) {
            firstResume = false;
        } else {
            loadData();
        }
        MessageBroadCastReceiver.isMessageCenterVisible = true;

        reloadMessages();
    }

}
