package com.duowan.groundhog.mctools.activity.login;

import static com.duowan.groundhog.mctools.activity.JobScreens.awaitIdle;
import static com.duowan.groundhog.mctools.activity.JobScreens.logIn;
import static com.duowan.groundhog.mctools.activity.JobScreens.waitFor;
import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens.WithContentServer;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.setting.SystemSettings;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.duowan.groundhog.mctools.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yy.android.udbopensdk.OpenUdbSdk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import server.ContentServer;

/** Sign-in, sign-up and sharing, through the udb, QQ, WeChat and Weibo stand-ins and the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends WithContentServer {
    private static HttpServer weChatServer;

    /** WeChat's host answers over https. */
    @BeforeClass
    public static void startWeChatServer() throws Exception {
        weChatServer = ContentServer.start(443);
    }

    @AfterClass
    public static void stopWeChatServer() {
        weChatServer.stop(0);
    }

    /** Two udb accounts in the sign-in stand-in's store: steve / secret123 and a phone account. */
    @Before
    public void storeAccount() throws Exception {
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "udb/accounts.properties");
        store.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(store)) {
            out.write("steve=" + OpenUdbSdk.sha1("secret123") + ",50000001,950000001,0\n");
            out.write("13900139000=" + OpenUdbSdk.sha1("castle2024") + ",50000002,950000002,0\n");
        }
        Tencent.shares.clear();
        WXAPIFactory.requests.clear();
        ContentServer.posts().clear();
    }

    @Test
    public void passwordLoginSignsTheUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_account, "steve");
        type(login, R.id.edittext_password, "secret123");
        click(login, R.id.button_login);
        waitFor(200, login::isFinishing);

        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertEquals(42, app.getUserId());
        assertEquals("Steve", app.getNickname());
        assertEquals("yy", app.getLoginType());
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v7/user/login ") && p.contains("yyuid=50000001")));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.account_msg_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edittext_account, "steve");
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.password_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edittext_password, "wrong-one");
        click(login, R.id.button_login);
        waitFor(200, () -> login.getString(R.string.name_psw_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void registerByPhoneCreatesTheAccountAndOpensProfileSetup() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.textview_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone, "13800138000");
        click(register, R.id.next);
        RegisterNextActivity step2 = next(register, RegisterNextActivity.class);
        assertEquals("13800138000", step2.phone);
        type(step2, R.id.new_password, "castle2024");
        type(step2, R.id.confirm, "4321");
        click(step2, R.id.register);
        waitFor(200, step2::isFinishing);

        assertEquals(LoginSettingActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Steve", MyApplication.getInstance().getNickname());
        // the new account signs in with its password from now on
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.edittext_account, "13800138000");
        type(again, R.id.edittext_password, "castle2024");
        click(again, R.id.button_login);
        waitFor(200, again::isFinishing);
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void registerChecksPhoneAndPasswordRules() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone, "1380013800");
        click(register, R.id.next);
        assertEquals(register.getString(R.string.mc_register_phone_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        // a number that already has an account asks whether to sign in instead
        type(register, R.id.phone, "13900139000");
        click(register, R.id.next);
        waitFor(200, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        RegisterNextActivity step2 = Robolectric.buildActivity(RegisterNextActivity.class,
                new Intent().putExtra("phone", "13700137000")).setup().get();
        String[][] refused = {{"short7!", "mc_register_new_password_length_tip_tow"},
                {"12345678", "mc_register_numeric_short_password_tip"}};
        for (String[] c : refused) {
            type(step2, R.id.new_password, c[0]);
            type(step2, R.id.confirm, "4321");
            click(step2, R.id.register);
            int id = step2.getResources().getIdentifier(c[1], "string", step2.getPackageName());
            assertEquals(c[0], step2.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // the field takes no more than 20 characters
        type(step2, R.id.new_password, "a123456789012345678901");
        assertEquals("12345678", ((EditText) step2.findViewById(R.id.new_password)).getText().toString());
        // the clear button empties the field and leaves it hidden
        click(step2, R.id.clear_password);
        assertEquals("", ((EditText) step2.findViewById(R.id.new_password)).getText().toString());
        assertFalse(step2.passwordVisible);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(step2.isFinishing());
    }

    @Test
    public void qqLoginSignsInThroughTheQqStandIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_login_qq);
        waitFor(200, login::isFinishing);

        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertEquals(43, app.getUserId());
        assertEquals("qq", app.getLoginType());
        assertEquals(com.tencent.connect.UserInfo.LOCAL_NICKNAME, app.getNickname());
    }

    @Test
    public void weiboLoginOfANewUserOpensProfileSetup() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_weibo_login);
        Intent[] started = new Intent[1];
        waitFor(200, () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);

        assertEquals(LoginSettingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(com.sina.weibo.sdk.auth.sso.SsoHandler.LOCAL_USER_NAME, started[0].getStringExtra("username"));
        assertTrue(started[0].getBooleanExtra("login", false));
        assertFalse(MyApplication.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginAsksWeChatAndACancelledAnswerLeavesTheLoginOpen() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_weixin_login);

        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.requests.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_include_loading).getVisibility());
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        answer.putExtra("_wxapi_baseresp_errcode", -2);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.view_include_loading).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginFromMineExchangesTheCodeSignsInAndMineShowsTheName() throws Exception {
        installWeChat();
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine_tab).performClick();
        main.findViewById(R.id.iv_avatar_frame).performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        click(login, R.id.button_weixin_login);

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        waitFor(200, login::isFinishing);
        assertTrue(entry.isFinishing());
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertEquals("wx", app.getLoginType());
        assertEquals(45, app.getUserId());
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v7/user/login_weixin ")
                && p.contains("weixinId=wx-open-1") && p.contains("accessToken=wx-access-1")));

        controller.pause().resume();
        TextView name = (TextView) main.findViewById(R.id.mineName);
        assertEquals("微信小白", name.getText().toString());
        awaitIdle(); // the main screen's own requests answer within this test
    }

    @Test
    public void aCodeWeChatRefusesShowsAuthorisationFailedAndLeavesTheLoginOpen() throws Exception {
        File refused = RuntimeEnvironment.getTempDirectory().create("wx-refused").toFile();
        File answer = new File(refused, "sns/oauth2/access_token.json");
        answer.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(answer)) {
            out.write("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        }
        weChatServer.stop(0);
        String data = System.getProperty("server.data");
        System.setProperty("server.data", refused.getPath());
        try {
            weChatServer = ContentServer.start(443);
        } finally {
            if (data == null) {
                System.clearProperty("server.data");
            } else {
                System.setProperty("server.data", data);
            }
        }
        try {
            installWeChat();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.button_weixin_login);
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            waitFor(200, entry::isFinishing);

            assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, login.findViewById(R.id.view_include_loading).getVisibility());
            assertFalse(login.isFinishing());
            assertFalse(MyApplication.getInstance().isLoggedIn());
            assertFalse(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v7/user/login_weixin ")));
        } finally {
            weChatServer.stop(0);
            weChatServer = ContentServer.start(443);
        }
    }

    @Test
    public void shareAResourceToQqQzoneAndWeChat() throws Exception {
        ShareEntity entity = new ShareEntity();
        entity.setTitle("Sky Island");
        entity.setContent("A floating map");
        entity.setTagUrl("http://www.example/res/1001");
        entity.setImgUrl("http://cdn.example/img/covers/1001.png");
        Intent intent = new Intent().putExtra("ShareEntity", entity);

        SharePlaformActivity qq = Robolectric.buildActivity(SharePlaformActivity.class, intent).setup().get();
        qq.findViewById(R.id.qq_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Bundle shared = Tencent.shares.get(0);
        assertEquals("qq", shared.getString("target"));
        assertEquals("Sky Island", shared.getString("title"));
        assertEquals("http://www.example/res/1001", shared.getString("targetUrl"));
        assertEquals(qq.getString(R.string.share_sucess), ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isFinishing());

        SharePlaformActivity qzone = Robolectric.buildActivity(SharePlaformActivity.class, intent).setup().get();
        qzone.findViewById(R.id.qzone_menu).performClick();
        assertEquals("qzone", Tencent.shares.get(1).getString("target"));
        assertEquals("http://cdn.example/img/covers/1001.png", Tencent.shares.get(1).getStringArrayList("imageUrl").get(0));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SharePlaformActivity wx = Robolectric.buildActivity(SharePlaformActivity.class, intent).setup().get();
        wx.findViewById(R.id.wechat_menu).performClick();
        waitFor(200, () -> !WXAPIFactory.requests.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.requests.get(0);
        assertEquals(0, req.scene);
        assertEquals("Sky Island", req.message.title);
        assertEquals("http://www.example/res/1001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void aScreenshotNotYetWrittenIsSharedToQqAfterAWaitThatKeepsTheScreenDrawing() throws Exception {
        File screenshot = new File(android.os.Environment.getExternalStorageDirectory(), "mctools" + File.separator + "melvator_screen_short.jpg");
        SharePlaformActivity share = Robolectric.buildActivity(SharePlaformActivity.class, new Intent()
                .putExtra("shareFile", screenshot.getAbsolutePath()).putExtra("reqType", 5)).setup().get();
        share.findViewById(R.id.qq_menu).performClick();
        assertTrue(Tencent.shares.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(screenshot.getAbsolutePath(), Tencent.shares.get(0).getString("imageLocalUrl"));
    }

    @Test
    public void forgottenPasswordOpensTheAccountSitesRecoveryPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.activity_reflash).findViewById(R.id.right_text)).getText().toString());
        login.findViewById(R.id.activity_reflash).performClick();
        RetrievePWActivity retrieve = next(login, RetrievePWActivity.class);
        assertEquals("https://account.example/p/pwd/fgt/m/index.do", shadowOf(retrieve.webView).getLastLoadedUrl());
    }

    @Test
    public void aSignedInUserBindsAYyAccountFromTheAccountSettings() throws Exception {
        signInAsSteve();
        SystemSettings settings = Robolectric.buildActivity(SystemSettings.class).setup().get();
        settings.findViewById(R.id.user_setting_text).performClick();
        UserSettings user = next(settings, UserSettings.class);
        user.findViewById(R.id.user_settings_account_layout).performClick();
        UserAccountActivity account = next(user, UserAccountActivity.class);
        account.findViewById(R.id.yy_account_container).performClick();
        UserBindYYActivity bind = next(account, UserBindYYActivity.class);

        type(bind, R.id.account, "steve");
        type(bind, R.id.password, "wrong-one");
        click(bind, R.id.login);
        waitFor(200, () -> bind.getString(R.string.toast_text_password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        type(bind, R.id.password, "secret123");
        click(bind, R.id.login);
        waitFor(200, bind::isFinishing);
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.startsWith("POST /api/m/mc/v7/user/bind ") && p.contains("yyuid=50000001")));
        assertEquals("950000001", MyApplication.getInstance().getYyId());
        UserAccountActivity bound = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        assertEquals(bound.getString(R.string.mc_bind_yy_account) + "950000001", ((android.widget.TextView) bound.findViewById(R.id.yy_account)).getText().toString());
        assertEquals(View.GONE, bound.findViewById(R.id.yy_account_bind_tv).getVisibility());
    }

    @Test
    public void theWeiboButtonSharesToWeChatMomentsAndWeibosAnswerIsShown() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareEntity entity = new ShareEntity();
        entity.setTitle("Sky Island");
        entity.setTagUrl("http://www.example/res/1001");
        entity.setImgUrl("http://cdn.example/img/covers/1001.png");
        org.robolectric.android.controller.ActivityController<SharePlaformActivity> controller =
                Robolectric.buildActivity(SharePlaformActivity.class, new Intent().putExtra("ShareEntity", entity)).setup();
        controller.get().findViewById(R.id.weibo_button).performClick();
        waitFor(200, () -> !WXAPIFactory.requests.isEmpty());
        assertEquals(1, ((SendMessageToWX.Req) WXAPIFactory.requests.get(0)).scene);

        controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 1));
        assertEquals(controller.get().getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSettingsChangeTheSignatureAndRefuseATooShortNickname() throws Exception {
        signInAsSteve();
        UserSettings user = Robolectric.buildActivity(UserSettings.class).setup().get();
        user.findViewById(R.id.user_settings_signature_layout).performClick();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.content_text)).setText("只造城堡");
        edit.findViewById(R.id.confirm_save_btn).performClick();
        TextView signature = (TextView) user.findViewById(R.id.user_settings_signature);
        waitFor(200, () -> "只造城堡".equals(signature.getText().toString()));
        assertEquals("只造城堡", MyApplication.getInstance().getSignature());
        assertTrue(ContentServer.posts().stream().anyMatch(p -> p.contains("只造城堡") || p.contains(java.net.URLEncoder.encode("只造城堡", java.nio.charset.StandardCharsets.UTF_8))));

        // the signature's answer is my record, whose nickname wait runs; a user past the wait may edit it
        MyApplication.getInstance().setCanSetNickname(true);
        user.findViewById(R.id.user_settings_nickname_layout).performClick();
        android.app.Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.content_text)).setText("Al");
        nickname.findViewById(R.id.confirm_save_btn).performClick();
        assertEquals(user.getString(R.string.tip_min_length_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(nickname.isShowing());
        assertEquals("Steve", MyApplication.getInstance().getNickname());
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static void signInAsSteve() {
        logIn(42);
        MyApplication.getInstance().setNickname("Steve");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The login screens drop a click that follows another within 500 ms of real time (RapidClickGuard's one
     * window): each click here comes as the first one after such a pause.
     */
    private static void click(Activity activity, int id) throws Exception {
        java.lang.reflect.Field lastClick = RapidClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(200, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
