/*
 * Shows a list of local image files, one per row, loading each path into the row's image view with
 * Glide.
 */
package cn.zenmedor.app.modules.material.picture.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImagePathAdapter extends BaseAppQuickAdapter<String, BaseViewHolder> {

    public ImagePathAdapter(@Nullable List<String> data) {
        super(R.layout.item_path_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        GlideApp.with(imageView)
                .load(Uri.parse("file://" + item))
                .into(imageView);
    }
}
