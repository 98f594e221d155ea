/*
 * Binds cards in a two-column grid. Each card has a work image, a clickable author avatar and
 * name, praise and share counts, and a more button. Horizontal margins alternate with the index's
 * parity, so the left column gets 10dp outside and 5dp inside and the right column gets the mirror
 * image, which gives 10dp gaps everywhere. Every card gets 10dp of top margin. Taps on the avatar,
 * like, share and more views go through the adapter's child-click listener.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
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

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitWorkAdapter extends BaseAppQuickAdapter<SolicitWork, BaseViewHolder> {

    public SolicitWorkAdapter(@Nullable List<SolicitWork> data) {
        super(R.layout.item_solicit_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SolicitWork item) {
        int position = getData().indexOf(item);
        View container = helper.getView(R.id.container);
        // The cast requires the container to be the item root inside a GridLayoutManager. Margins
        // are reset on each bind because views are recycled.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) container.getLayoutParams();
        // Odd indices take this branch. For example, index 1 gives (1 + 1) % 2 == 0 and gets 5dp
        // left and 10dp right, while index 0 gets 10dp left and 5dp right.
        if ((position + 1) % 2 == 0) {
            lp.setMargins((int) DensityUtil.dip2px(5), (int) DensityUtil.dip2px(10), (int) DensityUtil.dip2px(10), 0);
        } else {
            lp.setMargins((int) DensityUtil.dip2px(10), (int) DensityUtil.dip2px(10), (int) DensityUtil.dip2px(5), 0);
        }

        ImageView ivImage = helper.getView(R.id.iv_image);

        // Each column is about half the screen, so the image is requested at half the display
        // width.
        String imageUrl = ImageUrlUtils.getImageUrlWithWidth(item.product_url,
                DensityUtil.getDisplayWidthPixels() / 2);

        GlideApp.with(ivImage)
                .load(imageUrl)
                .into(ivImage);

        ImageView ivHead = helper.getView(R.id.iv_head);
        // A tap on the avatar is reported separately from a tap on the card, through the
        // child-click listener.
        helper.addOnClickListener(R.id.iv_head);
        GlideApp.with(ivHead)
                .load(ImageUrlUtils.getImageUrlWithWidth(item.head_portrait, (int) DensityUtil.dip2px(32)))
                .apply(RequestOptionsFactory.roundHeadOptions())
                .into(ivHead);

        helper.setText(R.id.tv_name, item.true_name);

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
    }
}
