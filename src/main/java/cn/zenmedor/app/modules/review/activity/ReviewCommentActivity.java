/*
 * Screen that lists comments under a single header and opens the comment detail screen when a row
 * is tapped. initView inflates the header, then initData builds three sample entries, hands them
 * to the adapter with the header and a vertical linear layout, and registers the click handler.
 * initData needs initView to have run first, since it uses the inflated header. The list field is
 * filled by ReviewCommentActivity_ViewBinding.
 */
package cn.zenmedor.app.modules.review.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.comment.entity.CommentDetail;
import cn.zenmedor.app.modules.review.adapter.ReviewCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReviewCommentActivity extends BaseCompatActivity {

    /**
     * Assigned by ReviewCommentActivity_ViewBinding and nulled again on unbind.
     */
    @BindView(R.id.reviewcomment_list)
    RecyclerView mReviewcomment_list;

    private ReviewCommentAdapter reviewCommentAdapter;
    private View HeadView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        HeadView = View.inflate(this,R.layout.head_reviewcomment,null);
    }

    @Override
    protected void initData() {
        // Sample data only: three entries that have nothing but user_name set.
        List<CommentDetail> list = new ArrayList<CommentDetail>();
        CommentDetail commentDetail = new CommentDetail();
        commentDetail.user_name = "用户A";
        CommentDetail commentDetail1 = new CommentDetail();
        commentDetail1.user_name = "用户B";
        CommentDetail commentDetail2 = new CommentDetail();
        commentDetail2.user_name = "用户C";
        list.add(commentDetail);
        list.add(commentDetail1);
        list.add(commentDetail2);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mReviewcomment_list.setLayoutManager(linearLayoutManager);
        reviewCommentAdapter = new ReviewCommentAdapter(list);
        reviewCommentAdapter.setHeaderView(HeadView);
        mReviewcomment_list.setAdapter(reviewCommentAdapter);
        // The handler ignores adapter, view and position, and the Intent carries no extras, so
        // tapping any row opens the same detail screen with that screen's own sample list.
        reviewCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
                startActivity(new Intent(ReviewCommentActivity.this,ReViewCommentDetailActivity.class));
        });

    }

    @Override
    protected int getLayoutId() {
        // Must contain a RecyclerView with id reviewcomment_list for the binding lookup to
        // succeed.
        return R.layout.activity_reviewcomment;
    }
}
