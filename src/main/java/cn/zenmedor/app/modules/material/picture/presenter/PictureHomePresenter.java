/*
 * Fetches the picture home data in one request and splits it into a type list and a content banner
 * list for the view.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.picture.entity.PictureHome;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PictureHomeView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class PictureHomePresenter extends BasePresenter<PictureHomeView> {

    public PictureHomePresenter(@NonNull PictureHomeView view) {
        super(view);
    }

    public void getPictureHomeData() {
        OkGo.<DataResponse<PictureHome>>post("https://www.app.example/mobile/interface/indexPhotoPhone.do")
                .tag(this)
                .execute(new JsonCallback<DataResponse<PictureHome>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<PictureHome>> response) {
                        DataResponse<PictureHome> body = response.body();
                        // A non-success result reports an error and shows neither list.
                        if (!"success".equals(body.result)) {
                            expenseErrorData();
                            return;
                        }
                        // A success result with a null root still updates both lists, passing null
                        // to each.
                        PictureHome pictureHome = body.root;
                        mView.showTypeList(pictureHome == null ? null : pictureHome.types);
                        mView.showContentList(pictureHome != null ? pictureHome.contentBanners : null);
                    }

                    @Override
                    public void onError(Response<DataResponse<PictureHome>> response) {
                        expenseErrorData();
                    }
                });
    }
}
