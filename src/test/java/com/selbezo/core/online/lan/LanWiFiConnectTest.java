package com.selbezo.core.online.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The LAN test screen joins a hotspot through the Wi-Fi service and listens for the result (the app holds no
 * LAN socket code). Nothing in the app opens this screen, so the test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LanWiFiConnectTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void hotspotIsJoinedAndTheResultListenedFor() {
        ActivityController<LanWiFiConnectTestActivity> screen = Robolectric.buildActivity(LanWiFiConnectTestActivity.class).setup();
        wifi.setWifiEnabled(false);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();

        assertTrue(wifi.isWifiEnabled());
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"test_hotspot\"", joined.SSID);
        assertEquals("\"123456\"", joined.preSharedKey);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals(1, signalListeners());

        connectedTo("test_hotspot", SupplicantState.COMPLETED);
        assertEquals(0, signalListeners());
        screen.destroy();
    }

    @Test
    public void connectStatesAndAFailedJoin() {
        WifiConnector connector = new WifiConnector(null, context);
        connectedTo("other", SupplicantState.COMPLETED);
        assertEquals(3, connector.getConnectState("\"test_hotspot\""));
        assertEquals(1, connector.getConnectState("\"other\""));
        connectedTo("other", SupplicantState.ASSOCIATING);
        assertEquals(3, connector.getConnectState("\"other\""));
        assertEquals(3, connector.getConnectState(null));

        connector.connect(connector.createWifiConfig("open_spot", "", 1));
        WifiConfiguration open = wifi.getConfiguredNetworks().get(0);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        connectedTo("open_spot", SupplicantState.DISCONNECTED);
        assertFalse("the failed network is switched off", shadowOf(wifi).isNetworkEnabled(open.networkId));
        assertEquals(0, signalListeners());
        connector.stopTimer();
    }

    private int signalListeners() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(WifiManager.RSSI_CHANGED_ACTION)).size();
    }

    /** The Wi-Fi service reports this network (its SSID comes back quoted) and state; the signal-change broadcast goes out. */
    private void connectedTo(String ssid, SupplicantState state) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(state);
        shadowOf(wifi).setConnectionInfo(info);
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
