/*
 * Binds each post into a feed row showing its time, comment and like counts, author avatar and
 * name, text, a grid of attachments and a list of reviews. Every bind builds fresh child adapters
 * from the post's own lists: a DynamicAttachAdapter in a three-column grid and a
 * DynamicReviewAdapter in a vertical list. Taps on the like icon, more icon, review button and
 * avatar all go to the one listener set through setItemChildClickListener, along with the row's
 * index in the data list. Tapping a review opens ReviewDetailActivity with that review's id.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicItemAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Starts null, and every handler below checks it, so these taps do nothing until
     * setItemChildClickListener has been called.
     */
    private DynamicCommentAdapter.OnItemChildClickListener itemChildClickListener;

    public DynamicItemAdapter(Context context, List<DynamicBean> dynamicBeanList) {
        super(R.layout.item_profile_dynamic, dynamicBeanList);
        // Set here so that convert can build layout managers and child adapters and can start
        // activities.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        //评论按钮、显示评论、显示点评，默认不显示点评按钮
        helper.setText(R.id.tv_time, DateUtil.formatDate(item.createTime))
                .setText(R.id.tv_comment_num, String.valueOf(item.commentNumber));

        TextView mTvGetComment = helper.getView(R.id.tv_get_comment);
        // Only a canReview of exactly 1 shows the review button; any other value hides it, which
        // also resets a recycled row.
        if (item.canReview == 1){
            mTvGetComment.setVisibility(View.VISIBLE);
        }else {
            mTvGetComment.setVisibility(View.GONE);
        }

        ImageView mImgPraiseNum = helper.getView(R.id.img_praise_num);
        TextView mTvPraiseNum = helper.getView(R.id.tv_praise_num);
        ImageView mIvDynamicMore = helper.getView(R.id.iv_dynamic_more);
        // Found by equality in the data list and captured by the click handlers, which report the
        // index the post had at bind time; indexOf gives the first equal post, or -1 if the post
        // is absent.
        int position = getData().indexOf(item);
        mImgPraiseNum.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(v, position);
            }
        });
        mIvDynamicMore.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(v, position);
            }
        });
        mTvGetComment.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(v, position);
            }
        });

        mTvPraiseNum.setText(String.valueOf(item.likeNumber));
        // 设置点赞
        if ("yes".equals(item.likeMark)) {
            mImgPraiseNum.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange));
            mTvPraiseNum.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00));
        } else {
            mImgPraiseNum.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up));
            mTvPraiseNum.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorGray66));
        }
        String avatarUrl = "", nickName = "";
        // Without a member both values stay empty, so the name is cleared rather than left over
        // from a recycled row.
        if (item.member != null) {
            avatarUrl = ImageUrlUtils.getImageUrlWithHeight(item.member.headPic, (int) DensityUtil.dip2px(30));
            nickName = item.member.nickName;
        }
        CircleImageView mIvHeadAuthor = helper.getView(R.id.iv_head_author);
        GlideAppUtils.displayImageView(mIvHeadAuthor, avatarUrl);
        helper.setText(R.id.tv_author_name, nickName);
        mIvHeadAuthor.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(v, position);
            }
        });


        TextView mTvContent = helper.getView(R.id.tv_content);
        mTvContent.setText(item.desc);
        mTvContent.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
        RecyclerView mCircleRecyclerView = helper.getView(R.id.recycler_view_child);
        //禁止嵌套滚动
        mCircleRecyclerView.setNestedScrollingEnabled(false);
        // A new manager and adapter are built on every bind, so a recycled row shows only this
        // post's attachments.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        mCircleRecyclerView.setLayoutManager(gridLayoutManager);
        DynamicAttachAdapter adapter = new DynamicAttachAdapter(mContext, item, item.attachments,item.score,item.canReview);
        adapter.bindToRecyclerView(mCircleRecyclerView);
        // Type 1 attachments take one of the three spans, so three fit in a row; any other type
        // takes all three. For example, two type 1 items followed by one of another type give a
        // row of two cells and then a full-width row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                DynamicAttachmentBean dynamicAttachmentBean = adapter.getItem(i);
                int itemType = dynamicAttachmentBean.getItemType();
                if (itemType != 1) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return gridLayoutManager.getSpanCount() / 3;
                }
            }
        });

        TextView mTvGetCommentText = helper.getView(R.id.tv_review_num);

        //点评
        if (item.reviewList!=null&&item.reviewList.size()>0){
            mTvGetCommentText.setVisibility(View.VISIBLE);
            mTvGetCommentText.setText("已点评"+"  "+"("+item.reviewList.size()+"条"+")");
        }else {
            mTvGetCommentText.setVisibility(View.GONE);
        }

        RecyclerView mCircleRecyclerView2 = helper.getView(R.id.recycler_view_review);
        //禁止嵌套滚动
        mCircleRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Passing type 0 makes DynamicReviewAdapter skip its like, comment and more controls,
        // which it binds only for type 1.
        DynamicReviewAdapter  reviewliewadapter = new DynamicReviewAdapter(mContext, item.reviewList, 0);
        mCircleRecyclerView2.setLayoutManager(linearLayoutManager);
        reviewliewadapter.bindToRecyclerView(mCircleRecyclerView2);

        // Nothing opens if no review is found at the tapped position.
        reviewliewadapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
            DynamicReview dynamicReview = reviewliewadapter.getItem(position1);
            if (dynamicReview == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ReviewDetailActivity.class);
            intent.putExtra("id", dynamicReview.id);
            mContext.startActivity(intent);
        });

    }


    /**
     * The handlers read this field when tapped, so setting it later still applies to rows that are
     * already bound.
     */
    public void setItemChildClickListener(DynamicCommentAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}
