/*
 * Shows works full screen in a pager, one per page, and draws the current work's author, like
 * count, share count and serial number over them. The works come from a shared holder, either as
 * one author set's products or as a plain work list. Each page selection redraws that info, and
 * selecting the last page while load more is on asks the presenter for works after that page's
 * product; the batch returns through showSolicitWorkList and is appended. Like taps go to the
 * presenter, and its result flips the stored like state. Sharing goes through the WeChat SDK, and
 * actions that need a login open LoginActivity when member is null.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.main.adapter.EntityImagePagerAdapter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.holder.SolicitDataHolder;
import cn.zenmedor.app.modules.platform.solicit.presenter.SolicitWorkPreviewPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitWorkPreviewView;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.ShareChannelDialog;
import cn.zenmedor.app.widget.listener.AppOnPageChangeListener;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class SolicitWorkPreviewActivity extends BaseCompatActivity<SolicitWorkPreviewPresenter> implements SolicitWorkPreviewView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_share_number)
    TextView tvShareNumber;
    @BindView(R.id.tv_like_number)
    TextView tvLikeNumber;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;

    /**
     * The list type from the intent, sent with each load-more request and placed in the shared
     * mini program path.
     */
    int solicitTypeId;
    /**
     * True when pages come from one author set, in which case the header shows the set's author on
     * every page.
     */
    boolean authorSet;
    /**
     * When true, reaching the last page requests another batch; it is false when the extra is
     * absent.
     */
    boolean loadMore;
    EntityImagePagerAdapter<SolicitWork> imagePagerAdapter;
    /**
     * Can be null even in author-set mode, so each use falls back to 0 or to the work's own
     * fields.
     */
    SolicitAuthorSet solicitAuthorSet;

    /**
     * Left empty, since full screen is set through the window flags in init.
     */
    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The title and full-screen window settings come before super.init, because Android
        // accepts requestWindowFeature only while no content view has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.init(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solicit_work_preview;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // Each selection redraws the header for the new page before the load-more check runs.
        viewPager.addOnPageChangeListener(new AppOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showWorkInfo(position);
                // Reaching the last page loads the next batch after the current work
                if (position == imagePagerAdapter.getCount() - 1 && loadMore) {
                    // The last item's product_id is the cursor: with 10 works loaded, selecting
                    // position 9 asks for the works after item 9.
                    int productId = imagePagerAdapter.getItem(position).product_id;
                    // A guest sends user id 0.
                    mPresenter.getSolicitWorkListData(solicitTypeId, member == null ? 0 : member.solicitUserId, productId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new SolicitWorkPreviewPresenter(this);
        authorSet = getIntent().getBooleanExtra("authorSet", false);
        // The starting page index, 0 when absent.
        int position = getIntent().getIntExtra("position", 0);
        loadMore = getIntent().getBooleanExtra("loadMore", false);
        // The list's type and the pages it has loaded, so load more goes on from there.
        solicitTypeId = getIntent().getIntExtra("solicitTypeId", 0);
        // Stored in the presenter, and read back through getDataPageNum for the shared work-list
        // path.
        mPresenter.setDataPageNum(getIntent().getIntExtra("pageNum", 0));
        if(authorSet) {
            // Works come from the singleton holder rather than the intent, so the launching screen
            // must fill it first; a missing set gives the adapter a null list.
            solicitAuthorSet = SolicitDataHolder.getInstance().getSolicitAuthorSet();
            imagePagerAdapter = new EntityImagePagerAdapter<>(this, solicitAuthorSet == null ? null : solicitAuthorSet.manuscript_product);
        }else {
            List<SolicitWork> solicitWorks = SolicitDataHolder.getInstance().getSolicitWorkList();
            imagePagerAdapter = new EntityImagePagerAdapter<>(this, solicitWorks);
        }
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(position);
        // Called directly because selecting position 0 on a fresh pager is no page change, so
        // onPageSelected would not fill the header.
        showWorkInfo(position);
    }

    private void showWorkInfo(int index) {
        // Returns with the header unchanged when the adapter yields no work for index.
        SolicitWork solicitWork = imagePagerAdapter.getItem(index);
        if (solicitWork == null) return;
        // In author-set mode the head image and name come from the set, not from each work.
        if(authorSet && solicitAuthorSet != null){
            GlideApp.with(ivHead).load(solicitAuthorSet.head_portrait).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
            tvUsername.setText(solicitAuthorSet.true_name);
        }else {
            GlideApp.with(ivHead).load(solicitWork.head_portrait).apply(RequestOptionsFactory.roundHeadOptions()).into(ivHead);
            tvUsername.setText(solicitWork.true_name);
        }
        tvLikeNumber.setText(String.valueOf(solicitWork.praise_no));
        // is_priase 1 means liked here, and showLikeResult switches it between 1 and 2.
        int likeRes = solicitWork.is_priase == 1 ? R.drawable.icon_like_orange : R.drawable.icon_like_gray;
        Drawable likeDrawable = App.getInstance().getResources().getDrawable(likeRes);
        tvLikeNumber.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
        tvShareNumber.setText(String.valueOf(solicitWork.share_no));
        // Prefixes the serial number with a fixed label.
        tvSerialNumber.setText(String.format("%s%s", "编号: ", solicitWork.serial_no));
    }

    @OnClick({R.id.tv_like_number, R.id.tv_more, R.id.iv_head, R.id.tv_share_number})
    public void onViewClicked(View view) {
        // 0 for a guest, but the like branch leaves for login before it could send that value.
        int userId = member == null ? 0 : member.solicitUserId;
        switch (view.getId()) {
            case R.id.tv_like_number:
                if (member == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                SolicitWork solicitWork = imagePagerAdapter.getItem(viewPager.getCurrentItem());
                if (solicitWork != null) {
                    // Passes the current like state so the presenter knows which way to switch,
                    // and the page index so showLikeResult updates that work even after the user
                    // swipes on.
                    mPresenter.likeWorkOrAuthor(solicitWork.product_id, userId, solicitWork.is_priase, viewPager.getCurrentItem());
                }
                break;
            case R.id.tv_more:
                if (member == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                solicitWork = imagePagerAdapter.getItem(viewPager.getCurrentItem());
                if (solicitWork != null) {
                    // The author's user id is sent only in author-set mode, and a list work sends
                    // 0; type 2 goes to the report screen unchanged.
                    startActivity(new Intent(this, SolicitReportActivity.class)
                            .putExtra("id", solicitWork.product_id)
                            .putExtra("reportUserId", authorSet && solicitAuthorSet != null ? solicitAuthorSet.user_id : 0)
                            .putExtra("type", 2));
                }
                break;
            case R.id.tv_share_number:
                onShareClick(view);
                break;
            case R.id.iv_head:
                solicitWork = imagePagerAdapter.getItem(viewPager.getCurrentItem());
                // Opens an author set chosen by collection_id: the set's own id in set mode (0 if
                // the set is missing), otherwise the current work's id; when there is no work,
                // nothing opens.
                if (authorSet) {
                    startActivity(new Intent(this, SolicitAuthorSetActivity.class).putExtra("authorSetId", solicitAuthorSet != null ? solicitAuthorSet.collection_id : 0));
                }else {
                    if (solicitWork != null) {
                        startActivity(new Intent(this, SolicitAuthorSetActivity.class).putExtra("authorSetId", solicitWork.collection_id));
                    }
                }
                break;
        }

    }

    private void onShareClick(View view) {
        if (member == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Channel 0 launches the mini program into a chat and channel 1 posts a webpage to the
        // timeline; any other channel does nothing.
        new ShareChannelDialog(this).setOnChannelClickListener(channel -> {
            if(channel == 0){
                if(authorSet){
                    shareAuthorSetWorkToSession();
                }else {
                    shareWorkListToSession();
                }
            }else if (channel == 1){
                if(authorSet){
                    // In both modes the timeline link points at an author set by its collection
                    // id.
                    shareAuthorSetToTimeLine(solicitAuthorSet == null ? 0 : solicitAuthorSet.collection_id);
                }else {
                    SolicitWork solicitWork = imagePagerAdapter.getItem(viewPager.getCurrentItem());
                    if (solicitWork != null) {
                        shareAuthorSetToTimeLine(solicitWork.collection_id);
                    }
                }
            }
        }).show();
    }

    private void shareAuthorSetToTimeLine(int collectionId) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpageObject = new WXWebpageObject();
        // Example: collection 12 and user 34 give ?collectionid=12&userid=34, and a guest sends
        // userid=0.
        String urlParams = String.format("?collectionid=%s&userid=%s", collectionId, member != null ? member.solicitUserId : 0);
        webpageObject.webpageUrl = "https://share.example/activity/index.html" + urlParams;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = getString(R.string.app_name);
        msg.description = getString(R.string.share_description);
        // The thumbnail is the bundled logo, converted to bytes for thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_old);
        msg.thumbData = BitmapUtil.toByteArray(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The timeline scene posts the link to the user's moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
    private void shareAuthorSetWorkToSession() {
        // Example: set 5, a guest and page 3 give ?collectionid=5&userid=0&num=3&ispreview=true,
        // so the mini program opens at the page being viewed.
        String urlParams = String.format("?collectionid=%s&userid=%s&num=%s&ispreview=%s",
                solicitAuthorSet == null ? 0 : solicitAuthorSet.collection_id, member == null ? 0 : member.solicitUserId,
                viewPager.getCurrentItem(), true);
        String path = "pages/authordetail/authordetail" + urlParams;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        // Targets the released mini program build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    private void shareWorkListToSession() {
        // The arguments fill the placeholders in order: ischange=false,
        // navzupinindex=solicitTypeId, type=true, ispreviewss=true, ispreview=false, then the page
        // number and current index. For example, type id 4, page 2 and index 7 give
        // navzupinindex=4 and end with &pageNum=2&num=7.
        String urlParams = String.format("?ischange=%s&navlistindex=0&navzupinindex=%s&navtypeindex=1&type=%s&ispreviewss=%s&ispreview=%s&pageNum=%s&num=%s", false, solicitTypeId, true, true, false, mPresenter.getDataPageNum(), viewPager.getCurrentItem());
        String path = "pages/index/index" + urlParams;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    @Override
    public void showLikeResult(int position, boolean isSuccess) {
        // A failed request leaves the stored like state and count untouched.
        if (!isSuccess) return;
        SolicitWork solicitWork = imagePagerAdapter.getItem(position);
        if (solicitWork == null) return;
        // Flips 1 to 2 and any other value to 1, then moves the count to match: state 1 with 5
        // likes becomes 2 with 4, and state 2 with 4 becomes 1 with 5.
        solicitWork.is_priase = solicitWork.is_priase == 1 ? 2 : 1;
        solicitWork.praise_no = solicitWork.is_priase == 1 ? solicitWork.praise_no + 1 : solicitWork.praise_no - 1;
        // Redraws only when that work is still on screen; otherwise showWorkInfo picks up the new
        // values when its page is selected.
        if (position == viewPager.getCurrentItem()) {
            showWorkInfo(position);
        }
    }

    @Override
    public void showSolicitWorkList(List<SolicitWork> solicitWorkList) {
        // Null or empty batches are dropped, and others are appended after the pages already
        // loaded.
        if(solicitWorkList != null && solicitWorkList.size() > 0){
            imagePagerAdapter.addData(solicitWorkList);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whatever happened on this screen.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
