/*
 * Shows one review in detail and lets a signed-in member add follow-ups to it as text, voice
 * recordings, album images or a picked video. The top of the screen is a header with the author,
 * time, score, likes and attachments, and below it is a paged list of follow-ups. initData reads
 * the review id from the Intent, creates the presenter and asks it for the review and the first
 * page of follow-ups; the presenter answers through the ReviewDetailView methods overridden here.
 * Each follow-up, whatever its source, is wrapped as a list of ReviewDetailQuestion and passed to
 * uploadFileList with a type code: 5 for text, 4 for audio, 1 for images and 2 for video. The
 * memberId field mirrors the signed-in member and gates each posting path, and like toggles are
 * applied locally and handed back to the caller as the Activity result on leaving.
 */
package cn.zenmedor.app.modules.review.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.review.adapter.ReviewDetailAdapter;
import cn.zenmedor.app.modules.review.adapter.ReviewDetailQuestionAdapter;
import cn.zenmedor.app.modules.review.entity.ReviewDetailAttachmentBean;
import cn.zenmedor.app.modules.review.entity.ReviewDetailBean;
import cn.zenmedor.app.modules.review.entity.ReviewDetailQuestion;
import cn.zenmedor.app.modules.review.presenter.ReviewDetailPresenter;
import cn.zenmedor.app.modules.review.viewfeatures.ReviewDetailView;
import cn.zenmedor.app.utils.DateUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.GoToLogin;
import cn.zenmedor.app.utils.LogUtil;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;
import cn.zenmedor.app.widget.reviewchat.RecordButton;
import cn.zenmedor.app.widget.reviewchat.util.ReviewDetailChatUiHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 评论详情列表页面
 */
