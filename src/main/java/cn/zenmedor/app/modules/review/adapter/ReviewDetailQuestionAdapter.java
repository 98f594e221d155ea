/*
 * Shows question items as a multi-type list. Every row first gets the member's avatar and
 * nickname; then the item's type picks a text, voice, video or image layout, and convert fills it.
 * Media listeners are set even when the attachment is null, and each handler checks the attachment
 * only when tapped. Voice playback keeps no shared player: each tap builds its own MediaPlayer,
 * which frees itself when it finishes or fails to load.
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
import cn.zenmedor.app.modules.review.entity.ReviewDetailQuestion;
import cn.zenmedor.app.utils.GlideAppUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

public class ReviewDetailQuestionAdapter extends BaseMultiItemQuickAdapter<ReviewDetailQuestion, BaseViewHolder> {

    /**
     * Set once in the constructor; the video and image click handlers use it to start activities.
     */
    private Context mContext;

    public ReviewDetailQuestionAdapter(Context mContext, List<ReviewDetailQuestion> data) {
        super(data);
        this.mContext = mContext;
        // The four ME_TYPE constants pick these layouts, and convert expects each layout to also
        // hold the avatar and name ids.
        addItemType(ReviewDetailQuestion.ME_TYPE_TEXT, R.layout.item_reviewdetail_mytext);
        addItemType(ReviewDetailQuestion.ME_TYPE_VOICE, R.layout.item_reviewdetail_myvoice);
        addItemType(ReviewDetailQuestion.ME_TYPE_VIDEO, R.layout.item_comment_reviewed_myvideo);
        addItemType(ReviewDetailQuestion.ME_TYPE_IMAGE, R.layout.item_reviewdetail_myimage);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewDetailQuestion item) {
        // The header is the same for every type, so it is filled before the switch.
        ImageView voice_uavatar = helper.getView(R.id.item_comment_reviewed_voice_uavatar);
        // The avatar is loaded from the member, and cleared when there is none.
        if (item.member != null) {
            GlideAppUtils.displayCornersImageView(voice_uavatar, item.member.headPic, 15);
        } else {
            GlideAppUtils.displayCornersImageView(voice_uavatar, "", 15);
        }
        TextView tv2 = helper.getView(R.id.item_comment_reviewed_voice_uname);
        // With no member the name is set to null, which a TextView shows as empty text.
        tv2.setText(item.member != null ? item.member.nickName : null);

        int itemType = item.getItemType();
        switch (itemType) {
            case ReviewDetailQuestion.ME_TYPE_TEXT:
                TextView tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                tv.setText(item.memo);
                break;
            case ReviewDetailQuestion.ME_TYPE_VOICE:
                TextView voice_tv = helper.getView(R.id.item_comment_reviewed_voice_tv);
                if (item.attachment != null) {
                    voice_tv.setText(item.attachment.duration);
                }
                // The listener is attached even when there is no attachment; a tap then does
                // nothing, and whatever attachment the item holds at tap time is the one used.
                voice_tv.setOnClickListener(v -> {
                    if (item.attachment == null) {
                        return;
                    }
                    // No reference is kept, so taps are not coordinated: each tap starts an
                    // independent player, and clips from repeated taps can overlap.
                    MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(item.attachment.fileRemotePath);//装载流媒体文件
                        //Media文件过大，prepareAsync异步准备并回调
                        player.prepareAsync();
                        //异步准备完后调用start播放媒体文件
                        player.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
                    } catch (IOException e) {
                        // A failed data source frees the player at once, because nothing will
                        // start or complete it.
                        e.printStackTrace();
                        player.release();
                        return;
                    }
                    // Freeing on completion is the only release for a player that loaded its
                    // source.
                    player.setOnCompletionListener(mp -> mp.release());
                });
                break;
            case ReviewDetailQuestion.ME_TYPE_VIDEO://插画师视频作品
                ImageView vidieo_img_img = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    // The thumbnail comes from the video's remote path, with a corner radius of 5.
                    GlideAppUtils.displayCornersImageView(vidieo_img_img, item.attachment.fileRemotePath, 5);
                }
                ImageView item_comment_reviewed_video_playimg = helper.getView(R.id.item_comment_reviewed_video_playimg);
                // Opens VideoReviewActivity with the path under the key fileRemotePath; a row
                // without an attachment ignores the tap.
                item_comment_reviewed_video_playimg.setOnClickListener(v -> {
                    if (item.attachment == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("fileRemotePath", item.attachment.fileRemotePath);
                    intent.setClass(mContext, VideoReviewActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            case ReviewDetailQuestion.ME_TYPE_IMAGE:
                ImageView imgView = helper.getView(R.id.item_comment_reviewed_img_img);
                if (item.attachment != null) {
                    GlideAppUtils.displayCornersImageView(imgView, item.attachment.fileRemotePath, 5);
                }
                imgView.setOnClickListener(v -> {
                    // The image viewer opens only for a non-empty path, which is passed under the
                    // key url.
                    if (item.attachment != null && !TextUtils.isEmpty(item.attachment.fileRemotePath)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PictureHDActivity.class);
                        intent.putExtra("url", item.attachment.fileRemotePath);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }
}
