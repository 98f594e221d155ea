/*
 * Drives the in-progress download list: it rebuilds task objects from the downloading rows in the
 * download database and hands them to the view, and it starts, pauses or removes every task
 * through the shared OkDownload instance. Each background call uses the token that detach cancels,
 * so view updates queued before detach are skipped. removeAll reloads the list after removing the
 * tasks, while startAll and pauseAll do not update the view.
 */
package cn.zenmedor.app.modules.mine.download.presenter;

import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownloadingView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.util.List;

public class DownloadingPresenter extends BasePresenter<DownloadingView> implements XExecutor.OnAllTaskEndListener {

    private OkDownload okDownload;

    private CancellationTokenSource cancellationTokenSource;
    private CancellationToken cancellationToken;

    public DownloadingPresenter(@NonNull DownloadingView baseView) {
        super(baseView);
        cancellationTokenSource = new CancellationTokenSource();
        cancellationToken = cancellationTokenSource.getToken();
        okDownload = OkDownload.getInstance();
        // Paired with the removal in detach; the callback body is empty.
        okDownload.addOnAllTaskEndListener(this);

    }

    @Override
    public void onAllTaskEnd() {

    }


    /**
     * OkDownload.restore turns the stored downloading rows into DownloadTask objects off the UI
     * thread, and the view receives them on the UI thread.
     */
    public void getDownloadingTasks() {
        Task.callInBackground(() -> {
            List<DownloadTask> downloadTasks = OkDownload.restore(DownloadManager.getInstance().getDownloading());
            return downloadTasks;
        }, cancellationToken).onSuccess(task -> {
            List<DownloadTask> tasks = task.getResult();
            mView.showDownloadingTasks(tasks);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted() && task.getError() != null) {
                task.getError().printStackTrace();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * No continuation follows, so the view is not refreshed here and the call only triggers the
     * start.
     */
    public void startAll() {
        Task.callInBackground(() -> {
            if (okDownload != null)
                okDownload.startAll();
            return null;
        }, cancellationToken);
    }


    /**
     * Removal and the fresh read happen in the same background call, so the read sees the state
     * after removal.
     */
    public void removeAll() {
        Task.callInBackground(() -> {
            if (okDownload != null)
                okDownload.removeAll();
            // Reads the downloading rows again so the view shows whatever is left after the
            // removal.
            return OkDownload.restore(DownloadManager.getInstance().getDownloading());

        }, cancellationToken).onSuccess(task -> {
            List<DownloadTask> tasks = task.getResult();
            mView.showDownloadingTasks(tasks);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted() && task.getError() != null) {
                task.getError().printStackTrace();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }


    /**
     * Like startAll, this only triggers the pause and leaves the view as it is.
     */
    public void pauseAll() {
        Task.callInBackground(() -> {
            if (okDownload != null)
                okDownload.pauseAll();
            return null;
        }, cancellationToken);
    }


    @Override
    public void detach() {
        // The token is cancelled first so queued UI steps do not run after the base detach.
        if (cancellationTokenSource != null) {
            cancellationTokenSource.cancel();
        }
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(this);
        }
        super.detach();
    }
}
