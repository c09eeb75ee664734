package com.duowan.groundhog.mctools.activity.vip;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static com.duowan.groundhog.mctools.activity.JobScreens.startOnCopy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * VIP: the membership state and the member's cards from the server stand-in, and paying for it
 * through the pay SDK, which ends cancelled at the Alipay stand-in. Nothing in the app's first commit opens the VIP
 * screens, so they are opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private static HttpServer tls;
    private static HttpServer plain;
    private static boolean onCopy;

    // A member's state, which the stand-in as shipped does not hold (its user is no member and has no cards): a test that
    // shows it sets it in its own copy of the stand-in's data. The cards come from the pay host (443), the membership
    // from the VIP host (80).
    private static final String[] CARDS = {"api/m/mc/v6/pay/ticket/propList-0-0-0--.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":["
            + "{\"ticketEntityId\":1,\"ticketTypeId\":5,\"typeId\":2,\"subTypeId\":1,\"name\":\"Map unlock card\",\"status\":3,\"counts\":2},"
            + "{\"ticketEntityId\":2,\"ticketTypeId\":6,\"typeId\":3,\"name\":\"100 coin card\",\"hebi\":100,\"status\":3,\"counts\":1}]}}",
            "api/m/mc/v6/pay/ticket/propDetail-2-1-5-3-1-20.html.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"items\":["
            + "{\"ticketEntityId\":1,\"ticketTypeId\":5,\"typeId\":2,\"subTypeId\":1,\"name\":\"Map unlock card\",\"status\":3,\"objectId\":901,\"imageUrl\":\"http://img.example/img/covers/1001.png\","
            + "\"expireDateStr\":\"2030-12-31\",\"descn\":\"Unlocks the map Sky Castle.\",\"canSend\":1,\"allowUseBtn\":1},"
            + "{\"ticketEntityId\":3,\"ticketTypeId\":5,\"typeId\":2,\"subTypeId\":1,\"name\":\"Map unlock card\",\"status\":3,\"objectId\":901,\"imageUrl\":\"http://img.example/img/covers/1001.png\","
            + "\"expireDateStr\":\"2030-12-31\",\"descn\":\"Unlocks the map Sky Castle.\",\"canSend\":1,\"allowUseBtn\":1}]}}"};
    private static final String MEMBERSHIP = "{\"permCode\":\"vip\",\"vipStatus\":1,\"remainDays\":10,\"vipTypeCode\":1,\"vipTypeName\":\"VIP\"";
    private static final String[] MEMBER = {"api/m/mc/v6/vip/getUserVipInfo.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"apiUserVipInfoList\":[" + MEMBERSHIP + "}]}}"};
    private static final String[] MEMBERS_PRIVILEGES = {"api/m/mc/v6/vip/getVipInfo.json", "{\"code\":200,\"msg\":\"ok\",\"result\":{\"apiUserVipInfoList\":[" + MEMBERSHIP
            + ",\"apiVipItemInfoList\":[{\"id\":1,\"code\":\"danmaku\",\"name\":\"Video comments\",\"icon\":\"http://img.example/img/covers/1002.png\",\"isShow\":1},"
            + "{\"id\":2,\"code\":\"nickname\",\"name\":\"Colour nickname\",\"icon\":\"http://img.example/img/covers/1003.png\",\"isShow\":0}]}]}}"};

    @BeforeClass
    public static void startServer() throws Exception {
        tls = ContentServer.start(443);
        plain = ContentServer.start(80);
    }

    @AfterClass
    public static void stopServer() {
        tls.stop(0);
        plain.stop(0);
    }

    @After
    public void shippedData() throws Exception {
        if (onCopy) {
            tls.stop(0);
            plain.stop(0);
            tls = ContentServer.start(443);
            plain = ContentServer.start(80);
            onCopy = false;
        }
    }

    /** Restarts the stand-in on the port on a copy of its data that holds the files, each a path and its content. */
    private static void onCopy(int port, String... files) throws Exception {
        (port == 443 ? tls : plain).stop(0);
        HttpServer copy = startOnCopy(port, files);
        if (port == 443) {
            tls = copy;
        } else {
            plain = copy;
        }
        onCopy = true;
    }

    @Test
    public void theMembersScreenListsTheirCardsAndTheCollectionShowsThem() throws Exception {
        onCopy(443, CARDS);
        signIn();
        VipStateHasPayActivity state = Robolectric.buildActivity(VipStateHasPayActivity.class).setup().get();

        await("the cards", () -> state.myPropFragment.items.size() == 1);
        assertEquals("Map unlock card", state.myPropFragment.items.get(0).name);
        state.myPropFragment.openCollection();
        CollectionMyCardActivity collection = openNext(state, CollectionMyCardActivity.class);
        awaitText(collection, "X2");
    }

    @Test
    public void aCardOnTheMembersScreenOpensItsDetails() throws Exception {
        onCopy(443, CARDS);
        signIn();
        VipStateHasPayActivity state = Robolectric.buildActivity(VipStateHasPayActivity.class).setup().get();

        ((android.view.View) awaitText(state, "X2").getParent()).performClick();
        VipMyCardDetailsActivity details = openNext(state, VipMyCardDetailsActivity.class);
        awaitText(details, "1/2");
        awaitText(details, "Unlocks the map Sky Castle.");
        awaitText(details, "过期时间：2030-12-31");
        assertEquals(2, details.cardItems.size());

        ((android.support.v4.view.ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(1);
        awaitText(details, "2/2");
        JobScreens.awaitIdle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, details.cardItems.size());
    }

    @Test
    public void theMembersScreenShowsThePrivilegesTheirMembershipShows() throws Exception {
        onCopy(80, MEMBERS_PRIVILEGES);
        signIn();
        VipStateHasPayActivity state = Robolectric.buildActivity(VipStateHasPayActivity.class).setup().get();

        awaitText(state, "Video comments");
        awaitText(state, "敬请期待");
        assertNull(JobScreens.findText(state.getWindow().getDecorView(), "Colour nickname"));
    }

    @Test
    public void aMemberRenewsThroughAlipayAndTheRenewalEndsCancelledUnpaid() throws Exception {
        onCopy(80, MEMBER);
        MyApplication app = signIn();
        installAlipay(app);

        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class).setup().get();
        awaitText(pay, "会员续费");
        assertTrue(app.isVip());
        await("the VIP product", () -> pay.findViewById(R.id.btn_pay).isEnabled() && pay.getSelectedProduct() != null);
        assertEquals("1 month VIP", pay.getSelectedProduct().name);

        ContentServer.posts().clear();
        pay.findViewById(R.id.btn_pay).performClick();

        await("the wallet's answer", () -> "支付取消：W-1".equals(ShadowToast.getTextOfLatestToast()));
        String charge = ContentServer.posts().get(ContentServer.posts().size() - 1);
        assertTrue(charge, charge.startsWith("POST /charge/order ") && charge.contains("amount=15.00"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aNonMemberIsOfferedToJoinAndJoiningEndsCancelledUnpaid() throws Exception {
        // the stand-in as shipped: its user is no member and has no cards
        MyApplication app = signIn();
        installAlipay(app);
        VipStateNoPayActivity state = Robolectric.buildActivity(VipStateNoPayActivity.class).setup().get();
        awaitText(state, state.getString(R.string.vip_string_mctools_vip));
        assertTrue(state.privilegeFragment.isAdded() && state.myPropFragment.isAdded() && state.myCoinFragment.isAdded());
        JobScreens.awaitIdle();
        assertTrue(state.myPropFragment.items.isEmpty() && state.myCoinFragment.items.isEmpty());
        awaitText(state, state.getString(R.string.vip_string_join_vip)).performClick();

        VipPayActivity pay = openNext(state, VipPayActivity.class);
        awaitText(pay, "加入会员");
        assertFalse(app.isVip());
        await("the VIP product", () -> pay.findViewById(R.id.btn_pay).isEnabled() && pay.getSelectedProduct() != null);
        assertEquals("Join VIP, 1 month", pay.getSelectedProduct().name);
        pay.findViewById(R.id.btn_pay).performClick();
        await("the wallet's answer", () -> "支付取消：W-1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(app.isVip());
    }

    @Test
    public void anExpiredMemberSeesItExpiredAndIsOfferedARenewal() {
        signIn();
        VipStateHasExpiredActivity state = Robolectric.buildActivity(VipStateHasExpiredActivity.class).setup().get();

        awaitText(state, "已过期");
        assertTrue(state.privilegeFragment.isAdded());
        state.findViewById(R.id.right_tv).performClick();
        Intent renew = shadowOf(state).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), renew.getComponent().getClassName());
        assertTrue(renew.getBooleanExtra("EXTRA_BOOL_KEEP_VIP", false));
        state.findViewById(R.id.back).performClick();
        assertTrue(state.isFinishing());
    }

    @Test
    public void aFinishedPaymentShowsTheMembershipItGaveAndItsExpiry() {
        long expire = 1893456000000L;
        String date = com.selbezo.util.DateUtil.format(expire, com.selbezo.util.DateUtil.DATE_FORMAT);
        Intent joined = new Intent().putExtra("EXTRA_STRING_VIP_DURATION", "3个月").putExtra("EXTRA_LONG_VIP_EXPIRE", expire);
        VipPayDoneActivity done = Robolectric.buildActivity(VipPayDoneActivity.class, joined).setup().get();
        awaitText(done, "会员有效期：3个月");
        awaitText(done, "会员到期时间：" + date);
        assertEquals(android.view.View.VISIBLE, done.findViewById(R.id.bar_new_vip).getVisibility());

        VipPayDoneActivity renewed = Robolectric.buildActivity(VipPayDoneActivity.class,
                new Intent(joined).putExtra("EXTRA_BOOL_KEEP_VIP", true)).setup().get();
        awaitText(renewed, "3个月");
        awaitText(renewed, date);
        renewed.findViewById(R.id.btn_confirm).performClick();
        assertTrue(renewed.isFinishing());
    }

    private static void installAlipay(MyApplication app) {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(app.getPackageManager()).installPackage(alipay);
    }

    private static MyApplication signIn() {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(42);
        app.setToken("token-42");
        app.setLoggedIn(true);
        return app;
    }
}
