/*
 * Builds the album list off the UI thread and hands it to the view. listAlbums queries the media
 * store for images, newest first, and files each image path under its parent directory. It then
 * sorts the folders by image count and puts a folder holding every image at the front. A later
 * step on the UI thread shows the list and its first entry, and the shared cancellation token,
 * which detach cancels, stops steps that have not yet run.
 */
package cn.zenmedor.app.modules.album.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.album.entity.AlbumFolder;
import cn.zenmedor.app.modules.album.viewfeatures.MultipleAlbumsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 查找所有手机图像
 */

public class MultipleAlbumsPresenter extends BasePresenter<MultipleAlbumsView> {
    /**
     * Its token is passed to each task step in listAlbums, so cancelling it in detach cancels
     * steps that have not started.
     */
    private CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    private CancellationToken cancellationToken = cancellationTokenSource.getToken();

    public MultipleAlbumsPresenter(@NonNull MultipleAlbumsView view) {
        super(view);
    }

    public void listAlbums() {
        // Without mounted external storage nothing is scanned and the view gets no callback.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        Task.callInBackground((Callable<List<AlbumFolder>>) () -> {
            // Stays null when the cursor has no rows, and the UI step treats that the same as an
            // empty list.
            List<AlbumFolder> albumFolders = null;

            //扫描存储器中的图片
            Uri mImageUri = MediaStore.Files.getContentUri("external");
            // Only image rows are returned, ordered by modification date descending, so each
            // folder's paths and the first-seen order of folders are both newest first.
            Cursor cursor = App.getInstance().getContentResolver().query(mImageUri, null, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return null;
            }

            try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));

                File parentFile = new File(path).getParentFile(); //获取父文件
                // A path with no parent directory is skipped.
                if (parentFile == null) {
                    continue;
                }
                String dir = parentFile.getAbsolutePath();

                if (albumFolders == null)
                    albumFolders = new ArrayList<>();

                AlbumFolder albumFolder = null;
                // This is a linear search by directory, so with N images and F folders the
                // grouping makes up to N×F comparisons.
                for (AlbumFolder folder : albumFolders) {
                    if (folder.path.equals(dir)) {
                        albumFolder = folder;
                        break;
                    }
                }

                if (albumFolder == null) {
                    albumFolder = new AlbumFolder();
                    albumFolder.path = dir;
                    albumFolder.name = parentFile.getName();
                    albumFolder.imagePaths = new ArrayList<>();
                    albumFolders.add(albumFolder);
                }
                albumFolder.imagePaths.add(path);
            }

            // Collections.sort is stable, so folders with equal counts keep their first-seen
            // order; for example, counts A=3, B=5, C=3 sort to B, A, C.
            if (albumFolders != null && albumFolders.size() > 0) {
                //根据文件中图片的数量，对文件夹进行排序
                Collections.sort(albumFolders);
                //在文件夹列表头部插入所有图片路径的集合
                AlbumFolder allImagesAlbumFolder = new AlbumFolder();
                // The combined folder has no path, and because it is added only after grouping,
                // its null path never reaches the equals check above. Its list joins the folders
                // in sorted order, for example B's 5 paths and then A's 3, so it is not one
                // newest-first list.
                allImagesAlbumFolder.name = "全部照片";
                allImagesAlbumFolder.imagePaths = new ArrayList<>();
                for (AlbumFolder albumFolder : albumFolders) {
                    allImagesAlbumFolder.imagePaths.addAll(albumFolder.imagePaths);
                }
                albumFolders.add(0, allImagesAlbumFolder);
            }
            return albumFolders;
            } finally {
                // Closed on every exit, including an exception thrown while reading rows.
                cursor.close();
            }
        }, cancellationToken).onSuccess(t -> {
            List<AlbumFolder> folders = t.getResult();
            // A null result (no cursor or no images) leaves the view untouched.
            if (folders != null && folders.size() > 0) {
                //显示文件夹列表
                mView.showAlbumFolders(folders);
                //显示第一个文件夹
                mView.showAlbumFolder(folders.get(0));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(t -> {
            // Errors from either earlier step end up here and are only printed.
            if (t.isFaulted()) {
                Exception error = t.getError();
                error.printStackTrace();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    @Override
    public void detach() {
        // Cancelling before the base detach makes pending steps cancel instead of running against
        // the view.
        cancellationTokenSource.cancel();
        super.detach();
    }
}
