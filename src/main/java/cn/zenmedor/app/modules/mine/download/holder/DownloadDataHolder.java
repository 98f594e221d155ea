/*
 * Passes a list of finished download tasks between callers through one shared instance, which
 * holds the list only weakly so the holder never keeps it alive on its own.
 */
package cn.zenmedor.app.modules.mine.download.holder;

import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadDataHolder {

    private static volatile DownloadDataHolder instance = null;//volatile保证,当前所修饰的内容不会被本地线程内部缓存,直接更新至主内存中，而且对象都不会(指令重排序)

    public static synchronized DownloadDataHolder getInstance() {
        if (instance == null) {
            instance = new DownloadDataHolder();
        }
        return instance;
    }

    private WeakReference<List<DownloadFinishTask>> listWeakReference;

    public void saveList(List<DownloadFinishTask> list) {
        listWeakReference = new WeakReference<>(list);
    }


    /**
     * Hands the list out once and then drops the reference, so a later call returns null until
     * saveList runs again; null also comes back if the list was already collected.
     */
    public List<DownloadFinishTask> getList() {
        List<DownloadFinishTask> listDownFinish = null;
        if (listWeakReference != null) {
            listDownFinish = listWeakReference.get();
            listWeakReference.clear();
            listWeakReference = null;
        }
        return listDownFinish;
    }
}
