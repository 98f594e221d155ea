/*
 * Runs a combined search for studios and authors by text. It passes both result lists to the view,
 * each with its count from the server. Only page 1 with a count of 3 is asked for. A success
 * result with a root updates both lists; otherwise only the server message is shown, and a
 * transport error goes to expenseErrorData.
 */
package cn.zenmedor.app.modules.platform.column.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.entity.ColumnSearchRoot;
import cn.zenmedor.app.modules.platform.column.viewfeatures.ColumnSearchView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ColumnSearchPresenter extends BasePresenter<ColumnSearchView> {

    public ColumnSearchPresenter(@NonNull ColumnSearchView baseView) {
        super(baseView);
    }

    public void searchStudioAndAuthor( String searchText) {
        HttpParams params = new HttpParams();
        params.put("searchText", searchText);
        // pageNum 1 and count 3 are fixed, so repeated calls never page further.
        params.put("pageNum", 1);
        params.put("count", 3);
        OkGo.<DataResponse<ColumnSearchRoot>>post("https://www.service-host.example/mobile/interface/findStudioAndWriterList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<ColumnSearchRoot>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<ColumnSearchRoot>> response) {
                        DataResponse<ColumnSearchRoot> dataResponse = response.body();
                        ColumnSearchRoot root = dataResponse.root;
                        // When root is null, even a success result falls to the message branch,
                        // and neither list method is called.
                        if ("success".equals(dataResponse.result) && root != null) {
                            mView.showStudioListData(root.studioList,root.studioNum);
                            mView.showAuthorListData(root.writerList,root.writerNum);
                        } else {
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<ColumnSearchRoot>> response) {
                        expenseErrorData();
                    }
                });
    }

}
