/*
 * Sets up the app-wide OkGo client. It uses an OkHttp client whose cookies persist through an
 * SPCookieStore, turns off automatic retries, and points OkDownload at the app's external
 * Downloads folder.
 */
package cn.zenmedor.app.okgo;

import android.os.Environment;

import cn.zenmedor.app.app.App;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okserver.OkDownload;

import java.io.File;

import okhttp3.OkHttpClient;

public class OkGoOptions {
    public static void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        //cookie持久化
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(App.getInstance())));
        OkGo.getInstance().init(App.getInstance())
                .setRetryCount(0)
                .setOkHttpClient(builder.build());

        // okserver下载参数设置
        File file = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable; in that case no
        // download folder is set here.
        if (file != null) {
            OkDownload.getInstance()
                    .setFolder(file.getAbsolutePath());
        }
    }
}
