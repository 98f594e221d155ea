package cn.zenmedor.app.modules.material.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.zenmedor.app.R;
import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.modules.account.activity.VipPayActivity;
import cn.zenmedor.app.modules.main.activity.PictureHDActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.download.activity.DownloadActivity;
import cn.zenmedor.app.modules.start.activity.LoginActivity;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.ShareChannelDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;

/**
 * The bottom-bar actions that the full-screen pagers of works and pictures share. Each needs a
 * logged-in member; without one the user is sent to login.
 */
public final class PagerActionHelper {

    private PagerActionHelper() {
    }

    /**
     * Returns false, after opening LoginActivity, when nobody is logged in.
     */
    public static boolean checkLogin(Activity activity, Member member) {
        if (member == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    public static <T extends EntityDownload & Serializable> void download(Activity activity, View view, Member member, T post) {
        // If the current item cannot be read, the tap is ignored.
        if (!checkLogin(activity, member) || post == null) return;
        GetRequest<File> request = OkGo.get(post.getImageUrl());
        // The download task is keyed by the image URL, and the item rides along as extra1. save()
        // stores the task before start() runs it.
        OkDownload.request(post.getImageUrl(), request).extra1(post).save().start();
        // An indefinite Snackbar stays until it is dismissed or its action opens the download
        // list.
        Snackbar.make(view, activity.getString(R.string.added_download), Snackbar.LENGTH_INDEFINITE)
                .setAction(activity.getString(R.string.view_now), v -> activity.startActivity(new Intent(activity, DownloadActivity.class)))
                .setActionTextColor(ContextCompat.getColor(activity, R.color.colorOrangeFB6F00))
                .show();
    }

    public static void viewHd(Activity activity, View view, Member member, EntityDownload post) {
        if (!checkLogin(activity, member)) return;

        // Members below level 2 get the VIP purchase prompt and never reach the HD view.
        if (member.levelId < 2) {
            Snackbar.make(view, activity.getString(R.string.hint_pay_vip), Snackbar.LENGTH_INDEFINITE)
                    .setAction(activity.getString(R.string.buy_now), v -> activity.startActivity(new Intent(activity, VipPayActivity.class)))
                    .setActionTextColor(ContextCompat.getColor(activity, R.color.colorOrangeFB6F00))
                    .show();
            return;
        }
        if (post == null) return;
        activity.startActivity(new Intent(activity, PictureHDActivity.class).putExtra("url", post.getImageUrl()));
    }

    /**
     * Shares the image's page to a WeChat friend (channel 0) or the timeline (channel 1).
     */
    public static void share(Activity activity, Member member, EntityDownload post) {
        if (!checkLogin(activity, member) || post == null) return;
        new ShareChannelDialog(activity).setOnChannelClickListener(channel -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = post.getImageUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = post.getTitle();
            message.description = activity.getString(R.string.app_name);
            message.thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_old));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            req.scene = channel == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req);
        }).show();
    }
}
