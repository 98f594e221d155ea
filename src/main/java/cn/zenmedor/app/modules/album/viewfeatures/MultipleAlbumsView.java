/*
 * Callbacks used by the album presenter and the folder dialog: show the folder list, switch to one
 * folder, show a selection count, and read back the current folders.
 */
package cn.zenmedor.app.modules.album.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.album.entity.AlbumFolder;

import java.util.List;

public interface MultipleAlbumsView extends BaseView {
    void showSelectNum(int selectNum);

    void showAlbumFolder(AlbumFolder albumFolder);

    void showAlbumFolders(List<AlbumFolder> albumFolders);

    List<AlbumFolder> getAlbumFolders();
}
