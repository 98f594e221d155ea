/*
 * Lets the user pick a head picture from the gallery, crop it, save it and preview it, and keeps
 * the saved path for the host to read through getThumbPath. A click on the upload view checks the
 * read-storage, camera and write-storage permissions, then opens the gallery or requests them. A
 * gallery result starts a crop into a fixed file in the app's external pictures directory. The
 * crop result decodes that file, saves it under a timestamp name and shows it with rounded
 * corners. cropImageUri is set by the gallery result and read by the crop result, so that order is
 * required.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.utils.FileUtils;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.LogUtil;
import cn.zenmedor.app.utils.PhotoUtils;

import java.io.File;

public class ProfileSetHeadFragment extends BaseFragmentLazy {
    /**
     * Tag for the two log lines that print the crop Uris.
     */
    private String Tag = "ProfileSetHeadFragment";
    /**
     * Codes 101, 160 and 162 keep this fragment's callbacks apart, and they differ from the codes
     * used by ProfileSetCoverFragment.
     */
    private final int REQUEST_PERMISSION_CODE = 101;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.view_bt_upload_image)
    View viewBtUploadImage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * Set on a gallery result and read on the crop result, so it stays null until a pick has gone
     * through.
     */
    private Uri cropImageUri;
    /**
     * Set to crop_photo.jpg in initView, so each crop overwrites the last; it is a different file
     * from the cover's crop_cover.jpg.
     */
    private File fileCropUri = null;
    /**
     * 请求相册
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * 请求剪切图片
     */
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * 上传的缩略图路径
     */
    private String thumbPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_head;
    }

    @Override
    protected void initView() {
        //裁剪后图片的存储位置
        fileCropUri = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/crop_photo.jpg");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.view_bt_upload_image)
    public void onViewClicked(View view) {
        // Read storage, camera and write storage must all be granted for the gallery to open at
        // once; otherwise all three are requested together.
        if (view.getId() == R.id.view_bt_upload_image) {
            int isHasReadStoragePer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int isHasCameraPer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            int isHasWiteStoragePer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isHasReadStoragePer == PackageManager.PERMISSION_GRANTED && isHasCameraPer == PackageManager.PERMISSION_GRANTED && isHasWiteStoragePer == PackageManager.PERMISSION_GRANTED) {
                //请求相册
                PhotoUtils.openPic(mActivity, CODE_GALLERY_REQUEST);
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Positions 0, 1 and 2 match the request order read, camera, write; a result shorter
            // than three, such as the empty one from an interrupted request, falls to the refusal
            // toast.
            if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功 获取相册
                PhotoUtils.openPic(mActivity, CODE_GALLERY_REQUEST);
            } else {
                showToast(getString(R.string.refuse_grant));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // A null Intent leaves the method without a toast, unlike the missing-storage
                    // case below.
                    if (data == null) {
                        return;
                    }
                    //判断sdcard是否存在
                    if (FileUtils.hasSdcard()) {
                        //裁剪结果暂存
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri originalUri = data.getData();
                        // The picked item is resolved to a path by PhotoUtils.getPath and parsed
                        // back into a Uri, so a File can be built from it on API 24 and up.
                        Uri corpUri = Uri.parse(PhotoUtils.getPath(mActivity, originalUri));

                        Uri newCorpUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            newCorpUri = FileProvider.getUriForFile(mActivity, "cn.zenmedor.app.fileProvider", new File(corpUri.getPath()));//通过FileProvider创建一个content类型的Uri
                        } else {
                            newCorpUri = corpUri;
                        }
                        // Logs the output and input Uris at error level to trace the crop
                        // hand-off.
                        LogUtil.e(Tag, "cropImageUri" + cropImageUri.toString());
                        LogUtil.e(Tag, "newUri" + newCorpUri.toString());
                        // The equal pairs 1, 1 and 480, 480 keep one proportion; the answer is
                        // tagged CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(mActivity, newCorpUri, cropImageUri, 1, 1, 480, 480, CODE_RESULT_REQUEST);
                    } else {
                        Toast.makeText(getActivity(), "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // A millisecond timestamp name gives each saved thumbnail its own file, while
                    // the crop file it comes from is reused.
                    String imageName = String.valueOf(System.currentTimeMillis());
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getContext());
                    thumbPath = FileUtils.saveBitmap(bitmap, imageName);
                    this.setThumbPath(thumbPath);
                    File thumbFile = new File(this.getThumbPath());
                    // Shows the saved file with corners rounded by 6, the same file getThumbPath
                    // returns.
                    GlideAppUtils.displayFileCornersImageView(ivImage, thumbFile, 6);
                    break;
                default:
                    break;
            }
        }
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Null until a crop result has been saved.
     */
    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * Needs the bound view, so call it only between binding and unbind.
     */
    public void setEnable(boolean enable) {
        viewBtUploadImage.setEnabled(enable);
    }

}
