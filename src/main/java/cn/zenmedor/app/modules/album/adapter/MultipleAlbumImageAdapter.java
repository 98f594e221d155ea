/*
 * Grid adapter over image paths with ordered multi-selection capped at maxSelectNum. Each cell
 * shows its image and a badge holding the path's 1-based pick order. Tapping the badge toggles the
 * path, reports the new count to the host view, and redraws every cell.
 */
package cn.zenmedor.app.modules.album.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.modules.album.viewfeatures.MultipleAlbumsView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultipleAlbumImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int maxSelectNum;
    /**
     * Order matters: a path's index plus one is the number on its badge.
     */
    private List<String> selectedImages;

    public MultipleAlbumImageAdapter(Context mContext, int maxSelectNum, @Nullable List<String> data) {
        super(R.layout.item_multiple_album_image, data);
        this.mContext = mContext;
        this.maxSelectNum = maxSelectNum;
        // A cap of zero or less is raised to 1, so at least one image can always be picked.
        if(this.maxSelectNum <= 0){
            this.maxSelectNum = 1;
        }
        selectedImages = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        final TextView tbCheck = helper.getView(R.id.tb_check);
        ImageView imageView = helper.getView(R.id.iv_image);
        boolean isSelect = selectedImages.contains(item);
        tbCheck.setBackgroundResource(isSelect ? R.drawable.shape_album_check_checked : R.drawable.shape_album_check_unchecked);
        // E.g. the third pick shows "3"; deselecting an earlier pick shifts later picks down by
        // one on the next redraw.
        tbCheck.setText(isSelect ? String.valueOf(selectedImages.indexOf(item) + 1) : "");
        GlideApp.with(imageView).load(Uri.parse("file://" + item)).override(150, 150).into(imageView);
        // The listener is set on every bind, so a recycled cell toggles the path it currently
        // shows.
        tbCheck.setOnClickListener(v -> selectedImage(item));
    }

    public void selectedImage(String image){
        // Tapping a selected path removes it. When the selection is full, a new path is refused
        // with a toast naming the cap, and the list is unchanged.
        boolean isAdd = selectedImages.contains(image);
        if(isAdd){
            selectedImages.remove(image);
        }else{
            if(selectedImages.size() >= maxSelectNum){
                Toast.makeText(App.getInstance(), "最多只能选择" + maxSelectNum + "张", Toast.LENGTH_SHORT).show();
            }else{
                selectedImages.add(image);
            }
        }
        // The count reaches the host only when the context implements the album view, as the album
        // activity does.
        if(mContext != null && mContext instanceof MultipleAlbumsView){
            ((MultipleAlbumsView) mContext).showSelectNum(
                    getSelectedImages() != null ? getSelectedImages().size() : 0);
        }
        // A full refresh is needed because removing one pick changes the badge numbers of other
        // cells.
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<String> getSelectedImages() {
        return selectedImages;
    }

}
