/*
 * Binds each collected course to a list row: the view count and title go into text views, and an
 * image URL sized for the row height is loaded into the image view through Glide with request
 * options shared by every row.
 */
package cn.zenmedor.app.modules.mine.collect.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.material.course.entity.Course;
import cn.zenmedor.app.modules.mine.collect.entity.CollectCourse;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseCollectAdapter extends BaseQuickAdapter<CollectCourse, BaseViewHolder> {

	/**
	 * Built once when the adapter is created and applied to every image load, so all rows use the
	 * same Glide options.
	 */
	private RequestOptions requestOptions = RequestOptionsFactory.radiusSquareOptions(6);

	public CourseCollectAdapter(@Nullable List<CollectCourse> data) {
		super(R.layout.item_course_home, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CollectCourse collectCourse) {
		Course course = collectCourse.post;
		// The count comes first and a fixed suffix follows, so a viewNumber of 120 renders as 120
		// followed by that suffix.
		helper.setText(R.id.tv_count, String.format("%s%s", course.viewNumber, " 次浏览"));
		helper.setText(R.id.tv_title, course.title);

		ImageView imageView = helper.getView(R.id.iv_image);

		// Prefer the first attachment, fall back to the thumbnail
		String imageUrl;
		if (null != course.attachments && course.attachments.size() > 0 && !TextUtils.isEmpty(course.attachments.get(0).fileRemotePath)) {
			// The height argument is the result of DensityUtil.dip2px(80) cast to int, which drops
			// any fraction; the thumbnail branch below uses the same height.
			imageUrl = ImageUrlUtils.getImageUrlWithHeight(course.attachments.get(0).fileRemotePath, (int) DensityUtil.dip2px(80));
		} else {
			imageUrl = course.thumbAttachment != null ? ImageUrlUtils.getImageUrlWithHeight(course.thumbAttachment.fileRemotePath, (int) DensityUtil.dip2px(80)) : "";
		}

		GlideApp.with(imageView)
				.load(imageUrl)
				.apply(requestOptions)
				.into(imageView);
	}
}
