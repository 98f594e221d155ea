/*
 * Binds full-width cards for single works. Each card has a rounded image whose height is derived
 * from the work's own size, praise and share counts with tap targets, a more button, and a
 * serial-number line. The like, share and more taps go through the adapter's child-click listener
 * to the owning screen. The image is fetched at full display width but laid out at the display
 * width minus 30dp.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.ImageViewUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitAuthorWorkAdapter extends BaseAppQuickAdapter<SolicitWork, BaseViewHolder> {

    /**
     * One rounded-corner options object is built per adapter and reused for every row instead of
     * being rebuilt on each bind.
     */
    private RequestOptions requestOptions = RequestOptionsFactory.radiusRectangleOptions(6);
    /**
     * Computed once when the adapter is created. It is the screen width minus 15dp on each side.
     * For example, 1080px at density 3 gives 1080 - 90 = 990px.
     */
    private int imageViewWidth = (int) (DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(30));

    public SolicitAuthorWorkAdapter(@Nullable List<SolicitWork> data) {
        super(R.layout.item_solicit_author_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SolicitWork item) {
        ImageView ivImage = helper.getView(R.id.iv_image);

        String imageUrl = ImageUrlUtils.getImageUrlWithWidth(item.product_url,
                DensityUtil.getDisplayWidthPixels());

        GlideApp.with(ivImage)
                .load(imageUrl)
                .apply(requestOptions)
                .into(ivImage);

        ViewGroup.LayoutParams lpImage =  ivImage.getLayoutParams();
        // The height is set before the image arrives, so the row keeps its final size while
        // loading. It is derived from the fixed view width and the work's stored width and heigh.
        lpImage.height = ImageViewUtils.getImageViewHeightByWidth(imageViewWidth, item.width, item.heigh);
        ivImage.setLayoutParams(lpImage);

        TextView tvLikeNumber = helper.getView(R.id.tv_like_number);
        tvLikeNumber.setText(String.valueOf(item.praise_no));
        helper.addOnClickListener(R.id.tv_like_number);
        // Only is_priase equal to 1 shows the orange icon. Any other value shows gray.
        int likeImageId = item.is_priase == 1 ? R.drawable.icon_like_orange : R.drawable.icon_like_gray;
        Drawable likeDrawable = App.getInstance().getResources().getDrawable(likeImageId);
        tvLikeNumber.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);

        helper.setText(R.id.tv_share_number, String.valueOf(item.share_no));
        helper.addOnClickListener(R.id.tv_share_number);

        helper.addOnClickListener(R.id.tv_more);

        // The serial number follows the label, so serial_no "A12" is shown as the label followed
        // by "A12".
        helper.setText(R.id.tv_serial_number, String.format("%s%s", "编号: ", item.serial_no));
    }
}
