/*
 * Binds each ColumnAuthor to the compact item_column_studio_autory_simple row, with trueName in
 * tv_name and a round avatar from headPic requested at width 60. Unlike AuthorItemAdapter, it
 * shows no cover image. StudioSimpleItemAdapter and ColumnHistoryAdapter reuse the same layout.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthorSimpleItemAdapter extends BaseAppQuickAdapter<ColumnAuthor, BaseViewHolder> {

  public AuthorSimpleItemAdapter(@Nullable List<ColumnAuthor> data) {
    super(R.layout.item_column_studio_autory_simple, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnAuthor item) {
    helper.setText(R.id.tv_name, item.trueName);
    ImageView ivHead = helper.getView(R.id.iv_head);
    String avatarUrl = ImageUrlUtils.getImageUrlWithWidth(item.headPic, 60);
    GlideApp.with(ivHead).load(avatarUrl).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
  }
}
