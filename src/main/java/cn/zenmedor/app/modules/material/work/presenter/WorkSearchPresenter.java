/*
 * Sends a search limited to works, using the parameters BaseSearchPresenter builds, and delivers
 * the first result group's list to the view. On a non-success result or a network error, a
 * load-more's page number is stepped back and the view is told of the failure.
 */
package cn.zenmedor.app.modules.material.work.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.modules.material.search.entity.SearchRoot;
import cn.zenmedor.app.modules.material.search.presenter.BaseSearchPresenter;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.viewfeatures.WorkSearchView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Searches works only (sort "work"), the group MaterialSearchActivity shows as the works tab.
 */
public class WorkSearchPresenter extends BaseSearchPresenter<WorkSearchView, Work> {

    public WorkSearchPresenter(@NonNull WorkSearchView view) {
        super(view);
    }

    @Override
    protected void requestSearch(HttpParams params, final boolean isLoadMore) {
        // The request is tagged with this presenter, which lets OkGo cancel it by that tag.
        OkGo.<DataResponse<List<SearchRoot<Work>>>>post("https://api.service.example/mobile/interface/foundAllMaterial.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<SearchRoot<Work>>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<SearchRoot<Work>>>> response) {
                        DataResponse<List<SearchRoot<Work>>> body = response.body();
                        // Any result other than "success" counts as a failure. The server's
                        // message is shown before errorData is called.
                        if (!"success".equals(body.result)) {
                            if (isLoadMore) {
                                // Steps mDataPageNum back by one. If it had been raised to 3 for
                                // this page, the next load-more asks for page 3 again.
                                mDataPageNum--;
                            }
                            mView.message(body.message);
                            mView.errorData(isLoadMore);
                            return;
                        }
                        List<SearchRoot<Work>> root = body.root;
                        // Only the first group's list is used. A null or empty root sends null to
                        // the view.
                        mView.showContentList(root != null && root.size() > 0 ? root.get(0).list : null, isLoadMore);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<SearchRoot<Work>>>> response) {
                        if (isLoadMore) {
                            // Same rollback as a rejected result, so a failed page can be
                            // requested again.
                            mDataPageNum--;
                        }
                        // Network errors are reported through expenseErrorData, not through the
                        // view directly.
                        expenseErrorData(isLoadMore);
                    }
                });
    }

    @Override
    protected String getSortText() {
        // The sort value that limits the search to works.
        return "work";
    }
}
