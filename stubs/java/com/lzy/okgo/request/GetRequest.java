// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: a GET with its parameters in the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request buildRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).tag(tag).get().build();
    }
}
