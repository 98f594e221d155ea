/*
 * Binds the top-level comments on a post: time, text, reply count, like count and like state, a
 * pinned tag, and the author's name and avatar. Taps on the like count and the more button go to a
 * listener set through setItemChildClickListener, along with the row's index in the data list. The
 * caller then handles liking and the menu.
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

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicComment, BaseViewHolder> {
  /**
   * Set through setDynamicAuthor and read back through isDynamicAuthor.
   */
  private boolean isDynamicAuthor;
  /**
   * Uses the listener interface declared at the end of this class; while it is null, taps on the
   * like count and more button do nothing.
   */
  private OnItemChildClickListener itemChildClickListener;

  public DynamicCommentAdapter(Context mContext, List<DynamicComment> dynamicComments) {
    super(R.layout.item_dynamic_comment, dynamicComments);
    // mContext is the base adapter's field.
    this.mContext = mContext;
  }

  /**
   * 设置动态作者
   */
  public void setDynamicAuthor(boolean isDynamicAuthor) {
    this.isDynamicAuthor = isDynamicAuthor;
  }

  public boolean isDynamicAuthor() {
    return isDynamicAuthor;
  }

  @Override
  protected void convert(BaseViewHolder helper, DynamicComment item) {

    // The index is taken from the data list when the row is bound, and the lambdas below report
    // that value; indexOf matches by equals, so it is the first equal item.
    int position = getData().indexOf(item);

    // The listener field is read when the tap happens, so a listener set after binding still
    // receives it.
    helper.getView(R.id.tv_praise_num).setOnClickListener(view -> {
      if (itemChildClickListener != null) {
        itemChildClickListener.onItemChildClick(view, position);
      }
    });

    // Both views report the same position; the receiver tells them apart by the view's id.
    helper.getView(R.id.ib_more).setOnClickListener(view -> {
      if (itemChildClickListener != null) {
        itemChildClickListener.onItemChildClick(view, position);
      }
    });

    // 置顶标记 1-置顶
    helper.getView(R.id.tv_tag_top).setVisibility(item.top == 1 ? View.VISIBLE : View.GONE);

    // commentNumber fills both the count text here and the link below.
    helper.setText(R.id.tv_time, DateUtil.formatDate(item.createTime))
        .setText(R.id.tv_comment_num, String.valueOf(item.commentNumber))
        .setText(R.id.tv_content, item.content);

    TextView tvPraiseNum = helper.getView(R.id.tv_praise_num);
    tvPraiseNum.setText(String.valueOf(item.likeNumber));

    // likeMark为"yes"表示已点赞
    Drawable dPraiseNum;
    // Calling equals on the literal treats a null likeMark as not liked.
    boolean hasPraiseNum = "yes".equals(item.likeMark);
    if(hasPraiseNum) {
      dPraiseNum = App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange);
    } else {
      dPraiseNum = App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
    }

    tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(dPraiseNum, null, null, null);

    // The text colour follows the same state as the icon: orange when liked, gray otherwise.
    tvPraiseNum.setTextColor(hasPraiseNum ?
        ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) :
        ContextCompat.getColor(App.getContext(), R.color.colorGray8E));

    TextView tvViewComment = helper.getView(R.id.tv_view_comment);
    // The link shows only for a positive reply count; for example 3 yields "查看3条评论>", while 0
    // hides it.
    tvViewComment.setVisibility(item.commentNumber > 0 ? View.VISIBLE : View.GONE);
    tvViewComment.setText(String.format("%s%s%s", "查看", item.commentNumber, "条评论>"));

    // The author's name and avatar are set when member is present, and blanked when it is absent.
    // The avatar is requested at 30dp converted to pixels.
    if (item.member != null) {
      String authorName = item.member.getName();
      String authorHeadUrl = ImageUrlUtils.getImageUrlWithHeight(item.member.headPic, (int) DensityUtil.dip2px(30));
      GlideAppUtils.displayImageView((ImageView) helper.getView(R.id.iv_head_author), authorHeadUrl);
      helper.setText(R.id.tv_author_name, authorName);
    } else {
      // Blanking matters because rows are reused and would otherwise keep showing the previous
      // comment's author.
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
