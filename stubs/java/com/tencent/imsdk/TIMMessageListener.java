// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

import java.util.List;

/** New messages, oldest first, on the main thread; returning true keeps them from later listeners. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
