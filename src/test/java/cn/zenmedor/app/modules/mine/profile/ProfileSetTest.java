/*
 * Robolectric tests for the six-page profile wizard MineProfileSetActivity (avatar, cover,
 * nickname, real name, mobile, signature) and for the introduction update presenter. Tests reach a
 * page by clicking the skip button, or through an intent extra for the real-name page, then fill
 * fields and press next. The image pages go through a permission request, a gallery pick and a
 * crop, and the tests answer each with generated JPEG files. Checks read the member record in the
 * stub Store, the local login member through MemberDaoHelper, toasts, and the text of the next
 * button.
 */
package cn.zenmedor.app.modules.mine.profile;

import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTestKit.click;
import static cn.zenmedor.app.modules.mine.MineTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.mine.MineTestKit;
import cn.zenmedor.app.modules.mine.MineTest;
import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetCoverFragment;
import cn.zenmedor.app.modules.mine.profile.fragment.ProfileSetHeadFragment;
import cn.zenmedor.app.modules.mine.profile.presenter.MineProfileSetPresenter;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MinePersonalDataView;
import cn.zenmedor.app.modules.mine.presenter.PersonalCommitDataPresenter;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileSetTest {
    /**
     * The three permissions the image pages request. The int arrays passed to
     * onRequestPermissionsResult below follow this order, and grant grants all three.
     */
    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static cache; each Robolectric test has new folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection makes it accessible. Clearing it forces FileProvider to
        // rebuild its roots from this test's folders instead of reusing paths cached by an earlier
        // test.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // member() reads the record with id 1002, which the checks treat as the account logged in
        // here.
        login("student01", "654321");
    }

    JsonObject member() {
        // Reads the record from the store on every call, so it reflects writes the server made
        // during the test.
        return Store.find(store.list("core", "members"), "id", 1002);
    }

    /**
     * Holds the controller of the last wizard built, so a test can drive lifecycle steps such as
     * pause.
     */
    ActivityController<MineProfileSetActivity> ctl;

    MineProfileSetActivity wizard(int page) {
        // Page 3 is opened through the TrueNameFragment extra. Every other page starts at 0 and is
        // reached by clicking skip page times.
        Intent intent = page == 3 ? new Intent().putExtra("TrueNameFragment", 3) : new Intent();
        ctl = Robolectric.buildActivity(MineProfileSetActivity.class, intent).setup();
        MineProfileSetActivity a = ctl.get();
        // The page != 3 condition skips the loop when the extra has already opened the activity on
        // page 3.
        for (int i = 0; i < page && page != 3; i++) click(a.findViewById(R.id.tb_standing_off));
        return a;
    }

    static int page(Activity a) {
        return ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem();
    }

    static <T extends Fragment> T fragment(MineProfileSetActivity a, Class<T> type) {
        // Returns the first attached fragment of the given type, or throws AssertionError naming
        // the class if none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getName());
    }

    /** The gallery answers with an image, the crop screen writes its crop to the fragment's file. */
    static void pickAndCrop(MineProfileSetActivity a, String cropName, int w, int h) throws Exception {
        ShadowActivity sa = shadowOf(a);
        // The upload button must have started an ACTION_PICK for a result; next discards any
        // intents started before it.
        Intent pick = next(sa, Intent.ACTION_PICK);
        File src = new File(Environment.getExternalStorageDirectory(), "DCIM/src.jpg");
        // Writes an 800 by 600 JPEG under DCIM and returns its file uri as the pick result.
        save(src, 800, 600);
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        // Receiving the pick makes the fragment start a crop. The test then writes the cropped
        // file itself, under cropName in the app's pictures folder, and reports success with no
        // data.
        Intent crop = next(sa, "com.android.camera.action.CROP");
        save(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), cropName), w, h);
        sa.receiveResult(crop, Activity.RESULT_OK, null);
    }

    static Intent next(ShadowActivity sa, String action) {
        // Drains started-for-result intents in order until one has the given action; intents
        // passed over are consumed and lost.
        for (ShadowActivity.IntentForResult i; (i = sa.getNextStartedActivityForResult()) != null; ) {
            if (action.equals(i.intent.getAction())) return i.intent;
        }
        throw new AssertionError("not started: " + action);
    }

    static void save(File f, int w, int h) throws Exception {
        // Parent folders are created first, since the external folders are new in each test.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank ARGB bitmap of w by h, saved as JPEG at quality 90; only its dimensions
            // matter to the checks.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static void grant() {
        // Grants on the application's shadow, so permission checks made through the app context
        // see all three permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    @Test
    public void MINEA_1_setAvatarAfterGrantingPermission() throws Exception {
        MineProfileSetActivity a = wizard(0);
        click(fragment(a, ProfileSetHeadFragment.class).getView().findViewById(R.id.view_bt_upload_image));
        // 101 is the request code of the avatar page; the cover page uses 163.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        grant();
        // Results of 0 equal PERMISSION_GRANTED for all three permissions, and the shadow grant
        // comes first so the app's own checks agree.
        a.onRequestPermissionsResult(101, PERMS, new int[]{0, 0, 0});
        pickAndCrop(a, "crop_photo.jpg", 480, 480);
        click(a.findViewById(R.id.ll_next));
        // Next uploads the avatar and moves to page 1. The test also waits for a solicit profile
        // row with user_id 2002, whose head_portrait must match the new avatar.
        idleUntil(() -> page(a) == 1 && Store.find(store.list("mine", "solicitProfiles"), "user_id", 2002) != null);
        String headPic = member().get("headPic").getAsString();
        // headPic is passed as the assertion message, so a failure shows the stored url.
        assertTrue(headPic, headPic.startsWith("https://zenmedor.oss-cn-hangzhou.aliyuncs.com/member/student01/"));
        assertEquals(headPic, MemberDaoHelper.queryLoginMember().headPic);
        assertEquals(headPic, Store.find(store.list("mine", "solicitProfiles"), "user_id", 2002).get("head_portrait").getAsString());
        assertEquals("下一步", text(a, R.id.ib_next));
    }

    @Test
    public void avatarPermissionRefusedOrNoImageChosen() throws Exception {
        MineProfileSetActivity a = wizard(0);
        click(fragment(a, ProfileSetHeadFragment.class).getView().findViewById(R.id.view_bt_upload_image));
        // Denies the camera permission, the second entry in PERMS. Next must then be refused
        // because no avatar was chosen, and the wizard stays on page 0.
        a.onRequestPermissionsResult(101, PERMS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertEquals("没有获得权限", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.ll_next));
        assertEquals("还没有选择头像!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page(a));
    }

    @Test
    public void MINEA_2_setCover() throws Exception {
        // Granted before the page is built, so the upload goes on to the gallery without any
        // permission result from the test.
        grant();
        MineProfileSetActivity a = wizard(1);
        click(fragment(a, ProfileSetCoverFragment.class).getView().findViewById(R.id.view_bt_upload_image));
        pickAndCrop(a, "crop_cover.jpg", 1125, 396);
        click(a.findViewById(R.id.ll_next));
        idleUntil(() -> page(a) == 2);
        // background holds JSON as a string, so it is parsed a second time to read its fields.
        JsonObject bg = new com.google.gson.JsonParser().parse(member().get("background").getAsString()).getAsJsonObject();
        // The stored width comes from the 1125 by 396 cropped file.
        assertEquals(1125, bg.get("imageWidth").getAsInt());
        assertEquals(0, bg.get("isLandscape").getAsInt());
        assertTrue(bg.get("fileRemotePath").getAsString().startsWith("https://zenmedor.oss-cn-hangzhou.aliyuncs.com/member/student01/"));
        // MineTest.mineTab gives the mine tab view; its cover image must end up holding a
        // BitmapDrawable.
        ImageView cover = MineTest.mineTab().findViewById(R.id.iv_mine_bg);
        idleUntil(() -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void MINEA_3_setNickname() throws Exception {
        MineProfileSetActivity a = wizard(2);
        // Next with an empty nickname is refused with a toast and the page does not change.
        click(a.findViewById(R.id.ll_next));
        assertEquals("还没有填写昵称!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_nick_name)).setText("小王同学");
        click(a.findViewById(R.id.ll_next));
        idleUntil(() -> page(a) == 3);
        assertEquals("小王同学", member().get("nickName").getAsString());
        assertEquals("小王同学", MemberDaoHelper.queryLoginMember().nickName);
    }

    @Test
    public void MINEA_4_setTrueNameFromTheSolicitPrompt() throws Exception {
        MineProfileSetActivity a = wizard(3);
        assertEquals(3, page(a));
        EditText name = a.findViewById(R.id.et_true_name);
        // Opened through the extra, the field is pre-filled with the member's current real name.
        assertEquals("王芳", name.getText().toString());
        name.setText("王小芳");
        click(a.findViewById(R.id.ll_next));
        idleUntil(() -> page(a) == 4);
        assertEquals("王小芳", member().get("trueName").getAsString());
        assertEquals("王小芳", MemberDaoHelper.queryLoginMember().getTrueName());
    }

    @Test
    public void trueNameRefusedShowsServerMessageOnTheButton() throws Exception {
        MineProfileSetActivity a = wizard(3);
        ((EditText) a.findViewById(R.id.et_true_name)).setText("   ");
        click(a.findViewById(R.id.ll_next));
        idleUntil(() -> "名字不能为空".equals(text(a, R.id.ib_next)));
        assertEquals(3, page(a));
        assertTrue(a.findViewById(R.id.ll_next).isEnabled());
    }

    @SuppressWarnings("unchecked")
    String code(String mobile) {
        // Sent codes live in the store state under core.smsCodes, keyed by mobile and purpose
        // joined with a bar; the map is null until a code has been sent.
        Map<String, String> codes = (Map<String, String>) store.state.get("core.smsCodes");
        return codes == null ? null : codes.get(mobile + "|bindMobile");
    }

    MineProfileSetActivity askCode(String mobile) throws Exception {
        MineProfileSetActivity a = wizard(4);
        EditText et = a.findViewById(R.id.et_mobile);
        // The mobile field starts out with the member's current mobile.
        assertEquals(member().get("mobile").getAsString(), et.getText().toString());
        et.setText(mobile);
        click(a.findViewById(R.id.bt_send_code));
        // Waits for both the code on the server and the 60-second countdown label on the button.
        idleUntil(() -> code(mobile) != null && text(a, R.id.bt_send_code).equals("60秒后重新获取"));
        return a;
    }

    @Test
    public void MINEA_5_requestSmsCode() throws Exception {
        MineProfileSetActivity a = askCode("13900000051");
        assertFalse(a.findViewById(R.id.bt_send_code).isEnabled());
        // Pausing the activity must end the countdown and enable the send button again.
        ctl.pause();
        assertTrue(a.findViewById(R.id.bt_send_code).isEnabled());
    }

    @Test
    public void MINEA_6_bindMobileWithCode() throws Exception {
        MineProfileSetActivity a = askCode("13900000061");
        ((EditText) a.findViewById(R.id.et_code)).setText(code("13900000061"));
        click(a.findViewById(R.id.ll_next));
        idleUntil(() -> page(a) == 5);
        assertEquals("13900000061", member().get("mobile").getAsString());
        assertEquals("13900000061", MemberDaoHelper.queryLoginMember().getMobile());
    }

    @Test
    public void mobileChecksAndWrongCode() throws Exception {
        String mobile = member().get("mobile").getAsString();
        MineProfileSetActivity a = wizard(4);
        ((EditText) a.findViewById(R.id.et_mobile)).setText("1390000");
        click(a.findViewById(R.id.bt_send_code));
        assertEquals("请输入正确的手机号码。", ShadowToast.getTextOfLatestToast());
        a = askCode("13900000071");
        click(a.findViewById(R.id.ll_next));
        assertEquals("输入验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_code)).setText("x" + code("13900000071"));
        click(a.findViewById(R.id.ll_next));
        // The lambda needs an effectively final variable, and a was reassigned above, so w holds a
        // copy of it.
        MineProfileSetActivity w = a;
        idleUntil(() -> "验证码错误".equals(text(w, R.id.ib_next)));
        assertEquals(4, page(a));
        assertEquals(mobile, member().get("mobile").getAsString());
    }

    @Test
    public void MINEA_7_setSignatureClosesTheWizard() throws Exception {
        MineProfileSetActivity a = wizard(5);
        ((EditText) a.findViewById(R.id.et_signature)).setText("天天画画");
        // The counter shows length over the 20-character limit: the four characters typed give
        // (4/20).
        assertEquals("(4/20)", text(a, R.id.tv_text_length));
        click(a.findViewById(R.id.ll_next));
        // Saving the signature on the last page finishes the activity.
        idleUntil(a::isFinishing);
        assertEquals("天天画画", member().get("moodDesc").getAsString());
    }

    @Test
    public void MINEA_8_skipStepsAndLeave() throws Exception {
        MineProfileSetActivity a = wizard(0);
        click(a.findViewById(R.id.tb_standing_off));
        assertEquals(1, page(a));
        // Skipping from page 0 lands on page 1. Five more skips pass pages 1 to 5, and a skip on
        // the last page finishes the wizard.
        for (int i = 1; i < 6; i++) click(a.findViewById(R.id.tb_standing_off));
        assertTrue(a.isFinishing());
        MineProfileSetActivity b = wizard(0);
        // ib_close finishes the wizard directly from the first page.
        click(b.findViewById(R.id.ib_close));
        assertTrue(b.isFinishing());
    }

    @Test
    public void MINEA_9_updateIntroduction() throws Exception {
        String[] done = new String[1];
        // Calls the presenter with an anonymous view. upDateFinish joins ok and message into one
        // string, so success with 修改成功 gives true修改成功.
        new PersonalCommitDataPresenter(new MinePersonalDataView() {
            public void showLoading(boolean show) { }
            public void upDateFinish(boolean ok, String message) { done[0] = ok + message; }
            public void message(String msg) { }
            public void errorData(boolean isLoadMore) { }
        }).setInformation("喜欢素描", 1002);
        idleUntil(() -> done[0] != null);
        assertEquals("true修改成功", done[0]);
        assertEquals("喜欢素描", member().get("information").getAsString());
    }

    /** Refusing one of the three permissions on the cover page opens no gallery. */
    @Test
    public void coverPermissionPartlyRefused() throws Exception {
        MineProfileSetActivity a = wizard(1);
        click(fragment(a, ProfileSetCoverFragment.class).getView().findViewById(R.id.view_bt_upload_image));
        // 163 is the cover page's request code. With the camera permission denied, none of the
        // intents started for a result may be ACTION_PICK.
        a.onRequestPermissionsResult(163, PERMS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertEquals("没有获得权限", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(i.intent.getAction()));
        }
    }
}
