/*
 * Shows album folders in a dialog pinned to the bottom of the screen. The folder list is read, at
 * view creation, from the view given to setAlbumView. Tapping a row makes that view show the
 * folder and closes the dialog. onCreateDialog clears the window background and sets a bottom
 * dialog animation style, and onStart sizes the window to full width and 60% of display height.
 */
package cn.zenmedor.app.modules.album.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.album.adapter.MultipleAlbumFolderAdapter;
import cn.zenmedor.app.modules.album.viewfeatures.MultipleAlbumsView;
import cn.zenmedor.app.utils.DensityUtil;

/**
 * 文件夹选择弹窗
 *
 */

public class AlbumChooseDialog extends DialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Unbinder unbinder;

    /**
     * Must be set before the view is created, because onCreateView reads the folders from it and
     * the row click handler calls it.
     */
    private MultipleAlbumsView albumsView;
    private MultipleAlbumFolderAdapter albumFolderAdapter;

    public void setAlbumView(MultipleAlbumsView albumsView) {
        this.albumsView = albumsView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_choose, container);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a view set, the adapter gets a null list.
        albumFolderAdapter = new MultipleAlbumFolderAdapter(getContext(), albumsView == null ? null : albumsView.getAlbumFolders());
        albumFolderAdapter.bindToRecyclerView(recyclerView);
        albumFolderAdapter.setOnItemClickListener((adapter, view1, position) -> {
            albumsView.showAlbumFolder(albumFolderAdapter.getItem(position));
            // The dialog closes right after the view switches folders.
            dismiss();
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.AppAnim_DialogBottom);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final Window window = dialog.getWindow();
            // The height is 60% of display height, truncated to int; for example, 1920 px gives
            // 1152 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getDisplayHeightPixels() * 0.6));
            // Anchoring at the bottom makes the dialog sit against the lower screen edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran, in which case unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.recycler_view, R.id.tv_album_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recycler_view:
                // Taps on the list view itself are bound but do nothing.
                break;
            case R.id.tv_album_choose:
                // Tapping tv_album_choose closes the dialog without changing the folder.
                dismiss();
                break;
        }
    }
}
