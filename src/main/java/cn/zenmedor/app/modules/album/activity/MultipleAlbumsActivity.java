/*
 * Screen for picking up to maxNum images from device albums and handing their paths back to the
 * caller. initData creates the presenter and asks it to list albums once storage read permission
 * is held. The folder list and the folder to show arrive through showAlbumFolders and
 * showAlbumFolder. The grid adapter calls showSelectNum after every toggle to update the counter.
 * The choose-album button opens a dialog that is given this view. Complete returns the selected
 * paths under "images" with RESULT_OK.
 */
package cn.zenmedor.app.modules.album.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.album.adapter.MultipleAlbumImageAdapter;
import cn.zenmedor.app.modules.album.entity.AlbumFolder;
import cn.zenmedor.app.modules.album.presenter.MultipleAlbumsPresenter;
import cn.zenmedor.app.modules.album.viewfeatures.MultipleAlbumsView;
import cn.zenmedor.app.modules.album.widget.AlbumChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class MultipleAlbumsActivity extends BaseCompatActivity<MultipleAlbumsPresenter> implements MultipleAlbumsView {

    @BindView(R.id.ib_back)
    ImageView ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb_complete)
    TextView tbComplete;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the storage permission
     * request.
     */
    private final int REQUEST_PERMISSION_CODE = 100;
    @BindView(R.id.tb_choose_album)
    TextView tbChooseAlbum;
    @BindView(R.id.tb_check_num)
    TextView tbCheckNum;

    private List<AlbumFolder> albumFolders;
    private AlbumChooseDialog albumChooseDialog;
    private MultipleAlbumImageAdapter albumImageAdapter;
    /**
     * Default cap, replaced in initView by the "maxNum" intent extra when one is given.
     */
    private int maxNum = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiple_albums;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the caller passes no "maxNum" extra the cap stays 9; the adapter later raises a cap
        // of zero or less to 1.
        maxNum = getIntent().getIntExtra("maxNum", 9);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // With change animations off, a cell rebound to update its check badge redraws in place
        // instead of cross-fading.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Counter starts at zero picks, e.g. "0/9" with the default cap.
        tbCheckNum.setText(String.format("%s%s", "0/", maxNum));
    }

    @Override
    protected void initData() {
        // The presenter is created before the permission check so that onRequestPermissionsResult
        // can use it when the grant arrives later.
        mPresenter = new MultipleAlbumsPresenter(this);
        // Listing albums needs READ_EXTERNAL_STORAGE; if it is missing, it is requested and
        // listing is deferred to the permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        } else {
            mPresenter.listAlbums();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // denial: a toast is shown and no albums are listed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意，执行操作
                mPresenter.listAlbums();
            } else {
                //用户不同意，向用户展示该权限作用
                showToast("需要存储权限!");
            }
        }
    }

    @Override
    public void showAlbumFolders(List<AlbumFolder> folders) {
        // Stored only so getAlbumFolders can hand the list out later.
        this.albumFolders = folders;
    }

    @Override
    public void showAlbumFolder(AlbumFolder folder) {
        // The adapter is built and bound on the first folder only; later folders just swap the
        // data, so picks stay in the adapter's selection across folder switches.
        if (albumImageAdapter == null) {
            albumImageAdapter = new MultipleAlbumImageAdapter(this, maxNum, folder.imagePaths);
            albumImageAdapter.bindToRecyclerView(recyclerView);
        }
        albumImageAdapter.setNewData(folder.imagePaths);
        tbChooseAlbum.setText(folder.name);
    }

    @Override
    public List<AlbumFolder> getAlbumFolders() {
        return albumFolders;
    }

    @Override
    public void showSelectNum(int count) {
        // E.g. count 3 with maxNum 9 shows "3/9".
        tbCheckNum.setText(String.format("%s%s%s", count, "/", maxNum));
    }

    @OnClick({R.id.ib_back, R.id.tb_choose_album, R.id.tb_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tb_choose_album:
                // The dialog is created once, given this activity as its album view, and reused on
                // later taps.
                if (albumChooseDialog == null) {
                    albumChooseDialog = new AlbumChooseDialog();
                    albumChooseDialog.setAlbumView(this);
                }
                albumChooseDialog.show(getSupportFragmentManager(), albumChooseDialog.getClass().getSimpleName());
                break;
            case R.id.tb_complete:
                Intent intent = new Intent();
                // The result's "images" list is null if no folder was ever shown. The cast holds
                // because the adapter's selection list is an ArrayList returned without copying.
                intent.putStringArrayListExtra("images", albumImageAdapter == null ? null : (ArrayList<String>) albumImageAdapter.getSelectedImages());
                // RESULT_OK is returned even when nothing is selected.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
