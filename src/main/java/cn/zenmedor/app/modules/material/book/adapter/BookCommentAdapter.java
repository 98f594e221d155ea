/*
 * Binds one book comment into item_book_comment for a list row: the commenter's avatar and name,
 * the comment text and its formatted creation time. Every view is set on every bind, even when
 * data is missing, so a recycled row never keeps the previous comment's values.
 */
package cn.zenmedor.app.modules.material.book.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.book.entity.CommentEntity;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public BookCommentAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.item_book_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        CircleImageView mCivHeadPic = (CircleImageView) helper.getView(R.id.civ_head_comment);
        // Avatar and name come from the member, and are cleared when there is none.
        if (item.member != null) {
            // The avatar URL is built by ImageUrlUtils for a width of 200 before Glide loads it.
            GlideAppUtils.displayImageView(mCivHeadPic, ImageUrlUtils.getImageUrlWithWidth(item.member.headPic, 200));
            tvName.setText(item.member.getName());
        } else {
            // An empty URL is loaded so the recycled avatar view is reset rather than left showing
            // the previous member.
            GlideAppUtils.displayImageView(mCivHeadPic, "");
            tvName.setText("");
        }
        // Null or empty comment text clears the content view.
        if (!TextUtils.isEmpty(item.comment)) {
            tvContent.setText(item.comment);
        } else {
            tvContent.setText("");
        }
        tvTime.setText(DateUtil.formatDate(item.createTime));
    }
}
