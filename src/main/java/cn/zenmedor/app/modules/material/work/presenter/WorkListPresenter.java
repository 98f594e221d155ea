/*
 * Loads the data for a works list screen: the child art types of a type, and pages of works by
 * type. A works page can also carry the art types to show as tabs. Each request is tagged with the
 * presenter, and a response counts as good only when its result is "success". On failure the view
 * gets a message and an error state.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.work.entity.WorkRoot;
import cn.zenmedor.app.modules.material.work.helper.WorkHelper;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class WorkListPresenter extends BasePresenter<WorkListView> {
    public WorkListPresenter(@NonNull WorkListView mView) {
        super(mView);
    }

    /**
     * Sends WorkHelper.getId(typeId), so 0xa8 gives 32. The returned list, which may be null, is
     * passed to the view.
     */
    public void getWorkTypeListData(int typeId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", WorkHelper.getId(typeId), new boolean[0]);
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findChildArtTypeList.do").tag(this);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallback<DataResponse<List<ArtType>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<ArtType>>> response) {
                DataResponse<List<ArtType>> dataResponse = response.body();
                if (!"success".equals(dataResponse.result)) {
                    mView.message(dataResponse.message);
                    mView.errorData(false);
                    return;
                } else {
                    mView.showModuleTypeListData(dataResponse.root);
                }
            }

            @Override
            public void onError(Response<DataResponse<List<ArtType>>> response) {
                expenseErrorData(false);
            }
        });
    }

    /**
     * Requests one page of 20 works. Without workTypeModel, the code is sent as the text "null"
     * and the id as 0. The catId comes from WorkHelper.getCatId, so 0xa6 gives 64.
     */
    public void getWorkRootData(int typeId, ArtType workTypeModel, final boolean isLoadMore, final boolean isNeedFilterData) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("artTypeCode", workTypeModel == null ? "null" : workTypeModel.code, new boolean[0]);
        httpParams.put("artTypeId", workTypeModel == null ? 0 : workTypeModel.id, new boolean[0]);
        httpParams.put("catId", WorkHelper.getCatId(typeId), new boolean[0]);
        httpParams.put("version", 8, new boolean[0]);
        httpParams.put("dev_type", 3, new boolean[0]);
        // A fresh load sends page 1, and a load-more from page 2 sends page 3. Both failure paths
        // below roll a load-more back to 2.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        httpParams.put("pageNum", mDataPageNum, new boolean[0]);
        httpParams.put("count", 20, new boolean[0]);
        PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findWorksList.do").tag(this);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallback<DataResponse<WorkRoot>>() {
            @Override
            public void onSuccess(Response<DataResponse<WorkRoot>> response) {
                DataResponse<WorkRoot> dataResponse = response.body();
                WorkRoot workRoot = dataResponse.root;
                if ("success".equals(dataResponse.result) && workRoot != null) {
                    // When tabs are wanted, the art types from this response get a new first entry
                    // named from R.string.all_qb, whose other fields keep their defaults. So [A,
                    // B] becomes [extra entry, A, B], and the tabs reach the view before the
                    // works.
                    if (isNeedFilterData) {
                        List<ArtType> artTypeList = workRoot.artTypes;
                        artTypeList = artTypeList == null ? new ArrayList<ArtType>() : artTypeList;
                        ArtType artType = new ArtType();
                        artType.name = App.getInstance().getString(R.string.all_qb);
                        // When the server sent a list, the entry is inserted into the root's own
                        // list, so that list is changed in place.
                        artTypeList.add(0, artType);
                        mView.showTabTypeList(artTypeList);
                    }

                    mView.showWorkListData(workRoot.posts, isLoadMore);
                } else {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.message(dataResponse.message);
                    mView.errorData(isLoadMore);
                }
            }

            @Override
            public void onError(Response<DataResponse<WorkRoot>> response) {
                if (isLoadMore) {
                    mDataPageNum--;
                }
                expenseErrorData(isLoadMore);
            }
        });
    }
}
