/*
 * Supplies the picture-specific request for a generic search presenter: it posts the given
 * parameters and shows the pictures from the first result group.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureSearchView;
import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.presenter.BaseSearchPresenter;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PictureSearchPresenter extends BaseSearchPresenter<PictureSearchView, Picture> {

    public PictureSearchPresenter(@NonNull PictureSearchView view) {
        super(view);
    }

    /**
     * Receives ready-made parameters; only the page rollback and the result handling live here. A
     * failed load-more decrements the shared page counter, so the same page is requested next
     * time.
     */
    @Override
    protected void requestSearch(HttpParams params, final boolean isLoadMore) {
        OkGo.<DataResponse<List<SearchRoot<Picture>>>>post("https://www.app.example/mobile/interface/foundAllMaterial.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<SearchRoot<Picture>>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<SearchRoot<Picture>>>> response) {
                        DataResponse<List<SearchRoot<Picture>>> body = response.body();
                        if (!"success".equals(body.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(body.message);
                            mView.errorData(isLoadMore);
                            return;
                        }
                        // Only the first search group's list is shown; a null or empty root passes
                        // null to the view with the same load-more flag.
                        List<SearchRoot<Picture>> root = body.root;
                        if (root != null && root.size() > 0) {
                            mView.showContentList(root.get(0).list, isLoadMore);
                        } else {
                            mView.showContentList(null, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<SearchRoot<Picture>>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    /**
     * Returns the fixed label 'picture' to the base class.
     */
    @Override
    protected String getSortText() {
        return "picture";
    }
}
