/*
 * Binds each ColumnStudio to the compact item_column_studio_autory_simple row, the layout
 * AuthorSimpleItemAdapter also uses. trueName fills tv_name, and a round avatar comes from headPic
 * requested at width 60.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnStudio;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudioSimpleItemAdapter extends BaseAppQuickAdapter<ColumnStudio, BaseViewHolder> {

  public StudioSimpleItemAdapter(@Nullable List<ColumnStudio> data) {
    super(R.layout.item_column_studio_autory_simple, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnStudio item) {
    helper.setText(R.id.tv_name, item.trueName);

    ImageView ivHead = helper.getView(R.id.iv_head);
    // Unlike StudioItemAdapter, this row draws the studio's headPic and ignores the thumbnail
    // attachment.
    String url = ImageUrlUtils.getImageUrlWithWidth(item.headPic, 60);
    GlideApp.with(ivHead).load(url).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
  }
}
