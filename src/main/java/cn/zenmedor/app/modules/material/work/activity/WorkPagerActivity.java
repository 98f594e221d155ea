package cn.zenmedor.app.modules.material.work.activity;

import android.support.constraint.ConstraintLayout;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.activity.EntityPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.entity.WorkInfo;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.material.work.presenter.WorkPagerPresenter;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkPagerView;

import java.util.List;

/**
 * Full-screen pager over the list that WorkListActivity saved in WorkDataHolder. It fetches detail
 * text for whichever page is shown.
 */
public class WorkPagerActivity extends EntityPagerActivity<WorkPagerPresenter, Work> implements WorkPagerView {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.container_bottom_bar)
    ConstraintLayout containerBottomBar;

    @Override
    protected void initData() {
        mPresenter = new WorkPagerPresenter(this);
        super.initData();
    }

    @Override
    protected List<Work> getDataList() {
        return WorkDataHolder.getInstance().getWorkList();
    }

    @Override
    protected void findDetailInfo(Work post) {
        mPresenter.findDetailInfo(post.id);
    }

    /**
     * Collecting needs a logged-in member. Without one the user is sent to login.
     */
    @Override
    protected void collect(Work post) {
        mPresenter.collectWork(post.id, member.id);
    }

    @Override
    public void showCollectResult(boolean isSuccess) {

    }

    @Override
    public void showDetailInfo(WorkInfo workDetailInfo) {
        Work post = workDetailInfo.post;
        if (post != null) {
            tvDesc.setText(post.keywords);
        }
    }
}
