// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

/** Told when the conversations were loaded again from the server (after login). */
public interface TIMRefreshListener {
    void onRefresh();
}
