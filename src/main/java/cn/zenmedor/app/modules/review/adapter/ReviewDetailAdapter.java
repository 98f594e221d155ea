/*
 * Shows the attachments of a review as a multi-type list. Each item's type picks one of four row
 * layouts, and convert fills the row as text, a playable voice clip, a video thumbnail that opens
 * a player screen, or an image that opens a full-size view. One MediaPlayer field is shared by all
 * rows, so a new voice tap releases whatever clip this adapter was playing. Media rows whose
 * attachment is null get no content and no listener.
 */
package cn.zenmedor.app.modules.review.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.mine.video.activity.VideoReviewActivity;
import cn.zenmedor.app.modules.review.entity.ReviewDetailAttachmentBean;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

public class ReviewDetailAdapter extends BaseMultiItemQuickAdapter<ReviewDetailAttachmentBean, BaseViewHolder> {

    /**
     * The player from the last voice tap, or null when none is active. It is released and replaced
     * on each tap, and cleared on a load error or on completion.
     */
    private MediaPlayer mVoicePlayer;

    public ReviewDetailAdapter(Context mContext, List<ReviewDetailAttachmentBean> data) {
        super(data);
        // Stored in the inherited context field; the click handlers use it to start activities.
        this.mContext = mContext;
        // convert looks up item_comment_reviewed_voice_tv in both the text and the voice layouts,
        // so each of them must declare that id.
        addItemType(ReviewDetailAttachmentBean.TYPE_TEXT, R.layout.item_reviewdetail_othertext);
        addItemType(ReviewDetailAttachmentBean.TYPE_VOICE, R.layout.item_reviewdetail_othervoice);
        addItemType(ReviewDetailAttachmentBean.TYPE_VIDEO, R.layout.item_comment_reviewed_video);
        addItemType(ReviewDetailAttachmentBean.TYPE_IMAGE, R.layout.item_reviewdetail_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewDetailAttachmentBean item) {
        int itemType = item.getItemType();
        // A type with no case here falls to default, and its row is left as inflated.
        switch (itemType) {
            case ReviewDetailAttachmentBean.TYPE_TEXT:
                TextView tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                tv.setText(item.memo);
                break;
            case ReviewDetailAttachmentBean.TYPE_VOICE:
                TextView other_voice_tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                // Without an attachment there is no duration to show or file to play, so no
                // listener is set.
                if (item.attachment != null) {
                    other_voice_tv.setText(item.attachment.duration);
                    other_voice_tv.setOnClickListener(v -> {
                        // Each tap creates its own player and releases the one before it, so only
                        // one voice plays. Playback starts only after the async prepare finishes,
                        // so the UI thread is not blocked.
                        if (mVoicePlayer != null) {
                            mVoicePlayer.release();
                        }
                        MediaPlayer player = new MediaPlayer();
                        mVoicePlayer = player;
                        try {
                            player.setDataSource(item.attachment.fileRemotePath);//装载流媒体文件
                            //Media文件过大，prepareAsync异步准备并回调
                            player.prepareAsync();
                            //异步准备完后调用start播放媒体文件
                            player.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
                        } catch (IOException e) {
                            // A data source that cannot be set leaves nothing to play, so the
                            // player is freed and the field cleared, and the next tap starts
                            // clean.
                            e.printStackTrace();
                            player.release();
                            mVoicePlayer = null;
                            return;
                        }
                        // Completion frees the player but clears the field only if it still holds
                        // this one, so a player from a later tap stays tracked.
                        player.setOnCompletionListener(mp -> {
                            mp.release();
                            if (mVoicePlayer == mp) {
                                mVoicePlayer = null;
                            }
                        });
                    });
                }
                break;
            case ReviewDetailAttachmentBean.TYPE_VIDEO://插画师视频作品
                // The thumbnail is loaded from the same remote path the player gets, with a corner
                // radius of 5.
                ImageView vidieo_img_img = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    GlideAppUtils.displayCornersImageView(vidieo_img_img, item.attachment.fileRemotePath, 5);
                    ImageView item_comment_reviewed_video_playimg = helper.getView(R.id.item_comment_reviewed_video_playimg);
                    item_comment_reviewed_video_playimg.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        // VideoReviewActivity receives the path under the key fileRemotePath.
                        intent.putExtra("fileRemotePath", item.attachment.fileRemotePath);
                        intent.setClass(mContext, VideoReviewActivity.class);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case ReviewDetailAttachmentBean.TYPE_IMAGE:
                ImageView imgView = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    GlideAppUtils.displayCornersImageView(imgView, item.attachment.fileRemotePath, 5);
                    imgView.setOnClickListener(v -> {
                        // The path is checked again at tap time, and an empty path does not open
                        // the viewer.
                        if (item.attachment != null && !TextUtils.isEmpty(item.attachment.fileRemotePath)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, PictureHDActivity.class);
                            // PictureHDActivity receives the image address under the key url, not
                            // fileRemotePath.
                            intent.putExtra("url", item.attachment.fileRemotePath);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
