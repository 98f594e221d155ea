/*
 * Robolectric tests for the downloads screens, which list tasks from the OkDownload library. setUp
 * keeps the stub Store, marks external storage as mounted and removes every queued task, so tasks
 * from one test never appear in another. Each test queues tasks with queue, which attaches the
 * matching server record as extra1, and then opens DownloadActivity or a finished-list screen and
 * waits on row counts. downloading finds the in-progress list inside the DownloadingFragment page,
 * rows reads its item count, and layout forces a layout so view holders exist before a click or a
 * text search.
 */
package cn.zenmedor.app.modules.mine.download;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.mine.MineTestKit.click;
import static cn.zenmedor.app.modules.mine.MineTestKit.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.Serializable;

import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadFinishPictureActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadFinishWorkActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadPicturePagerActivity;
import cn.zenmedor.app.modules.mine.download.fragment.DownloadingFragment;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Set in setUp; queue reads the work and picture records from it.
     */
    Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // Set before any task is queued, so code that checks the storage state treats external
        // storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // OkDownload is reached through getInstance, so its tasks outlive a single test; removing
        // them first keeps row counts exact.
        OkDownload.getInstance().removeAll();
    }

    /** Queues a download as the work and picture pagers do (saved; started when asked). */
    DownloadTask queue(String area, String list, int id, Class<? extends Serializable> type, boolean start) {
        // Looks up the record with the given id in area/list and parses it into type, so the task
        // carries a post object like the ones the pagers attach.
        Serializable post = new Gson().fromJson(Store.find(store.list(area, list), "id", id), type);
        // The url is built from the id alone and also serves as the task tag, so each id gives its
        // own task.
        String url = "https://zenmedor.oss-cn-hangzhou.aliyuncs.com/seed/download/" + id + ".png";
        // save stores the task in the library's database without running it; start runs only when
        // asked, so an unstarted task stays stopped.
        DownloadTask task = OkDownload.request(url, OkGo.<java.io.File>get(url)).extra1(post).save();
        if (start) task.start();
        return task;
    }

    static RecyclerView downloading(DownloadActivity a) {
        // Scans the attached fragments for the in-progress page and throws AssertionError if that
        // fragment has not been attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadingFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError();
    }

    static int rows(RecyclerView rv) {
        // Returns 0 while no adapter is set, so idleUntil can poll before the fragment has bound
        // its list.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static RecyclerView layout(RecyclerView rv) {
        rv.measure(0, 0);
        // A height of 4000 leaves room for every queued row, so each row has a view holder and
        // find can reach its text.
        rv.layout(0, 0, 720, 4000);
        return rv;
    }

    @Test
    public void MINEA_21_seeDownloadsInProgress() throws Exception {
        queue("work", "works", 4001, Work.class, false);
        queue("material", "pictures", 2001, Picture.class, false);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView rv = downloading(a);
        idleUntil(() -> rows(rv) == 2);
        // layout returns the same view, so the next two finds search rows that are already laid
        // out. Neither task was started, so a stopped status must appear.
        assertNotNull(find(layout(rv), "作品"));
        assertNotNull(find(rv, "照片"));
        assertNotNull(find(rv, "已停止"));
    }

    @Test
    public void MINEA_22_startOneDownload() throws Exception {
        DownloadTask task = queue("work", "works", 4002, Work.class, false);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView rv = downloading(a);
        idleUntil(() -> rows(rv) == 1);
        // Tapping a stopped row starts it. When it finishes it leaves the in-progress list, so the
        // count drops to 0 and the file on disk must be non-empty.
        click(layout(rv).findViewHolderForAdapterPosition(0).itemView);
        idleUntil(() -> rows(rv) == 0);
        assertEquals(Progress.FINISH, task.progress.status);
        assertTrue(new java.io.File(task.progress.filePath).length() > 0);
    }

    @Test
    public void MINEA_23_deleteDownload() throws Exception {
        queue("work", "works", 4003, Work.class, false);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView rv = downloading(a);
        idleUntil(() -> rows(rv) == 1);
        // ib_delete is the delete button inside the row. After the delete, the library's table of
        // unfinished downloads must be empty.
        click(layout(rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_delete));
        idleUntil(() -> rows(rv) == 0);
        assertTrue(DownloadManager.getInstance().getDownloading().isEmpty());
    }

    @Test
    public void MINEA_25_MINEA_27_browseFinishedWorksAndViewOne() throws Exception {
        // The task is started and awaited until FINISH before the activity is built, so it is
        // listed as finished rather than in progress.
        DownloadTask task = queue("work", "works", 4007, Work.class, true);
        idleUntil(() -> task.progress.status == Progress.FINISH);
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager holds the finished categories; mn_work must open the finished works
        // list.
        click(a.findViewById(R.id.mn_work));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadFinishWorkActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on unchanged, so the list screen receives whatever extras
        // the downloads screen set.
        DownloadFinishWorkActivity list = Robolectric.buildActivity(DownloadFinishWorkActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        idleUntil(() -> rows(rv) == 1);
        click(layout(rv).findViewHolderForAdapterPosition(0).itemView);
        Intent pager = shadowOf(list).getNextStartedActivity();
        assertEquals(0, pager.getIntExtra("position", -1));
        // The pager built from the row's intent must page over exactly the one finished work.
        DownloadPicturePagerActivity p = Robolectric.buildActivity(DownloadPicturePagerActivity.class, pager).setup().get();
        assertEquals(1, ((ViewPager) p.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void MINEA_26_browseFinishedPictures() throws Exception {
        DownloadTask task = queue("material", "pictures", 2002, Picture.class, true);
        idleUntil(() -> task.progress.status == Progress.FINISH);
        // Opened with no extras; the single finished picture task must produce exactly one row.
        DownloadFinishPictureActivity list = Robolectric.buildActivity(DownloadFinishPictureActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        idleUntil(() -> rows(rv) == 1);
    }
}
