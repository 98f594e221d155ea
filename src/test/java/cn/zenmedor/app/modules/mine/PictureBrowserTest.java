/*
 * Robolectric tests of the full-screen works browser that a member's works tab opens: the author
 * bar, like counts, leaving the browser by dragging down, and the comment panel with paging,
 * replies, posting, likes, pinning, deleting and reporting. Fixtures are written straight into the
 * stub store under its monitor: members by owner and comments by comment. Every test reaches the
 * browser through the home page grid, by way of browser. Comment rows are reached through row,
 * which scrolls first so a view holder exists. menu and entries open a row's popup and work its
 * ListView, and confirm presses the positive button of the latest alert dialog.
 */
package cn.zenmedor.app.modules.mine;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTest.addPicture;
import static cn.zenmedor.app.modules.mine.MineTest.click;
import static cn.zenmedor.app.modules.mine.MineTest.follow;
import static cn.zenmedor.app.modules.mine.MineTest.home;
import static cn.zenmedor.app.modules.mine.MineTest.homeTab;
import static cn.zenmedor.app.modules.mine.MineTest.idle;
import static cn.zenmedor.app.modules.mine.MineTest.items;
import static cn.zenmedor.app.modules.mine.MineTest.next;
import static cn.zenmedor.app.modules.mine.MineTest.stored;
import static cn.zenmedor.app.modules.mine.MineTest.tap;
import static cn.zenmedor.app.modules.mine.MineTest.text;
import static cn.zenmedor.app.modules.mine.MineTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.dynamic.activity.DynamicCommentChildActivity;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.mine.picture.activity.PictureBrowserWithAuthorActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import stubserver.Store;
import stubserver.routes.ContentRoutes;

/** A member's works full screen: details, likes and the comment panel. */
@RunWith(RobolectricTestRunner.class)
public class PictureBrowserTest {
    /**
     * Replaced before each test by TestSupport.server(), and static so the static fixture helpers
     * can use it.
     */
    static Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** A member with pictures (newest first: the last added is page 0), its name set for the bottom bar. */
    static long owner(String name, int pictures) {
        long id;
        synchronized (store) {
            // The id is taken and the member added under one lock, so no other store user can take
            // the same id in between.
            id = store.nextId();
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            // userName, nickName and trueName all get the same name, so the bottom bar shows it
            // whichever one the screen reads.
            m.addProperty("userName", name);
            m.addProperty("password", "pw");
            m.addProperty("nickName", name);
            m.addProperty("trueName", name);
            store.list("core", "members").add(m);
        }
        // Pictures are named name0 to name(n-1). They are added after the lock is released, with
        // the owner id already in the store.
        for (int i = 0; i < pictures; i++) addPicture(id, name + i);
        return id;
    }

