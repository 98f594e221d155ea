package cn.zenmedor.app.modules.im.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseAppQuickAdapter;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.im.entity.conversation.IMConversation;
import cn.zenmedor.app.modules.im.widget.ChatDateFormat;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConversationAdapter extends BaseAppQuickAdapter<IMConversation, BaseViewHolder> {

    public ConversationAdapter(@Nullable List<IMConversation> data) {
        super(R.layout.item_im_conversation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMConversation item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        GlideApp.with(imageView).load(item.getFaceUrl()).apply(RequestOptionsFactory.radiusSquareOptions(6)).into(imageView);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_date, ChatDateFormat.getTimeStr(item.getLastMessageTime()))
                .setText(R.id.tv_last_message, item.getLastMessageSummary());

        TextView tvNum = helper.getView(R.id.tv_num);
        long unreadNum = item.getUnreadNum();
        // The badge is hidden when there are no unread messages, so a zero count is never shown.
        tvNum.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        String numStr = String.valueOf(unreadNum);
        // Counts above 99 are shown as "99", so 150 unread displays 99.
        tvNum.setText(unreadNum > 99 ? "99" : numStr);

    }
}
