/*
 * Binds each MaterialType to an item_material_type cell: its name as text and its icon loaded with
 * Glide. The icon URL asks for the pixel width that 40dp takes on this device, and the image is
 * drawn with the round head options.
 */
package cn.zenmedor.app.modules.material.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One grid cell per type: its round icon above its name.
 */
public class MaterialTypeAdapter extends BaseAppQuickAdapter<MaterialType, BaseViewHolder> {

    public MaterialTypeAdapter(@Nullable List<MaterialType> data) {
        super(R.layout.item_material_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialType item) {
        helper.setText(R.id.tv_name, item.name);
        ImageView iv = helper.getView(R.id.iv_image);
        // Example: on a screen with density 3.0, dip2px(40) is about 120, and the cast to int
        // drops any fraction, so the URL asks for a 120-pixel-wide image. Loading with the view
        // ties the request to that view.
        GlideApp.with(iv).load(ImageUrlUtils.getImageUrlWithWidth(item.icon, (int) DensityUtil.dip2px(40))).apply(RequestOptionsFactory.roundHeadOptions()).into(iv);
    }
}
