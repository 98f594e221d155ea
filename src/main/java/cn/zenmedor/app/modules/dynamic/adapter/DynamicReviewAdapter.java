/*
 * Binds reviews into rows showing avatar, score, reviewer name and time, and lists each review's
 * attachments through a nested DynamicReviewItemAdapter built on every bind. When the adapter is
 * created with initType 1, it also fills a bottom bar with like and comment counts and a more
 * button. Taps there go to the listener from setItemChildClickListener. A like tap passes the like
 * icon and count views so the caller can repaint them, and setReviewLikeMaker draws those views
 * from likeNumber and likeMark.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicReviewAdapter extends BaseAppQuickAdapter<DynamicReview, BaseViewHolder> {

    private Context context;
    /**
     * Read in convert to decide whether the bottom bar is bound; only the value 1 shows it.
     */
    private int INIT_TYPE;

    public DynamicReviewAdapter(Context context, List<DynamicReview> data, int initType) {
        super(R.layout.item_commentdetail_reviewed, data);
        this.context = context;
        this.INIT_TYPE = initType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReview item) {
        // Found by equality in the data list and captured by the click handlers; indexOf gives -1
        // if the review is absent.
        int position = getData().indexOf(item);

        ImageView iv = helper.getView(R.id.item_review_uavatar);
        // item.member is read without a check, so every review bound here needs a member.
        GlideApp.with(context)
                .load(ImageUrlUtils.getImageUrlWithWidth(item.member.headPic, (int) DensityUtil.dip2px(32)))
                .apply(RequestOptionsFactory.roundHeadOptions())
                .into(iv);
        helper.setText(R.id.item_review_score, String.valueOf(item.score))
                .setText(R.id.item_review_name, item.member.nickName)
                .setText(R.id.item_review_ctime, DateUtil.formatDate(item.createTime));
        RecyclerView rv = helper.getView(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context));
        new DynamicReviewItemAdapter(item.reviewAttachments).bindToRecyclerView(rv);

        // With any other type, the bar's visibility is not set here, so it keeps whatever the
        // layout defines.
        if (INIT_TYPE==1){
            helper.getView(R.id.cl_item_review_buttom).setVisibility(View.VISIBLE);

            //点赞展示
            TextView mTvPraiseNum = helper.getView(R.id.item_review_likecout);
            mTvPraiseNum.setText(String.valueOf(item.likeNumber));
            ImageView mImgPraiseNum = helper.getView(R.id.item_review_likeimg);
            mImgPraiseNum.setOnClickListener(v -> {
                // The listener is called directly, so setItemChildClickListener must be called
                // before any tap in a type 1 list.
                itemChildClickListener.onItemChildClick(v, position,mImgPraiseNum,mTvPraiseNum);
            });

            //评论展示
            TextView mTvCommentNum = helper.getView(R.id.item_review_commentcout);
            mTvCommentNum.setText(String.valueOf(item.commentNumber));

            ImageView mIvDynamicMore = helper.getView(R.id.item_review_more);
            mIvDynamicMore.setOnClickListener(v -> {
                // The more button passes null for both views because it has no like state to
                // update.
                itemChildClickListener.onItemChildClick(v, position,null,null);
            });

            // 设置点赞图片
            setReviewLikeMaker(item,mImgPraiseNum,mTvPraiseNum);
        }
    }

    /**
     * A likeMark of "yes" gives the orange icon and text; any other value, null included, gives
     * the gray ones.
     */
    private  void setReviewLikeMaker(DynamicReview item , ImageView like , TextView likeNum ){
        // 设置点赞
        likeNum.setText(String.valueOf(item.likeNumber));
        if ("yes".equals(item.likeMark)) {
            like.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange));
            likeNum.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00));
        } else {
            like.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up));
            likeNum.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorGray88));
        }

    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position,ImageView like , TextView likeNum );
    }

    private DynamicReviewAdapter.OnItemChildClickListener itemChildClickListener;

    public void setItemChildClickListener(DynamicReviewAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

}
