/*
 * Binds the replies in a comment thread: a dot-prefixed time, text, like count and like state, the
 * member being replied to, and the author's name and avatar. Only the like count reports taps.
 * They go to a listener set through setItemChildClickListener, together with the row's index in
 * the data list.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DynamicCommentChildAdapter extends BaseQuickAdapter<DynamicComment, BaseViewHolder> {

  /**
   * Uses this class's own listener interface, separate from the one in DynamicCommentAdapter;
   * while it is null, like taps do nothing.
   */
  private OnItemChildClickListener itemChildClickListener;

  public DynamicCommentChildAdapter(Context mContext,
      List<DynamicComment> dynamicComments) {
    super(R.layout.item_dynamic_comment_child, dynamicComments);
    this.mContext = mContext;
  }

  @Override
  protected void convert(BaseViewHolder helper, DynamicComment item) {

    // Taken from the data list by equals when the row is bound, and passed along with each like
    // tap.
    int position = getData().indexOf(item);

    // The listener field is read when the tap happens, so setting it after rows are bound still
    // takes effect.
    helper.getView(R.id.tv_praise_num).setOnClickListener(view -> {
      if (itemChildClickListener != null) {
        itemChildClickListener.onItemChildClick(view, position);
      }
    });

    // Unlike the top-level list, the time carries a leading "·" and no reply count is shown.
    helper.setText(R.id.tv_time, "·" + DateUtil.formatDate(item.createTime))
        .setText(R.id.tv_content, item.content);

    TextView tvPraiseNum = helper.getView(R.id.tv_praise_num);
    tvPraiseNum.setText(String.valueOf(item.likeNumber));
    // likeMark为"yes"表示已点赞
    Drawable dPraiseNum;
    // A null likeMark counts as not liked, because equals is called on the literal.
    boolean hasPraiseNum = "yes".equals(item.likeMark);
    if(hasPraiseNum) {
      dPraiseNum = App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange);
    } else {
      dPraiseNum = App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
    }
    tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(dPraiseNum, null, null, null);
    // The unliked colour uses a different gray resource than the top-level comment list.
    tvPraiseNum.setTextColor(hasPraiseNum ?
        ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) :
        ContextCompat.getColor(App.getContext(), R.color.colorGray88));

    TextView tvReplyMember = helper.getView(R.id.tv_reply_member);
    // With a replied-to member the line reads "回复:@" plus the nickname; without one, the name is
    // empty and the line is hidden.
    tvReplyMember.setText(String.format("%s%s", "回复:@", item.commentMember == null ? "" : item.commentMember.nickName));
    tvReplyMember.setVisibility(item.commentMember == null ? View.GONE : View.VISIBLE);

    // The avatar is requested at 30dp converted to pixels. When member is absent, both views are
    // blanked so a reused row does not show the previous reply's author.
    if (item.member != null) {
      String authorName = item.member.getName();
      String authorHeadUrl = ImageUrlUtils.getImageUrlWithHeight(item.member.headPic, (int) DensityUtil.dip2px(30));
      GlideAppUtils.displayImageView((ImageView) helper.getView(R.id.iv_head_author), authorHeadUrl);
      helper.setText(R.id.tv_author_name, authorName);
    } else {
      GlideAppUtils.displayImageView((ImageView) helper.getView(R.id.iv_head_author), "");
      helper.setText(R.id.tv_author_name, "");
    }

  }

  public void setItemChildClickListener(OnItemChildClickListener listener) {
    itemChildClickListener = listener;
  }

  public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
  }


}
