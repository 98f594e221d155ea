/*
 * Extends the column list with its own layout, which adds the author's head image and a follow
 * button. initView reads the author and follow state from the intent, loads the head through Glide
 * and shows three staggered columns; refresh and further pages ask the presenter for this author's
 * works. A follow tap goes to likeOrUnLike with the current flag, showLikeResult flips that flag
 * only on success, and leaving through back hands it to the caller.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.main.adapter.EntityImageStaggeredAdapter;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.platform.column.presenter.AuthorWorkListPresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorWorkListView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * All works of one author ("authorId", "authorName", "headUrl") in three staggered columns, with
 * the follow button. It closes with RESULT_OK and the follow state ("likeFlag", as it came in when
 * unchanged).
 */
public class AuthorWorkListActivity extends ColumnListActivity<AuthorWorkListPresenter, Work> implements AuthorWorkListView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ib_like)
    ImageView ibLike;

    int authorId;
    boolean likeFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_work_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        authorId = getIntent().getIntExtra("authorId", 0);
        likeFlag = getIntent().getBooleanExtra("likeFlag", false);
        tvTitle.setText(getIntent().getStringExtra("authorName"));
        GlideApp.with(ivHead).load(ImageUrlUtils.getImageUrlWithWidth(getIntent().getStringExtra("headUrl"), 60))
                .apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
        showLikeFlag();
        // Must follow super.initView, which sets a linear layout manager that this one replaces.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        mPresenter = new AuthorWorkListPresenter(this);
        super.initData();
    }

    @Override
    protected BaseQuickAdapter<Work, BaseViewHolder> createAdapter() {
        // Column width is the screen width less 5 dp, split three ways and truncated. If 5 dp came
        // to 15 px on a 1080 px screen, each column is (1080 - 15) / 3 = 355 px.
        int width = (int) ((DensityUtil.getDisplayWidthPixels() - DensityUtil.dip2px(5f)) / 3F);
        return new EntityImageStaggeredAdapter<>(width, null);
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        mPresenter.getAuthorWorkListData(authorId, isLoadMore);
    }

    @Override
    protected void openItem(Work work) {
        // The pager reads the list from WorkDataHolder and the position from the intent.
        WorkDataHolder.getInstance().saveWorkList(listAdapter.getData());
        // indexOf compares with equals, so the first matching row's position is sent, counted in
        // the same list saved just above.
        startActivity(new Intent(this, WorkPagerActivity.class)
                .putExtra("position", listAdapter.getData().indexOf(work)));
    }

    @Override
    public void showAuthorWorkListData(List<Work> list, boolean isLoadMore) {
        showListData(list, isLoadMore);
    }

    @OnClick(R.id.ib_like)
    public void onLikeClicked(View view) {
        // member comes from the base activity; without it only a toast is shown and nothing is
        // sent.
        if (member == null) {
            showToast(getString(R.string.please_login));
            return;
        }
        mPresenter.likeOrUnLike(authorId, member.id, likeFlag);
    }

    @Override
    public void showLikeResult(boolean result) {
        if (result) {
            // A false result leaves the flag and the icon as they were.
            likeFlag = !likeFlag;
            showLikeFlag();
        }
    }

    private void showLikeFlag() {
        ibLike.setImageResource(likeFlag ? R.drawable.icon_like_pressed_orange60 : R.drawable.icon_like_white60_normal);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed closes the screen. The title tap also
        // goes through here, so both ways out return the flag.
        setResult(RESULT_OK, new Intent().putExtra("likeFlag", likeFlag));
        super.onBackPressed();
    }
}
