/*
 * Lets the user pick a cover picture from the gallery, crop it, save it and preview it, and keeps
 * the saved file's path for the host to read through getThumbPath. A click on the upload view
 * checks the read-storage, camera and write-storage permissions, then either opens the gallery or
 * asks for all three. A gallery result starts a crop whose output goes to a fixed file in the
 * app's external pictures directory. A crop result decodes that file, saves it under a timestamp
 * name and shows it with rounded corners. The cropImageUri field carries state from the first
 * result to the second, so the two must come in that order.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.utils.FileUtils;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.PhotoUtils;

import java.io.File;

public class ProfileSetCoverFragment extends BaseFragmentLazy {
    /**
     * Request codes 163, 164 and 165 differ so the permission and activity callbacks can tell
     * their own answers apart.
     */
    private final int REQUEST_PERMISSION_CODE = 163;
    /**
     * 请求相册
     */
    private static final int CODE_GALLERY_REQUEST = 164;
    /**
     * 请求剪切图片
     */
    private static final int CODE_RESULT_REQUEST = 165;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.view_bt_upload_image)
    View viewBtUploadImage;
    /**
     * Set from fileCropUri when a gallery result arrives; the crop result reads the cropped
     * picture back from it, so it stays null until a gallery pick has gone through.
     */
    private Uri cropImageUri;
    /**
     * Set once in initView, so a gallery result handled before initView would wrap a null file;
     * the fixed name means each crop overwrites the last one.
     */
    private File fileCropUri = null;
    /**
     * 上传缩略图路径
     */
    private String thumbPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_cover;
    }

    /**
     * getExternalFilesDir gives a directory private to the app; the leading slash in the child
     * name still yields a file inside that directory.
     */
    @Override
    protected void initView() {
        //裁剪后图片的存储位置
        fileCropUri = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/crop_cover.jpg");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.view_bt_upload_image)
    public void onViewClicked(View view) {
        // All three permissions are checked together, and the gallery opens at once only when
        // every one is granted.
        if (view.getId() == R.id.view_bt_upload_image) {
            int isHasReadStoragePer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int isHasCameraPer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            int isHasWiteStoragePer = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isHasReadStoragePer == PackageManager.PERMISSION_GRANTED && isHasCameraPer == PackageManager.PERMISSION_GRANTED && isHasWiteStoragePer == PackageManager.PERMISSION_GRANTED) {
                //请求相册
                PhotoUtils.openPic(mActivity, CODE_GALLERY_REQUEST);
            } else {
                // Asks for the three in the order read, camera, write, tagged with
                // REQUEST_PERMISSION_CODE.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty result, which Android gives for an interrupted request, starts as false;
            // each entry is then ANDed in, so [granted, denied, granted] ends false and shows the
            // refusal toast.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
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
        // Cancelled pick or crop results are ignored, leaving the previous preview and thumbPath
        // as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    //判断sdcard是否存在
                    if (FileUtils.hasSdcard() && data != null) {
                        //发起裁剪图片请求
                        //裁剪结果暂存
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked item's Uri is turned into a file path by PhotoUtils.getPath
                        // and parsed back into a Uri, so the crop input is built from a file on
                        // disk.
                        Uri originalUri = data.getData();
                        Uri corpUri = Uri.parse(PhotoUtils.getPath(mActivity, originalUri));

                        Uri newCorpUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            newCorpUri = FileProvider.getUriForFile(mActivity, "cn.zenmedor.app.fileProvider", new File(corpUri.getPath()));//通过FileProvider创建一个content类型的Uri
                        } else {
                            newCorpUri = corpUri;
                        }
                        // 125:44 and 1125:396 are the same proportion, each second pair nine times
                        // the first (125×9=1125, 44×9=396); the output goes to cropImageUri and
                        // the answer is tagged CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(mActivity, newCorpUri, cropImageUri, 125, 44, 1125, 396, CODE_RESULT_REQUEST);
                    } else {
                        Toast.makeText(getActivity(), "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // A millisecond timestamp as the name gives each saved thumbnail its own file,
                    // unlike the fixed crop file it is decoded from.
                    String imageName = String.valueOf(System.currentTimeMillis());
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getContext());
                    thumbPath = FileUtils.saveBitmap(bitmap, imageName);
                    this.setThumbPath(thumbPath);
                    File thumbFile = new File(this.getThumbPath());
                    // The preview is loaded from the saved file with corners rounded by 6, so what
                    // is shown is the same file getThumbPath returns.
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
     * Touches the bound view, so call it only while the view is bound.
     */
    public void setEnable(boolean enable) {
        viewBtUploadImage.setEnabled(enable);
    }

}
