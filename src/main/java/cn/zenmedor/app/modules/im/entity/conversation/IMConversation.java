package cn.zenmedor.app.modules.im.entity.conversation;

import android.content.Context;

import cn.zenmedor.app.modules.im.entity.message.IMMessage;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * Conversations sort newest first: compareTo orders by last activity time, descending.
 */
public abstract class IMConversation implements Comparable {

    protected TIMConversation timConversation;

    protected IMMessage lastMessage;
    protected TIMConversationType type; //会话类型：单聊、群组
    protected String identify;   //会话id

    protected String faceUrl;
    protected String name;
    protected boolean isGetUsersProfile;

    protected String extraNickName;
    protected String extraFaceUrl;

    protected boolean selected;


    public IMConversation(TIMConversation conversation) {
        timConversation = conversation;
    }

    public void setLastMessage(IMMessage message) {
        lastMessage = message;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    abstract public String getFaceUrl();

    abstract public String getName();

    public boolean isGetUsersProfile() {
        return isGetUsersProfile;
    }

    public void setGetUsersProfile(boolean getUsersProfile) {
        isGetUsersProfile = getUsersProfile;
    }

    public String getExtraNickName() {
        return extraNickName;
    }

    public void setExtraNickName(String extraNickName) {
        this.extraNickName = extraNickName;
    }

    public String getExtraFaceUrl() {
        return extraFaceUrl;
    }

    public void setExtraFaceUrl(String extraFaceUrl) {
        this.extraFaceUrl = extraFaceUrl;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //获取会话上次时间戳
    public long getLastMessageTime() {
        // This returns 0 when there is no message or conversation, so such entries sort last.
        if (lastMessage == null || timConversation == null) {
            return 0;
        }
        TIMConversationExt conExt = new TIMConversationExt(timConversation);
        // With a draft, the later of the draft and the last message wins; a message at 100 and a
        // draft at 120 give 120.
        if (conExt.hasDraft()) {
            if (lastMessage != null && lastMessage.getMessage().timestamp() >= conExt.getDraft().getTimestamp()) {
                return lastMessage.getMessage().timestamp();
            } else {
                return conExt.getDraft().getTimestamp();
            }
        } else if (lastMessage == null) {
            return 0;
        }
        return lastMessage.getMessage().timestamp();
    }

    //获取此会话的消息未读数
    public long getUnreadNum() {
        // This returns 0 when there is no underlying conversation, which also hides the badge.
        if (timConversation == null) {
            return 0;
        }
        return new TIMConversationExt(timConversation).getUnreadMessageNum();
    }

    public abstract void navToDetail(Context context);


    //将此会话的消息全部标记为已读
    public void readAllMessage() {
        if (timConversation != null)
            new TIMConversationExt(timConversation).setReadMessage(null, null);
    }

    //获取会话类型：单聊、群组
    public TIMConversationType getConversationType() {
        return timConversation == null ? null : timConversation.getType();
    }


    /**
     * This needs a non-null timConversation, because it is wrapped here without a check.
     */
    public String getLastMessageSummary() {
        //草稿优先
        TIMConversationExt conExt = new TIMConversationExt(timConversation);
        if (conExt.hasDraft()) {
            return "";
        } else if (lastMessage == null) {
            return "";
        }
        return lastMessage.getSummary();
    }

    public String getIdentify() {
        return identify;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        IMConversation that = (IMConversation) obj;

        // Subclasses must set identify and type, because equals and hashCode dereference them.
        if (!identify.equals(that.identify))
            return false;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }


    @Override
    public int compareTo(Object o) {
        if (!(o instanceof IMConversation)) {
            throw new ClassCastException();
        }
        IMConversation conversation = (IMConversation) o;
        // Only the sign of the long difference is returned, so no cast to int can overflow; 5000
        // against 3000 returns -1, placing the newer entry first.
        long lastTime = conversation.getLastMessageTime() - getLastMessageTime();
        if (lastTime > 0) {
            return 1;
        } else if (lastTime < 0) {
            return -1;
        }
        return 0;
    }
}
