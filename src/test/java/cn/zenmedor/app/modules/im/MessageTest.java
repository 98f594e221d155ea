/*
 * Robolectric tests of the messaging screens, run against a stub server. Each test gets a fresh
 * store from TestSupport.server(). Most tests then give a member remark messages through ImRoutes
 * and log it in. They then drive MainActivity, DynamicRemarkActivity, ReviewDetailActivity or the
 * notification receiver, and check the rendered text and the intents that were started. The
 * application shadow keeps a queue of started intents. started() empties that queue, so a test
 * calls it once before a click and again after, and the second call returns only what the click
 * launched.
 */
package cn.zenmedor.app.modules.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static cn.zenmedor.app.modules.start.StartTest.tabs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.app.Foreground;
import cn.zenmedor.app.modules.im.activity.DynamicRemarkActivity;
import cn.zenmedor.app.modules.im.fragment.IMFragment;
import cn.zenmedor.app.modules.im.widget.IMNotificationReceiver;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import stubserver.Store;
import stubserver.routes.ContentRoutes;
import stubserver.routes.ImRoutes;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    static Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** A new member with review messages waiting when it logs in. */
    static long withMessages(String userName, int count) throws Exception {
        long me = TestSupport.loginNew(userName).id;
        for (int i = 0; i < count; i++) remark(me, 59, 100 + i, "画" + i);
        TestSupport.login(userName, "pw");
        return me;
    }

    static void remark(long memberId, int typeCode, int contentId, String text) {
        // Every remark has the same sender name and a null last argument, so tests tell messages
        // apart only by type code, content id and text.
        ImRoutes.sendRemark(store, memberId, typeCode, contentId, "王芳", text, null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks only among fragments the manager already holds. If the message tab has not created its
     * IMFragment yet, this throws an AssertionError and the test fails.
     */
    static RecyclerView imList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no IMFragment");
    }

    static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and a second call right after returns an empty list.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) list.add(i);
        return list;
    }

    @Test
    public void CORE_5_messageTabShowsReviewConversation() throws Exception {
        withMessages("im5", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).getTabAt(2).select();
        RecyclerView list = imList(main);
        // The row can be attached before its data is bound, so the wait also requires
        // tv_last_message to exist and be non-empty.
        TestSupport.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_last_message) != null
                && text(list.getChildAt(0), R.id.tv_last_message).length() > 0);
        View row = list.getChildAt(0);
        assertEquals("点评消息", text(row, R.id.tv_name));
        assertEquals("画0", text(row, R.id.tv_last_message));
        // One unread remark gives "1" on both the conversation row and the message tab's badge
        // (tabs comes from StartTest).
        assertEquals("1", text(row, R.id.tv_num));
        assertEquals("1", text(tabs(main), R.id.tv_num));
        // Drops the intents started during setup, so get(0) after the click is the launch caused
        // by the click.
        started();
        row.performClick();
        assertEquals(DynamicRemarkActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void messageBadgeShows99AboveThat() throws Exception {
        // 100 unread remarks, one more than the badge shows; the expected text is "99".
        withMessages("im99", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = tabs(main).findViewById(R.id.tv_num);
        // The unread count arrives asynchronously, so the test waits for the badge to become
        // visible before reading it.
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("99", badge.getText().toString());
    }

    @Test
    public void CORE_6_remarkListOpensReviewedItem() throws Exception {
        long me = TestSupport.loginNew("im6").id;
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("kind", "dynamic");
        dynamic.addProperty("memberId", me);
        // Holds the store's monitor while adding. addItem also gives the object its "id", which is
        // read below as the content id.
        synchronized (store) {
            ContentRoutes.addItem(store, dynamic);
        }
        // teacher01 reviews it from a phone of its own.
        HttpParams review = new HttpParams();
        // Posts as member 1001 with score 90 and one attachment whose memo is "第一张". The older
        // row's content and the detail screen's score later show these values.
        review.put("memberId", 1001);
        review.put("contentId", dynamic.get("id").getAsInt());
        review.put("score", 90);
        review.put("attaList", "[{\"fileType\":5,\"memo\":\"第一张\"}]");
        // close() releases the response, since only the side effect on the store is needed.
        OkGo.post("https://www.review-api.example/mobile/interface/v3/addDynamicReview.do").params(review).execute().close();
        // Type code 60 on a different content id; this becomes the newest row, index 0, labelled
        // "追问".
        remark(me, 60, 62, "追问内容");
        TestSupport.login("im6", "pw");
        ActivityController<DynamicRemarkActivity> c = Robolectric.buildActivity(DynamicRemarkActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // Rows are newest first: index 0 is the remark just sent and index 1 is the message
        // produced by the post above. The test waits until index 1 is bound.
        TestSupport.idleUntil(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.tv_type) != null);
        assertEquals("追问", text(list.getChildAt(0), R.id.tv_type));
        View older = list.getChildAt(1);
        assertEquals("求点评", text(older, R.id.tv_type));
        assertEquals("李明", text(older, R.id.tv_name));
        assertEquals("第一张", text(older, R.id.tv_content));
        started();
        ((ViewGroup) older.findViewById(R.id.content_container)).getChildAt(0).performClick();
        Intent open = started().get(0);
        assertEquals(ReviewDetailActivity.class.getName(), open.getComponent().getClassName());
        ReviewDetailActivity detail = Robolectric.buildActivity(ReviewDetailActivity.class, open).setup().get();
        // The score is fetched asynchronously, so the test polls the decor view until it reads
        // "90".
        TestSupport.idleUntil(() -> "90".equals(text(detail.getWindow().getDecorView(), R.id.reviewdetail_score_tv)));
        // Pausing the remarks screen should mark the messages read. The loop succeeds only when no
        // stored message owned by "im6" still has read set to false.
        c.pause();
        TestSupport.idleUntil(() -> {
            for (JsonElement e : store.list("im", "messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("im6".equals(m.get("owner").getAsString()) && !m.get("read").getAsBoolean()) return false;
            }
            return true;
        });
        // Lets the read answer reach the IM session, and closes the screen (it would mark later tests' messages read).
        for (int i = 0; i < 5; i++) {
            // Real-time sleeps let background threads deliver their answers, and each idle then
            // runs the callbacks they posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        c.stop().destroy();
    }

    @Test
    public void remarkListLoadsOlderMessagesByPagesOfTwenty() throws Exception {
        withMessages("im20", 25);
        ActivityController<DynamicRemarkActivity> c = Robolectric.buildActivity(DynamicRemarkActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // The first page holds 20 of the 25 remarks, plus one footer item, for 21.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        // Scrolling to the footer loads the next page: 20 + 5 remarks + footer = 26.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 26);
        list.scrollToPosition(25);
        // Once nothing is left, the last child becomes a TextView with the end-of-data text.
        TestSupport.idleUntil(() -> list.getChildAt(list.getChildCount() - 1) instanceof TextView);
        assertEquals("没有更多数据了", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void CORE_7_newReviewMessageNotifiesAndTapOpensRemarksOnce() throws Exception {
        long me = TestSupport.loginNew("im7").id;
        // Screens of earlier tests in this JVM still count as started.
        ReflectionHelpers.setField(Foreground.getInstance(), "started", 0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen is paused and stopped before the remark is sent, so no screen of the app
        // is in the started state when the message arrives.
        c.pause().stop();
        remark(me, 59, 71, "新的求点评");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.idleUntil(() -> shadowOf(nm).getAllNotifications().size() > 0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Requires a channel registered under the notification's channel id, not just a
        // notification that names one.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("点评消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新的求点评", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        started();
        // Passes the intent saved in the content PendingIntent straight to a new receiver, with no
        // broadcast delivery.
        new IMNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), shadowOf(n.contentIntent).getSavedIntent());
        // The receiver's first launch is MainActivity. Building it with that intent may start more
        // screens, and across both steps exactly one DynamicRemarkActivity launch must occur.
        Intent mainIntent = started().get(0);
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        int remarks = 0;
        for (Intent i : started()) if (DynamicRemarkActivity.class.getName().equals(i.getComponent().getClassName())) remarks++;
        assertEquals(1, remarks);
    }
}
