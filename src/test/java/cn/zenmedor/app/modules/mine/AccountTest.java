/*
 * Robolectric tests that drive the account screens reached from the Mine tab: the security hub,
 * password change and reset, phone binding, the VIP order, feedback, the update download, logout
 * and collections. Each test runs against the stub server's Store, which the @Before method gets
 * from TestSupport.server(). Helpers seed a member straight into the store's core members list and
 * log in as that member. Other helpers read back passwords and SMS codes from the same store under
 * its lock, so assertions can compare what the UI did with what the server kept. Most tests click
 * through an activity, wait with idleUntil for asynchronous replies or toasts, and check the next
 * started intent through MineTest's shared helpers.
 */
package cn.zenmedor.app.modules.mine;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTest.click;
import static cn.zenmedor.app.modules.mine.MineTest.follow;
import static cn.zenmedor.app.modules.mine.MineTest.idle;
import static cn.zenmedor.app.modules.mine.MineTest.mineTab;
import static cn.zenmedor.app.modules.mine.MineTest.next;
import static cn.zenmedor.app.modules.mine.MineTest.start;
import static cn.zenmedor.app.modules.mine.MineTest.stored;
import static cn.zenmedor.app.modules.mine.MineTest.text;
import static cn.zenmedor.app.modules.mine.MineTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.activity.AccountSecurityActivity;
import cn.zenmedor.app.modules.account.activity.BindPhoneActivity;
import cn.zenmedor.app.modules.account.activity.ForgetPasswordActivity;
import cn.zenmedor.app.modules.account.activity.ModifyPasswordActivity;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.activity.SettingActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import stubserver.Store;
import stubserver.routes.ContentRoutes;

