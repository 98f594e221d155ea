/*
 * Binds news rows for the recommendation section and exposes the same binding as a static method
 * for other adapters. Each row shows a hint line, the title, the view count and a thumbnail
 * requested at 100dp width.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.news.entity.News;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendNewsFooterAdapter extends BaseRxFooterAdapter<News, BaseViewHolder> {
    public RecommendNewsFooterAdapter(List<News> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        bind(helper, item);
    }

    /**
     * Binds one news row; NewsAdapter shows its rows the same way.
     */
    public static void bind(BaseViewHolder helper, News item) {
        // For example, a category named "Events" gives "Events • " followed by the formatted date;
        // without a category, the hint is only the date.
        String hint = "";
        if (item.category != null) {
            hint += item.category.catName;
            hint += " • ";
        }
        hint += DateUtil.formatDate(item.createTime);
        helper.setText(R.id.tv_hint, hint);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_count, item.viewNumber + "浏览");

        ImageView iv = (ImageView) helper.getView(R.id.iv_image);
        String imageUrl = "";
        if (item.thumbAttachment != null) {
            imageUrl = ImageUrlUtils.getImageUrlWithWidth(item.thumbAttachment.fileRemotePath, (int) DensityUtil.dip2px(100));
        }
        GlideApp.with(iv).load(imageUrl).apply(RequestOptionsFactory.radiusSquareOptions(6)).into(iv);
    }

    @Override
    public int initDefaultCount() {
        return 4;
    }
}
