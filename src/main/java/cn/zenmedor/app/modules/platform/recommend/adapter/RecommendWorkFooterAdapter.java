/*
 * Binds Work items into image tiles for the recommend feed, on top of a footer adapter base that
 * reports a default count of 6. Each bind resets the tile margins and loads the work's thumbnail
 * through Glide at a reduced width.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendWorkFooterAdapter extends BaseRxFooterAdapter<Work, BaseViewHolder> {

    public RecommendWorkFooterAdapter(List<Work> data) {
        super(R.layout.item_material_image_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Work item) {
        int adapterPosition = getData().indexOf(item);

        // Margins are reapplied on each bind because recycled item views keep the layout params
        // from their previous item.
        View container = helper.getView(R.id.container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        int leftRightMargin = (int) DensityUtil.dip2px(1.0F);
        int topBottomMargin = (int) DensityUtil.dip2px(2.0F);
        layoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, leftRightMargin);

        ImageView ivImage = helper.getView(R.id.iv_image);
        // Only the thumbnail is used, with an empty string when it is missing. The requested width
        // is a third of the display, so a 1080px-wide screen asks for 360px.
        String url = item.thumbAttachment != null ? ImageUrlUtils.getPolicyImageUrlWithWidth(item.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels()/3) : "";
        GlideApp.with(ivImage).load(url).into(ivImage);
    }

    @Override
    public int initDefaultCount() {
        return 6;
    }
}
