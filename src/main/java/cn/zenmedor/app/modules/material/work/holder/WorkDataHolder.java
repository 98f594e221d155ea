/*
 * Passes lists of works and tags from one screen to another through a process-wide singleton. It
 * holds them only weakly, so an unreferenced list may be garbage-collected before anyone reads it.
 */
package cn.zenmedor.app.modules.material.work.holder;

import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.lang.ref.WeakReference;
import java.util.List;

public class WorkDataHolder {
    private volatile static WorkDataHolder instance;
    private WeakReference<List<Work>> workListWeakReference;
    private WeakReference<List<Tag>> excellentTagListWeakReference;

    public static synchronized WorkDataHolder getInstance() {
        if (instance == null) {
            instance = new WorkDataHolder();
        }

        return instance;
    }

    /**
     * Replaces any earlier reference. The caller must keep a strong reference if the list has to
     * survive until it is read.
     */
    public void saveWorkList(List<Work> works) {
        workListWeakReference = new WeakReference<>(works);
    }

    /**
     * This is a one-shot read: it returns the list if it is still reachable, or null otherwise. It
     * then drops the reference, so a second call returns null until saveWorkList runs again.
     */
    public List<Work> getWorkList() {
        List<Work> result = null;
        if (workListWeakReference != null) {
            result = workListWeakReference.get();
            workListWeakReference.clear();
            workListWeakReference = null;
        }

        return result;
    }

    public void saveExcellentTagList(List<Tag> tags) {
        excellentTagListWeakReference = new WeakReference<>(tags);
    }

    /**
     * Works the same one-shot way as getWorkList.
     */
    public List<Tag> getExcellentTagList() {
        List<Tag> result = null;
        if (excellentTagListWeakReference != null) {
            result = excellentTagListWeakReference.get();
            excellentTagListWeakReference.clear();
            excellentTagListWeakReference = null;
        }

        return result;
    }
}
