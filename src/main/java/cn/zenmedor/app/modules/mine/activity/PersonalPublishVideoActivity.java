/*
 * Lets the signed-in member pick one video from the device gallery and publish it. The gallery
 * result goes to the presenter through createReleaseVideo, and the chosen video comes back through
 * showVideoContent. Tapping ll_next starts the upload, after which the presenter reports progress
 * and outcome through the view callbacks. When allUploadComplete arrives with a cover URL, the
 * publish request is sent. The uploading flag is set in upLoadFile and cleared on completion or
 * error, and it decides whether back asks for confirmation. On a successful publish a
 * PersonDataEvent is posted on the default EventBus and the screen closes.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.PersonDataEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.presenter.PersonalPublishVideoPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalPublishVideoView;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonalPublishVideoActivity extends BaseCompatActivity<PersonalPublishVideoPresenter> implements PersonalPublishVideoView {

    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.bt_release)
    TextView btRelease;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ib_delete)
    ImageView ibDelete;
    @BindView(R.id.ib_nav_video)
    ImageView ibNavVideo;
    @BindView(R.id.progressBar)
    ProgressBar loadingCover;

    /**
     * Request codes for the permission prompt and the gallery pick; onActivityResult reacts only
     * to REQUEST_VIDEO_CODE.
     */
    private final int REQUEST_PERMISSION_CODE = 100;
    private final int REQUEST_VIDEO_CODE = 102;
    /**
     * Cover image built from the local cover path when ll_next is tapped, then replaced by one
     * built from the uploaded cover URL before publishing.
     */
    private ReleaseImage releaseImage;
    private Boolean uploading = false;

    /**
     * Set only by showVideoContent; ll_next refuses to upload while it is null.
     */
    ReleaseVideo releaseVideo;
    /**
     * Logged-in member loaded once in initData; its id is sent with the publish request.
     */
    Member member;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_publish_video;
    }

    @Override
    protected void initData() {
        mPresenter = new PersonalPublishVideoPresenter(this);
        member = MemberDaoHelper.queryLoginMember();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    public void showVideoContent(ReleaseVideo releaseVideo) {
        // Keeps the video so ll_next and allUploadComplete can use it; the cover is drawn only
        // when coverPath is set, but the delete icon is shown either way.
        this.releaseVideo = releaseVideo;
        if (releaseVideo.coverPath != null){
            GlideAppUtils.displayFileCornersThumbImageView(ivImage, new File(releaseVideo.coverPath), 0.4f);
        }
        ibDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoCoverLoading(int progress) {
        // Progress may be reported off the main thread, so the view changes are posted to the UI
        // thread.
        runOnUiThread(() -> {
            loadingCover.setVisibility(View.VISIBLE);
            loadingCover.setProgress(progress);
        });
    }

    @Override
    public void allUploadComplete(String coverUrl) {
        // Clears uploading before the publish request, so from here on back no longer asks for
        // confirmation.
        this.uploading = false;
        releaseImage = ImageUtils.createReleaseImage(coverUrl);
        mPresenter.publishVideo(releaseVideo, releaseImage, member.getId());
    }

    @Override
    public void allUploadComplete() {

    }

    @Override
    public void uploadError() {
        loadingProgress.setVisibility(View.GONE);
        ibDelete.setVisibility(View.VISIBLE);
        btRelease.setText("上传出错");
        loadingCover.setVisibility(View.GONE);
        uploading = false;
        setGroupEnable(true);
    }

    @Override
    public void updateItem(int i) {
    }

    @Override
    public void showLoading(boolean isShowLoading, String desc) {
        if (isShowLoading){
            loadingProgress.setVisibility(View.VISIBLE);
            btRelease.setText(desc);
            ibDelete.setVisibility(View.GONE);
            setGroupEnable(false);
        }else {
            loadingProgress.setVisibility(View.GONE);
            ibDelete.setVisibility(View.VISIBLE);
            btRelease.setText(desc);
            setGroupEnable(true);
        }

    }

    /**
     * Leaves ib_close enabled while the other controls are locked, so the user can still try to
     * leave and get the back confirmation.
     */
    public void setGroupEnable(Boolean enable){
        llNext.setEnabled(enable);
        ibNavVideo.setEnabled(enable);
    }


    @Override
    public void upDateFinish(boolean isSuccess, String msg) {
        loadingProgress.setVisibility(View.GONE);
        btRelease.setText(msg);
        setGroupEnable(true);
        loadingCover.setVisibility(View.GONE);
        if (isSuccess){
            PersonDataEvent personDataEvent = new PersonDataEvent();
            personDataEvent.setChange(true);
            EventBus.getDefault().post(personDataEvent);
            finish();
        }
    }


    @OnClick({R.id.ib_close, R.id.ib_nav_video, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                onBackPressed();
                break;
            case R.id.ib_nav_video:
                // Without read permission the system prompt is shown and the gallery is not opened
                // on this tap; the user taps again once permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_VIDEO_CODE);
                }
                break;
            case R.id.ll_next:
                if (releaseVideo != null){
                    releaseImage = ImageUtils.createReleaseImage(releaseVideo.coverPath);
                    upLoadFile(releaseVideo);
                }else {
                    showToast("还没选择视频!");
                }
                break;
        }
    }

    public void upLoadFile(ReleaseVideo mVideo) {
        uploading = true;
        mPresenter.upLoadFile(mVideo, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null result are ignored.
        if (requestCode == REQUEST_VIDEO_CODE && resultCode == RESULT_OK){
            if (data != null){
                mPresenter.createReleaseVideo(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // During an upload back shows a dialog: the positive button finishes the activity and the
        // negative one only dismisses the dialog.
        if (uploading){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消发布吗?").setPositiveButton("退出", (dialog, which) -> finish()).setNegativeButton("取消", null).show();
        }else {
            super.onBackPressed();
        }
    }
}
