/*
 * Binds Picture items into image tiles for the recommend feed, on top of a footer adapter base
 * that reports a default count of 6. Each bind resets the tile's margins and loads a width-limited
 * image with Glide. It uses the thumbnail attachment when there is one and otherwise the full
 * attachment.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendPictureFooterAdapter extends BaseRxFooterAdapter<Picture, BaseViewHolder> {

    public RecommendPictureFooterAdapter(List<Picture> data) {
        super(R.layout.item_material_image_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        int adapterPosition = getData().indexOf(item);

        // Margins are set again on every bind because recycled views keep the layout params from
        // their last item; the dp values are converted to pixels first.
        View container = helper.getView(R.id.container);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        int leftRightMargin = (int) DensityUtil.dip2px(1.0F);
        int topBottomMargin = (int) DensityUtil.dip2px(2.0F);
        layoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, leftRightMargin);

        ImageView ivImage = helper.getView(R.id.iv_image);
        // The thumbnail wins over the full attachment, and an empty string is used when neither
        // exists. The requested width is half the display, so a 1080px-wide screen asks for 540px
        // images.
        String url = item.thumbAttachment != null ? ImageUrlUtils.getPolicyImageUrlWithWidth(item.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels()/2) : item.attachment != null ? ImageUrlUtils.getPolicyImageUrlWithWidth(item.attachment.fileRemotePath,DensityUtil.getDisplayWidthPixels()/2)  : "";
        GlideApp.with(ivImage).load(url).into(ivImage);
    }

    @Override
    public int initDefaultCount() {
        return 6;
    }
}
