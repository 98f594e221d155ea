/*
 * Binds the editable grid of works: each cell shows a rounded 16:9 image and a delete button. A
 * tap on the delete button goes to the adapter's child-click listener.
 */
package cn.zenmedor.app.modules.platform.solicit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SolicitEditAdapter extends BaseAppQuickAdapter<SolicitWork, BaseViewHolder> {

    public SolicitEditAdapter(@Nullable List<SolicitWork> data) {
        super(R.layout.item_solicit_work_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SolicitWork item) {
        helper.addOnClickListener(R.id.ib_delete);

        ImageView ivImage = helper.getView(R.id.iv_image);
        // The image comes from item.getImageUrl() rather than product_url. override(960, 540)
        // fixes the decoded size at a 16:9 ratio that matches the rounded 16:9 options.
        GlideApp.with(ivImage)
                .load(item.getImageUrl())
                .apply(RequestOptionsFactory.radiusRectangleOptions_16_9(4))
                .override(960, 540)
                .into(ivImage);
    }
}
