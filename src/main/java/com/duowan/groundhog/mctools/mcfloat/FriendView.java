/*
 * Shows a touch-blocking panel that lists the players in the current game and lets the local
 * player teleport to one of them. initUI binds the views and adapter and must run before
 * reflashRemoveStatus, which rebuilds the shared playerList from the runtime's player ids with the
 * local player first, then toggles between the list and a tip and updates the title. The adapter
 * draws each id with a name, a horizontal distance and a transfer button. A button click checks
 * the target is still online and, for non-hosts, within range, then copies the target's
 * coordinates onto the local player.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendView {
    /**
     * 玩家列表的适配器
     */
    private FriendAdapter mAdapter;
    /**
     * 查看好友传送
     */
    private View mFriendLayout;
    Context mContext;
    private ListView friendlv;
    private LinearLayout removely;
    private TextView noRemoveTxt;
    LauncherRuntime launcherRuntime;
    private TextView title;
    /**
     * 最大距离
     */
    private final static int MAX_LOCATION = 125;
    private final static String SELF_TIPS = "(自己)";
    private final static String LOCATION = "距离:";
    /**
     * Read once in initUI from preferences and shown only to hosts, as the denominator of the
     * title count.
     */
    private int totalPople;
    /**
     * Hosts skip the distance limit, and their title shows count/max instead of just the count.
     */
    boolean isHost;
    /**
     * Caches the last non-blank name seen for each id, so a row still shows a name when the
     * runtime's name lookup briefly returns blank.
     */
    Map<Long, String> playerNameList = new HashMap<Long, String>();
    public FriendView(Context context, View playerView, boolean ishost, LauncherRuntime launcherRuntime) {
        mContext = context;
        mFriendLayout = playerView;
        this.launcherRuntime = launcherRuntime;
        isHost = ishost;
        initUI();
    }

    public void initUI() {
        title = (TextView) mFriendLayout.findViewById(R.id.player_title);
        friendlv = (ListView) mFriendLayout.findViewById(R.id.friend_lv_playerlisy);
        removely = (LinearLayout) mFriendLayout.findViewById(R.id.friend_ly_remove);
        noRemoveTxt = (TextView) mFriendLayout.findViewById(R.id.friend_txt_tips);
        mAdapter = new FriendAdapter();
        friendlv.setAdapter(mAdapter);
        // Returning true consumes every touch on the panel so it does not fall through to whatever
        // lies beneath.
        mFriendLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        totalPople = PrefsStore.getFloatMaxConnection(mContext);
    }

    /**
     * 好友传送列表的适配器
     */
    class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Stays 0 until reflashRemoveStatus has built playerList for the first time.
            return playerList == null ? 0 : playerList.size();
        }

        @Override
        public Long getItem(int i) {
            return playerList == null ? 0 : playerList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.player_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.player_tv_name);
                viewHolder.nickName = (TextView) view.findViewById(R.id.player_tv_nickname);
                viewHolder.transferBtn = (Button) view.findViewById(R.id.player_bt_transfer);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Name fallback order is runtime name, then cached name, then the raw id as text.
            final Long item = getItem(i);
            final String playerName = launcherRuntime.getPlayerName(item);
            // Reset on every bind because a recycled row may still have the button hidden from the
            // local player's row.
            viewHolder.transferBtn.setVisibility(View.VISIBLE);

            String nickName = playerName;
            if (StringUtil.isBlank(nickName)) {
                nickName = playerNameList.get(item);
            } else {
                playerNameList.put(item, nickName);
            }
            if (StringUtil.isBlank(nickName)) {

                nickName = String.valueOf(item);
            } else {
                // The local player's row gets the self suffix and loses its transfer button.
                if (item == DtContextHelper.levelContext.playerId) {
                    nickName = nickName + SELF_TIPS;
                    viewHolder.transferBtn.setVisibility(View.GONE);
                } else {
                    playerNameList.put(item, nickName);
                }

            }
            viewHolder.nickName.setVisibility(View.VISIBLE);
            // Distance is recomputed each time the row is bound, so it is only as fresh as the
            // last list refresh.
            viewHolder.nickName.setText(LOCATION + setLoc(item));
            viewHolder.name.setText(nickName);
            viewHolder.transferBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The online check depends on the game version: on v5 a blank name means
                        // offline, on versions newer than 15 the id must be in the current id
                        // list, and other versions skip the check; each failure also refreshes the
                        // list.
                        if (McInstallInfoUtil.isV5()) {
                            if (StringUtil.isBlank(launcherRuntime.getPlayerName(item))) {
                                ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.PlayerOfflineTips);
                                reflashRemoveStatus();
                                return;
                            }
                        } else if (McInstallInfoUtil.isNewerThan15()) {
                            if (!launcherRuntime.getPlayerIds().contains(item)) {
                                ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.PlayerOfflineTips);
                                reflashRemoveStatus();
                                return;
                            }
                        }

                        // Example: a non-host with the target 130 blocks away horizontally gets
                        // the limit toast, since 130 > 125.
                        if (!isHost && setLoc(item) > MAX_LOCATION) {
                            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.LimitTransferTips);
                            reflashRemoveStatus();
                            return;
                        }
                        Float posX = launcherRuntime.getRemotePlayerLoc(item, 0);
                        Float posY = launcherRuntime.getRemotePlayerLoc(item, 1);
                        Float posZ = launcherRuntime.getRemotePlayerLoc(item, 2);
                        // Moves the local player onto the target's x, y and z; any exception in
                        // the handler is only printed, so a failed transfer gives no feedback.
                        launcherRuntime.setRemotePlayerPos(DtContextHelper.levelContext.playerId, posX, posY, posZ);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        /**
         * 测试两个人的距离
         */
        public int setLoc(long item) {
            // Uses only x (index 0) and z (index 2), so height is ignored; dx 3 and dz 4 give
            // sqrt(25) = 5, and 5.9 would be truncated to 5 by the int cast.
            Float sourceX = launcherRuntime.getRemotePlayerLoc(item, 0);
            Float sourcez = launcherRuntime.getRemotePlayerLoc(item, 2);
            Float targetX = launcherRuntime.getRemotePlayerLoc(DtContextHelper.levelContext.playerId, 0);
            Float targetZ = launcherRuntime.getRemotePlayerLoc(DtContextHelper.levelContext.playerId, 2);
            int result = (int) Math.sqrt(Math.abs(targetX - sourceX) * Math.abs(targetX - sourceX) + Math.abs(targetZ - sourcez) * Math.abs(targetZ - sourcez));
            return result;
        }

        class ViewHolder {
            TextView name;
            Button transferBtn;
            TextView nickName;
        }
    }

    /**
     * Shared by the adapter and reflashRemoveStatus; null until the first refresh with more than
     * one player.
     */
    List<Long> playerList;

    /**
     * 重新刷新玩家，刷新按钮是否显示
     */
    public void reflashRemoveStatus() {
        List<Long> plays = launcherRuntime.getPlayerIds();
        // More than one id is required, so a game holding only the local player shows the tip
        // instead of the list.
        if (plays != null && plays.size() > 1) {
            Long self = 0L;
            for (Iterator<Long> iterator = plays.iterator(); iterator.hasNext(); ) {
                Long entry = iterator.next();
                if (entry == DtContextHelper.levelContext.playerId) {
                    // Breaking right after removing through the list stops the iterator from
                    // calling next on a modified list, which would throw
                    // ConcurrentModificationException.
                    plays.remove(entry);
                    self = entry;
                    break;
                }
            }
            if (playerList == null) {
                playerList = new ArrayList<Long>();
            }
            playerList.clear();
            // The local player's id is put at index 0; if no id matched, 0 is put there instead.
            playerList.add(0, self);
            playerList.addAll(plays);
            removely.setVisibility(View.VISIBLE);
            noRemoveTxt.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            //更新title，需要14以上
            if (McInstallInfoUtil.isNewerThan14()) {
                // The count includes the local player's entry.
                String connectionStr = String.valueOf(playerList.size());
                if (isHost) {
                    // Example: 3 entries with a stored maximum of 8 give "3/8".
                    connectionStr = playerList.size() + "/" + totalPople;
                }
                title.setText(String.format(mContext.getResources().getString(R.string.player_title), connectionStr));
            }

        } else {
            // playerList keeps its old contents here; only visibility changes.
            removely.setVisibility(View.GONE);
            noRemoveTxt.setVisibility(View.VISIBLE);
        }
    }



}
