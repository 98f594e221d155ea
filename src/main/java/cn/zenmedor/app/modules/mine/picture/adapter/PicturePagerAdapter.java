/*
 * Converts a member's picture details into the attachment beans that DynamicImagePagerAdapter
 * pages through, once, in the constructor. Only each picture's remote path is carried over.
 */
package cn.zenmedor.app.modules.mine.picture.adapter;

import android.content.Context;

import cn.zenmedor.app.modules.dynamic.adapter.DynamicImagePagerAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's pictures, one drag-to-exit page each, shown the way a dynamic's images are.
 */
public class PicturePagerAdapter extends DynamicImagePagerAdapter {

    public PicturePagerAdapter(Context context, List<DetailsDataBean> pictures) {
        super(context, toAttachments(pictures));
    }

    /**
     * A null list gives an empty one, and a picture without an attachment still gets an entry with
     * a null path, so there is one page per picture.
     */
    private static List<DynamicAttachmentBean> toAttachments(List<DetailsDataBean> pictures) {
        List<DynamicAttachmentBean> images = new ArrayList<>();
        if (pictures != null) {
            for (DetailsDataBean picture : pictures) {
                DynamicAttachmentBean image = new DynamicAttachmentBean();
                image.fileRemotePath = picture.attachment == null ? null : picture.attachment.fileRemotePath;
                images.add(image);
            }
        }
        return images;
    }

    public interface OnDragPhotoListener extends DynamicImagePagerAdapter.OnDragPhotoListener {
    }
}
