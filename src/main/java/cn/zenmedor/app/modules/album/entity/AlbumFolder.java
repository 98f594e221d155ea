/*
 * Holds an album folder's display name, its directory path (which tells folders apart) and its
 * image paths. Folders with more images sort first, and equality stays the identity check
 * inherited from Object.
 */
package cn.zenmedor.app.modules.album.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 相册文件夹
 */
public class AlbumFolder implements Serializable, Comparable<AlbumFolder> {
    public String name; //文件夹名
    public String path; //文件夹路径，用于区分文件夹
    public List<String> imagePaths; //文件夹下的照片路径列表

    @Override
    public int compareTo(@NonNull AlbumFolder albumFolder) {
        // A folder with a null image list ties with every other folder.
        if (imagePaths == null || albumFolder.imagePaths == null) {
            return 0;
        }
        if (imagePaths.size() == albumFolder.imagePaths.size()) {
            return 0;
        } else if (imagePaths.size() > albumFolder.imagePaths.size()) {
            return -1;
        }
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
