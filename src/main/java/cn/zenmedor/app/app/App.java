/*
 * Application entry point: onCreate publishes the static instance, then sets up the HTTP client,
 * the IM layer, the greenDAO session over zenmedor.db and the foreground counter, in that order.
 */
package cn.zenmedor.app.app;

import android.app.Application;
import android.content.Context;

import cn.zenmedor.app.greendao.dao.DaoMaster;
import cn.zenmedor.app.greendao.dao.DaoSession;
import cn.zenmedor.app.modules.im.config.IMLauncher;
import cn.zenmedor.app.okgo.OkGoOptions;

public class App extends Application {

    private static App instance;

    private DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: the initialisers below (and static ones such as IMChatConfig's) use it.
        instance = this;
        OkGoOptions.initOkGo();
        IMLauncher.init(this);
        // Opens the database writable at startup; this one session is handed out through
        // getDaoSession.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "zenmedor.db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(Foreground.getInstance());
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
