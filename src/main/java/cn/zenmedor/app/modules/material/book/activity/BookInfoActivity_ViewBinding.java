/*
 * Connects BookInfoActivity's view fields to the views in its layout and sends clicks on six views
 * to its onViewClicked. Each findRequired call throws when the id is missing or has another type,
 * so the layout must contain every bound id. The click views are also kept in this object's fields
 * so that unbind can detach their listeners after the activity's fields are gone. unbind clears
 * the activity's fields and may run only once.
 */
package cn.zenmedor.app.modules.material.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as already cleared.
   */
  private BookInfoActivity target;

  /**
   * Held only so unbind can remove the click listeners; icon_back has no activity field, so
   * iconBackView is its only reference.
   */
  private View tvCollectView;
  private View tvGenLookView;
  private View tvClearLookView;
  private View tvMyCommentView;
  private View tbSendView;
  private View iconBackView;

  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tvBookPrice'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // The view is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gen_look, "field 'tvGenLook' and method 'onViewClicked'");
    target.tvGenLook = Utils.castView(view, R.id.tv_gen_look, "field 'tvGenLook'", TextView.class);
    tvGenLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_look, "field 'tvClearLook' and method 'onViewClicked'");
    target.tvClearLook = Utils.castView(view, R.id.tv_clear_look, "field 'tvClearLook'", TextView.class);
    tvClearLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three fields only display text, so they are looked up and cast in one step without a
    // listener.
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_comment, "field 'tvMyComment' and method 'onViewClicked'");
    target.tvMyComment = Utils.castView(view, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
    tvMyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserComment = Utils.findRequiredViewAsType(source, R.id.ll_user_comment, "field 'llUserComment'", LinearLayout.class);
    target.rvUserComment = Utils.findRequiredViewAsType(source, R.id.rv_user_comment, "field 'rvUserComment'", RecyclerView.class);
    target.tvIntros = Utils.findRequiredViewAsType(source, R.id.tv_intros, "field 'tvIntros'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_send, "field 'tbSend' and method 'onViewClicked'");
    target.tbSend = Utils.castView(view, R.id.tb_send, "field 'tbSend'", TextView.class);
    tbSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, since the activity only changes its visibility.
    target.layoutComment = Utils.findRequiredView(source, R.id.container_input, "field 'layoutComment'");
    // Only a click target: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInfoActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.tvBookName = null;
    target.tvBookPrice = null;
    target.tvNowPrice = null;
    target.tvCommentCount = null;
    target.tvCollect = null;
    target.tvGenLook = null;
    target.tvClearLook = null;
    target.tvAuthor = null;
    target.tvMoreInfo = null;
    target.tvDesc = null;
    target.tvMyComment = null;
    target.llUserComment = null;
    target.rvUserComment = null;
    target.tvIntros = null;
    target.recyclerView = null;
    target.ivIcon = null;
    target.etComment = null;
    target.tbSend = null;
    target.layoutComment = null;

    // Listeners are removed through the views kept here, because the activity fields were cleared
    // above.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvGenLookView.setOnClickListener(null);
    tvGenLookView = null;
    tvClearLookView.setOnClickListener(null);
    tvClearLookView = null;
    tvMyCommentView.setOnClickListener(null);
    tvMyCommentView = null;
    tbSendView.setOnClickListener(null);
    tbSendView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
