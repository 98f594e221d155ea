/*
 * Shows the user's visited studio and author pages as a paged list with pull-to-refresh and
 * load-more, and lets the user clear that history. initData creates the presenter and starts a
 * refresh. onRefresh and onLoadMoreRequested ask the presenter for a page, and it answers through
 * showHistoryListData or errorData. The clear dialog asks the presenter to clear, and the answer
 * comes back through showClearResult. Tapping a row opens the studio or author home page according
 * to its type.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.column.adapter.ColumnHistoryAdapter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnHistory;
import cn.zenmedor.app.modules.platform.column.presenter.ColumnHistoryPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.ColumnHistoryView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ColumnHistoryActivity extends BaseCompatActivity<ColumnHistoryPresenter>
        implements ColumnHistoryView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb_end)
    TextView tbEnd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    ColumnHistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(R.string.history_record);
        tbEnd.setText(R.string.clear_qk);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts with no rows; they arrive through showHistoryListData.
        historyAdapter = new ColumnHistoryAdapter(null);
        historyAdapter.bindToRecyclerView(recyclerView);
        historyAdapter.setOnLoadMoreListener(this, recyclerView);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ColumnHistory history = historyAdapter.getItem(position);
            if (history == null) return;
            // viewType 1 opens a studio and 2 opens an author, each passing viewId as the id
            // extra; any other type does nothing on tap.
            if (history.viewType == 1) {
                Intent intent = new Intent(this, StudioHomePageActivity.class);
                intent.putExtra("studioId", history.viewId);
                startActivity(intent);
            } else if (history.viewType == 2) {
                Intent intent = new Intent(this, AuthorHomePageActivity.class);
                intent.putExtra("authorId", history.viewId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new ColumnHistoryPresenter(this);
        // The presenter must exist before this call, because autoRefresh leads to onRefresh, which
        // uses it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no member the request goes out with user id 0; false asks for the first page, which
        // then replaces the list.
        mPresenter.getHistoryListData(member == null ? 0 : member.getId(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        // true asks for the next page, which is appended to the rows already shown.
        mPresenter.getHistoryListData(member == null ? 0 : member.getId(), true);
    }

    @Override
    public void errorData(boolean loadMore) {
        // Ends whichever loading state was active: load-more shows its failure state and a refresh
        // stops its spinner, while the rows already shown are left untouched.
        super.errorData(loadMore);
        if (loadMore) {
            historyAdapter.loadMoreFail();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showClearResult(boolean success) {
        // Only a successful clear empties the adapter; on failure the rows stay on screen.
        if (success && historyAdapter != null) historyAdapter.setNewData(null);
    }

    @Override
    public void showHistoryListData(List<ColumnHistory> list, boolean loadMore) {
        // The empty view is attached on the first answer rather than in initView, so no empty hint
        // shows while the first load is still running.
        if (historyAdapter.getEmptyView() == null)
            historyAdapter.setEmptyView(R.layout.layout_empty_normal, recyclerView);
        if (loadMore) {
            historyAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) historyAdapter.addData(list);
        } else {
            refreshLayout.finishRefresh();
            historyAdapter.setNewData(list);
        }
        // Pages are taken to hold 20 rows. A page of 20 leaves load-more on, while a page of 7
        // rows, an empty page or null ends it. This check runs after both branches, so a short
        // first page also stops further requests.
        if (list == null || list.size() < 20)
            historyAdapter.loadMoreEnd();
    }

    @OnClick({R.id.iv_back, R.id.tb_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tb_end:
                alertClearDialog();
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls the presenter, using user id 0
     * when no member is present; cancel just closes the dialog.
     */
    private void alertClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.clear_qk));
        builder.setMessage(getString(R.string.clear_qk_hint));
        builder.setPositiveButton(getString(R.string.clear_qk),
                (dialog, which) ->
                        mPresenter.clearHistory(member == null ? 0 : member.getId()))
                .setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }
}
