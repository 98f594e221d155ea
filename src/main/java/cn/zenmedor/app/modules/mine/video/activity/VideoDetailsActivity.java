/*
 * Video detail screen that plays a video, shows its author and counters in a list header, and
 * lists comments with paging, liking, pinning, reporting and deleting. initData reads the content
 * id from the intent and asks the presenter for details. showVideoDetails then sets up the player
 * and the header, marks whether the viewer authored the video, and requests the first comment
 * page. showDynamicCommentList either replaces the list or appends to it. Like toggles change the
 * local model at once, without waiting for a server reply. A tap outside the comment input hides
 * the input and the keyboard.
 */
package cn.zenmedor.app.modules.mine.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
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
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicCommentChildActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicCommentAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicComment;
import cn.zenmedor.app.modules.mine.video.entity.VideoDetailsEntity;
import cn.zenmedor.app.modules.mine.video.presenter.VideoDetailsPresenter;
import cn.zenmedor.app.modules.mine.video.viewfeatures.VideoDetailsView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.VideoUtil;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;
import cn.zenmedor.app.widget.player.NiceVideoPlayer;
import cn.zenmedor.app.widget.player.NiceVideoPlayerManager;
import cn.zenmedor.app.widget.player.TxVideoPlayerController;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class VideoDetailsActivity extends BaseCompatActivity<VideoDetailsPresenter> implements VideoDetailsView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.container_input)
    ConstraintLayout containerInput;


    /**
     * Created lazily the first time a comment is sent, pinned or unpinned. It is dismissed by a
     * refreshing comment load or by errorData.
     */
    private DefaultLoadingDialog defaultLoadingDialog;
    DynamicCommentAdapter commentAdapter;
    VideoDetailsEntity content;
    /**
     * Read from the "contentId" intent extra, which defaults to 0. Used for pinning, posting,
     * load-more requests and the reply screen.
     */
    int contentId;
    /**
     * Inflated only once and then reused by every call to initAuthorInfo.
     */
    View headerInfo;
    TextView tvName;
    TextView tvTaThumbs;
    TextView tvLevel;
    TextView tvThumbsUpCount;
    TextView tvShare;
    TextView tvCollect;
    CircleImageView ivHeader;
    TextView tvCommentCount;
    TextView tvVideoName;
    TextView tbReleaseComment;
    TextView tvCommentTip;

    /**
     * Status bar text stays light, and keyboardEnable lets the bar library handle the soft
     * keyboard for the bottom comment input.
     */
    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true);
        immersionBar.init();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so the full notifyDataSetChanged after a like toggle
        // does not cross-fade every row.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter starts with no data; setNewData in showDynamicCommentList fills it later.
        commentAdapter = new DynamicCommentAdapter(VideoDetailsActivity.this, null);
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setItemChildClickListener((view, position) -> {
            DynamicComment dynamicComment = commentAdapter.getItem(position);
            // Every branch below needs member.getId(), so a logged-out user is sent to login
            // before anything runs.
            if (member == null) {
                showToast("请先登录");
                goToLogin();
                return;
            }
            switch (view.getId()) {
                case R.id.tv_praise_num:
                    // Optimistic toggle: the request is sent and the local row changes at once.
                    // For example, "no" with 5 likes becomes "yes" with 6, and the server result
                    // is not checked here.
                    if ("yes".equals(dynamicComment.likeMark)) {
                        mPresenter.cancelLikeComment(dynamicComment.id, member.getId());
                        dynamicComment.likeMark = "no";
                        dynamicComment.likeNumber--;
                    } else {
                        mPresenter.likeComment(dynamicComment.id, member.getId());
                        dynamicComment.likeMark = "yes";
                        dynamicComment.likeNumber++;
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                case R.id.ib_more:
                    PopupMenu popupMenu = new PopupMenu(VideoDetailsActivity.this, view);
                    Menu menu = popupMenu.getMenu();
                    // The author flag comes from showVideoDetails. top == 1 marks a pinned
                    // comment, so it gets the unpin entry instead of the pin entry.
                    if (commentAdapter.isDynamicAuthor()) {
                        if (dynamicComment.top != 1) {
                            menu.add("置顶评论");
                        } else {
                            menu.add("取消置顶");
                        }
                    }
                    // Only the comment's own writer gets the delete entry.
                    if (member != null && dynamicComment.member.id == member.getId()) {
                        menu.add("删除");
                    }
                    menu.add("举报");
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Items are matched by their title text, so these case strings must stay
                        // identical to the titles added above.
                        switch (item.getTitle().toString()) {
                            case "置顶评论":
                                // The loading dialog blocks the screen until a refreshing comment
                                // load or errorData dismisses it.
                                if (defaultLoadingDialog == null) {
                                    defaultLoadingDialog = new DefaultLoadingDialog();
                                }
                                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                mPresenter.topComment(dynamicComment.id, contentId, member.getId());
                                break;
                            case "取消置顶":
                                if (defaultLoadingDialog == null) {
                                    defaultLoadingDialog = new DefaultLoadingDialog();
                                }
                                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                                mPresenter.cancelTopComment(dynamicComment.id, contentId, member.getId());
                                break;
                            case "举报":
                                mPresenter.reportComment(dynamicComment.id, member.getId());
                                break;
                            case "删除":
                                showDeleteCommentDialog(dynamicComment);
                                break;
                        }
                        return false;
                    });
                    popupMenu.show();
                    break;
            }

        });
        commentAdapter.setOnItemClickListener(this);
        // Scrolling near the end calls onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initData() {
        contentId = getIntent().getIntExtra("contentId", 0);
        mPresenter = new VideoDetailsPresenter(this);
        // A logged-out viewer is sent as member id 0.
        mPresenter.getVideoDetails(contentId, member == null ? 0 : member.getId());
    }

    @Override
    public void showVideoDetails(VideoDetailsEntity videoDetails) {
        // Null details are ignored, which leaves the screen empty.
        if (videoDetails != null) {
            initVideoDetails(videoDetails);
            initAuthorInfo(videoDetails);
            content = videoDetails;
            // The more menu reads this flag each time it opens, to decide whether to offer pin
            // entries.
            commentAdapter.setDynamicAuthor(member != null && videoDetails.memberId == member.getId());
            // Loads the first page as neither load-more nor refresh, so no dialog is dismissed and
            // the list is not scrolled.
            mPresenter.findCommentList(videoDetails.id, false,false);
        }
    }

    @Override
    public void showDynamicCommentList(List<DynamicComment> dynamicComments, boolean isLoadMore,boolean isRefreshData) {
        if (isLoadMore) {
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
            commentAdapter.setNewData(dynamicComments);
            if (dynamicComments == null || dynamicComments.size() < 20) {
                commentAdapter.loadMoreEnd();
            }
            // On a refresh (after a pin or a new comment), closes the loading dialog and jumps to
            // the top so the changed ordering is visible.
            if (isRefreshData) {
                if (defaultLoadingDialog != null) {
                    defaultLoadingDialog.dismiss();
                }
                try {
                    recyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showVideoComments(List<DynamicComment> dynamicComments) {

    }

    /**
     * Only shows a toast; the loading dialog shown when sending is not dismissed here.
     */
    @Override
    public void showReleaseCommentResult(boolean releaseCommentResult) {
        showToast(releaseCommentResult ? "发布评论成功" : "发布评论失败");
    }

    @Override
    public void showTopCommentResult(boolean isTop, boolean success) {
        if (isTop) {
            showToast(success ? "已置顶评论" : "置顶评论失败");
        } else {
            showToast(success ? "已取消评论置顶" : "取消评论置顶失败");
        }
    }

    /**
     * Shows the same report tip whatever the result.
     */
    @Override
    public void showReportCommentResult(boolean reportResult) {
        showToast(getResources().getString(R.string.report_tips));
    }

    /**
     * Created on the first initVideoDetails call and reused on every later call.
     */
    private TxVideoPlayerController controller;

    private void initVideoDetails(VideoDetailsEntity videoDetailsEntity) {
        // Releases any player the manager holds before the new source is set.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        String videoUrl = "";
        // Without linkAttachment the player is given an empty URL.
        if (videoDetailsEntity.linkAttachment != null) videoUrl = videoDetailsEntity.linkAttachment.fileRemotePath;
        niceVideoPlayer.setUp(videoUrl, null);
        // One-time controller setup: the share button is hidden and the cover is centred.
        if (controller == null) {
            controller = new TxVideoPlayerController(this);
            controller.findViewById(R.id.share).setVisibility(View.GONE);
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER);
            niceVideoPlayer.setController(controller);
        }
        controller.setTitle("");
        controller.imageView().setBackgroundColor(Color.BLACK);
        // The cover is requested at 400dp converted to pixels in height, and only when an
        // attachment exists.
        if (videoDetailsEntity.attachment !=null)
        Glide.with(this)
                .load(ImageUrlUtils.getImageUrlWithHeight(videoDetailsEntity.attachment.fileRemotePath, (int) DensityUtil.dip2px(400.0F)))
                .into(controller.imageView());
        // The duration shown on the controller is derived from the same video URL.
        VideoUtil.setVideoDuration(videoUrl, controller);
    }


    private void initAuthorInfo(VideoDetailsEntity videoDetailsEntity) {
        // The header is inflated once, but it is added at index 0 on every call, and all of its
        // child views are looked up again each time.
        if (headerInfo == null) {
             headerInfo = View.inflate(VideoDetailsActivity.this, R.layout.layout_video_details_header_info, null);
        }
        commentAdapter.addHeaderView(headerInfo, 0);
        tvName = headerInfo.findViewById(R.id.tv_name);
        tvLevel = headerInfo.findViewById(R.id.tv_level);
        tvTaThumbs = headerInfo.findViewById(R.id.tv_ta_thumbs);
        tvThumbsUpCount = headerInfo.findViewById(R.id.tv_thumbs_up);
        tvCommentCount = headerInfo.findViewById(R.id.tv_comment);
        tvShare = headerInfo.findViewById(R.id.tv_share);
        tvCollect = headerInfo.findViewById(R.id.tv_collect);
        ivHeader = headerInfo.findViewById(R.id.iv_head_author);
        tvVideoName = headerInfo.findViewById(R.id.tv_video_name);
        tbReleaseComment = headerInfo.findViewById(R.id.tb_release_comment);
        tvCommentTip = headerInfo.findViewById(R.id.tv_comment_tip);
        if (videoDetailsEntity.member != null) {
            // An empty real name falls back to "佚名", and the level view shows userName.
            tvName.setText(TextUtils.isEmpty(videoDetailsEntity.member.trueName) ? "佚名" : videoDetailsEntity.member.trueName);
            tvLevel.setText(String.valueOf(videoDetailsEntity.member.userName));
            // The avatar loads at width 200, and only when a head picture exists.
            if (videoDetailsEntity.member.headPic != null)
            GlideAppUtils.displayImageView(ivHeader,
                    ImageUrlUtils.getImageUrlWithWidth(videoDetailsEntity.member.headPic, 200));
        }
        tvThumbsUpCount.setText(String.valueOf(videoDetailsEntity.likeNumber));
        tvCommentCount.setText(String.valueOf(videoDetailsEntity.commentNumber));
        tvShare.setText(String.valueOf(videoDetailsEntity.shareNumber));
        tvCollect.setText(String.valueOf(videoDetailsEntity.collectionNumber));
        tvVideoName.setText(TextUtils.isEmpty(videoDetailsEntity.title) ? "视频" : videoDetailsEntity.title);
        // Sets the like count, icon and colour from likeMark.
        setLikeMaker(videoDetailsEntity);
        tbReleaseComment.setOnClickListener(view -> {
            // Opens the hidden input bar, focuses it and asks for the keyboard. If the bar is
            // already visible, this does nothing.
            if (containerInput.getVisibility() == View.GONE) {
                containerInput.setVisibility(View.VISIBLE);
                etComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etComment, 0);
                }
            }
        });
        // Both this listener and the one on tvTaThumbs change the captured videoDetailsEntity in
        // the same way. A toggle made in either view therefore shows in the count, the icon and
        // the label.
        tvThumbsUpCount.setOnClickListener(view -> {
            if (member == null) {
                goToLogin();
                return;
            }
            if ("yes".equals(videoDetailsEntity.likeMark)) {
                mPresenter.cancelLikeContent(videoDetailsEntity.id, member.getId());
                videoDetailsEntity.likeMark = "no";
                videoDetailsEntity.likeNumber--;
            } else {
                mPresenter.likeContent(videoDetailsEntity.id, member.getId());
                videoDetailsEntity.likeMark = "yes";
                videoDetailsEntity.likeNumber++;
            }
            setLikeMaker(videoDetailsEntity);
            tvTaThumbs.setText("yes".equals(videoDetailsEntity.likeMark) ? "已点赞" : "为ta点赞");
        });
        tvTaThumbs.setOnClickListener(view -> {
            if (member == null) {
                goToLogin();
                return;
            }
            if ("yes".equals(videoDetailsEntity.likeMark)) {
                mPresenter.cancelLikeContent(videoDetailsEntity.id, member.getId());
                videoDetailsEntity.likeMark = "no";
                videoDetailsEntity.likeNumber--;
            } else {
                mPresenter.likeContent(videoDetailsEntity.id, member.getId());
                videoDetailsEntity.likeMark = "yes";
                videoDetailsEntity.likeNumber++;
            }
            setLikeMaker(videoDetailsEntity);
            tvTaThumbs.setText("yes".equals(videoDetailsEntity.likeMark) ? "已点赞" : "为ta点赞");
        });
        // Builds "评论 N" from the comment count, for example "评论 12".
        tvCommentTip.setText(String.format("%s%s", "评论 ", String.valueOf(videoDetailsEntity.commentNumber)));
        tvTaThumbs.setText("yes".equals(videoDetailsEntity.likeMark) ? "已点赞" : "为ta点赞");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait switches to dark status-bar text and shows the back button. Landscape drops
        // fitsSystemWindows and hides the back button.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            immersionBar
                    .statusBarDarkFont(true)
                    .keyboardEnable(true);
            immersionBar.init();
            ivBack.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            immersionBar.fitsSystemWindows(false);
            immersionBar.init();
            ivBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the activity stops, so playback does not go on in the
        // background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        // Only a load-more failure puts the list footer into its failed state. The loading dialog
        // is closed on any error.
        if (isLoadMore) {
            commentAdapter.loadMoreFail();
        }
        if (defaultLoadingDialog != null) {
            defaultLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press (returns true), the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(containerInput, ev)) {
                hideSoftInputFromWindow();
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);

    }

    /**
     * 返回true是关闭，false是不关闭
     */

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the view's window rectangle, with edges counting as
        // outside. For example, with a bar at left 0, top 1500 and size 1080x200, a touch at y
        // 1600 gives false and a touch at y 800 gives true. A null or non-visible view always
        // gives false.
        if (v != null && (v.getVisibility() == View.VISIBLE)) {
            int[] leftTop = {0, 0};

            // 获取输入框当前的location位置

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @OnClick({R.id.iv_back, R.id.tb_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tb_send:
                if (member == null) {
                    goToLogin();
                    return;
                }
                // The text is trimmed, so input made only of whitespace is rejected.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("还没有输入要发送的内容!");
                    return;
                }
                // The bar and the keyboard close and the text clears before the request, so a
                // failed post loses the typed comment.
                containerInput.setVisibility(View.GONE);
                etComment.clearFocus();
                hideSoftInputFromWindow();

                if (defaultLoadingDialog == null) {
                    defaultLoadingDialog = new DefaultLoadingDialog();
                }
                etComment.setText("");
                defaultLoadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
                mPresenter.releaseComment(comment, contentId, member.getId());
                break;
        }
    }

    /**
     * "yes" gives the orange icon and colour; any other value, including null, gives gray.
     */
    private void setLikeMaker(VideoDetailsEntity contentBean) {
        tvThumbsUpCount.setText(String.valueOf(contentBean.likeNumber));
        Drawable drawable = "yes".equals(contentBean.likeMark)
                ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange)
                : App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
        tvThumbsUpCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvThumbsUpCount.setTextColor("yes".equals(contentBean.likeMark) ? ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) : ContextCompat.getColor(App.getContext(), R.color.colorGray88));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicComment dynamicComment = commentAdapter.getItem(position);
        startActivity(new Intent(VideoDetailsActivity.this, DynamicCommentChildActivity.class)
                .putExtra("dynamicComment", dynamicComment)
                .putExtra("dynamicId", contentId));
    }

    private void showDeleteCommentDialog(DynamicComment dynamicComment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("评论删除后,该评论下的回复也会一起删除");
        // On confirm, the request is sent and the comment is removed from the list at once,
        // without waiting for the result.
        builder.setPositiveButton("删除", (dialogInterface, i) -> {
            mPresenter.removeComment(dynamicComment, member.getId());
            commentAdapter.getData().remove(dynamicComment);
            commentAdapter.notifyDataSetChanged();
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.findCommentList(contentId, true, false);
    }
}
