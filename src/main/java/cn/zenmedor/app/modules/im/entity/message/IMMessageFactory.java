/*
 * Entry point that turns a TIMMessage into its IMMessage wrapper based on the type of element 0.
 * Custom elements go to IMMessageFactoryCustom, every other type becomes a NotSupportMessage, and
 * null input returns null.
 */
package cn.zenmedor.app.modules.im.entity.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

public class IMMessageFactory {

    private IMMessageFactory() {
    }

    public static IMMessage getMessage(TIMMessage message) {
        if(message==null){
            return  null;
        }
        TIMElem elem = message.getElement(0);
        TIMElemType elementType = elem.getType();
        IMMessage imMessage;
        switch (elementType){
            case Custom:
                imMessage = IMMessageFactoryCustom.create(message);
                break;
            default:
                imMessage = new NotSupportMessage(message);
        }
        return imMessage;
    }

}
