/*
 * Parses the channel list response into PayChannel objects, using CardPayChannel for channel type
 * 2 together with its allowed amounts. When channel ids 9 and 10 are both present it removes the
 * first channel 10, then posts the list through PayService. A non-200 code, bad JSON or a network
 * failure is reported as a channel-list error instead. Each entry must carry channelType, id,
 * title, channelRate and chId, or the whole list is dropped as a parse error.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChannelListCallback implements ResponseCallback {

    ChannelListCallback() {
    }

    @Override
    public void onSuccess(Object responseBody) {
        try {
            // Calling toString on a null body throws NullPointerException, which the JSONException
            // catch does not handle.
            JSONObject response = new JSONObject(responseBody.toString());
            int ret = response.getInt("code");
            switch (ret) {
                case 200:
                    JSONArray channelList = response.getJSONArray("data");
                    List<PayChannel> payChannelList = new ArrayList<PayChannel>();
                    boolean hasVersion9 = false;
                    boolean hasVersion10 = false;
                    for (int i = 0; i < channelList.length(); i++) {
                        JSONObject object = channelList.getJSONObject(i);
                        PayChannel channel;
                        int channelType = object.getInt("channelType");
                        // Only type 2 builds a CardPayChannel. That keeps the cast on the
                        // isCardChannel branch valid, as long as isCardChannel holds only for
                        // those objects.
                        if (channelType == 2) {
                            channel = new CardPayChannel();
                        } else {
                            channel = new PayChannel();
                        }
                        channel.setType(channelType);
                        channel.setId(object.getInt("id"));
                        channel.setTitle(object.getString("title"));
                        channel.setRate(object.getInt("channelRate"));
                        channel.setChId(object.getString("chId"));

                        if (channel.isCardChannel()) {
                            CardPayChannel cardPayChannel = (CardPayChannel)channel;
                            ArrayList<Integer> valueList = new ArrayList<Integer>();
                            // Each card channel needs an amountList array of integers. A missing
                            // array or a non-integer entry fails the whole response with -10001.
                            JSONArray jsonArray = object.getJSONArray("amountList");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                valueList.add(jsonArray.getInt(j));
                            }
                            cardPayChannel.setValueList(valueList);
                        }
                        if (channel.getId() == 9) {
                            hasVersion9 = true;
                        } else if (channel.getId() == 10) {
                            hasVersion10 = true;
                        }

                        payChannelList.add(channel);
                    }

                    // When both channel 9 and channel 10 are offered, only channel 9 is kept.
                    if (hasVersion9 && hasVersion10) {
                        // The break right after remove is needed. Continuing the for-each over a
                        // list just changed would throw ConcurrentModificationException on the
                        // next step.
                        for (PayChannel channel : payChannelList) {
                            if (channel.getId() == 10) {
                                payChannelList.remove(channel);
                                break;
                            }
                        }
                    }
                    PayService.notifyChannelList(payChannelList);
                    break;
                default:
                    PayService.notifyChannelListError(ret, response.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PayService.notifyChannelListError(-10001, "Json Parse Error.");
        }
    }

    @Override
    public void onFailure(Object errorBody) {
        // Network failures use -10000, while parse failures above use -10001.
        PayService.notifyChannelListError(-10000, "KPaySDK网络请求失败");
    }
}
