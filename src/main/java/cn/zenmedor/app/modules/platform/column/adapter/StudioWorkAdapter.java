/*
 * Shows a studio's works as image cells with the author's name and avatar. The constructor
 * computes one column width once. Each convert call fixes the image view to that width and a
 * height derived from it and the work's image dimensions, picks a width-cropped URL variant when
 * the work allows it, and loads it with staggeredImageOptions.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.main.entity.Author;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.ImageViewUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 工作室作品
 */
public class StudioWorkAdapter extends BaseAppQuickAdapter<Work, BaseViewHolder> {

  private int imageViewWidth;

  public StudioWorkAdapter(@Nullable List<Work> data) {
    super(R.layout.item_column_studio_work, data);
    // Screen width minus 60 pixels, split in two: a 1080-pixel display gives (1080 - 60) / 2 =
    // 510.
    this.imageViewWidth = (DensityUtil.getDisplayWidthPixels() - 60) / 2;
  }

  @Override protected void convert(BaseViewHolder helper, Work item) {
    Author author = item.author;
    helper.setText(R.id.tv_name, author == null ? "" : item.author.trueName);
    final ImageView imageView = helper.getView(R.id.iv_image);

    // 动态计算高度
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    // Width and height are reset on every bind, so a recycled view never keeps a previous work's
    // height.
    params.width = imageViewWidth;
    params.height = ImageViewUtils.getImageViewHeightByWidth(params.width, item.getImageWidth(), item.getImageHeight());
    imageView.setLayoutParams(params);
    // 裁剪
    String url = item.getImageUrl();
    // The URL is rewritten only when ossCrop() is true, with policyImage() choosing the policy
    // helper; otherwise the original URL loads unchanged.
    if (item.ossCrop()) {
      if (item.policyImage()) {
        url = ImageUrlUtils.getPolicyImageUrlWithWidth(url, imageViewWidth);
      } else {
        url = ImageUrlUtils.getImageUrlWithWidth(url, imageViewWidth);
      }
    }
    GlideApp.with(imageView).load(url).apply(RequestOptionsFactory.staggeredImageOptions()).into(imageView);

    String avatarUrl = ImageUrlUtils.getImageUrlWithWidth(item.author != null ? item.author.headPic : "", 60);
    final ImageView ivHead = helper.getView(R.id.iv_head);
    GlideApp.with(ivHead).load(avatarUrl).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
  }
}
