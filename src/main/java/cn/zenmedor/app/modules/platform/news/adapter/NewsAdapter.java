package cn.zenmedor.app.modules.platform.news.adapter;

import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.news.entity.News;
import cn.zenmedor.app.modules.platform.recommend.adapter.RecommendNewsFooterAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The whole news list, one item_news row per article, bound as in the recommend news section.
 */
public class NewsAdapter extends BaseAppQuickAdapter<News, BaseViewHolder> {

    public NewsAdapter(@Nullable List<News> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        RecommendNewsFooterAdapter.bind(helper, item);
    }
}
