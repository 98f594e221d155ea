/*
 * Shows one dynamic, looked up by the "dynamicId" extra, with its author, text, attachment grid,
 * review list and a paged comment list, and lets the user like, comment, pin, delete and report.
 * initData creates the presenter and calls findDynamic. The presenter answers through the show*
 * callbacks. showDynamicDetail builds the review adapter and only then asks for the first comment
 * page and the review list, so later callbacks always find their adapters ready. Like taps change
 * the local beans and views at once and send the presenter call alongside. finish hands the
 * dynamic's likeMark back to the caller.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.DeleteDynamicEvent;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicAttachAdapter;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicReviewAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;
import cn.zenmedor.app.modules.dynamic.presenter.DynamicDetailPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicDetailView;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseCompatActivity<DynamicDetailPresenter> implements DynamicDetailView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.iv_head_author)
    CircleImageView ivHeadAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view_child)
    RecyclerView recyclerViewChild;
    @BindView(R.id.recycler_view_review)
    RecyclerView recyclerViewReview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.container_input)
    ConstraintLayout containerInput;
    @BindView(R.id.iv_dynamic_more)
    ImageView ivDynamicMore;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.img_praise_num)
    ImageView imgPraiseNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * Comment adapter, created empty in initView and filled by showDynamicCommentList. Its item
     * positions are what the click listeners index.
     */
    DynamicCommentAdapter commentAdapter;
    DynamicReviewAdapter dynamicReviewAdapter;
    DefaultLoadingDialog defaultLoadingDialog;
    /**
     * Id read from the launching intent. Every presenter request for this screen uses it.
     */
    int dynamicId;
    /**
     * Null until showDynamicDetail runs. The like button, the more menu and finish each check it
     * before use.
     */
    DynamicBean dynamicBean;
    /**
     * Local mirror of the comment count shown in two labels. Sending, deleting and child-screen
     * results raise or lower it by one, without re-reading the server count.
     */
    int commentNum = 0;
    /**
     * Holds the same list object given to dynamicReviewAdapter, so adapter positions index it
     * directly. It stays null until showDnyamicReview runs.
     */
    List<DynamicReview> dynamicReviewList;

    //动态评论
    public static final int DYNAMIC_COMMENT = 33;

    //动态点赞
    public static final int DYNAMIC_LIKE = 34;
    @BindView(R.id.tb_release_comment)
    TextView tbReleaseComment;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.tv_get_comment)
    TextView tvGetComment;
    @BindView(R.id.iv_head_author_title)
    ImageView ivHeadAuthorTitle;
    @BindView(R.id.iv_head_author_mine)
    ImageView ivHeadAuthorMine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorMainWhite)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Turning off nested scrolling lets the enclosing scrolling parent move this list with the
        // rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Disabling change animations keeps notifyItemChanged, called after each like toggle, from
        // cross-fading the row.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        commentAdapter = new DynamicCommentAdapter(this, null);
        commentAdapter.bindToRecyclerView(recyclerView);
        // When the list nears its end, the adapter calls onLoadMoreRequested for the next page.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicComment item = commentAdapter.getItem(position);
                // The comment and the dynamic id go to the child screen. What comes back is
                // handled in onActivityResult.
                startActivityForResult(new Intent(DynamicDetailActivity.this, DynamicCommentChildActivity.class).
                        putExtra("dynamicComment", item).putExtra("dynamicId", dynamicId), DYNAMIC_COMMENT);
            }
        });

        commentAdapter.setItemChildClickListener(new DynamicCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                DynamicComment dynamicComment = commentAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ib_more://点击更多
                        PopupMenu popupMenu = new PopupMenu(DynamicDetailActivity.this, view);
                        // Items are added by title, and the click listener switches on those same
                        // strings. Any title change must be made in both places.
                        Menu menu = popupMenu.getMenu();

                        //只有动态作者查看才有置顶
                        if (commentAdapter.isDynamicAuthor()) {//动态作者
                            // A top value of 1 marks a pinned comment, so the author is offered
                            // unpinning. Any other value offers pinning.
                            if (dynamicComment.top != 1) {
                                menu.add("置顶评论");
                            } else {
                                menu.add("取消置顶");
                            }
                        }

                        //只有是这条评论的作者才可以删除自己的评论
                        if (member != null && dynamicComment.member.id == member.getId()) {//是作者
                            menu.add("删除");
                        }
                        menu.add("举报");
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getTitle().toString()) {
                                    case "置顶评论":
                                        // One loading dialog is created lazily and reused by
                                        // pinning and sending. showDynamicCommentList (on
                                        // scroll-to-top) and errorData dismiss it.
                                        if (defaultLoadingDialog == null) {
                                            defaultLoadingDialog = new DefaultLoadingDialog();
                                        }
                                        defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                        mPresenter.topComment(dynamicComment.id, dynamicId);
                                        break;
                                    case "取消置顶":
                                        if (defaultLoadingDialog == null) {
                                            defaultLoadingDialog = new DefaultLoadingDialog();
                                        }
                                        defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                        mPresenter.cancelTopComment(dynamicComment.id, dynamicId);
                                        break;
                                    case "删除"://删除
                                        showDeleteCommentDialog(dynamicComment, position);
                                        break;
                                    case "举报"://举报
                                        showReportComment(dynamicComment.id);
                                        break;
                                }
                                return false;
                            }
                        });
                        popupMenu.show();
                        break;
                    case R.id.tv_praise_num:
                        // The toggle runs before the presenter answers. For example, a comment
                        // with likeNumber 5 and likeMark "no" shows 6 and "yes" right away.
                        if ("yes".equals(dynamicComment.likeMark)) {//取消点赞
                            mPresenter.cancelLikeComment(dynamicComment.id);
                            dynamicComment.likeMark = "no";
                            dynamicComment.likeNumber--;
                        } else {
                            mPresenter.likeComment(dynamicComment.id);
                            dynamicComment.likeMark = "yes";
                            dynamicComment.likeNumber++;
                        }
                        commentAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    /**
     * Shared by the dynamic's more menu and the review menu. The review menu passes a review id
     * here, and either id goes to reportDynamic.
     */
    private void showReportDynamic(int id) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("确定是否举报该条动态?");
        dialogBuilder.setPositiveButton("确定举报", (dialog, which) -> {
            // Reporting requires a logged-in member. Otherwise the confirm button opens the login
            // flow.
            if (member != null) {
                mPresenter.reportDynamic(id);
            } else {
                new GoToLogin().goToLogin(this);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void showReportComment(int id) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("确定是否举报该条评论?");
        dialogBuilder.setPositiveButton("确定举报", (dialog, which) -> {
            if (member != null) {
                mPresenter.reportComment(id);
            } else {
                new GoToLogin().goToLogin(this);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * On confirm, the comment leaves the adapter at once. The comment counter drops only later, in
     * showDeleteComment, and only if the server reports success.
     */
    private void showDeleteCommentDialog(DynamicComment comment, int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("评论删除后,该评论下的回复也会一起删除");
        dialogBuilder.setPositiveButton("删除", (dialog, which) -> {
            mPresenter.removeComment(comment);
            commentAdapter.getData().remove(comment);
            commentAdapter.notifyDataSetChanged();
        }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void initData() {
    	// If the extra is missing, the id defaults to 0 and is still sent to findDynamic.
    	dynamicId = getIntent().getIntExtra("dynamicId", 0);
        mPresenter = new DynamicDetailPresenter(this, this);
        mPresenter.findDynamic(dynamicId);
    }

    /**
     * Asks for the next comment page in load-more mode and reloads the full review list too.
     */
    @Override
    public void onLoadMoreRequested() {
        mPresenter.findCommentList(dynamicId, true, false);
        mPresenter.findDynamicReviewList(dynamicId,false,false);
    }

    /**
     * 展示动态详情
     *
     * @param dynamicBean
     */
    @Override
    public void showDynamicDetail(DynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
        tvTime.setText(DateUtil.formatDate(dynamicBean.createTime));
        commentNum = dynamicBean.commentNumber;
        tvCommentNum.setText(String.valueOf(commentNum));
        // With commentNum 5, the label reads "已评论 (5条)". The same pattern is rebuilt wherever the
        // count changes.
        tvComment.setText(String.format("%s%s", "已评论 ", "(" + commentNum + "条)"));
        setLikeMaker(dynamicBean);
        // Empty defaults leave the name blank and give the image loader an empty URL when the bean
        // has no member.
        String picUrl = "";
        String authorName = "";
        if(dynamicBean.member != null){
            authorName = dynamicBean.member.getName();
            picUrl = ImageUrlUtils.getImageUrlWithHeight(dynamicBean.member.headPic, (int) DensityUtil.dip2px(30));
        }
        GlideAppUtils.displayImageView(ivHeadAuthorTitle, picUrl);
        GlideAppUtils.displayImageView(ivHeadAuthor, picUrl);
        tvAuthorName.setText(authorName);
        tvContent.setText(dynamicBean.desc);
        tvContent.setVisibility(TextUtils.isEmpty(dynamicBean.desc) ? View.GONE : View.VISIBLE);
        //附件
        recyclerViewChild.setNestedScrollingEnabled(false);
        // Three spans per row. The lookup below sets how many spans each attachment takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerViewChild.setLayoutManager(gridLayoutManager);
        DynamicAttachAdapter dynamicAttachAdapter = new DynamicAttachAdapter(this,dynamicBean, dynamicBean.attachments,dynamicBean.score,dynamicBean.canReview);
        dynamicAttachAdapter.bindToRecyclerView(recyclerViewChild);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = dynamicAttachAdapter.getItem(position).getItemType();
                // 图片附件每行三个，其余类型占满一行
                return itemType == 1 ? gridLayoutManager.getSpanCount()/3: gridLayoutManager.getSpanCount();
            }
        });
        //点评列表
        recyclerViewReview.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewReview.setLayoutManager(linearLayoutManager);
        // Starts with no data. showDnyamicReview fills it after the request made at the end of
        // this method.
        dynamicReviewAdapter = new DynamicReviewAdapter(this,null,1);
        dynamicReviewAdapter.bindToRecyclerView(recyclerViewReview);
        // The tapped position indexes dynamicReviewList. "poi" is passed to the detail screen so
        // its result can update the same row.
        dynamicReviewAdapter.setOnItemClickListener((adapter, view, poi) -> {
            DynamicReview dynamicReview =dynamicReviewList.get(poi);
            Intent intent = new Intent(this, ReviewDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("id", dynamicReview.id);
            bundle.putInt("poi",poi);
            intent.putExtras(bundle);
            startActivityForResult(intent, DYNAMIC_LIKE);
        });
        dynamicReviewAdapter.setItemChildClickListener((view, position, likeImg, likeNum) -> {
            switch (view.getId()){
                case R.id.item_review_more:
                    PopupMenu popupMenu = new PopupMenu(this,view);
                    Menu menu = popupMenu.getMenu();
                    // The review's author may delete it.
                    if (member != null && dynamicReviewList.get(position).member.id == member.getId()) {
                        menu.add("删除");
                    }
                    menu.add("举报");
                    popupMenu.setOnMenuItemClickListener(item -> {
                        switch (item.getTitle().toString()){
                            case "删除":
                                // Deleting a review goes through the dynamic-delete dialog, with 1
                                // as the second argument and the row position as the third.
                                showDeleteDynamic(dynamicReviewList.get(position).id, 1, position);
                                break;
                            case "举报":
                                showReportDynamic(dynamicReviewList.get(position).id);
                                break;
                        }
                        return false;
                    });
                    popupMenu.show();
                    break;
                case R.id.item_review_likeimg:
                    // Liking a review needs a logged-in member. Otherwise the login flow opens and
                    // nothing changes.
                    if (member!= null){
                        if ("yes".equals(dynamicReviewList.get(position).likeMark)){//取消点赞
                            mPresenter.cancelLikeContent(dynamicReviewList.get(position).id);
                            dynamicReviewList.get(position).likeMark = "no";
                            dynamicReviewList.get(position).likeNumber--;
                        }else{
                            mPresenter.likeContent(dynamicReviewList.get(position).id,member.getId());
                            dynamicReviewList.get(position).likeMark ="yes";
                            dynamicReviewList.get(position).likeNumber++;
                        }
                        // Updates the like icon and count views handed over by the adapter
                        // directly, instead of rebinding the row.
                        setReviewLikeMaker(view,dynamicReviewList.get(position),likeImg,likeNum);
                    }else{
                        new GoToLogin().goToLogin(this);
                    }
                    break;
            }
        });
        //判断是否可以点评
        if(dynamicBean.canReview == 1){
            tvGetComment.setVisibility(View.VISIBLE);
        }else{
            tvGetComment.setVisibility(View.GONE);
        }
        tvGetComment.setOnClickListener(v -> {
            // Tapping does nothing without attachments. With attachments, the first one's remote
            // path goes to the review screen along with the dynamic id.
            if(this.dynamicBean.attachments != null && this.dynamicBean.attachments.size() > 0){
                if(member != null){
                    Intent intent = new Intent();
                    intent.putExtra("contentId",this.dynamicBean.id);
                    intent.putExtra("viewMemberFileRemotePath",this.dynamicBean.attachments.get(0).fileRemotePath);
                    intent.setClass(this, ReviewWorksActivity.class);
                    startActivity(intent);
                }else{
                    new GoToLogin().goToLogin(this);
                }
            }
        });

        // Both lists are requested only now because the review adapter used by showDnyamicReview
        // is created above.
        mPresenter.findCommentList(dynamicId, false, false);
        mPresenter.findDynamicReviewList(dynamicId, false, false);
        // Sets the author flag read by the comment menu to decide whether to offer pinning. When
        // either member is null the flag is left as it was.
        if (member != null && dynamicBean.member != null) {
            commentAdapter.setDynamicAuthor(member.id == dynamicBean.member.id);
        }
    }

    /**
     * Both the orange icon and the orange text color follow likeMark "yes". Any other value, null
     * included, gives the gray style.
     */
    private void setLikeMaker(DynamicBean dynamicBean) {
        tvPraiseNum.setText(String.valueOf(dynamicBean.likeNumber));
        Drawable drawablePraise = "yes".equals(dynamicBean.likeMark) ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange) :
                App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
        imgPraiseNum.setImageDrawable(drawablePraise);
        tvPraiseNum.setTextColor("yes".equals(dynamicBean.likeMark) ? ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) :
                ContextCompat.getColor(App.getContext(), R.color.colorGray88));
    }

    /**
     * Same styling as setLikeMaker, applied to the views of one review row.
     */
    private void setReviewLikeMaker(View view,DynamicReview dynamicReview,ImageView imageView,TextView likeNum) {
        likeNum.setText(String.valueOf(dynamicReview.likeNumber));
        Drawable drawablePraise = "yes".equals(dynamicReview.likeMark) ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange) :
                App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
        imageView.setImageDrawable(drawablePraise);
        likeNum.setTextColor("yes".equals(dynamicReview.likeMark) ?  ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) :
                ContextCompat.getColor(App.getContext(), R.color.colorGray88));
    }

    /**
     * 展示動態評论
     *
     * @param isLoadMore
     */
    @Override
    public void showDynamicCommentList(List<DynamicComment> dynamicComments, boolean isLoadMore, boolean scrollToTop) {
        // Load-more replies append data. A page under 20 items is taken as the last. For example,
        // 12 new comments are added and load-more is switched off.
        if (isLoadMore) {
            // Clears the loading state before checking the page, so the footer stops spinning even
            // when the page is empty.
            commentAdapter.loadMoreComplete();
            if (dynamicComments != null && dynamicComments.size() > 0) {
                commentAdapter.addData(dynamicComments);
                if (dynamicComments.size() < 20) {
                    commentAdapter.loadMoreEnd();
                }
            } else {
                commentAdapter.loadMoreEnd();
            }
        } else {
            // A first load or refresh replaces all data and reveals the comment container. A null
            // list or one under 20 items also ends paging.
            contentContainer.setVisibility(View.VISIBLE);
            commentAdapter.setNewData(dynamicComments);
            if (dynamicComments == null || dynamicComments.size() < 20) {
                commentAdapter.loadMoreEnd();
            }
            if (scrollToTop) {
                if (defaultLoadingDialog != null) {
                    defaultLoadingDialog.dismiss();
                }
                // Scrolling to the top is wrapped so an exception from it is only printed.
                try {
                    recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 展示動態點评
     *
     * @param dynamicReviewList
     */
    @Override
    public void showDnyamicReview(List<DynamicReview> dynamicReviewList) {
        // Keeps the same list object the adapter gets, so removals in showDeleteReview and edits
        // in onActivityResult match the adapter rows.
        this.dynamicReviewList = dynamicReviewList;
        dynamicReviewAdapter.setNewData(dynamicReviewList);
        // The count label is only ever made visible here. The text is always reset, so an empty
        // list shows "(0条)".
        if(dynamicReviewList.size() > 0){
            tvCommentCount.setVisibility(View.VISIBLE);
        }
        tvCommentCount.setText(String.format("%s%s", "已点评  ", "(" + dynamicReviewList.size() + "条)"));
    }

    @Override
    public void showReleaseCommentResult(boolean success) {
        showToast(success ? "发布评论成功" : "发布评论失败");
        if (success) {
            // Raises the count by one only when the send succeeded. The toast shows on both
            // outcomes.
            commentNum = ++commentNum;
            tvCommentNum.setText(String.valueOf(commentNum));
            tvComment.setText(String.format("%s%s", "已评论  ", "(" + commentNum + "条)"));
        }
    }

    @Override
    public void showTopCommentResult(boolean isTop, boolean success) {
        if (isTop) {
            showToast(success ? "已置顶评论" : "置顶评论失败");
        } else {
            showToast(success ? "已取消评论置顶" : "取消评论置顶失败");
        }
    }

    @Override
    public void showReportResult(String message) {
        showToast(message);
    }

    @Override
    public void showDisableResult(boolean disabled, String message) {
        showToast(message);
    }

    @Override
    public void showDeleteDynamicResult(boolean success, String message) {
        // Posts the outcome to EventBus subscribers and closes this screen whatever the result,
        // then shows the server message.
        DeleteDynamicEvent deleteDynamicEvent = new DeleteDynamicEvent();
        deleteDynamicEvent.setDelete(success);
        EventBus.getDefault().post(deleteDynamicEvent);
        finish();
        showToast(message);
    }

    @Override
    public void showDeleteComment(boolean success, String message) {
        if (success) {
            // Lowers the count by one after a confirmed delete. The row itself already left the
            // list in showDeleteCommentDialog.
            commentNum = --commentNum;
            tvCommentNum.setText(String.valueOf(commentNum));
            tvComment.setText(String.format("%s%s", "已评论 ", "(" + commentNum + "条)"));
        }
    }

    @Override
    public void showDeleteReview(boolean success, int poi,String message) {
        if(success){
            // poi indexes the shared review list. Calling setNewData with that same list redraws
            // every row.
            dynamicReviewList.remove(poi);
            dynamicReviewAdapter.setNewData(dynamicReviewList);
        }
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        if (isLoadMore) {
            // Puts the footer in its failed state so paging can be retried. A failed first load
            // leaves paging unchanged.
            commentAdapter.loadMoreFail();
        }
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
    }

    /**
     * 点击输入区域以外时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the visible input box, the keyboard and the input box hide,
        // focus is cleared and the touch is consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(containerInput, ev)) {
                hideSoftInputFromWindow();
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击区域是否需要隐藏输入法
     *
     * @param v
     * @param ev
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // A hidden or null view never asks for the keyboard to close. The comparisons are strict,
        // so a touch exactly on an edge counts as outside. For example, with left 0 and width 100,
        // x = 50 keeps the input and x = 150 hides it.
        if (v != null && (v.getVisibility() == View.VISIBLE)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击位置如果是输入框区域，保留点击EditText事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.tb_send, R.id.iv_dynamic_more, R.id.ib_back, R.id.img_praise_num,R.id.tb_release_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_release_comment:
                // Opens the input box and keyboard only if the box is hidden. A second tap leaves
                // it as it is.
                if(containerInput.getVisibility() == View.GONE){
                    containerInput.setVisibility(View.VISIBLE);
                    etComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) DynamicDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.showSoftInput(etComment, 0);
                }
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.img_praise_num:
                if(member != null){
                    // Ignores like taps until the detail is loaded.
                    if(this.dynamicBean == null)
                        return;
                    if ("yes".equals(this.dynamicBean.likeMark)) {//取消点赞
                        // The like toggle reuses dynamicId here, while review likes pass each
                        // review's own id.
                        mPresenter.cancelLikeContent(dynamicId);
                        this.dynamicBean.likeMark = "no";
                        this.dynamicBean.likeNumber--;
                    } else {
                        mPresenter.likeContent(dynamicId, member.getId());
                        this.dynamicBean.likeMark = "yes";
                        this.dynamicBean.likeNumber++;
                    }
                    setLikeMaker(dynamicBean);
                }else{
                    goToLogin();
                }
                break;
            case R.id.iv_dynamic_more://更多
                if(this.dynamicBean == null)
                    return;
                PopupMenu popupMenu = new PopupMenu(this, view);
                Menu menu = popupMenu.getMenu();
                // Only the dynamic's author sees delete. Like the like button, nothing happens
                // until dynamicBean is loaded.
                if (member != null && this.dynamicBean.member != null && this.dynamicBean.member.id == member.getId()) {//是作者
                    menu.add("删除");
                }
                menu.add("举报");
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getTitle().toString()) {
                            case "删除":
                                // Deletes the dynamic itself with 0 and 0 as the two extra
                                // arguments. The review path passes 1 and a row position instead.
                                showDeleteDynamic(DynamicDetailActivity.this.dynamicBean.id,0,0);
                                break;
                            case "举报":
                                showReportDynamic(DynamicDetailActivity.this.dynamicBean.id);
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
                break;
            case R.id.tb_send:
                if(member != null){
                    // The text is trimmed, so whitespace-only input is rejected with the same
                    // toast as empty input.
                    String commentContent = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        showToast("还没有输入要发送的内容!");
                        return;
                    }
                    containerInput.setVisibility(View.GONE);
                    etComment.clearFocus();
                    hideSoftInputFromWindow();
                    if (defaultLoadingDialog == null) {
                        defaultLoadingDialog = new DefaultLoadingDialog();
                    }
                    // The box is cleared before the request because the text was already copied
                    // into commentContent.
                    etComment.setText("");
                    defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                    mPresenter.releaseComment(commentContent, dynamicId, member.getId());
                }else{
                    goToLogin();
                }
                break;
        }
    }

    @Override
    public void finish() {
        //返回动态的点赞状态
        if(dynamicBean != null){
            // Returns likeMark with RESULT_OK once the detail is loaded. This replaces any result
            // set before, including the one from onBackPressed.
            Intent intent = new Intent();
            intent.putExtra("likeMaker",dynamicBean.likeMark);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private void showDeleteDynamic(int id, int reclaim, int send) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("确定是否删除该条动态?");
        // The presenter receives all three values unchanged after the user confirms.
        dialogBuilder.setPositiveButton("确定删除",(dialog, which) -> {
            mPresenter.deleteDynamic(id,reclaim,send);
        }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code returned by the child screen, not on the request code. Both
        // lists reload and the count goes up by one.
        if (resultCode == DYNAMIC_COMMENT) {//动态子评论
            mPresenter.findCommentList(dynamicId, false, false);
            mPresenter.findDynamicReviewList(dynamicId, false, false);
            commentNum = ++commentNum;
            tvCommentNum.setText(String.valueOf(commentNum));
            tvComment.setText(String.format("%s%s", "已评论 ", "(" + commentNum + "条)"));
        } else if (resultCode == DYNAMIC_LIKE) {//点赞点评
            // Copies the like state and count from the review detail result into the row at "poi",
            // read from the "likeMark" and "lileNum" extras, then redraws that row.
            int poi = data.getIntExtra("poi",0);
            String likeMarker = data.getStringExtra("likeMark");
            dynamicReviewList.get(poi).likeMark = likeMarker;
            int likeNum = data.getIntExtra("lileNum",0);
            dynamicReviewList.get(poi).likeNumber = likeNum;
            dynamicReviewAdapter.notifyItemChanged(poi);
        }
    }

    @Override
    public void onBackPressed() {
        if (member != null) {
            // For a logged-in member, DYNAMIC_COMMENT is set as the result. finish, called by
            // super.onBackPressed, replaces it with RESULT_OK when the detail has loaded.
            setResult(DYNAMIC_COMMENT);
        }
        super.onBackPressed();
    }
}
