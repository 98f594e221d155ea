/*
 * Renders each home-page content banner as a titled section that holds its own three-column grid
 * of books. For every bound banner, a new BookHomeFooterAdapter receives that banner's book list.
 * Tapping a book opens BookInfoActivity with the book's id. The footer's look-more action opens a
 * full list, chosen by the banner's id.
 */
package cn.zenmedor.app.modules.material.book.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.activity.BookListActivity;
import cn.zenmedor.app.modules.material.book.activity.BookRecommendListActivity;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.entity.BookHome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookHomeAdapter extends BaseQuickAdapter<BookHome.ContentBanner, BaseViewHolder> {

    public BookHomeAdapter(@Nullable List<BookHome.ContentBanner> data) {
        super(R.layout.item_book_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookHome.ContentBanner item) {
        helper.setText(R.id.tv_name, item.title);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new grid layout and nested adapter are created on every bind, so a recycled section
        // never shows the books of the banner it held before.
        recyclerView.setLayoutManager(new GridLayoutManager(getRecyclerView().getContext(), 3, GridLayoutManager.VERTICAL, false));
        BookHomeFooterAdapter footerAdapter = new BookHomeFooterAdapter(null);
        footerAdapter.setExternalNewData(item.list);
        recyclerView.setAdapter(footerAdapter);

        // The listener reads from footerAdapter, this banner's own adapter, so positions refer
        // only to this section's books.
        footerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Book data = footerAdapter.getItem(position);
            if (data != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, BookInfoActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        footerAdapter.setOnLookMoreClickListener(() -> {
            // A positive id names a category: id 7 opens BookListActivity with artType 7 and the
            // title. A zero or negative id falls back to BookRecommendListActivity, keyed by the
            // banner's code.
            if (item.id > 0) {
                Intent intent = new Intent();
                intent.setClass(mContext, BookListActivity.class);
                intent.putExtra("artType", item.id);
                intent.putExtra("name", item.title);
                mContext.startActivity(intent);
            } else {
                String code = item.code;
                Intent intent = new Intent();
                intent.setClass(mContext, BookRecommendListActivity.class);
                intent.putExtra("name", item.title);
                intent.putExtra("code", code);
                mContext.startActivity(intent);
            }
        });
    }
}
