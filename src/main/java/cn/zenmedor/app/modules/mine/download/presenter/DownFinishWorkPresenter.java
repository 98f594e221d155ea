/*
 * Loads the finished downloads whose extra1 is a Work and passes them to the view. The download
 * database is read on a background thread, the list is shown on the UI thread, and errors are
 * printed. All three steps use one token, which detach cancels before it unregisters the listener
 * that was added in the constructor.
 */
package cn.zenmedor.app.modules.mine.download.presenter;

import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;
import cn.zenmedor.app.modules.mine.download.viewfeatures.DownFinishWorkView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;

public class DownFinishWorkPresenter extends BasePresenter<DownFinishWorkView> implements XExecutor.OnAllTaskEndListener {
    private OkDownload okDownload;

    private CancellationTokenSource cancellationTokenSource;
    private CancellationToken cancellationToken;

    public DownFinishWorkPresenter(@NonNull DownFinishWorkView baseView) {
        super(baseView);
        okDownload = OkDownload.getInstance();
        // The listener stays registered until detach, and its callback is empty.
        okDownload.addOnAllTaskEndListener(this);
        cancellationTokenSource = new CancellationTokenSource();
        cancellationToken = cancellationTokenSource.getToken();
    }

    @Override
    public void onAllTaskEnd() {

    }


    /**
     * Keeps a Progress only when its extra1 is a Work; a null or different extra1 is skipped.
     */
    public void getDownFinish() {
        Task.callInBackground(() -> {
            List<Progress> downFinishs = DownloadManager.getInstance().getFinished();
            List<DownloadFinishTask> finishTasks = new ArrayList<>();
            for (Progress progress : downFinishs) {
                if (progress.extra1 instanceof Work) {
                    finishTasks.add(new DownloadFinishTask(progress));
                }

            }
            return finishTasks;
        }, cancellationToken).onSuccess(task -> {
            // Reached only after a successful, uncancelled background step, and it runs on the UI
            // thread.
            mView.showList(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            // Prints an error left by either earlier step; nothing runs here once the token is
            // cancelled.
            if (task.isFaulted() && task.getError() != null) {
                task.getError().printStackTrace();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    @Override
    public void detach() {
        // Cancelling first keeps pending continuations from reaching the view once the presenter
        // is detached.
        if (cancellationTokenSource != null) {
            cancellationTokenSource.cancel();
        }
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(this);
        }
        super.detach();
    }
}
