/*
 * Reads the chosen tag list once, when the activity object is created, and passes that same list
 * to the subclass's getListData for both pull-to-refresh (isLoadMore false) and paging (isLoadMore
 * true). Subclasses therefore only supply the request for one page.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.filtrate.holder.TagDataHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A picture grid of the tags chosen in FiltrateTagActivity (TagDataHolder).
 */
public abstract class PictureFiltrateGridActivity<P extends BasePresenter, T extends EntityImage> extends PictureGridActivity<P, T> {

    /**
     * Read at construction, so tags saved to the holder after this instance exists are not seen
     * until a new instance is created.
     */
    List<Tag> tagList = TagDataHolder.getInstance().getTagList();

    protected abstract void getListData(List<Tag> tagList, boolean isLoadMore);

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getListData(tagList, false);
    }

    @Override
    public void onLoadMoreRequested() {
        getListData(tagList, true);
    }
}
