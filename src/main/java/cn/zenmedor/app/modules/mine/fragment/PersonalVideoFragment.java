/*
 * Shows one member's published videos in a two-column grid with paged loading, and lets the viewer
 * open a video's details or, on their own profile, publish a new one. getBundle stores the member
 * id, initView builds the adapter, empty view and listeners, and initData shows the publish button
 * for the owner and asks PersonalVideoPresenter for the first page. The presenter answers through
 * showPersonalVideo or errorData with a flag that tells first-page loads from load-more pages, and
 * a PersonDataEvent reporting a change reloads the first page.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.entity.event.PersonDataEvent;
import cn.zenmedor.app.modules.mine.activity.PersonalPublishVideoActivity;
import cn.zenmedor.app.modules.mine.adapter.PersonalVideoAdapter;
import cn.zenmedor.app.modules.mine.entity.PersonalDataVideoBean;
import cn.zenmedor.app.modules.mine.presenter.PersonalVideoPresenter;
import cn.zenmedor.app.modules.mine.video.activity.VideoDetailsActivity;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalVideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalVideoFragment extends BaseFragmentLazy<PersonalVideoPresenter> implements PersonalVideoView,BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the grid items; it is created in initView, so callbacks that use it rely on initView
     * having run.
     */
    PersonalVideoAdapter mPersonalVideoAdapter;
    private long memberId;
    private Button btnPublish;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_resource_base;
    }
    /**
     * Empty-state view for a first page with no videos; it also carries the publish button.
     */
    View noDataView;
    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            //只纵向滚动,不横向滚动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        mPersonalVideoAdapter = new PersonalVideoAdapter(null);
        mPersonalVideoAdapter.bindToRecyclerView(recyclerView);
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets fitting
        // layout params without joining the hierarchy; the adapter attaches it later as its empty
        // view.
        noDataView = getLayoutInflater().inflate(R.layout.layout_personal_empty, (ViewGroup) recyclerView.getParent(), false);
        mPersonalVideoAdapter.setOnLoadMoreListener(this, recyclerView);
        mPersonalVideoAdapter.setOnItemClickListener(this);
        btnPublish = noDataView.findViewById(R.id.btn_publish_right);
        btnPublish.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), PersonalPublishVideoActivity.class);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(PersonDataEvent bus) {
        // Reloads with isLoadMore false, so the current items are replaced rather than appended.
        if(bus.isChange()){
            mPresenter.getPersonalVideo(memberId,false);
        }
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // A missing bundle leaves memberId at 0, which then goes to both the owner check and the
        // presenter.
        memberId = bundle == null ? 0 : bundle.getLong("memberId");
    }
    @Override
    protected void initData() {
        // Uses btnPublish from initView; the button shows only when member is set and its id
        // equals memberId, e.g. member id 42 with memberId 42.
        if (member != null && member.getId()==memberId){
            btnPublish.setVisibility(View.VISIBLE);
        }
        mPresenter = new PersonalVideoPresenter(this);
        mPresenter.getPersonalVideo(memberId, false);
    }

    @Override
    public void showPersonalVideo(List<PersonalDataVideoBean> list, boolean isLoadMore) {
            // Load-more page: a non-empty list is appended and paging stays open, while an empty
            // or null one ends paging; no page size is checked here.
            if (isLoadMore) {
                mPersonalVideoAdapter.loadMoreComplete();
                if (list != null && list.size() > 0) {
                    mPersonalVideoAdapter.addData(list);
                }else{
                    mPersonalVideoAdapter.loadMoreEnd();
                }
            } else {
                // The empty view is set before the data, so a first page of 0 videos shows
                // noDataView once setNewData replaces the items.
                if (list == null || list.size() <= 0) {
                    mPersonalVideoAdapter.setEmptyView(noDataView);
                }
                mPersonalVideoAdapter.setNewData(list);
            }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getPersonalVideo(memberId,true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only load-more failures touch the adapter, marking its footer as failed; the null check
        // covers an error that arrives before initView built the adapter.
        if (isLoadMore){
            if (mPersonalVideoAdapter!=null){
                mPersonalVideoAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, which the check below treats as
        // bad data.
        PersonalDataVideoBean personalDataVideoBean = mPersonalVideoAdapter.getItem(position);
        // Both attachments are required: linkAttachment is the video and attachment its cover.
        if (personalDataVideoBean!=null&&personalDataVideoBean.linkAttachment!=null&&personalDataVideoBean.attachment!=null){
            Intent intent = new Intent();
            // The details screen receives only the item id, under the key contentId.
            intent.putExtra("contentId",personalDataVideoBean.id);
            intent.setClass(mActivity, VideoDetailsActivity.class);
            startActivity(intent);
        }else{
            showToast("数据异常");
        }
    }
}
