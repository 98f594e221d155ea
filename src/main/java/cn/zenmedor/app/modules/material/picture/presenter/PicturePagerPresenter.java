/*
 * Adds a picture to a member's collection and loads a picture's detail info. collectWork and its
 * callbacks share the collectEnd flag, which allows only one collect request at a time.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.picture.entity.PictureInfo;
import cn.zenmedor.app.modules.material.picture.viewfeatures.PicturePagerView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class PicturePagerPresenter extends BasePresenter<PicturePagerView> {

    /**
     * True when no collect request is pending; it is cleared before sending and set again in both
     * the success and the error callback.
     */
    private boolean collectEnd = true;

    public PicturePagerPresenter(@NonNull PicturePagerView view) {
        super(view);
    }

    public void collectWork(int postId, long id) {
        // A call made while a request is in flight returns without sending anything, so repeated
        // taps don't send duplicate requests.
        if (!collectEnd) {
            return;
        }
        collectEnd = false;
        HttpParams params = new HttpParams();
        params.put("postId", postId);
        params.put("memberId", id);
        params.put("catId", "20");

        OkGo.<DataResponse>post("https://www.app.example/mobile/interface/addCollection.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse>() {

                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse body = response.body();
                        // A non-success result shows the server's message, and success shows the
                        // local confirmation; in both cases the view also gets the boolean
                        // outcome.
                        if (!"success".equals(body.result)) {
                            mView.message(body.message);
                        } else {
                            mView.message(App.getInstance().getString(R.string.collect_success));
                        }
                        mView.showCollectResult("success".equals(body.result));
                        collectEnd = true;
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        mView.message(App.getInstance().getString(R.string.collect_failed));
                        mView.showCollectResult(false);
                        collectEnd = true;
                    }
                });
    }

    /**
     * Shows the detail only when the result is success and the root is present. In every other
     * case, network errors included, the view is not notified.
     */
    public void findDetailInfo(int postId) {
        HttpParams params = new HttpParams();
        params.put("postId", postId);

        OkGo.<DataResponse<PictureInfo>>post("https://www.app.example/mobile/interface/findPictureById.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<PictureInfo>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<PictureInfo>> response) {
                        DataResponse<PictureInfo> body = response.body();
                        PictureInfo pictureInfo = body.root;
                        if ("success".equals(body.result) && pictureInfo != null) {
                            mView.showDetailInfo(pictureInfo);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<PictureInfo>> response) {

                    }
                });
    }
}
