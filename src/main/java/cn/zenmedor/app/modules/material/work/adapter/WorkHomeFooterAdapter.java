/*
 * Binds each Work of a home-page banner to an image cell. It requests a thumbnail URL sized to one
 * third of the display width and loads it with GlideApp.
 */
package cn.zenmedor.app.modules.material.work.adapter;

import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页作品 数据列表
 */
public class WorkHomeFooterAdapter extends BaseRxFooterAdapter<Work, BaseViewHolder> {
    public WorkHomeFooterAdapter(List<Work> data) {
        super(R.layout.item_material_image_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Work item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Without a thumbnail attachment the URL is an empty string, and GlideApp is still asked
        // to load it into the cell.
        String url = item.thumbAttachment != null ?
                ImageUrlUtils.getPolicyImageUrlWithWidth(item.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 3) : "";
        GlideApp.with(ivImage)
                .load(url)
                .into(ivImage);
    }

    @Override
    public int initDefaultCount() {
        // Default count of 6, against 8 in WorkFlexBoxFooterAdapter.
        return 6;
    }
}
