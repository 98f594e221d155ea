/*
 * Loads the author sets a given user has added and hands them to a PersonSolicitView. The request
 * posts user_id; a response code of 1 means success and the data goes to showSolicitAuthorSetList.
 * Any other code shows the server's msg and calls errorData(false). A transport failure goes to
 * expenseErrorData(false) from BasePresenter.
 */
package cn.zenmedor.app.modules.platform.solicit.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.viewfeatures.PersonSolicitView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PersonSolicitPresenter extends BasePresenter<PersonSolicitView> {

    public PersonSolicitPresenter(@NonNull PersonSolicitView view) {
        super(view);
    }

    public void getPersonSolicitData(int user_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", user_id);
        // Tagging with the presenter groups this request under it, so OkGo can cancel everything
        // with that tag together.
        OkGo.<DataResponse<List<SolicitAuthorSet>>>post("https://paper-api.example/api/manuscript_collection/added").tag(this)
                .params(httpParams).execute(new JsonCallback<DataResponse<List<SolicitAuthorSet>>>() {
            @Override
            public void onSuccess(Response<DataResponse<List<SolicitAuthorSet>>> response) {
                DataResponse<List<SolicitAuthorSet>> dataResponse = response.body();
                if (1 != dataResponse.code) {
                    mView.message(dataResponse.msg);
                    mView.errorData(false);
                    return;
                }
                // Data is passed on as received, so the view gets null if the server sent code 1
                // without a list.
                mView.showSolicitAuthorSetList(dataResponse.data);
            }

            @Override
            public void onError(Response<DataResponse<List<SolicitAuthorSet>>> response) {
                expenseErrorData(false);
            }
        });
    }
}
