/*
 * Shows one comment with its paged list of replies, lets the user like replies, and lets them post
 * a reply either to the comment itself or to the author of a particular reply. initData reads the
 * dynamic id and the comment from the intent, shows the comment header, creates the presenter and
 * asks for the first page. The presenter answers through showDynamicCommentList,
 * showReleaseCommentResult and errorData. Shared state ties the flows together: memberId (-1 when
 * nobody is logged in) gates likes, commentMemberId holds the reply target that item clicks or the
 * release button set and that send reads, and isComment makes the back press return
 * DYNAMIC_COMMENT.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentChildAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.dynamic.presenter.DynamicCommentChildPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicCommentChildView;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * 评论的评论
 */
public class DynamicCommentChildActivity extends BaseCompatActivity<DynamicCommentChildPresenter> implements DynamicCommentChildView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Result code that onBackPressed sets once a reply has been sent on this screen.
     */
    public final static int DYNAMIC_COMMENT = 33;

    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.ib_more)
    ImageView ibMore;
    @BindView(R.id.iv_head_author)
    CircleImageView ivHeadAuthor;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_head_author_mine)
    ImageView ivHeadAuthorMine;
    @BindView(R.id.tb_release_comment)
    TextView tbReleaseComment;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.container_input)
    ConstraintLayout containerInput;

    int dynamicId;
    /**
     * Reply target sent with releaseComment: 0 means the comment itself, otherwise the member id
     * of the tapped reply's author.
     */
    int commentMemberId;
    DynamicComment dynamicComment;
    DynamicCommentChildAdapter commentChildAdapter;
    DefaultLoadingDialog defaultLoadingDialog;
    /**
     * Set right after a send request is issued, whatever its outcome.
     */
    private boolean isComment = false;

    /**
     * Stays -1 while no member is logged in; the like handler treats any value <= 0 as logged out.
     */
    long memberId = -1L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_comment_child;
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so that the notifyItemChanged after a like redraws the
        // row in place without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
        // instead of by itself.
        recyclerView.setNestedScrollingEnabled(false);

        // Starts with no data; showDynamicCommentList fills it later.
        commentChildAdapter = new DynamicCommentChildAdapter(DynamicCommentChildActivity.this, null);
        commentChildAdapter.bindToRecyclerView(recyclerView);
        commentChildAdapter.setOnLoadMoreListener(this, recyclerView);
        commentChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            DynamicComment comment = commentChildAdapter.getItem(position);
            if (comment == null) return;
            // Tapping a reply retargets the input to that reply's author and clears the text. The
            // panel is shown and the keyboard opened only if the panel was hidden; if it is
            // already open, only the target and the hint change.
            commentMemberId = comment.memberId;
            etComment.setText("");
            etComment.setHint(String.format("%s%s", "回复:", comment.member != null ? comment.member.getName() : ""));
            if (containerInput.getVisibility() == View.GONE) {
                containerInput.setVisibility(View.VISIBLE);
                etComment.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) DynamicCommentChildActivity.this.getSystemService(DynamicCommentChildActivity.this.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(etComment, 0);
                }
            }
        });
        commentChildAdapter.setItemChildClickListener((view, position) -> {
                // Likes require a logged-in member; otherwise the user is sent to login and
                // nothing changes.
                if (memberId <= 0) {
                    goToLogin();
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.tv_praise_num) {
                    DynamicComment dynamicComment = commentChildAdapter.getItem(position);
                    // The like is applied locally at once, before any server reply: a row with
                    // "no" and 5 likes becomes "yes" with 6, and tapping again returns it to "no"
                    // with 5.
                    if ("yes".equals(dynamicComment.likeMark)) {
                        mPresenter.cancelLikeComment(dynamicComment.id, memberId);
                        dynamicComment.likeMark = "no";
                        dynamicComment.likeNumber -= 1;
                    } else {
                        mPresenter.likeComment(dynamicComment.id, memberId);
                        dynamicComment.likeMark = "yes";
                        dynamicComment.likeNumber += 1;
                    }
                    commentChildAdapter.notifyItemChanged(position);
                }
            });
    }

    @Override
    protected void initData() {
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        dynamicComment = (DynamicComment) getIntent().getSerializableExtra("dynamicComment");
        // Both extras are required; without the comment, or with an id <= 0, the method returns
        // before creating the presenter or requesting any list.
        if (dynamicComment == null || dynamicId <= 0) return;
        showDynamicComment(dynamicComment);

        mPresenter = new DynamicCommentChildPresenter(this);

        if (member != null) memberId = member.getId();
        // First page: isLoadMore and isScroll are both false, so showDynamicCommentList replaces
        // the adapter data.
        mPresenter.findCommentList(dynamicId, dynamicComment.id, false, false, memberId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page: isLoadMore true makes showDynamicCommentList append rather than replace.
        mPresenter.findCommentList(dynamicId, dynamicComment.id, true, false, memberId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = containerInput;
            // A down touch outside the visible input panel closes the keyboard and the panel and
            // discards the typed text. Returning true consumes the touch, so that tap does not
            // also reach the view underneath.
            if (isShouldHideInput(view, ev)) {
                hideSoftInputFromWindow();
                containerInput.setVisibility(View.GONE);
                etComment.setText("");
                etComment.clearFocus();

                return true;
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when v is visible and the touch falls outside its window-space rectangle.
     * The bounds are strict, so a touch exactly on an edge counts as outside. Example: a panel at
     * top 1500 with height 120 spans y 1500..1620; a touch at y=1400 or y=1500 returns true and
     * one at y=1550 returns false. A null or hidden view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v.getVisibility() == View.VISIBLE)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @OnClick({R.id.ib_back, R.id.ib_more, R.id.tb_release_comment, R.id.tb_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                DynamicCommentChildActivity.this.onBackPressed();
                break;
            case R.id.tb_release_comment:
                // 0 sets the reply target back to the comment itself rather than a previous
                // reply's author.
                commentMemberId = 0;
                etComment.setText("");
                etComment.setHint("说点什么吧...");
                if (containerInput.getVisibility() == View.GONE) {
                    containerInput.setVisibility(View.VISIBLE);
                    etComment.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) DynamicCommentChildActivity.this.getSystemService(DynamicCommentChildActivity.this.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(etComment, 0);
                    }
                }
                break;
            case R.id.tb_send:
                // This check uses the member object, not memberId.
                if (member == null) {
                    goToLogin();
                    return;
                }
                String content = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("还没有输入要发送的内容!");
                    return;
                }
                // The text is already held in content, so clearing and hiding the input does not
                // change what gets sent.
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                hideSoftInputFromWindow();
                // 弹出进度条
                if (defaultLoadingDialog == null) defaultLoadingDialog = new DefaultLoadingDialog();
                etComment.setText("");
                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                mPresenter.releaseComment(content, dynamicComment.id, commentMemberId, dynamicId, memberId);
                isComment = true;
                break;
        }
    }

    @Override
    public void showTopCommentResult(boolean isTopSuccess, boolean isCancel) {
    }

    @Override
    public void onMemberEvent(MemberEvent event) {
        super.onMemberEvent(event);
        // Keeps memberId in step with login and logout so that the like gate sees the current
        // state.
        if (member != null) this.memberId = member.id;
        else this.memberId = -1;
    }

    @Override
    public void errorData(boolean isDataEmpty) {
        super.errorData(isDataEmpty);
        // An empty result while paging marks load-more as failed so the adapter's footer stops its
        // loading state.
        if (isDataEmpty && commentChildAdapter != null) {
            commentChildAdapter.loadMoreFail();
        }
    }

    @Override
    public void showDynamicComment(DynamicComment enterprise) {
        contentContainer.setVisibility(View.VISIBLE);
        tvContent.setText(enterprise.content);
        tvTime.setText(DateUtil.formatDate(enterprise.createTime));
        if (enterprise.member != null) {
            String memberName = enterprise.member.getName();
            String headPic = ImageUrlUtils.getImageUrlWithHeight(enterprise.member.headPic, (int) DensityUtil.dip2px(30));
            GlideAppUtils.displayImageView(ivHeadAuthor, headPic);
            tvAuthorName.setText(memberName);
        }
    }

    @Override
    public void showDynamicCommentList(List<DynamicComment> list, boolean isLoadMore, boolean isScroll) {
        if (isLoadMore) {
            commentChildAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                commentChildAdapter.addData(list);
                if (list.size() < 20)
                    commentChildAdapter.loadMoreEnd();
            } else {
                commentChildAdapter.loadMoreEnd();
            }
        } else {
            commentChildAdapter.setNewData(list);
            if (list == null || list.size() < 20) {
                commentChildAdapter.loadMoreEnd();
            }
            // Only the replace path with isScroll dismisses the loading dialog and scrolls to the
            // top; an exception from the scroll is printed and ignored.
            if (isScroll) {
                if (defaultLoadingDialog != null) defaultLoadingDialog.dismiss();
                try {
                    scrollView.smoothScrollTo(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showReleaseCommentResult(boolean isSuccess) {
        // On success the dialog is not dismissed here and stays up until a list refresh with
        // isScroll arrives.
        if (!isSuccess && defaultLoadingDialog != null) defaultLoadingDialog.dismiss();
        showToast(isSuccess ? "发布评论成功" : "发布评论失败");
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (isComment) setResult(DYNAMIC_COMMENT);
        super.onBackPressed();
    }
}
