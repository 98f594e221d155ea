/*
 * Shows a list of images as full-screen, zoomable pages in a ViewPager, one page per item. Each
 * page is inflated on demand in instantiateItem, and its URL is rewritten for the screen width
 * when the item asks for cropping. The page is then loaded with Glide and removed again in
 * destroyItem. Because getItemPosition always returns POSITION_NONE, setData and addData make the
 * pager rebuild every page. An optional click listener receives the clicked page's position.
 */
package cn.zenmedor.app.modules.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.zenmedor.app.R;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.listener.AppOnPageItemClickListener;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EntityImagePagerAdapter<T extends EntityImage> extends PagerAdapter {
    private Context context;
    private List<T> data;
    private AppOnPageItemClickListener pageItemClickListener;

    public EntityImagePagerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Before replacing the list, it forces the pager's private mFirstLayout flag to true through
     * reflection. Any failure there, such as the field being absent, is only printed, and the data
     * is still swapped and the pager notified.
     */
    public void setData(final ViewPager viewPager, List<T> data) {
        try {
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(viewPager, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null or empty argument is ignored without notifying. Otherwise the items are appended to
     * the current list, which is created first if it is null.
     */
    public void addData(List<T> data) {
        if (data != null && data.size() > 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when there is no list or the position is past the last index. For example, with
     * 3 items, position 3 fails 3 <= 2.
     */
    public T getItem(int position) {
        List<T> data = getData();
        return data != null && position <= data.size() - 1 ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
     * pages, so replaced data is shown instead of stale views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object); //删除页卡
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_entity_image_pager, null);
        // The listener is read at click time, so setting it after pages exist still works. The
        // position is the one captured when this page was created.
        view.setOnClickListener(v -> {
            if (pageItemClickListener != null) {
                pageItemClickListener.onPageItemClick(v, position);
            }
        });
        T item = getData().get(position);
        PhotoView imageView = view.findViewById(R.id.iv_image);
        String imageUrl = item.getImageUrl();
        // Only items that ask for cropping get a resized URL, sized to the display width in
        // pixels. Policy images use a separate URL builder.
        if (item.ossCrop()) {
            if (item.policyImage()) {//容器策略图片
                imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(imageUrl, DensityUtil.getDisplayWidthPixels());
            } else {
                imageUrl = ImageUrlUtils.getImageUrlWithWidth(imageUrl, DensityUtil.getDisplayWidthPixels());
            }
        }

        GlideApp.with(imageView).load(imageUrl)
                .placeholder(R.color.transparent)
                .into(imageView);
        container.addView(view);
        return view;
    }

    public void setOnPageItemClickListener(AppOnPageItemClickListener pageItemClickListener) {
        this.pageItemClickListener = pageItemClickListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
