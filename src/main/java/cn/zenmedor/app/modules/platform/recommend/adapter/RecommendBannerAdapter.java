/*
 * Pager adapter for the recommendation banner that makes the list look endless: it reports a huge
 * page count and maps each pager position back onto the banner list with a modulo. Each page is a
 * freshly inflated image view loaded with Glide at screen width, and a tap goes to the listener
 * set through setItemClickListener along with the mapped index.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.recommend.entity.RecommendBanner;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * banner ViewPager Adapter
 */

public class RecommendBannerAdapter extends PagerAdapter {

    private List<RecommendBanner> data;
    private Context context;
    private OnBannerItemClickListener itemClickListener;
    private int imageViewWidth;

    public RecommendBannerAdapter(Context context, List<RecommendBanner> data) {
        this.context = context;
        this.data = data;
        this.imageViewWidth = DensityUtil.getDisplayWidthPixels();
    }

    public void setNewData(ViewPager mViewPager, List<RecommendBanner> data) {
        try {
            // Reflection sets ViewPager's private mFirstLayout flag to true before the data
            // changes, so the pager treats its next layout as a first layout; if the field can't
            // be reached, the stack trace is printed and the data is still replaced.
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(mViewPager, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With null or empty data the count is 0, so no page is created and the modulo in
        // instantiateItem never divides by zero.
        return data != null && data.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public List<RecommendBanner> getData() {
        return data;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View inflate = View.inflate(context, R.layout.item_recommend_banner_image, null);
        // For example, with 3 banners, position 7 maps to index 1.
        final int positionIndex = position % data.size();
        final RecommendBanner banner = data.get(positionIndex);
        inflate.setOnClickListener(v -> {
            // The listener is read when the tap happens, so a listener set after the pages exist
            // still gets the clicks.
            if (itemClickListener != null) {
                itemClickListener.onBannerItemClick(banner, v, positionIndex);
            }
        });
        ImageView iv = (ImageView) inflate.findViewById(R.id.iv_image);
        String imageUrl = "";
        if (banner.attachment != null) {
            imageUrl = ImageUrlUtils.getImageUrlWithWidth(banner.attachment.fileRemotePath, imageViewWidth);
        }
        GlideApp.with(iv).load(imageUrl).apply(RequestOptionsFactory.radiusRectangleOptions(8)).into(iv);
        container.addView(inflate);
        return inflate;
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(RecommendBanner banner, View view, int position);
    }

    public void setItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop every page and build it again from the new
        // data.
        return POSITION_NONE;
    }

}
