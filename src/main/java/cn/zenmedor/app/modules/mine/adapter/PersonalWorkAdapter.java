/*
 * Grid adapter that shows one picture per work, loaded at half the screen width.
 */
package cn.zenmedor.app.modules.mine.adapter;

import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A member's works, one picture a cell of the two-column grid.
 */
public class PersonalWorkAdapter extends BaseQuickAdapter<DetailsDataBean, BaseViewHolder> {

    public PersonalWorkAdapter(@Nullable List<DetailsDataBean> data) {
        super(R.layout.item_personal_resource, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsDataBean item) {
        // A work without an attachment produces a null URL instead of failing on the field access.
        String url = item.attachment == null ? null : item.attachment.fileRemotePath;
        // The width uses integer division, so a 1081-pixel display asks for 540.
        GlideAppUtils.displayImageView(helper.getView(R.id.iv_image), ImageUrlUtils.getImageUrlWithWidth(url, DensityUtil.getDisplayWidthPixels() / 2));
    }
}
