/*
 * Runs the screen for reviewing one submitted work. It shows the work's image from the launching
 * intent and gathers review entries (text, voice, picked images and recorded or picked video) into
 * the shared fileList. It keeps one badge counter per kind, takes a score, and hands the list and
 * score to the presenter for upload. The text, voice, preview and submit views all open one lazily
 * built ReviewListPopupWindow that works on fileList; its back_list callback replaces fileList and
 * routes badge changes to count, and its sub_listdata callback runs sub_deta. Results from the
 * recorder and the image picker append entries, refresh that popup and raise the badges, and
 * addDynamicReview closes the screen once the presenter reports completion.
 */
package cn.zenmedor.app.modules.review.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.recording.video.activity.RecordingVideoActivity;
import cn.zenmedor.app.modules.review.entity.ReviewFile;
import cn.zenmedor.app.modules.review.presenter.ReviewWorlsPresenter;
import cn.zenmedor.app.modules.review.viewfeatures.ReviewWorksView;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.widget.DefaultLoadingDialog;
import cn.zenmedor.app.widget.popupwindow.ReViewScorePopupWindow;
import cn.zenmedor.app.widget.popupwindow.ReviewListPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ReviewWorksView so the presenter built in initData has a view to report to;
 * showLoading, showVideoContent and addDynamicReview are the callbacks here that change what the
 * screen shows.
 */
public class ReviewWorksActivity extends BaseCompatActivity<ReviewWorlsPresenter> implements ReviewWorksView {
    @BindView(R.id.ll_reviewworks_text)
    ConstraintLayout ll_reviewworks_text;
    @BindView(R.id.ll_reviewworks_voice)
    ConstraintLayout ll_reviewworks_voice;
    @BindView(R.id.ll_reviewworks_video)
    ConstraintLayout ll_reviewworks_video;
    /**
     * Shown until a score is picked; the score popup's confirm callback hides it and shows
     * ll_reviewworks_score_is, which holds the picked value.
     */
    @BindView(R.id.ll_reviewworks_score)
    ConstraintLayout ll_reviewworks_score;
    @BindView(R.id.ll_reviewworks_score_is)
    LinearLayout ll_reviewworks_score_is;

    @BindView(R.id.reviewworks_img)
    ImageView mReviewworks_img;

    @BindView(R.id.reviewworks_score_tv)
    TextView reviewworks_score_tv;

    @BindView(R.id.reviewworks_preview_popup_img)
    ImageView mReviewworks_preview_popup_img;
    @BindView(R.id.reviewworks_preview_tv)
    TextView reviewworks_preview_tv;

    @BindView(R.id.reviewworks_sub_tv)
    TextView mReviewworks_sub_tv;

    @BindView(R.id.reviewworks_img_back)
    ImageView mReviewworks_img_back;

    /**
     * Badge TextViews on the text, voice and video entry points; only count changes their text and
     * visibility.
     */
    @BindView(R.id.reviewwoeks_text_count)
    TextView mReviewwoeks_text_count;
    @BindView(R.id.reviewwoeks_voice_count)
    TextView mReviewwoeks_voice_count;
    @BindView(R.id.reviewwoeks_video_count)
    TextView mReviewwoeks_video_count;
    /**
     * Image URL of the work taken from the intent; it is shown in mReviewworks_img and forwarded
     * to the recorder as the "img_url" extra.
     */
    private String viewMemberFileRemotePath;
    /**
     * Id of the reviewed content from the "contentId" extra; 0 when the extra is absent; passed
     * unchanged to uploadFileList.
     */
    private int ContentId;
    /**
     * Request code whose result branch reads an "images" string list and turns each path into an
     * image entry.
     */
    final int REQUEST_IMAGES = 101;
    /**
     * Request code for the recorder; onActivityResult matches it with the literal case 3, so the
     * two must stay equal.
     */
    int REVIEW_VIDEO = 3;//录制
    private final int REQUEST_PERMISSION_CODE = 100;
    private final int REQUEST_VIDEO_CODE = 102;

