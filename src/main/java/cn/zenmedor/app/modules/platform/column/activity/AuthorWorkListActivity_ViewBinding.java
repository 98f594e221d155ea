/*
 * Builds on ColumnListActivity_ViewBinding: the parent binds the title, list and refresh layout,
 * and then this class finds the head image and the follow button and sends the button's debounced
 * clicks to onLikeClicked. unbind clears its own fields and listener first and the parent's last.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds AuthorWorkListActivity's head image and follow button on top of the list bindings.
 */
public class AuthorWorkListActivity_ViewBinding extends ColumnListActivity_ViewBinding {
  private AuthorWorkListActivity target;

  private View viewLike;

  @UiThread
  public AuthorWorkListActivity_ViewBinding(AuthorWorkListActivity target) {
    // With only the activity given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorWorkListActivity_ViewBinding(final AuthorWorkListActivity target, View source) {
    // Runs first so the inherited fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_like, "field 'ibLike' and method 'onLikeClicked'");
    target.ibLike = Utils.castView(view, R.id.ib_like, "field 'ibLike'", ImageView.class);
    // Kept so unbind can remove the click listener from the same view.
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorWorkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ibLike = null;

    viewLike.setOnClickListener(null);
    viewLike = null;

    super.unbind();
  }
}
