/*
 * Shows one author collection, with a header (avatar, name, signature, type, total likes, rank
 * medal) and a list of the author's works. From here the user can like the collection or a work,
 * share, report a work, or open the author's schedule. initData reads authorSetId and calls
 * onRefresh, which asks the presenter for data; results come back through showAuthorSetData or
 * errorData. Like results arrive in showLikeResult, which flips the local flag and count and
 * redraws without reloading. The loaded SolicitAuthorSet is shared by the click handlers, sharing,
 * the preview hand-off and onBackPressed, which returns its final like flag to the caller.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.platform.schedule.activity.SubscribeCourseActivity;
import cn.zenmedor.app.modules.platform.solicit.adapter.SolicitAuthorWorkAdapter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.holder.SolicitDataHolder;
import cn.zenmedor.app.modules.platform.solicit.presenter.SolicitAuthorSetPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitAuthorSetView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.ShareChannelDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 作者集合页面
 */
public class SolicitAuthorSetActivity extends BaseCompatActivity<SolicitAuthorSetPresenter> implements SolicitAuthorSetView, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_layout)
    ConstraintLayout titleLayout;
    @BindView(R.id.iv_head_author)
    ImageView ivHeadAuthor;
    @BindView(R.id.tv_solicit_type)
    TextView tvSolicitType;
    @BindView(R.id.tv_like_number)
    TextView tvLikeNumber;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tb_like_number)
    TextView tbLikeNumber;
    @BindView(R.id.tb_share_number)
    TextView tbShareNumber;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tb_nav_schedule)
    TextView tbNavSchedule;

    SolicitAuthorWorkAdapter authorWorkAdapter;
    /**
     * Set true by the first showAuthorSetData and never reset. Until then onViewClicked ignores
     * every button except back, and onBackPressed sets no result.
     */
    boolean getDataSuccess;
    /**
     * Latest loaded collection, null until the first load. showLikeResult mutates it in place, so
     * its is_priase is what onBackPressed reports.
     */
    SolicitAuthorSet solicitAuthorSet;
    /**
     * Collection id from the launching intent, 0 when the extra is missing. It is used for
     * loading, the schedule screen and both share links.
     */
    int authorSetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solicit_author_set;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorBlue3A7EFE)
                .statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);

        // Turns off nested scrolling for the list.
        recyclerView.setNestedScrollingEnabled(false);
        // Change animations are off so notifyItemChanged after a like redraws the row in place
        // without a change animation.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive through setNewData in showAuthorSetData.
        authorWorkAdapter = new SolicitAuthorWorkAdapter(null);
        authorWorkAdapter.bindToRecyclerView(recyclerView);
        // Work-row child clicks need a logged-in member, otherwise only the login screen opens.
        // Like sends type 2 with the work's product_id and row position so showLikeResult can
        // update that row. Share shares the whole collection. More opens the report screen with
        // type 2 and the collection owner as the reported user.
        authorWorkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (member == null) {
                startActivity(new Intent(SolicitAuthorSetActivity.this, LoginActivity.class));
                return;
            }

            int userId = member.solicitUserId;
            SolicitWork solicitWork = authorWorkAdapter.getItem(position);
            if (solicitWork == null) return;

            switch (view.getId()) {
                case R.id.tv_like_number:
                    mPresenter.likeWorkOrAuthor(solicitWork.product_id, 2, userId, solicitWork.is_priase, position);
                    break;
                case R.id.tv_share_number:
                    shareAuthorSet();
                    break;
                case R.id.tv_more:
                    startActivity(new Intent(this, SolicitReportActivity.class)
                            .putExtra("id", solicitWork.product_id)
                            .putExtra("reportUserId", solicitAuthorSet.user_id)
                            .putExtra("type", 2));
                    overridePendingTransition(R.anim.bottom_in, 0);
                    break;
            }
        });

        // Stores the collection in SolicitDataHolder before opening SolicitWorkPreviewActivity
        // with the authorSet flag and tapped position. An OK reply redraws the list in
        // onActivityResult.
        authorWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
            SolicitDataHolder.getInstance().saveSolicitAuthorSet(solicitAuthorSet);
            startActivityForResult(new Intent(SolicitAuthorSetActivity.this, SolicitWorkPreviewActivity.class)
                    .putExtra("authorSet", true)
                    .putExtra("position", position), REQUEST_LIKE_TAG_CHANGE_WORK);
        });
    }

    @Override
    protected void initData() {
        authorSetId = getIntent().getIntExtra("authorSetId", 0);
        // The presenter must exist before onRefresh, which calls it directly. onRefresh is called
        // by hand to load without a pull gesture.
        mPresenter = new SolicitAuthorSetPresenter(this);
        onRefresh(refreshLayout);
    }

    @OnClick({R.id.ib_back, R.id.tb_nav_schedule, R.id.tb_like_number, R.id.tb_share_number})
    public void onViewClicked(View view) {
        // Before the first successful load only the back button responds.
        if (!getDataSuccess && view.getId() != R.id.ib_back) return;
        // Guests are sent as user id 0.
        int userId = member == null ? 0 : member.solicitUserId;

        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tb_nav_schedule:
                if (null == solicitAuthorSet) return;
                // Passes the author's user_id and true_name plus this collection id to the
                // schedule screen.
                startActivity(new Intent(this, SubscribeCourseActivity.class)
                        .putExtra("viewUserId", solicitAuthorSet.user_id)
                        .putExtra("authorSetId", authorSetId)
                        .putExtra("viewName", solicitAuthorSet.true_name));
                break;
            case R.id.tb_like_number:
                if (member == null) {
                    startActivity(new Intent(SolicitAuthorSetActivity.this, LoginActivity.class));
                    return;
                }

                if (null == solicitAuthorSet) return;
                // Type 1 means a collection like. The 0 position only matters if showLikeResult
                // falls through to the work list, which happens when solicitAuthorSet is null.
                mPresenter.likeWorkOrAuthor(solicitAuthorSet.collection_id, 1, userId, solicitAuthorSet.is_priase, 0);
                break;
            case R.id.tb_share_number:
                if (member == null) {
                    startActivity(new Intent(SolicitAuthorSetActivity.this, LoginActivity.class));
                    return;
                }
                if (null == solicitAuthorSet) return;
                shareAuthorSet();
                break;
        }
    }

    @Override
    public void onMemberEvent(MemberEvent event) {
        // Login changes reload the collection so like flags and the owner check in
        // showAuthorSetData follow the new member. The presenter check skips events that arrive
        // before initData.
        super.onMemberEvent(event);
        if (null != mPresenter) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Serves both pull-to-refresh and manual reloads, sending the collection id with the
        // member's solicitUserId, or 0 for guests.
        mPresenter.getAuthorSetData(authorSetId, null == member ? 0 : member.solicitUserId);
    }

    @Override
    public void errorData(boolean disconnect) {
        super.errorData(disconnect);
        // The refresh header must be closed on failure too, or it stays open.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showAuthorSetData(SolicitAuthorSet authorSet, boolean showProductData) {
        this.solicitAuthorSet = authorSet;

        // Hides the schedule button when the viewer is the author.
        if (null != member && member.solicitUserId == authorSet.user_id) {
            tbNavSchedule.setVisibility(View.GONE);
        } else {
            tbNavSchedule.setVisibility(View.VISIBLE);
        }

        getDataSuccess = true;
        refreshLayout.finishRefresh();

        GlideApp.with(ivHeadAuthor)
                .load(authorSet.head_portrait)
                .apply(RequestOptionsFactory.roundHeadOptions())
                .into(ivHeadAuthor);
        tvNickname.setText(authorSet.true_name);
        tvSignature.setText(authorSet.desc_info);
        tvSolicitType.setText(authorSet.type_name);
        // Example: collection_praise_no 12 gives 总赞数 12, and rank "2" gives 第2位.
        tvLikeNumber.setText(String.format("%s%s", "总赞数 ", authorSet.collection_praise_no));
        tvRanking.setText(String.format("%s%s%s", "第", authorSet.collection_rank_no, "位"));

        // The rank is compared as a string: "1", "2" and "3" pick the first, second and third
        // medal icons, and anything else, including null, gets the generic icon.
        int rankIcon = R.drawable.icon_medal_other;
        if ("1".equals(authorSet.collection_rank_no)) {
            rankIcon = R.drawable.icon_medal_first;
        } else if ("2".equals(authorSet.collection_rank_no)) {
            rankIcon = R.drawable.icon_medal_second;
        } else if ("3".equals(authorSet.collection_rank_no)) {
            rankIcon = R.drawable.icon_medal_third;
        }

        Drawable drawableTop = getResources().getDrawable(rankIcon);
        tvRanking.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);

        int likeIcon = R.drawable.icon_like_gray;
        // Only is_priase 1 shows the orange icon. Any other value, such as the 2 that
        // showLikeResult writes on unlike, shows gray.
        if (authorSet.is_priase == 1) {
            likeIcon = R.drawable.icon_like_orange;
        }
        Drawable drawableLeft = getResources().getDrawable(likeIcon);
        tbLikeNumber.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tbLikeNumber.setText(String.valueOf(authorSet.collection_praise_no));
        tbShareNumber.setText(String.valueOf(authorSet.collection_share_no));

        if (showProductData) {
            authorWorkAdapter.setNewData(authorSet.manuscript_product);
        }
    }

    @Override
    public void showLikeResult(int type, int position, boolean success) {
        if (!success) return;

        switch (type) {
            case 1:
                if (solicitAuthorSet != null) {
                    solicitAuthorSet.is_priase = (solicitAuthorSet.is_priase == 1) ? 2 : 1;
                    solicitAuthorSet.collection_praise_no = (solicitAuthorSet.is_priase == 1) ? solicitAuthorSet.collection_praise_no + 1 : solicitAuthorSet.collection_praise_no - 1;
                    showAuthorSetData(solicitAuthorSet, false);
                    return;
                }
                break;
        }

        if (authorWorkAdapter != null) {
            SolicitWork solicitWork = authorWorkAdapter.getItem(position);
            if (solicitWork != null) {
                solicitWork.is_priase = (solicitWork.is_priase == 1) ? 2 : 1;
                solicitWork.praise_no = (solicitWork.is_priase == 1) ? solicitWork.praise_no + 1 : solicitWork.praise_no - 1;
                try {
                    // An exception while notifying is printed instead of crashing the screen.
                    authorWorkAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void shareAuthorSet() {
        // Channel 0 opens the mini program and 1 posts a web link to the timeline; other channel
        // values do nothing.
        new ShareChannelDialog(this)
                .setOnChannelClickListener(channel -> {
                    if (channel == 0) {
                        shareAuthorSetToSession();
                    } else if (channel == 1) {
                        shareAuthorSetToTimeLine();
                    }
                }).show();
    }

    private void shareAuthorSetToSession() {
        // Example: collection 5 shared by user 42 gives
        // pages/authordetail/authordetail?collectionid=5&userid=42, and guests send userid=0.
        String shareUrl = String.format("pages/authordetail/authordetail?collectionid=%s&userid=%s", authorSetId, null == member ? 0 : member.solicitUserId);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = shareUrl;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    private void shareAuthorSetToTimeLine() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        // The web link carries the same collectionid and userid query as the mini program path.
        webpage.webpageUrl = "https://share.example/activity/index.html" + String.format("?collectionid=%s&userid=%s", authorSetId, null == member ? 0 : member.solicitUserId);
        WXMediaMessage wxmediamessage = new WXMediaMessage(webpage);
        wxmediamessage.title = getString(R.string.app_name);
        wxmediamessage.description = getString(R.string.share_description);

        // The logo bitmap is converted to bytes for the link thumbnail.
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.logo_old);
        wxmediamessage.thumbData = BitmapUtil.toByteArray(bg);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxmediamessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /**
     * Request code for the preview screen, checked in onActivityResult.
     */
    int REQUEST_LIKE_TAG_CHANGE_WORK = 12;

    @Override
    public void onBackPressed() {
        // Returns the collection's current like flag and the caller's requestPosition (echoed from
        // the launch intent, default 0). Before a successful load nothing is set, so the caller
        // gets the default cancelled result.
        if (getDataSuccess && solicitAuthorSet != null) {
            int requestPosition = getIntent().getIntExtra("requestPosition", 0);
            Intent data = new Intent();
            data.putExtra("requestPosition", requestPosition);
            data.putExtra("likeTag", solicitAuthorSet.is_priase);
            setResult(RESULT_OK, data);
        }
        // setResult must run before this, since the superclass finishes the activity here.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK reply from the preview redraws every row; the extras in the reply are not read.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_LIKE_TAG_CHANGE_WORK && authorWorkAdapter != null) {
                authorWorkAdapter.notifyDataSetChanged();
            }
        }
    }
}
