/*
 * Shows a member's home page: a collapsing header with avatar, name, signature and like count,
 * plus four tabs for that member's dynamics, profile data, works and videos. initData reads the
 * logged-in member and the viewMemberId extra, builds the tabs, and then asks the presenter for
 * the viewed member's info. The presenter answers through showPersonalInfo, showCollectState and
 * showLikeMember. simpleMember holds that answer, and the like and collect clicks also edit it in
 * place, so those clicks are ignored until the info arrives. Scrolling the app bar fades in the
 * compact title bar, and activity results are passed on to every tab fragment.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.ThumbsEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.dynamic.fragment.DynamicListFragment;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.adapter.PersonalFragmentPagerAdapter;
import cn.zenmedor.app.modules.mine.dialog.DialogPublishChannelsDialog;
import cn.zenmedor.app.modules.mine.fragment.PersonalDataFragment;
import cn.zenmedor.app.modules.mine.fragment.PersonalVideoFragment;
import cn.zenmedor.app.modules.mine.fragment.PersonalWorkFragment;
import cn.zenmedor.app.modules.mine.presenter.OtherPersonalHomepageInfoPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.OtherPersonalHomePageInfoView;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.utils.ScreenUtils;
import cn.zenmedor.app.widget.CircleImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalHomePageActivity extends BaseCompatActivity<OtherPersonalHomepageInfoPresenter> implements OtherPersonalHomePageInfoView, OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;
    @BindView(R.id.tv_thumbs_up)
    TextView tvThumbsUp;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.cv_message_head)
    CircleImageView cvMessageHead;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.civ_little_avatar)
    CircleImageView civLittleAvatar;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.toolbar1)
    Toolbar toolbar1;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.fab_publish)
    FloatingActionButton fabPublish;
    /**
     * The logged-in member read from the local database, or null when nobody is logged in. When it
     * is null, like and collect clicks open the login flow instead.
     */
    Member mMember;
    /**
     * The viewed member's profile as last received from the presenter. It stays null until
     * showPersonalInfo runs.
     */
    SimpleMember simpleMember;
    /**
     * The four tab fragments in tab order. onActivityResult forwards results to this list, so
     * initData must have filled it first.
     */
    ArrayList<Fragment> mFragments;
    /**
     * viewMemberId is the member whose page is shown, and it is 0 when the intent carries no such
     * extra.
     */
    private int viewMemberId, mScreenWidth = 0;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here makes onOffsetChanged drive the fade of buttonBarLayout.
        mAppbarLayout.addOnOffsetChangedListener(this);
        mAppbarLayout.addOnOffsetChangedListener(this);
        mScreenWidth = ScreenUtils.getScreenWidth(PersonalHomePageActivity.this);
        initStatus();
    }

    /**
     * These titles must stay in the same order as the fragments from initFragment, because the
     * adapter pairs titles and fragments by position.
     */
    private List<String> initTitle() {
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        titles.add("个人资料");
        titles.add("作品");
        titles.add("视频");
        return titles;
    }

    /**
     * 初始化状态栏
     */
    private void initStatus() {
        // From KITKAT on, the status bar is made transparent over the header image. The toolbar is
        // then pushed down by the status bar height so it sits below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentForImageView(this, null);
            int statusBarHeight = getStatusBarHeight(this);
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar1.getLayoutParams();
            params.topMargin = statusBarHeight;
            toolbar1.setLayoutParams(params);
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar1.getLayoutParams();
            lp.topMargin = statusBarHeight;
            toolbar1.setLayoutParams(lp);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initData() {
        mMember = MemberDaoHelper.queryLoginMember();
        viewMemberId = getIntent().getIntExtra("viewMemberId", 0);
        if (mMember != null) {
            // On the user's own page the publish button shows and the collect icon is hidden; on
            // another member's page it is the reverse. When nobody is logged in, both keep the
            // visibility set in the layout.
            boolean ifItself = viewMemberId == mMember.getId();
            if (ifItself) {
                fabPublish.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
            } else {
                fabPublish.setVisibility(View.GONE);
                ivMenu.setVisibility(View.VISIBLE);
            }
        }
        final PersonalFragmentPagerAdapter mPagerAdapter =
                new PersonalFragmentPagerAdapter(getSupportFragmentManager(), initFragment(), initTitle());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count (4) keeps every tab's fragment alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        tabLayout.setupWithViewPager(mViewPager);
        tvTel.setVisibility(View.GONE);
        // The presenter must exist before the request below. Its reply fills simpleMember through
        // showPersonalInfo.
        mPresenter = new OtherPersonalHomepageInfoPresenter(this);
        mPresenter.getPersonalInfo(viewMemberId);
    }


    private List<Fragment> initFragment() {
        // One Bundle is shared by all four fragments. memberId is stored as a long widened from
        // the int id, so the fragments must read it with getLong.
        Bundle bundle = new Bundle();
        bundle.putLong("memberId", viewMemberId);
        mFragments = new ArrayList<>();

        DynamicListFragment dynamicListFragment = new DynamicListFragment();
        dynamicListFragment.setTitle(getString(R.string.dynamic));
        dynamicListFragment.setArguments(bundle);
        mFragments.add(dynamicListFragment);

        PersonalDataFragment dataFragment = new PersonalDataFragment();
        dataFragment.setTitle(getString(R.string.personal_data));
        dataFragment.setArguments(bundle);
        mFragments.add(dataFragment);

        PersonalWorkFragment workFragment = new PersonalWorkFragment();
        workFragment.setTitle(getString(R.string.work));
        workFragment.setArguments(bundle);
        mFragments.add(workFragment);

        PersonalVideoFragment videoFragment = new PersonalVideoFragment();
        videoFragment.setTitle(getString(R.string.material_video));
        videoFragment.setArguments(bundle);
        mFragments.add(videoFragment);

        return mFragments;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only closes the refresh indicator after 1000 ms; no data is reloaded here.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // verticalOffset runs from 0 when fully expanded down to minus the total scroll range
            // when collapsed, so alpha rises from 0 to 255. Example: with a range of 500 and an
            // offset of -250, 255/500*-250 = -127.5, abs gives 127.5, int gives 127, and the view
            // alpha is 127/255, about 0.5.
            int alpha = (int) Math.abs(255.0f / appBarLayout.getTotalScrollRange() * verticalOffset);
            buttonBarLayout.setAlpha(alpha / 255f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_menu, R.id.tv_thumbs_up, R.id.fab_publish})
    public void onViewClicked(View view) {
        // All four clickable ids end up here and are told apart by view id.
        switch (view.getId()) {
            case R.id.fab_publish:
                new DialogPublishChannelsDialog().show(getSupportFragmentManager(), "DialogPublishChannelsDialog");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                // Collect and like clicks do nothing until showPersonalInfo has stored
                // simpleMember.
                if (simpleMember == null) return;
                if (mMember == null) {
                    new GoToLogin().goToLogin(this);
                    break;
                }
                // Any collectionMark other than yes, including null, sends a collect request, and
                // yes sends a cancel. The icon changes only when showCollectState reports back.
                if (!"yes".equals(simpleMember.collectionMark)) {
                    mPresenter.getTeacherExcellent(mMember.getId(), viewMemberId);
                } else {
                    mPresenter.cancelTeacherExcellent(mMember.getId(), viewMemberId);
                }
                break;
            case R.id.tv_thumbs_up:
                if (simpleMember == null) return;
                if (mMember != null) {
                    // Unlike collect, the like state changes locally as soon as the request is
                    // sent. For example, likeNumber 5 with likeMark no becomes 6 with yes, and a
                    // second click sends a cancel and goes back to 5 with no.
                    if (!"yes".equals(simpleMember.likeMark)) {
                        mPresenter.getLikeMember(mMember.getId(), viewMemberId);
                        simpleMember.likeMark = "yes";
                        simpleMember.likeNumber++;
                    } else {
                        mPresenter.cancelLikeMember(mMember.getId(), viewMemberId);
                        simpleMember.likeMark = "no";
                        simpleMember.likeNumber--;
                    }
                    // true here so that the click is broadcast as a ThumbsEvent.
                    setLikeMaker(simpleMember, true);
                } else {
                    new GoToLogin().goToLogin(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to every tab fragment, whichever one started the request.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showPersonalInfo(SimpleMember simpleMember) {
        this.simpleMember = simpleMember;
        GlideAppUtils.displayImageView(ivAvatar, simpleMember.headPic);
        GlideAppUtils.displayImageView(civLittleAvatar, simpleMember.headPic);
        // A fixed placeholder name is shown when the member has no name.
        tvName.setText(simpleMember.getName() != null ? simpleMember.getName() : "佚名");
        tvComment.setText(String.valueOf(simpleMember.commentNumber));
        tvThumbsUp.setText(String.valueOf(simpleMember.likeNumber));
        tvComment.setVisibility(View.GONE);
        // An empty or null signature leaves the text that the layout already has.
        if (!TextUtils.isEmpty(simpleMember.moodDesc)) {
            tvPersonalizedSignature.setText(simpleMember.moodDesc);
        }
        // The header image is replaced only when a remote path exists.
        if (simpleMember.thumbAttachment != null && simpleMember.thumbAttachment.fileRemotePath != null) {
            GlideAppUtils.displayImageView(ivHeader, simpleMember.thumbAttachment.fileRemotePath);
        }

        // 优秀教师
        if ("yes".equals(simpleMember.collectionMark)) {
            ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_collect));
        } else {
            ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_collect));
        }
        // 新的点赞
        setLikeMaker(simpleMember, false);
        tvUserName.setVisibility(View.GONE);
    }

    @Override
    public void showCollectState(boolean isLegal, boolean isLocked) {
        if (simpleMember != null) {
            // The member counts as collected only when the result is legal and not locked.
            // true/false gives yes and the red icon; every other combination gives no and the gray
            // icon.
            simpleMember.collectionMark = isLegal && !isLocked ? "yes" : "no";
        }
        if (isLegal && !isLocked) {
            ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.icon_red_collect));
        } else {
            ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_collect));
        }
    }

    @Override
    public void showLikeMember(boolean success) {

    }

    /**
     * Draws the like count, icon and text colour from member.likeMark: yes gives the orange icon
     * and colour, and any other value gives the gray ones. isPostEvent is false for the first
     * display and true after a user click, so only clicks post a ThumbsEvent on the default
     * EventBus.
     */
    private void setLikeMaker(SimpleMember member, boolean isPostEvent) {

        tvThumbsUp.setText(String.valueOf(member.likeNumber));
        Drawable thumbsUpMark = "yes".equals(member.likeMark) ?
                App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange) :
                App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);

        tvThumbsUp.setCompoundDrawablesWithIntrinsicBounds(thumbsUpMark, null, null, null);

        tvThumbsUp.setTextColor("yes".equals(member.likeMark) ?
                ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) :
                ContextCompat.getColor(App.getContext(), R.color.colorGray66));
        if (isPostEvent) {
            ThumbsEvent thumbsEvent = new ThumbsEvent();
            thumbsEvent.isThumbs = true;
            EventBus.getDefault().post(thumbsEvent);
        }
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(identifier);
    }
}
