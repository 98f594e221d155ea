/*
 * Supplies a ViewPager with one draggable photo page per image attachment, loading each image at
 * the screen width. Each page's key is its inflated root view, so keys and views are the same
 * object. Drag-to-exit and tap events from every page go to one listener, set through
 * setOnDragPhotoListener and read when each event fires.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.DragPhotoView;

import java.util.List;

public class DynamicImagePagerAdapter extends PagerAdapter {
  Context context;
  List<DynamicAttachmentBean> imageAttachments;
  private OnDragPhotoListener onDragPhotoListener;

  public DynamicImagePagerAdapter(Context context, List<DynamicAttachmentBean> imageAttachments) {
    this.context = context;
    this.imageAttachments = imageAttachments;
  }

  @Override
  public int getCount() {
    // A null list gives zero pages instead of failing.
    return imageAttachments == null ? 0 : imageAttachments.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // This identity check holds because instantiateItem returns the page's root view as its key.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the root view that instantiateItem added.
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    //负责创建一个View
    View itemView  = View.inflate(context,R.layout.item_photo_view,null);
    DragPhotoView photoView = (DragPhotoView) itemView.findViewById(R.id.photo_view);
    // Both callbacks check the listener when they fire, so none is required, and one set after
    // pages exist still gets events.
    photoView.setOnExitListener((DragPhotoView view, float translateX, float translateY, float scaleX, float scaleY) -> {
      if (onDragPhotoListener != null) {
        onDragPhotoListener.onExit(view, translateX, translateY, scaleX, scaleY);
      }
    });
    photoView.setOnTapListener((DragPhotoView view) -> {
      if (onDragPhotoListener != null) {
        onDragPhotoListener.ontTop(view);
      }
    });

    // Requests each image at the full display width.
    GlideAppUtils.displayImageView(photoView,
        ImageUrlUtils.getImageUrlWithWidth(imageAttachments.get(position).fileRemotePath,
            DensityUtil.getDisplayWidthPixels()));
    container.addView(itemView);
    return itemView;
  }

  public void setOnDragPhotoListener(OnDragPhotoListener onDragPhotoListener) {
    this.onDragPhotoListener = onDragPhotoListener;
  }

  public interface OnDragPhotoListener {
    void ontTop(DragPhotoView view);
    void onExit(DragPhotoView view, float translateX, float translateY, float scaleX, float scaleY);
  }

}
