package cn.zenmedor.app.modules.mine.download.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.mine.download.adapter.DownloadingAdapter;
import cn.zenmedor.app.modules.mine.download.presenter.DownloadingPresenter;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownloadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;

/**
 * Lazily loaded list of in-progress downloads. initData creates the presenter and asks it for
 * tasks. The presenter's results arrive through showDownloadingTasks, which builds the adapter on
 * first use and then swaps in each new list. Tapping a row starts or pauses its task according to
 * its status. The delete button removes the task and requests the list again, so list contents
 * always come from the presenter.
 */
public class DownloadingFragment extends BaseFragmentLazy<DownloadingPresenter> implements DownloadingView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    DownloadingAdapter downloadingAdapter;

    @Override
    protected void initView() {
        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // updates redraw the row in place instead of cross-fading it.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // The presenter must exist before the adapter is built, since showDownloadingTasks hands
        // it to the adapter for the finish callback.
        mPresenter = new DownloadingPresenter(this);
        mPresenter.getDownloadingTasks();
    }

    @Override
    public void showDownloadingTasks(List<DownloadTask> downloadTasks) {
        // Created once, on the first result, so later reloads keep the same adapter and listeners
        // and only replace the data.
        if (downloadingAdapter == null) {
            downloadingAdapter = new DownloadingAdapter(mPresenter, null);
            downloadingAdapter.bindToRecyclerView(recyclerView);
            downloadingAdapter.setOnItemClickListener(this);
            downloadingAdapter.setOnItemChildClickListener(this);
        }
        downloadingAdapter.setNewData(downloadTasks);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DownloadTask task = downloadingAdapter.getItem(position);
        if (task == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_delete:
                task.remove();
                // After removal, the list is requested again from the presenter rather than edited
                // in place.
                mPresenter.getDownloadingTasks();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DownloadTask task = downloadingAdapter.getItem(position);
        if (task == null) {
            return;
        }
        // Acts as a toggle: stopped, paused or failed tasks start, a loading task pauses, and
        // waiting or finished tasks are left alone.
        switch (task.progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                task.start();
                break;
            case Progress.LOADING:
                task.pause();
                break;
            case Progress.WAITING:
                break;
            case Progress.FINISH:
                break;
        }
        // The row is redrawn at once so its state text shows the new status; any exception is
        // printed, not thrown.
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloading;
    }
}
