/*
 * Binds each Course to an item_course_home row: the view count with a suffix, the title, and a
 * thumbnail loaded through Glide. One RequestOptions instance is shared by all rows.
 */
package cn.zenmedor.app.modules.material.course.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseHomeAdapter extends BaseAppQuickAdapter<Course, BaseViewHolder> {

    private RequestOptions requestOptions = RequestOptionsFactory.radiusSquareOptions(6);

    public CourseHomeAdapter(@Nullable List<Course> data) {
        super(R.layout.item_course_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        // For a viewNumber of 12 the text becomes "12 次浏览".
        helper.setText(R.id.tv_count, String.format("%s%s", item.viewNumber, " 次浏览"));
        helper.setText(R.id.tv_title, item.title);
        ImageView imageView = helper.getView(R.id.iv_image);
        // The thumbnail url asks for an image height of 80dp converted to pixels; with no
        // thumbAttachment an empty string is loaded instead.
        String imageUrl = item.thumbAttachment != null ? ImageUrlUtils.getImageUrlWithHeight(item.thumbAttachment.fileRemotePath, (int) DensityUtil.dip2px(80)) : "";
        GlideApp.with(imageView).load(imageUrl).apply(requestOptions).into(imageView);
    }
}
