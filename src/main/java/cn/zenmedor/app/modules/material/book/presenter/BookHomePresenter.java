/*
 * Loads the book home screen with one POST and hands the view its two parts: the type list and the
 * content banner list. A server result other than "success" sends the server message and then
 * errorData(false) to the view. A transport failure goes to the inherited expenseErrorData.
 */
package cn.zenmedor.app.modules.material.book.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.book.entity.BookHome;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookHomeView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class BookHomePresenter extends BasePresenter<BookHomeView> {

    public BookHomePresenter(@NonNull BookHomeView homeView) {
        super(homeView);
    }

    public void getBookHomeData(){
        // Tagged with this presenter, so OkGo can cancel the request by that tag.
        OkGo.<DataResponse<BookHome>>post("https://www.service-host.example/mobile/interface/indexBooksPhone.do").tag(this)
                .execute(new JsonCallback<DataResponse<BookHome>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<BookHome>> response) {
                        DataResponse<BookHome> body = response.body();
                        if (!"success".equals(body.result)) {
                            mView.message(body.message);
                            mView.errorData(false);
                        } else {
                            BookHome bookHome = body.root;
                            // A successful reply with no root still calls both show methods, each
                            // with null, so the view must accept null lists.
                            mView.showTypeList(bookHome == null ? null : bookHome.types);
                            mView.showContentList(bookHome == null ? null : bookHome.contentBanners);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<BookHome>> response) {
                        expenseErrorData();
                    }
                });
    }
}
