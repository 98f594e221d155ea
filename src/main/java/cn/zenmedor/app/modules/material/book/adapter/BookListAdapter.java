/*
 * Binds books into item_book_list cells for a three-column grid, showing the name, the keywords as
 * a description and a cover image.
 */
package cn.zenmedor.app.modules.material.book.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookListAdapter extends BaseAppQuickAdapter<Book, BaseViewHolder> {

    /**
     * Computed once when the adapter is built: a third of the display width, for example 360 px on
     * a 1080 px screen, used as the requested cover width.
     */
    private int imageViewWidth = DensityUtil.getDisplayWidthPixels() / 3;

    public BookListAdapter(@Nullable List<Book> data) {
        super(R.layout.item_book_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        ImageView image = helper.getView(R.id.iv_image);
        // Null or empty text becomes "", so recycled cells are cleared.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.name) ? "" : item.name);
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.keywords) ? "" : item.keywords);
        String url = item.attachment != null ?
                ImageUrlUtils.getImageUrlWithWidth(item.attachment.fileRemotePath, imageViewWidth) : "";
        // The white default image shows while the cover loads.
        GlideApp.with(image).load(url).placeholder(R.drawable.icon_default_image_white_no_background).into(image);
    }
}
