/*
 * Robolectric tests of the material tab, the all-material search and the tag filter flow, run
 * against a stub server with native graphics. Helpers from MaterialPictureTest do the shared work:
 * next checks and returns the next started intent of a class, follow opens that screen, items
 * counts list entries, loadMore pages a list, and shows finds text. Each test builds a screen,
 * idles the main looper until asynchronous loads reach the expected counts, then taps and checks
 * the class and extras of the intent started. Tag choices pass from FiltrateTagActivity to the
 * filtered list screens through the TagDataHolder singleton.
 */
package cn.zenmedor.app.modules.material;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static cn.zenmedor.app.modules.material.MaterialPictureTest.follow;
import static cn.zenmedor.app.modules.material.MaterialPictureTest.items;
import static cn.zenmedor.app.modules.material.MaterialPictureTest.next;
import static cn.zenmedor.app.modules.material.MaterialPictureTest.loadMore;
import static cn.zenmedor.app.modules.material.MaterialPictureTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.filtrate.activity.FiltrateTagActivity;
import cn.zenmedor.app.modules.material.filtrate.holder.TagDataHolder;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DFiltrateListActivity;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureFiltrateListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.search.activity.MaterialSearchActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;

/** The material tab, its all-material search and the tag filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialHomeTest {

    @Before
    public void server() throws Exception {
        // The store is not kept, because these tests check the server's data only through what the
        // screens show.
        TestSupport.server();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click on a ButterKnife-bound view; idling lets its debouncer take the next click. */
    static void click(View v) {
        // Idling before the click as well lets any pending work, including an earlier click's
        // debounce, finish first.
        idle();
        v.performClick();
        idle();
    }

    /** MainActivity on its material tab; returns the material page's view. */
    static View materialTab(MainActivity main) {
        // The main screen's own tabs: the pages' views also hold a tab_layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Checks only the direct children of the content root, so the material page's own
        // tab_layout is not selected by mistake. Tab index 1 is the material tab.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tab_layout) ((TabLayout) root.getChildAt(i)).getTabAt(1).select();
        }
        idle();
        ViewPager pager = main.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /**
     * Selects a section tab, then returns the adapter's fragment for that position.
     */
    static Fragment section(View material, int position) {
        TabLayout tabs = material.findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        idle();
        ViewPager pager = material.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void MAT_1_materialHomeWithSectionTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View material = materialTab(main);
        TabLayout tabs = material.findViewById(R.id.tab_layout);
        String[] titles = {"作品", "图片", "视频", "课程", "书籍", "直播"};
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_name);
            assertEquals(titles[i], name.getText().toString());
            // The selected first tab is 17 and the rest are 16. After section 3 is selected, its
            // tab also reads 17.
            assertEquals(i == 0 ? 17f : 16f, name.getTextSize(), 0.01f);
        }
        View filtrate = material.findViewById(R.id.ib_filtrate);
        assertTrue(filtrate.isShown());
        section(material, 3);
        // The filter button is hidden while section 3 is shown.
        assertFalse(filtrate.isShown());
        assertEquals(17f, ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_name)).getTextSize(), 0.01f);
        section(material, 1);
        click(filtrate);
        // The filter's "type" extra depends on the section: 1 from the pictures section and 2 from
        // the works section.
        assertEquals(1, next(main, FiltrateTagActivity.class).getIntExtra("type", 0));
        section(material, 0);
        click(filtrate);
        assertEquals(2, next(main, FiltrateTagActivity.class).getIntExtra("type", 0));
        click(material.findViewById(R.id.ib_search));
        next(main, MaterialSearchActivity.class);
    }

    @Test
    public void MAT_14_picturesHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = section(materialTab(main), 1).getView();
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        // Waits for the "3D图片" label and three rows before reading the type header and rows.
        idleUntil(() -> shows(home, "3D图片") && rows.getAdapter().getItemCount() == 3);
        RecyclerView types = home.findViewById(R.id.recycler_view_header);
        assertEquals(2, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(main, PictureListActivity.class);
        RecyclerView row1 = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        // Six pictures plus one trailing cell whose first child opens the full list.
        assertEquals(6 + 1, row1.getAdapter().getItemCount());
        row1.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The pager gets the tapped index (2) as its start position.
        assertEquals(2, next(main, PicturePagerActivity.class).getIntExtra("position", -1));
        ((ViewGroup) row1.findViewHolderForAdapterPosition(6).itemView).getChildAt(0).performClick();
        next(main, PictureListActivity.class);
        rows.scrollToPosition(2);
        idle();
        RecyclerView row2 = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler_view);
        row2.findViewHolderForAdapterPosition(0).itemView.performClick();
        // In this test the second row's first picture starts LoginActivity, not a picture screen.
        next(main, LoginActivity.class);
        ((ViewGroup) row2.findViewHolderForAdapterPosition(6).itemView).getChildAt(0).performClick();
        next(main, Picture3DListActivity.class);
    }

    static void search(MaterialSearchActivity a, String text) {
        EditText edit = a.findViewById(R.id.et_search);
        edit.setText(text);
        // Runs the editor action the way the keyboard's search key would, then idles.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static String tabTitles(MaterialSearchActivity a) {
        TabLayout t = a.findViewById(R.id.tab_layout);
        StringBuilder s = new StringBuilder();
        // Comma-joined tab titles; the result is the empty string when the search left no tabs.
        for (int i = 0; i < t.getTabCount(); i++) s.append(i == 0 ? "" : ",").append(t.getTabAt(i).getText());
        return s.toString();
    }

    /** The result page of one kind, once its list has loaded. */
    static View results(MaterialSearchActivity a, int position) throws Exception {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Waits for the pager to have the page before asking the adapter for it, then waits for
        // that page's view to show at least one item.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        idleUntil(() -> page.getView() != null && items(page.getView()) > 0);
        return page.getView();
    }

    @Test
    public void MAT_2_searchAllMaterials() throws Exception {
        MaterialSearchActivity a = Robolectric.buildActivity(MaterialSearchActivity.class).setup().get();
        search(a, "石膏");
        idleUntil(() -> "图片,课程".equals(tabTitles(a)));
        // For "石膏" the pictures page has 8 items and the courses page has 16.
        assertEquals(8, items(results(a, 0)));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(16, items(results(a, 1)));
        // Blank text is not sent; the tabs stay.
        search(a, "   ");
        assertEquals("图片,课程", tabTitles(a));
        search(a, "没有这种素材");
        // A term with no matches removes every result tab.
        idleUntil(() -> "".equals(tabTitles(a)));
        click(a.findViewById(R.id.tb_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void MAT_3_pageThroughSearchResultsOfOneKind() throws Exception {
        MaterialSearchActivity a = Robolectric.buildActivity(MaterialSearchActivity.class).setup().get();
        search(a, "素描");
        idleUntil(() -> "作品,图片,课程,书籍".equals(tabTitles(a)));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View pictures = results(a, 1);
        assertEquals(20, items(pictures));
        // Pages the pictures result from the first 20 items to 24.
        loadMore(pictures, 24);
        RecyclerView grid = pictures.findViewById(R.id.recycler_view);
        grid.scrollToPosition(22);
        idle();
        grid.findViewHolderForAdapterPosition(22).itemView.performClick();
        Intent pager = next(a, PicturePagerActivity.class);
        // The position is the index in the whole paged list (22), not the index within a page.
        assertEquals(22, pager.getIntExtra("position", -1));
        PicturePagerActivity shown = Robolectric.buildActivity(PicturePagerActivity.class, pager).setup().get();
        idleUntil(() -> "素描 静物".equals(((TextView) shown.findViewById(R.id.tv_desc)).getText().toString()));
    }

    static RecyclerView list(FiltrateTagActivity a, int id) {
        return a.findViewById(id);
    }

    static TextView row(RecyclerView r, int position) {
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
    }

    static void tap(RecyclerView r, int position) {
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void MAT_12_pickFilterTags() throws Exception {
        FiltrateTagActivity a = Robolectric.buildActivity(FiltrateTagActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The start list holds the level-1 tags and the end list holds the tags under the selected
        // start tag.
        RecyclerView start = list(a, R.id.recycler_view_start), end = list(a, R.id.recycler_view_end);
        idleUntil(() -> start.getAdapter().getItemCount() == 2 && start.findViewHolderForAdapterPosition(0) != null);
        assertEquals("素描", row(start, 0).getText().toString());
        // The first start tag is selected when the screen opens.
        assertTrue(row(start, 0).isSelected());
        assertEquals("石膏像", row(end, 0).getText().toString());
        tap(end, 1);
        tap(end, 2);
        tap(end, 0);
        // Taps end rows 1, 2, then 0 twice. The second tap on 0 clears it again, so only two tags
        // stay checked.
        tap(end, 0);
        idle();
        assertTrue(row(end, 1).isSelected());
        assertFalse(row(end, 0).isSelected());
        click(a.findViewById(R.id.tb_sure));
        PictureFiltrateListActivity filtered = follow(a, PictureFiltrateListActivity.class);
        // Confirming saves the chosen tags to the TagDataHolder singleton, in the order they were
        // tapped.
        List<Tag> tags = TagDataHolder.getInstance().getTagList();
        assertEquals(2, tags.size());
        assertEquals("静物", tags.get(0).name);
        assertEquals("头像", tags.get(1).name);
        // The pictures with either tag.
        idleUntil(() -> items(filtered) == 16);
        // Another start tag shows its own tags, none checked.
        tap(start, 1);
        idle();
        assertTrue(row(start, 1).isSelected());
        assertFalse(row(start, 0).isSelected());
        assertEquals("风景", row(end, 0).getText().toString());
        assertFalse(row(end, 0).isSelected());
    }

    @Test
    public void MAT_16_picturesFilteredByTags() throws Exception {
        FiltrateTagActivity a = Robolectric.buildActivity(FiltrateTagActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView start = list(a, R.id.recycler_view_start);
        idleUntil(() -> start.findViewHolderForAdapterPosition(1) != null);
        // Selects the second start tag without checking any end tag, then confirms.
        tap(start, 1);
        click(a.findViewById(R.id.tb_sure));
        PictureFiltrateListActivity filtered = follow(a, PictureFiltrateListActivity.class);
        idleUntil(() -> items(filtered) == 3);
        RecyclerView grid = filtered.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(filtered, PicturePagerActivity.class);
    }

    @Test
    public void MAT_20_picture3DFilteredByTags() throws Exception {
        FiltrateTagActivity a = Robolectric.buildActivity(FiltrateTagActivity.class, new Intent().putExtra("type", 3)).setup().get();
        idleUntil(() -> list(a, R.id.recycler_view_start).getAdapter().getItemCount() == 2);
        // No second-level tag: the start tag alone filters.
        click(a.findViewById(R.id.tb_sure));
        Picture3DFiltrateListActivity filtered = follow(a, Picture3DFiltrateListActivity.class);
        idleUntil(() -> items(filtered) == 20);
        loadMore(filtered, 22);
    }

    @Test
    public void filteredListWithoutTagsSendsNothing() throws Exception {
        // Clears the shared tag list first, so this screen starts with no tags from an earlier
        // test.
        TagDataHolder.getInstance().saveTagList(null);
        PictureFiltrateListActivity filtered = Robolectric.buildActivity(PictureFiltrateListActivity.class).setup().get();
        idle();
        // With no tags, the refresh layout never leaves the None state and the list stays empty.
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None,
                ((com.scwang.smartrefresh.layout.SmartRefreshLayout) filtered.findViewById(R.id.refresh_layout)).getState());
        assertEquals(0, items(filtered));
    }
}
