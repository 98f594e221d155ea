/*
 * Binds Work items into fixed-width image cells for a list that supports a footer. Each cell is
 * one third of the display width minus 2dp, and its height follows the thumbnail's aspect ratio.
 * The image is loaded through Glide from a URL sized to that width.
 */
package cn.zenmedor.app.modules.material.work.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.ImageViewUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkFlexBoxFooterAdapter extends BaseRxFooterAdapter<Work, BaseViewHolder> {
    private int imageViewWidth;

    public WorkFlexBoxFooterAdapter(@Nullable List<Work> data) {
        super(R.layout.item_entity_image_staggered, data);
        // Computed once per adapter. For example, on a 1080px display where dip2px(2) gives 6px,
        // the width is 1080/3 − 6 = 354px.
        imageViewWidth = (int) (DensityUtil.getDisplayWidthPixels() / 3 - DensityUtil.dip2px(2));
    }

    @Override
    protected void convert(BaseViewHolder helper, Work item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        String imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(item.getImageUrl(), imageViewWidth);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = imageViewWidth;
        // The height is derived by ImageViewUtils from the thumbnail's stored size; Work reports 0
        // for both dimensions when it has no thumbnail attachment.
        layoutParams.height = ImageViewUtils.getImageViewHeightByWidth(imageViewWidth, item.getImageWidth(), item.getImageHeight());
        ivImage.setLayoutParams(layoutParams);
        Glide.with(ivImage).load(imageUrl).apply(RequestOptionsFactory.staggeredImageOptions()).into(ivImage);
    }


    @Override
    public int initDefaultCount() {
        // Default count of 8, against 6 in WorkHomeFooterAdapter.
        return 8;
    }
}
