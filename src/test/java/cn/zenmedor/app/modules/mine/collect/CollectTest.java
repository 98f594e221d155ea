/*
 * Robolectric tests for the collection screens. Each test logs in, builds a screen with open,
 * waits with idleUntil until the server data has loaded, then checks labels, list sizes and the
 * intent the next tap starts. The helpers list and tap both work on the view with id
 * recycler_view, and tap forces a layout so a view holder exists for the requested row. The last
 * test stores a member with id 9999 as the login member instead of logging in, and checks that the
 * books, pictures and counts screens stay empty and show a toast.
 */
package cn.zenmedor.app.modules.mine.collect;

import static cn.zenmedor.app.TestSupport.login;
import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTestKit.click;
import static cn.zenmedor.app.modules.mine.MineTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.course.activity.CoursePreviewActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.mine.MineTestKit;
import cn.zenmedor.app.modules.mine.collect.activity.CollectActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectBookActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectCourseActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectPictureActivity;
import cn.zenmedor.app.modules.mine.collect.activity.CollectWorkActivity;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; unlike the other test classes, this one does not keep the Store
        // it returns.
        TestSupport.server();
    }

    /**
     * setup drives the activity through create, start and resume, so work begun in onCreate, such
     * as the first load, is already under way when the test starts waiting.
     */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static BaseQuickAdapter<?, ?> list(Activity a) {
        // Casts the adapter to BaseQuickAdapter so tests can read getData; a screen using another
        // adapter type throws ClassCastException here.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** Taps the n-th cell and returns the screen it opens. */
    static Intent tap(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // A RecyclerView has no child views until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null and the click would throw. The 720 by
        // 1280 box must be tall enough to hold row n, or its holder is still null.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        click(rv.findViewHolderForAdapterPosition(n).itemView);
        // Pops the next started intent; it is null if the tap started nothing, and the caller then
        // fails on getComponent.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void MINEA_28_collectionCountsOpenEachList() throws Exception {
        login("student01", "654321");
        CollectActivity a = open(CollectActivity.class);
        // The counts arrive asynchronously, so the test waits only for the picture label and then
        // expects the other three labels to be set already.
        idleUntil(() -> text(a, R.id.mn_picture).equals("照片  22"));
        assertEquals("作品  2", text(a, R.id.mn_work));
        assertEquals("书籍  1", text(a, R.id.mn_book));
        assertEquals("课程  1", text(a, R.id.mn_course));
        // ids and screens are paired by index: clicking ids[i] must start screens[i]. Each
        // getNextStartedActivity call consumes one intent, so a click that starts nothing fails on
        // the null.
        int[] ids = {R.id.mn_picture, R.id.mn_work, R.id.mn_book, R.id.mn_course};
        Class<?>[] screens = {CollectPictureActivity.class, CollectWorkActivity.class, CollectBookActivity.class, CollectCourseActivity.class};
        for (int i = 0; i < 4; i++) {
            click(a.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void MINEA_29_collectedPicturesPageByPage() throws Exception {
        login("student01", "654321");
        CollectPictureActivity a = open(CollectPictureActivity.class);
        // The first page holds 20 pictures. onLoadMoreRequested fetches the next page, and a total
        // of 22 means that second page brought 2 more.
        idleUntil(() -> list(a).getData().size() == 20);
        a.onLoadMoreRequested();
        idleUntil(() -> list(a).getData().size() == 22);
        // Row 1 is the second picture, so the pager must open at position 1. The holder singleton
        // must hold all 22 loaded pictures, not only the first page.
        Intent next = tap(a, 1);
        assertEquals(PicturePagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(22, PictureDataHolder.getInstance().getPictureList().size());
    }

    @Test
    public void MINEA_30_collectedWorks() throws Exception {
        login("student01", "654321");
        CollectWorkActivity a = open(CollectWorkActivity.class);
        idleUntil(() -> list(a).getData().size() == 2);
        assertEquals(WorkPagerActivity.class.getName(), tap(a, 0).getComponent().getClassName());
    }

    @Test
    public void MINEA_31_collectedBooks() throws Exception {
        login("student01", "654321");
        CollectBookActivity a = open(CollectBookActivity.class);
        idleUntil(() -> list(a).getData().size() == 1);
        Intent next = tap(a, 0);
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail. The expected 7001 is the id of the single
        // collected book in the server data.
        assertEquals(7001, next.getIntExtra("id", 0));
    }

    @Test
    public void MINEA_32_collectedCourses() throws Exception {
        login("student01", "654321");
        CollectCourseActivity a = open(CollectCourseActivity.class);
        idleUntil(() -> list(a).getData().size() == 1);
        Intent next = tap(a, 0);
        assertEquals(CoursePreviewActivity.class.getName(), next.getComponent().getClassName());
        // As with books, the default 0 catches a missing postId; 5001 is the id of the single
        // collected course.
        assertEquals(5001, next.getIntExtra("postId", 0));
    }

    @Test
    public void refusedAnswerKeepsTheScreenAndShowsTheMessage() throws Exception {
        // A made-up member is written as the login member, so requests carry id 9999 and the
        // server is expected to answer with the refusal message checked below.
        Member stranger = new Member();
        stranger.id = 9999;
        stranger.userName = "nobody";
        MemberDaoHelper.updateLoginMember(stranger);
        CollectBookActivity books = open(CollectBookActivity.class);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(books).getData().size());
        // Clears the recorded toast between screens; otherwise the next idleUntil would see the
        // earlier toast and pass at once.
        ShadowToast.reset();
        CollectPictureActivity pictures = open(CollectPictureActivity.class);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(pictures).getData().size());
        ShadowToast.reset();
        CollectActivity counts = open(CollectActivity.class);
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal, the counts screen must still show a zero count for pictures.
        assertEquals("照片  0", text(counts, R.id.mn_picture));
    }
}
