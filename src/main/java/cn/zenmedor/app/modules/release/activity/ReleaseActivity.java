/*
 * Screen for composing a post from text typed into a header field plus either a set of album
 * images or one picked video, shown in a three-column grid. The image and video buttons launch
 * pickers. Image results become ReleaseImage objects built here, and a video result is handed to
 * the presenter, which returns a ReleaseVideo through showVideoContent. showReleaseContent
 * rebuilds the adapter's data from those two fields after every change. Tapping release validates
 * the input, locks the screen through the uploading flag and asks the presenter to upload the
 * adapter items. The presenter answers through updateItem, then allUploadComplete or uploadError,
 * and finally releaseComplete. The isComment flag, set from the releaseType extra or toggled by
 * iv_state, limits a post to exactly one image.
 */
package cn.zenmedor.app.modules.release.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.release.adapter.ReleaseContentAdapter;
import cn.zenmedor.app.modules.release.entity.ReleaseEntity;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;
import cn.zenmedor.app.modules.release.presenter.ReleasePresenter;
import cn.zenmedor.app.modules.release.viewfeatures.ReleaseView;
import cn.zenmedor.app.widget.DefaultLoadingDialog;

import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseCompatActivity<ReleasePresenter> implements ReleaseView {

    @BindView(R.id.ib_close)
    ImageView ibClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.bt_release)
    TextView btRelease;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.iv_icon_say)
    ImageView ivIconSay;
    @BindView(R.id.recycler_view_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.ib_nav_image)
    ImageView ibNavImage;
    @BindView(R.id.ib_nav_video)
    ImageView ibNavVideo;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Only passed to requestPermissions; the video button returns right after asking, so the
     * picker opens on a later tap once access is granted.
     */
    private final int REQUEST_PERMISSION_CODE = 100;
    private final int REQUEST_IMAGE_CODE = 101;
    private final int REQUEST_VIDEO_CODE = 102;
    /**
     * Read from the "releaseType" extra, defaulting to 1. A value of 1 sets the release_dynamic
     * title. A value of 2 sets the release_yelp title, turns on comment mode and hides the toggle,
     * tips and video button. Any other value leaves the layout's defaults.
     */
    private int releaseType = 1;
    private ReleaseContentAdapter releaseContentAdapter;
    private GridLayoutManager gridLayoutManager;
    private DefaultLoadingDialog loadingDialog;
    private EditText etContent;
    /**
     * True from a valid release tap until allUploadComplete or uploadError. While it is set,
     * clicks other than close are refused and back asks for confirmation.
     */
    private boolean uploading;
    /**
     * Holds the picked video; it and releaseImageList are the only source the adapter list is
     * rebuilt from, and the click checks keep at most one of them non-empty.
     */
    private ReleaseVideo releaseVideo;
    /**
     * Stays null until the first album result; each later non-empty result replaces it instead of
     * appending.
     */
    private List<ReleaseImage> releaseImageList;
    /**
     * When true, release demands exactly one image and no video, and the post is sent with type 1
     * instead of 2.
     */
    boolean isComment = false;

    @Override
    protected void initImmersionBar() {
        // keyboardEnable lets the window adjust when the soft keyboard opens over the text field;
        // the dark font keeps status icons visible on the white bar.
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.colorMainWhite)
                .statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        releaseType = getIntent().getIntExtra("releaseType", 1);
        // Only types 1 and 2 touch isComment here, so for other values it keeps its field default
        // of false.
        if (releaseType == 1) {
            tvTitle.setText(getString(R.string.release_dynamic));
            isComment = false;
        } else if (releaseType == 2) {
            tvTitle.setText(getString(R.string.release_yelp));
            isComment = true;
            ivState.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            ibNavVideo.setVisibility(View.GONE);
        }
        ((SimpleItemAnimator) recyclerViewContent.getItemAnimator()).setSupportsChangeAnimations(false);

        // Three columns so images sit three to a row; the span lookup below sets which items fill
        // a row.
        gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(gridLayoutManager);
        // The same boolean given here is switched off by setRelease during an upload and back on
        // when it ends.
        releaseContentAdapter = new ReleaseContentAdapter(this, true, null);
        releaseContentAdapter.bindToRecyclerView(recyclerViewContent);
        // The text input lives in an adapter header rather than the activity layout, so it is
        // looked up here instead of through @BindView.
        View headerView = View.inflate(this, R.layout.layout_header_release_et, null);
        etContent = headerView.findViewById(R.id.et_content);
        releaseContentAdapter.addHeaderView(headerView);
        // Child clicks remove the item from its backing field and then rebuild the list; editing
        // only the adapter data would be lost, because showReleaseContent always builds a fresh
        // list from the fields.
        releaseContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReleaseEntity releaseEntity = releaseContentAdapter.getItem(position);
            if (releaseEntity instanceof ReleaseImage) {
                releaseImageList.remove(releaseEntity);
            } else if (releaseEntity instanceof ReleaseVideo) {
                releaseVideo = null;
            }
            showReleaseContent();
        });

        // Only view type 1 takes a single cell; every other type spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return releaseContentAdapter.getItemViewType(position) != 1
                        ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    protected void initData() {
        // mPresenter is assigned only here, and every presenter call below depends on it.
        mPresenter = new ReleasePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @OnClick({R.id.ib_close, R.id.bt_release, R.id.ib_nav_image, R.id.ib_nav_video, R.id.iv_state})
    public void onViewClicked(View view) {
        // Close is let through during an upload so the user can still reach the cancel dialog in
        // onBackPressed.
        if (uploading && view.getId() != R.id.ib_close) {
            showToast("正在上传文件...");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_close:
                onBackPressed();
                break;
            case R.id.bt_release:
                if (member == null) {
                    goToLogin();
                    return;
                }
                // The null-or-empty check comes first, so the size() call in the next check never
                // sees a null list.
                if (isComment && (releaseImageList == null || releaseImageList.size() == 0)) {
                    showToast("求点评需要发布一张图");
                    return;
                }
                if (isComment && releaseImageList.size() > 1) {
                    showToast("求点评只能发布一张图");
                    return;
                }
                if (isComment && releaseVideo != null) {
                    showToast("求点评只能发布一张图");
                    return;
                }
                // Whitespace-only text counts as empty, and empty text is allowed only when at
                // least one image or a video is attached.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    if ((releaseImageList == null || releaseImageList.size() <= 0) && releaseVideo == null) {
                        showToast("还没有填写任何需要发布的内容");
                        return;
                    }
                }
                // The screen is locked before the upload starts, and allUploadComplete or
                // uploadError must unlock it. The upload is given the adapter's items, which are
                // the images or the video.
                uploading = true;
                releaseContentAdapter.setRelease(false);
                etContent.setEnabled(false);
                loadingProgress.setVisibility(View.VISIBLE);
                mPresenter.uploadFileList(releaseContentAdapter.getData());
                break;
            case R.id.ib_nav_image:
                if (member == null) {
                    goToLogin();
                    return;
                }
                // Images and video are mutually exclusive: a video blocks the album picker, and
                // any image blocks the video picker.
                if (releaseVideo != null) {
                    showToast("只能同时发布一种内容!");
                    return;
                }
                Intent intent = new Intent(this, MultipleAlbumsActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE_CODE);
                break;
            case R.id.ib_nav_video:
                if (member == null) {
                    goToLogin();
                    return;
                }
                if (releaseImageList != null && releaseImageList.size() > 0) {
                    showToast("只能同时发布一种内容!");
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
                    return;
                }
                // ACTION_PICK on the external video collection lets any installed picker return a
                // video; the result comes back to onActivityResult under REQUEST_VIDEO_CODE.
                Intent videoIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(videoIntent, REQUEST_VIDEO_CODE);
                break;
            case R.id.iv_state:
                isComment();
                break;
            default:
                break;
        }
    }

    /**
     * Turning comment mode on is refused while a video or more than one image is attached. Zero
     * images is accepted here and caught later by the release check. Turning it off always
     * succeeds and only swaps the switch icon.
     */
    public void isComment() {
        if (!isComment) {
            if (releaseVideo != null) {
                showToast("求点评只能发布一张图");
                return;
            }
            if (releaseImageList != null && releaseImageList.size() > 1) {
                showToast("求点评只能发布一张图");
                return;
            }
            isComment = true;
            ivState.setImageResource(R.drawable.icon_im_setting_switch_yes);
        } else {
            isComment = false;
            ivState.setImageResource(R.drawable.icon_im_setting_switch_no);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CODE:
                // A cancelled pick or one without data returns early and keeps the current
                // selection.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // The album screen returns absolute file paths under the "images" key.
                List<String> pathList = data.getStringArrayListExtra("images");
                createReleaseImageList(pathList);
                break;
            case REQUEST_VIDEO_CODE:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // The presenter builds the ReleaseVideo from the returned data and hands it back
                // through showVideoContent.
                mPresenter.createReleaseVideo(data);
                break;
        }
    }

    private void createReleaseImageList(List<String> pathList) {
        // A null or empty path list changes nothing; otherwise the previous images are discarded.
        if (pathList != null && pathList.size() > 0) {
            releaseImageList = new ArrayList<>();
            for (String path : pathList) {
                ReleaseImage releaseImage = new ReleaseImage();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // allocating a bitmap, which is all that is needed here.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                releaseImage.nativePath = path;
                releaseImage.imageWidth = options.outWidth;
                releaseImage.imageHeight = options.outHeight;
                // Takes the text after the last dot in the path, so "/sdcard/DCIM/a.b.jpg" gives
                // "jpg"; a path with no dot gives null.
                releaseImage.fileExt = path.lastIndexOf(".") != -1 ? path.substring(path.lastIndexOf(".") + 1, path.length()) : null;
                releaseImage.fileName = new File(path).getName();
                releaseImage.fileSize = new File(path).length();
                // Only a width strictly greater than the height gives 0, so 1200x800 gives 0 while
                // 800x800 and 800x1200 give 1.
                releaseImage.isLandscape = releaseImage.imageWidth > releaseImage.imageHeight ? 0 : 1;
                releaseImageList.add(releaseImage);
            }
            showReleaseContent();
        }
    }

    @Override
    public void showVideoContent(ReleaseVideo releaseVideo) {
        // Replaces any earlier video; the image list is left untouched.
        this.releaseVideo = releaseVideo;
        showReleaseContent();
    }

    @Override
    public void showReleaseContent() {
        // Images come first and the video last; with neither, the adapter gets an empty list.
        List<ReleaseEntity> releaseEntities = new ArrayList<>();
        if (releaseImageList != null && releaseImageList.size() > 0) {
            releaseEntities.addAll(releaseImageList);
        }
        if (releaseVideo != null) {
            releaseEntities.add(releaseVideo);
        }
        releaseContentAdapter.setNewData(releaseEntities);
    }

    @Override
    public void showLoadingView(boolean show, String msg) {
        // Hiding only dismisses an existing dialog; the same dialog instance is reused on later
        // shows with the new message.
        if (!show) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog();
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        // Flushing pending transactions makes isAdded report a show that was queued but not yet
        // run, so a quick second call cannot add the same fragment twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!loadingDialog.isShowing() && !loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "DefaultLoadingDialog");
        }
    }

    @Override
    public void releaseComplete(boolean isRefresh) {
        // With false nothing happens, and the screen stays open with its content.
        if (isRefresh) {
            showToast("发布成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void allUploadComplete() {
        // The upload lock is cleared before posting. The post uses the activity's own fields and
        // trimmed text rather than the adapter data, with type 1 in comment mode and 2 otherwise.
        loadingProgress.setVisibility(View.GONE);
        uploading = false;
        etContent.setEnabled(true);
        releaseContentAdapter.setRelease(true);
        String content = etContent.getText().toString().trim();
        if (isComment) {
            mPresenter.releasedDynamic(releaseImageList, releaseVideo, content, 1);
        } else {
            mPresenter.releasedDynamic(releaseImageList, releaseVideo, content, 2);
        }
    }

    @Override
    public void uploadError() {
        // The selection and text are kept and the screen is unlocked, so release can be tapped
        // again.
        showToast("上传失败");
        uploading = false;
        etContent.setEnabled(true);
        releaseContentAdapter.setRelease(true);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Time of the last refresh accepted by updateItem, in milliseconds; 0 lets the first call
     * through.
     */
    public long lastUpdateTime = 0;

    @Override
    public void updateItem(int position) {
        // Refreshes at most once per 100 ms and redraws the whole list, ignoring position. Calls
        // at 1000, 1050 and 1120 ms refresh at 1000 and 1120 ms, and the 1050 call is dropped.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime < 100) {
            return;
        }
        lastUpdateTime = currentTime;
        releaseContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // During an upload, back shows a dialog: the positive button finishes the activity and the
        // negative one only dismisses it.
        if (uploading) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消发布吗?");
            builder.setPositiveButton("退出", (dialog, which) -> finish())
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
