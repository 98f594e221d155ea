/*
 * Adapter for a list of comment details: each item is inflated from the comment item layout, and
 * nothing is bound to its views yet because convert leaves them as inflated.
 */
package cn.zenmedor.app.modules.platform.comment.adapter;

import android.support.annotation.Nullable;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.platform.comment.entity.CommentDetail;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 评论详情
 */
public class CommentDetailAdapter extends BaseAppQuickAdapter<CommentDetail, BaseViewHolder> {

    public CommentDetailAdapter(@Nullable List<CommentDetail> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetail item) {

    }
}
