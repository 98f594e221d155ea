/*
 * A single shared Observable that init installs as the IM config's refresh listener. Each
 * onRefresh notifies every observer, with no argument. init has to run on the config before it is
 * used, or no refresh reaches the observers.
 */
package cn.zenmedor.app.modules.im.event;

import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Tells its observers that the IM data (conversations, messages) was refreshed.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static RefreshEvent instance;

    private RefreshEvent() {
    }

    public static synchronized RefreshEvent getInstance() {
        if (instance == null) {
            instance = new RefreshEvent();
        }
        return instance;
    }

    public void init(TIMUserConfig config) {
        config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Without setChanged first, notifyObservers would notify nobody.
        setChanged();
        notifyObservers();
    }
}
