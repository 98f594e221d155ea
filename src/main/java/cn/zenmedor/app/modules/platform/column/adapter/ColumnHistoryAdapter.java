/*
 * Shows ColumnHistory entries in the shared item_column_studio_autory_simple row, with the
 * member's name, the member's round avatar and createTime formatted by DateUtil. A null member
 * falls back to an empty name and an empty avatar path instead of being dereferenced.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.column.entity.ColumnHistory;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ColumnHistoryAdapter extends BaseAppQuickAdapter<ColumnHistory, BaseViewHolder> {

  public ColumnHistoryAdapter(@Nullable List<ColumnHistory> data) {
    super(R.layout.item_column_studio_autory_simple, data);
  }

  @Override protected void convert(BaseViewHolder helper, ColumnHistory item) {
    TextView tvDate = helper.getView(R.id.tv_date);
    // The simple author and studio adapters share this layout and never touch tv_date. Forcing it
    // visible here makes every history row show its date, whatever the view's starting visibility.
    if (tvDate.getVisibility() == View.GONE) tvDate.setVisibility(View.VISIBLE);
    helper.setText(R.id.tv_name, item.member == null ? "" : item.member.trueName).setText(R.id.tv_date, DateUtil.formatDateYMDHM_ms(item.createTime));
    ImageView ivHead = helper.getView(R.id.iv_head);
    String avatarUrl = ImageUrlUtils.getImageUrlWithWidth(item.member != null ? item.member.headPic : "", 60);
    GlideApp.with(ivHead).load(avatarUrl).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
  }
}
