/*
 * Robolectric tests of a member's home page tabs and of its picture and video publishing screens,
 * run against the stub server store that TestSupport.server() returns before each test. Each test
 * drives activities through the shared MineTest helpers and waits with idleUntil for asynchronous
 * loads. It then checks both the screen and what the store recorded, and it reads the store only
 * while holding its monitor. pickWorks answers the publish screen's album request with chosen
 * image files. The Videos provider, registered under the "media" authority, answers the system
 * video picker with one written file.
 */
package cn.zenmedor.app.modules.mine;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTest.click;
import static cn.zenmedor.app.modules.mine.MineTest.home;
import static cn.zenmedor.app.modules.mine.MineTest.homeTab;
import static cn.zenmedor.app.modules.mine.MineTest.idle;
import static cn.zenmedor.app.modules.mine.MineTest.items;
import static cn.zenmedor.app.modules.mine.MineTest.next;
import static cn.zenmedor.app.modules.mine.MineTest.start;
import static cn.zenmedor.app.modules.mine.MineTest.tap;
import static cn.zenmedor.app.modules.mine.MineTest.tapRow;
import static cn.zenmedor.app.modules.mine.MineTest.text;
import static cn.zenmedor.app.modules.mine.MineTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.activity.PersonalDataActivity;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.mine.activity.PersonalPublishVideoActivity;
import cn.zenmedor.app.modules.mine.activity.PersonalPublishWorkActivity;
import cn.zenmedor.app.modules.mine.picture.activity.PictureBrowserWithAuthorActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoDetailsActivity;
import stubserver.Store;
import stubserver.routes.ContentRoutes;

