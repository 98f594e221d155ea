/*
 * Lets the signed-in member pick several images and publish them as works. Paths returned by the
 * album picker become ReleaseImage entries carrying size, extension and orientation. These are
 * shown in a three-column grid, where tapping an item's child view removes that item. Tapping
 * ll_next hands the grid's data to the presenter for upload. The presenter reports progress
 * through updateItem and the outcome through showLoading, uploadError or allUploadComplete, and
 * allUploadComplete triggers the release request with the member id. A successful release posts a
 * PersonDataEvent and closes the screen.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.entity.event.PersonDataEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.adapter.PersonalPublishWorkAdapter;
import cn.zenmedor.app.modules.mine.presenter.PersonalPublishWorkPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalPublishView;
import cn.zenmedor.app.modules.release.entity.ReleaseImage;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalPublishWorkActivity extends BaseCompatActivity<PersonalPublishWorkPresenter> implements PersonalPublishView,BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.bt_release)
    TextView btRelease;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.ib_close)
    ImageView ibClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.ib_nav_image)
    ImageView ibNavImage;
    /**
     * Time of the last grid refresh in updateItem, in milliseconds; because it starts at 0, the
     * first call always gets through.
     */
    public long lastUpdateTime;

    private final int REQUEST_IMAGE_CODE = 101;
    PersonalPublishWorkAdapter mPersonalPublishWorkAdapter;
    /**
     * List given to the adapter by createReleaseImageList; both item removal and the release
     * request read it.
     */
    ArrayList<ReleaseImage> releaseImageList;
    Member member;
    /**
     * Set when ll_next starts an upload and cleared in upDateFinish or uploadError. While true, back asks for
     * confirmation.
     */
    boolean uploading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_publish_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(this,3, GridLayoutManager.VERTICAL,false);
        recyclerViewContent.setLayoutManager(layoutManager);
        // Starts with no data; the grid fills once the album picker returns paths.
        mPersonalPublishWorkAdapter = new PersonalPublishWorkAdapter(null);
        mPersonalPublishWorkAdapter.bindToRecyclerView(recyclerViewContent);
        mPersonalPublishWorkAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new PersonalPublishWorkPresenter(this);
        member = MemberDaoHelper.queryLoginMember();

    }

    @OnClick({R.id.ib_close,R.id.ib_nav_image,R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                onBackPressed();
                break;
            case R.id.ib_nav_image:
                Intent intent = new Intent(this, MultipleAlbumsActivity.class);
                startActivityForResult(intent,REQUEST_IMAGE_CODE);
                break;
            case R.id.ll_next:
                // Upload needs at least one picked image.
                if (mPersonalPublishWorkAdapter.getData() != null && mPersonalPublishWorkAdapter.getData().size() > 0){
                    this.uploading = true;
                    mPresenter.uploadFileList(mPersonalPublishWorkAdapter.getData());
                }else {
                    showToast("还没有选择作品!");
                }
                break;
        }
    }

    /**
     * Replaces the whole grid with the new selection rather than appending to it; a null or empty
     * list leaves the previous selection untouched.
     */
    private void createReleaseImageList(List<String> paths) {
        if (paths != null && paths.size() > 0){
            releaseImageList = new ArrayList<>();
            for (String path : paths) {
                ReleaseImage releaseImage = new ReleaseImage();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // only read the image bounds, no pixel data
                options.inJustDecodeBounds = true;
                // The decode call fills outWidth and outHeight without loading pixels, and those
                // two values are all that is read from it.
                BitmapFactory.decodeFile(path, options);
                releaseImage.nativePath = path;
                releaseImage.imageWidth = options.outWidth;
                releaseImage.imageHeight = options.outHeight;
                // The extension is the text after the last dot, so /sdcard/DCIM/a.jpg gives jpg;
                // with no dot it stays null.
                if (path.lastIndexOf(".") != -1) {
                    releaseImage.fileExt = path.substring(path.lastIndexOf(".") + 1, path.length());
                } else {
                    releaseImage.fileExt = null;
                }
                releaseImage.fileName = new File(path).getName();
                // length() gives the file size in bytes.
                releaseImage.fileSize = new File(path).length();
                // Wider than tall gives 0; square or taller gives 1. For example, 1920x1080 gives
                // 0 and 1080x1080 gives 1.
                releaseImage.isLandscape = releaseImage.imageWidth > releaseImage.imageHeight ? 0 : 1;
                releaseImageList.add(releaseImage);
            }
            mPersonalPublishWorkAdapter.setNewData(releaseImageList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CODE){
            if (data != null){
                // The picker returns its paths under the images extra.
                ArrayList<String> mPictureList = data.getStringArrayListExtra("images");
                createReleaseImageList(mPictureList);
            }
        }
    }

    @Override
    public void showLoading(boolean isShowLoading, String desc) {
        if (isShowLoading){
            loadingProgress.setVisibility(View.VISIBLE);
            btRelease.setText(desc);
            setGroupEnable(false);
            // Child clicks are detached while loading so images cannot be removed mid-upload, and
            // they are reattached when loading ends.
            mPersonalPublishWorkAdapter.setOnItemChildClickListener(null);
        }else {
            loadingProgress.setVisibility(View.GONE);
            btRelease.setText(desc);
            setGroupEnable(true);
            mPersonalPublishWorkAdapter.setOnItemChildClickListener(this);
        }

    }

    @Override
    public void upDateFinish(boolean isSuccess, String msg) {
        this.uploading = false;
        loadingProgress.setVisibility(View.GONE);
        btRelease.setText(msg);
        setGroupEnable(true);
        if (isSuccess) {
            PersonDataEvent personDataEvent = new PersonDataEvent();
            personDataEvent.setChange(true);
            EventBus.getDefault().post(personDataEvent);
            finish();
        }
    }

    @Override
    public void allUploadComplete() {
        // Without a logged-in member nothing is released.
        if (member != null){
            mPresenter.releaseWorks(releaseImageList, member.getId());
        }
    }

    @Override
    public void uploadError() {
        this.uploading = false;
        loadingProgress.setVisibility(View.GONE);
        btRelease.setText("失败");
        setGroupEnable(true);
        mPersonalPublishWorkAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void updateItem(int i) {
        long currentTime = System.currentTimeMillis();
        // Throttles refreshes to one per 300 ms. A call 100 ms after a refresh is dropped, while
        // one 350 ms after it redraws. The index i is ignored and the whole grid redraws.
        if (currentTime - lastUpdateTime < 300){
            return;
        }
        this.lastUpdateTime = currentTime;
        mPersonalPublishWorkAdapter.notifyDataSetChanged();
    }

    /**
     * Locks ll_next, ib_close and ib_nav_image together; unlike the video screen, close is
     * disabled too, though system back still reaches onBackPressed.
     */
    public void setGroupEnable(Boolean enable){
        llNext.setEnabled(enable);
        ibClose.setEnabled(enable);
        ibNavImage.setEnabled(enable);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the entry from releaseImageList, the list given to the adapter, then animates
        // only that row out.
        releaseImageList.remove(position);
        mPersonalPublishWorkAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onBackPressed() {
        // Confirming finishes the activity; cancel only closes the dialog.
        if (uploading){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消发布吗?").setPositiveButton("退出", (dialog, which) -> finish()).setNegativeButton("取消", null).show();
        }else {
            super.onBackPressed();
        }
    }
}
