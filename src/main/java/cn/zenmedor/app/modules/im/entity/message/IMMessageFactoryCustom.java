/*
 * Second dispatch step for custom elements. It reads typeCode from the element's JSON with
 * fastjson and picks DynamicRemarkMessage for codes 59 and 60, or NotSupportMessage otherwise.
 * Only the code is inspected here, and the chosen class does its own full parse.
 */
package cn.zenmedor.app.modules.im.entity.message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

public class IMMessageFactoryCustom {

    private IMMessageFactoryCustom() {
    }

    public static IMMessage create(TIMMessage message) {
        // The cast relies on IMMessageFactory having checked that element 0 is custom.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        byte[] bytes = elem.getData();
        String jsonStr = new String(bytes);
        // Empty text gives null and falls back below, and malformed JSON is treated the same
        // way.
        JSONObject jsonObject;
        try {
            jsonObject = JSONObject.parseObject(jsonStr);
        } catch (JSONException e) {
            jsonObject = null;
        }
        IMMessage imMessage = null;
        if (null == jsonObject) {
            imMessage = new NotSupportMessage(message);
        } else {
            // getIntValue gives 0 when typeCode is absent, so such payloads fall to the default
            // branch.
            int typeCode = jsonObject.getIntValue("typeCode");
            switch (typeCode) {
            case CustomMessageCode.DYNAMIC_REMARK:
            case CustomMessageCode.DYNAMIC_REMARK_REPLY:
                imMessage = new DynamicRemarkMessage(message);
                break;
            default:
                imMessage = new NotSupportMessage(message);

            }
        }
        return imMessage;
    }
}
