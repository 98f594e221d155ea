/*
 * Requests one page of pictures filtered by a set of tags and passes the result or an error to the
 * view. The page counter moves forward before a load-more request and steps back when that request
 * fails, so the next attempt asks for the same page again.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureFiltrateListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PictureFiltrateListPresenter extends BasePresenter<PictureFiltrateListView> {

    public PictureFiltrateListPresenter(@NonNull PictureFiltrateListView view) {
        super(view);
    }

    /**
     * A null or empty tag list reports an error at once, with the same load-more flag, and sends
     * no request.
     */
    public void getPictureListByTags(List<Tag> tags, final boolean isLoadMore) {
        if (tags == null || tags.size() <= 0) {
            mView.errorData(isLoadMore);
            return;
        }
        // Joins the tag ids with commas and no trailing comma; ids 4, 7 and 9 become '4,7,9'.
        StringBuilder tagIds = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            tagIds.append(tags.get(i).id);
            if (i != tags.size() - 1) {
                tagIds.append(",");
            }
        }
        HttpParams params = new HttpParams();
        params.put("tagIds", tagIds.toString());
        // A refresh resets to page 1; load more pre-increments, so page 3 becomes 4 before
        // sending. Each page asks for 20 items.
        mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        params.put("version", 8);
        params.put("dev_type", 3);

        // The cache mode asks OkGo to deliver a cached response first, when one exists, and then
        // the network response.
        OkGo.<DataResponse<List<Picture>>>post("https://www.app.example/mobile/interface/listPicture.do")
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<List<Picture>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Picture>>> response) {
                        DataResponse<List<Picture>> body = response.body();
                        // A non-success result rolls back the load-more increment, so the failed
                        // page is retried next time.
                        if (!"success".equals(body.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.message(body.message);
                            mView.errorData(isLoadMore);
                        } else {
                            mView.showPictureListData(body.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Picture>>> response) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData(isLoadMore);
                    }
                });
    }
}
