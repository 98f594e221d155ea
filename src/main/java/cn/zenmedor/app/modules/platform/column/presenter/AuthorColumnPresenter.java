/*
 * Loads the data for the author column index screen with one POST that sends no parameters, then
 * hands the parsed root to the view. On a success result the view gets the top, type and master
 * lists in that order, through three separate calls. A non-success result or a transport error
 * goes to the error paths instead. The request is tagged with the presenter, so OkGo can cancel it
 * by that tag.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.AuthorColumnRoot;
import cn.zenmedor.app.modules.platform.column.viewfeatures.AuthorColumnView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AuthorColumnPresenter extends BasePresenter<AuthorColumnView> {

    public AuthorColumnPresenter(@NonNull AuthorColumnView baseView) {
        super(baseView);
    }

    public void getAuthorIndexData() {
        // No parameters are sent, so every call fetches the same index data. The response is
        // parsed into a DataResponse that wraps an AuthorColumnRoot.
        OkGo.<DataResponse<AuthorColumnRoot>>post("https://www.service-host.example/mobile/interface/indexWriter.do")
                .tag(this)
                .execute(new JsonCallback<DataResponse<AuthorColumnRoot>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<AuthorColumnRoot>> response) {
                        DataResponse<AuthorColumnRoot> dataResponse = response.body();
                        AuthorColumnRoot columnRoot = dataResponse.root;
                        // On success all three lists are passed on even when the root is missing,
                        // so the view can get null for each. Any other result shows the server
                        // message and stops the refresh.
                        if ("success".equals(dataResponse.result)) {
                            mView.showTopList(columnRoot == null ? null : columnRoot.top);
                            mView.showTypeList(columnRoot == null ? null : columnRoot.type);
                            mView.showAuthorRootList(columnRoot == null ? null : columnRoot.master);
                        } else {
                            mView.message(dataResponse.message);
                            // Passing false matches how the paged presenters report a failed first
                            // load, since this index has no paging.
                            mView.errorData(false);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<AuthorColumnRoot>> response) {
                        expenseErrorData();
                    }
                });
    }
}
