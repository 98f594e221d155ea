/*
 * Shows a comment detail screen built from a fixed three-entry CommentDetail list that initView
 * creates. A header view holds an image that opens ReviewWorksActivity and a ListViewForScrollView
 * driven by CommentCountAdapter. The RecyclerView below uses CommentDetailAdapter over the same
 * list, with that header on top and item clicks opening ReviewCommentActivity. Each
 * CommentCountAdapter row opens ReviewDetailActivity when tapped and nests a
 * CommentReviewedAdapter, again over the same list, which picks a text, voice or video row layout
 * from each entry's user_name. ViewHoldPb carries the row views for both list adapters.
 */
package cn.zenmedor.app.modules.platform.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.platform.comment.adapter.CommentDetailAdapter;
import cn.zenmedor.app.modules.platform.comment.entity.CommentDetail;
import cn.zenmedor.app.modules.review.activity.ReviewCommentActivity;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.widget.ListViewForScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseCompatActivity {


    /**
     * Bound from R.id.commentlist by the generated binding class, and set again from the same id
     * in initView.
     */
    @BindView(R.id.commentlist)
    RecyclerView commentList;
    private CommentDetailAdapter commentDetailAdapter;
    private View HeadView;
    private ListViewForScrollView comment_count_list;
    private ImageView imageView2;
    LinearLayoutManager linearLayoutManager;
    @Override
    protected int getLayoutId() {
        // This layout must hold R.id.commentlist as a RecyclerView, because both the binding class
        // and initView look it up with that type.
        return R.layout.activity_commentdetail;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The same three-entry list feeds the header's count list, each nested reviewed list and
        // the RecyclerView, and each entry's user_name later selects its reviewed row layout.
        List<CommentDetail> list = new ArrayList<>();
        CommentDetail commentDetail1 = new CommentDetail();
        commentDetail1.user_name="用户一";
        CommentDetail commentDetail2 = new CommentDetail();
        commentDetail2.user_name="用户二";
        CommentDetail commentDetail3 = new CommentDetail();
        commentDetail3.user_name="用户三";
        list.add(commentDetail1);
        list.add(commentDetail2);
        list.add(commentDetail3);
        // Inflated without a parent, then handed to the adapter as a header; its image and count
        // list are wired up before that.
        HeadView = View.inflate(this, R.layout.item_commentdetail_head, null);
        imageView2 =HeadView.findViewById(R.id.imageView2);
        // Opens ReviewWorksActivity with no extras, so nothing about the screen's entries is
        // passed on.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentDetailActivity.this,ReviewWorksActivity.class);
                startActivity(intent);
            }
        });
        comment_count_list =HeadView.findViewById(R.id.comment_count_list);
        CommentCountAdapter CommentCountAdapter = new CommentCountAdapter(this,list);
        comment_count_list.setAdapter(CommentCountAdapter);
        commentList=findViewById( R.id.commentlist );
        linearLayoutManager=new LinearLayoutManager(this);
        commentList.setLayoutManager(linearLayoutManager);

        // Example: with three entries and one header, the RecyclerView lays out four rows with the
        // header first.
        commentDetailAdapter = new CommentDetailAdapter(list);
        commentDetailAdapter.addHeaderView( HeadView,0 );
        commentList.setAdapter(commentDetailAdapter);

        // Every item opens ReviewCommentActivity with no extras; position is ignored, so all rows
        // lead to the same screen.
        commentDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommentDetailActivity.this,ReviewCommentActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Holder used by both nested adapters. CommentCountAdapter dereferences both fields, so
     * item_commentdetail_count must contain commentdetail_item_cl and recycler_view (the dynamic
     * reviews' item_commentdetail_reviewed holds a RecyclerView there).
     */
    public class ViewHoldPb {

        /**
         * Row root whose tap opens ReviewDetailActivity; only CommentCountAdapter reads it.
         */
        ConstraintLayout commentdetail_item_cl;
        /**
         * Nested list of reviewed content; only CommentCountAdapter gives it an adapter.
         */
        ListViewForScrollView comment_reviewed_list;
        public ViewHoldPb(View view) {
            commentdetail_item_cl =  (ConstraintLayout) view.findViewById(R.id.commentdetail_item_cl);
            // The cast throws ClassCastException if the layout's recycler_view is some other view
            // type, so every layout passed in must either use ListViewForScrollView for that id or
            // lack it, in which case null passes through.
            comment_reviewed_list=(ListViewForScrollView)view.findViewById( R.id.recycler_view );
        }
    }

    /**
     * 评论总数ListView适配器
     */
    class CommentCountAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        private Context context;
        /**
         * The same list instance the activity built, and each row hands it on to a new
         * CommentReviewedAdapter.
         */
        private List<CommentDetail> list;


        public CommentCountAdapter(Context context,List<CommentDetail> list) {
            this.context=context;
            this.list = list;
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return  list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids only stay meaningful while the list keeps its
            // order.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent ) {
            CommentDetail stringCourse = list.get(position);
            //评论列表内容样式
            ViewHoldPb holder;
            // A holder is made once per inflated row and stored as its tag, so recycled rows skip
            // the view lookups.
            if (convertView == null) {
                //绑定布局和viewHolder
                convertView = mLayoutInflater.inflate( R.layout.item_commentdetail_count,null);
                holder=new ViewHoldPb(convertView);
                convertView.setTag(holder);
            } else {
                //加载存在的布局和viewHolder
                holder =(ViewHoldPb) convertView.getTag();

            }
            // The listener is set again on every bind, replacing the one a recycled row kept.
            holder.commentdetail_item_cl.setOnClickListener(view -> {
                Intent intent = new Intent(CommentDetailActivity.this,ReviewDetailActivity.class);
                startActivity(intent);
            });
            //评论列表：点评内容列表数据
            CommentReviewedAdapter commentReviewedAdapter = new CommentReviewedAdapter(context,list);
            // If item_commentdetail_count lacks recycler_view, the holder field is null and this
            // call throws NullPointerException.
            holder.comment_reviewed_list.setAdapter(commentReviewedAdapter);
            return convertView;
        }

        /**
         * 点评内容ListView适配器，按用户名加载文字、语音或视频布局
         */
        class CommentReviewedAdapter extends BaseAdapter {
            private LayoutInflater mLayoutInflater;
            private  Context context;
            private List<CommentDetail> list;


            public CommentReviewedAdapter(Context context,List<CommentDetail> list) {
                this.context=context;
                this.list = list;
                this.mLayoutInflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return  list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent ) {

                // A null user_name makes the switch throw NullPointerException. A name matching
                // none of the three cases leaves convertView as passed in, and setTag below then
                // throws if that is null.
                String type_name=list.get(position).user_name;
                // Example: the entry holding the second fixed name gets
                // item_comment_reviewed_voice, and the third gets the video layout.
                switch(type_name){
                    case "用户一": convertView = mLayoutInflater.inflate( R.layout.item_comment_reviewed_text,null);
                        break;
                    case "用户二": convertView = mLayoutInflater.inflate( R.layout.item_comment_reviewed_voice,null);
                        break;
                    case "用户三": convertView = mLayoutInflater.inflate( R.layout.item_comment_reviewed_video,null);
                        break;
                }
                //评论列表内容样式
                ViewHoldPb holder;
                // A new holder is built on every call, because each of the three names inflates a
                // fresh view and convertView is never reused.
                holder=new ViewHoldPb(convertView);
                convertView.setTag(holder);
                holder.comment_reviewed_list=(ListViewForScrollView)convertView.findViewById( R.id.recycler_view );


                return convertView;
            }
        }
    }
}
