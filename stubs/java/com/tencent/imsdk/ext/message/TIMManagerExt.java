// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /** The local list, refreshed at login and at each poll. */
    public List<TIMConversation> getConversationList() {
        return TIMManager.getInstance().getConversationList();
    }
}
