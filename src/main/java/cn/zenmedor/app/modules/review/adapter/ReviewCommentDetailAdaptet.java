/*
 * Feeds a list of CommentDetail entries to a list view using one row layout,
 * item_reviewcommentdetail, which is given to BaseAppQuickAdapter along with the data.
 */
package cn.zenmedor.app.modules.review.adapter;

import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.comment.entity.CommentDetail;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReviewCommentDetailAdaptet extends BaseAppQuickAdapter<CommentDetail, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows, and it goes to the base adapter as is.
     */
    public ReviewCommentDetailAdaptet(@Nullable List<CommentDetail> data) {
        super(R.layout.item_reviewcommentdetail, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetail item) {
    }
}
