/*
 * Fetches the filter tag tree of one kind and passes it to FiltrateTagView. The reply is a
 * DataResponse. Only a result of "success" passes root on to showTagListData. Any other result
 * shows the server's message and calls errorData(false). Failures in transport or parsing go to
 * BasePresenter's expenseErrorData instead.
 */
package cn.zenmedor.app.modules.material.filtrate.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.main.entity.Tag;
import cn.zenmedor.app.modules.material.filtrate.viewfeatures.FiltrateTagView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FiltrateTagPresenter extends BasePresenter<FiltrateTagView> {

    public FiltrateTagPresenter(@NonNull FiltrateTagView view) {
        super(view);
    }

    /**
     * Loads the tag tree of one kind: 1 = pictures (also 3D pictures), 2 = works.
     */
    public void getTagListData(int type) {
        HttpParams params = new HttpParams();
        // Sent as the form parameter "type"; the value is passed through without any check.
        params.put("type", type);
        // The request is tagged with this presenter, so OkGo can find it or cancel it by that tag.
        OkGo.<DataResponse<List<Tag>>>post("https://www.app.example/mobile/interface/findTagList.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<List<Tag>>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<List<Tag>>> response) {
                        DataResponse<List<Tag>> body = response.body();
                        // Putting the constant first means a null result counts as failure instead
                        // of throwing; body itself is assumed to be non-null.
                        if (!"success".equals(body.result)) {
                            mView.message(body.message);
                            mView.errorData(false);
                            return;
                        }
                        // root is passed on as it came, with no check for null or an empty list.
                        mView.showTagListData(body.root);
                    }

                    @Override
                    public void onError(Response<DataResponse<List<Tag>>> response) {
                        // Network and parse failures end here, and mView is not called directly.
                        expenseErrorData();
                    }
                });
    }
}
