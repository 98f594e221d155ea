/*
 * Loads the data for an excellent-works screen: the child art types of a type, the tag groups, and
 * pages of works filtered either by type or by a single tag. Each method posts a request through
 * OkGo tagged with this presenter and checks the response's result field for "success". It then
 * forwards the root data or an error to the view. The two work-list methods share the page counter
 * mDataPageNum, so starting a fresh list with either one resets paging for both.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.work.entity.WorkRoot;
import cn.zenmedor.app.modules.material.work.entity.WorkTagRoot;
import cn.zenmedor.app.modules.material.work.helper.WorkHelper;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkExcellentListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class WorkExcellentListPresenter extends BasePresenter<WorkExcellentListView> {
    public WorkExcellentListPresenter(@NonNull WorkExcellentListView mView) {
        super(mView);
    }

    /**
     * Sends the id that WorkHelper.getId derives from typeId, so 0xa4 becomes 28. The response is
     * a list of child art types.
     */
    public void getWorkTypeListData(int typeId) {
        HttpParams httpParams = new HttpParams();
        // The empty boolean array fills the varargs replace flag of HttpParams.put, which leaves
        // the library default in effect.
        httpParams.put("id", WorkHelper.getId(typeId), new boolean[0]);
        // Tagging the request with the presenter lets OkGo cancel all of this presenter's requests
        // by that tag.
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
                    // On success the root is passed on unchanged, so the view can receive null.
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
     * Requests the tag groups with no parameters. A success response without a root is treated as
     * a failure.
     */
    public void getWorkExcellentTagsData() {
        PostRequest postRequest  = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findTagsByType.do").tag(this);
        postRequest.execute(new JsonCallback<DataResponse<WorkTagRoot>>() {
            @Override
            public void onSuccess(Response<DataResponse<WorkTagRoot>> response) {
                DataResponse<WorkTagRoot> dataResponse = response.body();
                WorkTagRoot tagRoot = dataResponse.root;
                if ("success".equals(dataResponse.result) && tagRoot != null) {
                    mView.showTagRootData(tagRoot);
                } else {
                    mView.message(dataResponse.message);
                    mView.errorData(false);
                }
            }

            @Override
            public void onError(Response<DataResponse<WorkTagRoot>> response) {
                // Unlike the other requests here, a network failure goes straight to
                // errorData(false) instead of through expenseErrorData.
                mView.errorData(false);
            }
        });
    }

    /**
     * Requests one page of 20 works for typeId, narrowed to workTypeModel when one is given.
     */
    public void getWorkListByType(final int typeId, final ArtType workTypeModel, final boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        // Without a model, the code is sent as the literal text "null" and the id as 0.
        httpParams.put("artTypeCode", workTypeModel == null ? "null" : workTypeModel.code, new boolean[0]);
        httpParams.put("artTypeId", workTypeModel == null ? 0 : workTypeModel.id, new boolean[0]);
        // The catId comes from WorkHelper.getCatId, so 0xa5 gives 65.
        httpParams.put("catId", WorkHelper.getCatId(typeId), new boolean[0]);
        httpParams.put("version", 8, new boolean[0]);
        httpParams.put("dev_type", 3, new boolean[0]);
        // A fresh load resets the page to 1, while load-more pre-increments it (1 becomes 2). The
        // counter changes before the request is sent, and a failed load-more puts it back.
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
                    // The posts list may still be null here. The isLoadMore value passed on is the
                    // one captured when the request was made.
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

    /**
     * Requests one page of 20 works for a single tag, with a fixed catCode of "02". A null tag
     * sends tagIds as 0.
     */
    public void getWorkListByTag(final Tag tag, final boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("tagIds", tag == null ? 0 : tag.id, new boolean[0]);
        httpParams.put("catCode", "02", new boolean[0]);
        // Pages the same way as getWorkListByType. A fresh load sends page 1, a load-more from
        // page 3 sends page 4, and a failure below rolls the counter back to 3.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        httpParams.put("pageNum", mDataPageNum, new boolean[0]);
        httpParams.put("count", 20, new boolean[0]);
        PostRequest posts = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findWorksList.do").tag(this);
        posts.params(httpParams);
        posts.execute(new JsonCallback<DataResponse<WorkRoot>>() {
            @Override
            public void onSuccess(Response<DataResponse<WorkRoot>> response) {
                DataResponse<WorkRoot> dataResponse = response.body();
                WorkRoot workRoot = dataResponse.root;
                if ("success".equals(dataResponse.result) && workRoot != null) {
                    mView.showWorkListData(workRoot.posts, isLoadMore);
                } else {
                    if (isLoadMore) {
                        mDataPageNum--;
                    }
                    mView.message(dataResponse.message);;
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
