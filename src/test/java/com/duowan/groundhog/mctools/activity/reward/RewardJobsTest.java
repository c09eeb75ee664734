package com.duowan.groundhog.mctools.activity.reward;

import static com.duowan.groundhog.mctools.activity.JobScreens.await;
import static com.duowan.groundhog.mctools.activity.JobScreens.awaitText;
import static com.duowan.groundhog.mctools.activity.JobScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.JobScreens;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.entity.loginentity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * Rewards: the collected rewards, and withdrawing the collected rewards to the user's account. Nothing in the app's first
 * commit opens the reward manager, so it is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest extends JobScreens.WithContentServer {
    @Before
    public void signIn() {
        JobScreens.logIn(42);
    }

    @Test
    public void rewardDetailsShowTheBalanceAndTotals() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();

        awaitText(rewards, "12.00");
        awaitText(rewards, "30.00");
        awaitText(rewards, "2.00");
    }

    @Test
    public void monthRowsShowAndOpenToTheirRewards() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();

        awaitText(rewards, "2026-11");
        awaitText(rewards, "Steve Builder");
        awaitText(rewards, "map Sky Castle");
    }

    @Test
    public void withdrawingSendsTheRequestAndShowsItsProgress() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();
        awaitText(rewards, "alipay ***42");
        awaitText(rewards, "本次提现周期: 2026-11");
        assertTrue(rewards.findViewById(R.id.extract_request_btn).isEnabled());

        ContentServer.posts().clear();
        rewards.findViewById(R.id.extract_request_btn).performClick();
        await("the withdraw request", () -> ContentServer.posts().size() == 1);
        assertTrue(ContentServer.posts().get(0), ContentServer.posts().get(0).startsWith("POST /api/m/mc/v6/tip/pick/applyPick.html "));

        await("the success screen", () -> org.robolectric.Shadows.shadowOf(rewards).peekNextStartedActivity() != null);
        ExtractSuccessActivity done = openNext(rewards, ExtractSuccessActivity.class);
        awaitText(done, "Under review");
    }

    @Test
    public void settingsOpenFromTheRewardsAndSaveANewBeggingText() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();
        rewards.findViewById(R.id.activity_reflash).performClick();
        RewardSettingActivity settings = openNext(rewards, RewardSettingActivity.class);
        awaitText(settings, "Coins keep the maps coming");
        assertTrue(((WiperSwitch) settings.findViewById(R.id.reward_switch)).isChecked());

        settings.findViewById(R.id.beg_desc_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("Coins keep the maps coming", ((EditText) input.findViewById(R.id.edit)).getText().toString());
        ((EditText) input.findViewById(R.id.edit)).setText("  Every coin is a new map ");
        ContentServer.posts().clear();
        input.findViewById(R.id.btn_confirm).performClick();

        awaitText(settings, "Every coin is a new map");
        assertTrue(ContentServer.posts().toString(), ContentServer.posts().get(0).startsWith("POST /api/m/mc/v6/tip/user/submitInfo.html ")
                && ContentServer.posts().get(0).contains("tipText=Every%20coin%20is%20a%20new%20map"));
    }

    @Test
    public void theWithdrawAccountIsChangedWithACodeSentToTheBoundPhone() {
        RewardSettingActivity settings = Robolectric.buildActivity(RewardSettingActivity.class).setup().get();
        awaitText(settings, "Coins keep the maps coming");
        settings.findViewById(R.id.account_setting_layout).performClick();
        RewardAccountSettingActivity account = openNext(settings, RewardAccountSettingActivity.class);
        EditText accountEdit = (EditText) account.findViewById(R.id.edit_account);
        assertEquals("ann@example.com", accountEdit.getText().toString());
        assertFalse(account.findViewById(R.id.edit_phone).isEnabled());

        accountEdit.setText("ann@example.org");
        ContentServer.posts().clear();
        account.findViewById(R.id.extract_request_btn).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("请输入13800000042收到的验证码", ((TextView) code.findViewById(R.id.title)).getText().toString());
        // the code is sent: the resend button waits out its countdown, whose timer this test then ends
        await("the code sent", () -> !code.findViewById(R.id.send_again_btn).isEnabled());
        account.countdownSeconds = -1;
        await("the countdown's end", () -> code.findViewById(R.id.send_again_btn).isEnabled());
        ((EditText) code.findViewById(R.id.edit)).setText("1234");

        await("the account to be sent", () -> ContentServer.posts().size() == 1);
        String sent = ContentServer.posts().get(0);
        assertTrue(sent, sent.startsWith("POST /api/m/mc/v6/tip/user/submitAccount.html ") && sent.contains("accountInfo=ann%40example.org")
                && sent.contains("tel=13800000042") && sent.contains("verifyCode=1234") && sent.contains("realName=Ann%20Lee"));
        await("the server's answer", () -> "ok".contentEquals(((TextView) code.findViewById(R.id.server_responce)).getText()));
        await("the dialog to close", () -> !code.isShowing());
    }

    @Test
    public void textsOverTheirLimitAreRolledBackAndAnAccountNeedsEveryFieldAndAChange() {
        RewardSettingActivity settings = Robolectric.buildActivity(RewardSettingActivity.class).setup().get();
        awaitText(settings, "Coins keep the maps coming");
        settings.findViewById(R.id.beg_desc_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) input.findViewById(R.id.edit);
        String full = new String(new char[25]).replace('\0', '赏');
        edit.setText(full);
        edit.append("x");
        assertEquals(full, edit.getText().toString());
        assertEquals("50/50", ((TextView) input.findViewById(R.id.limit_num)).getText().toString());
        ContentServer.posts().clear();
        input.findViewById(R.id.btn_cancle).performClick();
        assertFalse(input.isShowing());

        settings.findViewById(R.id.account_setting_layout).performClick();
        RewardAccountSettingActivity account = openNext(settings, RewardAccountSettingActivity.class);
        account.findViewById(R.id.extract_request_btn).performClick();
        await("the no-change toast", () -> "您没有任何修改！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) account.findViewById(R.id.edit_name)).setText("  ");
        account.findViewById(R.id.extract_request_btn).performClick();
        await("the fill-in toast", () -> "请填写完您的所有信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == input);
        assertTrue(ContentServer.posts().isEmpty());
    }

    @Test
    public void withdrawRecordsOpenFromTheWithdrawTabWithTheirStates() {
        RewardManagerActivity rewards = Robolectric.buildActivity(RewardManagerActivity.class).setup().get();
        awaitText(rewards, "alipay ***42");
        rewards.findViewById(R.id.extract_record_txt).performClick();
        RewardRecordActivity records = openNext(rewards, RewardRecordActivity.class);

        awaitText(records, "Withdrawals arrive within 3 days");
        awaitText(records, "订单号: P-1001");
        awaitText(records, "待到账");
        awaitText(records, "￥12.00");
        awaitText(records, "未到账");
        awaitText(records, "联系客服处理").performClick();
        assertEquals("com.duowan.groundhog.mctools.activity.setting.HelperCenterActivity",
                shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankListsWhoGaveCoinsAndTheirTags() {
        UserInfo author = new UserInfo();
        author.userId = 7;
        author.nickName = "Map Maker";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRankActivity.class).putExtra("user", author);
        RewardRankActivity rank = Robolectric.buildActivity(RewardRankActivity.class, intent).setup().get();

        awaitText(rank, "Map Maker");
        awaitText(rank, "已有2人投币");
        awaitText(rank, "Great map");
        awaitText(rank, "红石阿强");
        awaitText(rank, "投币￥12.34");
        awaitText(rank, "2.");
    }
}
