/*
 * Binds a recommendation function entry: its name, and an icon image requested at 40dp width and
 * shown with Glide's round head options.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendFunction;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendFunctionsAdapter extends BaseAppQuickAdapter<RecommendFunction, BaseViewHolder> {

    public RecommendFunctionsAdapter(@Nullable List<RecommendFunction> data) {
        super(R.layout.item_recommend_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFunction item) {
        helper.setText(R.id.tv_name, item.name);
        ImageView iv = (ImageView) helper.getView(R.id.iv_image);
        // The 40dp size is turned into pixels before the image address is built, so the requested
        // width is in device pixels on any screen density.
        GlideApp.with(iv).load(ImageUrlUtils.getImageUrlWithWidth(item.icon, (int) DensityUtil.dip2px(40))).apply(RequestOptionsFactory.roundHeadOptions()).into(iv);
    }
}
