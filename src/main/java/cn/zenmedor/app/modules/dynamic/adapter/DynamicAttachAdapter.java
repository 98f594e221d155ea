/*
 * Binds a post's attachments into a list with a layout per item type: 1 for grid images, 5 for a
 * single image sized from its own dimensions, and 2 for a video shown by a thumbnail. The adapter
 * registers itself as the item click handler. A tap on an image opens the image preview with every
 * image-type attachment and the tapped one's index. A tap on a video opens full-screen playback of
 * its remote path. The score passed in only affects the single-image badge, and the review flag
 * only the preview request.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.dynamic.activity.DynamicImagePreviewActivity;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.mine.video.activity.VideoPlayApplyFullScreenActivity;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicAttachAdapter extends BaseMultiItemQuickAdapter<DynamicAttachmentBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
   private DynamicBean dynamicBean;
  /**
   * Forwarded unchanged to the preview screen as the "is_review" extra; the constructor always
   * overwrites the initial 0.
   */
  private int isReview = 0;
  /**
   * Shown as a badge on single-image items, and only when greater than zero.
   */
  private int score;

  public DynamicAttachAdapter(Context mContext, DynamicBean dynamicBean, List<DynamicAttachmentBean> attachmentBeanList, int score, int isReview) {
    super(attachmentBeanList);
    // mContext is the base adapter's field; onItemClick needs it to start activities and returns
    // early when it is null.
    this.mContext = mContext;
    this.dynamicBean = dynamicBean;
    setOnItemClickListener(this);
    // These numbers must match what each attachment's getItemType returns; convert and onItemClick
    // skip any other type.
    addItemType(1, R.layout.item_dynamic_attach_image);
    addItemType(2, R.layout.item_dynamic_attach_video);
    addItemType(5, R.layout.item_dynamic_attach_single_image);
    this.score = score;
    this.isReview = isReview;
  }

  @Override
  protected void convert(final BaseViewHolder helper, final DynamicAttachmentBean item) {
    switch (item.getItemType()) {
      case 5:
        final ImageView imageView = helper.getView(R.id.iv_image);
        helper.getView(R.id.iv_image);
        TextView tvScore = helper.getView(R.id.tv_score);
        if (score > 0) {
          tvScore.setVisibility(View.VISIBLE);
          tvScore.setText(String.valueOf(score));
        } else {
          tvScore.setVisibility(View.GONE);
        }

        int width;
        // Landscape images get 60% of the screen width and square or portrait ones get 30%. On a
        // 1080-pixel display, a 1600x900 image gets 648 and a 900x1600 one gets 324.
        if (item.imageWidth > item.imageHeight) {
          width = (int) (DensityUtil.getDisplayWidthPixels() * 0.6f);
        } else {
          // 横竖图容器宽度改成适用于竖图
          width = (int) (DensityUtil.getDisplayWidthPixels() * 0.3f);
        }

        int height = ImageUrlUtils.getImageHeightByWidth(width, item.imageWidth, item.imageHeight);
        // With a width of 324, any computed height above 972 is cut to 972.
        int maxHeight = width * 3;
        if (height > maxHeight) {
          height = maxHeight; // 高度最多为宽度的3倍（比例为1:3），解决长图无法显示的问题
        }

        // Size is reset on every bind because a recycled view may still carry the previous item's
        // dimensions.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        // The image is requested at the container width, so the download matches the displayed
        // size.
        String imageUrlWithWidth = ImageUrlUtils.getImageUrlWithWidth(item.fileRemotePath, width);
        GlideAppUtils.displayImageView(imageView, imageUrlWithWidth);
        break;
      case 1:
        ImageView rivImage = helper.getView(R.id.iv_image);
        TextView scoreView = helper.getView(R.id.tv_score);
        // Grid images never show the score badge, even when score is positive.
        scoreView.setVisibility(View.GONE);
        String url = item.fileRemotePath;
        // Grid cells request a 150-pixel-wide version of the image.
        GlideAppUtils.displayImageView(rivImage, ImageUrlUtils.getImageUrlWithWidth(url, 150));
        break;
      case 2:
        String path;
        ImageView videoImage = helper.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(item.fileRemotePath)) {
          // The thumbnail path replaces the last extension with ".png": "clips/a.mp4" becomes
          // "clips/a.png", and a path without a dot just gets ".png" appended. An empty path
          // passes "" to the loader.
          int dot = item.fileRemotePath.lastIndexOf(".");
          path = (dot >= 0 ? item.fileRemotePath.substring(0, dot) : item.fileRemotePath) + ".png";
        } else {
          path = "";
        }
        GlideAppUtils.displayImageView(videoImage, ImageUrlUtils.getImageUrlWithWidth(path, 300));
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Without the post or a context there is nothing to launch, so the tap is ignored.
    if (dynamicBean == null || mContext == null) return;
    DynamicAttachmentBean attachmentBean = getItem(position);
    List<DynamicAttachmentBean> imageAttachments = getData();
    switch (attachmentBean.getItemType()) {
      case 5:
      case 1:
        // Videos are dropped so the preview pages only through images, and the index is recounted
        // inside that list: in [image, video, image], tapping the last item yields position 1.
        List<DynamicAttachmentBean> attachmentList = new ArrayList<>();
        for (DynamicAttachmentBean attachment : imageAttachments) {
          if (attachment.getItemType() == 1 ||
              attachment.getItemType() == 5) {
            attachmentList.add(attachment);
          }
        }
        int index = attachmentList.indexOf(attachmentBean);
        // The preview receives the review flag, the post id, the recounted index and the filtered
        // image list, which travels as a Serializable extra.
        mContext.startActivity(new Intent(mContext, DynamicImagePreviewActivity.class)
            .putExtra("is_review", isReview)
            .putExtra("dynamicId", dynamicBean.id)
            .putExtra("position", index)
            .putExtra("imageAttachments", (Serializable) attachmentList));
        break;
      case 2:
        // Videos open straight from their remote path, not from the ".png" thumbnail path used
        // when binding.
        mContext.startActivity(new Intent(mContext, VideoPlayApplyFullScreenActivity.class)
            .putExtra("videoUrl", attachmentBean.fileRemotePath));
        break;
      default:
        break;
    }
  }

}
