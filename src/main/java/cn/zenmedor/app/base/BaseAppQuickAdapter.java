package cn.zenmedor.app.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter of the app's screens, with what cursor paging needs.
 */
public abstract class BaseAppQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAppQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * The last loaded item (the cursor of the next page), or null when the list is empty.
     */
    public T getLastItem() {
        List<T> data = getData();
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /**
     * A next page can only follow a loaded one.
     */
    public boolean needLoadMore() {
        return !getData().isEmpty();
    }
}
