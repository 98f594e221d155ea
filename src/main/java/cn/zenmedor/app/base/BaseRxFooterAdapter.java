/*
 * setExternalNewData trims the incoming list to initDefaultCount items. The footer is inflated the
 * first time the adapter is attached to a RecyclerView. Its visibility is recomputed on both
 * paths, because data may arrive before or after attachment.
 */
package cn.zenmedor.app.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenmedor.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page section: shows at most initDefaultCount() items, then a "look more" footer that
 * opens the full list through the listener.
 */
public abstract class BaseRxFooterAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private OnLookMoreClickListener onLookMoreClickListener;
    private View footerView;

    public BaseRxFooterAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * How many items the section shows.
     */
    public abstract int initDefaultCount();

    public void setExternalNewData(@Nullable List<T> data) {
        List<T> shown = new ArrayList<>();
        if (data != null) {
            // Copies only the leading items: 3 shown of 10, or both of 2, and a null list gives an
            // empty section; Math.min keeps subList within bounds.
            shown.addAll(data.subList(0, Math.min(initDefaultCount(), data.size())));
        }
        setNewData(shown);
        showFooter();
    }

    public void setOnLookMoreClickListener(OnLookMoreClickListener onLookMoreClickListener) {
        this.onLookMoreClickListener = onLookMoreClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the first attachment inflates and adds the footer, so attaching again does not add
        // a second one.
        if (footerView == null) {
            footerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_look_more_footer, recyclerView, false);
            footerView.setOnClickListener(v -> {
                // The click does nothing until a listener is set.
                if (onLookMoreClickListener != null) {
                    onLookMoreClickListener.onLookMoreClick();
                }
            });
            addFooterView(footerView);
        }
        showFooter();
    }

    /**
     * The footer shows under a non-empty section only.
     */
    private void showFooter() {
        // The footer is null before the first attachment; onAttachedToRecyclerView calls this
        // again at that point.
        if (footerView != null) {
            footerView.setVisibility(getData().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public interface OnLookMoreClickListener {
        void onLookMoreClick();
    }
}
