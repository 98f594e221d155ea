/*
 * Chat message for review requests and follow-up questions. The constructor decodes the custom
 * element's JSON once into a CustomContent, and the summary, the bubble and the click navigation
 * all read from that object. The payload is nested: an outer wrapper holds the type code and a
 * JSON string, and that string is parsed a second time. Parse failures are swallowed and leave the
 * fields null, so each consumer checks for null and falls back to a placeholder summary or an
 * empty bubble.
 */
package cn.zenmedor.app.modules.im.entity.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.glide.RequestOptionsFactory;
import cn.zenmedor.app.modules.im.entity.custom.CustomContent;
import cn.zenmedor.app.modules.im.entity.custom.CustomContentRoot;
import cn.zenmedor.app.modules.im.widget.ChatDateFormat;
import cn.zenmedor.app.modules.review.activity.ReviewDetailActivity;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.LogUtil;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class DynamicRemarkMessage extends IMMessage {

    /**
     * Null when element 0 is not custom, when either parse fails, or when content is absent,
     * because Gson returns null for null input. Every reader guards against this.
     */
    private CustomContent customContent;
    private String desc;

    /**
     * Only element 0 is inspected. Any further elements of the message are ignored.
     */
    public DynamicRemarkMessage(TIMMessage message) {
        this.message = message;
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMCustomElem) {
            TIMCustomElem custom = (TIMCustomElem) elem;
            byte[] data = custom.getData();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String jsonStr = new String(data);
            try {
                Gson gson = new Gson();
                CustomContentRoot root = gson.fromJson(jsonStr, CustomContentRoot.class);
                // content is itself a JSON string, for example {typeCode:59, content:"{...}"}, so
                // it is parsed again into CustomContent. A null root throws here and is caught
                // below.
                String content = root.content;
                customContent = gson.fromJson(content, CustomContent.class);
                if (customContent != null && customContent.contentAttachment != null) {
                    desc = customContent.contentAttachment.desc;
                }
                LogUtil.w("IMCustomDynamicMessage", "content:" + content);
            } catch (Exception e) {
                //如果解析出错则不做处理
                e.printStackTrace();
            }

        }
    }

    @Override
    public String getSummary() {
        // The attachment's desc becomes the conversation-list preview. An empty or missing desc
        // falls back to the fixed label.
        return TextUtils.isEmpty(desc) ? "[动态点评消息]" : desc;
    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, Context context) {
        ViewGroup view = viewHolder.getView(R.id.content_container);
        // The holder's container is reused across rows, so old children are cleared before a fresh
        // view is inflated.
        view.removeAllViews();
        View customView = View.inflate(context, R.layout.layout_im_custom_message_dynamic_remark, null);
        if (customContent != null && customContent.contentAttachment != null) {
            // The label reads 求点评 only for code 59, and any other code, including 60, shows 追问.
            // createTime is divided by 1000, so a millisecond value reaches ChatDateFormat in
            // seconds.
            CustomContent.ContentAttachmentBean contentAttachment = customContent.contentAttachment;
             ((TextView) customView.findViewById(R.id.tv_name)).setText(contentAttachment.trueName);
             ((TextView) customView.findViewById(R.id.tv_type)).setText(customContent.typeCode == CustomMessageCode.DYNAMIC_REMARK ? "求点评" : "追问");
             ((TextView) customView.findViewById(R.id.tv_date)).setText(ChatDateFormat.getTimeStr(contentAttachment.createTime / 1000));
            ImageView headView = customView.findViewById(R.id.iv_head);
            // The thumbnail comes from the first cover, requested at width 150. With no covers the
            // URL is an empty string.
            String url = customContent.coverAttachments != null && customContent.coverAttachments.size() > 0 ? ImageUrlUtils.getImageUrlWithWidth(customContent.coverAttachments.get(0).coverUrl, 150) : "";
            GlideApp.with(headView).load(url).apply(RequestOptionsFactory.radiusSquareOptions(6)).into(headView);
            ((TextView) customView.findViewById(R.id.tv_content)).setText(contentAttachment.reviewContent);
        }
        // The listener is attached even when parsing failed. In that case navToDetail does
        // nothing.
        customView.setOnClickListener(v -> navToDetail(context));
        view.addView(customView);
    }

    /**
     * Opens the review detail screen with the attachment's contentId under the extra "id". Without
     * parsed content it does nothing.
     */
    private void navToDetail(Context context) {
        if (customContent != null && customContent.contentAttachment != null) {
            context.startActivity(new Intent(context, ReviewDetailActivity.class)
                    .putExtra("id", customContent.contentAttachment.contentId));
        }
    }


    /**
     * The body is empty, so save has no effect for this type.
     */
    @Override
    public void save() {

    }
}
