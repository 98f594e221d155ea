/*
 * Renders the release attachment list, with image and video entries each bound to its own
 * registered layout. convert binds every row the same way. It shows the delete button only while
 * the release flag is set and shows the progress bar only while the entry's uploadState is 1. It
 * then loads a rounded thumbnail from a local file: the picked path for images and the generated
 * cover for videos. setRelease changes the flag and redraws all rows.
 */
package cn.zenmedor.app.modules.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.release.entity.ReleaseEntity;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;
import cn.zenmedor.app.modules.release.entity.ReleaseViewType;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class ReleaseContentAdapter extends BaseMultiItemQuickAdapter<ReleaseEntity, BaseViewHolder> {

  /**
   * Read by convert for every row to decide whether the delete button shows, so changes must go
   * through setRelease to take effect.
   */
  boolean release;

  public ReleaseContentAdapter(Context mContext, boolean release, List<ReleaseEntity> data) {
    super(data);
    this.mContext = mContext;
    addItemType(ReleaseViewType.IMAGE, R.layout.item_release_image);
    addItemType(ReleaseViewType.VIDEO, R.layout.item_release_video);
    this.release = release;
  }

  public void setRelease(boolean release) {
    this.release = release;
    // Redraws every row so each delete button follows the new flag.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, ReleaseEntity item) {
    // Registers the delete button as a child click, so delete taps reach the child-click listener
    // set on the adapter rather than the row click.
    helper.addOnClickListener(R.id.ib_delete);
    helper.setVisible(R.id.ib_delete, release);
    switch (item.getItemType()) {
      case ReleaseViewType.IMAGE:
        ImageView imageView = helper.getView(R.id.iv_image);
        ReleaseImage imageEntity = (ReleaseImage) item;
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        // uploadState 1 means uploading; 0, 2 and -1 all hide the bar, while progress is still
        // written below.
        progressBar.setVisibility(imageEntity.uploadState == 1 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(imageEntity.progress);
        GlideAppUtils.displayFileCornersThumbImageView(imageView, new File(imageEntity.nativePath), 0.2f);
        break;
      case ReleaseViewType.VIDEO:
        ImageView videoView = helper.getView(R.id.iv_image);
        ReleaseVideo videoEntity = (ReleaseVideo) item;
        ProgressBar videoProgressBar = helper.getView(R.id.progressBar);
        videoProgressBar.setVisibility(videoEntity.uploadState == 1 ? View.VISIBLE : View.GONE);
        videoProgressBar.setProgress(videoEntity.progress);
        // Video rows show coverPath, the frame saved when the video was picked, so it must be set
        // before the row is bound.
        GlideAppUtils.displayFileCornersThumbImageView(videoView, new File(videoEntity.coverPath), 0.1f);
        break;
    }
  }
}
