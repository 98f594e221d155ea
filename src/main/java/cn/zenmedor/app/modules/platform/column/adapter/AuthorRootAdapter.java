/*
 * Renders AuthorRoot groups, each row holding a title and a nested two-column grid of that group's
 * members. For every bound row, convert builds a fresh AuthorFooterAdapter, binds it to the row's
 * inner RecyclerView and feeds it item.members. A member tap opens AuthorHomePageActivity with the
 * author id, and the look-more callback opens AuthorTypeListActivity with the group's id and name.
 * The Context given to the constructor starts both activities.
 */
package cn.zenmedor.app.modules.platform.column.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.column.activity.AuthorHomePageActivity;
import cn.zenmedor.app.modules.platform.column.activity.AuthorTypeListActivity;
import cn.zenmedor.app.modules.platform.column.entity.AuthorRoot;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthorRootAdapter extends BaseAppQuickAdapter<AuthorRoot, BaseViewHolder> {

  /**
   * One decoration instance, 15dp gaps over 2 columns, is shared by every inner grid this adapter
   * binds.
   */
  RecyclerView.ItemDecoration itemDecoration = new GridSpaceItemDecoration(2, (int) DensityUtil.dip2px(15), false);

  public AuthorRootAdapter(Context mContext, @Nullable List<AuthorRoot> data) {
    super(R.layout.item_column_author_root, data);
    this.mContext = mContext;
  }

  @Override protected void convert(BaseViewHolder helper, AuthorRoot item) {
    helper.setText(R.id.tv_name, item.name);
    RecyclerView recyclerView = helper.getView(R.id.recycler_view);
    recyclerView.setLayoutManager(new GridLayoutManager(getRecyclerView().getContext(), 2));
    //禁止滑动冲突
    recyclerView.setNestedScrollingEnabled(false);
    // Rows are rebound when recycled, so the decoration is removed before it is added again.
    // Without this, each rebind would stack another copy and widen the gaps.
    recyclerView.removeItemDecoration(itemDecoration);
    recyclerView.addItemDecoration(itemDecoration);

    final AuthorFooterAdapter adapter = new AuthorFooterAdapter(null);
    adapter.bindToRecyclerView(recyclerView);
    adapter.setExternalNewData(item.members);
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      ColumnAuthor author = adapter.getItem(position);
      // Guards against a position with no backing item, so no activity starts with a missing
      // author.
      if (author == null) return;
      mContext.startActivity(new Intent(mContext, AuthorHomePageActivity.class).putExtra("authorId", author.id));
    });
    adapter.setOnLookMoreClickListener(() -> mContext.startActivity(new Intent(mContext, AuthorTypeListActivity.class).putExtra("typeId", item.id).putExtra("typeName", item.name)));
  }
}
