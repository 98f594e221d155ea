/*
 * Loads the finished downloads whose extra1 is a Picture and passes them to the view. The download
 * database is read on a background thread, the result is shown on the UI thread, and any failure
 * is printed there. All three steps share one cancellation token, which detach cancels before it
 * removes the all-tasks-end listener that the constructor registered.
 */
package cn.zenmedor.app.modules.mine.download.presenter;

import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownFinishPictureView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;

public class DownFinishPicturePresenter extends BasePresenter<DownFinishPictureView> implements XExecutor.OnAllTaskEndListener {
    private OkDownload okDownload;

    private CancellationTokenSource cancellationTokenSource;
    private CancellationToken cancellationToken;

    public DownFinishPicturePresenter(@NonNull DownFinishPictureView baseView) {
        super(baseView);
        okDownload = OkDownload.getInstance();
        // Registered here and removed in detach; the callback body itself does nothing.
        okDownload.addOnAllTaskEndListener(this);
        cancellationTokenSource = new CancellationTokenSource();
        cancellationToken = cancellationTokenSource.getToken();
    }

    @Override
    public void onAllTaskEnd() {

    }


    /**
     * Entries whose extra1 is null or not a Picture fail the instanceof test and are left out, so
     * the view may get an empty list.
     */
    public void getDownFinish() {
        Task.callInBackground(() -> {
            List<Progress> downFinishs = DownloadManager.getInstance().getFinished();
            List<DownloadFinishTask> finishTasks = new ArrayList<>();
            for (Progress progress : downFinishs) {
                if (progress.extra1 instanceof Picture) {
                    finishTasks.add(new DownloadFinishTask(progress));
                }

            }
            return finishTasks;
        }, cancellationToken).onSuccess(task -> {
            // Runs on the UI thread only when the background read succeeded and the token has not
            // been cancelled.
            mView.showList((List<DownloadFinishTask>) task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            // Faults from the read or the display step arrive here; once detach cancels the token,
            // this step is skipped as well.
            if (task.isFaulted() && task.getError() != null) {
                task.getError().printStackTrace();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    @Override
    public void detach() {
        // Cancel before the base detach, so continuations still queued are skipped instead of
        // calling the view after it is detached.
        if (cancellationTokenSource != null) {
            cancellationTokenSource.cancel();
        }
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(this);
        }
        super.detach();
    }
}
