/*
 * Fallback wrapper for messages that no other class handles. Its summary is a revoke notice if the
 * message was withdrawn, or a fixed unsupported label otherwise. It renders nothing and saves
 * nothing.
 */
package cn.zenmedor.app.modules.im.entity.message;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMMessage;

/**
 * 暂不支持的消息类型
 */
public class NotSupportMessage extends IMMessage {
    public NotSupportMessage(TIMMessage message) {
        this.message = message;
    }


    @Override
    public String getSummary() {
        // getRevokeSummary returns null unless the message was revoked, and TextUtils.isEmpty
        // treats null as empty.
        String revokeStr = getRevokeSummary();
        String text = "";
        if(!TextUtils.isEmpty(revokeStr)) {
            text = revokeStr;
        }else {
            text = "[暂不支持该消息类型]";
        }
        return text;
    }

    @Override
    public void save() {

    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, Context context) {

    }
}
