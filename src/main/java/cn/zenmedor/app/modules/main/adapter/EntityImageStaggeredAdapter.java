/*
 * Binds images into a staggered grid where every cell has the same fixed width and a height that
 * follows each image's own dimensions. For each row, convert sizes the ImageView first, then
 * requests a URL cropped to that width when the item allows it. It then loads the result with
 * Glide using the shared staggered options.
 */
package cn.zenmedor.app.modules.main.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.ImageViewUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EntityImageStaggeredAdapter<T extends EntityImage> extends BaseAppQuickAdapter<T, BaseViewHolder> {

    /**
     * Target width in pixels for every cell, used both for layout and for the crop width in the
     * URL.
     */
    private int imageViewWidth;

    public EntityImageStaggeredAdapter(int imageViewWidth, @Nullable List<T> data) {
        super(R.layout.item_entity_image_staggered, data);
        this.imageViewWidth = imageViewWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // The layout params are reset on every bind because holders are recycled. Otherwise a
        // recycled view would keep the previous image's height.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageViewWidth;
        // The height is computed by ImageViewUtils from the fixed width and the item's reported
        // image width and height.
        int height = ImageViewUtils.getImageViewHeightByWidth(imageViewWidth, item.getImageWidth(), item.getImageHeight());
        params.height = height;
        imageView.setLayoutParams(params);
        String imageUrl = item.getImageUrl();
        if (item.ossCrop()) {
            if (item.policyImage()) {//容器策略图片
                imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(imageUrl, imageViewWidth);
            } else {
                imageUrl = ImageUrlUtils.getImageUrlWithWidth(imageUrl, imageViewWidth);
            }
        }
        GlideApp.with(imageView).load(imageUrl).apply(RequestOptionsFactory.staggeredImageOptions()).into(imageView);
    }
}
