/*
 * Shows a paged, pull-to-refresh list of DynamicBean posts for the memberId taken from the
 * arguments, which may be 0. initData creates the presenter and starts the first load. The
 * presenter answers through showDynamicListData or errorData, which build the adapter once and
 * then replace or append pages. Item taps open the detail screen, and on return the like state is
 * reconciled through requestChangePosition. Child taps toggle likes locally, open a profile or
 * review screen, or show a menu whose delete and report dialogs act on the dynamicBean field set
 * by the latest child click. Actions that need a login check the inherited member field and route
 * to login when it is null.
 */
package cn.zenmedor.app.modules.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.modules.dynamic.activity.DynamicDetailActivity;
import cn.zenmedor.app.modules.dynamic.adapter.DynamicItemAdapter;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;
import cn.zenmedor.app.modules.dynamic.presenter.DynamicListPresenter;
import cn.zenmedor.app.modules.dynamic.viewfeatures.DynamicListView;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.activity.PersonalHomePageActivity;
import cn.zenmedor.app.modules.release.activity.ReleaseActivity;
import cn.zenmedor.app.modules.review.activity.ReviewWorksActivity;
import cn.zenmedor.app.utils.GoToLogin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

public class DynamicListFragment extends BaseFragmentLazy<DynamicListPresenter> implements DynamicListView, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private DynamicItemAdapter dynamicItemAdapter;
    /**
     * Set when an item is tapped and read back in onActivityResult to find the row to update.
     */
    int requestChangePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Turning off change animations keeps notifyItemChanged after a like toggle from
        // cross-fading the row.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Inflated against the list's parent but not attached, because the adapter shows it as its
        // empty view after an empty refresh.
        noDataView = getLayoutInflater().inflate(R.layout.layout_personal_empty, (ViewGroup) recyclerView.getParent(), false);
        btnPublishRight = noDataView.findViewById(R.id.btn_publish_right);
        // Without a logged-in member this goes to login. Otherwise it opens ReleaseActivity with
        // RELEASE_DYNAMIC so that the list reloads on return.
        btnPublishRight.setOnClickListener(view -> {
            boolean isLogin = member == null;
            if (isLogin) {
                goToLogin();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mActivity, ReleaseActivity.class);
            startActivityForResult(intent, RELEASE_DYNAMIC);
        });
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Stays 0 when there is no bundle or the key is absent. Every load passes memberId != 0 as its
     * last argument.
     */
    private long memberId;//个人主页id

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        memberId = bundle == null ? 0 : bundle.getLong("memberId");
    }

    @Override
    protected void initData() {
        // The button is shown when the viewer's id equals memberId, then hidden when memberId is
        // 0, so 0 wins. With no member, its visibility stays as inflated.
        if (member != null) {
            if (member.getId() == memberId) {
                btnPublishRight.setVisibility(View.VISIBLE);
            }
            if (memberId == 0) {
                btnPublishRight.setVisibility(View.GONE);
            }
        }
        // The presenter only exists from here on, which is why onMemberEvent and onActivityResult
        // check it for null. onRefresh and onLoadMoreRequested assume it is set.
        mPresenter = new DynamicListPresenter(this);
        // With a memberId, the first page loads directly without a header animation. Otherwise
        // autoRefresh shows the header and reaches onRefresh through the listener set in initView.
        if (memberId != 0) {
            onRefresh(refreshLayout);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onMemberEvent(MemberEvent memberEvent) {
        super.onMemberEvent(memberEvent);
        if (mPresenter != null) {
            mPresenter.getPersonalInfo(memberId);
            mPresenter.findDynamicListData(memberId, false, memberId != 0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Passing true makes the result arrive with loadMore set, so it is appended rather than
        // replacing the list.
        mPresenter.findDynamicListData(memberId, true, memberId != 0);
    }

    /**
     * The item from the latest child click. The delete and report dialogs read it when confirmed,
     * not when opened.
     */
    DynamicBean dynamicBean;

    Button btnPublishRight;

    /**
     * The request code for the detail screen, kept distinct from RELEASE_DYNAMIC.
     */
    final int REQUEST_CHANGE_MAKER = 2;

    View noDataView;

    @Override
    public void showPersonalInfo(SimpleMember simpleMember) {
    }


    @Override
    public void showDynamicListData(List<DynamicBean> dynamicBeans, boolean loadMore) {
        // The adapter and all its listeners are created only on the first result, and later
        // results reuse them.
        if (dynamicItemAdapter == null) {
            dynamicItemAdapter = new DynamicItemAdapter(getContext(), dynamicBeans);
            dynamicItemAdapter.bindToRecyclerView(recyclerView);
            dynamicItemAdapter.setOnLoadMoreListener(this, recyclerView);
            dynamicItemAdapter.setOnItemClickListener((adapter, view, position1) -> {
                // requireNonNull throws if no item exists at the tapped position.
                int id = Objects.requireNonNull(dynamicItemAdapter.getItem(position1)).id;
                requestChangePosition = position1;
                startActivityForResult(new Intent(getContext(), DynamicDetailActivity.class).putExtra("dynamicId", id), REQUEST_CHANGE_MAKER);
            });
            dynamicItemAdapter.setItemChildClickListener((view, position) -> {
                dynamicBean = dynamicItemAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.img_praise_num:
                        if (member == null) {
                            goToLogin();
                            return;
                        }
                        // This is optimistic: the mark and count flip locally right after the
                        // presenter call, without waiting for its result. Example: "yes" with 8
                        // likes becomes "no" with 7.
                        if ("yes".equals(dynamicBean.likeMark)) {
                            mPresenter.cancelLikeContent(dynamicBean.id);
                            dynamicBean.likeMark = "no";
                            dynamicBean.likeNumber -= 1;
                        } else {
                            mPresenter.likeContent(dynamicBean.id);
                            dynamicBean.likeMark = "yes";
                            dynamicBean.likeNumber += 1;
                        }
                        dynamicItemAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_head_author:
                        // Posts without an author do nothing on avatar tap.
                        if (dynamicBean.member == null) {
                            break;
                        }
                        Intent intent = new Intent();
                        intent.setClass(mActivity, PersonalHomePageActivity.class);
                        intent.putExtra("viewMemberId", dynamicBean.member.id);
                        startActivity(intent);
                        break;
                    case R.id.tv_get_comment:
                        Intent intent1 = new Intent();
                        if (member != null) {
                            intent1.putExtra("contentId", dynamicBean.id);
                            // This requires a non-null attachments list with at least one entry.
                            intent1.putExtra("viewMemberFileRemotePath", dynamicBean.attachments.get(0).fileRemotePath);
                            intent1.setClass(mActivity, ReviewWorksActivity.class);
                            startActivity(intent1);
                        }else {
                            new GoToLogin().goToLogin(getContext());
                        }
                        break;
                    case R.id.iv_dynamic_more:
                        if (member == null) {
                            goToLogin();
                            return;
                        }
                        PopupMenu popupMenu = new PopupMenu(mActivity, view);
                        Menu menu = popupMenu.getMenu();
                        // The first entry is added only for the viewer's own posts; the second is
                        // always added.
                        if (dynamicBean.member != null && dynamicBean.member.id == member.getId()) {
                            menu.add("删除");
                        }
                        menu.add("举报");
                        popupMenu.setOnMenuItemClickListener(item -> {
                            // Items are matched by title text, so the titles added above and these
                            // labels must stay identical.
                            switch (item.getTitle().toString()) {
                                case "删除":
                                    showDeleteDynamic(position);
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
        // A load-more result first ends the footer's loading state. An empty page then marks the
        // end of paging; otherwise the page is appended.
        if (loadMore) {
            dynamicItemAdapter.loadMoreComplete();
            if (dynamicBeans == null || dynamicBeans.isEmpty()) {
                dynamicItemAdapter.loadMoreEnd();
            } else {
                dynamicItemAdapter.addData(dynamicBeans);
            }
        } else {
            // A refresh replaces the list and stops the header. An empty result shows noDataView.
            dynamicItemAdapter.setNewData(dynamicBeans);
            refreshLayout.finishRefresh();
            if (dynamicBeans == null || dynamicBeans.isEmpty()) {
                dynamicItemAdapter.setEmptyView(noDataView);
            }
        }
    }

    private void goToLogin() {
        new GoToLogin().goToLogin(mActivity);
    }

    @Override
    public void showDisableResult(boolean isTop, String msg) {
        showToast(msg);
    }

    @Override
    public void showDeleteDynamicResult(boolean result, String msg) {
        showToast(msg);
    }

    @Override
    public void showReportResult(String msg) {
        showToast(msg);
    }

    /**
     * The row at the position captured at click time is removed before the presenter is asked to
     * delete dynamicBean.
     */
    private void showDeleteDynamic(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定是否删除该条动态?");
        builder.setPositiveButton("确定删除", (dialog, which) -> {
            dynamicItemAdapter.remove(position);
            mPresenter.deleteDynamic(dynamicBean);
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Reports the id of the item from the latest child click.
     */
    private void showReportDynamic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("确定是否举报该条动态?");
        builder.setPositiveButton("确定举报", (dialog, which) -> {
            mPresenter.reportDynamic(dynamicBean.id);
        }).setNegativeButton("取消", null).show();
    }

    /**
     * The request code for the publish screen; any return from it reloads the first page.
     */
    public static final int RELEASE_DYNAMIC = 0x83;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before initData created the presenter are ignored.
        if (mPresenter == null) {
            return;
        }
        switch (requestCode) {
            case RELEASE_DYNAMIC:
                mPresenter.findDynamicListData(memberId, false, memberId != 0);
                break;
            case REQUEST_CHANGE_MAKER:
                // -1 is Activity.RESULT_OK. Other result codes, or a missing intent, leave the row
                // as is.
                if (-1 == resultCode && data != null) {
                    String likeMaker = data.getStringExtra("likeMaker");
                    DynamicBean item = dynamicItemAdapter.getItem(requestChangePosition);
                    // Only "yes" counts as liked, so a missing mark is "not liked"; the count
                    // moves only on a real change.
                    if ("yes".equals(item.likeMark) == "yes".equals(likeMaker)) return;
                    // Example: the row shows "no" with 7 likes and the detail screen returns
                    // "yes", giving "yes" with 8 likes.
                    item.likeMark = likeMaker;
                    if ("yes".equals(likeMaker)) {
                        item.likeNumber += 1;
                    } else {
                        item.likeNumber -= 1;
                    }
                    dynamicItemAdapter.notifyItemChanged(requestChangePosition);
                }
                break;
        }
    }

    @Override
    public void errorData(boolean loadMore) {
        // The base class handles the error first; this method then only resets the list's loading
        // state.
        super.errorData(loadMore);
        // A load-more failure marks the footer as failed; a failed refresh stops the header.
        if (loadMore && dynamicItemAdapter != null) {
            dynamicItemAdapter.loadMoreFail();
        } else if (!loadMore) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void message(String msg) {
        super.message(msg);
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.findDynamicListData(memberId, false, memberId != 0);
    }
}
