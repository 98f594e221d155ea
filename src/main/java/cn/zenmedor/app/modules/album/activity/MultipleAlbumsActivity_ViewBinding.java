/*
 * Binds the album activity's views by id and routes clicks on back, complete and choose-album to
 * its onViewClicked; unbind reverses all of it. Views wired to clicks are also kept here so their
 * listeners can be removed on unbind.
 */
package cn.zenmedor.app.modules.album.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class MultipleAlbumsActivity_ViewBinding implements Unbinder {
  private MultipleAlbumsActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View ibBackView;

  private View tbChooseAlbumView;

  private View tbCompleteView;

  @UiThread
  public MultipleAlbumsActivity_ViewBinding(MultipleAlbumsActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultipleAlbumsActivity_ViewBinding(final MultipleAlbumsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method tied to it.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    ibBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_complete, "field 'tbComplete' and method 'onViewClicked'");
    target.tbComplete = Utils.castView(view, R.id.tb_complete, "field 'tbComplete'", TextView.class);
    tbCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_choose_album, "field 'tbChooseAlbum' and method 'onViewClicked'");
    target.tbChooseAlbum = Utils.castView(view, R.id.tb_choose_album, "field 'tbChooseAlbum'", TextView.class);
    tbChooseAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbCheckNum = Utils.findRequiredViewAsType(source, R.id.tb_check_num, "field 'tbCheckNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleAlbumsActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the views alive.
    target.ibBack = null;
    target.tvTitle = null;
    target.tbComplete = null;
    target.recyclerView = null;
    target.tbChooseAlbum = null;
    target.tbCheckNum = null;

    // Removing listeners drops the views' references back to the target activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tbCompleteView.setOnClickListener(null);
    tbCompleteView = null;
    tbChooseAlbumView.setOnClickListener(null);
    tbChooseAlbumView = null;
  }
}
