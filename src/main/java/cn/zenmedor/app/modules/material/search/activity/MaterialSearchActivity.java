/*
 * Runs a combined material search and shows one tab per result type. A search key on the keyboard
 * sends the trimmed text, with the member's id if there is one, to the presenter. The presenter
 * calls back into showSearchFragmentList, which builds a fragment per known result code, gives
 * each one the query in a shared argument Bundle, and rebinds the tabs. searchContent holds the
 * query sent, and shownContent holds the query whose results are on screen.
 */
package cn.zenmedor.app.modules.material.search.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.main.adapter.StateFragmentPagerAdapter;
import cn.zenmedor.app.modules.material.book.fragment.BookSearchFragment;
import cn.zenmedor.app.modules.material.course.fragment.CourseSearchFragment;
import cn.zenmedor.app.modules.material.picture.fragment.PictureSearchFragment;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.presenter.MaterialSearchPresenter;
import cn.zenmedor.app.modules.material.search.viewfeatures.MaterialSearchView;
import cn.zenmedor.app.modules.material.work.fragment.WorkSearchFragment;
import cn.zenmedor.app.widget.CommonSearchLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchActivity extends BaseCompatActivity<MaterialSearchPresenter> implements MaterialSearchView {

    @BindView(R.id.search_layout)
    CommonSearchLayout searchLayout;
    @BindView(R.id.tb_cancel)
    TextView tbCancel;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Query most recently sent to the presenter; it is copied into each result fragment's
     * arguments.
     */
    String searchContent;
    /**
     * Set only when results arrive, so a failed or rejected search leaves it unchanged and the
     * same text can be submitted again.
     */
    private String shownContent;
    /**
     * Created on the first result and reused afterwards; later searches only swap its fragment
     * list.
     */
    StateFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the IME search action is consumed; returning false for any other action leaves it
        // to the default handling.
        searchLayout.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow();
                EditText editText = searchLayout.getEditText();
                // If the search layout has no EditText, the action is consumed without searching.
                if (editText != null)
                    editText.clearFocus();
                else
                    return true;

                String search = editText.getText().toString().trim();
                // Blank text and a repeat of the last shown query are ignored, so the same
                // search does not rebuild the tabs.
                if (TextUtils.isEmpty(search) || search.equals(shownContent))
                    return true;

                searchContent = search;
                // A missing member sends 0, which the presenter treats as no member, so memberId
                // is left out of the request.
                mPresenter.searchMaterial(search, member == null ? 0 : member.getId());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        mPresenter = new MaterialSearchPresenter(this);
    }

    @Override
    public void showSearchFragmentList(List<SearchRoot> searchRootList) {
        // Recorded before the list is checked, so an empty result still counts as shown and the
        // same query is not sent again.
        shownContent = searchContent;
        viewPager.removeAllViews();
        if (pagerAdapter == null) {
            pagerAdapter = new StateFragmentPagerAdapter(getSupportFragmentManager(), null);
            viewPager.setAdapter(pagerAdapter);
        }
        // A null or empty result clears the adapter's fragments and rebinds the tabs, so the
        // previous tabs are removed.
        if (searchRootList == null || searchRootList.size() <= 0) {
            pagerAdapter.setFragmentList(null);
            tabLayout.setupWithViewPager(viewPager);
            return;
        }

        List<Fragment> fragments = new ArrayList<>();
        // A single Bundle is shared by every fragment created below, so each one reads the same
        // "searchContent" value.
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", searchContent);

        for (SearchRoot root : searchRootList) {
            // Codes outside these cases, and "video", add no fragment, so the tab count can be
            // lower than the number of roots; for example roots "work", "video", "book" give two
            // tabs.
            switch (root.code) {
                case "work":
                    WorkSearchFragment workSearchFragment = new WorkSearchFragment();
                    workSearchFragment.setArguments(bundle);
                    fragments.add(workSearchFragment);
                    break;
                case "picture":
                    PictureSearchFragment pictureSearchFragment = new PictureSearchFragment();
                    pictureSearchFragment.setArguments(bundle);
                    fragments.add(pictureSearchFragment);
                    break;
                case "courseware":
                    CourseSearchFragment courseSearchFragment = new CourseSearchFragment();
                    courseSearchFragment.setArguments(bundle);
                    fragments.add(courseSearchFragment);
                    break;
                case "video":
                    break;
                case "book":
                    BookSearchFragment bookSearchFragment = new BookSearchFragment();
                    bookSearchFragment.setArguments(bundle);
                    fragments.add(bookSearchFragment);
                    break;
            }
        }

        pagerAdapter.setFragmentList(fragments);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());//设置多少页后缓存以防止重载
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.tb_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_cancel) {
            onBackPressed();
        }
    }
}
