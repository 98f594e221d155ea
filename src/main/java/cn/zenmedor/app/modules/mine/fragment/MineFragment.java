/*
 * Builds the personal "mine" screen as one pull-zoom list whose visible content is three inflated
 * views. The header holds the avatar, the settings button and a background image. The description
 * block holds name, level, likes, phone, signature and a four-column shortcut grid. The footer
 * holds menu rows and the app version. initView wires these views and their click handlers, and
 * initData then creates the presenter, reads the logged-in member and requests profile data, which
 * the view callbacks showPersonalInfo and showSolicit put on screen. Most handlers check the
 * shared member field and send the user to login when it is null, while member and like events
 * trigger a fresh profile request.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.entity.event.ThumbsEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.account.activity.AccountSecurityActivity;
import cn.zenmedor.app.modules.account.activity.BindPhoneActivity;
import cn.zenmedor.app.modules.dynamic.activity.DynamicListActivity;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.mine.activity.SettingActivity;
import cn.zenmedor.app.modules.mine.adapter.MineFunctionAdapter;
import cn.zenmedor.app.modules.mine.collect.activity.CollectActivity;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.mine.entity.PersonalFunctionBean;
import cn.zenmedor.app.modules.mine.presenter.PersonalFunctionPresenter;
import cn.zenmedor.app.modules.mine.profile.activity.MineProfileSetActivity;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalHomePageView;
import cn.zenmedor.app.modules.platform.schedule.activity.SubscribeCourseActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.PersonSolicitActivity;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.VersionUtil;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.MenuNextItemView;
import cn.zenmedor.app.widget.pullzoom.PullZoomRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragmentLazy<PersonalFunctionPresenter> implements PersonalHomePageView {
    @BindView(R.id.recycler_view)
    PullZoomRecyclerView pullZoomRecyclerView;
    /**
     * Adapter of the outer list; the header, description block and footer are added to it at the
     * end of initView.
     */
    private MineFunctionAdapter mMineAdapter;
    CircleImageView ivAvatar;
    TextView tvSetting;
    ImageView ivMineBg;
    TextView tvPersonalizedSignature;
    MenuNextItemView menuAboutCourse;
    MenuNextItemView menuSoliciting;
    /**
     * Feeds the four-column shortcut grid inside the description block; its items are fixed by
     * initFuntionBeans.
     */
    private HFunctionsBeanAdapter hFunctionsBeanAdapter;
    /**
     * Filled by showPersonalInfo, or by isLogin when nobody is logged in; tvComments is hidden in
     * initView but still receives the comment count.
     */
    TextView tvName, tvLevel, tvThumbs, tvComments, tvTel;
    //是否显示约课提案
    private View line;

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        // Inflated with a null parent so it can be added as an adapter header; the views looked up
        // here stay in fields for later updates.
        View headerView = View.inflate(getContext(), R.layout.layout_personal_header, null);
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        tvSetting = headerView.findViewById(R.id.ib_profile_set);
        ivMineBg = headerView.findViewById(R.id.iv_mine_bg);
        // Opens profile settings only for a logged-in member; the getActivity check makes the
        // click do nothing while the fragment is detached.
        tvSetting.setOnClickListener(v -> {
            if (getActivity() != null) {
                if (member != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MineProfileSetActivity.class);
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }

        });
        ivAvatar.setOnClickListener(view -> {
            if (getActivity() != null) {
                if (member != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PersonalHomePageActivity.class);
                    // The member id is cast to int for the "viewMemberId" extra, so the receiving
                    // screen gets an int extra.
                    intent.putExtra("viewMemberId", (int) member.getId());
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }
        });

        View descView = View.inflate(getContext(), R.layout.layout_personal_desc_header, null);
        tvName = descView.findViewById(R.id.tv_name);
        tvLevel = descView.findViewById(R.id.tv_level);
        tvThumbs = descView.findViewById(R.id.tv_thumbs_up);
        tvComments = descView.findViewById(R.id.tv_comment);
        tvTel = descView.findViewById(R.id.tv_tel);
        // Phone row opens phone binding for a logged-in member, otherwise the login flow.
        tvTel.setOnClickListener(view -> {
            if (member == null) {
                gotoLogin();
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, BindPhoneActivity.class);
                startActivity(intent);
            }
        });
        tvPersonalizedSignature = descView.findViewById(R.id.tv_personalized_signature);
        tvComments.setVisibility(View.GONE);
        RecyclerView descRecycler = descView.findViewById(R.id.recycler_view);
        // Four columns with the two items from initFuntionBeans, so the grid fills half of one
        // row.
        descRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hFunctionsBeanAdapter = new HFunctionsBeanAdapter(initFuntionBeans());
        descRecycler.setAdapter(hFunctionsBeanAdapter);
        hFunctionsBeanAdapter.setOnItemClickListener((adapter, view, position) -> {
            HFunctionsBean item = hFunctionsBeanAdapter.getItem(position);
            // A click whose position yields no item is ignored.
            if (item == null) return;
            // Only DYNAMIC needs a login; COURSE shows an under-construction toast whether or not
            // a member is logged in, and any other id does nothing.
            switch (item.id) {
                case FunctionsBeanId.DYNAMIC:
                    if (member == null) {
                        gotoLogin();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, DynamicListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case FunctionsBeanId.COURSE:
                    showToast("该功能正在建设中");
                    break;
                default:
                    break;
            }
        });
        View footerView = View.inflate(getContext(), R.layout.layout_personal_footer, null);
        MenuNextItemView menuSetting = footerView.findViewById(R.id.item_setting);
        // Settings and downloads open without a login check, unlike the other footer rows.
        menuSetting.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(mActivity, SettingActivity.class);
            startActivity(intent);
        });
        menuAboutCourse = footerView.findViewById(R.id.item_about_courses);
        menuAboutCourse.setOnClickListener(view -> {
            if (member == null) {
                gotoLogin();
            } else {
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank trueName falls
                // back to nickName as the passed display name.
                startActivity(new Intent(getContext(), SubscribeCourseActivity.class)
                        .putExtra("viewUserId", member.solicitUserId)
                        .putExtra("viewName", TextUtils.isEmpty(member.trueName) ? member.nickName : member.trueName));
            }
        });
        line = footerView.findViewById(R.id.view_line5);
        menuSoliciting = footerView.findViewById(R.id.item_soliciting);
        menuSoliciting.setOnClickListener(view -> {
            if (member == null) {
                gotoLogin();
            } else {
                startActivity(new Intent(getContext(), PersonSolicitActivity.class));
            }
        });
        MenuNextItemView menuCollect = footerView.findViewById(R.id.item_collect);
        menuCollect.setOnClickListener(view -> {
            if (member == null) {
                gotoLogin();
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, CollectActivity.class);
                startActivity(intent);
            }
        });

        MenuNextItemView menuAccountSecure = footerView.findViewById(R.id.item_account_security);
        menuAccountSecure.setOnClickListener(view -> {
            if (member != null) {
                Intent intent = new Intent();
                intent.setClass(mActivity, AccountSecurityActivity.class);
                startActivity(intent);
            } else {
                gotoLogin();
            }
        });

        MenuNextItemView menuDown = footerView.findViewById(R.id.item_down);
        menuDown.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), DownloadActivity.class));
        });

        TextView tvAppVersion = footerView.findViewById(R.id.tv_app_version);
        // For a version name such as 1.2.0 the label reads V1.2.0.
        tvAppVersion.setText("V" + VersionUtil.getVerName(mActivity));
        ViewGroup group = headerView.findViewById(R.id.constraint);
        // The background image is the view the list zooms, and the header's constraint group is
        // the container it works within.
        pullZoomRecyclerView.setZoomView(ivMineBg);
        pullZoomRecyclerView.setHeaderContainer(group);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        pullZoomRecyclerView.setLayoutManager(manager);
        // Built with null data; headers go in at indexes 0 and 1 so the avatar header sits above
        // the description block, and the footer comes last.
        mMineAdapter = new MineFunctionAdapter(getContext(), null);
        mMineAdapter.addHeaderView(headerView, 0);
        mMineAdapter.addHeaderView(descView, 1);
        mMineAdapter.addFooterView(footerView);
        pullZoomRecyclerView.setAdapter(mMineAdapter);
    }


    /**
     * Shared by every gated handler: shows the log-in-first toast, then starts the login flow from
     * mActivity.
     */
    private void gotoLogin() {
        showToast("请先登录");
        new GoToLogin().goToLogin(mActivity);
    }


    /**
     * Runs after the base class handles the event and requests profile data for the current
     * member, or for id 0 when member is null; the presenter check covers events that arrive
     * before initData has created it.
     */
    @Override
    public void onMemberEvent(MemberEvent memberEvent) {
        super.onMemberEvent(memberEvent);
        if (mPresenter != null) {
            mPresenter.getPersonalInfo(member == null ? 0 : member.getId());
        }
    }

    /**
     * Delivered on the main thread, so views can be touched; only an event with isThumbs set
     * refreshes, and only with a logged-in member and an existing presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ThumbsEvent event) {
        if (event == null) {
            return;
        }
        if (event.isThumbs && mPresenter != null && member != null) {
            // 点赞后重新获取个人信息
            mPresenter.getPersonalInfo(member.id);
        }
    }

    /**
     * Needs initView to have run first, because isLogin writes to text views found there. A
     * logged-in member gets a profile request, otherwise placeholders are shown; the function list
     * is requested in both cases.
     */
    @Override
    protected void initData() {
        mPresenter = new PersonalFunctionPresenter(this);
        member = MemberDaoHelper.queryLoginMember();
        if (member != null) {
            mPresenter.getPersonalInfo(member.id);
        } else {
            isLogin();
        }
        mPresenter.getMineFunction();
    }

    /**
     * Logged-out placeholders: a not-logged-in name, the ordinary member level and zero likes.
     */
    private void isLogin() {
        tvName.setText("您尚未登录");
        tvLevel.setText("普通会员");
        tvThumbs.setText("0");
    }

    @Override
    public void showPersonalFunctions(List<PersonalFunctionBean> personalFunctionBeans) {

    }


    /**
     * Each field is written only when its data is present, so a view keeps its earlier text
     * otherwise. The level comes from the stored member's levelId, not from mineInfo: 2 shows the
     * senior label and any other value the ordinary one.
     */
    @Override
    public void showPersonalInfo(SimpleMember mineInfo) {
        GlideAppUtils.displayImageView(ivAvatar, ImageUrlUtils.getImageUrlWithHeight(mineInfo.headPic, 200));
        tvName.setText(mineInfo.getName() != null ? mineInfo.getName() : "佚名");
        // Counts at or below zero show as 0, so a likeNumber of -3 displays "0".
        tvComments.setText(mineInfo.commentNumber <= 0 ? String.valueOf(0) : String.valueOf(mineInfo.commentNumber));
        tvThumbs.setText(mineInfo.likeNumber <= 0 ? String.valueOf(0) : String.valueOf(mineInfo.likeNumber));
        // Masks characters 4 to 7: "12345678901" becomes "123****8901". The length check keeps
        // both substring calls in range, and for a longer string everything from index 7 on is
        // kept.
        if (mineInfo.mobile != null && mineInfo.mobile.length() >= 11) {
            String mobile = mineInfo.mobile;
            String subMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            tvTel.setText(String.valueOf(subMobile));
        }

        if (mineInfo.thumbAttachment != null && mineInfo.thumbAttachment.fileRemotePath != null)
            GlideAppUtils.displayImageView(ivMineBg, ImageUrlUtils.getImageUrlWithHeight(mineInfo.thumbAttachment.fileRemotePath, 600));
        if (mineInfo.moodDesc != null && !TextUtils.isEmpty(mineInfo.moodDesc)) {
            tvPersonalizedSignature.setText(mineInfo.moodDesc);
        }
        if (member != null) {
            if(member.levelId==2){
                tvLevel.setText("高级会员");
            }else {
                tvLevel.setText("普通会员");
            }

        }

    }

    /**
     * 获取显示和隐藏
     *
     * @param show
     */
    @Override
    public void showSolicit(boolean show) {
        // The course row, soliciting row and their divider always switch visibility together.
        if (show) {
            menuAboutCourse.setVisibility(View.VISIBLE);
            menuSoliciting.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            menuAboutCourse.setVisibility(View.GONE);
            menuSoliciting.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the fixed grid items in display order, dynamic then course; each id must match a
     * FunctionsBeanId case for the click switch to act on it. isCount stays false on both, so no
     * count badge is shown.
     */
    private List<HFunctionsBean> initFuntionBeans() {
        List<HFunctionsBean> list = new ArrayList<>();
        HFunctionsBean dynamicBean = new HFunctionsBean();
        dynamicBean.id = FunctionsBeanId.DYNAMIC;
        dynamicBean.iconResId = R.drawable.icon_mine_dynamic;
        dynamicBean.name = "动态";
        list.add(dynamicBean);
        HFunctionsBean courseBean = new HFunctionsBean();
        courseBean.id = FunctionsBeanId.COURSE;
        courseBean.iconResId = R.drawable.icon_mine_course;
        courseBean.name = "课程";
        list.add(courseBean);
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    class HFunctionsBeanAdapter extends BaseQuickAdapter<HFunctionsBean, BaseViewHolder> {

        HFunctionsBeanAdapter(List<HFunctionsBean> data) {
            super(R.layout.item_mine_horizontal_function, data);
        }

        /**
         * Binds one grid cell; the count badge is shown with item.count only when isCount is true
         * and hidden otherwise, so a reused cell does not keep an old badge.
         */
        @Override
        protected void convert(BaseViewHolder helper, HFunctionsBean item) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            TextView tvDynamicCount = helper.getView(R.id.tv_dynamic_count);

            ivIcon.setImageResource(item.iconResId);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.name);
            if (item.isCount) {
                tvDynamicCount.setVisibility(View.VISIBLE);
                tvDynamicCount.setText(String.valueOf(item.count));
            } else {
                tvDynamicCount.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Ids matched by the grid click switch; an HFunctionsBean needs one of these to trigger an
     * action.
     */
    class FunctionsBeanId {
        static final int DYNAMIC = 1;
        static final int COURSE = 2;

    }

    /**
     * One grid cell: icon resource, label, an id from FunctionsBeanId and an optional count shown
     * only when isCount is true.
     */
    class HFunctionsBean {
        int iconResId;
        String name;
        int id;
        boolean isCount = false;
        int count;
    }
}
