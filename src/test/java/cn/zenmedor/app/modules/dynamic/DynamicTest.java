/*
 * Runs the dynamics screens end to end under Robolectric. Each test seeds the store from
 * TestSupport.server() with dynamics, comments and reviews through the static helpers at the
 * bottom. It then starts a fragment or activity, lets the main looper run until the screen has
 * loaded, taps views, and checks both the UI and the store afterwards. Every helper that reads or
 * writes the store locks on it. Taps, menus and dialogs go through click, menu and confirm, which
 * idle the main looper around each action so posted work has run before the next assertion.
 * Started activities are read back from the application or activity shadow and, where a test
 * follows one, launched again with the same intent through start.
 */
package cn.zenmedor.app.modules.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.dynamic.activity.CommentBehaviorActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicCommentChildActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicDetailActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicImagePreviewActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicListActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicItemAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.fragment.DynamicListFragment;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoPlayApplyFullScreenActivity;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import okhttp3.OkHttpClient;
import com.lzy.okgo.OkGo;
import stubserver.Store;
import stubserver.routes.ContentRoutes;

/** The dynamics area's jobs (DYN-n), each from the screen a user starts it on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * Remote path used for every seeded image attachment and for the picture part of each review;
     * extras and preview data are compared against it.
     */
    static final String IMG = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/dyn2002a.png";
    /**
     * Reassigned before each test from TestSupport.server(); every seeding and reading helper
     * below dereferences it and also uses it as the lock object.
     */
    static Store store;

    /**
     * Runs before each test so that store is set. The helpers synchronize on store, and
     * synchronizing on a null reference throws a NullPointerException.
     */
    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    // ---- lists

    @Test
    public void DYN_1_browsePublicFeed() throws Exception {
        // Twenty-one dynamics make one full page of 20 plus one row on page two. The last one
        // seeded, feed-21, is expected on top, which holds the feed to newest-first order.
        for (int i = 1; i <= 21; i++) {
            dynamic(1002, "feed-" + i, 2);
        }
        // Null arguments show the feed with no member filter.
        RecyclerView list = feed(null);
        assertEquals("feed-21", text(list, 0, R.id.tv_content));
        assertEquals("小王", text(list, 0, R.id.tv_author_name));
        // Reaching the end of page 1 (20 rows) loads page 2.
        DynamicItemAdapter adapter = (DynamicItemAdapter) list.getAdapter();
        // Scrolling to the last bound row triggers the adapter's load-more, and idleUntil keeps
        // running the looper until the second page has been appended.
        list.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getData().size() > 20);
        // Page one holds feed-21 down to feed-2 at indices 0 to 19, so the single row of page two,
        // feed-1, must sit at index 20.
        assertEquals("feed-2", adapter.getData().get(19).desc);
        assertEquals("feed-1", adapter.getData().get(20).desc);
    }

    @Test
    public void DYN_2_browseMemberDynamics() throws Exception {
        // One dynamic from each of two members, so the list would contain member 1001's row if the
        // filter were not applied.
        dynamic(1002, "student-own", 2);
        dynamic(1001, "teacher-own", 2);
        // The memberId argument makes the fragment list only that member's dynamics.
        Bundle args = new Bundle();
        args.putLong("memberId", 1002);
        DynamicItemAdapter adapter = (DynamicItemAdapter) feed(args).getAdapter();
        assertEquals("student-own", adapter.getData().get(0).desc);
        // Every loaded row must belong to member 1002, not just the first one.
        for (DynamicBean d : adapter.getData()) {
            assertEquals(1002, d.member.id);
        }
    }

    @Test
    public void DYN_3_myDynamicsScreen() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject mine = dynamic(1002, "my-newest", 2);
        // An empty intent makes the screen show the logged-in member's own dynamics under a
        // profile header.
        DynamicListActivity a = start(DynamicListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("my-newest", text(list, 0, R.id.tv_content));
        // The header's name arrives by its own request, so it is awaited rather than read straight
        // after start.
        idleUntil(() -> "小王".contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        assertEquals("会员", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        // The header's like count must match the count the store reports for member 1002.
        assertEquals(String.valueOf(member(1002, 0).get("likeNumber").getAsInt()), ((TextView) a.findViewById(R.id.tv_thumbs_up)).getText().toString());
        assertNotNull(mine);
    }

    @Test
    public void DYN_4_likeOwnProfile() throws Exception {
        TestSupport.login("student01", "654321");
        DynamicListActivity a = start(DynamicListActivity.class, new Intent());
        TextView thumbs = a.findViewById(R.id.tv_thumbs_up);
        // Waits until the header count has text; parsing an empty string below would throw
        // NumberFormatException.
        idleUntil(() -> thumbs.getText().length() > 0);
        int before = Integer.parseInt(thumbs.getText().toString());
        // Tapping toggles, so the expected change depends on the stored like mark before the tap.
        // For example, 5 likes not yet liked must become 6, and 5 already liked must become 4.
        boolean liked = "yes".equals(member(1002, 1002).get("likeMark").getAsString());
        click(thumbs);
        // Checked right after the tap, while the store change is only awaited on the next line.
        assertEquals(String.valueOf(before + (liked ? -1 : 1)), thumbs.getText().toString());
        // Waits until the stored like mark differs from its value before the tap, which shows the
        // toggle reached the server.
        idleUntil(() -> !member(1002, 1002).get("likeMark").getAsString().equals(liked ? "yes" : "no"));
    }

    @Test
    public void DYN_5_likeDynamicFromList() throws Exception {
        // The likes below are read back from the store as viewer 1001, the logged-in member.
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "to-like", 2);
        RecyclerView list = feed(null);
        // The first tap likes and the second unlikes. Each time the shown count is checked at
        // once, and the store is polled until it agrees.
        click(row(list, 0).findViewById(R.id.img_praise_num));
        assertEquals("1", text(list, 0, R.id.tv_praise_num));
        idleUntil(() -> "yes".equals(view(d, 1001).get("likeMark").getAsString()));
        click(row(list, 0).findViewById(R.id.img_praise_num));
        assertEquals("0", text(list, 0, R.id.tv_praise_num));
        idleUntil(() -> view(d, 1001).get("likeNumber").getAsInt() == 0);
    }

    @Test
    public void DYN_5_likeNeedsLogin() throws Exception {
        // No login in this test, so a like tap must send the user to LoginActivity.
        dynamic(1002, "logged-out", 2);
        RecyclerView list = feed(null);
        click(row(list, 0).findViewById(R.id.img_praise_num));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void DYN_6_openAuthorHomePage() throws Exception {
        dynamic(1002, "author", 2);
        // Tapping the author's avatar must open the author's home page.
        click(row(feed(null), 0).findViewById(R.id.iv_head_author));
        Intent next = nextStarted();
        assertEquals(PersonalHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The author's member id travels as an int extra named viewMemberId.
        assertEquals(1002, next.getIntExtra("viewMemberId", 0));
    }

    @Test
    public void DYN_7_startReview() throws Exception {
        TestSupport.login("teacher01", "123456");
        // Seeded with canReview 1 and an image attachment; the review button is expected to be
        // visible for this dynamic.
        JsonObject d = dynamic(1002, "please-review", 1, image(IMG));
        RecyclerView list = feed(null);
        View button = row(list, 0).findViewById(R.id.tv_get_comment);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Intent next = nextStarted();
        assertEquals(ReviewWorksActivity.class.getName(), next.getComponent().getClassName());
        // The review screen receives the dynamic's id and the remote path of its image.
        assertEquals(id(d), next.getIntExtra("contentId", 0));
        assertEquals(IMG, next.getStringExtra("viewMemberFileRemotePath"));
    }

    @Test
    public void DYN_8_publishHandOff() throws Exception {
        TestSupport.login("student01", "654321");
        DynamicListActivity a = start(DynamicListActivity.class, new Intent());
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter() != null);
        // The publish button starts ReleaseActivity for a result, so the intent is taken from the
        // activity's shadow, not from the application's list of started activities.
        click(a.findViewById(R.id.fab_publish));
        Intent release = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        // The hand-off must carry releaseType 1.
        assertEquals(1, release.getIntExtra("releaseType", 0));
        // Seeded before RESULT_OK is delivered, as if the publish screen had just saved it. The
        // result must make the list reload so that the new dynamic comes first.
        dynamic(1002, "just-published", 2);
        shadowOf(a).receiveResult(release, Activity.RESULT_OK, new Intent());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> "just-published".equals(((DynamicItemAdapter) list.getAdapter()).getData().get(0).desc));
    }

    // ---- delete and report

    @Test
    public void DYN_9_deleteOwnDynamic() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "to-delete", 2);
        RecyclerView list = feed(null);
        // The row's more button opens a popup menu. For the author, it offers both entries checked
        // next.
        click(row(list, 0).findViewById(R.id.iv_dynamic_more));
        assertEquals("[删除, 举报]", menuItems().toString());
        menu("删除");
        // Deleting asks for confirmation first; confirm checks the dialog's message and presses
        // its positive button.
        confirm("确定是否删除该条动态?");
        // The success toast marks the end of the delete round trip, so the store and the adapter
        // are checked only after it.
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ContentRoutes.item(store, id(d)));
        // The deleted dynamic must also leave the adapter, not just the store.
        assertFalse("to-delete".equals(((DynamicItemAdapter) list.getAdapter()).getData().get(0).desc));
    }

    @Test
    public void DYN_9_deleteFromDetail() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "delete-in-detail", 2);
        // detail() waits until the content container shows, so the menu below acts on a loaded
        // dynamic.
        DynamicDetailActivity a = detail(d);
        click(a.findViewById(R.id.iv_dynamic_more));
        menu("删除");
        confirm("确定是否删除该条动态?");
        // A delete from the detail screen closes it; isFinishing turns true once finish() has been
        // called.
        idleUntil(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(ContentRoutes.item(store, id(d)));
    }

    @Test
    public void DYN_9_othersDynamicOffersOnlyReport() throws Exception {
        TestSupport.login("teacher01", "123456");
        dynamic(1002, "not-mine", 2);
        // The viewer is not the author, so the menu must offer report alone.
        click(row(feed(null), 0).findViewById(R.id.iv_dynamic_more));
        assertEquals("[举报]", menuItems().toString());
    }

    @Test
    public void DYN_10_reportDynamic() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "to-report", 2);
        click(row(feed(null), 0).findViewById(R.id.iv_dynamic_more));
        // The report must be stored with kind content, the dynamic's id and the reporting member
        // 1001.
        report("确定是否举报该条动态?", "content", id(d), 1001);
    }

    // ---- detail and comments

    @Test
    public void DYN_11_viewDetail() throws Exception {
        // Two image attachments and one top-level comment (parent id 0) give the counts checked
        // below.
        JsonObject d = dynamic(1002, "detail-text", 1, image(IMG), image(IMG));
        comment(d, 1001, "first", 0);
        DynamicDetailActivity a = detail(d);
        assertEquals("小王", ((TextView) a.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("detail-text", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已评论 (1条)", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_get_comment).getVisibility());
        // The child list shows the attachments, one row per image.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view_child)).getAdapter().getItemCount());
        // Finishing sets a result with the like state under likeMaker. No like happened here, so
        // the value is no.
        a.finish();
        assertEquals("no", shadowOf(a).getResultIntent().getStringExtra("likeMaker"));
    }

    /** A dynamic whose author's account is gone still opens for a logged-in member, and offers report. */
    @Test
    public void DYN_11_detailWithoutAuthor() throws Exception {
        TestSupport.login("teacher01", "123456");
        // The dynamic is seeded under member id 9999. The viewer is not its author, so the menu
        // offers only report.
        JsonObject d = dynamic(9999, "no-author", 2);
        DynamicDetailActivity a = detail(d);
        assertEquals("no-author", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        click(a.findViewById(R.id.iv_dynamic_more));
        assertEquals("[举报]", menuItems().toString());
    }

    /** The menu of a dynamic that could not be loaded (deleted meanwhile) opens nothing. */
    @Test
    public void DYN_9_moreOnDeletedDynamic() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "deleted", 2);
        // Removed after seeding but before the screen opens, so the load finds nothing and the
        // screen shows its not-found toast.
        synchronized (store) {
            ContentRoutes.removeItem(store, id(d));
        }
        DynamicDetailActivity a = start(DynamicDetailActivity.class, new Intent().putExtra("dynamicId", id(d)));
        idleUntil(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // With nothing loaded, the more button must not open any popup window.
        click(a.findViewById(R.id.iv_dynamic_more));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void DYN_12_likeOnDetail() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "detail-like", 2);
        DynamicDetailActivity a = detail(d);
        // The like shows at once on the detail, and the finish result then reports yes.
        click(a.findViewById(R.id.img_praise_num));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_praise_num)).getText().toString());
        idleUntil(() -> "yes".equals(view(d, 1001).get("likeMark").getAsString()));
        a.finish();
        assertEquals("yes", shadowOf(a).getResultIntent().getStringExtra("likeMaker"));
    }

    /** A dynamic that came with no like mark counts as not liked: a like on its detail shows in the list. */
    @Test
    public void DYN_12_likeOnDetailOfUnmarkedDynamicShowsInList() throws Exception {
        TestSupport.login("teacher01", "123456");
        dynamic(1002, "no-mark", 2);
        RecyclerView list = feed(null);
        ((DynamicItemAdapter) list.getAdapter()).getItem(0).likeMark = null;
        // The line above clears the like mark of the loaded item in the adapter. Tapping the row
        // opens the detail, whose intent nextStarted returns. A result with likeMaker yes is then
        // delivered for it, and the row must count this as a new like, going from 0 to 1.
        click(row(list, 0));
        shadowOf((Activity) list.getContext()).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("likeMaker", "yes"));
        assertEquals("1", text(list, 0, R.id.tv_praise_num));
    }

    @Test
    public void DYN_13_readCommentsPageByPage() throws Exception {
        JsonObject d = dynamic(1002, "many-comments", 2);
        // Forty-five top-level comments make three pages of 20, 20 and 5; c45 is the newest and is
        // expected first.
        for (int i = 1; i <= 45; i++) {
            comment(d, 1001, "c" + i, 0);
        }
        DynamicDetailActivity a = detail(d);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("c45", text(list, 0, R.id.tv_content));
        // Three pages of 20, 20 and 5, each once (the review list keeps its own page count).
        List<DynamicComment> data = ((cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter) list.getAdapter()).getData();
        // Waits for all three pages. The extra idle then lets any further load-more run, so a page
        // appended twice would push the size past 45.
        idleUntil(() -> data.size() == 45);
        idle();
        assertEquals(45, data.size());
        // The oldest comment, c1, ends up last.
        assertEquals("c1", data.get(44).content);
    }

    @Test
    public void DYN_14_postComment() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "to-comment", 2);
        DynamicDetailActivity a = detail(d);
        // Opens the comment input bar.
        click(a.findViewById(R.id.tb_release_comment));
        ((EditText) a.findViewById(R.id.et_comment)).setText("  ");
        // The send below has whitespace-only text and must be refused with a toast.
        click(a.findViewById(R.id.tb_send));
        assertEquals("还没有输入要发送的内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_comment)).setText("nice work");
        click(a.findViewById(R.id.tb_send));
        idleUntil(() -> "发布评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After posting, the header text has two spaces before the count, unlike the text checked
        // in DYN_11 on load; the assertion fixes this exact form.
        assertEquals("已评论  (1条)", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
        idleUntil(() -> "nice work".equals(text(a.findViewById(R.id.recycler_view), 0, R.id.tv_content)));
        // Parent id 0 selects top-level comments in the store; the new comment comes first.
        assertEquals("nice work", ContentRoutes.comments(store, id(d), 0).get(0).get("content").getAsString());
    }

    @Test
    public void DYN_15_likeCommentAndReply() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "like-comment", 2);
        // A top-level comment and a reply under it (its parent id is the comment's id), both by
        // the dynamic's author.
        JsonObject c = comment(d, 1002, "likeable", 0);
        JsonObject r = comment(d, 1002, "likeable-reply", id(c));
        RecyclerView list = detail(d).findViewById(R.id.recycler_view);
        // In comment rows, the like count view itself takes the tap.
        click(row(list, 0).findViewById(R.id.tv_praise_num));
        assertEquals("1", text(list, 0, R.id.tv_praise_num));
        idleUntil(() -> "yes".equals(commentView(c, 1001).get("likeMark").getAsString()));

        // replies() opens the reply screen for c and waits until it has rows.
        DynamicCommentChildActivity child = replies(d, c);
        RecyclerView replies = child.findViewById(R.id.recycler_view);
        click(row(replies, 0).findViewById(R.id.tv_praise_num));
        idleUntil(() -> "yes".equals(commentView(r, 1001).get("likeMark").getAsString()));
    }

    @Test
    public void DYN_16_pinComment() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "pin", 2);
        // pin-me is seeded before newer, so it starts as the second row.
        JsonObject c = comment(d, 1001, "pin-me", 0);
        comment(d, 1001, "newer", 0);
        DynamicDetailActivity a = detail(d);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("newer", text(list, 0, R.id.tv_content));
        // The viewer is the dynamic's author, so the comment menu offers pin and report.
        click(row(list, 1).findViewById(R.id.ib_more));
        assertEquals("[置顶评论, 举报]", menuItems().toString());
        menu("置顶评论");
        idleUntil(() -> "已置顶评论".equals(ShadowToast.getTextOfLatestToast()));
        // Once pinned, the comment moves to the top and shows its top tag.
        idleUntil(() -> "pin-me".equals(text(list, 0, R.id.tv_content)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_tag_top).getVisibility());
        // c is the object that comment() added to the store's list, so its top field shows what
        // the server wrote.
        assertEquals(1, c.get("top").getAsInt());
    }

    @Test
    public void DYN_16_unpinInSheetSaysUnpinned() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "unpin", 2);
        JsonObject c = comment(d, 1001, "pinned", 0);
        // Marked as pinned straight in the stored object, so the sheet loads it pinned and its
        // menu offers unpin.
        c.addProperty("top", 1);
        // The comment sheet has its own menu and its own toast for unpinning.
        CommentBehaviorActivity a = sheet(d);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        click(row(list, 0).findViewById(R.id.ib_more));
        menu("取消置顶");
        idleUntil(() -> "已取消评论置顶".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, c.get("top").getAsInt());
    }

    @Test
    public void DYN_16_onlyTheAuthorPins() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "no-pin", 2);
        comment(d, 1002, "by-author", 0);
        RecyclerView list = detail(d).findViewById(R.id.recycler_view);
        // The viewer neither wrote this comment nor owns the dynamic, so the menu has report only.
        click(row(list, 0).findViewById(R.id.ib_more));
        assertEquals("[举报]", menuItems().toString());
    }

    @Test
    public void DYN_17_deleteOwnComment() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "del-comment", 2);
        // A comment by the logged-in member plus one reply to it by another member, so the header
        // counts 2.
        JsonObject c = comment(d, 1001, "mine", 0);
        comment(d, 1002, "reply", id(c));
        DynamicDetailActivity a = detail(d);
        assertEquals("已评论 (2条)", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
        click(row(a.findViewById(R.id.recycler_view), 0).findViewById(R.id.ib_more));
        assertEquals("[删除, 举报]", menuItems().toString());
        menu("删除");
        // The confirmation warns that the replies are deleted along with the comment.
        confirm("评论删除后,该评论下的回复也会一起删除");
        idleUntil(() -> "已评论 (1条)".contentEquals(((TextView) a.findViewById(R.id.tv_comment)).getText()));
        // Both the top-level list and the reply list under c must be empty in the store
        // afterwards.
        assertTrue(ContentRoutes.comments(store, id(d), 0).isEmpty());
        assertTrue(ContentRoutes.comments(store, id(d), id(c)).isEmpty());
    }

    @Test
    public void DYN_18_reportComment() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "report-comment", 2);
        JsonObject c = comment(d, 1002, "rude", 0);
        click(row(detail(d).findViewById(R.id.recycler_view), 0).findViewById(R.id.ib_more));
        // Reporting a comment is stored with kind comment and the comment's id.
        report("确定是否举报该条评论?", "comment", id(c), 1001);
    }

    @Test
    public void DYN_19_readReplies() throws Exception {
        JsonObject d = dynamic(1002, "replies", 2);
        JsonObject c = comment(d, 1002, "parent", 0);
        // The reply's commentMemberId names the member it answers, which the reply row shows as
        // its target.
        comment(d, 1001, "answer", id(c)).addProperty("commentMemberId", 1002);
        RecyclerView list = detail(d).findViewById(R.id.recycler_view);
        // The parent row shows a link carrying the reply count of 1.
        assertEquals("查看1条评论>", text(list, 0, R.id.tv_view_comment));
        click(row(list, 0));
        Intent next = nextStarted();
        assertEquals(DynamicCommentChildActivity.class.getName(), next.getComponent().getClassName());
        // The intent that the tap produced is launched for real, to check the reply screen itself.
        DynamicCommentChildActivity a = start(DynamicCommentChildActivity.class, next);
        assertEquals("parent", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        RecyclerView replies = a.findViewById(R.id.recycler_view);
        idleUntil(() -> "answer".equals(text(replies, 0, R.id.tv_content)));
        assertEquals("回复:@小王", text(replies, 0, R.id.tv_reply_member));
    }

    @Test
    public void DYN_20_replyToReply() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "reply-to-reply", 2);
        JsonObject c = comment(d, 1002, "question", 0);
        comment(d, 1001, "answer", id(c));
        DynamicCommentChildActivity a = replies(d, c);
        // Tapping a reply row makes that reply's author the target: the input hint names them.
        click(row(a.findViewById(R.id.recycler_view), 0));
        EditText input = a.findViewById(R.id.et_comment);
        assertEquals("回复:李老师", input.getHint().toString());
        input.setText("thanks");
        click(a.findViewById(R.id.tb_send));
        idleUntil(() -> "发布评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reply = ContentRoutes.comments(store, id(d), id(c)).get(0);
        assertEquals("thanks", reply.get("content").getAsString());
        // The sent reply must record commentMemberId 1001, the author of the answer that was
        // tapped.
        assertEquals(1001, reply.get("commentMemberId").getAsInt());
        idleUntil(() -> "thanks".equals(text(a.findViewById(R.id.recycler_view), 0, R.id.tv_content)));
    }

    // ---- reviews

    @Test
    public void DYN_21_seeReviews() throws Exception {
        JsonObject d = dynamic(1002, "reviewed", 1, image(IMG));
        // review() adds one review with a text part and an image part.
        review(d, 1001, 90);
        DynamicDetailActivity a = detail(d);
        RecyclerView reviews = reviews(a);
        // The review header likewise has two spaces before the count.
        assertEquals("已点评  (1条)", ((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("李老师", text(reviews, 0, R.id.item_review_name));
        assertEquals("90", text(reviews, 0, R.id.item_review_score));
        // Each review row nests its own parts list, and row 0 is the text part with the memo.
        assertEquals("well drawn", text(row(reviews, 0).findViewById(R.id.recycler_view), 0, R.id.item_comment_reviewed_voice_tv));
    }

    @Test
    public void DYN_22_openReviewDetail() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "open-review", 1, image(IMG));
        JsonObject r = review(d, 1001, 80);
        DynamicDetailActivity a = detail(d);
        RecyclerView reviews = reviews(a);
        click(row(reviews, 0));
        // Review detail is started for a result, so the intent is taken from the activity's
        // shadow.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ReviewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id(r), next.getIntExtra("id", 0));
        // The result holds the row position, a like mark and a like count of 7 under the keys
        // shown. It is sent with result code DYNAMIC_LIKE, and row 0 must then show 7.
        Intent back = new Intent().putExtra("poi", 0).putExtra("likeMark", "yes").putExtra("lileNum", 7);
        shadowOf(a).receiveResult(next, DynamicDetailActivity.DYNAMIC_LIKE, back);
        idleUntil(() -> "7".equals(text(reviews, 0, R.id.item_review_likecout)));
    }

    @Test
    public void DYN_23_likeReview() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "like-review", 1, image(IMG));
        JsonObject r = review(d, 1001, 70);
        RecyclerView reviews = reviews(detail(d));
        // The like tap updates the count at once, and the store is polled for the viewer's mark.
        click(row(reviews, 0).findViewById(R.id.item_review_likeimg));
        assertEquals("1", text(reviews, 0, R.id.item_review_likecout));
        idleUntil(() -> "yes".equals(view(r, 1002).get("likeMark").getAsString()));
    }

    @Test
    public void DYN_24_reportReview() throws Exception {
        TestSupport.login("student01", "654321");
        JsonObject d = dynamic(1002, "report-review", 1, image(IMG));
        JsonObject r = review(d, 1001, 60);
        RecyclerView reviews = reviews(detail(d));
        click(row(reviews, 0).findViewById(R.id.item_review_more));
        assertEquals("[举报]", menuItems().toString());
        // A review report uses the same dialog text as a dynamic report. It is stored as kind
        // content with the review's id and reporter 1002.
        report("确定是否举报该条动态?", "content", id(r), 1002);
    }

    @Test
    public void DYN_25_deleteOwnReview() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "delete-review", 1, image(IMG));
        JsonObject r = review(d, 1001, 50);
        RecyclerView reviews = reviews(detail(d));
        // The logged-in member wrote this review, so delete is in its menu.
        click(row(reviews, 0).findViewById(R.id.item_review_more));
        menu("删除");
        confirm("确定是否删除该条动态?");
        idleUntil(() -> reviews.getAdapter().getItemCount() == 0);
        assertNull(ContentRoutes.item(store, id(r)));
        // Only the review is removed; the dynamic it belongs to must stay in the store.
        assertTrue(ContentRoutes.item(store, id(d)) != null);
    }

    @Test
    public void DYN_26_openReviewImage() throws Exception {
        JsonObject d = dynamic(1002, "review-image", 1, image(IMG));
        review(d, 1001, 88);
        RecyclerView reviews = reviews(detail(d));
        RecyclerView parts = row(reviews, 0).findViewById(R.id.recycler_view);
        // Row 1 of the parts list is the image part (row 0 is text), so its image view takes the
        // tap.
        click(row(parts, 1).findViewById(R.id.item_comment_reviewed_img_img));
        Intent next = nextStarted();
        assertEquals(DynamicImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The preview receives the review's image as a one-element attachment list.
        assertEquals(IMG, ((List<DynamicAttachmentBean>) next.getSerializableExtra("imageAttachments")).get(0).fileRemotePath);
        DynamicImagePreviewActivity preview = start(DynamicImagePreviewActivity.class, next);
        // With one image the counter reads 1/1, and when opened from a review the bottom bar stays
        // hidden.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.layout_bottom).getVisibility());
    }

    // ---- images and video

    @Test
    public void DYN_27_viewImagesFullScreen() throws Exception {
        JsonObject d = dynamic(1002, "two-images", 1, image(IMG), image(IMG));
        RecyclerView images = detail(d).findViewById(R.id.recycler_view_child);
        // Tapping the second image opens the preview at position 1 of 2, with the dynamic's text
        // in the bottom bar.
        click(row(images, 1));
        Intent next = nextStarted();
        assertEquals(1, next.getIntExtra("position", 0));
        DynamicImagePreviewActivity a = start(DynamicImagePreviewActivity.class, next);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        idleUntil(() -> a.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        assertEquals("two-images", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.review_tv).getVisibility());
    }

    @Test
    public void DYN_28_playVideo() throws Exception {
        // An attachment with fileType 2. Tapping it on the detail screen must open the full-screen
        // player, with its remote path as the videoUrl extra.
        JsonObject video = new JsonObject();
        video.addProperty("fileType", 2);
        video.addProperty("fileRemotePath", "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/dyn2003.mp4");
        JsonObject d = dynamic(1002, "video", 2, video);
        click(row(detail(d).findViewById(R.id.recycler_view_child), 0));
        Intent next = nextStarted();
        assertEquals(VideoPlayApplyFullScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/dyn2003.mp4", next.getStringExtra("videoUrl"));
    }

    @Test
    public void DYN_29_commentSheetOverPreview() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "sheet", 2, image(IMG));
        comment(d, 1002, "earlier", 0);
        DynamicImagePreviewActivity preview = preview(d);
        // The comment count on the preview opens the comment sheet.
        click(preview.findViewById(R.id.tv_comment_num));
        Intent next = nextStarted();
        assertEquals(CommentBehaviorActivity.class.getName(), next.getComponent().getClassName());
        // The sheet receives the dynamic author's id as contentMemberId.
        assertEquals(1002, next.getIntExtra("contentMemberId", 0));
        CommentBehaviorActivity a = start(CommentBehaviorActivity.class, next);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> "earlier".equals(text(list, 0, R.id.tv_content)));
        // A comment posted from the sheet must appear as its first row once the post succeeds.
        click(a.findViewById(R.id.tb_release_comment));
        ((EditText) a.findViewById(R.id.et_comment)).setText("from the sheet");
        click(a.findViewById(R.id.tb_send));
        idleUntil(() -> "发布评论成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> "from the sheet".equals(text(list, 0, R.id.tv_content)));
    }

    @Test
    public void DYN_30_likeFromPreview() throws Exception {
        TestSupport.login("teacher01", "123456");
        JsonObject d = dynamic(1002, "preview-like", 2, image(IMG));
        DynamicImagePreviewActivity a = preview(d);
        TextView praise = a.findViewById(R.id.tv_praise_num);
        // Liking from the preview updates the count at once and then the store.
        click(praise);
        assertEquals("1", praise.getText().toString());
        idleUntil(() -> "yes".equals(view(d, 1001).get("likeMark").getAsString()));
    }

    // ---- rules

    @Test
    public void feedStopsSpinningOnNetworkError() throws Exception {
        // An interceptor makes every request fail with an IOException, so the fragment's first
        // load takes its network-error path. OkGo keeps the client in a singleton, so the old
        // client is restored in finally.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new java.io.IOException("offline");
        }).build());
        try {
            DynamicListFragment f = new DynamicListFragment();
            host(f, null);
            com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh_layout);
            // Waits for any toast, then checks that it is the network-error text and that the
            // refresh layout is no longer refreshing.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
            assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    // ---- helpers

    static JsonObject image(String url) {
        // An image attachment as the store keeps it: fileType 1, the remote path and a size of 600
        // by 600.
        JsonObject o = new JsonObject();
        o.addProperty("fileType", 1);
        o.addProperty("fileRemotePath", url);
        o.addProperty("imageWidth", 600);
        o.addProperty("imageHeight", 600);
        return o;
    }

    /** A dynamic of a member, stored as ADD_DYNAMIC stores one. */
    static JsonObject dynamic(long memberId, String desc, int canReview, JsonObject... attachments) {
        // Builds the stored fields and then adds them under the store lock. The object that
        // addItem returns carries the assigned id, which id() reads.
        JsonObject o = new JsonObject();
        o.addProperty("kind", "dynamic");
        o.addProperty("memberId", memberId);
        o.addProperty("desc", desc);
        o.addProperty("canReview", canReview);
        JsonArray a = new JsonArray();
        // Attachments keep their argument order, so the first one passed becomes row 0 of the
        // detail's child list.
        for (JsonObject x : attachments) {
            a.add(x);
        }
        o.add("attachments", a);
        synchronized (store) {
            return ContentRoutes.addItem(store, o);
        }
    }

    /** A review (text part and image part) of a dynamic. */
    static JsonObject review(JsonObject dynamic, long memberId, int score) {
        // A review points at its dynamic through contentId and carries two parts in this order:
        // fileType 5 with a memo, then fileType 1 wrapping an image attachment. DYN_21 and DYN_26
        // rely on this order as rows 0 and 1.
        JsonObject o = new JsonObject();
        o.addProperty("kind", "review");
        o.addProperty("memberId", memberId);
        o.addProperty("contentId", id(dynamic));
        o.addProperty("score", score);
        JsonArray parts = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("fileType", 5);
        text.addProperty("memo", "well drawn");
        parts.add(text);
        JsonObject picture = new JsonObject();
        picture.addProperty("fileType", 1);
        picture.add("attachment", image(IMG));
        parts.add(picture);
        o.add("reviewAttachments", parts);
        synchronized (store) {
            return ContentRoutes.addItem(store, o);
        }
    }

    /**
     * Writes a comment straight into the store's comment list. Parent id 0 makes it top-level; any
     * other value makes it a reply to that comment. The object is returned as stored, so tests can
     * change its fields later.
     */
    static JsonObject comment(JsonObject content, long memberId, String text, long parentId) {
        JsonObject c = new JsonObject();
        synchronized (store) {
            // The id is drawn inside the same lock as the insert, so two seeded comments cannot
            // share one.
            c.addProperty("id", store.nextId());
            c.addProperty("contentId", id(content));
            c.addProperty("commentId", parentId);
            c.addProperty("memberId", memberId);
            c.addProperty("content", text);
            c.addProperty("top", 0);
            // The wall clock at insert time, so each later call is at least as new as the one
            // before.
            c.addProperty("createTime", System.currentTimeMillis());
            store.list("content", "comments").add(c);
        }
        return c;
    }

    /**
     * Reads the id the store assigned; for an object never stored, get returns null and this
     * throws.
     */
    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    /**
     * The item as the store would present it to that viewer, including the viewer's likeMark and
     * likeNumber.
     */
    static JsonObject view(JsonObject item, long viewer) {
        synchronized (store) {
            return ContentRoutes.itemView(store, item, viewer);
        }
    }

    /**
     * The same view for a comment, used to poll a comment's like mark.
     */
    static JsonObject commentView(JsonObject c, long viewer) {
        synchronized (store) {
            return ContentRoutes.commentView(store, c, viewer);
        }
    }

    /**
     * A member's profile as the store presents it to a viewer, read for its like count and like
     * mark.
     */
    static JsonObject member(long id, long viewer) {
        synchronized (store) {
            return ContentRoutes.memberView(store, id, viewer);
        }
    }

    /** Picks "举报" in the open menu, confirms, and checks the toast and the report the server keeps. */
    static void report(String dialog, String kind, long id, long memberId) throws Exception {
        // The three steps need the report's menu still open from the caller's click.
        menu("举报");
        confirm(dialog);
        idleUntil(() -> "举报成功,我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported(kind, id, memberId));
    }

    /**
     * Scans the stored reports under the store lock for one that matches kind, target id and
     * reporting member; all three must match.
     */
    static boolean reported(String kind, long id, long memberId) {
        synchronized (store) {
            for (com.google.gson.JsonElement e : store.list("dynamic", "reports")) {
                JsonObject r = e.getAsJsonObject();
                if (kind.equals(r.get("kind").getAsString()) && r.get("id").getAsLong() == id && r.get("memberId").getAsLong() == memberId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The feed fragment as a tab shows it (no arguments) or as a member page shows it, loaded. */
    static RecyclerView feed(Bundle args) throws Exception {
        // Hosts the fragment in a plain activity and waits until its list has an adapter; rows may
        // still be loading, which text() and row() allow for.
        DynamicListFragment f = host(new DynamicListFragment(), args);
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static DynamicDetailActivity detail(JsonObject d) throws Exception {
        // Opened by dynamic id; waits until the content container shows, which happens once the
        // dynamic has loaded.
        DynamicDetailActivity a = start(DynamicDetailActivity.class, new Intent().putExtra("dynamicId", id(d)));
        idleUntil(() -> a.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The review list of a detail screen, once it has loaded. */
    static RecyclerView reviews(DynamicDetailActivity a) throws Exception {
        RecyclerView reviews = a.findViewById(R.id.recycler_view_review);
        // Waits for at least one row, so each caller seeds a review first.
        idleUntil(() -> reviews.getAdapter().getItemCount() > 0);
        return reviews;
    }

    static DynamicCommentChildActivity replies(JsonObject d, JsonObject c) throws Exception {
        // The parent comment travels as a DynamicComment extra, built by parsing the store's view
        // of it with Gson.
        DynamicComment comment = new com.google.gson.Gson().fromJson(commentView(c, 0), DynamicComment.class);
        DynamicCommentChildActivity a = start(DynamicCommentChildActivity.class,
                new Intent().putExtra("dynamicComment", comment).putExtra("dynamicId", id(d)));
        // Two waits in order: the second dereferences the adapter and would throw while it is
        // still null.
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter() != null);
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return a;
    }

    static CommentBehaviorActivity sheet(JsonObject d) throws Exception {
        // Opens the sheet with the dynamic's id and its author's member id, then waits for the
        // list adapter.
        CommentBehaviorActivity a = start(CommentBehaviorActivity.class, new Intent()
                .putExtra("contentId", id(d)).putExtra("contentMemberId", d.get("memberId").getAsInt()));
        idleUntil(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter() != null);
        return a;
    }

    static DynamicImagePreviewActivity preview(JsonObject d) throws Exception {
        // Opens the preview on one image at position 0 with is_review 2 and the dynamic's id, then
        // waits for the bottom bar to show.
        ArrayList<DynamicAttachmentBean> images = new ArrayList<>();
        DynamicAttachmentBean image = new DynamicAttachmentBean();
        image.fileType = 1;
        image.fileRemotePath = IMG;
        images.add(image);
        DynamicImagePreviewActivity a = start(DynamicImagePreviewActivity.class, new Intent().putExtra("is_review", 2)
                .putExtra("dynamicId", id(d)).putExtra("position", 0).putExtra("imageAttachments", images));
        idleUntil(() -> a.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible; the extra idle runs
        // the work those steps posted.
        A a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    static <F extends Fragment> F host(F fragment, Bundle args) {
        // Arguments are set before the transaction. commitNow attaches the fragment synchronously,
        // so getView() is not null when this returns.
        fragment.setArguments(args);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static Intent nextStarted() {
        idle();
        // Takes the next started activity off the application shadow, or null if none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at a position, laid out (a tall list binds every row, as in a scroll view). */
    static View row(RecyclerView list, int position) {
        // Fails the test with the position in the message when no row is bound there.
        View row = rowOrNull(list, position);
        assertNotNull("no row " + position, row);
        return row;
    }

    static View rowOrNull(RecyclerView list, int position) {
        idle();
        // Measures 720 wide and up to 5000 tall, then lays out at the measured height, so rows far
        // down the list still get view holders. findViewHolderForAdapterPosition returns null for
        // a position that has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A row's text, or null while the list has no such row. */
    static String text(RecyclerView list, int position, int id) {
        View row = rowOrNull(list, position);
        // Null lets idleUntil conditions such as "nice work".equals(text(...)) keep waiting
        // instead of throwing while the row is missing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The entries of the popup menu shown last. */
    static List<String> menuItems() {
        // The popup's list adapter holds MenuItem objects; their titles are collected in list
        // order.
        ListAdapter adapter = menuList().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()));
        }
        return out;
    }

    static void menu(String title) {
        ListView list = menuList();
        // A missing title fails with the title as the message instead of clicking index -1.
        int i = menuItems().indexOf(title);
        assertTrue(title, i >= 0);
        // performItemClick with the item's index runs the list's item click listener as a tap
        // would; the view argument is not needed for that.
        list.performItemClick(null, i, 0);
        idle();
    }

    static ListView menuList() {
        idle();
        // Takes the latest popup window and searches its content view depth first for the menu
        // list.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu", w);
        return findList(w.getContentView());
    }

    static ListView findList(View v) {
        // Returns the first ListView found in child order, or null when the tree has none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Checks the message of the dialog shown last and presses its positive button. */
    static void confirm(String message) {
        idle();
        // The dialog is cast to the support AlertDialog; its message lives in the platform view
        // android.R.id.message.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** A tap; ButterKnife's click debounce lets the next one through once the main looper ran. */
    static void click(View v) {
        // Idles before the click so pending layout and posts settle, and after it so the click's
        // handlers and follow-ups have run.
        idle();
        v.performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
