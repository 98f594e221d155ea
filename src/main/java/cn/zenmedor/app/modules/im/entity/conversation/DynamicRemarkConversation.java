package cn.zenmedor.app.modules.im.entity.conversation;

import android.content.Context;
import android.content.Intent;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.im.activity.DynamicRemarkActivity;
import cn.zenmedor.app.utils.ImageUrlUtils;

import com.tencent.imsdk.TIMConversation;

public class DynamicRemarkConversation extends IMConversation {
    public DynamicRemarkConversation(TIMConversation conversation) {
        super(conversation);
        // The base constructor stores only timConversation, so type and identify are filled here;
        // equals and hashCode depend on both.
        type = conversation.getType();
        identify = conversation.getPeer();
    }

    @Override
    public void navToDetail(Context context) {
        // A null context makes navigation do nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DynamicRemarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getFaceUrl() {
        return ImageUrlUtils.getImageUrlWithRes((R.drawable.icon_message_review));
    }

    @Override
    public String getName() {
        return "点评消息";
    }
}