    /** A comment of a member on an item, stored as the comment route stores one. */
    public static long comment(long contentId, long memberId, String text) throws Exception {
        // Takes the store from TestSupport.server() instead of the static field, which only this
        // class's @Before sets. This keeps the public helper usable from other test classes.
        Store store = TestSupport.server();
        synchronized (store) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("contentId", contentId);
            c.addProperty("commentId", 0);
            c.addProperty("memberId", memberId);
            c.addProperty("commentMemberId", 0);
            c.addProperty("content", text);
            // Comments start with top 0; MINEB_18 checks that pinning sets it to 1.
            c.addProperty("top", 0);
            // Later calls give later or equal times. MINEB_15 expects the last comment added to
            // appear first.
            c.addProperty("createTime", System.currentTimeMillis());
            store.list("content", "comments").add(c);
            return c.get("id").getAsLong();
        }
    }

    /** The works tab of the owner's home page, then the browser opened at one of them. */
    static PictureBrowserWithAuthorActivity browser(long owner, int count, int position) throws Exception {
        PersonalHomePageActivity page = home(owner);
        RecyclerView grid = homeTab(page, 2).findViewById(R.id.recycler_view);
        // Waits until all count works are in the grid, so tapping position cannot miss a row that
        // has not loaded yet.
        idleUntil(() -> items(grid) == count);
        tap(grid, position);
        PictureBrowserWithAuthorActivity a = follow(page, PictureBrowserWithAuthorActivity.class);
        // The bottom bar becomes visible once the author data has loaded, so callers can read the
        // name and counts at once.
        idleUntil(() -> a.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    static RecyclerView comments(PictureBrowserWithAuthorActivity a) throws Exception {
        // Tapping the comment count opens the panel. When nobody is logged in, commentsNeedLogin
        // shows that it stays hidden.
        click(a, R.id.tv_comment_num);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_comments).getVisibility());
        return a.findViewById(R.id.recycler_view_comment);
    }

    static View row(RecyclerView list, int position) {
        // A view holder exists only for a laid-out position, so the row is scrolled to and idled
        // first. Otherwise findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a comment's menu and picks an entry. */
    static void menu(RecyclerView list, int position, String entry) {
        row(list, position).findViewById(R.id.ib_more).performClick();
        idle();
        // The options are in the first ListView inside the application's most recent popup window.
        ListView options = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Entries are matched by String.valueOf of each adapter item, so an item's text must
            // equal the label exactly.
            if (entry.equals(String.valueOf(options.getAdapter().getItem(i)))) {
                // There is no row view to pass, so null is used, with the position doubling as the
                // id.
                options.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reaching here means no entry matched, and the test fails naming the missing label.
        throw new AssertionError("no menu entry " + entry);
    }

    static String entries(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.ib_more).performClick();
        idle();
        ListView options = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        StringBuilder s = new StringBuilder();
        // Labels are joined with a bare comma; for example, a pin entry and a report entry read
        // "置顶评论,举报".
        for (int i = 0; i < options.getAdapter().getCount(); i++) s.append(i == 0 ? "" : ",").append(options.getAdapter().getItem(i));
        // The popup is dismissed so that a later menu call does not find this one still open.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return s.toString();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Checks the view itself first, then searches depth-first in child order, so the outermost
        // match along the first branch wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void MINEB_13_browseWorksFullScreen() throws Exception {
        long owner = owner("赵画家", 2);
        long second = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(1), "id");
        synchronized (store) {
            JsonObject like = new JsonObject();
            like.addProperty("id", second);
            // A stored like row for member 1001 on the second picture makes that picture's count
            // 1, while the other stays 0.
            like.addProperty("memberId", 1001);
            store.list("content", "contentLikes").add(like);
        }
        PictureBrowserWithAuthorActivity a = browser(owner, 2, 0);
        assertEquals("赵画家", text(a, R.id.tv_author_name));
        assertEquals("0", text(a, R.id.tv_praise_num));
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The count follows the page in view, so it is awaited after the page changes.
        idleUntil(() -> "1".equals(text(a, R.id.tv_praise_num)));
        // Dragging the shown picture far down leaves the browser.
        View shown = null;
        // ViewPager children are not kept in page order, so the shown page is the child whose left
        // edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i).findViewById(R.id.photo_view);
        }
        // The drag starts at y 100 and moves by 300 dp in pixels. At a density of 1.5, for
        // example, far is 550 and the move is 450 pixels.
        float far = 100 + 300 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // The arguments of obtain are downTime, eventTime, action, x, y and metaState. The events
        // run down, move, up at 0, 10 and 20 ms.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, far, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, far, 0));
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void MINEB_14_likeAndUnlikeWork() throws Exception {
        long owner = owner("钱画家", 1);
        PictureBrowserWithAuthorActivity out = browser(owner, 1, 0);
        // With nobody logged in, tapping the like count leads to the login screen.
        click(out, R.id.tv_praise_num);
        next(out, LoginActivity.class);
        Member m = TestSupport.loginNew("mineb14");
        PictureBrowserWithAuthorActivity a = browser(owner, 1, 0);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        click(a, R.id.tv_praise_num);
        // The count changes on the tap itself, while the store changes only after the request
        // completes, hence the polling below.
        assertEquals("1", text(a, R.id.tv_praise_num));
        idleUntil(() -> stored("content", "contentLikes", "id", picture, "memberId", m.getId()));
        click(a, R.id.tv_praise_num);
        assertEquals("0", text(a, R.id.tv_praise_num));
        idleUntil(() -> !stored("content", "contentLikes", "id", picture, "memberId", m.getId()));
    }

    @Test
    public void MINEB_15_commentsPageByPageAndReplies() throws Exception {
        long owner = owner("孙画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        // Twenty-one comments, so the panel first loads 20 and the last arrives only after
        // scrolling to the end.
        for (int i = 0; i < 21; i++) comment(picture, 1001, "评论" + i);
        TestSupport.login("student01", "654321");
        PictureBrowserWithAuthorActivity a = browser(owner, 1, 0);
        // The header count shows the full 21 even though the list pages in 20 at a time.
        assertEquals("21", text(a, R.id.tv_comment_num));
        RecyclerView list = comments(a);
        idleUntil(() -> items(list) == 20);
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return items(list) == 21;
        });
        // Comments are newest first, so "评论20", the last one added, is row 0.
        assertEquals("评论20", text(row(list, 0), R.id.tv_content));
        row(list, 0).performClick();
        idle();
        Intent replies = next(a, DynamicCommentChildActivity.class);
        assertEquals("评论20", ((DynamicComment) replies.getSerializableExtra("dynamicComment")).content);
        // The reply screen gets the picture id as an int under "dynamicId".
        assertEquals((int) picture, replies.getIntExtra("dynamicId", 0));
        // Back closes the open comment panel first and does not leave the browser.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.layout_comments).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void MINEB_16_postComment() throws Exception {
        long owner = owner("周画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        Member m = TestSupport.loginNew("mineb16");
        PictureBrowserWithAuthorActivity a = browser(owner, 1, 0);
        click(a, R.id.tb_release_comment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.container_input).getVisibility());
        // Sending an empty comment only shows a toast and posts nothing.
        click(a, R.id.tb_send);
        assertTrue(toasted("还没有输入要发送的内容!"));
        ((EditText) a.findViewById(R.id.et_comment)).setText("线条很好");
        click(a, R.id.tb_send);
        idleUntil(() -> toasted("发布评论成功"));
        // The header count goes from 0 to 1 once the post succeeds.
        idleUntil(() -> "1".equals(text(a, R.id.tv_comment_num)));
        RecyclerView list = comments(a);
        idleUntil(() -> items(list) == 1);
        assertEquals("线条很好", text(row(list, 0), R.id.tv_content));
        assertTrue(stored("content", "comments", "contentId", picture, "memberId", m.getId()));
    }

    @Test
    public void MINEB_17_likeComment() throws Exception {
        long owner = owner("吴画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        long c = comment(picture, 1001, "好");
        Member m = TestSupport.loginNew("mineb17");
        RecyclerView list = comments(browser(owner, 1, 0));
        idleUntil(() -> items(list) == 1);
        // The row's like count toggles on the spot, and each change is awaited in the store below.
        row(list, 0).findViewById(R.id.tv_praise_num).performClick();
        idle();
        assertEquals("1", text(row(list, 0), R.id.tv_praise_num));
        idleUntil(() -> stored("content", "commentLikes", "id", c, "memberId", m.getId()));
        row(list, 0).findViewById(R.id.tv_praise_num).performClick();
        idle();
        assertEquals("0", text(row(list, 0), R.id.tv_praise_num));
        idleUntil(() -> !stored("content", "commentLikes", "id", c, "memberId", m.getId()));
    }

    /** The slip: nothing told the comment list that the viewer wrote the picture, so pinning never showed. */
    @Test
    public void MINEB_18_pinCommentAsAuthor() throws Exception {
        Member m = TestSupport.loginNew("mineb18");
        addPicture(m.getId(), "mineb18");
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == m.getId()).get(0), "id");
        long older = comment(picture, 1001, "旧评论");
        comment(picture, 1002, "新评论");
        PictureBrowserWithAuthorActivity a = browser(m.getId(), 1, 0);
        RecyclerView list = comments(a);
        idleUntil(() -> items(list) == 2);
        // Row 1 is the older comment, written by someone else. The picture's author gets pin and
        // report, but not delete.
        assertEquals("置顶评论,举报", entries(list, 1));
        // Pinning moves the older comment to row 0, ahead of the newer one.
        menu(list, 1, "置顶评论");
        idleUntil(() -> toasted("已置顶评论") && "旧评论".equals(text(row(list, 0), R.id.tv_content)));
        assertTrue(stored("content", "comments", "id", older, "top", 1));
        // A pinned comment's menu offers unpinning, which restores newest-first order.
        menu(list, 0, "取消置顶");
        idleUntil(() -> toasted("已取消评论置顶") && "新评论".equals(text(row(list, 0), R.id.tv_content)));
    }

    @Test
    public void MINEB_19_deleteOwnComment() throws Exception {
        long owner = owner("郑画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        Member m = TestSupport.loginNew("mineb19");
        comment(picture, 1001, "别人的");
        long mine = comment(picture, m.getId(), "我的");
        RecyclerView list = comments(browser(owner, 1, 0));
        idleUntil(() -> items(list) == 2);
        // Someone else's comment on someone else's picture: report only.
        assertEquals("举报", entries(list, 1));
        // Row 0 is the viewer's own newer comment, so its menu has delete, and the confirm dialog
        // must be accepted.
        menu(list, 0, "删除");
        confirm();
        // The row disappears from the list at once, while the store removal is awaited below.
        assertEquals(1, items(list));
        idleUntil(() -> !stored("content", "comments", "id", mine, "memberId", m.getId()));
    }

    @Test
    public void MINEB_20_reportComment() throws Exception {
        long owner = owner("王画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        long c = comment(picture, 1001, "广告");
        Member m = TestSupport.loginNew("mineb20");
        RecyclerView list = comments(browser(owner, 1, 0));
        idleUntil(() -> items(list) == 1);
        menu(list, 0, "举报");
        confirm();
        idleUntil(() -> toasted("举报成功,我们会尽快处理"));
        // A report is stored in the dynamic reports list under the comment id and the reporting
        // member.
        assertTrue(stored("dynamic", "reports", "id", c, "memberId", m.getId()));
    }

    /** Comments, likes and posting need a member. */
    @Test
    public void commentsNeedLogin() throws Exception {
        PictureBrowserWithAuthorActivity a = browser(owner("冯画家", 1), 1, 0);
        click(a, R.id.tv_comment_num);
        next(a, LoginActivity.class);
        // The panel stays hidden when the login screen is opened instead.
        assertEquals(View.GONE, a.findViewById(R.id.layout_comments).getVisibility());
        click(a, R.id.tb_release_comment);
        ((EditText) a.findViewById(R.id.et_comment)).setText("hi");
        click(a, R.id.tb_send);
        next(a, LoginActivity.class);
    }

    /** A comment the server refuses (the picture was deleted meanwhile) closes the loading dialog. */
    @Test
    public void refusedCommentClosesLoadingDialog() throws Exception {
        long owner = owner("褚画家", 1);
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == owner).get(0), "id");
        TestSupport.loginNew("refusedpost");
        PictureBrowserWithAuthorActivity a = browser(owner, 1, 0);
        synchronized (store) {
            // The picture is removed only after the browser has loaded it, so the screen still
            // offers posting but the server refuses the comment.
            store.list("content", "items").remove(ContentRoutes.item(store, picture));
        }
        click(a, R.id.tb_release_comment);
        ((EditText) a.findViewById(R.id.et_comment)).setText("线条很好");
        click(a, R.id.tb_send);
        idleUntil(() -> toasted("发布评论失败"));
        // The extra idle lets the loading dialog's removal complete before the tag lookup.
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("DefaultLoadingDialog"));
    }

    /** Pinning a comment its writer deleted meanwhile fails and closes the loading dialog. */
    @Test
    public void pinOfDeletedCommentClosesLoadingDialog() throws Exception {
        Member m = TestSupport.loginNew("pindeleted");
        addPicture(m.getId(), "pindeleted");
        long picture = ContentRoutes.num(ContentRoutes.items(store, o -> ContentRoutes.num(o, "memberId") == m.getId()).get(0), "id");
        long c = comment(picture, 1001, "马上删");
        PictureBrowserWithAuthorActivity a = browser(m.getId(), 1, 0);
        RecyclerView list = comments(a);
        idleUntil(() -> items(list) == 1);
        synchronized (store) {
            // The comment is removed after the list shows it, so the menu still offers pinning but
            // the server answers that it is gone.
            store.list("content", "comments").remove(Store.find(store.list("content", "comments"), "id", c));
        }
        menu(list, 0, "置顶评论");
        idleUntil(() -> toasted("评论不存在或已删除"));
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("DefaultLoadingDialog"));
    }
}
