/*
 * Shows the current member's solicit entries in a pull-to-refresh list and opens
 * PublishSolicitActivity either for a new submission or for an existing entry's type. initData
 * creates the presenter and then starts a refresh, and onRefresh asks the presenter for data keyed
 * by the member's solicitUserId. The presenter answers through showSolicitAuthorSetList or
 * errorData, and both stop the refresh spinner. The publish button first checks the logged-in
 * member's profile and, if the real name or mobile is missing, offers to open the profile screen
 * instead.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.platform.solicit.adapter.SolicitPersonSetAdapter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.presenter.PersonSolicitPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.PersonSolicitView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 个人约稿审核列表
 */
public class PersonSolicitActivity extends BaseCompatActivity<PersonSolicitPresenter> implements PersonSolicitView, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    SolicitPersonSetAdapter personSetAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_solicit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.solicit_zg));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the rows arrive later through showSolicitAuthorSetList.
        personSetAdapter = new SolicitPersonSetAdapter(this, null);
        personSetAdapter.bindToRecyclerView(recyclerView);
        personSetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SolicitAuthorSet authorSet = personSetAdapter.getItem(position);
            // Skips clicks on a position with no item.
            if(authorSet == null)return;
            switch (view.getId()){
                case R.id.tb_edit:
                    // PublishSolicitActivity reads this "typeId" extra in its initView, so that
                    // screen opens on this entry's type.
                    startActivity(new Intent(this, PublishSolicitActivity.class)
                            .putExtra("typeId", authorSet.type_id));
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter must be assigned before autoRefresh, because the refresh ends up in
        // onRefresh, which calls mPresenter.
        mPresenter = new PersonSolicitPresenter(this);
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.icon_back, R.id.tb_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tb_publish:
                // Reads the logged-in member from the local database on each click and does
                // nothing if there is none.
                member = MemberDaoHelper.queryLoginMember();
                if(member == null)return;
                // Both trueName and mobile must be non-empty before publishing; if either is
                // empty, the dialog is shown instead.
                if(TextUtils.isEmpty(member.trueName) || TextUtils.isEmpty(member.mobile)){
                    alertSerInfoDialog();
                }else {
                    startActivity(new Intent(this, PublishSolicitActivity.class));
                }
                break;
        }
    }

    private void alertSerInfoDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint_ts));
        builder.setMessage(getString(R.string.hint_set_profile_info));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.set_now), (dialog, which) -> {
            // Opens the profile settings screen with the "TrueNameFragment" extra, which that
            // screen reads.
            startActivity(new Intent(this, MineProfileSetActivity.class)
                    .putExtra("TrueNameFragment", 3));
        });
        builder.show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Requests data for solicitUserId, or for 0 when member is null.
        mPresenter.getPersonSolicitData(member == null ? 0 : member.solicitUserId);
    }

    @Override
    public void errorData(boolean isFirst) {
        super.errorData(isFirst);
        // Without this, a failed load would leave the refresh header spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showSolicitAuthorSetList(List<SolicitAuthorSet> list) {
        refreshLayout.finishRefresh();
        // The empty view is attached only once, on the first result, so no "empty" placeholder
        // shows while the first load is still running.
        if(personSetAdapter.getEmptyView() == null)
            personSetAdapter.setEmptyView(R.layout.layout_empty_solicit, recyclerView);
        // Replaces the whole list; a null or empty list shows the empty view.
        personSetAdapter.setNewData(list);
    }
}
