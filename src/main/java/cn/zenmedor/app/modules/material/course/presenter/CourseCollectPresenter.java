/*
 * Sends one "add to collection" request for a course and member, then reports the result to
 * CourseCollectView. A reply whose result is not "success" shows the server's message. A success
 * calls showCollect(true). A transport failure is passed to the base presenter's expenseErrorData.
 */
package cn.zenmedor.app.modules.material.course.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseCollectView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 课程收藏p
 */
public class CourseCollectPresenter extends BasePresenter<CourseCollectView> {

    public CourseCollectPresenter(@NonNull CourseCollectView view) {
        super(view);
    }

    /**
     * The request carries no tag. The reply reaches mView whenever it arrives, and nothing here
     * checks whether the screen is still showing.
     */
    public void getCollect(int courseId, long memberId) {
        HttpParams params = new HttpParams();
        params.put("postId", courseId);
        params.put("memberId", memberId);
        params.put("catId", 63);
        OkGo.<DataResponse>post("https://www.appserver.example/mobile/interface/addCollection.do")
                .params(params)
                .execute(new JsonCallback<DataResponse>() {
                    @Override
                    public void onSuccess(Response<DataResponse> response) {
                        DataResponse dataResponse = response.body();
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        } else {
                            // The true value is hard-coded: this request only ever adds to the
                            // collection, so a success always means "collected".
                            mView.showCollect(true);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse> response) {
                        expenseErrorData();
                    }
                });
    }
}
