package com.belnevik.sdk.kpay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.query.PayStatusPollerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK's Alipay channel and channel list, fed with the pay server's replies (the pay host is
 * https, which the content-server stand-in does not serve). The Alipay stand-in answers "cancelled".
 */
@RunWith(RobolectricTestRunner.class)
public class KPayChannelTest {
    private static final String DEFAULT_ANSWER = PayTask.result;
    private final List<String> outcomes = new ArrayList<>();

    @After
    public void restoreTheWalletAnswer() {
        PayTask.result = DEFAULT_ANSWER;
        KPaySDK.getApi().setPayResultListener(null);
        KPaySDK.getApi().setPayChannelListListener(null);
    }

    @Test
    public void alipayPaymentEndsCancelledAndUnpaid() {
        listenForPayResults();

        charge("{\"code\":200,\"data\":{\"payUrl\":\"partner=1&out_trade_no=A1\"}}", "A1");

        assertEquals(List.of("cancel A1"), outcomes);
    }

    @Test
    public void alipayOutcomeFollowsTheWalletAnswerAndTheChargeReply() {
        listenForPayResults();

        PayTask.result = "resultStatus={9000};memo={};result={success=\"true\"}";
        charge("{\"code\":200,\"data\":{\"payUrl\":\"x\"}}", "B1");
        PayTask.result = "resultStatus={4000};memo={system busy};result={}";
        charge("{\"code\":200,\"data\":{\"payUrl\":\"x\"}}", "B2");
        PayTask.result = "resultStatus={8000};memo={};result={}";
        charge("{\"code\":200,\"data\":{\"payUrl\":\"x\"}}", "B3");
        PayTask.result = "";
        charge("{\"code\":200,\"data\":{\"payUrl\":\"x\"}}", "B4");
        charge("{\"code\":403,\"message\":\"order closed\"}", "B5");
        charge("{\"code\":200,\"data\":{}}", "B6");

        assertEquals(List.of("success B1", "error B2 -10003 AliPayResult: memo:system busy status:4000", "pending B3",
                "error B4 -10001 Alipay Result Parse Error.", "error B5 403 order closed", "error B6 -10001 Json Parse Error."), outcomes);
    }

    @Test
    public void channelListKeepsTheAlipayAppOverAlipayWebAndReportsBadReplies() {
        List<String> lists = new ArrayList<>();
        KPaySDK.getApi().setPayChannelListListener(new GetPayChannelListListener() {
            @Override
            public void onSuccess(List<PayChannel> payChannelList, List<CardPayChannel> cardPayChannelList) {
                StringBuilder ids = new StringBuilder();
                for (PayChannel channel : payChannelList) {
                    ids.append(channel.getId()).append(' ');
                }
                ids.append('|');
                for (CardPayChannel card : cardPayChannelList) {
                    ids.append(' ').append(card.getId()).append(card.getValueList());
                }
                lists.add(ids.toString());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                lists.add("error " + errorCode + " " + errorMessage);
            }
        });
        ChannelListCallback callback = new ChannelListCallback();

        callback.onSuccess("{\"code\":200,\"data\":[" + channel(10, 1) + "," + channel(9, 3) + "," + channel(2, 1) + "]}");
        callback.onSuccess("{\"code\":200,\"data\":[" + channel(10, 1) + ","
                + "{\"id\":3,\"channelType\":2,\"title\":\"card\",\"channelRate\":100,\"chId\":\"c3\",\"amountList\":[10,30]}]}");
        callback.onSuccess("{\"code\":500,\"message\":\"busy\"}");
        callback.onSuccess("{\"code\":200,\"data\":[{\"id\":3,\"channelType\":2,\"title\":\"card\",\"channelRate\":100,\"chId\":\"c3\"}]}");
        callback.onFailure(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("9 2 |", "10 | 3[10, 30]", "error 500 busy", "error -10001 Json Parse Error.", "error -10000 KPaySDK网络请求失败"), lists);
    }

    private static String channel(int id, int type) {
        return "{\"id\":" + id + ",\"channelType\":" + type + ",\"title\":\"c" + id + "\",\"channelRate\":100,\"chId\":\"ch" + id + "\"}";
    }

    private void listenForPayResults() {
        KPaySDK.getApi().setPayResultListener(PayStatusPollerTest.recorder(outcomes));
    }

    /** The charge reply reaches the Alipay channel, which pays on a worker thread; waits for its outcome. */
    private void charge(String reply, String orderId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayParam param = new PayParam();
        param.setOrderId(orderId);
        param.setChannelId(PayChannel.ID_ALIPAY_APP);
        param.setChannelType(3);
        int before = outcomes.size();
        new AliPayChannel().handleChargeResponse(reply, activity, param);
        long end = System.currentTimeMillis() + 10000;
        while (outcomes.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("no outcome for " + orderId, outcomes.size() > before);
    }
}
