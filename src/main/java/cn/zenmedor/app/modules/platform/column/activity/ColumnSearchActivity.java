/*
 * Searches studios and authors with one query and shows a short list of each, with a link to the
 * full results. Pressing the keyboard's search action hides the keyboard, stores the trimmed text
 * and asks the presenter. The presenter answers through showStudioListData and showAuthorListData,
 * and each of these hides its section when the list is empty and labels its view-more link with
 * the total. Tapping a row opens that studio's or author's home page, and the view-more links pass
 * the stored query to the matching list screen.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.column.adapter.AuthorSimpleItemAdapter;
import cn.zenmedor.app.modules.platform.column.adapter.StudioSimpleItemAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.modules.platform.column.presenter.ColumnSearchPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.ColumnSearchView;
import cn.zenmedor.app.widget.CommonSearchLayout;

import java.util.List;

public class ColumnSearchActivity extends BaseCompatActivity<ColumnSearchPresenter> implements ColumnSearchView {

    @BindView(R.id.search_layout)
    CommonSearchLayout searchLayout;
    @BindView(R.id.tb_cancel)
    TextView tbCancel;
    @BindView(R.id.recycler_view_studio)
    RecyclerView recyclerViewStudio;
    @BindView(R.id.group_studio)
    Group groupStudio;
    @BindView(R.id.recycler_view_author)
    RecyclerView recyclerViewAuthor;
    @BindView(R.id.group_author)
    Group groupAuthor;
    @BindView(R.id.tb_view_more_studio)
    TextView tbViewMoreStudio;
    @BindView(R.id.tb_view_more_author)
    TextView tbViewMoreAuthor;
    StudioSimpleItemAdapter studioSimpleItemAdapter;
    AuthorSimpleItemAdapter authorSimpleItemAdapter;
    /**
     * The last submitted query, trimmed. It is set each time the search action fires, and the
     * view-more links read it.
     */
    String searchContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchLayout.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled here; returning false for other actions leaves
            // them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow();
                EditText editText = searchLayout.getEditText();
                if (editText != null) {
                    editText.clearFocus();
                    // Input made only of spaces trims to empty and sends no request, but it still
                    // replaces the stored query.
                    searchContent = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent))
                        mPresenter.searchStudioAndAuthor(searchContent);
                }
                // The action is consumed even when no request is sent.
                return true;
            }
            return false;
        });
        recyclerViewStudio.setLayoutManager(new LinearLayoutManager(this));
        // Both lists start empty and are filled only by the presenter's answers.
        studioSimpleItemAdapter = new StudioSimpleItemAdapter(null);
        studioSimpleItemAdapter.bindToRecyclerView(recyclerViewStudio);
        studioSimpleItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            ColumnStudio studio = studioSimpleItemAdapter.getItem(position);
            if (studio == null) return;
            Intent intent = new Intent(this, StudioHomePageActivity.class);
            // The row's id travels under studioId, the same key the history screen uses to open a
            // studio.
            intent.putExtra("studioId", studio.id);
            startActivity(intent);
        });

        recyclerViewAuthor.setLayoutManager(new LinearLayoutManager(this));
        authorSimpleItemAdapter = new AuthorSimpleItemAdapter(null);
        authorSimpleItemAdapter.bindToRecyclerView(recyclerViewAuthor);
        authorSimpleItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            ColumnAuthor author = authorSimpleItemAdapter.getItem(position);
            if (author == null) return;
            Intent intent = new Intent(this, AuthorHomePageActivity.class);
            intent.putExtra("authorId", author.id);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // Must exist before the first search action, which calls it.
        mPresenter = new ColumnSearchPresenter(this);
    }

    @Override
    public void showStudioListData(List<ColumnStudio> list, int total) {
        // A null or empty list hides every view in the studio group; otherwise the group is shown.
        groupStudio.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        // Joins the view-more text with the total in brackets: with total 12 the label reads as
        // that text followed by (12).
        tbViewMoreStudio.setText(String.format("%s%s%s%s", getString(R.string.view_more), "(", total, ")"));
        studioSimpleItemAdapter.setNewData(list);
    }

    @Override
    public void showAuthorListData(List<ColumnAuthor> list, int total) {
        // Follows the same rule as the studio section, applied to the author group and label.
        groupAuthor.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        tbViewMoreAuthor.setText(String.format("%s%s%s%s", getString(R.string.view_more), "(", total, ")"));
        authorSimpleItemAdapter.setNewData(list);
    }

    @OnClick({R.id.tb_cancel, R.id.tb_view_more_author, R.id.tb_view_more_studio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_cancel:
                onBackPressed();
                break;
            // Each link opens the full list with the query last submitted on this screen.
            case R.id.tb_view_more_author:
                startActivity(new Intent(this, AuthorSearchListActivity.class)
                        .putExtra("searchContent", searchContent));
                break;
            case R.id.tb_view_more_studio:
                startActivity(new Intent(this, StudioSearchListActivity.class)
                        .putExtra("searchContent", searchContent));
                break;
        }
    }
}
