/*
 * Shows the solicit feed as either a two-column grid of works or a single-column list of author
 * sets. The user switches between the two, and picks a type filter, through two toolbar popup
 * menus. A pull refresh or autoRefresh asks SolicitPresenter for the first page, and scrolling
 * asks for further pages keyed by the last item's id. The presenter calls back into the show and
 * error methods, which append, replace or end paging. The shared fields contentType and
 * solicitTypeId decide which adapter and which request every path uses. Likes, reports and WeChat
 * sharing start from row child clicks, and results coming back from detail screens patch single
 * rows.
 */
package cn.zenmedor.app.modules.platform.solicit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitAuthorSetActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitReportActivity;
import cn.zenmedor.app.modules.platform.solicit.activity.SolicitWorkPreviewActivity;
import cn.zenmedor.app.modules.platform.solicit.adapter.SolicitAuthorSetAdapter;
import cn.zenmedor.app.modules.platform.solicit.adapter.SolicitWorkAdapter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.holder.SolicitDataHolder;
import cn.zenmedor.app.modules.platform.solicit.presenter.SolicitPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.ShareChannelDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Objects;

public class SolicitFragment extends BaseFragmentLazy<SolicitPresenter> implements SolicitView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Both layout managers are built once in initView and swapped on every content switch.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * Each switch builds a fresh adapter of the chosen kind; the other field keeps its last
     * adapter, so checking it for null does not tell which list is showing.
     */
    SolicitWorkAdapter solicitWorkAdapter;
    SolicitAuthorSetAdapter solicitAuthorSetAdapter;
    @BindView(R.id.tb_content_type)
    TextView tbContentType;
    @BindView(R.id.tb_solicit_type)
    TextView tbSolicitType;

    /**
     * 0 stands for all types; every list request and every mini program share path sends this
     * value.
     */
    int solicitTypeId;
    /**
     * Null until showSolicitTypeList delivers it; the type menu will not open before then.
     */
    List<SolicitType> solicitTypeList;
    int contentType = 1;//1:solicit work  work 2:solicit author author

    /**
     * Request codes that let onActivityResult tell an author-set return from a work-preview
     * return.
     */
    int REQUEST_LIKE_TAG_CHANGE_AUTHOR = 11;
    int REQUEST_LIKE_TAG_CHANGE_WORK = 12;

    @Override
    protected void initView() {
        //防止闪烁
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Like results call notifyItemChanged, which with change animations on would cross-fade
        // the row.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        refreshLayout.setOnRefreshListener(this);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // Must run after both layout managers exist, because it installs one of them.
        changeAdapterAndLayoutManager();
    }

    private void changeAdapterAndLayoutManager() {
        // Works use the grid with SolicitWorkAdapter; any other contentType uses the linear list
        // with SolicitAuthorSetAdapter.
        if (contentType == 1) {
            recyclerView.setLayoutManager(gridLayoutManager);
            // Starts empty; rows arrive through showSolicitWorkList.
            solicitWorkAdapter = new SolicitWorkAdapter(null);
            solicitWorkAdapter.bindToRecyclerView(recyclerView);
            solicitWorkAdapter.setOnLoadMoreListener(this, recyclerView);
            solicitWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<SolicitWork> solicitWorkList = solicitWorkAdapter.getData();
                // The whole loaded list is handed over through SolicitDataHolder, so the preview
                // can page across works, and the page number lets it keep loading.
                SolicitDataHolder.getInstance().saveSolicitWorkList(solicitWorkList);
                startActivityForResult(new Intent(getContext(), SolicitWorkPreviewActivity.class)
                        .putExtra("position", position)
                        .putExtra("solicitTypeId", solicitTypeId)
                        .putExtra("pageNum", mPresenter.getDataPageNum())
                        .putExtra("loadMore", true), REQUEST_LIKE_TAG_CHANGE_WORK);
            });
            solicitWorkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Every child action below needs a logged-in member, so a null member sends the
                // user to login first.
                if (member == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                int userId = member.solicitUserId;
                SolicitWork solicitWork = solicitWorkAdapter.getItem(position);
                // Skips the click when the adapter returns no item for this position.
                if (solicitWork == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_head:
                        startActivity(new Intent(getContext(), SolicitAuthorSetActivity.class)
                                .putExtra("authorSetId", solicitWork.collection_id));
                        break;
                    case R.id.tv_like_number:
                        // Type 2 marks a work; the position comes back in showLikeResult so the
                        // same row is patched.
                        mPresenter.likeWorkOrAuthor(solicitWork.product_id, 2, userId, solicitWork.is_priase, position);
                        break;
                    case R.id.tv_more:
                        // Type 2 tells the report screen the id is a product_id.
                        startActivity(new Intent(getContext(), SolicitReportActivity.class)
                                .putExtra("id", solicitWork.product_id)
                                .putExtra("reportUserId", solicitWork.user_id)
                                .putExtra("type", 2));
                        // The slide-in runs only while the fragment is still attached to an
                        // activity.
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.bottom_in, 0);
                        break;
                    case R.id.tv_share_number:
                        shareSolicitWork(solicitWork);
                        break;
                }
            });
        } else {
            // Author sets use the single-column list.
            recyclerView.setLayoutManager(linearLayoutManager);
            // Throws if the fragment is not attached to a context.
            solicitAuthorSetAdapter = new SolicitAuthorSetAdapter(Objects.requireNonNull(getContext()), null);
            solicitAuthorSetAdapter.setOnItemClickListener((adapter, view, position) -> {
                SolicitAuthorSet solicitAuthorSet = solicitAuthorSetAdapter.getItem(position);
                if (solicitAuthorSet == null)
                    return;
                // requestPosition is sent along and read back from the result intent in
                // onActivityResult to find the row.
                startActivityForResult(new Intent(getContext(), SolicitAuthorSetActivity.class)
                        .putExtra("authorSetId", solicitAuthorSet.collection_id)
                        .putExtra("requestPosition", position), REQUEST_LIKE_TAG_CHANGE_AUTHOR);
            });
            solicitAuthorSetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (member == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                int userId = member.solicitUserId;
                SolicitAuthorSet solicitAuthorSet = solicitAuthorSetAdapter.getItem(position);
                if (solicitAuthorSet == null)
                    return;
                switch (view.getId()) {
                    case R.id.tv_like_number:
                        // Type 1 marks an author set, identified by its collection_id.
                        mPresenter.likeWorkOrAuthor(solicitAuthorSet.collection_id, 1, userId, solicitAuthorSet.is_priase, position);
                        break;
                    case R.id.tv_more:
                        // Type 1 tells the report screen the id is a collection_id.
                        startActivity(new Intent(getContext(), SolicitReportActivity.class)
                                .putExtra("id", solicitAuthorSet.collection_id)
                                .putExtra("reportUserId", solicitAuthorSet.user_id)
                                .putExtra("type", 1));
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.bottom_in, 0);
                        break;
                    case R.id.tv_share_number:
                        shareAuthorSet(solicitAuthorSet);
                        break;
                }
            });
            // Here the listeners are set before binding, the reverse of the works branch.
            solicitAuthorSetAdapter.bindToRecyclerView(recyclerView);
            solicitAuthorSetAdapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh below, because onRefresh calls it.
        mPresenter = new SolicitPresenter(this);
        mPresenter.getSolicitTypeListData();
        // Starts the refresh animation, which calls onRefresh and loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Anonymous users are sent as user id 0.
        int userId = member == null ? 0 : member.solicitUserId;
        if (contentType == 1) {
            // Offset 0 with loadMore false asks for the first page, which replaces the current
            // rows.
            mPresenter.getSolicitWorkListData(solicitTypeId, userId, 0, false);
        } else {
            mPresenter.getSolicitAuthorListData(solicitTypeId, userId, 0, false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        int userId = member == null ? 0 : member.solicitUserId;
        if (contentType == 1) {
            // The last loaded item's product_id is the cursor for the next page; needLoadMore
            // guards against loading on an empty adapter.
            if (solicitWorkAdapter != null && solicitWorkAdapter.needLoadMore()) {
                mPresenter.getSolicitWorkListData(solicitTypeId, userId,
                        solicitWorkAdapter.getLastItem().product_id, true);
            }
        } else {
            if (solicitAuthorSetAdapter != null && solicitAuthorSetAdapter.needLoadMore()) {
                // Author paging uses the last collection_id as its cursor.
                mPresenter.getSolicitAuthorListData(solicitTypeId, userId,
                        solicitAuthorSetAdapter.getLastItem().collection_id, true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_solicit;
    }

    @Override
    public void errorData(boolean loadMore) {
        super.errorData(loadMore);
        // A failed page load marks the adapter as failed, while a failed refresh only stops the
        // spinner.
        if (loadMore) {
            if (contentType == 1) {
                if (solicitWorkAdapter != null)
                    solicitWorkAdapter.loadMoreFail();
            } else if (contentType == 2) {
                if (solicitAuthorSetAdapter != null) {
                    solicitAuthorSetAdapter.loadMoreFail();
                }
            }
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showSolicitTypeList(@NonNull List<SolicitType> solicitTypeList) {
        // Kept for the two popup menus; the author switch also takes its first entry as the
        // default type.
        this.solicitTypeList = solicitTypeList;
    }

    @Override
    public void showSolicitWorkList(@Nullable List<SolicitWork> solicitWorkList, boolean loadMore) {
        // An appended page first clears the loading footer, and an empty or null page adds
        // nothing.
        if (loadMore) {
            solicitWorkAdapter.loadMoreComplete();
            if (solicitWorkList != null && solicitWorkList.size() > 0) {
                solicitWorkAdapter.addData(solicitWorkList);
            }
        } else {
            // A refresh stops the spinner and replaces all rows.
            refreshLayout.finishRefresh();
            solicitWorkAdapter.setNewData(solicitWorkList);
        }
        // Pages hold 20 rows, so a shorter page ends paging: 13 rows shows the end footer, while
        // exactly 20 lets the next scroll request more.
        if (solicitWorkList == null || solicitWorkList.size() < 20) {
            solicitWorkAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showSolicitAuthorSetList(List<SolicitAuthorSet> solicitAuthorSetList, boolean loadMore) {
        // Mirrors showSolicitWorkList for author sets, with the same 20-row page size.
        if (loadMore) {
            solicitAuthorSetAdapter.loadMoreComplete();
            if (solicitAuthorSetList != null && solicitAuthorSetList.size() > 0) {
                solicitAuthorSetAdapter.addData(solicitAuthorSetList);
            }
        } else {
            refreshLayout.finishRefresh();
            solicitAuthorSetAdapter.setNewData(solicitAuthorSetList);
        }
        if (solicitAuthorSetList == null || solicitAuthorSetList.size() < 20) {
            solicitAuthorSetAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLikeResult(int likeTag, int requestPosition, boolean isSuccess) {
        // A failed like leaves the row unchanged.
        if (!isSuccess) {
            return;
        }
        // likeTag 1 means an author set; any other tag is applied to the works adapter.
        if (likeTag == 1 && solicitAuthorSetAdapter != null) {
            SolicitAuthorSet solicitAuthorSet = solicitAuthorSetAdapter.getItem(requestPosition);
            if (solicitAuthorSet == null)
                return;
            // Toggles between 1 and 2 and moves the count to match: is_priase 2 with 5 praises
            // becomes 1 with 6, and 1 with 6 becomes 2 with 5.
            solicitAuthorSet.is_priase = solicitAuthorSet.is_priase == 1 ? 2 : 1;
            solicitAuthorSet.collection_praise_no = solicitAuthorSet.is_priase == 1 ? solicitAuthorSet.collection_praise_no + 1 : solicitAuthorSet.collection_praise_no - 1;
            // An exception from the notify is only printed, and the field change stays in place
            // even if the row is not redrawn.
            try {
                solicitAuthorSetAdapter.notifyItemChanged(requestPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (solicitWorkAdapter != null) {
                SolicitWork solicitWork = solicitWorkAdapter.getItem(requestPosition);
                if (solicitWork == null)
                    return;
                // Same toggle for a work: is_priase 1 with praise_no 3 becomes 2 with 2.
                solicitWork.is_priase = solicitWork.is_priase == 1 ? 2 : 1;
                solicitWork.praise_no = solicitWork.is_priase == 1 ? solicitWork.praise_no + 1 : solicitWork.praise_no - 1;
                try {
                    solicitWorkAdapter.notifyItemChanged(requestPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void shareSolicitWork(SolicitWork solicitWork) {
        // Channel 0 opens the mini program and channel 1 posts to the timeline; any other position
        // does nothing.
        new ShareChannelDialog(mActivity)
                .setOnChannelClickListener((channelPosition) -> {
                    if (channelPosition == 0) {
                        shareWorkToSession(solicitWork);
                    } else if (channelPosition == 1) {
                        // The timeline share for a work posts its author set page, keyed by
                        // collection_id.
                        shareAuthorSetToTimeLine(solicitWork.collection_id);
                    }
                }).show();
    }

    private void shareWorkToSession(SolicitWork solicitWork) {
        // Only the current type id goes into the path, not fields of the work; with solicitTypeId
        // 3 the path is
        // pages/index/index?ischange=false&navlistindex=0&navzupinindex=3&navtypeindex=1&type=true.
        String pathForChange = "pages/index/index" + String.format("?ischange=false&navlistindex=0&navzupinindex=%s&navtypeindex=1&type=true",
                solicitTypeId);
        // A new API handle is created for each share.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
        req.path = pathForChange;
        // Targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxapi.sendReq(req);
    }

    @Override
    public void shareAuthorSet(SolicitAuthorSet solicitAuthorSet) {
        new ShareChannelDialog(mActivity)
                .setOnChannelClickListener((channelPosition) -> {
                    if (channelPosition == 0) {
                        shareAuthorSetToSession(solicitAuthorSet);
                    } else if (channelPosition == 1) {
                        shareAuthorSetToTimeLine(solicitAuthorSet.collection_id);
                    }
                }).show();
    }

    private void shareAuthorSetToSession(SolicitAuthorSet solicitAuthorSet) {
        // For author sets the type id goes into navlistindex instead, and navzupinindex is fixed
        // at -1; with solicitTypeId 3 this gives
        // ?ischange=true&navlistindex=3&navzupinindex=-1&type=true&navtypeindex=0.
        String pathForChange = "pages/index/index" + String.format("?ischange=true&navlistindex=%s&navzupinindex=-1&type=true&navtypeindex=0",
                solicitTypeId);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
        req.path = pathForChange;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxapi.sendReq(req);
    }

    private void shareAuthorSetToTimeLine(int collectionId) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER");
        WXWebpageObject webpage = new WXWebpageObject();
        //?collectionid=94&userid=73
        webpage.webpageUrl = "https://share.example/activity/index.html" + String.format("?collectionid=%s&userid=%s", collectionId,
                member != null ? member.solicitUserId : 0);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.app_name);
        msg.description = getString(R.string.share_description);
        // The thumbnail is the bundled logo, converted to bytes for the message.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_old);
        msg.thumbData = BitmapUtil.toByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Posts to the Moments timeline rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onMemberEvent(MemberEvent event) {
        super.onMemberEvent(event);
        // Events that arrive before initData has created the presenter are ignored; later ones
        // reload the current list for the new member.
        if (mPresenter != null) {
            onRefresh(refreshLayout);
        }
    }

    @OnClick({R.id.tb_content_type, R.id.tb_solicit_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_content_type:
                showContentTypePopupMenu(view);
                break;
            case R.id.tb_solicit_type:
                showSolicitTypePopupMenu(view);
                break;
        }
    }

    private void showContentTypePopupMenu(View view) {
        // No menu opens unless the refresh layout is idle.
        if (refreshLayout.getState() != RefreshState.None) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(Objects.requireNonNull(getContext()), view);
        Menu menu = popupMenu.getMenu();
        // Both items are matched by their title text in the listener below.
        menu.add(getString(R.string.work));
        menu.add(getString(R.string.author));
        popupMenu.setOnMenuItemClickListener(item -> {
            String itemName = item.getTitle().toString();
            tbContentType.setText(itemName);
            // Any title other than the work string counts as the author choice; picking the type
            // already shown only changes the label.
            if (getString(R.string.work).equals(itemName)) {
                if (contentType != 1) {
                    contentType = 1;
                    // Works start on all types, so the filter resets to 0 and its label to the all
                    // text.
                    solicitTypeId = 0;
                    tbSolicitType.setText(getString(R.string.all_qb));
                    changeAdapterAndLayoutManager();
                    refreshLayout.autoRefresh();
                }
            } else {
                if (contentType != 2) {
                    contentType = 2;
                    solicitTypeId = 0;
                    tbSolicitType.setText(getString(R.string.all_qb));
                    // The author menu has no all entry, so the first loaded type becomes the
                    // filter; if no types are loaded, 0 is kept.
                    if (solicitTypeList != null && solicitTypeList.size() > 0) {
                        solicitTypeId = solicitTypeList.get(0).type_id;
                        tbSolicitType.setText(solicitTypeList.get(0).type_name);
                    }
                    // The adapter must be rebuilt before autoRefresh, so the refresh callbacks
                    // fill the new adapter.
                    changeAdapterAndLayoutManager();
                    refreshLayout.autoRefresh();
                }
            }
            // True marks the click as handled.
            return  true;
        });
        popupMenu.show();
    }

    private void showSolicitTypePopupMenu(View view) {
        // Same idle guard as the content menu, so the filter cannot change while a load is
        // running.
        if (refreshLayout.getState() != RefreshState.None) {
            return;
        }
        if (solicitTypeList == null || solicitTypeList.size() <= 0) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(Objects.requireNonNull(getContext()), view);
        Menu menu = popupMenu.getMenu();
        // The all entry is offered only for works, matching the reset in the content menu.
        if (contentType == 1) {
            menu.add(getString(R.string.all_qb));
        }
        for (SolicitType solicitType : solicitTypeList) {
            menu.add(solicitType.type_name);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            String itemName = item.getTitle().toString();
            tbSolicitType.setText(itemName);
            SolicitType solicitType = null;
            // Types are matched by display name; with duplicate names the last match wins, and the
            // all entry matches none, which gives 0.
            for (SolicitType solicitType1 : solicitTypeList) {
                if (solicitType1.type_name.equals(itemName)) {
                    solicitType = solicitType1;
                }
            }
            if (solicitType != null)
                solicitTypeId = solicitType.type_id;
            else solicitTypeId = 0;
            // Reloads the first page under the new filter.
            refreshLayout.autoRefresh();
            return false;
        });
        popupMenu.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras default to position 0 and like tag 0.
            int requestPosition = data.getIntExtra("requestPosition", 0);
            int likeTag = data.getIntExtra("likeTag", 0);
            if (requestCode == REQUEST_LIKE_TAG_CHANGE_AUTHOR) {//author
                if (solicitAuthorSetAdapter != null) {
                    SolicitAuthorSet solicitAuthorSet = solicitAuthorSetAdapter.getItem(requestPosition);
                    if (solicitAuthorSet == null)
                        return;
                    // A tag equal to the current one means nothing changed on the detail screen.
                    if (likeTag == solicitAuthorSet.is_priase) {
                        return;
                    }
                    solicitAuthorSet.is_priase = likeTag;
                    // The count follows the new tag: a tag of 1 adds one, and any other value
                    // removes one, for example 2 with 7 praises becomes 1 with 8.
                    solicitAuthorSet.collection_praise_no = solicitAuthorSet.is_priase == 1 ? solicitAuthorSet.collection_praise_no + 1 : solicitAuthorSet.collection_praise_no - 1;
                    try {
                        solicitAuthorSetAdapter.notifyItemChanged(requestPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_LIKE_TAG_CHANGE_WORK) {//work
                if (solicitWorkAdapter != null) {
                    // For works this only redraws every row; no item fields are changed here.
                    solicitWorkAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
