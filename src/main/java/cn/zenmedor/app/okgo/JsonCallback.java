/*
 * Base OkGo callback that converts an OkHttp response body into T with Gson and leaves the success
 * and error handlers to subclasses. The target type is chosen in this order: a Type passed to the
 * constructor, then a Class, then the type argument that a subclass binds on its generic
 * superclass. The other lifecycle hooks are empty, so a subclass overrides only the ones it needs.
 */
package cn.zenmedor.app.okgo;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> implements Callback<T> {

    private Class<T> clazz;
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new Exception("OkGo The body is empty");
        }
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = null;
        if (type != null) {
            data = gson.fromJson(jsonReader, type);
        } else if (clazz != null) {
            data = gson.fromJson(jsonReader, clazz);
        } else {
            Type genericSuperclass = getClass().getGenericSuperclass();
            if (genericSuperclass == null) {
                throw new Exception("OkGo Parse Data Error");
            }
            // This works only when a subclass binds T, as in new
            // JsonCallback<DataResponse<String>>() {}, which gives DataResponse<String>. A
            // subclass that leaves T unbound makes this cast throw ClassCastException.
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            data = gson.fromJson(jsonReader, type);
        }
        return data;
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