/** Password, phone, VIP, settings and the account hubs of the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set before every test by server(). The helpers below lock it with synchronized before each
     * read or write, so they never interleave with other code that locks the same object.
     */
    static Store store;

    /**
     * Runs before each test, so every test and helper here works against the Store returned by
     * TestSupport.server().
     */
    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** A member of its own (optionally with a mobile), logged in. */
    static Member member(String name, String password, String mobile) throws Exception {
        // The new member row is built and appended under the lock, so the nextId() value and the
        // insertion happen as one step. nickName copies the user name. mobile is left out entirely
        // when null, which lets tests reach the no-phone paths. Login runs after the lock is
        // released and returns whatever Member TestSupport.login yields.
        synchronized (store) {
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.addProperty("userName", name);
            m.addProperty("password", password);
            m.addProperty("nickName", name);
            if (mobile != null) m.addProperty("mobile", mobile);
            store.list("core", "members").add(m);
        }
        return TestSupport.login(name, password);
    }

    /**
     * Reads the password the stub server holds for this member id, so a test can confirm a change
     * reached the server and not only the local database.
     */
    static String password(long id) {
        synchronized (store) {
            return ContentRoutes.member(store, id).get("password").getAsString();
        }
    }

    /**
     * The cast is unchecked because store.state holds values of mixed types.
     */
    @SuppressWarnings("unchecked")
    static String smsCode(String mobile, String type) {
        synchronized (store) {
            // SMS codes are kept under "core.smsCodes", keyed by mobile and purpose joined with a
            // pipe, for example "13900000024|resetPassword". The result is null until the server
            // has issued a code for that pair, and MINEB_25 uses that as its wait condition.
            return ((Map<String, String>) store.state.get("core.smsCodes")).get(mobile + "|" + type);
        }
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Index of the current page in the screen's pager. The password screens use page 0 for the
     * first step and page 1 for the new-password step, as the tests assert.
     */
    static int page(Activity a) {
        return ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /** The Mine tab scrolled to its footer. */
    static View footer() {
        View tab = mineTab();
        android.support.v7.widget.RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Scrolls to the last adapter position so that rows near the end, such as the security and
        // collect items, are laid out and can be found by id. The idle lets the scroll take effect
        // before the view is returned.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return tab;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be a support
     * AlertDialog, then drains the main looper so the click's work runs.
     */
    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void MINEB_30_accountSecurityHub() throws Exception {
        // The hub must show the seeded mobile and link to both the modify-password and bind-phone
        // screens.
        member("mineb30", "secret30", "13900000030");
        View tab = footer();
        tab.findViewById(R.id.item_account_security).performClick();
        // follow takes the intent the main activity started and launches that activity for real.
        AccountSecurityActivity a = follow((Activity) tab.getContext(), AccountSecurityActivity.class);
        assertEquals("13900000030", text(a, R.id.tv_mobile));
        click(a, R.id.item_modify_password);
        next(a, ModifyPasswordActivity.class);
        click(a, R.id.item_bind_phone);
        next(a, BindPhoneActivity.class);
    }

    @Test
    public void MINEB_22_changePassword() throws Exception {
        Member m = member("mineb22", "secret22", null);
        AccountSecurityActivity hub = start(AccountSecurityActivity.class, new Intent());
        click(hub, R.id.item_modify_password);
        ModifyPasswordActivity a = follow(hub, ModifyPasswordActivity.class);
        // An empty old password and then a too-short one are both rejected without a server reply,
        // since each toast is checked straight after the click with no waiting.
        click(a, R.id.ll_next);
        assertTrue(toasted("请输入原密码"));
        type(a, R.id.et_old_password, "abc");
        click(a, R.id.ll_next);
        assertTrue(toasted("请输入6位以上数字或字母密码"));
        // A wrong old password needs a round trip. Afterwards the screen stays on page 0 and the
        // next button's label changes.
        type(a, R.id.et_old_password, "wrong22");
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("原密码错误"));
        assertEquals("密码错误", text(a, R.id.ib_next));
        assertEquals(0, page(a));
        type(a, R.id.et_old_password, "secret22");
        click(a, R.id.ll_next);
        // The correct old password moves the pager to page 1 once the server confirms it.
        idleUntil(() -> page(a) == 1);
        type(a, R.id.et_password, "newpass22");
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("密码修改成功"));
        assertTrue(a.isFinishing());
        // Both the server's copy and the locally stored login member must carry the new password.
        assertEquals("newpass22", password(m.getId()));
        assertEquals("newpass22", MemberDaoHelper.queryLoginMember().password);
    }

    /** The slip: the screen's member was never set, so the link threw. */
    @Test
    public void MINEB_23_forgotPasswordLink() throws Exception {
        member("mineb23", "secret23", "13900000023");
        ModifyPasswordActivity a = start(ModifyPasswordActivity.class, new Intent());
        assertEquals("忘记密码?", text(a, R.id.tv_previous));
        click(a, R.id.tv_previous);
        assertEquals("13900000023", next(a, ForgetPasswordActivity.class).getStringExtra("phone"));
        // The second member has no mobile and is logged in after the first, so the same link now
        // shows a toast and routes to phone binding instead of passing a phone extra.
        member("mineb23b", "secret23", null);
        ModifyPasswordActivity b = start(ModifyPasswordActivity.class, new Intent());
        click(b, R.id.tv_previous);
        assertTrue(toasted("未绑定手机，需先绑定手机"));
        next(b, BindPhoneActivity.class);
    }

    @Test
    public void MINEB_24_resetPasswordBySms() throws Exception {
        Member m = member("mineb24", "secret24", "13900000024");
        // The phone extra pre-fills the mobile field and disables it.
        ForgetPasswordActivity a = start(ForgetPasswordActivity.class, new Intent().putExtra("phone", "13900000024"));
        EditText mobile = a.findViewById(R.id.et_mobile);
        assertEquals("13900000024", mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        click(a, R.id.bt_send_code);
        idleUntil(() -> toasted("验证码已发送"));
        // Types a code that is certain to differ from the issued one: if the server's code happens
        // to be 000000, the test uses 111111 instead.
        type(a, R.id.et_code, "000000".equals(smsCode("13900000024", "resetPassword")) ? "111111" : "000000");
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("验证码错误"));
        assertEquals(0, page(a));
        // The real code, read from the store, moves the flow to page 1.
        type(a, R.id.et_code, smsCode("13900000024", "resetPassword"));
        click(a, R.id.ll_next);
        idleUntil(() -> page(a) == 1);
        type(a, R.id.et_password, "reset24");
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("密码重置成功,请重新登录"));
        // After the reset, the screen sends the user to login.
        next(a, LoginActivity.class);
        assertEquals("reset24", password(m.getId()));
    }

    /** A wrong code leaves the countdown running, so a new code can be asked for once it ends. */
    @Test
    public void MINEB_24_wrongCodeKeepsCountdown() throws Exception {
        member("mineb24w", "secret24", "13900000124");
        ForgetPasswordActivity a = start(ForgetPasswordActivity.class, new Intent().putExtra("phone", "13900000124"));
        click(a, R.id.bt_send_code);
        idleUntil(() -> toasted("验证码已发送"));
        assertFalse(a.findViewById(R.id.bt_send_code).isEnabled());
        // Uses the same guaranteed-wrong code as the reset test.
        type(a, R.id.et_code, "000000".equals(smsCode("13900000124", "resetPassword")) ? "111111" : "000000");
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("验证码错误"));
        // Advancing the main looper clock by 61 seconds lets the send-code countdown run out. The
        // button being enabled again shows the wrong code left the countdown running.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(a.findViewById(R.id.bt_send_code).isEnabled());
    }

    /** A number typed by hand must have 11 digits. */
    @Test
    public void resetPasswordChecksMobile() throws Exception {
        // No phone extra is given, so the mobile field can be edited. An empty field and a
        // seven-digit number get separate toasts, and the next button checks the number again with
        // its own message.
        ForgetPasswordActivity a = start(ForgetPasswordActivity.class, new Intent());
        click(a, R.id.bt_send_code);
        assertTrue(toasted("请输入手机号码。"));
        type(a, R.id.et_mobile, "1390000");
        click(a, R.id.bt_send_code);
        assertTrue(toasted("请输入正确的手机号码。"));
        type(a, R.id.et_code, "123456");
        click(a, R.id.ll_next);
        assertTrue(toasted("请输入正确的电话号码"));
    }

    @Test
    public void MINEB_25_bindMobile() throws Exception {
        Member m = member("mineb25", "secret25", null);
        BindPhoneActivity a = start(BindPhoneActivity.class, new Intent());
        type(a, R.id.et_mobile, "13900000025");
        click(a, R.id.bt_send_code);
        // Waiting for the stored code rather than a toast ensures the send request reached the
        // server before a code is typed.
        idleUntil(() -> smsCode("13900000025", "bindMobile") != null);
        // "x" cannot equal a server code, so binding fails and the screen stays open.
        type(a, R.id.et_code, "x");
        click(a, R.id.bt_bind);
        idleUntil(() -> toasted("验证码错误"));
        assertFalse(a.isFinishing());
        type(a, R.id.et_code, smsCode("13900000025", "bindMobile"));
        click(a, R.id.bt_bind);
        idleUntil(a::isFinishing);
        assertTrue(toasted("完成"));
        // The bound mobile must appear both in the server's member row and in the local login
        // member.
        synchronized (store) {
            assertEquals("13900000025", ContentRoutes.member(store, m.getId()).get("mobile").getAsString());
        }
        assertEquals("13900000025", MemberDaoHelper.queryLoginMember().getMobile());
    }

    /** VIP: the order is made, but WeChat is absent here, so nothing is paid and the level stays. */
    @Test
    public void MINEB_26_buyVip() throws Exception {
        Member m = member("mineb26", "secret26", null);
        VipPayActivity a = start(VipPayActivity.class, new Intent());
        // The goods name and price appear only after the screen's request answers, hence the wait.
        idleUntil(() -> "高级会员(一年)".equals(text(a, R.id.tv_name)));
        assertEquals("￥30.0", text(a, R.id.tv_price));
        click(a, R.id.tb_pay);
        // An order row for this member with goods id 708 shows the order was created on the
        // server.
        idleUntil(() -> stored("member", "orders", "memberId", m.getId(), "goodsId", 708));
        idle();
        // No AlertDialog follows the order, and the member row gains no memberLevel field.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        synchronized (store) {
            assertFalse(ContentRoutes.member(store, m.getId()).has("memberLevel"));
        }
    }

    @Test
    public void MINEB_27_sendFeedback() throws Exception {
        // Submitting feedback while logged out goes straight to login. After a member logs in, a
        // second screen's submission is stored and the field is cleared.
        SettingActivity out = start(SettingActivity.class, new Intent());
        type(out, R.id.et_feedback, "很好用");
        click(out, R.id.tv_feedback_submit);
        next(out, LoginActivity.class);
        Member m = member("mineb27", "secret27", null);
        SettingActivity a = start(SettingActivity.class, new Intent());
        type(a, R.id.et_feedback, "希望增加夜间模式");
        click(a, R.id.tv_feedback_submit);
        idleUntil(() -> toasted("感谢您的反馈"));
        assertEquals("", text(a, R.id.et_feedback));
        // stored takes two key pairs, so memberId is simply checked twice.
        assertTrue(stored("member", "suggestions", "memberId", m.getId(), "memberId", m.getId()));
    }

    @Test
    public void MINEB_28_updateAndDownloadApk() throws Exception {
        SettingActivity a = start(SettingActivity.class, new Intent());
        assertEquals("1.0", text(a, R.id.tv_version));
        click(a, R.id.item_check_update);
        // Waits for the update dialog to show, then accepts it to start the download.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        positive();
        // Waits until some activity is started, then checks that it is a package-install view
        // intent.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is read from the app's external Downloads directory under a fixed name, and its
        // bytes must equal the expected text exactly.
        File apk = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "zenmedor.apk");
        assertEquals("zenmedor 1.1 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void MINEB_29_logout() throws Exception {
        Member m = member("mineb29", "secret29", null);
        SettingActivity a = start(SettingActivity.class, new Intent());
        // Logging out clears the local login member at once, with no wait, and returns to the main
        // screen.
        click(a, R.id.tv_logout);
        assertNull(MemberDaoHelper.queryLoginMember());
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // The logout record reaches the server asynchronously, so the test polls for it.
        idleUntil(() -> stored("member", "logouts", "memberId", m.getId(), "memberId", m.getId()));
        // A newly started settings screen hides the logout button.
        assertEquals(View.GONE, start(SettingActivity.class, new Intent()).findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void MINEB_31_collectionsHub() throws Exception {
        TestSupport.login("student01", "654321");
        View tab = footer();
        tab.findViewById(R.id.item_collect).performClick();
        CollectActivity a = follow((Activity) tab.getContext(), CollectActivity.class);
        // pictures starts from ContentRoutes.items(store, o -> false).size() and adds one for each
        // collection row of member 1002 (student01, as MINEB_3 shows) whose catId is "20". The
        // label is a fixed prefix, two spaces and that total, so a total of 3 gives a label ending
        // in two spaces and 3.
        long pictures;
        synchronized (store) {
            pictures = ContentRoutes.items(store, o -> false).size();
            for (com.google.gson.JsonElement e : store.list("mine", "collections")) {
                JsonObject c = e.getAsJsonObject();
                if (ContentRoutes.num(c, "memberId") == 1002 && "20".equals(ContentRoutes.str(c, "catId"))) pictures++;
            }
        }
        String expected = "照片  " + pictures;
        idleUntil(() -> expected.equals(text(a, R.id.mn_picture)));
    }
}
