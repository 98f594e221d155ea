/*
 * Loads pages of works that match several tags at once. It joins the tag ids into one
 * comma-separated parameter and reports the page or an error to the view.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.work.entity.WorkRoot;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkFiltrateListView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class WorkFiltrateListPresenter extends BasePresenter<WorkFiltrateListView> {
    public WorkFiltrateListPresenter(@NonNull WorkFiltrateListView mView) {
        super(mView);
    }

    public void getWorkListByTags(List<Tag> tags, final boolean isLoadMore) {
        // A null or empty tag list reports an error at once. It sends no request and leaves the
        // page counter unchanged.
        if (tags == null || tags.size() <= 0) {
            mView.errorData(isLoadMore);
        } else {
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing separator, so tags with ids 3, 7 and 9
            // give "3,7,9".
            for (int i = 0; i < tags.size(); i++) {
                builder.append(tags.get(i).id);
                if (i != tags.size() - 1) {
                    builder.append(",");
                }
            }

            HttpParams httpParams = new HttpParams();
            httpParams.put("tagIds", builder.toString(), new boolean[0]);
            httpParams.put("catCode", "02", new boolean[0]);
            // A fresh load sends page 1, while a load-more bumps the counter first. Both failure
            // paths below undo that bump, so a retry asks for the same page.
            mDataPageNum = isLoadMore ? ++mDataPageNum : 1;
            httpParams.put("pageNum", mDataPageNum, new boolean[0]);
            httpParams.put("count", 20, new boolean[0]);
            PostRequest postRequest = (PostRequest) OkGo.post("https://api.service.example/mobile/interface/findWorksList.do").tag(this);
            postRequest.params(httpParams);
            postRequest.execute(new JsonCallback<DataResponse<WorkRoot>>() {
                @Override
                public void onSuccess(Response<DataResponse<WorkRoot>> response) {
                    DataResponse<WorkRoot> dataResponse = response.body();
                    // A non-success result or a missing root counts as failure. The early return
                    // keeps showWorkListData for the good case only.
                    if (!"success".equals(dataResponse.result) || dataResponse.root == null) {
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        mView.message(dataResponse.message);
                        mView.errorData(isLoadMore);
                        return;
                    }

                    // The posts list is forwarded even if it is null.
                    mView.showWorkListData(dataResponse.root.posts, isLoadMore);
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
}
