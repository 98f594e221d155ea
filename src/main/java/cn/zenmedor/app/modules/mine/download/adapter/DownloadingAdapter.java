/*
 * List adapter for in-progress downloads. Each bind fills a row from its task: title and thumbnail
 * from the EntityDownload stored in the progress extra, a status text coloured by state, a
 * percentage bar and the total size. Each bind also registers a listener on the task. That
 * listener redraws the row on progress, prints errors, and on finish asks the presenter to fetch
 * the downloading tasks again. Delete-button taps are exposed as child clicks for the hosting
 * fragment to handle.
 */
package cn.zenmedor.app.modules.mine.download.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.mine.download.presenter.DownloadingPresenter;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class DownloadingAdapter extends BaseQuickAdapter<DownloadTask, DownloadingAdapter.DownloadingViewHolder> {

    private int stateColorGray;
    private int stateColorOrange;
    /**
     * May be null; onFinish checks it before use.
     */
    private DownloadingPresenter mPresenter;

    public DownloadingAdapter(DownloadingPresenter presenter, @Nullable List<DownloadTask> data) {
        super(R.layout.item_downloading_task, data);
        mPresenter = presenter;
        stateColorGray = ContextCompat.getColor(App.getInstance(), R.color.colorGray66);
        stateColorOrange = ContextCompat.getColor(App.getInstance(), R.color.colorOrangeFB6F00);
    }

    @Override
    protected void convert(DownloadingViewHolder helper, DownloadTask item) {
        String tag = item.progress.tag;
        // 注册事件
        ListDownloadListener listener = new ListDownloadListener(tag, helper);
        item.register(listener);
        // Stored on the holder so a listener can tell whether the row it was given still shows
        // this task once the view is reused for another one.
        helper.tag = tag;
        // 删除任务
        helper.addOnClickListener(R.id.ib_delete);

        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvSize = helper.getView(R.id.tv_size);

        // Without an EntityDownload in extra1, the row shows an empty title and loads an empty
        // image URL.
        String imageUrl = "";
        String title = "";
        Progress progress = item.progress;
        Serializable extra1 = progress.extra1;
        if (extra1 instanceof EntityDownload) {
            EntityDownload download = (EntityDownload) extra1;
            imageUrl = download.getImageUrl();
            if (download.ossCrop()) {
                // When the item allows cropping, the requested image is sized to the 70dp
                // thumbnail width in pixels.
                imageUrl = ImageUrlUtils.getImageUrlWithWidth(imageUrl, (int) DensityUtil.dip2px(70));
            }
            title = download.getTitle();
        }

        // Reset to gray on every bind because rows are reused; only PAUSE and ERROR switch to
        // orange below.
        tvState.setTextColor(stateColorGray);
        String stateText = "";
        switch (progress.status) {
            case Progress.NONE:
                stateText = "已停止";
                break;
            case Progress.PAUSE:
                stateText = "暂停";
                tvState.setTextColor(stateColorOrange);
                break;
            case Progress.ERROR:
                stateText = "下载失败";
                tvState.setTextColor(stateColorOrange);
                break;
            case Progress.WAITING:
                stateText = "等待";
                break;
            case Progress.LOADING:
                // While loading, the state text is the speed formatted as a file size with "/s"
                // appended.
                stateText = String.format("%s/s", Formatter.formatFileSize(App.getInstance(), progress.speed));
                break;
            case Progress.FINISH:
                stateText = "完成";
                break;
        }
        tvState.setText(stateText);

        // fraction runs from 0 to 1; for example, 0.375 gives 37.5, which the cast truncates to
        // 37.
        progressBar.setProgress((int) (progress.fraction * 100));
        GlideApp.with(ivImage).load(imageUrl).apply(RequestOptionsFactory.radiusSquareOptions(6)).into(ivImage);
        tvTitle.setText(title);
        // An unknown or zero total size leaves the field blank.
        tvSize.setText(progress.totalSize > 0 ? Formatter.formatFileSize(App.getInstance(), progress.totalSize) : "");
    }

    public class DownloadingViewHolder extends BaseViewHolder {
        public String tag;

        public DownloadingViewHolder(View view) {
            super(view);
        }
    }

    private class ListDownloadListener extends DownloadListener {

        private DownloadingViewHolder holder;

        ListDownloadListener(Object tag, DownloadingViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onProgress(Progress progress) {
            // 更新进度
            if (tag != holder.tag) return;
            // After the tag check, the whole row is rebound through notifyItemChanged, and any
            // exception from that call is caught and printed.
            try {
                notifyItemChanged(holder.getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Progress progress) {
            // Only logs the error; the row shows the failure through its ERROR status on its next
            // bind.
            if (progress.exception != null) {
                progress.exception.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Reloads the list through the presenter so the view gets a fresh task list once a
            // download completes.
            if (mPresenter != null) {
                mPresenter.getDownloadingTasks();
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }

        @Override
        public void onStart(Progress progress) {
        }
    }
}
