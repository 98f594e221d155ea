/*
 * Loads the 3D picture categories and pages of 3D pictures for Picture3DListView.
 * getPicture3DCategoryListData fetches the categories and puts an added "all" entry first.
 * getPicture3DListData filters by the chosen category, with no filter for that entry. It pages
 * through results with the shared mDataPageNum counter, which resets to 1 on a first page and
 * rolls back when a load-more fails. Both requests are tagged with the presenter, so they can be
 * found by that tag.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class Picture3DListPresenter extends BasePresenter<Picture3DListView> {

    public Picture3DListPresenter(@NonNull Picture3DListView view) {
        super(view);
    }

    public void getPicture3DCategoryListData() {
        // A category failure always reports errorData(false), because the category list has no
        // paging.
        OkGo.<DataResponse<List<Category>>>post("https://www.app-server.example/mobile/interface/findCatsForIndexPicture.do").tag(this)
                .execute(new JsonCallback<DataResponse<List<Category>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Category>>> response) {
                        DataResponse<List<Category>> dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                            mView.errorData(false);
                            return;
                        }
                        List<Category> dataList = dataResponse.root;
                        // A null list is replaced, so the "all" entry still appears and the view
                        // always gets a list.
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // The added entry carries only a name, which is how getPicture3DListData
                        // recognises it.
                        Category allCategory = new Category();
                        allCategory.catName = App.getInstance().getString(R.string.all_qb);
                        dataList.add(0, allCategory);
                        mView.showCategoryListData(dataList);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Category>>> response) {
                        Picture3DListPresenter.this.expenseErrorData(false);
                    }
                });
    }

    public void getPicture3DListData(Category category, final boolean isLoadMore) {
        HttpParams httpParams = new HttpParams();
        // A null category or the "all" entry sends no catCode, so no category filter applies. The
        // match is by display name, so any category whose catName equals that string is treated
        // the same way.
        if (category != null && !App.getInstance().getString(R.string.all_qb).equals(category.catName)) {
            httpParams.put("catCode", category.code);
        }
        if (isLoadMore) {
            // The counter moves up before sending; the callbacks below roll it back if this page
            // fails.
            httpParams.put("pageNum", ++mDataPageNum);
        } else {
            mDataPageNum = 1;
            httpParams.put("pageNum", mDataPageNum);
        }
        httpParams.put("count", 20);
        httpParams.put("version", 8);
        httpParams.put("dev_type", 3);
        OkGo.<DataResponse<List<Picture3D>>>post("https://www.app-server.example/mobile/interface/findThreeDPhotoList.do").tag(this)
                .params(httpParams)
                .execute(new JsonCallback<DataResponse<List<Picture3D>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Picture3D>>> response) {
                        DataResponse<List<Picture3D>> dataResponse = response.body();
                        // A non-"success" result is handled like a failed request: the page is
                        // rolled back, the server message is shown and errorData is called.
                        if (!"success".equals(dataResponse.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(dataResponse.message);
                            mView.errorData(isLoadMore);
                            return;
                        }
                        mView.showPicture3DListData(dataResponse.root, isLoadMore);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Picture3D>>> response) {
                        // Undoes the increment so a retry asks for the same page: after page 2, a
                        // failed load-more for 3 leaves the counter at 2.
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        Picture3DListPresenter.this.expenseErrorData(isLoadMore);
                    }
                });
    }
}
