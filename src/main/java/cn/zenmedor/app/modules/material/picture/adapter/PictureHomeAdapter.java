/*
 * Renders the picture home page as a list of sections, each with a title and a nested three-column
 * grid of pictures served by a PictureHomeFooterAdapter. Tapping a picture without a zip URL saves
 * the section's pictures to PictureDataHolder and opens PicturePagerActivity at that position.
 * Tapping one with a zip URL needs a logged-in member whose levelId is at least 2 before
 * Picture3DPreviewActivity opens. The grid's look-more action opens a full list chosen by the
 * section code.
 */
package cn.zenmedor.app.modules.material.picture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DListActivity;
import cn.zenmedor.app.modules.material.picture.activity.Picture3DPreviewActivity;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.entity.PictureHome;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PictureHomeAdapter extends BaseAppQuickAdapter<PictureHome.ContentBanner, BaseViewHolder> {

  /**
   * One decoration instance is shared by every nested grid: 3 columns with 1dp spacing.
   */
  private RecyclerView.ItemDecoration itemDecoration;

  public PictureHomeAdapter(Context context, @Nullable List<PictureHome.ContentBanner> contentBanners) {
    super(R.layout.item_picture_home, contentBanners);
    mContext = context;
    itemDecoration = new GridSpaceItemDecoration(3, (int) DensityUtil.dip2px(1), false);
  }

  @Override
  protected void convert(BaseViewHolder helper, PictureHome.ContentBanner item) {
    helper.setText(R.id.tv_name, item.title);
    RecyclerView recyclerView = helper.getView(R.id.recycler_view);
    // Removing before adding stops a recycled RecyclerView from collecting the same decoration on
    // each rebind, which would add the spacing again every time.
    recyclerView.removeItemDecoration(itemDecoration);
    recyclerView.addItemDecoration(itemDecoration);
    // A new layout manager and adapter are created on every bind, so each recycled row rebuilds
    // its grid rather than reusing the old one.
    recyclerView.setLayoutManager(new GridLayoutManager(getRecyclerView().getContext(), 3, GridLayoutManager.VERTICAL, false));
    PictureHomeFooterAdapter footerAdapter = new PictureHomeFooterAdapter(null);
    footerAdapter.setExternalNewData(item.list);
    recyclerView.setAdapter(footerAdapter);

    footerAdapter.setOnItemClickListener((adapter, view, position) -> {
      Picture listBean = footerAdapter.getItem(position);
      // Taps at positions with no picture are ignored.
      if (listBean == null) return;
      if (TextUtils.isEmpty(listBean.zipUrl)) {
        // Only the index travels in the intent; the pager gets the whole section list through the
        // shared holder, so it must be saved before the activity starts.
        PictureDataHolder.getInstance().savePictureList(footerAdapter.getData());
        mContext.startActivity(new Intent(mContext, PicturePagerActivity.class).putExtra("position", position));
      } else {
        Member loginMember = MemberDaoHelper.queryLoginMember();
        // Without a logged-in member the user is sent to login and the tapped item is not opened
        // by this code.
        if (loginMember == null) {
          mContext.startActivity(new Intent(mContext, LoginActivity.class));
          return;
        }

        // A member with levelId below 2, for example 1, gets an indefinite snackbar whose action
        // opens VipPayActivity; levelId 2 or higher goes straight to the 3D preview.
        if (loginMember.levelId < 2) {
          Snackbar.make(view, mContext.getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                  .setAction(mContext.getString(R.string.buy_now), v -> mContext
                          .startActivity(new Intent(mContext, VipPayActivity.class)))
                  .setActionTextColor(ContextCompat.getColor(mContext, R.color.colorOrangeFB6F00)).show();
        } else {
          mContext.startActivity(new Intent(mContext, Picture3DPreviewActivity.class).putExtra("id", listBean.id)
                  .putExtra("zipUrl", listBean.zipUrl));
        }
      }
    });

    footerAdapter.setOnLookMoreClickListener(() -> {
      // "picture01" opens PictureListActivity, "picture02" opens Picture3DListActivity, and any
      // other code does nothing.
      switch (item.code) {
        case "picture01":
          mContext.startActivity(new Intent(mContext, PictureListActivity.class));
          break;
        case "picture02":
          mContext.startActivity(new Intent(mContext, Picture3DListActivity.class));
          break;
        default:
          break;
      }
    });
  }

}
