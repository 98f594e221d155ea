/*
 * Shows the home recommendation sections, one row per Recommend, each with a title and an inner
 * list. The row's code decides what the item's list holds: news, pictures, works or books. Each
 * kind is parsed from the list's string form with Gson and shown through its own footer adapter.
 * That adapter also gets a look-more action and an item-click action, and each opens the matching
 * screen.
 */
package cn.zenmedor.app.modules.platform.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.modules.material.book.activity.BookInfoActivity;
import cn.zenmedor.app.modules.material.book.activity.BookRecommendListActivity;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.picture.activity.PictureListActivity;
import cn.zenmedor.app.modules.material.picture.activity.PicturePagerActivity;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.holder.PictureDataHolder;
import cn.zenmedor.app.modules.material.work.activity.WorkListActivity;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.platform.news.activity.NewsListActivity;
import cn.zenmedor.app.modules.platform.news.activity.NewsWebActivity;
import cn.zenmedor.app.modules.platform.news.entity.News;
import cn.zenmedor.app.modules.platform.recommend.entity.Recommend;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecommendAdapter extends BaseAppQuickAdapter<Recommend, BaseViewHolder> {

    public RecommendAdapter(Context context, @Nullable List<Recommend> data) {
        super(R.layout.item_recommend_index, data);
        // The context is kept because every click handler below starts activities with it.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend item) {
        // The holder's views are reused across rows, so each listed case sets the title visibility
        // and the inner adapter again.
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        // A fresh two-column grid manager is made on each bind because a layout manager can belong
        // to only one RecyclerView at a time; the news case uses a linear manager instead.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getRecyclerView().getContext(), 2, GridLayoutManager.VERTICAL, false);
        tvName.setText(item.getTitle());
        Gson gson = new Gson();
        // Code "03", and any code not listed, only changes the title.
        switch (item.code) {
            // Code "01": news entries in a vertical list, where look-more opens NewsListActivity.
            case "01":
                tvName.setVisibility(View.VISIBLE);
                // The anonymous TypeToken subclass keeps the generic List<News> type that Gson
                // needs to build typed entries rather than plain maps.
                List<News> newsList = gson.fromJson(item.list.toString(), new TypeToken<List<News>>() {
                }.getType());
                // A new inner adapter on each bind means the click lambdas below capture this
                // row's adapter, not one left from a recycled row.
                RecommendNewsFooterAdapter recommendNewsAdapter = new RecommendNewsFooterAdapter(null);
                recyclerView.setLayoutManager(new LinearLayoutManager(getRecyclerView().getContext()));
                recommendNewsAdapter.setExternalNewData(newsList);
                recyclerView.setAdapter(recommendNewsAdapter);
                recommendNewsAdapter.setOnLookMoreClickListener(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewsListActivity.class);
                    mContext.startActivity(intent);
                });
                recommendNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewsWebActivity.class);
                    // The entry is read back from the inner adapter by the tapped position, and
                    // the page address is the same fixed prefix plus news.url that NewsFragment
                    // uses.
                    News item1 = recommendNewsAdapter.getItem(position);
                    intent.putExtra("title", item1.title);
                    intent.putExtra("url", "https://www.sample-host.example/mobile/interface/" + item1.news.url);
                    mContext.startActivity(intent);
                });
                break;
            // Code "02": pictures in the two-column grid.
            case "02":
                tvName.setVisibility(View.VISIBLE);
                List<Picture> pictures = gson.fromJson(item.list.toString(), new TypeToken<List<Picture>>() {
                }.getType());

                RecommendPictureFooterAdapter recommendPictureFooterAdapter = new RecommendPictureFooterAdapter(null);
                recyclerView.setLayoutManager(gridLayoutManager);
                recommendPictureFooterAdapter.setExternalNewData(pictures);
                recyclerView.setAdapter(recommendPictureFooterAdapter);
                recommendPictureFooterAdapter.setOnLookMoreClickListener(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PictureListActivity.class);
                    mContext.startActivity(intent);
                });
                recommendPictureFooterAdapter.setOnItemClickListener((adapter, view, position) -> {
                    //保存列表数据
                    List<Picture> pictureList = recommendPictureFooterAdapter.getData();
                    // The whole list, not just the tapped entry, goes into the shared
                    // PictureDataHolder, and the intent carries only the start position and a
                    // loadMoreEnable flag of true.
                    PictureDataHolder.getInstance().savePictureList(pictureList);
                    mContext.startActivity(new Intent(mContext, PicturePagerActivity.class)
                            .putExtra("position", position)
                            .putExtra("loadMoreEnable", true));
                });

                break;
            case "03":
                tvName.setVisibility(View.GONE);
                // A recycled row must not show the list of the section it held before.
                recyclerView.setAdapter(null);

                break;
            case "04":
                tvName.setVisibility(View.VISIBLE);
                List<Work> works = gson.fromJson(item.list.toString(), new TypeToken<List<Work>>() {
                }.getType());

                RecommendWorkFooterAdapter recommendWorkFooterAdapter = new RecommendWorkFooterAdapter(null);
                recyclerView.setLayoutManager(gridLayoutManager);
                recommendWorkFooterAdapter.setExternalNewData(works);
                recyclerView.setAdapter(recommendWorkFooterAdapter);
                recommendWorkFooterAdapter.setOnLookMoreClickListener(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WorkListActivity.class);
                    mContext.startActivity(intent);
                });
                recommendWorkFooterAdapter.setOnItemClickListener((adapter, view, position) -> {
                    //保存列表数据
                    List<Work> workList = recommendWorkFooterAdapter.getData();
                    // Works follow the same hand-off as pictures: the list goes through
                    // WorkDataHolder, and the intent holds only the position and the flag.
                    WorkDataHolder.getInstance().saveWorkList(workList);
                    mContext.startActivity(new Intent(mContext, WorkPagerActivity.class)
                            .putExtra("position", position)
                            .putExtra("loadMoreEnable", true));
                });

                break;
            case "05":
                tvName.setVisibility(View.VISIBLE);

                List<Book> books = gson.fromJson(item.list.toString(), new TypeToken<List<Book>>() {
                }.getType());

                RecommendBookFooterAdapter recommendBookFooterAdapter = new RecommendBookFooterAdapter(null);
                recyclerView.setLayoutManager(gridLayoutManager);
                recommendBookFooterAdapter.setExternalNewData(books);
                recyclerView.setAdapter(recommendBookFooterAdapter);
                recommendBookFooterAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The null check covers a position that no longer maps to a book, and only the
                    // book id is passed to the detail screen.
                    Book book = recommendBookFooterAdapter.getItem(position);
                    if (book != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, BookInfoActivity.class);
                        intent.putExtra("id", book.id);
                        mContext.startActivity(intent);
                    }
                });
                recommendBookFooterAdapter.setOnLookMoreClickListener(() -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BookRecommendListActivity.class);
                    // Look-more opens the book list with this fixed name and the code "latest" as
                    // extras.
                    intent.putExtra("name", "最新图书");
                    intent.putExtra("code", "latest");
                    mContext.startActivity(intent);
                });
                break;
        }
    }
}
