// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: the request callback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** convertResponse runs off the main thread; the other methods run on the main thread. */
public interface Callback<T> {

    default void onStart(Request<T, ? extends Request> request) {
    }

    void onSuccess(Response<T> response);

    default void onCacheSuccess(Response<T> response) {
    }

    default void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    default void onFinish() {
    }

    default void uploadProgress(Progress progress) {
    }

    default void downloadProgress(Progress progress) {
    }

    T convertResponse(okhttp3.Response response) throws Throwable;
}
