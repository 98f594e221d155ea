/*
 * Tests the three-level expandable type list in the drawer of WorkListActivity. The test first
 * edits the stub store to add a third level, then opens the screen with moduleId 165. After each
 * tap it compares the comma-joined names of all visible rows. The tall screen qualifier leaves
 * room for every row to be laid out, which row() relies on: findViewHolderForAdapterPosition
 * returns null for a position that has no laid-out holder.
 */
package cn.zenmedor.app.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.material.work.activity.WorkListActivity;
import stubserver.Store;

/** The three-level type list (ExpandableTypeAdapter), in the works list's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TypeListTest {
    Store store;

    @Before
    public void server() throws Exception {
        store = TestSupport.server();
    }

    /** A row (its view is the name, tv_name). */
    static TextView row(RecyclerView rv, int i) {
        // Idles first so adapter changes posted by a tap are laid out before the holder lookup;
        // otherwise the holder could be stale or null.
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String names(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        // Visits every adapter position, so the result lists exactly the rows currently expanded,
        // for example "素描,头像,静物,色彩".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(i > 0 ? "," : "").append(row(rv, i).getText());
        return b.toString();
    }

    static void tap(RecyclerView rv, int i) {
        row(rv, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void CORE_12_pickTypeFromThreeLevels() throws Exception {
        synchronized (store) { // a third level under 高分试卷 / 素描 / 头像
            // The second module, then its first child (素描). Its first child (头像) gets the new
            // third-level list.
            JsonObject sketch = store.list("work", "modules").get(1).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
            sketch.getAsJsonArray("children").get(0).getAsJsonObject().add("children", new JsonParser().parse("[{\"id\":29111,\"name\":\"男青年\"}]"));
        }
        WorkListActivity a = Robolectric.buildActivity(WorkListActivity.class, new Intent().putExtra("moduleId", 165)).setup().get();
        RecyclerView types = a.findViewById(R.id.recycler_view_type);
        // Only the two level-1 rows exist until a group is opened.
        TestSupport.idleUntil(() -> types.getAdapter().getItemCount() == 2);
        assertEquals("素描,色彩", names(types));
        tap(types, 0);
        assertEquals("素描,头像,静物,色彩", names(types));
        tap(types, 1);
        assertEquals("素描,头像,男青年,静物,色彩", names(types));
        // The opened level-2 row is drawn in 0xFFFB6F00 and the level-1 row in 0xFF333333; both
        // are full-alpha ARGB values.
        assertEquals(0xFFFB6F00, row(types, 1).getCurrentTextColor());
        assertEquals(0xFF333333, row(types, 0).getCurrentTextColor());
        // One open group per level: the other level-2 row closes 男青年.
        tap(types, 3);
        assertEquals("素描,头像,静物,色彩", names(types));
        // Closing the level-1 group hides all of its descendants, back to the first two rows.
        tap(types, 0);
        assertEquals("素描,色彩", names(types));
    }
}
