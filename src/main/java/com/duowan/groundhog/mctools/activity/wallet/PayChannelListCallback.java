/*
 * Receives the result of fetching payment channels from KPaySDK for the charge activity. On error
 * it retries until the activity's counter reaches 4, then hides the loading view and shows a
 * toast. On success it filters the channels into the activity's channels and visibleChannels lists
 * and may merge the grouped ones into one synthetic entry. It then sizes the list view to fit,
 * refreshes the adapter and, when biToPay is 0, refreshes the balance.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;
import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;

import java.util.List;

class PayChannelListCallback implements GetPayChannelListListener{

    final MyWalletChargeActivity activity;
    
    PayChannelListCallback(MyWalletChargeActivity a){
        this.activity = a;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

        // selectedChannelNum serves as the failure count. Starting from 0, failures 1 to 3 send a
        // new request and the fourth stops and reports errorMessage.
        activity.selectedChannelNum++;
        if (activity.selectedChannelNum < 4) {
            KPaySDK.getApi().getPayChannelList();
        } else {
            activity.findViewById(R.id.loading).setVisibility(View.GONE);
            ToastUtil.showShort(activity, "获取支付渠道失败: " + errorMessage);
        }
    }

    @Override
    public void onSuccess(List<PayChannel> payChannels, List<CardPayChannel> cardPayChannels) {

        // The recharge button is enabled on any success, even when filtering leaves no channels.
        activity.rechargeButton.setEnabled(true);

        activity.findViewById(R.id.loading).setVisibility(View.GONE);

        // channels is rebuilt from scratch on each success, so earlier entries do not pile up.
        activity.channels.clear();
        if (payChannels != null) {
            for (PayChannel pc : payChannels) {
                switch (pc.getId()) {
                    case 3:
                    case 5:
                    case 6:
                        // Ids 3, 5 and 6 are left out of both lists.
                        continue;
                    // Ids 11, 12 and 13 go into both lists, so they can be removed again as a
                    // group.
                    case 11:
                    case 12:
                    case 13:
                        // merged into a single entry below when more than one is offered
                        activity.channels.add(pc);
                        activity.visibleChannels.add(pc);
                        break;
                    default:
                        activity.channels.add(pc);
                        break;
                }
            }

            // Example: if ids 11 and 12 arrive, both leave channels and one entry with id -1 takes
            // their place. If only 11 arrives, it stays as an ordinary entry.
            if (activity.visibleChannels.size() > 1) {
                activity.channels.removeAll(activity.visibleChannels);
                PayChannel npc = new PayChannel();
                // The id -1 sets this synthetic entry apart from the channels the SDK returned.
                npc.setId(-1);
                npc.setTitle("他人扫码代付");
                activity.channels.add(npc);
            }

        }

        // The height fits every row without scrolling: 44dp per row plus a 1dp divider between
        // rows. For example, 3 rows give 3*44 + 2*1 dp, and an empty list gives 0.
        int size = (activity.channels != null) ? activity.channels.size() : 0;
        int height = DensityUtil.dip2px(activity, 44) * size + Math.max(size - 1, 0) * DensityUtil.dip2px(activity, 1);
        ViewGroup.LayoutParams lp = activity.channelListView.getLayoutParams();
        lp.height = height;
        activity.channelListView.setLayoutParams(lp);
        
        // The adapter may not exist yet when this callback arrives, hence the null check.
        if (activity.channelAdapter != null) {
            activity.channelAdapter.notifyDataSetChanged();
        }
        if (activity.biToPay == 0) {
            activity.refreshBalance();
        }
    }
}
