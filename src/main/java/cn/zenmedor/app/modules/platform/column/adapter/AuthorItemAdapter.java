/*
 * Binds ColumnAuthor items exactly as AuthorFooterAdapter does, on the same item_column_author
 * layout. It sits on the plain BaseAppQuickAdapter, so it has no default count and no look-more
 * hook. The cover goes through the policy URL helper at half screen width with
 * radiusRectangleOptions_4_3, and the avatar with roundHeadOptions.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthorItemAdapter extends BaseAppQuickAdapter<ColumnAuthor, BaseViewHolder> {

  public AuthorItemAdapter(@Nullable List<ColumnAuthor> data) {
    super(R.layout.item_column_author, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnAuthor item) {
    ImageView imageView = helper.getView(R.id.iv_image);
    String url = ImageUrlUtils.getPolicyImageUrlWithWidth(item.getImageUrl(), DensityUtil.getDisplayWidthPixels() / 2);
    GlideApp.with(imageView).load(url).apply(RequestOptionsFactory.radiusRectangleOptions_4_3()).into(imageView);

    ImageView ivHead = helper.getView(R.id.iv_head);
    // Width 60 is a fixed pixel request and is not converted for screen density here.
    String avatarUrl = ImageUrlUtils.getImageUrlWithWidth(item.headPic, 60);
    GlideApp.with(ivHead).load(avatarUrl).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);

    helper.setText(R.id.tv_name, item.trueName);
  }
}
