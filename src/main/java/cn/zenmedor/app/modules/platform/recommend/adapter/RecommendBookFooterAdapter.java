/*
 * Binds book cells for the recommendation section: each cell shows the name and a cover requested
 * at a third of the screen width, with margins chosen by the book's place in the list.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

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

/**
 * 显示 6条
 */

public class RecommendBookFooterAdapter extends BaseRxFooterAdapter<Book, BaseViewHolder> {

    public RecommendBookFooterAdapter(List<Book> data) {
        super(R.layout.item_material_book_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        helper.setText(R.id.tv_name, item.name);

        int position = getData().indexOf(item);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.container).getLayoutParams();
        // Margins follow a cycle of three. Index 0 gives (0+1)%3 = 1, which means no left margin
        // and 1dp right. Index 1 gives 2, with 1dp on both sides. Index 2 gives 0, with 1dp left
        // and none right. Every cell gets 2dp on top. indexOf finds the first equal item, and -1
        // for a missing one lands in the 0 case.
        int realPosition = (position + 1) % 3;
        if (realPosition == 0) {
            layoutParams.setMargins((int) DensityUtil.dip2px(1), (int) DensityUtil.dip2px(2), 0, 0);
        } else if (realPosition == 2) {
            layoutParams.setMargins((int) DensityUtil.dip2px(1), (int) DensityUtil.dip2px(2), (int) DensityUtil.dip2px(1), 0);
        } else {
            layoutParams.setMargins(0, (int) DensityUtil.dip2px(2), (int) DensityUtil.dip2px(1), 0);
        }

        ImageView iv = (ImageView) helper.getView(R.id.iv_image);
        String imageUrl = "";
        if (item.attachment != null) {
            imageUrl = ImageUrlUtils.getPolicyImageUrlWithWidth(item.attachment.fileRemotePath, DensityUtil.getDisplayWidthPixels() / 3);
        }
        GlideApp.with(iv).load(imageUrl).into(iv);
    }

    @Override
    public int initDefaultCount() {
        return 6;
    }
}
