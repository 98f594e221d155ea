/*
 * Shows the logged-in member's own feed of posts under a collapsing profile header, with
 * pull-to-refresh, paging, likes, comments, delete and report actions. initData loads the member
 * from the local database, creates the presenter and requests both the first page and the profile.
 * The presenter answers through the DynamicListView callbacks such as showDynamicListData,
 * showPersonalInfo and errorData. Like toggles change the local bean or profile before the server
 * replies, and the shared dynamicBean field carries the last touched row into the delete and
 * report dialogs. Returning from any activity started here reloads the first page.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.DeleteDynamicEvent;
import cn.zenmedor.app.entity.event.ThumbsEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicItemAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.presenter.DynamicListPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicListView;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DisInterceptNestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicListActivity extends BaseCompatActivity<DynamicListPresenter> implements DynamicListView,
        BaseQuickAdapter.RequestLoadMoreListener, AppBarLayout.OnOffsetChangedListener, Observer, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for opening ReleaseActivity; onActivityResult ignores the code and refreshes
     * for every result.
     */
    public static final int RELEASE_DYNAMIC = 18;
    public static final int DYNAMIC_COMMENT = 33;

    private DynamicItemAdapter dynamicItemAdapter;
    /**
     * Id of the logged-in member, set in initData; every list request and the ownership check in
     * the item menu use it.
     */
    private long memberId;
    private long num;
    Button btnPublishRight;
    /**
     * Empty-state view inflated once in initView and attached only when a refresh returns no
     * items.
     */
    View noDataView;
    Member mMember;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.middle_layout)
    DisInterceptNestedScrollView middleLayout;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.civ_little_avatar)
    CircleImageView civLittleAvatar;
    @BindView(R.id.image_banner)
    ImageView imageBanner;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.cv_message_head)
    CircleImageView cvMessageHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_thumbs_up)
    TextView tvThumbsUp;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.fab_publish)
    FloatingActionButton fabPublish;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.container_tips)
    ConstraintLayout containerTips;
    @BindView(R.id.iv_next01)
    ImageView ivNext01;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.view_dynamic_tips)
    View viewDynamicTips;

    /**
     * Request code for opening a post's detail screen; requestChangePosition records which row
     * opened it, but onActivityResult reloads the whole list regardless.
     */
    final int REQUEST_CHANGE_MAKER = 2;
    int requestChangePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers this activity's onOffsetChanged, which fades and swaps the two avatars as the
        // header collapses.
        appbar.addOnOffsetChangedListener(this);
        // The status bar is made transparent over the header, so the toolbar is pushed down by the
        // status bar height.
        initStatus();

        // Vertical-only list: canScrollHorizontally always returns false.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Turning off change animations keeps notifyItemChanged, called after each like toggle,
        // from cross-fading the redrawn row.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Inflated with the list's parent only for layout params and not attached here; the
        // adapter attaches it through setEmptyView.
        noDataView = getLayoutInflater().inflate(R.layout.layout_personal_empty, (ViewGroup) recyclerView.getParent(), false);
        btnPublishRight = noDataView.findViewById(R.id.btn_publish_right);
        // The empty-state publish button starts ReleaseActivity exactly as the floating button
        // does, with releaseType 1 and RELEASE_DYNAMIC, so returning also refreshes.
        btnPublishRight.setOnClickListener(view -> {
            Intent toReleaseActivity = new Intent();
            toReleaseActivity.setClass(this, ReleaseActivity.class);
            toReleaseActivity.putExtra("releaseType", 1);
            startActivityForResult(toReleaseActivity, RELEASE_DYNAMIC);
        });

        tvTel.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the header is fully expanded (offset 0); any
        // upward collapse gives a negative offset and disables it, so a downward swipe then moves
        // the header and list instead of refreshing.
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);//enabling
            } else {
                refreshLayout.setEnabled(false);//disabling
            }
        });


    }

    @Override
    protected void initData() {
        // The result is dereferenced directly, so this screen needs a logged-in member stored
        // locally before it opens.
        mMember = MemberDaoHelper.queryLoginMember();
        memberId = mMember.getId();

        // onRefresh calls through mPresenter, so the presenter has to exist before the first
        // refresh on the next line.
        mPresenter = new DynamicListPresenter(this);
        onRefresh();
        mPresenter.getPersonalInfo(memberId);
    }

    /**
     * Delivered on the main thread; when another screen reports a deletion with isDelete set, the
     * first page is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DeleteDynamicEvent event) {
        if (event.isDelete) {
            mPresenter.findDynamicListData(memberId, false, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.findDynamicListData(memberId, true, false);
    }

    @Override
    public void showDynamicListData(List<DynamicBean> data, boolean isLoadMore) {
        // The adapter is built on the first reply only; it binds to the list and registers its
        // listeners once, and later pages and refreshes reuse it.
        if (dynamicItemAdapter == null) {
            dynamicItemAdapter = new DynamicItemAdapter(this, data);
            dynamicItemAdapter.bindToRecyclerView(recyclerView);
            dynamicItemAdapter.setOnLoadMoreListener(this, recyclerView);

            // The lambda's position parameter shadows the field; it is copied into the field and
            // the post id is sent to the detail screen.
            dynamicItemAdapter.setOnItemClickListener((adapter, view, requestChangePosition) -> {
                int dynamicId = dynamicItemAdapter.getItem(requestChangePosition).id;

                this.requestChangePosition = requestChangePosition;
                startActivityForResult(new Intent(this, DynamicDetailActivity.class).putExtra("dynamicId", dynamicId), REQUEST_CHANGE_MAKER);
            });

            // Each branch reads the row's bean through the shared dynamicBean field, which the
            // delete and report dialogs read later as well.
            dynamicItemAdapter.setItemChildClickListener((view, i) -> {
                dynamicBean = dynamicItemAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.iv_head_author:
                        Intent toPersonalHomePage = new Intent();
                        toPersonalHomePage.setClass(this, PersonalHomePageActivity.class);
                        toPersonalHomePage.putExtra("viewMemberId", dynamicBean.member.id);
                        startActivity(toPersonalHomePage);
                        break;
                    case R.id.img_praise_num:
                        // Optimistic toggle: the mark flips between "yes" and "no" and the count
                        // moves by one before the server answers, e.g. 5 likes marked "yes"
                        // becomes 4 marked "no"; the row is then redrawn.
                        if ("yes".equals(dynamicBean.likeMark)) {
                            mPresenter.cancelLikeContent(dynamicBean.id);
                            dynamicBean.likeMark = "no";
                            dynamicBean.likeNumber--;
                        } else {
                            mPresenter.likeContent(dynamicBean.id);
                            dynamicBean.likeMark = "yes";
                            dynamicBean.likeNumber++;
                        }
                        dynamicItemAdapter.notifyItemChanged(i);
                        break;
                    case R.id.tv_get_comment:
                        Intent intent = new Intent();
                        // With no member set the user is sent to login; otherwise the comment
                        // screen gets the post id and the first attachment's path, so this branch
                        // needs at least one attachment.
                        if (member == null) {
                            new GoToLogin().goToLogin(this);
                        } else {
                            intent.putExtra("contentId", dynamicBean.id);
                            intent.putExtra("viewMemberFileRemotePath", dynamicBean.attachments.get(0).fileRemotePath);
                            intent.setClass(this, ReviewWorksActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_dynamic_more:
                        PopupMenu popupMenu = new PopupMenu(this, view);
                        Menu menu = popupMenu.getMenu();
                        // The delete option is added only when the post's author id equals
                        // memberId, while report is always offered; actions are chosen by
                        // comparing title text, so these titles must match the switch cases below.
                        if (dynamicBean.member.id == memberId) {//作者是自己
                            menu.add("删除");
                        }
                        menu.add("举报");
                        popupMenu.setOnMenuItemClickListener(item -> {
                            switch (item.getTitle().toString()) {
                                case "删除":
                                    showDeleteDynamic(i);
                                    break;
                                case "举报":
                                    showReportDynamic();
                                    break;
                            }
                            return false;
                        });
                        popupMenu.show();
                        break;

                }

            });
        }

        // Load more: loadMoreComplete clears the loading state first, then a non-empty page is
        // appended, while an empty or null page calls loadMoreEnd so the adapter stops asking.
        if (isLoadMore) {
            //完成加载更多
            dynamicItemAdapter.loadMoreComplete();
            if (data != null && data.size() > 0) {
                dynamicItemAdapter.addData(data);
            } else {
                //加载没有更多数据
                dynamicItemAdapter.loadMoreEnd();
            }
        } else {
            // Refresh: the spinner stops and all rows are replaced; an empty or null result shows
            // noDataView.
            setRefreshing(refreshLayout, false);
            dynamicItemAdapter.setNewData(data);
            if (data == null || data.size() <= 0) {
                dynamicItemAdapter.setEmptyView(noDataView);
            }
        }
    }

    /**
     * The report is sent for dynamicBean as it stands when the user confirms, i.e. the bean from
     * the most recent child click.
     */
    private void showReportDynamic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确定是否举报该条动态?")
                .setPositiveButton("确定举报", (dialog, which) -> {
                    mPresenter.reportDynamic(dynamicBean.id);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showDisableResult(boolean state, String desc) {
        showToast(desc);
    }

    @Override
    public void showDeleteDynamicResult(boolean isDelete, String desc) {
        showToast(desc);
    }

    @Override
    public void showReportResult(String desc) {
        showToast(desc);
    }

    private SimpleMember simpleMember;

    @Override
    public void showPersonalInfo(SimpleMember simpleMember) {
        // Kept so the header's like button can toggle it later; the click handler ignores taps
        // until this is set.
        this.simpleMember = simpleMember;
        // The name falls back to a fixed placeholder when null; the comment count is filled in but
        // the view is then hidden.
        tvName.setText(simpleMember.getName() != null ? simpleMember.getName() : "佚名");
        tvComment.setText(String.valueOf(simpleMember.commentNumber));
        //屏蔽评论按钮
        tvComment.setVisibility(View.GONE);

        tvThumbsUp.setText(String.valueOf(simpleMember.likeNumber));
        // The signature view keeps its layout text when moodDesc is null or empty.
        if (!TextUtils.isEmpty(simpleMember.moodDesc)) {
            tvPersonalizedSignature.setText(simpleMember.moodDesc);
        }
        tvUsername.setText("会员");

        // false means no ThumbsEvent is posted for the initial display.
        setLikeMaker(simpleMember, false);
        // Both avatars load the head picture at width 200; the banner loads at width 600 only when
        // a thumb attachment exists.
        GlideAppUtils.displayImageView(civLittleAvatar, ImageUrlUtils.getImageUrlWithWidth(simpleMember.headPic, 200));
        GlideAppUtils.displayImageView(ivAvatar, ImageUrlUtils.getImageUrlWithWidth(simpleMember.headPic, 200));
        if (simpleMember.thumbAttachment != null) {
            GlideAppUtils.displayImageView(imageBanner, ImageUrlUtils.getImageUrlWithWidth(simpleMember.thumbAttachment.fileRemotePath, 600));
        }
    }

    /**
     * Draws the header like count, using the orange icon and colour when likeMark is "yes" and
     * gray otherwise; with isThumbs true it also posts a ThumbsEvent on the default EventBus.
     */
    private void setLikeMaker(SimpleMember simpleMember, boolean isThumbs) {
        tvThumbsUp.setText(String.valueOf(simpleMember.likeNumber));

        Drawable leftOfMessage = ("yes".equals(simpleMember.likeMark) ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange) : App.getInstance().getResources()
                .getDrawable(R.drawable.icon_gray_thumbs_up));
        tvThumbsUp.setCompoundDrawablesWithIntrinsicBounds(leftOfMessage, null, null, null);

        tvThumbsUp.setTextColor("yes".equals(simpleMember.likeMark) ? ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00)
                : ContextCompat.getColor(App.getContext(), R.color.colorGray88));
        if (isThumbs) {
            ThumbsEvent thumbsEvent = new ThumbsEvent();
            thumbsEvent.isThumbs = true;
            EventBus.getDefault().post(thumbsEvent);
        }
    }

    DynamicBean dynamicBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return, whatever the request or result code, reloads the first page.
        onRefresh();
    }

    /**
     * A failed page load marks the adapter's footer as failed, with the adapter null-checked
     * because it exists only after a first successful reply; a failed refresh just stops the
     * spinner.
     */
    @Override
    public void errorData(boolean isLoadMore) {
        super.errorData(isLoadMore);
        if (isLoadMore) {
            if (dynamicItemAdapter != null) {
                dynamicItemAdapter.loadMoreFail();
            }
        } else {
            if (refreshLayout != null) {
                setRefreshing(refreshLayout, false);
            }
        }
    }

    /**
     * The collapse fraction is abs(offset) divided by the total scroll range, e.g. offset -100
     * over range 400 gives 0.25; with a zero range and zero offset the float result is NaN, which
     * equals neither 0 nor 1, so the middle branch runs.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //verticalOffset就是垂直偏移
        float offsetAlpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

        // Expanded (0) shows the large avatar at full alpha and hides the small one; collapsed (1)
        // hides the large one and shows the small one; in between both are shown with alpha equal
        // to the fraction, e.g. 0.25.
        if (offsetAlpha == 0) {
            //expand
            groupChange(1f, 1);
        } else if (offsetAlpha == 1) {
            //collapsed
            if (ivAvatar.getVisibility() != View.GONE) {
                ivAvatar.setVisibility(View.GONE);
            }
            groupChange(1f, 2);

        } else {
            if (ivAvatar.getVisibility() != View.VISIBLE) {
                ivAvatar.setVisibility(View.VISIBLE);
            }
            //在中间位置的时候
            groupChange(offsetAlpha, 0);
        }
    }

    /**
     * State 0 is mid-scroll, 1 expanded and 2 collapsed; only state 1 hides the small avatar, and
     * both avatars get the given alpha in every state.
     */
    public void groupChange(float offsetAlpha, int state) {
        switch (state) {
            case 0:
                civLittleAvatar.setVisibility(View.VISIBLE);
                break;
            case 1:
                civLittleAvatar.setVisibility(View.GONE);
                break;
            case 2:
                civLittleAvatar.setVisibility(View.VISIBLE);
                break;
        }
        ivAvatar.setAlpha(offsetAlpha);
        civLittleAvatar.setAlpha(offsetAlpha);
    }

    /**
     * The switch below handles thumbs-up, back and publish by R.id; bound ids without a case do
     * nothing.
     */
    @OnClick({2131296538, 2131296537, 2131296419, 2131297010, 2131296975})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_thumbs_up:
                if (member == null) {
                    goToLogin();
                    return;
                } else {
                    // Taps before the profile has loaded are ignored; otherwise the mark and count
                    // flip locally, the logged-in member's id is passed as both arguments, and
                    // setLikeMaker(true) redraws and posts a ThumbsEvent.
                    if (simpleMember == null) {
                        return;
                    }
                    if (!"yes".equals(simpleMember.likeMark)) {
                        mPresenter.getLikeMember(mMember.getId(), mMember.getId());
                        simpleMember.likeMark = "yes";
                        simpleMember.likeNumber++;
                    } else {
                        mPresenter.cancelLikeMember(mMember.getId(), mMember.getId());
                        simpleMember.likeMark = "no";
                        simpleMember.likeNumber--;
                    }
                    setLikeMaker(simpleMember, true);
                }
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.fab_publish:
                Intent toReleaseActivity = new Intent();
                toReleaseActivity.setClass(this, ReleaseActivity.class);
                toReleaseActivity.putExtra("releaseType", 1);
                startActivityForResult(toReleaseActivity, RELEASE_DYNAMIC);
                break;
        }
    }

    private void initStatus() {
        // From KitKat on, the status bar is made transparent over the header image, so the toolbar
        // gets a top margin equal to the status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏透明
            StatusBarUtil.setTransparentForImageView(this, null);
            //获取状态栏高度
            int statusBarHeight = getStatusBarHeight(this);
            //沉浸式状态栏
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
            //重新给topMargin赋值
            layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * The row at the position captured when the menu opened is removed at once, while the server
     * delete receives the dynamicBean field from the last child click.
     */
    private void showDeleteDynamic(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确定是否删除该条动态?")
                .setPositiveButton("确定删除", (dialog, which) -> {
                    dynamicItemAdapter.remove(position);
                    mPresenter.deleteDynamic(dynamicBean);
                })
                .setNegativeButton("取消", null)
                .show();
    }


    @Override
    public void update(Observable o, Object arg) {

    }


    /**
     * Looks up the platform dimen by name in the android package and converts it to pixels; an
     * identifier of 0 (not found) makes getDimensionPixelSize throw Resources.NotFoundException.
     */
    private int getStatusBarHeight(Context context) {
        int height = context
                .getResources()
                .getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android");
        return context.getResources().getDimensionPixelSize(height);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Refresh path with isLoadMore false, shared by the swipe gesture, initData and
     * onActivityResult.
     */
    @Override
    public void onRefresh() {
        mPresenter.findDynamicListData(memberId, false, false);
    }

    /**
     * A null layout is ignored; the state change is posted to the view's UI-thread queue instead
     * of being applied inline, and any exception is only printed.
     */
    protected void setRefreshing(SwipeRefreshLayout refreshLayout, final boolean refreshing) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.post(() -> {
            try {
                refreshLayout.setRefreshing(refreshing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


}
