/*
 * Screen that lists comment details under two header views inside one RecyclerView. initView
 * inflates both headers, and initData then builds a fixed list of three sample entries, wraps it
 * in the adapter with the headers attached and installs a vertical linear layout. initData relies
 * on initView having run first, because it passes the header views that initView created. The
 * RecyclerView field itself is filled by the matching binding class, so it must be bound before
 * initData touches it.
 */
package cn.zenmedor.app.modules.review.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.comment.entity.CommentDetail;
import cn.zenmedor.app.modules.review.adapter.ReviewCommentDetailAdaptet;

import java.util.ArrayList;
import java.util.List;

public class ReViewCommentDetailActivity extends BaseCompatActivity {

    /**
     * Assigned by ReViewCommentDetailActivity_ViewBinding and set back to null when that binding
     * is unbound.
     */
    @BindView(R.id.reviewcommentdetail_list)
    RecyclerView mReviewcommentdetail_list;

    private ReviewCommentDetailAdaptet commentDetailAdaptet;
    /**
     * Both headers are inflated with a null parent, so they are detached views until the adapter
     * places them in the list.
     */
    private View HeadView_Comment,HeadView_Review;

    @Override
    protected void initView(Bundle savedInstanceState) {
        HeadView_Comment = View.inflate(this,R.layout.item_reviewcomment,null);
        HeadView_Review = View.inflate(this,R.layout.head_reviewcomment,null);
    }

    @Override
    protected void initData() {
        // Sample data only: each of the three entries has just user_name set, and every other
        // CommentDetail field keeps its default.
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


        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mReviewcommentdetail_list.setLayoutManager(linearLayoutManager1);
        commentDetailAdaptet = new ReviewCommentDetailAdaptet(list);
        // The second argument differs, 0 for the comment header and 1 for the review header, so
        // the two calls register two separate header slots.
        commentDetailAdaptet.setHeaderView(HeadView_Comment,0);
        commentDetailAdaptet.setHeaderView(HeadView_Review,1);
        mReviewcommentdetail_list.setAdapter(commentDetailAdaptet);
    }

    @Override
    protected int getLayoutId() {
        // Must contain a RecyclerView with id reviewcommentdetail_list, or the binding lookup
        // fails.
        return R.layout.activity_reviewcommentdetail;
    }
}
