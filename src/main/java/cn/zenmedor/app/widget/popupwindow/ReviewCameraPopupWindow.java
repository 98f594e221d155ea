/*
 * Shows a bottom sheet that lets the user add review media. One option opens the app's multi-album
 * picker, another opens the system video picker, and a third just closes the sheet. The sheet
 * never receives results itself. Each choice starts an activity through the host Activity with
 * startActivityForResult, so the host's result callbacks see code 101 for images and 102 for
 * video, and a permission request comes back with code 100. Every option dismisses the sheet after
 * it acts.
 */
package cn.zenmedor.app.widget.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.utils.DensityUtil;

public class ReviewCameraPopupWindow extends Dialog {
    private Context mContext;
    /**
     * These request codes come back in the host Activity's result callbacks, where they are the
     * only thing that tells the image pick, the permission request and the video pick apart.
     */
    final int REQUEST_IMAGES = 101;
    private final int REQUEST_PERMISSION_CODE = 100;
    private final int REQUEST_VIDEO_CODE = 102;
    ReViewScorePopupWindow.OnPopupwindowSuer onPopupwindowSuer;
    EditText popupwindow_score_input_ed;
    private Activity mActivity;

    /**
     * The Context inflates the layout and checks permissions, and the Activity starts the pickers
     * and receives their results. The window takes the full display width from DensityUtil and
     * wraps its height, with bottom gravity so it sits along the screen's lower edge. ADJUST_PAN
     * pans the window rather than resizing it when a keyboard opens.
     */
    public ReviewCameraPopupWindow(@NonNull Context context, Activity activity) {
        super(context, R.style.shadowDialog);
        this.mContext = context;
        this.mActivity = activity;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_reviewcamera, null);
        initView(rootView);
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
        setCancelable(true);
        int windowWidth = DensityUtil.getDisplayWidthPixels();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
            getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
            layoutParams.width = windowWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initView(View rootView) {
        TextView popupwindow_photo_tv = (TextView) rootView.findViewById(R.id.popupwindow_photo_tv);
        popupwindow_photo_tv.setOnClickListener(v1 -> {
            Intent intent = new Intent(mActivity, MultipleAlbumsActivity.class);
            mActivity.startActivityForResult(intent, REQUEST_IMAGES);
            dismiss();
        });
        TextView popupwindow_video_tv = (TextView) rootView.findViewById(R.id.popupwindow_video_tv);
        popupwindow_video_tv.setOnClickListener(v1 -> {

            // Without read-storage permission, this tap only requests the permission (code 100)
            // and does not open the video picker.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_CODE);
            } else {
                // ACTION_PICK on the external video content URI lets the user choose an existing
                // video from the media store.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent, REQUEST_VIDEO_CODE);
            }

            // The sheet closes in both branches, whether the picker was opened or only permission
            // was requested.
            this.dismiss();
        });
        TextView popupwindow_cancel_tv = (TextView) rootView.findViewById(R.id.popupwindow_cancel_tv);
        popupwindow_cancel_tv.setOnClickListener(v1 -> {
            this.dismiss();
        });
    }

    public void setOnPopupwindowSuer(ReViewScorePopupWindow.OnPopupwindowSuer onPopupwindowSuer) {
        this.onPopupwindowSuer = onPopupwindowSuer;
    }

    /**
     * Writes the text only when the input field reference is non-null; otherwise the call has no
     * effect.
     */
    public void setScore(String memo) {
        if (popupwindow_score_input_ed != null) {
            popupwindow_score_input_ed.setText(memo);
        }
    }

    /**
     * Calls show() only when the sheet is not already visible, so repeated triggers do not show it
     * twice.
     */
    public void showDialog(){
        if (!isShowing()){
            show();
        }
    }
    public interface OnPopupwindowSuer {
        void back_score(int memo);
    }
}
