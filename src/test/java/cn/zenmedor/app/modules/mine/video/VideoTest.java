/*
 * Robolectric tests for the video details page, its comment list and menu, and the full-screen and
 * review players, all run against the stub Store that TestSupport.server() returns. setUp
 * registers one video URL with the shadow media player and metadata retriever, so every page
 * reports a 65 000 ms length, shown as 01:05. details() opens content 2201 and waits until it has
 * loaded. comments() and addComment() read and seed that content's comments in the store. row()
 * and menu() lay out the list, find a comment's row and drive its popup menu, so tests can act on
 * one comment and then check both the adapter and the store.
 */
package cn.zenmedor.app.modules.mine.video;

import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTestKit.click;
import static cn.zenmedor.app.modules.mine.MineTestKit.find;
import static cn.zenmedor.app.modules.mine.MineTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.dynamic.activity.DynamicCommentChildActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.mine.MineTestKit;
import cn.zenmedor.app.modules.mine.video.activity.VideoDetailsActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoPlayApplyFullScreenActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;
import cn.zenmedor.app.modules.mine.PictureBrowserTest;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The only URL the shadows know about, since setUp registers media info and metadata for this
     * source alone; a page given any other URL gets neither.
     */
    static final String VIDEO = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/vid2201.mp4";
    Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // MediaInfo(65000, 0) means a 65000 ms duration and no preparation delay, so prepare
        // finishes as soon as the looper runs; 65 s formats as the 01:05 the tests expect.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The retriever is keyed by the URL plus an empty header map, so only a lookup made with
        // no headers gets this entry; its duration string feeds tv_length before playback starts.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(VIDEO, new java.util.HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
    }

    /**
     * setup() runs the full create/start/resume path with contentId 2201. Because && binds tighter
     * than ||, the wait ends once the page has its name and at least one comment, or once it shows
     * the empty tip while the store has no comments for 2201, so it works with or without seeded
     * comments.
     */
    VideoDetailsActivity details() throws Exception {
        VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("contentId", 2201)).setup().get();
        idleUntil(() -> a.findViewById(R.id.tv_video_name) != null && adapter(a).getData().size() > 0 || a.findViewById(R.id.tv_comment_tip) != null && comments().isEmpty());
        return a;
    }

    /**
     * Casts whatever adapter the page's recycler_view holds; a page built with another adapter
     * type fails here with ClassCastException.
     */
    static DynamicCommentAdapter adapter(Activity a) {
        return (DynamicCommentAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * Builds a new list on each call from the store's current content/comments, keeping only
     * entries whose contentId is 2201, so callers can compare its size with the adapter's at that
     * moment.
     */
    java.util.List<JsonObject> comments() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : store.list("content", "comments")) {
            if (e.getAsJsonObject().get("contentId").getAsLong() == 2201) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Seeds a comment on content 2201 through PictureBrowserTest.comment, then looks it up by that
     * result under "id" and hands back the stored entry, so later tests can read its id and its
     * top flag.
     */
    JsonObject addComment(long memberId, String text) throws Exception {
        return Store.find(store.list("content", "comments"), "id", PictureBrowserTest.comment(2201, memberId, text));
    }

    /** The row of the comment in the list (header is position 0). */
    static View row(VideoDetailsActivity a, String text) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The RecyclerView binds only the rows that fit its bounds. A 720 by 100000 layout binds
        // every loaded comment, so find can reach rows that a screen-sized list would leave
        // unbound.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 100000);
        View v = find(rv, text);
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    /** Picks an item of the comment's support PopupMenu, as a tap on it would. */
    static void menu(VideoDetailsActivity a, String comment, String item) {
        // Tapping the row's more button opens the popup; the application shadow then yields the
        // latest PopupWindow, whose content holds the menu's ListView.
        click(row(a, comment).findViewById(R.id.ib_more));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Menu items are matched by title text; performItemClick passes a null view with
            // position and id both i, and the main looper is idled so the click handler runs
            // before the method returns.
            if (item.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no title equals item, so a renamed or missing entry fails with a clear
        // message instead of a silent no-op.
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself if it is one, and
     * null when the tree has none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void MINEA_10_watchVideoWithDetailsAndAuthor() throws Exception {
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        assertEquals("静物写生.mp4", text(a, R.id.tv_video_name));
        // The author name is read from member 1002 in the store rather than written as a literal,
        // so the test follows the seed data.
        assertEquals(Store.find(store.list("core", "members"), "id", 1002).get("trueName").getAsString(), text(a, R.id.tv_name));
        assertEquals("student01", text(a, R.id.tv_level));
        assertEquals("为ta点赞", text(a, R.id.tv_ta_thumbs));
        // The length label is filled from the retriever's metadata, possibly after setup returns,
        // so it is polled rather than asserted at once.
        idleUntil(() -> "01:05".equals(text(a, R.id.tv_length)));
        click(a.findViewById(R.id.tv_center_start));
        NiceVideoPlayer player = a.findViewById(R.id.nice_video_player);
        idleUntil(player::isPlaying);
    }

    @Test
    public void loggedOutOpensDetailsAndLikeAsksForLogin() throws Exception {
        // No login here; tapping like must start LoginActivity instead of recording a like.
        VideoDetailsActivity a = details();
        assertEquals("静物写生.mp4", text(a, R.id.tv_video_name));
        click(a.findViewById(R.id.tv_ta_thumbs));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void MINEA_11_commentsPageByPage() throws Exception {
        // Tops content 2201 up to 21 comments, one more than the first page of 20, so a second
        // page is needed; if 21 or more already exist, nothing is added.
        for (int i = comments().size(); i < 21; i++) addComment(1001, "评论" + i);
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        idleUntil(() -> adapter(a).getData().size() == 20);
        // Calls the load-more hook directly instead of scrolling; with 21 comments the adapter
        // goes from 20 rows to 21.
        a.onLoadMoreRequested();
        idleUntil(() -> adapter(a).getData().size() == comments().size());
    }

    @Test
    public void MINEA_12_postComment() throws Exception {
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        click(a.findViewById(R.id.tb_release_comment));
        assertEquals(View.VISIBLE, a.findViewById(R.id.container_input).getVisibility());
        ((EditText) a.findViewById(R.id.et_comment)).setText("  ");
        click(a.findViewById(R.id.tb_send));
        assertEquals("还没有输入要发送的内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_comment)).setText("光线处理得好");
        click(a.findViewById(R.id.tb_send));
        idleUntil(() -> "发布评论成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> adapter(a).getData().size() > 0 && "光线处理得好".equals(adapter(a).getData().get(0).content));
        assertNotNull(Store.find(store.list("content", "comments"), "content", "光线处理得好"));
    }

    @Test
    public void MINEA_13_likeAndUnlikeVideo() throws Exception {
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        String before = text(a, R.id.tv_thumbs_up);
        click(a.findViewById(R.id.tv_ta_thumbs));
        assertEquals("已点赞", text(a, R.id.tv_ta_thumbs));
        // The count rises at once without idling, e.g. "5" becomes "6", while the store write is
        // awaited separately on the next line.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(a, R.id.tv_thumbs_up));
        idleUntil(() -> liked("contentLikes", 2201));
        // Tapping the count itself undoes the like: the label reverts and the store entry
        // disappears.
        click(a.findViewById(R.id.tv_thumbs_up));
        assertEquals("为ta点赞", text(a, R.id.tv_ta_thumbs));
        idleUntil(() -> !liked("contentLikes", 2201));
    }

    /**
     * Scans the named content list for an entry with the given id and memberId 1001; returns false
     * on an empty list, so it checks likes by member 1001 only.
     */
    boolean liked(String list, long id) {
        for (com.google.gson.JsonElement e : store.list("content", list)) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsLong() == id && l.get("memberId").getAsLong() == 1001) return true;
        }
        return false;
    }

    @Test
    public void MINEA_14_likeComment() throws Exception {
        // The comment is seeded by member 1002, so the like comes from another member and is
        // stored under the comment's id in commentLikes.
        JsonObject c = addComment(1002, "求指点14");
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        click(row(a, "求指点14").findViewById(R.id.tv_praise_num));
        idleUntil(() -> liked("commentLikes", c.get("id").getAsLong()));
    }

    @Test
    public void MINEA_15_authorPinsComment() throws Exception {
        JsonObject c = addComment(1001, "老师评论15");
        // Logs in as the video's author, whose account shows as tv_level in the first test; the
        // comment belongs to member 1001.
        login("student01", "654321");
        VideoDetailsActivity a = details();
        menu(a, "老师评论15", "置顶评论");
        idleUntil(() -> "已置顶评论".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded entry is checked right after the toast, then the adapter must list the pinned
        // comment first with top == 1; unpinning sets top back to 0.
        assertEquals(1, c.get("top").getAsInt());
        idleUntil(() -> adapter(a).getData().get(0).top == 1 && "老师评论15".equals(adapter(a).getData().get(0).content));
        menu(a, "老师评论15", "取消置顶");
        idleUntil(() -> "已取消评论置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, c.get("top").getAsInt());
    }

    @Test
    public void MINEA_16_deleteOwnComment() throws Exception {
        JsonObject c = addComment(1001, "写错了16");
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        menu(a, "写错了16", "删除");
        // Deleting asks for confirmation; the positive button of the latest dialog sends the
        // request.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> {
            // Holds the store's monitor while reading the list, so this check does not overlap
            // other code that locks the same store.
            synchronized (store) {
                return Store.find(store.list("content", "comments"), "id", c.get("id").getAsLong()) == null;
            }
        });
        // After the store drops the comment, no adapter row may still carry its text.
        for (DynamicComment dc : adapter(a).getData()) assertFalse("写错了16".equals(dc.content));
    }

    @Test
    public void MINEA_17_reportComment() throws Exception {
        JsonObject c = addComment(1002, "广告17");
        login("teacher01", "123456");
        VideoDetailsActivity a = details();
        menu(a, "广告17", "举报");
        idleUntil(() -> a.getString(R.string.report_tips).equals(ShadowToast.getTextOfLatestToast()));
        // The report is looked up in dynamic/reports by the comment's id, the same id the adapter
        // row carried.
        assertNotNull(Store.find(store.list("dynamic", "reports"), "id", c.get("id").getAsLong()));
    }

    @Test
    public void MINEA_18_openReplyThread() throws Exception {
        // No login: opening a reply thread must not require one.
        addComment(1002, "回复我18");
        VideoDetailsActivity a = details();
        click(row(a, "回复我18"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicCommentChildActivity.class.getName(), next.getComponent().getClassName());
        // The child page gets the content id under dynamicId and the whole comment as a
        // Serializable extra.
        assertEquals(2201, next.getIntExtra("dynamicId", 0));
        assertEquals("回复我18", ((DynamicComment) next.getSerializableExtra("dynamicComment")).content);
    }

    @Test
    public void MINEA_19_playFullScreen() throws Exception {
        VideoPlayApplyFullScreenActivity a = Robolectric.buildActivity(VideoPlayApplyFullScreenActivity.class,
                new Intent().putExtra("videoUrl", VIDEO)).setup().get();
        // Asserted without waiting: this page shows the length as soon as setup returns.
        assertEquals("01:05", text(a, R.id.tv_length));
        click(a.findViewById(R.id.tv_center_start));
        NiceVideoPlayer player = a.findViewById(R.id.nice_video_player);
        idleUntil(player::isPlaying);
        click(a.findViewById(R.id.tv_full_screen));
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Back while full screen only leaves full screen and must not finish the activity; only
        // iv_back finishes it.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void MINEA_20_previewReviewVideo() throws Exception {
        // The review page takes its URL from fileRemotePath instead of videoUrl.
        VideoReviewActivity a = Robolectric.buildActivity(VideoReviewActivity.class,
                new Intent().putExtra("fileRemotePath", VIDEO)).setup().get();
        idleUntil(() -> "01:05".equals(text(a, R.id.tv_length)));
        click(a.findViewById(R.id.tv_center_start));
        NiceVideoPlayer player = a.findViewById(R.id.nice_video_player);
        idleUntil(player::isPlaying);
        click(a.findViewById(R.id.tv_restart_pause));
        assertTrue(player.isPaused());
    }

    @Test
    public void reviewVideoWithoutUrlShowsPlaybackError() throws Exception {
        // With no fileRemotePath extra, pressing start must put the player in its error state and
        // show tv_error.
        VideoReviewActivity a = Robolectric.buildActivity(VideoReviewActivity.class).setup().get();
        click(a.findViewById(R.id.tv_center_start));
        NiceVideoPlayer player = a.findViewById(R.id.nice_video_player);
        assertTrue(player.isError());
        assertTrue(a.findViewById(R.id.tv_error).isShown());
    }
}