    /**
     * Created on first use by whichever entry point comes first and then reused, so every entry
     * point and every result works on the same popup.
     */
    private ReviewListPopupWindow reviewListPopupWindow;
    private ReViewScorePopupWindow reViewScorePopupWindow;
    /**
     * Badge counters mirroring the numbers shown; they start at 0 and change only through count.
     */
    private int text_count = 0;
    private int voice_count = 0;
    private int video_count = 0;
    /**
     * Review entries to upload; back_list replaces this reference with the popup's list, and
     * results append to whichever list it currently points at.
     */
    List<ReviewFile> fileList = new ArrayList<>();
    private boolean IS_SCORE = false;
    /**
     * "00" marks that no score has been picked yet; sub_deta refuses to submit while it still
     * holds this value.
     */
    private String score = "00";
    /**
     * Built on the first showLoading(true) and reused for later calls.
     */
    private DefaultLoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reviewworks;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The presenter must exist before sub_deta or a REQUEST_VIDEO_CODE result runs, since both
        // call it directly.
        mPresenter = new ReviewWorlsPresenter(this);
        ContentId = getIntent().getIntExtra("contentId", 0);
        viewMemberFileRemotePath = getIntent().getStringExtra("viewMemberFileRemotePath");
        // Skips image loading when the URL extra is null or empty.
        if (!TextUtils.isEmpty(viewMemberFileRemotePath)) {
            GlideAppUtils.displayImageView(mReviewworks_img, viewMemberFileRemotePath);
        }

    }

    @OnClick({R.id.reviewworks_sub_tv, R.id.ll_reviewworks_text, R.id.ll_reviewworks_voice, R.id.ll_reviewworks_video, R.id.ll_reviewworks_score, R.id.ll_reviewworks_score_is, R.id.reviewworks_img_back, R.id.reviewworks_preview_popup_img, R.id.reviewworks_preview_tv})
    public void onViewClicked(View view) {
        // Text and voice clicks reset a reused popup's open type to 0 or 1, while the preview and
        // submit clicks reuse it with whatever open type it last had.
        switch (view.getId()) {
            case R.id.ll_reviewworks_text:
                if (reviewListPopupWindow == null) {
                    // The popup gets open type 0 and the current fileList; its listener takes back
                    // the edited list and counter changes and forwards a submit request to
                    // sub_deta.
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                    reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                        @Override
                        public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                            ReviewWorksActivity.this.fileList = fileList;
                            count(IsChang, Type);
                        }

                        @Override
                        public void sub_listdata() {
                            sub_deta();
                        }
                    });
                } else {
                    // A reused popup keeps the listener set when it was created and is only
                    // switched to open type 0.
                    reviewListPopupWindow.setOpentype(0);
                }
                reviewListPopupWindow.showDialog();
                break;
            case R.id.reviewworks_img_back:
                finish();
                break;
            case R.id.ll_reviewworks_voice:
                if (reviewListPopupWindow == null) {
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 1);
                    reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                        @Override
                        public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                            ReviewWorksActivity.this.fileList = fileList;
                            count(IsChang, Type);
                        }

                        @Override
                        public void sub_listdata() {
                            sub_deta();
                        }
                    });
                } else {
                    reviewListPopupWindow.setOpentype(1);
                }
                reviewListPopupWindow.showDialog();

                break;

            case R.id.ll_reviewworks_video:
                // Opens the recorder with the work's image URL; its result comes back under
                // REVIEW_VIDEO and is handled in case 3 of onActivityResult.
                Intent intent = new Intent(ReviewWorksActivity.this, RecordingVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img_url", viewMemberFileRemotePath);
                intent.putExtras(bundle);
                startActivityForResult(intent, REVIEW_VIDEO);
                break;
            case R.id.reviewworks_preview_popup_img:
                if (reviewListPopupWindow == null) {
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                    reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                        @Override
                        public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                            ReviewWorksActivity.this.fileList = fileList;
                            count(IsChang, Type);
                        }

                        @Override
                        public void sub_listdata() {
                            sub_deta();
                        }
                    });
                }
                // Shows the popup with its current open type; no setOpentype call is made here.
                reviewListPopupWindow.showDialog();


                break;
            case R.id.reviewworks_preview_tv:
                if (reviewListPopupWindow == null) {
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                    reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                        @Override
                        public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                            ReviewWorksActivity.this.fileList = fileList;
                            count(IsChang, Type);
                        }

                        @Override
                        public void sub_listdata() {
                            sub_deta();
                        }
                    });
                }
                reviewListPopupWindow.showDialog();
                break;
            case R.id.ll_reviewworks_score:
                if (reViewScorePopupWindow == null) {
                    // Created once; its confirm callback stores the picked value as a string,
                    // shows it and swaps the two score layouts.
                    reViewScorePopupWindow = new ReViewScorePopupWindow(this);
                    reViewScorePopupWindow.setOnPopupwindowSuer(x -> {
                        score = String.valueOf(x);
                        reviewworks_score_tv.setText(score);
                        ll_reviewworks_score.setVisibility(View.GONE);
                        ll_reviewworks_score_is.setVisibility(View.VISIBLE);
                    });
                } else {
                    // On reuse the popup is preset with the current score, which is still "00" if
                    // an earlier popup was closed without confirming.
                    reViewScorePopupWindow.setScore(score);
                }
                reViewScorePopupWindow.showDialog();
                break;
            // Tapping the shown score opens the same popup, so a picked score can be changed
            // before submitting.
            case R.id.ll_reviewworks_score_is:
                if (reViewScorePopupWindow == null) {
                    reViewScorePopupWindow = new ReViewScorePopupWindow(this);
                    reViewScorePopupWindow.setOnPopupwindowSuer(x -> {
                        score = String.valueOf(x);
                        reviewworks_score_tv.setText(score);
                        ll_reviewworks_score.setVisibility(View.GONE);
                        ll_reviewworks_score_is.setVisibility(View.VISIBLE);
                    });
                } else {
                    reViewScorePopupWindow.setScore(score);
                }
                reViewScorePopupWindow.showDialog();
                break;
            // The submit view only opens the list popup; the upload starts when the popup calls
            // sub_listdata, which leads to sub_deta.
            case R.id.reviewworks_sub_tv:
                if (reviewListPopupWindow == null) {
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                    reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                        @Override
                        public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                            ReviewWorksActivity.this.fileList = fileList;
                            count(IsChang, Type);
                        }

                        @Override
                        public void sub_listdata() {
                            sub_deta();
                        }
                    });
                }
                reviewListPopupWindow.showDialog();
                break;
        }
    }


    /**
     * 处理录制视频、选择图片和选择视频的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns are handled; any other result leaves fileList and the badges
        // untouched, and data is read before branching, so each handled result must carry an
        // Intent.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();//得到从上一个activity传过来的bundle数据

            switch (requestCode) {
                // Recorder result: one ReviewFile is built from the bundle keys the recorder
                // fills.
                case 3:
                    ReviewFile reviewFile = new ReviewFile();
                    // A missing "review_type" key gives file type 0.
                    reviewFile.fileType = bundle.getInt("review_type", 0);
                    reviewFile.attachment.reciew_absolute_path = bundle.getString("review_videoPaht");
                    reviewFile.attachment.fileName = bundle.getString("review_videoFileName");
                    reviewFile.attachment.fileExt = bundle.getString("review_videoFileExt");
                    reviewFile.attachment.fileSize = bundle.getInt("review_videoSize");
                    reviewFile.attachment.duration = bundle.getString("review_videoTime");

                    // The entry is kept only when the recorder returned a path; otherwise nothing
                    // is added and an error toast is shown.
                    if (reviewFile.attachment.reciew_absolute_path != null) {
                        fileList.add(reviewFile);
                        if (reviewListPopupWindow == null) {
                            reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                        } else {
                            reviewListPopupWindow.changeReviewList(fileList);
                        }
                        // The listener is set on every result, so a popup first created here
                        // without one also reports edits and submit requests.
                        reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                            @Override
                            public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                                ReviewWorksActivity.this.fileList = fileList;
                                count(IsChang, Type);
                            }

                            @Override
                            public void sub_listdata() {
                                sub_deta();
                            }
                        });
                        reviewListPopupWindow.showDialog();
                        // A single recording adds one entry, so the video badge rises by exactly
                        // one.
                        count(true, 2);
                    } else {
                        Toast.makeText(this, "获取视频出错", Toast.LENGTH_LONG).show();
                    }
                    break;
                case REQUEST_IMAGES:
                    if (resultCode == Activity.RESULT_OK) {
                        List<String> mSelectPath = data.getStringArrayListExtra("images");
                        // A missing or empty selection returns before the list, popup or badges
                        // change.
                        if (mSelectPath == null || mSelectPath.size() <= 0) return;
                        // Entries are built first so list.size() gives how many were added; for
                        // three picked paths the loop below calls count three times.
                        List<ReviewFile> list = createReleaseImageList(mSelectPath);
                        fileList.addAll(list);
                        if (reviewListPopupWindow == null) {
                            reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                        } else {
                            reviewListPopupWindow.changeReviewList(fileList);
                        }
                        reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                            @Override
                            public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                                ReviewWorksActivity.this.fileList = fileList;
                                count(IsChang, Type);
                            }

                            @Override
                            public void sub_listdata() {
                                sub_deta();
                            }
                        });
                        reviewListPopupWindow.showDialog();
                        // Each selected image raises the text badge, as each deleted one lowers it.
                        for (int i = 0; i < list.size(); i++) {
                            count(true, 1);
                        }
                    }
                    break;
                case REQUEST_VIDEO_CODE:
                    if (Activity.RESULT_OK == resultCode && null != data) {
                        // A picked video is handed to the presenter to become a review entry;
                        // nothing is added to fileList in this branch.
                        mPresenter.createReleaseVideo(this, data);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 按照图片信息创建发布对象
     */
    private List<ReviewFile> createReleaseImageList(List<String> mSelectPath) {
        // Builds one image entry per path, in the order the paths were given.
        List<ReviewFile> images = new ArrayList<>();
        for (String path : mSelectPath) {
            ReviewFile file = new ReviewFile();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the image size into outWidth and
            // outHeight and allocates no pixels; on a decode failure both are -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            file.fileType = 1;
            file.fileType = 1;
            file.attachment.reciew_absolute_path = path;
            file.attachment.imageWidth = options.outWidth;
            file.attachment.imageHeight = options.outHeight;
            // Takes the text after the last dot, so "/a/photo.jpg" gives "jpg"; a path with no dot
            // gets a null extension.
            if (path.lastIndexOf(".") != -1) {
                file.attachment.fileExt = path.substring(path.lastIndexOf(".") + 1, path.length());
            } else {
                file.attachment.fileExt = null;
            }
            // The current time in milliseconds is joined directly to the extension, so 1000 and
            // "jpg" give "1000jpg".
            file.attachment.fileName = System.currentTimeMillis() + file.attachment.fileExt;
            // File.length() returns 0 for a missing file, and the int cast wraps lengths above
            // Integer.MAX_VALUE.
            file.attachment.fileSize = (int) new File(path).length();
            // 0 marks an image wider than tall and 1 anything else, so 1920x1080 gives 0 while
            // 1080x1920 and a square give 1.
            file.attachment.isLandscape = file.attachment.imageWidth > file.attachment.imageHeight ? 0 : 1;
            images.add(file);
        }
        return images;
    }


    /**
     * Adjusts one badge counter for a review type: 2 for video, 4 for the voice badge, 5 and 1
     * (pictures) for the text badge. Other types are ignored. An increment shows the badge. A decrement updates the
     * text and hides the badge only when the count is exactly 0.
     */
    private void count(boolean IsChang, int Type) {

        /**
         * 默认空
         =0;
         标志批阅文件的类是图片=1
         标志批阅文件的类是视频=2
         标志批阅文件的类是文档=3
         *点评
         =4
         *文本批阅=5
         */
        switch (Type) {
            // Recorded videos and those added through showVideoContent both raise this counter.
            case 2:
                if (IsChang) {
                    video_count++;
                    if (video_count > 0) {
                        mReviewwoeks_video_count.setText(String.valueOf(video_count));
                        mReviewwoeks_video_count.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Going down from 2 shows "1" and keeps the badge; going down from 1 shows "0"
                    // and hides it.
                    video_count--;
                    mReviewwoeks_video_count.setText(String.valueOf(video_count));
                    if (video_count == 0)
                        mReviewwoeks_video_count.setVisibility(View.GONE);

                }

                break;
            // The voice badge follows file type 4, which is unrelated to open type 1 used when the
            // voice entry opens the popup.
            case 4:
                if (IsChang) {
                    voice_count++;
                    if (voice_count > 0) {
                        mReviewwoeks_voice_count.setText(String.valueOf(voice_count));
                        mReviewwoeks_voice_count.setVisibility(View.VISIBLE);
                    }
                } else {
                    voice_count--;
                    mReviewwoeks_voice_count.setText(String.valueOf(voice_count));
                    if (voice_count == 0)
                        mReviewwoeks_voice_count.setVisibility(View.GONE);

                }
                break;
            case 1: // pictures share the text badge
            case 5:
                if (IsChang) {
                    text_count++;
                    if (text_count > 0) {
                        mReviewwoeks_text_count.setText(String.valueOf(text_count));
                        mReviewwoeks_text_count.setVisibility(View.VISIBLE);
                    }
                } else {
                    text_count--;
                    mReviewwoeks_text_count.setText(String.valueOf(text_count));
                    if (text_count == 0)
                        mReviewwoeks_text_count.setVisibility(View.GONE);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showVideoCoverLoading(int stringResId) {

    }

    @Override
    public void showReportResult(String stringResId) {
        Toast.makeText(this, "123123", Toast.LENGTH_LONG);
    }

    @Override
    public void showLoading(boolean show, String message) {
        // Hiding does nothing when no dialog has been created yet.
        if (!show) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            if (loadingDialog == null) {
                loadingDialog = new DefaultLoadingDialog();
                // Made non-cancelable so a tap outside or the back key cannot dismiss it while
                // work is in progress.
                loadingDialog.setCancelable(false);
            }
            // The message is updated even when the dialog is already showing.
            loadingDialog.setMessage(message);
            // Flushing pending fragment transactions lets isAdded see a show() queued by an
            // earlier call, so two quick calls cannot add the same DialogFragment twice.
            getSupportFragmentManager().executePendingTransactions();
            if (!loadingDialog.isShowing() && !loadingDialog.isAdded()) {
                loadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
            }
        }
    }

    @Override
    public void showVideoContent(ReviewFile reviewFile) {
        // A null entry is ignored without any message.
        if (reviewFile != null) {
            // Same handling as a recorder result: append, refresh or build the popup, set its
            // listener, show it and raise the video badge once.
            if (reviewFile.attachment.reciew_absolute_path != null) {
                fileList.add(reviewFile);
                if (reviewListPopupWindow == null) {
                    reviewListPopupWindow = new ReviewListPopupWindow(this, this, fileList, 0);
                } else {
                    reviewListPopupWindow.changeReviewList(fileList);
                }
                reviewListPopupWindow.setOnCancelCollectClickListener(new ReviewListPopupWindow.OnCancelCollectClickListener() {
                    @Override
                    public void back_list(List<ReviewFile> fileList, boolean IsChang, int Type) {
                        ReviewWorksActivity.this.fileList = fileList;
                        count(IsChang, Type);
                    }

                    @Override
                    public void sub_listdata() {
                        sub_deta();
                    }
                });
                reviewListPopupWindow.showDialog();
                count(true, 2);
            } else {
                Toast.makeText(this, "获取视频出错", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void addDynamicReview() {
        // After a completed upload the screen closes, so the entries and score are not kept.
        Toast.makeText(this, "提交完成", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * 提交批阅
     */
    private void sub_deta() {
        // The empty-list check comes first, so with neither entries nor a score only the first
        // message appears.
        if (fileList.size() < 1) {
            Toast.makeText(getBaseContext(), "请进行点评后提交", Toast.LENGTH_LONG).show();
            return;
        } else if (score.equals("00")) {
            Toast.makeText(getBaseContext(), "请评分后进行提交", Toast.LENGTH_LONG).show();
            return;
        }
        // Float.valueOf turns the stored score string into the number sent, so "8" becomes 8.0f.
        mPresenter.uploadFileList(ContentId, Float.valueOf(score), fileList);
    }

    @Override
    public void allUploadComplete(List<ReviewFile> fileList) {
    }
}
