/*
 * Shows a bottom sheet that builds a review as a list of text, voice, video and image items. Input
 * comes from a text field or a record button, and a separate button opens ReviewCameraPopupWindow
 * to add media through the host Activity. The caller's list is shown through ReviewAdapter. Typed
 * text and finished recordings are appended to that same list object and the adapter is refreshed.
 * Each text or voice add, and each delete, is reported through
 * OnCancelCollectClickListener.back_list. The confirm button only calls sub_listdata, leaving
 * submission to the listener, and opentype picks whether the sheet opens in text or voice mode.
 */
package cn.zenmedor.app.widget.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.dynamic.activity.DynamicImagePreviewActivity;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.modules.review.entity.ReviewFile;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.LogUtil;
import cn.zenmedor.app.utils.VideoThumbnailLoader;
import cn.zenmedor.app.widget.reviewchat.RecordButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReviewListPopupWindow extends Dialog {

    private Context mContext;
    private Activity mActivity;
    RecyclerView vidiolist;
    ReviewAdapter reviewAdapter;
    /**
     * Starts as the caller's own list object and is shared with the adapter, so appends made here
     * change the caller's list too.
     */
    private List<ReviewFile> fileList;
    public EditText mEtContent;
    ImageView mIvAudio, ivAdd;
    RecordButton mBtnAudio;
    private boolean ADD_TYPE = false;
    private ReviewCameraPopupWindow reviewCameraPopupWindow;
    /**
     * Several handlers call this without a null check: confirm, sending text, finishing a
     * recording and every delete. It has to be set before the user can trigger any of them.
     */
    private OnCancelCollectClickListener onCancelCollectClickListener;

    /**
     * fellList must be non-null, since it is handed to the adapter and appended to directly.
     * Window setup matches ReviewCameraPopupWindow: full display width, wrapped height, bottom
     * gravity and ADJUST_PAN.
     */
    public ReviewListPopupWindow(@NonNull Context context, Activity activity, List<ReviewFile> fellList, int opentype) {
        super(context, R.style.shadowDialog);
        this.mContext = context;
        this.mActivity = activity;
        this.fileList = fellList;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_reviewlist, null);
        initView(rootView, opentype);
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

    public void setOnCancelCollectClickListener(OnCancelCollectClickListener
                                                        onCancelCollectClickListener) {
        this.onCancelCollectClickListener = onCancelCollectClickListener;
    }

    private void initView(View rootView, int opentype) {

        vidiolist = rootView.findViewById(R.id.vidio_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        vidiolist.setLayoutManager(manager);
        // The adapter wraps the same list object as fileList, so items appended to fileList appear
        // once setNewData runs.
        reviewAdapter = new ReviewAdapter(mContext, fileList);
        vidiolist.setAdapter(reviewAdapter);
        ImageView item_review_uavatar=(ImageView)rootView.findViewById(R.id.item_review_uavatar);
        // Tapping this image only closes the sheet; nothing is reported to the listener.
        item_review_uavatar.setOnClickListener(v1 -> {
            dismiss();
        });
        TextView pop_suer_tv = (TextView) rootView.findViewById(R.id.pop_suer_tv);
        // Only notifies the listener; the sheet stays open.
        pop_suer_tv.setOnClickListener(v1 -> {
            onCancelCollectClickListener.sub_listdata();
        });
        mEtContent = (EditText) rootView.findViewById(R.id.et_content);
        // Adds a text item on the Enter key (IME_ACTION_UNSPECIFIED) or the soft keyboard's action
        // key (IME_ACTION_DONE) when the text is non-empty. It returns true only for an Enter key
        // event, so other actions keep their default handling.
        mEtContent.setOnEditorActionListener((v, actionId, event) -> {
            boolean isEnter = false;
            //软键盘回车监听
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) && !TextUtils.isEmpty(mEtContent.getText().toString())) {
                // Builds a text item, appends it, rebinds the list and clears the field before
                // reporting, so the listener already sees the new item and an empty input.
                ReviewFile reviewFile = new ReviewFile();
                reviewFile.fileType = ReviewFile.TYPE_TEXT;
                reviewFile.memo = mEtContent.getText().toString();
                fileList.add(reviewFile);
                changeReviewList(fileList);
                mEtContent.setText("");
                onCancelCollectClickListener.back_list(fileList, true, ReviewFile.TYPE_TEXT);
            }
            //只有回车键事件才消费
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                isEnter = true;
            }
            return isEnter;
        });
        //系统语音 键盘 切换
        mIvAudio = (ImageView) rootView.findViewById(R.id.ivAudio);
        // Chooses the mode from the record button's current visibility and swaps the icon each
        // time. mBtnAudio is bound further down, but that happens before any click can arrive.
        mIvAudio.setOnClickListener((view) -> {
            // 切换语音 键盘
            if (mBtnAudio.isShown()) {
                mBtnAudio.setVisibility(View.GONE);
                mEtContent.setVisibility(View.VISIBLE);
                mIvAudio.setImageResource(R.drawable.icon_voice);
                mEtContent.requestFocus();
            } else {
                // 切换录音
                mBtnAudio.setVisibility(View.VISIBLE);
                mEtContent.setVisibility(View.GONE);
                mIvAudio.setImageResource(R.drawable.ic_keyboard);
            }
        });
        // 录音按钮
        mBtnAudio = (RecordButton) rootView.findViewById(R.id.btnAudio);
        // The root view has no parent yet, so isShown() returns false here and the else branch
        // starts the sheet in voice mode. setOpentype at the end of initView then sets text mode
        // for 0 or voice mode for 1. Any other value keeps voice mode.
        if (mBtnAudio.isShown()) {
            mBtnAudio.setVisibility(View.GONE);
            mEtContent.setVisibility(View.VISIBLE);
            mIvAudio.setImageResource(R.drawable.icon_voice);
            mEtContent.requestFocus();
        } else {
            mEtContent.clearFocus();
            mBtnAudio.setVisibility(View.VISIBLE);
            mEtContent.setVisibility(View.GONE);
            mIvAudio.setImageResource(R.drawable.ic_keyboard);
        }
        // A voice item is added only if a file exists at filePath. Duration is stored as a string,
        // the size in bytes is narrowed to int, and the extension keeps its dot, e.g. rec.amr
        // gives .amr.
        mBtnAudio.setOnFinishedRecordListener((filePath, duration) -> {
            LogUtil.d("录音结束回调");
            File file = new File(filePath);
            if (file.exists()) {
                ReviewFile reviewFile = new ReviewFile();
                reviewFile.fileType = ReviewFile.TYPE_VOICE;
                reviewFile.attachment.duration = String.valueOf(duration);
                reviewFile.attachment.reciew_absolute_path = filePath;
                reviewFile.attachment.fileExt = getfileExt(filePath);
                reviewFile.attachment.fileSize = (int) getAutoFileOrFilesSize(filePath);
                reviewFile.attachment.fileName = mBtnAudio.getmFileName();
                fileList.add(reviewFile);
                reviewAdapter.setNewData(fileList);
                onCancelCollectClickListener.back_list(fileList, true, ReviewFile.TYPE_VOICE);
            }
        });
        ivAdd = (ImageView) rootView.findViewById(R.id.ivAdd);
        // The media sheet is created on the first tap and reused afterwards. Its picks go to
        // mActivity, not to this sheet.
        ivAdd.setOnClickListener((view) -> {
            // 添加图片或者视频
            if (reviewCameraPopupWindow == null) {
                reviewCameraPopupWindow = new ReviewCameraPopupWindow(mContext, mActivity);
            }
            reviewCameraPopupWindow.showDialog();
        });
        // Runs last because it touches mBtnAudio, mEtContent and mIvAudio, which are all bound by
        // this point.
        setOpentype(opentype);
    }


    /**
     * 获取视频缩略图
     */
    private Bitmap getVidioLogo(String path) {
        // Decodes a frame synchronously on the calling thread, so every bind of a video row reads
        // from the file. The retriever is released in finally, even when setDataSource throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            VideoThumbnailLoader.release(media);
        }
    }

    /**
     * Returns the extension with its leading dot, taken after the last dot in the file name. The
     * name must contain a dot: otherwise lastIndexOf gives -1 and substring(-1) throws.
     */
    private String getfileExt(String filepath) {
        File mfile = new File(filepath);
        String filename = mfile.getName();
        return filename.substring(filename.lastIndexOf("."));

    }

    /**
     * Returns the size in bytes, or 0 when the file is missing or reading it fails, because the
     * exception is printed and swallowed.
     */
    public long getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            blockSize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }

    /**
     * 获取文件大小
     *
     * @param file  File
     * @return long 单位为B
     * @throws Exception
     */
    private long getFileSize(File file) throws Exception {
        // The size is what available() reports on a freshly opened stream, and try-with-resources
        // closes that stream. A missing file gives 0 without opening anything.
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Rebinds the adapter to fileList. When fileList is currently null, the argument is not used
     * and the adapter gets a new empty list instead.
     */
    public void changeReviewList(List<ReviewFile> fellList) {
        if (this.fileList != null) {
            this.fileList = fellList;
        } else {
            this.fileList = new ArrayList<ReviewFile>();
        }
        reviewAdapter.setNewData(this.fileList);
    }

    /**
     * 0 selects text mode and focuses the field; 1 clears focus and selects voice mode. Any other
     * value changes nothing.
     */
    public void setOpentype(int opentype) {
        switch (opentype) {
            case 0:
                mBtnAudio.setVisibility(View.GONE);
                mEtContent.setVisibility(View.VISIBLE);
                mIvAudio.setImageResource(R.drawable.icon_voice);
                mEtContent.requestFocus();
                break;
            case 1:
                mEtContent.clearFocus();
                mBtnAudio.setVisibility(View.VISIBLE);
                mEtContent.setVisibility(View.GONE);
                mIvAudio.setImageResource(R.drawable.ic_keyboard);
                break;

        }
    }

    /**
     * Binds each ReviewFile to the layout registered for its item type in the constructor. Every
     * row shows a delete icon that removes the item from reviewList, rebinds the adapter and
     * reports false to back_list along with that row's type.
     */
    class ReviewAdapter extends BaseMultiItemQuickAdapter<ReviewFile, BaseViewHolder> {
        private Context mContext;//上下文对象
        private List<ReviewFile> reviewList;//消息体列表

        public ReviewAdapter(Context mContext, List<ReviewFile> reviewList) {
            // super receives the same list, so the adapter's data and reviewList begin as one
            // object.
            super(reviewList);
            this.mContext = mContext;
            this.reviewList = reviewList;
            addItemType(ReviewFile.TYPE_TEXT, R.layout.item_comment_reviewed_text);
            addItemType(ReviewFile.TYPE_VOICE, R.layout.item_comment_reviewed_voice);
            addItemType(ReviewFile.TYPE_VIDEO, R.layout.item_comment_reviewed_video);
            addItemType(ReviewFile.TYPE_IAMGE, R.layout.item_comment_reviewed_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReviewFile item) {
            switch (item.getItemType()) {
                case ReviewFile.TYPE_TEXT://文字消息
                    TextView item_comment_reviewed_text = helper.getView(R.id.item_comment_reviewed_voice_tv);
                    item_comment_reviewed_text.setText(item.memo);
                    ImageView item_delete_img = helper.getView(R.id.item_delete_img);
                    item_delete_img.setVisibility(View.VISIBLE);
                    item_delete_img.setOnClickListener(v1 -> {
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        onCancelCollectClickListener.back_list(reviewList, false, ReviewFile.TYPE_TEXT);
                    });
                    break;
                case ReviewFile.TYPE_VOICE://声音消息
                    TextView item_comment_reviewed_voice_tv = (TextView) helper.getView(R.id.item_comment_reviewed_voice_tv);
                    item_comment_reviewed_voice_tv.setText(item.attachment.duration);
                    // Each tap creates a new MediaPlayer. It starts once asynchronous preparation
                    // completes and stops and releases itself on completion; if setDataSource
                    // throws, it is released at once and nothing plays.
                    item_comment_reviewed_voice_tv.setOnClickListener(v1 -> {
                        final MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(item.attachment.reciew_absolute_path);
                            mp.prepareAsync();
                            mp.setOnPreparedListener(mp1 -> mp.start());
                        } catch (IOException e) {
                            e.printStackTrace();
                            mp.release();
                            return;
                        }
                        //设置播放完毕监听
                        mp.setOnCompletionListener(mp12 -> {
                            mp.stop();
                            mp.release();

                        });
                    });
                    ImageView item_delete_img2 = helper.getView(R.id.item_delete_img);
                    item_delete_img2.setVisibility(View.VISIBLE);
                    item_delete_img2.setOnClickListener(v1 -> {
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        onCancelCollectClickListener.back_list(reviewList, false, ReviewFile.TYPE_VOICE);
                    });
                    break;
                case ReviewFile.TYPE_VIDEO://视频消息
                    // The thumbnail is drawn from a frame decoded out of the local video file on
                    // this bind, with corner radius 5.
                    ImageView item_comment_reviewed_img_img7 = helper.getView(R.id.item_comment_reviewed_img_img);
                    //定制圆角大小
                    GlideAppUtils.displayBitmapImageView(item_comment_reviewed_img_img7, getVidioLogo(item.attachment.reciew_absolute_path), 5);
                    ImageView item_comment_reviewed_video_playimg = helper.getView(R.id.item_comment_reviewed_video_playimg);
                    item_comment_reviewed_video_playimg.setOnClickListener(v1 -> {
                        // VideoReviewActivity receives the local file path under the key
                        // fileRemotePath.
                        Intent mIntent = new Intent();
                        mIntent.putExtra("fileRemotePath", item.attachment.reciew_absolute_path);
                        mIntent.setClass(mContext, VideoReviewActivity.class);
                        mContext.startActivity(mIntent);
                    });
                    ImageView item_delete_img3 = helper.getView(R.id.item_delete_img);
                    item_delete_img3.setVisibility(View.VISIBLE);

                    item_delete_img3.setOnClickListener(v1 -> {
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        onCancelCollectClickListener.back_list(reviewList, false, ReviewFile.TYPE_VIDEO);
                    });

                    break;
                case ReviewFile.TYPE_IAMGE://图片消息
                    ImageView item_comment_reviewed_img_img = helper.getView(R.id.item_comment_reviewed_img_img);
                    //定制圆角大小
                    GlideAppUtils.displayCornersImageView(item_comment_reviewed_img_img, item.attachment.reciew_absolute_path, 5);
                    item_comment_reviewed_img_img.setOnClickListener(v1 -> {
                        // The preview gets a one-item list opened at position 0, carrying the
                        // image's stored width and height.
                        List<DynamicAttachmentBean> imageAttachments = new ArrayList<>();
                        DynamicAttachmentBean imageAttachment = new DynamicAttachmentBean();
                        // The preview opens the local path, as the thumbnail above does.
                        imageAttachment.fileRemotePath = item.attachment.reciew_absolute_path;
                        imageAttachment.imageHeight = item.attachment.imageHeight;
                        imageAttachment.imageWidth = item.attachment.imageWidth;
                        imageAttachments.add(imageAttachment);
                        mContext.startActivity(new Intent(mContext, DynamicImagePreviewActivity.class)
                                .putExtra("position", 0)
                                .putExtra("imageAttachments", (Serializable) imageAttachments));
                    });
                    ImageView item_delete_img4 = helper.getView(R.id.item_delete_img);
                    item_delete_img4.setVisibility(View.VISIBLE);
                    // Removes the image row and reports the delete with TYPE_IAMGE, the same
                    // pattern the other rows use.
                    item_delete_img4.setOnClickListener(v1 -> {
                        reviewList.remove(item);
                        reviewAdapter.setNewData(reviewList);
                        onCancelCollectClickListener.back_list(reviewList, false, ReviewFile.TYPE_IAMGE);
                    });
                    break;
            }

        }
    }

    /**
     * Calls show() only when the sheet is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * back_list receives the current list, true for an add or false for a delete, and the type of
     * the affected item. sub_listdata is called when the confirm button is tapped.
     */
    public interface OnCancelCollectClickListener {
        public void back_list(List<ReviewFile> fileList, boolean changetype, int fileType);

        public void sub_listdata();
    }
}
