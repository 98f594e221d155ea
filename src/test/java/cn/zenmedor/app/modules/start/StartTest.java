/*
 * Robolectric tests of the start-up flow, run against the stub server store that
 * TestSupport.server() returns before each test: splash auto-login from a saved member, the login
 * screen, registering with an SMS code, the main screen's four tabs, and pressing back twice to
 * exit. The static helpers share the `store` field and drive screens by view id: `type` fills a
 * field, `click` drains the main looper and then clicks, and `shows` searches a view tree for
 * visible text. The order matters: `saved` must write the member before a splash screen is built,
 * and `smsCode` can only read a code after the send-code toast has appeared.
 */
package cn.zenmedor.app.modules.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.material.MaterialFragment;
import cn.zenmedor.app.modules.mine.fragment.MineFragment;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.modules.start.activity.RegisterActivity;
import cn.zenmedor.app.modules.start.activity.SplashActivity;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Static so the static helpers (smsCode) can read it; it is replaced before every test, so
     * nothing carries over between tests.
     */
    static Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Runs whatever is already queued on the main looper before clicking, so the click comes
        // after work posted by earlier steps.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Stores a member with the fixed id 1001 and the remember-password flag set as the logged-in
     * member. The splash tests depend on this record being written before the splash activity is
     * built.
     */
    static Member saved(String userName, String password) {
        Member m = new Member();
        m.id = 1001;
        m.userName = userName;
        m.password = password;
        m.rememberPassword = 1;
        MemberDaoHelper.updateLoginMember(m);
        return m;
    }

    /** The main screen's tab bar (its pages have tab bars with the same id). */
    public static TabLayout tabs(MainActivity main) {
        // The field name must match MainActivity's field; if it is renamed, getField fails at run
        // time rather than at compile time.
        return ReflectionHelpers.getField(main, "tabLayout");
    }

    @Test
    public void CORE_1_startLogsSavedMemberInAgainThenOpensMain() throws Exception {
        // "123456" is the password this store accepts for teacher01, so the splash screen logs in
        // again with it.
        saved("teacher01", "123456");
        Bundle bundle = new Bundle();
        bundle.putString("sender", "publicDynamicOfficer");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("bundle_notification_im", bundle)).setup().get();
        // Start-up finishes asynchronously, so the test waits for the splash screen to finish
        // before it reads the next intent.
        TestSupport.idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The notification bundle given to the splash screen must be passed on unchanged in the
        // intent that opens MainActivity.
        assertEquals("publicDynamicOfficer", next.getBundleExtra("bundle_notification_im").getString("sender"));
        Member member = MemberDaoHelper.queryLoginMember();
        // solicitUserId and signature are not set by saved(), so they can only come from the login
        // reply; this shows the stored record was replaced, while the remember flag is still 1.
        assertEquals(2001, member.solicitUserId);
        assertNotNull(member.signature);
        assertEquals(1, member.rememberPassword);
    }

    @Test
    public void startWithWrongSavedPasswordLogsOut() throws Exception {
        saved("teacher01", "wrong");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleUntil(splash::isFinishing);
        // A rejected saved login still opens MainActivity, but the stored login member is removed
        // and the server's message is shown as a toast.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(MemberDaoHelper.queryLoginMember());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps the member from the most recent MemberEvent. The handler must be public so that
     * EventBus can find it when the object is registered.
     */
    public static class Told {
        Member member;

        @Subscribe
        public void on(MemberEvent e) {
            member = e.member;
        }
    }

    @Test
    public void CORE_2_loginSavesMemberAndTellsOpenScreens() throws Exception {
        Told told = new Told();
        // Registered before the login is built, so an event posted during login is caught; it is
        // unregistered afterwards so the shared default bus does not keep it into later tests.
        EventBus.getDefault().register(told);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isThisPage", false)).setup().get();
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_password, "654321");
        click(login, R.id.bt_login);
        TestSupport.idleUntil(login::isFinishing);
        EventBus.getDefault().unregister(told);
        assertEquals("student01", told.member.userName);
        Member member = MemberDaoHelper.queryLoginMember();
        // The id comes from the store's record for student01 (1002), not from anything typed on
        // the screen.
        assertEquals(1002, member.id);
        assertEquals(1, member.rememberPassword);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_password, "000000");
        click(login, R.id.bt_login);
        // A failed login leaves the screen open, so the test waits for the toast instead of for
        // isFinishing.
        TestSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(MemberDaoHelper.queryLoginMember());
    }

    @SuppressWarnings("unchecked")
    static String smsCode(String mobile) {
        // Reads the code the store recorded for this mobile under the key mobile plus "|register",
        // for example "13900000001|register". It gives null if no code was sent.
        return ((Map<String, String>) store.state.get("core.smsCodes")).get(mobile + "|register");
    }

    /**
     * Fills every register field except the code, so each test can type either the right code or a
     * wrong one. Waiting for the sent toast ensures the store already holds the code.
     */
    static RegisterActivity register(String mobile) throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.bt_send_code);
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_password, "pw1234");
        type(a, R.id.et_nickname, "新同学");
        return a;
    }

    @Test
    public void CORE_3_registerWithSmsCode() throws Exception {
        RegisterActivity a = register("13900000001");
        type(a, R.id.et_code, smsCode("13900000001"));
        click(a, R.id.bt_register);
        TestSupport.idleUntil(a::isFinishing);
        // The new member is looked up in the store by mobile number; a successful register creates
        // it with level id 1.
        JsonObject m = Store.find(store.list("core", "members"), "mobile", "13900000001");
        assertEquals("新同学", m.get("nickName").getAsString());
        assertEquals(1, m.getAsJsonObject("memberLevel").get("levelId").getAsInt());
    }

    @Test
    public void registerWithWrongSmsCodeIsRefused() throws Exception {
        RegisterActivity a = register("13900000002");
        // Picks a code that cannot be the real one: "111111" when the real code is "000000", and
        // "000000" otherwise.
        type(a, R.id.et_code, "000000".equals(smsCode("13900000002")) ? "111111" : "000000");
        click(a, R.id.bt_register);
        TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused register must not add a member for that mobile number.
        assertNull(Store.find(store.list("core", "members"), "mobile", "13900000002"));
    }

    /**
     * Depth-first search for a TextView whose text is exactly `text`. isShown() also requires
     * every ancestor to be visible, so text on a hidden page does not count.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void CORE_4_tabsSwitchBetweenTheFourSections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = tabs(main);
        String[] titles = {"平台", "素材", "消息", "我的"};
        // Each tab's title is looked for in that tab's custom view, in the order 0 to 3.
        for (int i = 0; i < 4; i++) assertTrue(shows(tabs.getTabAt(i).getCustomView(), titles[i]));
        ViewPager pager = ReflectionHelpers.getField(main, "viewPager");
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        // This checks the type of page the adapter gives for index 3, not which fragment is
        // currently on screen.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof MineFragment);
        tabs.getTabAt(1).select();
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof MaterialFragment);
    }

    @Test
    public void backTwiceToExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host's clock starts near 0; a phone's has been running for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first press only shows the hint. No looper time passes before the second press, so
        // the second press lands inside the exit window and finishes the activity.
        main.onBackPressed();
        // Lets the posted hint appear before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertTrue(shows(main.getWindow().getDecorView(), "再按一次退出"));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
