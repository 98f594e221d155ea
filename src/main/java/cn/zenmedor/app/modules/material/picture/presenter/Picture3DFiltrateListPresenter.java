/*
 * Loads pages of 3D pictures that match a set of tags for Picture3DFiltrateListView.
 * getPicture3DListByTags joins the tag ids, takes the page from the shared mDataPageNum counter
 * and posts the request. It reports back through showPicture3DListData on success, or through
 * message and errorData on failure. A first page resets the counter to 1, and each load-more moves
 * it up by one and undoes that step if the page fails.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DFiltrateListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class Picture3DFiltrateListPresenter extends BasePresenter<Picture3DFiltrateListView> {


    public Picture3DFiltrateListPresenter(@NonNull Picture3DFiltrateListView view) {
        super(view);
    }

    public void getPicture3DListByTags(List<Tag> tagList, final boolean isLoadMore) {
        // A null or empty tag list sends no request and reports an error straight away.
        if (tagList != null && tagList.size() > 0) {
            StringBuilder tagIds = new StringBuilder();
            // Joins the ids with commas and no trailing comma: ids 4, 7 and 9 give "4,7,9".
            for (int i = 0; i < tagList.size(); i++) {
                tagIds.append(tagList.get(i).id);
                if (i != tagList.size() - 1) {
                    tagIds.append(",");
                }
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("tagIds", tagIds.toString());
            if (isLoadMore) {
                // The counter moves up before the request: after page 2, load-more asks for 3.
                httpParams.put("pageNum", ++mDataPageNum);
            } else {
                mDataPageNum = 1;
                httpParams.put("pageNum", mDataPageNum);
            }
            httpParams.put("count", 20);
            httpParams.put("version", 8);
            httpParams.put("dev_type", 3);
            // FIRST_CACHE_THEN_REQUEST lets a stored response for the same request be used before
            // the network one.
            OkGo.<DataResponse<List<Picture3D>>>post("https://www.app-server.example/mobile/interface/findThreeDPhotoList.do")
                    .params(httpParams)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .execute(new JsonCallback<DataResponse<List<Picture3D>>>() {

                        @Override
                        public void onSuccess(Response<DataResponse<List<Picture3D>>> response) {
                            DataResponse<List<Picture3D>> dataResponse = response.body();
                            // A reply whose result is not "success" counts as a failure even
                            // though the request itself went through.
                            if (!"success".equals(dataResponse.result)) {
                                if (isLoadMore) {
                                    // Rolls the page back so the next load-more asks for the same
                                    // page again: if 3 fails, the counter returns to 2 and the
                                    // retry sends 3.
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
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            Picture3DFiltrateListPresenter.this.expenseErrorData(isLoadMore);
                        }
                    });
        } else {
            mView.errorData(isLoadMore);
        }
    }

}
