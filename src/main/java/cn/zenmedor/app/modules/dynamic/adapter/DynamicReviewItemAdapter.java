/*
 * Shows a review's attachments as a multi-type list, choosing a layout by each item's type value
 * as registered in the constructor. convert switches on the same value. Type 1 loads an image that
 * opens DynamicImagePreviewActivity. Type 2 loads a preview whose play button opens
 * VideoReviewActivity. Type 4 shows the duration and plays the file with a MediaPlayer on tap.
 * Type 5 shows the memo text. Types 1, 2 and 4 leave their views unloaded and without a new
 * listener when the attachment is null.
 */
package cn.zenmedor.app.modules.dynamic.adapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.dynamic.activity.DynamicImagePreviewActivity;
import cn.zenmedor.app.modules.dynamic.entity.DynamicAttachmentBean;
import cn.zenmedor.app.modules.dynamic.entity.DynamicReview;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicReviewItemAdapter extends BaseMultiItemQuickAdapter<DynamicReview.ReviewAttachmentsBean, BaseViewHolder> {


    public DynamicReviewItemAdapter(List<DynamicReview.ReviewAttachmentsBean> datas) {
        super(datas);
        // Each type value is tied to one layout, and the cases in convert match these four values;
        // any other value reaches the default branch and binds nothing.
        addItemType(5, R.layout.item_comment_reviewed_text);
        addItemType(4, R.layout.item_comment_reviewed_voice);
        addItemType(2, R.layout.item_comment_reviewed_video);
        addItemType(1, R.layout.item_comment_reviewed_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReview.ReviewAttachmentsBean item) {
        switch (item.getItemType()) {
            case 1:
                ImageView img = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    GlideAppUtils.displayCornersImageView(img, item.attachment.fileRemotePath, 5);
                    img.setOnClickListener(v -> {
                        // The preview screen takes a list and a start index, so this single image
                        // is copied, with its path and size, into a one-element list and opened at
                        // position 0.
                        List<DynamicAttachmentBean> dynamicAttachmentBeans = new ArrayList<>();
                        DynamicAttachmentBean dynamicAttachmentBean = new DynamicAttachmentBean();
                        dynamicAttachmentBean.fileRemotePath = item.attachment.fileRemotePath;
                        dynamicAttachmentBean.imageHeight = item.attachment.imageHeight;
                        dynamicAttachmentBean.imageWidth = item.attachment.imageWidth;
                        dynamicAttachmentBeans.add(dynamicAttachmentBean);

                        mContext.startActivity(new Intent(mContext, DynamicImagePreviewActivity.class)
                                .putExtra("position", 0)
                                .putExtra("imageAttachments", (Serializable) dynamicAttachmentBeans));
                    });
                }
                break;
            case 2:
                ImageView video_img = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    // The same remote path is given to the image loader to draw the video's
                    // preview.
                    GlideAppUtils.displayCornersImageView(video_img, item.attachment.fileRemotePath, 5);
                    ImageView img_play = helper.getView(R.id.item_comment_reviewed_video_playimg);
                    img_play.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        // The video screen receives only the file path, under the "fileRemotePath"
                        // key.
                        intent.putExtra("fileRemotePath", item.attachment.fileRemotePath);
                        intent.setClass(mContext, VideoReviewActivity.class);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 4:
                TextView tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                if (item.attachment != null) {
                    tv.setText(item.attachment.duration);
                    tv.setOnClickListener(v -> {
                        // Each tap creates its own player. Playback starts once asynchronous
                        // preparation finishes, and the player is released when playback completes.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(item.attachment.fileRemotePath);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(mp -> mp.start());
                        } catch (IOException e) {
                            // If the data source cannot be set, the error is printed, the player
                            // is released and nothing plays.
                            e.printStackTrace();
                            mediaPlayer.release();
                            return;
                        }
                        // This listener is attached only after the source was set; if setting the
                        // source threw, the handler has already returned.
                        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.release());
                    });
                }
                break;

            case 5:
                TextView text_tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                // memo is read from the item itself rather than from its attachment, so text rows
                // need no attachment.
                text_tv.setText(item.memo);
                break;
            default:
                break;
        }
    }
}
