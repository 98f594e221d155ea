/*
 * Shows a swipeable pager of pictures together with the current picture's author, time, like and
 * comment counts, plus a comment panel that slides up from the bottom. initData takes the picture
 * list from IntentUtils and the start position from the intent. Each page selection loads that
 * picture's details through PictureDetailsPresenter, and showPictureDetail then requests the first
 * page of comments. The presenter answers through the show* callbacks, which fill the views and
 * close the shared loading dialog. Likes are flipped in the local objects at once while the
 * presenter sends the request, and the actions here that change data first send a logged-out user
 * to goToLogin.
 */
package cn.zenmedor.app.modules.mine.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.activity.DynamicCommentChildActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.adapter.PicturePagerAdapter;
import cn.zenmedor.app.modules.mine.picture.entity.HttpParamsBean;
import cn.zenmedor.app.modules.mine.picture.entity.PictureDetailsEntity;
import cn.zenmedor.app.modules.mine.picture.presenter.PictureDetailsPresenter;
import cn.zenmedor.app.modules.mine.picture.viewfeatures.PictureDetailsView;
import cn.zenmedor.app.utils.AnimationUtils;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.IntentUtils;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;
import cn.zenmedor.app.widget.DragPhotoView;
import cn.zenmedor.app.widget.FixMultiViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class PictureBrowserWithAuthorActivity extends BaseCompatActivity<PictureDetailsPresenter> implements PictureDetailsView, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_head_author)
    CircleImageView ivHeadAuthor;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.view_pager)
    FixMultiViewPager viewPager;
    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.layout_bottom)
    ConstraintLayout layoutBottom;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;

    PicturePagerAdapter mPicturePagerAdapter;
    private List<DetailsDataBean> detailsDataBeanList;
    /**
     * The picture on the current page; its id is used for posting, pinning, loading more comments
     * and opening replies.
     */
    private DetailsDataBean currentDetailsDataBean;
    private HttpParamsBean httpParamsBean;
    /**
     * Latest details returned by the presenter; null until the first showPictureDetail, which the
     * picture like click checks for.
     */
    PictureDetailsEntity pictureDetailsEntity;
    @BindView(R.id.recycler_view_comment)
    RecyclerView recyclerViewComment;

    DynamicCommentAdapter commentAdapter;
    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_head_author_mine)
    CircleImageView ivHeadAuthorMine;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.container_input)
    ConstraintLayout containerInput;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tb_release_comment)
    TextView tbReleaseComment;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.layout_comments)
    View layoutComments;
    /**
     * Created lazily and shared by send, pin and unpin; it is dismissed in showPictureCommentList,
     * in the failure branch of showReleaseCommentResult and in errorData.
     */
    private DefaultLoadingDialog defaultLoadingDialog;
    int currentPage;
    /**
     * True while the comment panel is open; the comment count click toggles it, closeComments
     * resets it, and onBackPressed reads it.
     */
    private boolean isShow = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both window calls come before super.init so the features are set before any content view
        // is added, since Android rejects requestWindowFeature after that point.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.init(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar icons, with ImmersionBar's keyboard handling on so the comment input is
        // not hidden behind the soft keyboard.
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    public void onMemberEvent(MemberEvent event) {
        super.onMemberEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_browser;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The comment list starts empty; showPictureCommentList fills it and load more appends to
        // it.
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(this));

        // Turns off change animations, so rows that are updated in place are redrawn without a
        // cross-fade.
        if (recyclerViewComment.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerViewComment.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        commentAdapter = new DynamicCommentAdapter(this, null);
        commentAdapter.bindToRecyclerView(recyclerViewComment);
        commentAdapter.setItemChildClickListener((v, position) -> {
            DynamicComment commentBean = commentAdapter.getItem(position);
            // Every child action (menu or like) needs a logged-in member, because the checks below
            // compare against member.getId().
            if (member == null) {
                goToLogin();
                return;
            }
            switch (v.getId()) {
                case R.id.ib_more:
                    // Builds the menu per comment. Pin or unpin appears only when the viewer is
                    // the picture's author, which showPictureDetail decides. Delete appears only
                    // on the viewer's own comment, and report always appears.
                    PopupMenu popupMenu = new PopupMenu(this, v);
                    Menu menu = popupMenu.getMenu();
                    if (commentAdapter.isDynamicAuthor()) {
                        if (commentBean.top != 1) {
                            menu.add("置顶评论");
                        } else {
                            menu.add("取消置顶");
                        }
                    }
                    if (commentBean.member.id == member.getId()) {
                        menu.add("删除");
                    }
                    menu.add("举报");
                    popupMenu.setOnMenuItemClickListener(item -> {
                        String title = item.getTitle().toString();
                        // Items are matched by their title text, so these case labels must stay
                        // identical to the strings passed to menu.add above.
                        switch (title) {
                            case "置顶评论":
                                if (defaultLoadingDialog == null) {
                                    defaultLoadingDialog = new DefaultLoadingDialog();
                                }
                                // The dialog stays open until a comment list or error callback
                                // dismisses it; showTopCommentResult only shows a toast.
                                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                mPresenter.topComment(commentBean.id, currentDetailsDataBean.id);
                                break;
                            case "取消置顶":
                                if (defaultLoadingDialog == null) {
                                    defaultLoadingDialog = new DefaultLoadingDialog();
                                }
                                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                mPresenter.cancelTopComment(commentBean.id, currentDetailsDataBean.id);
                                break;
                            case "删除":
                                showDeleteCommentDialog(commentBean);
                                break;
                            case "举报":
                                showReportComment(commentBean);
                                break;
                        }
                        return false;
                    });
                    popupMenu.show();
                    break;
                case R.id.tv_praise_num:
                    // Flips the like state and count locally before any reply comes back, so the
                    // row changes at once. For example, likeMark "no" with 4 likes becomes "yes"
                    // with 5.
                    if ("yes".equals(commentBean.likeMark)) {
                        mPresenter.cancelLikeComment(commentBean.id);
                        commentBean.likeMark = "no";
                        commentBean.likeNumber--;
                    } else {
                        mPresenter.likeComment(commentBean.id);
                        commentBean.likeMark = "yes";
                        commentBean.likeNumber++;
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnLoadMoreListener(this, recyclerViewComment);
    }

    private void showReportComment(DynamicComment commentBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定是否举报该条评论?");
        builder.setPositiveButton("确定举报", (dialog, which) -> mPresenter.reportComment(commentBean.id)).setNegativeButton("取消", null).show();
    }

    @Override
    protected void initData() {
        // The member is read before setCurrentInfo runs, because the details request sends its id,
        // or 0 when nobody is logged in.
        member = MemberDaoHelper.queryLoginMember();

        // The picture list comes from IntentUtils rather than from the intent extras; only the
        // start position and the paging parameters are read from the intent.
        detailsDataBeanList = IntentUtils.getIntentDetailsDataBeanList();
        int position = getIntent().getIntExtra("position", 0);
        httpParamsBean = (HttpParamsBean) getIntent().getSerializableExtra("httpParamsBean");
        if (httpParamsBean != null) {
            currentPage = httpParamsBean.getPageNum();
        }
        // The presenter must exist before setCurrentItem and setCurrentInfo below, because both
        // can lead to mPresenter.getPictureDetails.
        mPresenter = new PictureDetailsPresenter(this);
        mPicturePagerAdapter = new PicturePagerAdapter(this, detailsDataBeanList);
        viewPager.setAdapter(mPicturePagerAdapter);
        mPicturePagerAdapter.setOnDragPhotoListener(new PicturePagerAdapter.OnDragPhotoListener() {
            @Override
            public void onExit(DragPhotoView dragPhotoView, float animatedFraction, float animatedValue, float width, float height) {
                // Dragging the photo away closes the screen with no transition animation, so the
                // drag's own animation is the exit.
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void ontTop(DragPhotoView dragPhotoView) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setCurrentItem may fire onPageSelected for the same position, and the direct call covers
        // the case where it does not; the identity check in setCurrentInfo keeps the second call
        // from fetching again.
        viewPager.setCurrentItem(position);
        setCurrentInfo(position);
    }

    private void setCurrentInfo(int position) {
        // Reference comparison skips a reload when the same list entry is selected twice, such as
        // during the startup pair of calls.
        if (currentDetailsDataBean == detailsDataBeanList.get(position)) {
            return;
        }
        currentDetailsDataBean = detailsDataBeanList.get(position);
        mPresenter.getPictureDetails(currentDetailsDataBean.id, member == null ? 0 : member.getId());
    }

    @Override
    public void showPictureDetail(PictureDetailsEntity pictureDetailsEntity) {
        this.pictureDetailsEntity = pictureDetailsEntity;
        tvAuthorName.setText(pictureDetailsEntity.member.trueName);
        tvCommentNum.setText(String.valueOf(pictureDetailsEntity.commentNumber));
        tvPraiseNum.setText(String.valueOf(pictureDetailsEntity.likeNumber));
        // Requests the avatar at 200 px wide.
        GlideAppUtils.displayImageView(ivHeadAuthor, ImageUrlUtils.getImageUrlWithWidth(pictureDetailsEntity.member.headPic, 100 * 2));
        tvTime.setText(DateUtil.formatDate(pictureDetailsEntity.createTime));
        // The bottom bar shows only once details have arrived, so the like and comment counts are
        // never shown empty.
        layoutBottom.setVisibility(View.VISIBLE);
        setLikeMaker(pictureDetailsEntity);
        // Sets whether pin or unpin items appear in the comment menus. It is true only when the
        // picture's memberId equals the logged-in member's id.
        commentAdapter.setDynamicAuthor(member != null && pictureDetailsEntity.memberId == member.getId());
        mPresenter.findCommentList(pictureDetailsEntity.id, false, false);
    }

    @Override
    public void showPictureDetailList(List<DetailsDataBean> detailsDataBeanList, Boolean isLoadMore) {

    }

    @Override
    public void showPictureCommentList(List<DynamicComment> commentList, boolean isLoadMore, boolean resultNormal) {
        // A page smaller than 20 items is taken as the last one. For example, a load-more batch of
        // 12 is appended and then load-more ends; a batch of 20 leaves it open.
        if (isLoadMore) {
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
            // The non-load-more path replaces the whole list; a null list or one with fewer than
            // 20 items also ends load-more.
            commentAdapter.setNewData(commentList);
            if (commentList == null || commentList.size() < 20) {
                commentAdapter.loadMoreEnd();
            }
            // A normal result closes the loading dialog and jumps to the top, where a newly
            // posted or pinned comment shows up.
            if (resultNormal) {
                if (defaultLoadingDialog != null) {
                    defaultLoadingDialog.dismiss();
                }
                try {
                    recyclerViewComment.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showReleaseCommentResult(boolean flag) {
        showToast(flag ? "发布评论成功" : "发布评论失败");
        if (flag) {
            // On success the dialog stays open and the details are reloaded, which through
            // showPictureDetail also reloads the comments with the new one.
            mPresenter.getPictureDetails(currentDetailsDataBean.id, (int) member.getId());
        } else if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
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
    public void errorData(boolean isLoadMore) {
        // A failed request also closes this screen's own loading dialog.
        super.errorData(isLoadMore);
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
    }

    @Override
    public void showReportCommentResult(String s) {
        showToast(s);
    }

    /**
     * One handler for the back button, the input and send controls, the panel background and the
     * count labels; the view id picks the branch.
     */
    @OnClick({R.id.ib_back, R.id.iv_close, R.id.tb_send, R.id.tb_release_comment, R.id.view_bg, R.id.tv_comment_num, R.id.tv_praise_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_close:
                closeComments();
                break;
            case R.id.tb_release_comment:
                // Opens the input row and keyboard only when the row is hidden, so a repeated tap
                // does nothing.
                if (containerInput.getVisibility() == View.GONE) {
                    containerInput.setVisibility(View.VISIBLE);
                    etComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etComment, 0);
                    }
                }
                break;
            case R.id.tb_send:
                if (member == null) {
                    goToLogin();
                    return;
                }
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // not sent.
                String content = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("还没有输入要发送的内容!");
                    return;
                }
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                hideSoftInputFromWindow();
                if (defaultLoadingDialog == null) {
                    defaultLoadingDialog = new DefaultLoadingDialog();
                }
                // The field is cleared after the content has been copied, so the text sent is the
                // one typed, and the field is empty when the input row reopens.
                etComment.setText("");
                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                mPresenter.releaseComment(content, currentDetailsDataBean.id);
                break;
            case R.id.view_bg:
                closeComments();
                break;
            case R.id.tv_comment_num:
                if (member == null) {
                    goToLogin();
                    return;
                }

                // Toggles the panel with slide animations; isShow flips after each tap so the next
                // tap does the opposite.
                if (!isShow) {
                    layoutComments.setVisibility(View.VISIBLE);
                    layoutComments.setAnimation(AnimationUtils.moveToViewLocation());
                } else {
                    layoutComments.setVisibility(View.GONE);
                    layoutComments.setAnimation(AnimationUtils.moveToViewBottom());
                }
                isShow = !isShow;
                break;
            case R.id.tv_praise_num:
                if (member == null) {
                    goToLogin();
                    return;
                }
                if (pictureDetailsEntity == null) {
                    break;
                }

                // Flips the picture's like state and count locally right away, then setLikeMaker
                // redraws the label from the changed entity.
                if ("yes".equals(pictureDetailsEntity.likeMark)) {
                    mPresenter.cancelLikeContent(pictureDetailsEntity.id);
                    pictureDetailsEntity.likeMark = "no";
                    pictureDetailsEntity.likeNumber--;
                } else {
                    mPresenter.likeContent(pictureDetailsEntity.id);
                    pictureDetailsEntity.likeMark = "yes";
                    pictureDetailsEntity.likeNumber++;
                }
                setLikeMaker(pictureDetailsEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Always hides the panel and resets isShow, whatever its state. The background view, the close
     * icon and the back key use it.
     */
    private void closeComments() {
        layoutComments.setVisibility(View.GONE);
        layoutComments.setAnimation(AnimationUtils.moveToViewBottom());
        isShow = false;
    }

    /**
     * Writes the count and picks the orange icon and text colour when likeMark is "yes", otherwise
     * white.
     */
    private void setLikeMaker(PictureDetailsEntity pictureDetailsEntity) {
        tvPraiseNum.setText(String.valueOf(pictureDetailsEntity.likeNumber));
        Drawable likeDrawable = "yes".equals(pictureDetailsEntity.likeMark) ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange)
                : App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_white);
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
        tvPraiseNum.setTextColor("yes".equals(pictureDetailsEntity.likeMark) ? ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00)
                : ContextCompat.getColor(App.getContext(), R.color.colorMainWhite));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch-down outside the visible input row is used up here: the keyboard is hidden and
        // the row is closed, so the tap does not also reach the view underneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(containerInput, event)) {
                hideSoftInputFromWindow();
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                return true;
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window and then to onTouchEvent, as the Activity default does
        // for them.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    /**
     * 判断是否需要隐藏inputView
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Both the touch point and getLocationInWindow use window coordinates. Because the
        // comparisons are strict, a touch exactly on an edge counts as outside. For example, a row
        // at top 1500 with height 200 that gets a touch at y 1400 returns true.
        if (v != null && (v.getVisibility() == View.VISIBLE)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //触摸点是否落在输入框之外
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A missing or hidden row never causes hiding.
        return false;
    }

    private void showDeleteCommentDialog(DynamicComment commentBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("评论删除后,该评论下的回复也会一起删除");
        // The comment is removed from the adapter as soon as the presenter is asked, without
        // waiting for a result.
        builder.setPositiveButton("删除", (dialog, which) -> {
            mPresenter.removeComment(commentBean.id);
            commentAdapter.getData().remove(commentBean);
            commentAdapter.notifyDataSetChanged();
        }).setNegativeButton("取消", null).show();
    }


    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page of the current picture's comments; the result is appended by the
        // load-more branch of showPictureCommentList.
        mPresenter.findCommentList(currentDetailsDataBean.id, true, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicComment dynamicComment = commentAdapter.getItem(position);
        // Opens the replies screen with the tapped comment and the current picture's id as
        // "dynamicId"; no login is needed just to view.
        startActivity(new Intent(this, DynamicCommentChildActivity.class).putExtra("dynamicComment", dynamicComment)
                .putExtra("dynamicId", currentDetailsDataBean.id));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel and only leaves the screen when the panel is
        // already closed.
        if (isShow) {
            closeComments();
        } else {
            super.onBackPressed();
        }
    }
}
