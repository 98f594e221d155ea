/*
 * Shows an author's home page. initData reads the author id from the intent and asks
 * AuthorHomePagePresenter for the author; showAuthorDetail stores the returned AuthorDetail and
 * fills the header, memo, like count and a three-column works grid. The like and today-like
 * buttons go through the presenter, whose answers arrive in showLikeResult and showDayLikeResult
 * and update both the stored detail and the views. The works list page is opened for a result, and
 * onActivityResult copies its like flag back. Until showAuthorDetail has run, authorDetail is
 * null, so the like, today-like, works and look-more actions do nothing.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.material.work.activity.WorkPagerActivity;
import cn.zenmedor.app.modules.material.work.adapter.WorkFlexBoxFooterAdapter;
import cn.zenmedor.app.modules.material.work.holder.WorkDataHolder;
import cn.zenmedor.app.modules.platform.column.entity.AuthorDetail;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;
import cn.zenmedor.app.modules.platform.column.presenter.AuthorHomePagePresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorHomePageView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.gyf.barlibrary.ImmersionBar;

/**
 * @desc： 作者首页
 */
public class AuthorHomePageActivity extends BaseCompatActivity<AuthorHomePagePresenter> implements AuthorHomePageView {


    /**
     * These fields are filled by AuthorHomePageActivity_ViewBinding; the share, like, works, video
     * and today-like views also send their clicks to onViewClicked.
     */
    @BindView(R.id.iv_image_head)
    ImageView ivImageHead;
    @BindView(R.id.iv_top_share)
    ImageView ivTopShare;
    @BindView(R.id.ib_top_like)
    ImageView ibTopLike;
    @BindView(R.id.detail_toolbar)
    Toolbar detailToolbar;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tb_work)
    TextView tbWork;
    @BindView(R.id.tb_video)
    TextView tbVideo;
    @BindView(R.id.tb_like)
    TextView tbLike;
    @BindView(R.id.tv_like_number)
    TextView tvLikeNumber;
    @BindView(R.id.recycler_view_work)
    RecyclerView recyclerViewWork;

    /**
     * Created empty in initView and filled by showAuthorDetail; its current data is what a tapped
     * work hands on to the pager.
     */
    WorkFlexBoxFooterAdapter workFlexboxFooterAdapter;

    /**
     * Read once in initData, 0 when the extra is absent, and sent both to the presenter and to the
     * works list page.
     */
    int authorId;//作者id
    /**
     * Null until showAuthorDetail; later like results change it in place instead of loading it
     * again.
     */
    AuthorDetail authorDetail;

    /**
     * Request code for the works list launch, matched again in onActivityResult.
     */
    int REQUEST_LIKE_TAG = 10;

    @Override
    protected void initImmersionBar() {
        // Starts with light status bar text, matching the white back icon used while the header is
        // expanded.
        immersionBar = ImmersionBar.with(this)
                .titleBar(detailToolbar)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        detailToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // verticalOffset is 0 when fully expanded and grows negative while collapsing. With a
        // total scroll range of 400, an offset of -150 (150 <= 200) gives light status text and
        // the white icon, while -300 gives dark text and the black icon. At exactly 0 or at full
        // collapse nothing is changed, so the last style set stays.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                //全部展开
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //完全折叠的时候
            } else {
                if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange() / 2) {
                    if (immersionBar != null) {
                        immersionBar.statusBarDarkFont(false).init();
                    }
                    detailToolbar.setNavigationIcon(R.drawable.icon_back_white_normal);
                } else {
                    if (immersionBar != null) {
                        immersionBar.statusBarDarkFont(true).init();
                    }
                    detailToolbar.setNavigationIcon(R.drawable.icon_arrow_left_black);
                }
            }
        });

        // Three staggered vertical columns; nested scrolling is turned off on the list itself.
        recyclerViewWork.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewWork.setHasFixedSize(true);
        recyclerViewWork.setNestedScrollingEnabled(false);
        workFlexboxFooterAdapter = new WorkFlexBoxFooterAdapter(null);
        workFlexboxFooterAdapter.bindToRecyclerView(recyclerViewWork);
        workFlexboxFooterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The intent carries only the position, so the whole list is saved in WorkDataHolder
            // before the pager starts.
            WorkDataHolder.getInstance().saveWorkList(workFlexboxFooterAdapter.getData());
            startActivity(new Intent(this, WorkPagerActivity.class)
                    .putExtra("position", position));
        });
        // Same launch as the works button: head picture and name fall back to empty strings when
        // writer or baseInfo is missing, and the current like flag is passed along; the flag the
        // page returns is applied in onActivityResult.
        workFlexboxFooterAdapter.setOnLookMoreClickListener(() -> {
            if (authorDetail != null) {
                String header = "";
                String authorName = "";
                if (authorDetail.writer != null && authorDetail.writer.baseInfo != null) {
                    header = authorDetail.writer.baseInfo.headPic;
                    authorName = authorDetail.writer.baseInfo.trueName;
                }
                startActivityForResult(new Intent(AuthorHomePageActivity.this, AuthorWorkListActivity.class)
                        .putExtra("authorId", authorId)
                        .putExtra("authorName", authorName)
                        .putExtra("headUrl", header)
                        .putExtra("likeFlag", authorDetail.attentionFlag), REQUEST_LIKE_TAG);

            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new AuthorHomePagePresenter(this);
        authorId = getIntent().getIntExtra("authorId", 0);
        // A logged-out user is sent as member id 0.
        mPresenter.findAuthor(authorId, member == null ? 0 : member.id);
    }

    @OnClick({R.id.iv_top_share, R.id.ib_top_like, R.id.tb_work, R.id.tb_video, R.id.tb_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Liking needs a logged-in member and a loaded detail; the current attentionFlag is
            // passed with the request.
            case R.id.ib_top_like:
                //喜欢/已喜欢 作者/艺术家
                if (member == null) {
                    showToast(getString(R.string.please_login));
                    return;
                }
                if (authorDetail != null) {
                    mPresenter.likeOrUnLike(authorId, member.id, authorDetail.attentionFlag);
                }
                break;
            // Same login and detail checks as liking; after a successful like today the button is
            // made unclickable by showTodayLikeFlag.
            case R.id.tb_like:
                //今日点赞
                if (member == null) {
                    showToast(getString(R.string.please_login));
                    return;
                }
                if (authorDetail != null) {
                    mPresenter.dayLikeAuthor(authorId, member.id);
                }
                break;
            case R.id.tb_work:
                //作者作品列表
                if (authorDetail != null) {
                    String header = "";
                    String authorName = "";
                    if (authorDetail.writer != null && authorDetail.writer.baseInfo != null) {
                        header = authorDetail.writer.baseInfo.headPic;
                        authorName = authorDetail.writer.baseInfo.trueName;
                    }
                    startActivityForResult(new Intent(AuthorHomePageActivity.this, AuthorWorkListActivity.class)
                            .putExtra("authorId", authorId)
                            .putExtra("authorName", authorName)
                            .putExtra("headUrl", header)
                            .putExtra("likeFlag", authorDetail.attentionFlag), REQUEST_LIKE_TAG);
                }
                break;
            case R.id.tb_video:

                break;
        }
    }

    /**
     * Expects a non-null detail, as it is read straight away, and stores it first so later clicks
     * can use it. The like icon, today-like button and works grid are updated even when writer is
     * missing; the memo needs writer, and the count, title and picture also need baseInfo.
     */
    @Override
    public void showAuthorDetail(AuthorDetail detail) {
        this.authorDetail = detail;
        AuthorDetail.Detail writerDetail = detail.writer;
        showLikeFlag(detail.attentionFlag);
        showTodayLikeFlag(detail.todayLikeFlag);
        if (writerDetail != null) {
            tvMemo.setText(writerDetail.memo);
            ColumnAuthor columnAuthor = writerDetail.baseInfo;
            if (columnAuthor != null) {
                tvLikeNumber.setText(String.valueOf(columnAuthor.likeNumber));
                // An empty or null trueName shows the placeholder title instead.
                toolbarLayout.setTitle(TextUtils.isEmpty(columnAuthor.trueName) ? "佚名" : columnAuthor.trueName);
                String url = "";
                if (columnAuthor.thumbAttachment != null) {
                    // The image URL is sized to the screen width; without an attachment Glide is
                    // given an empty string.
                    url = ImageUrlUtils.getImageUrlWithWidth(columnAuthor.thumbAttachment.fileRemotePath, DensityUtil.getDisplayWidthPixels());
                }
                GlideApp.with(ivImageHead)
                        .load(url)
                        .apply(RequestOptionsFactory.radiusRectangleOptions_4_3())
                        .into(ivImageHead);
            }
        }
        // works is handed to the adapter as it is, whatever the writer fields held.
        workFlexboxFooterAdapter.setExternalNewData(detail.works);

    }


    @Override
    public void showLikeResult(boolean b) {
        // Only a successful result touches the stored flag and the icon: the state flips.
        if (b) {
            // A failed result or a missing detail leaves everything unchanged; the new value is
            // derived locally by inverting the stored flag, not read from the result.
            if (authorDetail != null) {
                authorDetail.attentionFlag = !authorDetail.attentionFlag;
                showLikeFlag(authorDetail.attentionFlag);
            }
        }
    }

    @Override
    public void showDayLikeResult(boolean b) {
        // On success, marks today's like, disables the button and raises the shown count locally:
        // 12 becomes 13 without reloading. The count only changes when writer and baseInfo exist.
        if (b) {
            if (authorDetail != null) {
                authorDetail.todayLikeFlag = true;
                showTodayLikeFlag(true);
                if (authorDetail.writer != null && authorDetail.writer.baseInfo != null) {
                    authorDetail.writer.baseInfo.likeNumber += 1;
                    tvLikeNumber.setText(String.valueOf(authorDetail.writer.baseInfo.likeNumber));
                }
            }
        }
    }

    //显示喜欢状态
    private void showLikeFlag(boolean attentionFlag) {
        // Orange pressed icon when liked, white outline otherwise.
        ibTopLike.setImageResource(attentionFlag ? R.drawable.icon_like_pressed_orange60 : R.drawable.icon_like_white60_normal);
    }

    private void showTodayLikeFlag(boolean likeFlag) {
        // Only acts on true: a false flag leaves the button as the layout defines it, and once
        // switched it stays grey and unclickable for the life of this activity.
        if (likeFlag) {
            tbLike.setBackgroundResource(R.drawable.shape_radius8_solid_grayf2);
            tbLike.setClickable(false);
            tbLike.setText("今日已赞");
            tbLike.setTextColor(ContextCompat.getColor(this, R.color.colorGray66));

            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_like_gray);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are first
            // set to its minimum size; otherwise the icon would have zero bounds and not show.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tbLike.setCompoundDrawables(drawableLeft, null, null, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the result is OK and carries data; a missing likeFlag extra counts as
        // false. The icon is updated even when the detail has not loaded yet.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_LIKE_TAG) {
                boolean likeFlag = data.getBooleanExtra("likeFlag", false);
                if (authorDetail != null) {
                    authorDetail.attentionFlag = likeFlag;
                }
                showLikeFlag(likeFlag);
            }
        }

    }
}
