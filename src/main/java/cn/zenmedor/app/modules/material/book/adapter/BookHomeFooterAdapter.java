/*
 * Adapter for the book grid inside one home-page section, laid out by the three-column
 * GridLayoutManager that BookHomeAdapter sets. Each cell gets the book name, a cover requested at
 * one third of the screen width, and margins that depend on its column.
 */
package cn.zenmedor.app.modules.material.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseRxFooterAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookHomeFooterAdapter extends BaseRxFooterAdapter<Book, BaseViewHolder> {
    public BookHomeFooterAdapter(List<Book> data) {
        super(R.layout.item_material_book_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        helper.setText(R.id.tv_name, item.name);
        // loc is the 1-based position, and loc % 3 gives the column: 1 is left, 2 is middle, 0 is
        // right. Index 4 gives loc 5, the middle column, with 1dp on both sides. Left cells keep
        // only a right gap, and right cells only a left gap.
        int loc = getData().indexOf(item) + 1;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.container).getLayoutParams();
        if (loc % 3 == 0) {
            layoutParams.setMargins((int) DensityUtil.dip2px(1), (int) DensityUtil.dip2px(2), 0, 0);
        } else if (loc % 3 == 2) {
            layoutParams.setMargins((int) DensityUtil.dip2px(1), (int) DensityUtil.dip2px(2), (int) DensityUtil.dip2px(1), 0);
        } else {
            layoutParams.setMargins(0, (int) DensityUtil.dip2px(2), (int) DensityUtil.dip2px(1), 0);
        }
        ImageView image = helper.getView(R.id.iv_image);
        // Without an attachment, an empty URL is loaded, which replaces the recycled image.
        String url = item.attachment != null ? ImageUrlUtils.getPolicyImageUrlWithWidth(item.attachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 3) : "";
        GlideApp.with(image).load(url).into(image);
    }

    @Override
    public int initDefaultCount() {
        return 6;
    }
}
