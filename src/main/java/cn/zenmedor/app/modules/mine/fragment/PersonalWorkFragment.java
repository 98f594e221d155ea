/*
 * Shows one member's published works in a two-column grid with paged loading, opens a picture
 * browser on the tapped item, and offers the profile owner a publish button in the empty state.
 * getBundle stores the member id, initView wires the adapter, empty view and listeners, and
 * initData creates PersonalWorkPresenter and requests the first page. Results come back through
 * showPersonalWork or errorData, flagged as a first page or a load-more page, while message shows
 * presenter text as a toast and a PersonDataEvent reporting a change reloads the first page.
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
import cn.zenmedor.app.modules.mine.activity.PersonalPublishWorkActivity;
import cn.zenmedor.app.modules.mine.adapter.PersonalWorkAdapter;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.activity.PictureBrowserWithAuthorActivity;
import cn.zenmedor.app.modules.mine.presenter.PersonalWorkPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalWorkView;
import cn.zenmedor.app.utils.IntentUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalWorkFragment extends BaseFragmentLazy<PersonalWorkPresenter> implements PersonalWorkView,
        BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    PersonalWorkAdapter mPersonalWorkAdapter;
    /**
     * Id of the profile being shown; 0 when no bundle was given.
     */
    long memberId;
    private Button btnPublishRight;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_resource_base;
    }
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
        // Starts with no data; items arrive only through showPersonalWork.
        mPersonalWorkAdapter = new PersonalWorkAdapter(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        mPersonalWorkAdapter.bindToRecyclerView(recyclerView);
        mPersonalWorkAdapter.setOnItemClickListener(this);
        // Inflated without attaching, so it can be handed to the adapter as its empty view later.
        noDataView = getLayoutInflater().inflate(R.layout.layout_personal_empty, (ViewGroup) recyclerView.getParent(), false);
        mPersonalWorkAdapter.setOnLoadMoreListener(this, recyclerView);
        btnPublishRight = noDataView.findViewById(R.id.btn_publish_right);
        btnPublishRight.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mActivity, PersonalPublishWorkActivity.class);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(PersonDataEvent bus) {
        if(bus.isChange()){
            // Reloads with isLoadMore false, so the current items are replaced rather than
            // appended.
            mPresenter.getPersonalWork(memberId,false);
        }
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        memberId = bundle == null ? 0 : bundle.getLong("memberId");
    }
    @Override
    protected void initData() {
        // Depends on btnPublishRight from initView; the button shows only when member is set and
        // its id matches memberId.
        if (member != null && member.getId()==memberId){
            btnPublishRight.setVisibility(View.VISIBLE);
        }
        mPresenter = new PersonalWorkPresenter(this);
        mPresenter.getPersonalWork(memberId, false);
    }

    @Override
    public void showPersonalWork(List<DetailsDataBean> list, Boolean isLoadMore) {
        if (isLoadMore) {
            mPersonalWorkAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                mPersonalWorkAdapter.addData(list);
                // A page shorter than 20 is treated as the last one: e.g. 12 items are appended
                // and paging ends, while a full 20 leaves paging open for another request.
                if(list.size() < 20){
                    mPersonalWorkAdapter.loadMoreEnd();
                }
            }else{
                mPersonalWorkAdapter.loadMoreEnd();
            }
        } else {
            // An empty first page clears items already in the adapter and sets the empty view.
            if (list != null && list.size() > 0) {
                mPersonalWorkAdapter.setNewData(list);
            } else {
                mPersonalWorkAdapter.setNewData(null);
                mPersonalWorkAdapter.setEmptyView(noDataView);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getPersonalWork(memberId,true);
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only load-more errors mark the footer as failed; the null check covers an error that
        // arrives before initView built the adapter.
        if (isLoadMore){
            if (mPersonalWorkAdapter!=null){
                mPersonalWorkAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void message(String m) {
        super.message(m);
        // After the base handling, the presenter's text is also shown as a toast.
        showToast(m);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The browser gets the whole loaded list through IntentUtils rather than the intent, and
        // the position extra picks the tapped item in that list, so both must come from the same
        // adapter data.
        IntentUtils.setIntentDetailsDataBeanList(mPersonalWorkAdapter.getData());
        Intent intent = new Intent();
        intent.putExtra("position",position);
        intent.putExtra("httpParamsBean", IntentUtils.getHttpParamsBean());
        intent.setClass(mActivity, PictureBrowserWithAuthorActivity.class);
        startActivity(intent);
    }
}
