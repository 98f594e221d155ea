/*
 * Grid adapter for the pictures of one home section, loading each thumbnail sized to a third of
 * the screen width. It prefers the thumbnail attachment, falls back to the full attachment, and
 * loads an empty string when neither exists.
 */
package cn.zenmedor.app.modules.material.picture.adapter;

import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PictureHomeFooterAdapter extends BaseRxFooterAdapter<Picture, BaseViewHolder> {


  public PictureHomeFooterAdapter(List<Picture> data) {
    super(R.layout.item_material_image_home, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Picture bean) {
    ImageView imageView = helper.getView(R.id.iv_image);
    String imageUrl;
    if (bean.thumbAttachment != null) {
      // Width matches one cell of the three-column grid; a 1080 px wide display asks for 360 px.
      imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(bean.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 3);
    } else if (bean.attachment != null) {
      imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(bean.attachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 3);
    } else {
      imageUrl = "";
    }
    GlideApp.with(imageView)
            .load(imageUrl)
            .into(imageView);
  }

  @Override
  public int initDefaultCount() {
    // Six items fill two full rows of the three-column grid.
    return 6;
  }
}