public class ReviewDetailActivity extends BaseCompatActivity<ReviewDetailPresenter> implements ReviewDetailView, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.ivAdd2)
    ImageView mIvAdd2;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.reviewdetail_back_img)
    ImageView reviewdetail_back_img;
    @BindView(R.id.reviewdetail_uavatar_img)
    CircleImageView reviewdetail_uavatar_img;
    @BindView(R.id.reviewdetail_name_tv)
    TextView reviewdetail_name_tv;
    @BindView(R.id.reviewdetail_time_tv)
    TextView reviewdetail_time_tv;
    @BindView(R.id.reviewdetail_reportcontent_img)
    ImageView reviewdetail_reportcontent_img;
    @BindView(R.id.reviewdetail_score_tv)
    TextView reviewdetail_score_tv;
    @BindView(R.id.reviewdetail_like_img)
    ImageView reviewdetail_like_img;
    @BindView(R.id.reviewdetail_like_tv)
    TextView reviewdetail_like_tv;
    @BindView(R.id.reviewdetail_comment_tv)
    TextView reviewdetail_comment_tv;
    @BindView(R.id.reviewdetail_review_rv)
    RecyclerView  reviewdetail_review_rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created on first use in showLoadingView and reused for every later show and dismiss.
     */
    private DefaultLoadingDialog loadingDialog;

    /**
     * reviewDetailAdapter fills the attachment list inside the header view, while
     * reviewDetailQuestionAdapter fills the outer follow-up list.
     */
    ReviewDetailAdapter reviewDetailAdapter;
    ReviewDetailQuestionAdapter reviewDetailQuestionAdapter;
    /**
     * Still null when reviewDetailAdapter is built in initView; showReviewDetail assigns it and
     * pushes it to the adapter with setNewData.
     */
    List<ReviewDetailAttachmentBean> reviewDetailAttachmentBeanList;
    /**
     * Set only by showReviewDetail; the like click and onBackPressed read it.
     */
    ReviewDetailBean reviewDetailBean;

    /**
     * Review id from the Intent extra "id", 0 when absent; it is sent with every presenter
     * request.
     */
    int id;
    /**
     * Result code passed to setResult in onBackPressed when a like was toggled on this screen.
     */
    public final static int DYNAMIC_LIKE = 34;
    /**
     * Becomes true after any like toggle, even one that is later undone, and alone decides whether
     * onBackPressed sets a result.
     */
    private boolean is_like = false;
    /**
     * Read from the Intent extra "poi" and returned unchanged in the result bundle, so the caller
     * can match the result to its own row.
     */
    int poi = 0;
    /**
     * After showReviewDetailQuestion runs, this holds only the last page received, not everything
     * the adapter shows.
     */
    List<ReviewDetailQuestion> reviewDetailQuestionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reviewdetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The outer list holds the follow-ups, and a separately inflated header view carries its
        // own RecyclerView for the review's attachments.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        reviewdetail_review_rv.setLayoutManager(linearLayoutManager);
        // Inflated with no parent because the adapter attaches it as a header row.
        View view = View.inflate(this, R.layout.head_reviewdetail_list, null);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        RecyclerView reviewdetail_rv = (RecyclerView) view.findViewById(R.id.reviewdetail_rv);
        reviewdetail_rv.setLayoutManager(linearLayoutManager2);
        reviewDetailAdapter = new ReviewDetailAdapter(this, reviewDetailAttachmentBeanList);
        reviewDetailAdapter.bindToRecyclerView(reviewdetail_rv);

        reviewDetailQuestionAdapter = new ReviewDetailQuestionAdapter(this, reviewDetailQuestionList);
        // The header is attached before binding, so it sits above the follow-ups as the first row.
        reviewDetailQuestionAdapter.setHeaderView(view);
        reviewDetailQuestionAdapter.bindToRecyclerView(reviewdetail_review_rv);
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested, which asks
        // for the next page with isMore true.
        reviewDetailQuestionAdapter.setOnLoadMoreListener(this, reviewdetail_review_rv);
        //点击空白区域关闭键盘
        ReviewDetailChatUiHelper reviewDetailChatUiHelper = ReviewDetailChatUiHelper.with(this);
        // The helper gets the content area, text box, bottom panel and the audio button and icon;
        // the touch listener below uses it to close the panel and the keyboard.
        reviewDetailChatUiHelper.bindContentLayout(mLlContent).bindEditText(mEtContent).bindBottomLayout(mRlBottomLayout).bindAudioBtn(mBtnAudio).bindAudioIv(mIvAudio);
        // Reacts only when the list's bottom edge moves up, as when the soft keyboard opens; the
        // posted runnable runs after that layout pass.
        reviewdetail_review_rv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                reviewdetail_review_rv.post(() -> {
                    reviewDetailQuestionAdapter.getItemCount();
                });
            }
        });
        mEtContent.setOnEditorActionListener((v, actionId, event) -> {
            // Treats an IME send or done action, or a hardware Enter key-down, as a submit.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String comment = mEtContent.getText().toString();
                // Empty text shows a toast and sends nothing; non-empty text from a signed-out
                // user opens login and stays in the box.
                if (!TextUtils.isEmpty(comment)) {
                    if (memberId <= 0) {
                        goToLogin();
                    } else {
                        // Text is wrapped with type 5 and the typed memo, and the box is cleared
                        // as soon as the request is handed off, without waiting for the reply.
                        ReviewDetailQuestion reviewDetailQuestion = new ReviewDetailQuestion();
                        reviewDetailQuestion.memo = mEtContent.getText().toString();
                        reviewDetailQuestion.fileType = 5;
                        List<ReviewDetailQuestion> attachmentList = new ArrayList<>();
                        attachmentList.add(reviewDetailQuestion);
                        mPresenter.uploadFileList(id, attachmentList, 5, memberId);
                        mEtContent.setText("");
                    }
                } else {
                    Toast.makeText(this, "请输入追问内容", Toast.LENGTH_LONG).show();
                }
            }
            // Consumes only hardware Enter events, down or up; IME actions arrive with a null
            // event, return false, and keep their default handling.
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });
        // Returns false, so the list still scrolls and handles the touch after the panel and
        // keyboard are dismissed.
        reviewdetail_review_rv.setOnTouchListener((v, event) -> {
            reviewDetailChatUiHelper.hideBottomLayout(false);
            reviewDetailChatUiHelper.hideSoftInput();
            if (mEtContent != null) {
                mEtContent.clearFocus();
            }
            return false;
        });

        // Called by RecordButton with the recording's path and its duration once a recording ends.
        mBtnAudio.setOnFinishedRecordListener((recievewAbsolutePath, time) -> {
            LogUtil.d("录音结束回调");
            File file = new File(recievewAbsolutePath);
            // The login check comes before the file check, so a signed-out user is sent to login
            // and nothing is uploaded.
            if (memberId <= 0) {
                goToLogin();
            } else if (file.exists()) {
                LogUtil.d(recievewAbsolutePath + "--" + time);
                ReviewDetailQuestion reviewDetailQuestion = new ReviewDetailQuestion();
                // For a recording at "/x/rec.amr", fileExt comes from getfileExt as ".amr",
                // fileSize is the byte count as an int, and fileName is taken from the button.
                reviewDetailQuestion.fileType = 4;
                reviewDetailQuestion.attachment.duration = time;
                reviewDetailQuestion.attachment.reciew_absolute_path = recievewAbsolutePath;
                reviewDetailQuestion.attachment.fileExt = getfileExt(recievewAbsolutePath);
                reviewDetailQuestion.attachment.fileSize =(int) getAutoFileOrFilesSize(recievewAbsolutePath);
                reviewDetailQuestion.attachment.fileName=mBtnAudio.getmFileName();
                List<ReviewDetailQuestion> attachmentList = new ArrayList<>();
                attachmentList.add(reviewDetailQuestion);
                mPresenter.uploadFileList(id, attachmentList, 4, memberId);
            }
        });
        // Pull-to-refresh calls onRefresh, which reloads the first page of follow-ups.
        refreshLayout.setOnRefreshListener(this);
    }
    /**
     * Declared after initView, but as a field its position has no effect; 0 means no signed-in
     * member.
     */
    long memberId = 0;

    /**
     * Resyncs memberId from member after the base handler runs, and sets it to 0 when member is
     * null.
     */
    @Override
    public void onMemberEvent(MemberEvent event) {
        super.onMemberEvent(event);
        if (member != null) {
            memberId = member.id;
        } else {
            memberId = 0;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        // memberId is set before any request, so the first fetches carry the current member.
        if (member != null) {
            memberId = member.id;
        }
        id = getIntent().getIntExtra("id", 0);
        poi = getIntent().getIntExtra("poi", 0);
        // The presenter is created here; the listeners set up in initView reach it through the
        // field only when an event fires.
        mPresenter = new ReviewDetailPresenter(this);
        mPresenter.findDynamicReview(id, memberId);
        // The review detail is requested even when id is 0, but the follow-up list is fetched only
        // for a nonzero id.
        if (id != 0) {
            onRefresh(refreshLayout);
        }
    }

    @OnClick({R.id.reviewdetail_back_img, R.id.reviewdetail_like_img, R.id.reviewdetail_reportcontent_img,R.id.ivAdd,R.id.ivAdd2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reviewdetail_back_img:
                // Leaves as system Back does, so the caller gets the like result.
                onBackPressed();
                break;

            case R.id.reviewdetail_like_img:
                if (member != null) {
                    // Does nothing until showReviewDetail has set reviewDetailBean. The like state is
                    // updated locally right away, without waiting for the server reply.
                    if (reviewDetailBean == null) {
                        break;
                    }
                    // The count is adjusted locally, for example 3 becomes 4 on a like and 1
                    // becomes 0 on a cancel, then setLikeMaker redraws the icon and text.
                    if ("yes".equals(reviewDetailBean.content.likeMark)) {
                        mPresenter.cancelLikeContent(id, memberId);
                        reviewDetailBean.content.likeMark = "no";
                        if ((reviewDetailBean.content.likeNumber - 1) == 0) {
                            reviewDetailBean.content.likeNumber = 0;
                        } else {
                            reviewDetailBean.content.likeNumber = reviewDetailBean.content.likeNumber - 1;
                        }
                    } else {
                        mPresenter.likeContent(id, memberId);
                        reviewDetailBean.content.likeMark = "yes";
                        reviewDetailBean.content.likeNumber = reviewDetailBean.content.likeNumber + 1;
                    }
                    setLikeMaker(reviewDetailBean);
                    is_like = true;
                } else {
                    // The like path checks member, while the posting paths check memberId.
                    new GoToLogin().goToLogin(this);
                }
                break;
            case R.id.reviewdetail_reportcontent_img:
                // A popup with a single report item; choosing it opens the confirmation dialog for
                // this review's id.
                PopupMenu popup = new PopupMenu(this, view);
                popup.getMenu().add("举报");
                //为popupMenu设置点击事件
                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getTitle().toString()) {
                        case "举报":
                            showReportComment(id);
                            break;
                    }
                    return false;
                });
                popup.show();
                break;
            case R.id.ivAdd:
                if (memberId <= 0) {
                    goToLogin();
                }else {
                    // The album screen must return a string list under the extra "images";
                    // onActivityResult handles it under REQUEST_IMAGES.
                    startActivityForResult(
                            new Intent(this, MultipleAlbumsActivity.class),
                            REQUEST_IMAGES);
                }
                break;
            case R.id.ivAdd2:
                if (memberId <= 0) {
                    goToLogin();
                }else {
                    // This tap only asks for read permission when it is missing; the video picker
                    // opens on the else branch, when permission is already granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_VIDEO_CODE);
                    }
                }
                break;
        }
    }

    /**
     * Redraws the like count, icon and text colour: orange when likeMark is "yes" and gray for any
     * other value, including null.
     */
    private void setLikeMaker(ReviewDetailBean reviewDetailBean) {
        reviewdetail_like_tv.setText(String.valueOf(reviewDetailBean.content.likeNumber));
        Drawable drawable = "yes".equals(reviewDetailBean.content.likeMark) ? App.getInstance().getResources().getDrawable(R.drawable.icon_thumbs_up_orange) : App.getInstance().getResources().getDrawable(R.drawable.icon_gray_thumbs_up);
        reviewdetail_like_img.setImageDrawable(drawable);
        reviewdetail_like_tv.setTextColor("yes".equals(reviewDetailBean.content.likeMark) ? ContextCompat.getColor(App.getContext(), R.color.colorOrangeFA6E00) : ContextCompat.getColor(App.getContext(), R.color.colorGray88));
    }
    //图册请求code
    final int REQUEST_IMAGES = 101;
    //读取权限请求code
    private final int REQUEST_PERMISSION_CODE = 100;
    //选择视频请求code
    private final int REQUEST_VIDEO_CODE = 102;
    /**
     * Only RESULT_OK with non-null data is handled; a cancelled picker posts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_IMAGES://图册返回
                    if (null != data) {
                        ArrayList<String> path = data.getStringArrayListExtra("images");
                        if (path!=null&&path.size() > 0) {
                            // Each selected path becomes one type-1 item, and the whole selection
                            // is uploaded in one call.
                            List<ReviewDetailQuestion> taskReleaseImagesArray=createReleaseImageList(path);
                            mPresenter.uploadFileList(id,taskReleaseImagesArray,1,memberId);
                        }
                    }
                     break;
                //选择视频返回
                case REQUEST_VIDEO_CODE:
                        if (resultCode == Activity.RESULT_OK && null != data) {
                            // The presenter builds the video item from the Intent;
                            // showVideoContent then uploads it.
                            mPresenter.createReleaseVideo(this,data);
                        }
                    break;
            }
        }
    }
    /**
     * A result is set only for a signed-in member who toggled a like, and callers must read the
     * keys "poi", "likeMark" and "lileNum" exactly as written.
     */
    @Override
    public void onBackPressed() {
        if(member!=null){
            if (is_like) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("poi", poi);
                bundle.putString("likeMark", reviewDetailBean.content.likeMark);
                bundle.putInt("lileNum", reviewDetailBean.content.likeNumber);
                data.putExtras(bundle);
                // setResult has to run before finish so that the caller receives the data.
                setResult(DYNAMIC_LIKE, data);
            }
            finish();
        }
        super.onBackPressed();
    }
    /**
     * Builds one type-1 item per image path, with size, extension and orientation read from the
     * file without loading it fully.
     */
    private List<ReviewDetailQuestion> createReleaseImageList(List<String> imageFileList){
        List<ReviewDetailQuestion> attachmentList=new ArrayList<>();
        for (String image:imageFileList) {
            ReviewDetailQuestion  reviewDetailQuestion =new ReviewDetailQuestion();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image,options);
            reviewDetailQuestion.fileType=1;
            reviewDetailQuestion.attachment.fileType=1;
            reviewDetailQuestion.attachment.reciew_absolute_path=image;
            reviewDetailQuestion.attachment.imageWidth=options.outWidth;
            reviewDetailQuestion.attachment.imageHeight=options.outHeight;
            if(image.lastIndexOf("." )!= -1){
                // The extension here excludes the dot, so "/sd/a.jpg" gives "jpg"; a path with no
                // dot gives null.
                reviewDetailQuestion.attachment.fileExt= image.substring(image.lastIndexOf(".")+ 1, image.length());
            }
            else{
                reviewDetailQuestion.attachment.fileExt = null;
            }
            // Joins the current time in milliseconds with fileExt.
            reviewDetailQuestion.attachment.fileName = System.currentTimeMillis() + "" + reviewDetailQuestion.attachment.fileExt;
            reviewDetailQuestion.attachment.fileSize=(int)new File(image).length();
            // For 1920 by 1080 isLandscape is 0, and for a square or a portrait image it is 1.
            reviewDetailQuestion.attachment.isLandscape=(reviewDetailQuestion.attachment.imageWidth > reviewDetailQuestion.attachment.imageHeight) ? 0 : 1;
            attachmentList.add(reviewDetailQuestion);
        }
        return  attachmentList;
    }
    /**
     * Stores the bean for the like toggle and back result, then fills the header and the like
     * state.
     */
    @Override
    public void showReviewDetail(ReviewDetailBean reviewDetailBean) {
        this.reviewDetailBean = reviewDetailBean;
        this.reviewDetailAttachmentBeanList = reviewDetailBean.content.reviewAttachments;
        // A null or empty attachment list leaves the header adapter's current data in place.
        if (reviewDetailAttachmentBeanList != null && reviewDetailAttachmentBeanList.size() > 0) {
            reviewDetailAdapter.setNewData(reviewDetailAttachmentBeanList);
        }

        GlideAppUtils.displayCornersImageView(reviewdetail_uavatar_img, reviewDetailBean.content.member.headPic, 15);

        GlideAppUtils.displayCornersImageView(reviewdetail_uavatar_img, reviewDetailBean.content.member.headPic, 15);
        reviewdetail_name_tv.setText(reviewDetailBean.content.member.nickName);
        reviewdetail_time_tv.setText(DateUtil.formatDate(reviewDetailBean.content.createTime));
        reviewdetail_score_tv.setText(String.valueOf(reviewDetailBean.content.score));

        reviewdetail_like_tv.setText(String.valueOf(reviewDetailBean.content.likeNumber));
        reviewdetail_comment_tv.setText(String.valueOf(reviewDetailBean.content.commentNumber));
        setLikeMaker(reviewDetailBean);
    }

    @Override
    public void showLoadingView(boolean isLoading, String tipMessage) {
        if (!isLoading) {
            if (loadingDialog != null) loadingDialog.dismiss();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog();
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(tipMessage);
        // Runs pending fragment transactions so isAdded reflects a show committed just before,
        // which keeps rapid repeated calls from adding the dialog twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!loadingDialog.isShowing() && !loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
        }
    }

    @Override
    public void showReviewDetailQuestion(List<ReviewDetailQuestion> list, boolean isMore) {
        this.reviewDetailQuestionList = list;
        if (isMore) {
            // loadMoreComplete runs before the data check, so the loading footer is cleared in
            // both branches.
            reviewDetailQuestionAdapter.loadMoreComplete();
            if (list != null && list.size() > 0) {
                reviewDetailQuestionAdapter.addData(list);
            } else {
                reviewDetailQuestionAdapter.loadMoreEnd();
            }
        } else {
            reviewDetailQuestionAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void showVideoContent(ReviewDetailQuestion reviewDetailQuestion) {
        if (reviewDetailQuestion == null) {
            showToast("获取视频出错");
            return;
        }
        List<ReviewDetailQuestion> attachmentList = new ArrayList<>();
        attachmentList.add(reviewDetailQuestion);
        mPresenter.uploadFileList(id, attachmentList, 2, memberId);
    }

    @Override
    public void upAddAll(List<ReviewDetailQuestion> taskReleaseImagesArray) {
        if(taskReleaseImagesArray!=null&&taskReleaseImagesArray.size()>0){
            reviewDetailQuestionAdapter.addData(taskReleaseImagesArray);
            reviewdetail_review_rv.smoothScrollToPosition(reviewDetailQuestionAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void upText(ReviewDetailQuestion reviewDetailQuestion) {
        if (reviewDetailQuestion != null) {
            reviewDetailQuestionAdapter.addData(reviewDetailQuestion);
            reviewdetail_review_rv.smoothScrollToPosition(reviewDetailQuestionAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showReportResult(String message) {
        showToast(message);
    }

    /**
     * Returns the name from its last dot onward, dot included; for "rec_01.amr" that is ".amr".
     */
    private String getfileExt(String recievewAbsolutePath){
        File file=new File(recievewAbsolutePath);
        String fileName=file.getName();
        //获取文件扩展名
        return fileName.substring(fileName.lastIndexOf("."));
    }
    /**
     * Any exception from getFileSize is printed and swallowed, so the result is 0 in that case,
     * and also for a missing file.
     */
    public long getAutoFileOrFilesSize(String path) {
        File file=new File(path);
        long size = 0;
        try {
            size = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * available on a freshly opened FileInputStream gives the readable byte count; the stream is
     * closed in finally even if that call throws.
     */
    private  long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()){
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.findReviewQuestionList(id, true, memberId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.findReviewQuestionList(id, false, memberId);
    }

    /**
     * Login is checked on confirmation, not when the menu opens; comment_id is the review id
     * passed in by the report menu.
     */
    private void showReportComment(int comment_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定是否举报该条评论?");
        builder.setPositiveButton("确定举报", (dialogInterface, i) -> {
            if (member != null) {
                mPresenter.reportDynamic(comment_id,memberId);
            } else {
                new GoToLogin().goToLogin(ReviewDetailActivity.this);
            }
        }).setNegativeButton("取消", null).show();
    }

}
