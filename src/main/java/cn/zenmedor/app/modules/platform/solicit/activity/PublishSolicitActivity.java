/*
 * Lets a member collect images as works for a chosen solicit type and publish them. initData loads
 * the type list, showSolicitTypeList settles typeId and requests the works already added for that
 * type, and showAddedWorkList fills the list and enables adding. Images picked in the album screen
 * are appended as works with publish set to false. Publishing sends only those works and then
 * reloads the list. A work with publish false is removed locally, while a published one needs
 * confirmation and a presenter delete whose result comes back through showDeleteResult.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.album.activity.MultipleAlbumsActivity;
import cn.zenmedor.app.modules.platform.solicit.adapter.SolicitEditAdapter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;
import cn.zenmedor.app.modules.platform.solicit.presenter.SolicitPublishPresenter;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.SolicitPublishView;

import java.util.ArrayList;
import java.util.List;

public class PublishSolicitActivity extends BaseCompatActivity<SolicitPublishPresenter> implements SolicitPublishView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb_solicit_type)
    TextView tbSolicitType;
    @BindView(R.id.container_header)
    ConstraintLayout containerHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tb_publish)
    TextView tbPublish;

    SolicitEditAdapter solicitEditAdapter;
    List<SolicitType> typeList;

    /**
     * Stays false until the list for the current type has loaded, and is reset on every type
     * change; tb_add_work is ignored while it is false.
     */
    boolean getWorkListSuccess;
    /**
     * Upper bound on the number of works in the list, published ones included; used for the album
     * limit and the counter text.
     */
    int maxNum = 10;
    /**
     * 0 means no type chosen yet; it is set from the intent and then from the type list or the
     * popup menu.
     */
    int typeId;
    /**
     * Request code that onActivityResult matches against the album result.
     */
    final int REQUEST_IMAGES = 0x65;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_solicit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.release_fb));
        typeId = getIntent().getIntExtra("typeId", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        solicitEditAdapter = new SolicitEditAdapter(null);
        solicitEditAdapter.bindToRecyclerView(recyclerView);
        solicitEditAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Item clicks are ignored while the presenter's deleteEnd flag is false.
            if(!mPresenter.deleteEnd)return;
            switch (view.getId()){
                case R.id.ib_delete:
                    SolicitWork solicitWork = solicitEditAdapter.getItem(position);
                    if(solicitWork == null)return;
                    // An unpublished work exists only in this list, so it is dropped right away; a
                    // published one goes through the confirmation dialog and the presenter.
                    if(!solicitWork.publish) {
                        solicitEditAdapter.getData().remove(solicitWork);
                        solicitEditAdapter.notifyItemRemoved(position);
                        changeChooseNumText();
                    }else {
                        alertDeleteScheduleDialog(solicitWork.product_id, position);
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new SolicitPublishPresenter(this);
        mPresenter.getSolicitTypeListData();
    }

    @OnClick({R.id.icon_back, R.id.tb_add_work, R.id.tb_solicit_type, R.id.tb_publish})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tb_add_work:
                if(!getWorkListSuccess)return;
                // Limits the album to the free slots: with 3 works and maxNum 10 it allows 7, and
                // with no data it allows 10.
                int unFillNum = solicitEditAdapter.getData() == null ?
                        maxNum : maxNum - solicitEditAdapter.getData().size();
                startActivityForResult(new Intent(this, MultipleAlbumsActivity.class)
                        .putExtra("maxNum", unFillNum), REQUEST_IMAGES);
                break;
            case R.id.tb_publish:
                List<SolicitWork> list = solicitEditAdapter.getData();
                if(list == null || list.size() <= 0){
                    showToast(getString(R.string.not_choose_any_publish_work));
                    return;
                }
                // Only works with publish false are sent; if every work is already published, the
                // same "nothing chosen" toast is shown.
                List<SolicitWork> unPublishList = new ArrayList<>();
                for (SolicitWork solicitWork : list) {
                    if(!solicitWork.publish)unPublishList.add(solicitWork);
                }
                if(unPublishList.size() <= 0){
                    showToast(getString(R.string.not_choose_any_publish_work));
                    return;
                }
                // Hidden again in showPublishResult, whether publishing succeeded or not.
                showAppLoadingDialog(false);
                // Falls back to 0 and "10000000" when no member is set.
                mPresenter.publishWorkList(unPublishList, typeId,
                        member != null ? member.solicitUserId : 0,
                        member == null ? "10000000" : member.userName);
                break;
            case R.id.tb_solicit_type:
                showSolicitTypePopupMenu(view);
                break;
        }
    }

    @Override
    public void showSolicitTypeList(List<SolicitType> list) {
        typeList = list;
        if(typeList != null && typeList.size() > 0){
            // Keeps the type passed in by the caller; the label changes only if a matching type_id
            // is found, and typeId stays as passed either way.
            if(typeId != 0) {
                for (SolicitType solicitType : typeList) {
                    if (solicitType.type_id == typeId) {
                        tbSolicitType.setText(solicitType.type_name);
                        break;
                    }
                }
            }else {
                // With no type given, the first type is chosen as the default and its id is
                // adopted.
                tbSolicitType.setText(typeList.get(0).type_name);
                typeId = typeList.get(0).type_id;
            }
            // Works are requested only when at least one type exists; otherwise getWorkListSuccess
            // stays false and adding stays blocked.
            mPresenter.getAddedWorkList(member == null ? 0 : member.solicitUserId, typeId);
        }
    }

    @Override
    public void showAddedWorkList(List<SolicitWork> list) {
        getWorkListSuccess = true;
        solicitEditAdapter.setNewData(list);
        changeChooseNumText();
    }

    @Override
    public void showPublishResult(boolean isSuccess) {
        hideAppLoadingDialog();
        if(!isSuccess)return;
        // Reloading after success brings back the list from the presenter, so the publish flags
        // match what was just sent.
        mPresenter.getAddedWorkList(member == null ? 0 : member.solicitUserId, typeId);
    }

    private void alertDeleteScheduleDialog(final int id, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint_ts));
        builder.setMessage(getString(R.string.hint_warn_delete_data));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.delete), (dialog, which) -> {
            mPresenter.deleteWork(id, position);
        });
        builder.show();
    }

    @Override
    public void showDeleteResult(boolean isSuccess, int position) {
        if(!isSuccess)return;
        // Exceptions from looking up or removing the item at this position are printed and then
        // ignored.
        try {
            SolicitWork work = solicitEditAdapter.getItem(position);
            solicitEditAdapter.getData().remove(work);
            solicitEditAdapter.notifyItemRemoved(position);
            changeChooseNumText();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void changeChooseNumText(){
        List<SolicitWork> list = solicitEditAdapter.getData();
        // Builds text such as "<has_checked> 3/10" for 3 works.
        String selectNumStr = getString(R.string.has_checked)
                + " "
                + (list != null ? list.size() : 0)
                + "/" + maxNum;
        tvNum.setText(selectNumStr);
    }

    private void showSolicitTypePopupMenu(View anchor){
        // Does nothing until the type list has loaded.
        if(typeList == null || typeList.size() <= 0)return;
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        Menu menu = popupMenu.getMenu();
        for (SolicitType solicitType : typeList) {
            menu.add(solicitType.type_name);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            String typeName = item.getTitle().toString();
            tbSolicitType.setText(typeName);

            // Finds the type by its shown name; with duplicate names the last match wins, and with
            // no match typeId becomes 0.
            SolicitType getSolicitType = null;
            for (SolicitType solicitType : typeList) {
                if(solicitType.type_name.equals(typeName))getSolicitType = solicitType;
            }
            if(getSolicitType != null) typeId = getSolicitType.type_id;
            else typeId = 0;

            // Blocks adding and clears the old type's works until the list for the new type
            // arrives.
            getWorkListSuccess = false;
            solicitEditAdapter.setNewData(null);
            mPresenter.getAddedWorkList(member == null ? 0 : member.solicitUserId, typeId);
            return true;
        });
        popupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored.
        if(resultCode != RESULT_OK || data == null)return;
        if(requestCode == REQUEST_IMAGES){
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if(images != null && images.size() > 0){
                for (String image : images) {
                    SolicitWork solicitWork = new SolicitWork();
                    // Marks the work as local-only, so publishing includes it and deleting it
                    // needs no server call.
                    solicitWork.publish = false;
                    solicitWork.navPath = image;
                    solicitEditAdapter.addData(solicitWork);
                }
                changeChooseNumText();
            }
        }
    }
}
