/*
 * Binds each ColumnAuthor to the item_column_author card: a cover requested through the policy URL
 * helper at half the screen width, a round avatar requested at width 60, and trueName in tv_name.
 * It extends BaseRxFooterAdapter rather than the plain quick adapter, which is what lets
 * AuthorRootAdapter give it a look-more callback and feed it through setExternalNewData.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthorFooterAdapter extends BaseRxFooterAdapter<ColumnAuthor, BaseViewHolder> {

  public AuthorFooterAdapter(@Nullable List<ColumnAuthor> data) {
    super(R.layout.item_column_author, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnAuthor item) {
    ImageView imageView = helper.getView(R.id.iv_image);
    // Half the display width sizes the requested cover, e.g. 540 on a 1080-pixel-wide screen.
    String url = ImageUrlUtils.getPolicyImageUrlWithWidth(item.getImageUrl(), DensityUtil.getDisplayWidthPixels() / 2);
    GlideApp.with(imageView).load(url).apply(RequestOptionsFactory.radiusRectangleOptions_4_3()).into(imageView);

    ImageView ivHead = helper.getView(R.id.iv_head);
    String avatarUrl = ImageUrlUtils.getImageUrlWithWidth(item.headPic, 60);
    GlideApp.with(ivHead).load(avatarUrl).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);

    helper.setText(R.id.tv_name, item.trueName);
  }

  /**
   * Fixed count of 6 handed to the footer base class, which decides how it is used.
   */
  @Override public int initDefaultCount() {
    return 6;
  }
}
