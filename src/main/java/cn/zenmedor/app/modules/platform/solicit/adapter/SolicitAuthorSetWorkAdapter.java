/*
 * Shows a set's works as a horizontal strip of rounded thumbnails. The strip is used inside both
 * the author-set rows and the personal-set rows. Margins depend on the item's index: the first
 * thumbnail is inset 15dp on the left, and later ones get 10dp of spacing. The last thumbnail also
 * gets 15dp on the right, so the strip has matching padding at both ends.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitAuthorSetWorkAdapter extends BaseAppQuickAdapter<SolicitWork, BaseViewHolder> {

    public SolicitAuthorSetWorkAdapter(@Nullable List<SolicitWork> data) {
        super(R.layout.item_solicit_author_set_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SolicitWork item) {
        // The index comes from the data list by equals, so equal works share the first match's
        // index.
        int position = getData().indexOf(item);
        View container = helper.getView(R.id.container);
        // The cast needs the container to be the item's root view, because only the root carries
        // RecyclerView layout params. Margins are reset on every bind because recycled views keep
        // whatever margins they had before.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) container.getLayoutParams();
        // With a single work, index 0 takes this branch, so that item gets no 15dp right margin.
        if (position == 0) {
            lp.setMargins((int) DensityUtil.dip2px(15), (int) DensityUtil.dip2px(0), (int) DensityUtil.dip2px(0), 0);
        } else if (position == getData().size() - 1) {
            lp.setMargins((int) DensityUtil.dip2px(10), (int) DensityUtil.dip2px(0), (int) DensityUtil.dip2px(15), 0);
        } else {
            lp.setMargins((int) DensityUtil.dip2px(10), (int) DensityUtil.dip2px(0), (int) DensityUtil.dip2px(0), 0);
        }

        ImageView ivImage = helper.getView(R.id.iv_image);

        // The image is requested at half the display width. For example, a 1080px-wide screen asks
        // for a 540px-wide image.
        String imageUrl = ImageUrlUtils.getImageUrlWithWidth(item.product_url,
                DensityUtil.getDisplayWidthPixels() / 2);

        GlideApp.with(ivImage)
                .load(imageUrl)
                .apply(RequestOptionsFactory.radiusRectangleOptions(4))
                .into(ivImage);
    }
}
