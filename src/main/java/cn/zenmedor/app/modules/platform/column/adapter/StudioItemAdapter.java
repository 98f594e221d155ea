/*
 * Binds each ColumnStudio to an item_column_studio card: a cover from the thumbnail attachment at
 * half the screen width, the studio name, its like count and its city name.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudioItemAdapter extends BaseAppQuickAdapter<ColumnStudio, BaseViewHolder> {

  public StudioItemAdapter(@Nullable List<ColumnStudio> data) {
    super(R.layout.item_column_studio, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnStudio item) {
    ImageView imageView = helper.getView(R.id.iv_image);
    // A null thumbAttachment yields an empty URL, so the view still receives a load request
    // instead of being left untouched.
    String url = item.thumbAttachment == null ? "" : ImageUrlUtils.getImageUrlWithWidth(item.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 2);
    GlideApp.with(imageView).load(url).apply(RequestOptionsFactory.radiusRectangleOptions_4_3()).into(imageView);

    // likeNumber goes through String.valueOf so the int is set as text and not taken as a string
    // resource id. A null city shows an empty location.
    helper.setText(R.id.tv_name, item.trueName)
        .setText(R.id.tv_like_number, String.valueOf(item.likeNumber))
        .setText(R.id.tv_location, item.city != null ? item.city.name : "");
  }
}
