/*
 * Shows the comments of one post and lets the user post, like, pin, delete and report them.
 * initData reads the post id and its author id from the intent and asks CommentBehaviorPresenter
 * for the first page. The presenter answers through the show… and errorData callbacks, which fill
 * or extend the adapter and dismiss the shared loading dialog. A CaptionBehavior on the list
 * reports scroll position, and in response the activity recolors the status bar and title bar or
 * finishes. While member is null, actions that need a user go to login.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter;
import cn.zenmedor.app.modules.dynamic.behavior.CaptionBehavior;
import cn.zenmedor.app.modules.dynamic.behavior.CaptionBehaviorListener;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.presenter.CommentBehaviorPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.CommentBehaviorView;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.widget.DefaultLoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * 增加滑动联动的评论列表
 *
 */

public class CommentBehaviorActivity extends BaseCompatActivity<CommentBehaviorPresenter> implements CommentBehaviorView, BaseQuickAdapter.RequestLoadMoreListener, DynamicCommentAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tb_release_comment)
    TextView tbReleaseComment;
    @BindView(R.id.iv_head_author_mine)
    ImageView ivHeadAuthorMine;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container_input)
    ConstraintLayout containerInput;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.ib_close)
    ImageView ibClose;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.layout_title)
    ConstraintLayout layoutTitle;

    /**
     * Created lazily and reused for posting, pinning and unpinning; each matching result callback
     * dismisses it.
     */
    DefaultLoadingDialog defaultLoadingDialog;
    DynamicCommentAdapter commentAdapter;
    int contentId;//动态id
    /**
     * Compared with the signed-in member's id to decide whether pin options appear.
     */
    int contentMemberId;//动态作者id

    @Override
    protected void initImmersionBar() {
        // Starts with a transparent status bar and light icons, matching the onLeaveToTop state.
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorTransparent00)
                .statusBarDarkFont(false)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assumes the list's layout params are CoordinatorLayout params whose behavior, if any, is
        // a CaptionBehavior; otherwise a cast fails.
        CoordinatorLayout.LayoutParams flp = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        CaptionBehavior behavior = (CaptionBehavior) flp.getBehavior();
        if (behavior != null) {
            behavior.setCaptionBehaviorListener(new CaptionBehaviorListener() {
                @Override
                public void onMoveToTop() {
                    // When the list reaches the top, the status bar turns white with dark icons
                    // and the title gets a flat background.
                    immersionBar.statusBarColor(R.color.colorMainWhite).statusBarDarkFont(true).init();
                    layoutTitle.setBackgroundResource(R.drawable.layer_white_divider_bottom);
                }

                @Override
                public void onLeaveToTop() {
                    // Leaving the top restores the transparent bar and the rounded title
                    // background.
                    immersionBar.statusBarColor(R.color.colorTransparent00).statusBarDarkFont(false).init();
                    layoutTitle.setBackgroundResource(R.drawable.layer_radius8_top_solid_white_divider_bottom);
                }

                @Override
                public void onFinish() {
                    // Lets the behavior close the screen, which also plays the exit animation set
                    // in finish.
                    finish();
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both ids default to 0 when the extras are missing.
        contentId = intent.getIntExtra("contentId", 0);
        contentMemberId = intent.getIntExtra("contentMemberId", 0);
        mPresenter = new CommentBehaviorPresenter(this);
        // false asks for the first page, so showCommentListData replaces the rows instead of
        // appending.
        mPresenter.findCommentList(contentId, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_behavior;
    }

    @Override
    public void onLoadMoreRequested() {
        // true marks the request as a next page, so its rows are appended.
        mPresenter.findCommentList(contentId, true);
    }

    @Override
    public void finish() {
        super.finish();
        // The screen underneath gets no enter animation, and this one leaves with bottom_out.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.tb_release_comment, R.id.tb_send, R.id.ib_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_send://发布评论
                if (member == null) {
                    goToLogin();
                    return;
                }
                // The text is trimmed, so input of only spaces counts as empty.
                String commentContent = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentContent)) {
                    showToast("还没有输入要发送的内容!");
                    return;
                }
                // The text is already captured, so the box can be hidden and cleared before the
                // request is sent.
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                hideSoftInputFromWindow();
                if (defaultLoadingDialog == null) {
                    defaultLoadingDialog = new DefaultLoadingDialog();
                }
                etComment.setText("");
                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                mPresenter.releaseComment(commentContent, contentId);//发布评论
                break;
            case R.id.ib_close://关闭
                onBackPressed();
                break;
            case R.id.tb_release_comment://发布评论
                // Does nothing when the input box is already showing.
                if (containerInput.getVisibility() == View.GONE) {
                    containerInput.setVisibility(View.VISIBLE);//显示底部评论框
                    etComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etComment, 0);
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //判断键盘是否需要隐藏
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside the visible input box closes it and the keyboard, then returns true
            // so that tap reaches no other view.
            if (isShouldHideInput(containerInput, ev)) {
                hideSoftInputFromWindow();
                containerInput.setVisibility(View.GONE);//隐藏底部评论框
                etComment.clearFocus();
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions bypass Activity.dispatchTouchEvent but do the same steps it does: the
        // window first, then onTouchEvent.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v.getVisibility() == View.VISIBLE)) {
            // Bounds are in window coordinates. With the box at left 0, top 1600, width 1080 and
            // height 200, a tap at y 1700 is inside (false) and one at y 500 is outside (true).
            // Because the comparisons are strict, a tap exactly on an edge counts as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // A null or hidden view never triggers hiding.
        return false;
    }

    @Override
    public void showCommentListData(List<DynamicComment> commentList, boolean isLoadMore) {
        // The first result creates the adapter and wires the load-more and click listeners; later
        // results reuse it.
        if (commentAdapter == null) {
            this.commentAdapter = new DynamicCommentAdapter(this, commentList);
            commentAdapter.bindToRecyclerView(recyclerView);
            commentAdapter.setOnLoadMoreListener(this, recyclerView);
            commentAdapter.setItemChildClickListener(this);
            commentAdapter.setOnItemClickListener(this);
            if (member != null) {
                // The author flag is set only here, when the adapter is created, and stays unset
                // if no one is signed in.
                commentAdapter.setDynamicAuthor(member.id == contentMemberId);
            }
            // Fewer than 20 rows means there is no further page; for example, 12 rows ends loading
            // at once, while exactly 20 allows another request.
            if (commentList == null || commentList.size() < 20) {
                commentAdapter.loadMoreEnd();
            }
        } else {
            if (isLoadMore) {
                // The pending load-more is marked complete before rows are added, and an empty or
                // null page ends loading.
                commentAdapter.loadMoreComplete();
                if (commentList != null && commentList.size() > 0) {
                    commentAdapter.addData(commentList);
                    if (commentList.size() < 20) {
                        commentAdapter.loadMoreEnd();
                    }
                } else {
                    commentAdapter.loadMoreEnd();
                }
            } else {
                // A first-page reload replaces all rows.
                commentAdapter.setNewData(commentList);
                if (commentList == null || commentList.size() < 20) {
                    commentAdapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void showReleaseCommentResult(boolean isSuccess) {
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
        showToast(isSuccess ? "发布评论成功" : "发布评论失败");
    }

    @Override
    public void showTopCommentResult(boolean isTop, boolean isSuccess) {
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
        if (isTop) {
            showToast(isSuccess ? "已置顶评论" : "置顶评论失败");
        } else {
            showToast(isSuccess ? "已取消评论置顶" : "取消评论置顶失败");
        }
    }

    @Override
    public void showReportCommentResult(boolean isSuccess) {
        // The same tip shows whether or not the report succeeded.
        showToast(getResources().getString(R.string.report_tips));
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        if (isLoadMore) {
            // Only a failed next-page request marks the load-more footer as failed.
            commentAdapter.loadMoreFail();
        }
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
    }

    /**
     * 评论列表内容item子部件监听
     */
    @Override
    public void onItemChildClick(View view, int position) {
        DynamicComment comment = commentAdapter.getItem(position);
        // A position with no item is ignored.
        if (comment == null) {
            return;
        }
        if (member == null) {
            goToLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.ib_more://更多弹窗
                PopupMenu popup = new PopupMenu(this, view);
                Menu menu = popup.getMenu();
                // Pin options show only to the post's author, delete only on the user's own
                // comments, and report on every comment.
                boolean isDynamicAuthor = commentAdapter.isDynamicAuthor();
                if (isDynamicAuthor) {
                    if (comment.top != 1) {//当前不是置顶状态
                        menu.add("置顶评论");
                    } else {
                        menu.add("取消置顶");
                    }
                }
                if (comment.member.id == member.getId()) {//自己的评论
                    menu.add("删除");
                }
                menu.add("举报");
                popup.setOnMenuItemClickListener(item -> {
                    String title = item.getTitle().toString();
                    // Dispatches on the menu title, so these strings must match the ones added
                    // above.
                    switch (title) {
                        case "置顶评论":
                            if (defaultLoadingDialog == null) {
                                defaultLoadingDialog = new DefaultLoadingDialog();
                            }
                            defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                            mPresenter.topComment(comment.id, contentId);
                            break;
                        case "取消置顶":
                            if (defaultLoadingDialog == null) {
                                defaultLoadingDialog = new DefaultLoadingDialog();
                            }
                            defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                            mPresenter.cancelTopComment(comment.id, contentId);
                            break;
                        case "删除":
                            showDeleteCommentDialog(comment);
                            break;
                        case "举报":
                            showReportComment(comment);
                            break;
                    }
                    return false;
                });
                popup.show();
                break;
            case R.id.tv_praise_num://点赞数量
                // The like state and count change locally at once, without waiting for the
                // request's result; for example, 5 likes marked "no" becomes 6 marked "yes".
                if ("yes".equals(comment.likeMark)) {
                    mPresenter.cancelLikeComment(comment.id);//取消点赞
                    comment.likeMark = "no";
                    comment.likeNumber -= 1;
                } else {
                    mPresenter.likeComment(comment.id);//点赞
                    comment.likeMark = "yes";
                    comment.likeNumber += 1;
                }
                // Redraws only this row with the changed like state.
                commentAdapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void goToLogin() {
        GoToLogin goToLogin = new GoToLogin();
        goToLogin.goToLogin(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicComment dynamicComment = commentAdapter.getItem(position);
        Intent intent = new Intent(this, DynamicCommentChildActivity.class);
        // The child screen receives the whole comment and the post id.
        intent.putExtra("dynamicComment", dynamicComment);
        intent.putExtra("dynamicId", contentId);
        startActivity(intent);
    }

    /**
     * 举报评论
     */
    private void showReportComment(DynamicComment dynamicComment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定是否举报该条评论?");
        builder.setPositiveButton("确定举报", (dialog, which) -> {
            // The report is sent only after the user confirms.
            mPresenter.reportComment(dynamicComment.id);
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 显示删除评论弹窗
     */
    private void showDeleteCommentDialog(DynamicComment dynamicComment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("评论删除后,该评论下的回复也会一起删除");
        builder.setPositiveButton("删除", (dialog, which) -> {
            // The row is removed locally right after the request is sent, without waiting for its
            // result.
            mPresenter.removeComment(dynamicComment);
            commentAdapter.getData().remove(dynamicComment);
            commentAdapter.notifyDataSetChanged();
        }).setNegativeButton("取消", null).show();
    }
}
