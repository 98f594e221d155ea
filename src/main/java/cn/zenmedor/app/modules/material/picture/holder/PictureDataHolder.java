/*
 * Passes a picture list from one screen to the next through a lazily created singleton that holds
 * only a weak reference. getPictureList reads once: it returns the list, or null if none was saved
 * or it was collected, then forgets it, so a second call returns null.
 */
package cn.zenmedor.app.modules.material.picture.holder;

import cn.zenmedor.app.modules.material.picture.entity.Picture;

import java.lang.ref.WeakReference;
import java.util.List;

public class PictureDataHolder {

    private static volatile PictureDataHolder instance;

    public static synchronized PictureDataHolder getInstance() {
        if (instance == null)
            instance = new PictureDataHolder();
        return instance;
    }

    private WeakReference<List<Picture>> pictureListWeakReference;

    public void savePictureList(List<Picture> dataList) {
        pictureListWeakReference = new WeakReference<>(dataList);
    }

    public List<Picture> getPictureList() {
        List<Picture> dataList = null;
        if (pictureListWeakReference != null) {
            dataList = pictureListWeakReference.get();
            pictureListWeakReference.clear();
            pictureListWeakReference = null;
        }
        return dataList;
    }
}