/** A member's home page tabs: personal data, works (with publishing) and videos. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    static Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    static List<JsonObject> stored(long memberId, String kind) {
        // Every access to the store in these tests holds its monitor, and this read does too, so
        // it never sees a change that another holder has only half made.
        synchronized (store) {
            // Keeps only the items whose "kind" string equals kind and whose "memberId" number
            // equals memberId. For example, stored(id, "picture") yields the works that MINEB_11
            // publishes.
            return ContentRoutes.items(store, o -> kind.equals(ContentRoutes.str(o, "kind")) && ContentRoutes.num(o, "memberId") == memberId);
        }
    }

    static RecyclerView grid(View page) {
        // Both the works tab (index 2) and the videos tab (index 3) keep their grid under this
        // same id.
        return page.findViewById(R.id.recycler_view);
    }

    /** An image file on the device, as the album hands it over. */
    static String image(String name, int w, int h) throws Exception {
        // The file goes in the app cache directory under the given name, so reusing a name
        // overwrites the earlier image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality of 100 has no effect. Only the bitmap size matters;
            // for example, 40 by 30 gives a landscape picture.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Opens a fresh publish screen and taps its image button, which must start the album activity.
     * The test then answers that request as the album would, with the paths in an "images" string
     * list. The final idle lets the screen show the picks before the caller inspects it.
     */
    static PersonalPublishWorkActivity pickWorks(String... paths) throws Exception {
        PersonalPublishWorkActivity a = Robolectric.buildActivity(PersonalPublishWorkActivity.class).setup().get();
        click(a, R.id.ib_nav_image);
        Intent pick = next(a, MultipleAlbumsActivity.class);
        ArrayList<String> images = new ArrayList<>();
        for (String p : paths) images.add(p);
        // The shadow matches a result to its request through the Intent that was started, so the
        // same pick intent must be passed back.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        idle();
        return a;
    }

    @Test
    public void MINEB_7_publishMenuOnOwnPage() throws Exception {
        Member m = TestSupport.loginNew("mineb7");
        PersonalHomePageActivity a = home(m.getId());
        click(a, R.id.fab_publish);
        // The dialog is looked up by its tag again after each choice. A chosen row closes the
        // dialog, as the assertion below checks, so an old reference would point at a removed
        // fragment.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogPublishChannelsDialog");
        tapRow(dialog.getView(), "作品");
        next(a, PersonalPublishWorkActivity.class);
        assertFalse(dialog.isAdded());
        click(a, R.id.fab_publish);
        dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogPublishChannelsDialog");
        tapRow(dialog.getView(), "个人资料");
        // The personal data screen is started for a result rather than plainly, and the request
        // code is checked as it stands.
        ShadowActivity.IntentForResult data = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonalDataActivity.class.getName(), data.intent.getComponent().getClassName());
        assertEquals(0x84, data.requestCode);
        click(a, R.id.fab_publish);
        tapRow(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogPublishChannelsDialog")).getView(), "视频");
        next(a, PersonalPublishVideoActivity.class);
    }

    @Test
    public void MINEB_8_readPersonalData() throws Exception {
        // This test expects the seeded member 1001 to have stored personal data beginning with
        // "美术教师".
        PersonalHomePageActivity a = home(1001);
        View page = homeTab(a, 1);
        // The tab loads its text asynchronously, so the test polls instead of asserting at once.
        idleUntil(() -> text(page, R.id.tv_personal_data).startsWith("美术教师"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_personal_empty).getVisibility());
    }

    @Test
    public void MINEB_9_editOwnPersonalData() throws Exception {
        Member m = TestSupport.loginNew("mineb9");
        PersonalHomePageActivity a = home(m.getId());
        View page = homeTab(a, 1);
        // A new member has no personal data, so the empty layout, with its own publish button,
        // shows instead of the text.
        idleUntil(() -> page.findViewById(R.id.layout_personal_empty).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_publish_right).performClick();
        Intent edit = next(a, PersonalDataActivity.class);
        PersonalDataActivity e = start(PersonalDataActivity.class, edit);
        // With the field still empty, pressing next only reveals the hint and saves nothing.
        click(e, R.id.ll_next);
        assertEquals(View.VISIBLE, e.findViewById(R.id.tv_hint).getVisibility());
        ((EditText) e.findViewById(R.id.et_personal_data)).setText("爱画画");
        // The counter shows the length of the Java string, and "爱画画" has three characters, so it
        // reads "3".
        assertEquals("3", text(e, R.id.tv_text_length));
        click(e, R.id.ll_next);
        // The screen finishes only after the server has accepted the text. After that the store
        // must hold it as the member's "information".
        idleUntil(e::isFinishing);
        synchronized (store) {
            assertEquals("爱画画", ContentRoutes.member(store, m.getId()).get("information").getAsString());
        }
        // The home page is not told when the edit screen finishes, so the test hands back
        // RESULT_OK for the original intent. Only then does the page show the new text.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        idleUntil(() -> "爱画画".equals(text(page, R.id.tv_personal_data)));
    }

    @Test
    public void MINEB_10_worksPageByPage() throws Exception {
        Member m = TestSupport.loginNew("mineb10");
        // Twenty-one works: the first load brings 20, and one more page brings only the 21st.
        for (int i = 0; i < 21; i++) MineTest.addPicture(m.getId(), "w10_" + i);
        RecyclerView grid = grid(homeTab(home(m.getId()), 2));
        idleUntil(() -> items(grid) == 20);
        // Each poll scrolls to the current last row again, because loading more is triggered by
        // reaching the end. If the test scrolled only once, it could poll before the adapter had
        // grown.
        idleUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return items(grid) == 21;
        });
        tap(grid, 3);
        Intent browse = next((Activity) grid.getContext(), PictureBrowserWithAuthorActivity.class);
        // The browser must open at the tapped grid position, 3, not at the first picture.
        assertEquals(3, browse.getIntExtra("position", -1));
    }

    /** Nothing picked: a notice and no upload. */
    @Test
    public void publishWorksNeedsPictures() throws Exception {
        TestSupport.loginNew("mineb11a");
        PersonalPublishWorkActivity a = Robolectric.buildActivity(PersonalPublishWorkActivity.class).setup().get();
        // Pressing next with no picture chosen only shows a toast.
        click(a, R.id.ll_next);
        assertTrue(toasted("还没有选择作品!"));
    }

    @Test
    public void MINEB_11_publishWorks() throws Exception {
        Member m = TestSupport.loginNew("mineb11");
        // The home page is opened before publishing so that its works tab exists when the publish
        // event arrives.
        PersonalHomePageActivity page = home(m.getId());
        RecyclerView grid = grid(homeTab(page, 2));
        PersonalPublishWorkActivity a = pickWorks(image("a.png", 40, 30), image("b.png", 30, 40), image("c.png", 20, 20));
        RecyclerView picked = a.findViewById(R.id.recycler_view_content);
        assertEquals(3, items(picked));
        // Deleting the third pick, c.png, leaves two pictures to upload, which the store count
        // below confirms.
        picked.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ib_delete).performClick();
        idle();
        assertEquals(2, items(picked));
        click(a, R.id.ll_next);
        idleUntil(a::isFinishing);
        List<JsonObject> works = stored(m.getId(), "picture");
        assertEquals(2, works.size());
        // The uploaded file's remote path contains the publishing member's user name as a folder.
        assertTrue(ContentRoutes.str(works.get(0).getAsJsonObject("attachment"), "fileRemotePath").contains("/member/mineb11/"));
        // The works tab reloads on the publish event.
        idleUntil(() -> items(grid) == 2);
    }

    /** The slip: a rejected publication closed the screen as if it had worked. */
    @Test
    public void rejectedWorksStayOnScreen() throws Exception {
        Member m = TestSupport.loginNew("mineb11b");
        PersonalPublishWorkActivity a = pickWorks(image("d.png", 20, 20));
        // Removing the member record makes the server refuse the publication with its login
        // notice, without the app logging out.
        synchronized (store) {
            store.list("core", "members").remove(ContentRoutes.member(store, m.getId()));
        }
        click(a, R.id.ll_next);
        idleUntil(() -> toasted("请先登录"));
        // The extra idle gives any finish scheduled after the toast a chance to run before the
        // test checks that the screen stayed open.
        idle();
        assertFalse(a.isFinishing());
        assertEquals("失败", text(a, R.id.bt_release));
    }

    /** A picker for videos that answers with one video file. */
    public static class Videos extends ContentProvider {
        /**
         * Set by the test before the provider is queried. Every query returns this one file,
         * whatever URI or selection it is given.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns a single row: the file path, a duration of 65000, the real file length (4096
            // for the file MINEB_12 writes) and the title "clip".
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.TITLE});
            c.addRow(new Object[]{path, 65000, new File(path).length(), "clip"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The picker flow only queries, so the other provider methods do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void MINEB_12_publishVideo() throws Exception {
        Member m = TestSupport.loginNew("mineb12");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file holds 4096 zero bytes and is not a real video. Its frame comes from
            // ShadowMediaMetadataRetriever below.
            out.write(new byte[4096]);
        }
        Videos.path = video.getAbsolutePath();
        Robolectric.setupContentProvider(Videos.class, "media");
        // Registers a 32 by 18 frame at time 1 for this path, so anything the screen reads from
        // the file gets a picture without a real decoder.
        ShadowMediaMetadataRetriever.addFrame(Videos.path, 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        PersonalPublishVideoActivity a = Robolectric.buildActivity(PersonalPublishVideoActivity.class).setup().get();
        click(a, R.id.ll_next);
        // Before any video is chosen, next only shows a toast.
        assertTrue(toasted("还没选择视频!"));
        // Read access is granted before the tap, and the test then expects the tap to start a pick
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.ib_nav_video);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        // The delete button appearing is the sign that the screen accepted the picked video.
        idleUntil(() -> a.findViewById(R.id.ib_delete).getVisibility() == View.VISIBLE);
        click(a, R.id.ll_next);
        idleUntil(a::isFinishing);
        List<JsonObject> videos = stored(m.getId(), "video");
        assertEquals(1, videos.size());
        JsonObject v = videos.get(0);
        // linkAttachment carries the video file itself under its own name. attachment carries the
        // cover, whose remote path must end in clip.png.
        assertEquals("clip.mp4", ContentRoutes.str(v.getAsJsonObject("linkAttachment"), "fileName"));
        assertTrue(ContentRoutes.str(v.getAsJsonObject("attachment"), "fileRemotePath").endsWith("clip.png"));
    }

    @Test
    public void MINEB_21_videosOpenTheirDetails() throws Exception {
        // The test expects the seeded member 1002 to own exactly one video, with content id 2201
        // and the name "静物写生.mp4".
        PersonalHomePageActivity a = home(1002);
        RecyclerView grid = grid(homeTab(a, 3));
        idleUntil(() -> items(grid) == 1);
        tap(grid, 0);
        Intent play = next(a, VideoDetailsActivity.class);
        assertEquals(2201, play.getIntExtra("contentId", 0));
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, play).setup().get();
        // The name view is checked for null before reading, since the details layout may not hold
        // it until loading is done.
        idleUntil(() -> details.findViewById(R.id.tv_video_name) != null
                && "静物写生.mp4".equals(((TextView) details.findViewById(R.id.tv_video_name)).getText().toString()));
    }

    /** A video without its cover or file cannot be played. */
    @Test
    public void videoWithoutFileIsRefused() throws Exception {
        Member m = TestSupport.loginNew("mineb21");
        synchronized (store) {
            // A video item with only a kind and a member: it has no attachment for a cover or
            // file, so a tap must be refused with "数据异常".
            JsonObject item = new JsonObject();
            item.addProperty("kind", "video");
            item.addProperty("memberId", m.getId());
            ContentRoutes.addItem(store, item);
        }
        PersonalHomePageActivity a = home(m.getId());
        RecyclerView grid = grid(homeTab(a, 3));
        idleUntil(() -> items(grid) == 1);
        tap(grid, 0);
        assertTrue(toasted("数据异常"));
    }
}
