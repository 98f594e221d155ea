// Stand-in for the Tencent IM SDK (not the real library), written from the app's callers.
package com.tencent.imsdk;

/** Told when the signature stops being accepted (the member logged in again elsewhere). */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
