/*
 * Adapter for the album folder list; each row shows the folder name, its image count and a rounded
 * thumbnail of its first image. Rows use the item_multiple_album_floder layout.
 */
package cn.zenmedor.app.modules.album.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.album.entity.AlbumFolder;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class MultipleAlbumFolderAdapter extends BaseQuickAdapter<AlbumFolder, BaseViewHolder> {

    public MultipleAlbumFolderAdapter(Context mContext, @Nullable List<AlbumFolder> data) {
        super(R.layout.item_multiple_album_floder, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFolder item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, item.imagePaths == null ? String.valueOf(0) : String.valueOf(item.imagePaths.size()));
        ImageView imageView = helper.getView(R.id.iv_image);
        // The thumbnail is loaded only when the folder has at least one image; that first path is
        // read as a local file.
        if(item.imagePaths != null && item.imagePaths.size() > 0) {
            GlideAppUtils.displayFileCornersThumbImageView(imageView, new File(item.imagePaths.get(0)), 0.2f);
        }
    }
}
