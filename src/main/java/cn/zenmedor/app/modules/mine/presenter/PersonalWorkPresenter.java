/*
 * Loads one page of a member's published resources (contentType 1, 20 per page) and passes the
 * list to the view, keeping the page number in the inherited mDataPageNum. A fresh load resets the
 * page to 1 and a load-more advances it before the request is built. If the server rejects the
 * call or the request fails, the load-more step is undone, so a retry asks for the same page
 * again. The requested page is also recorded through IntentUtils.setHttpParamsBean, and OkGo is
 * told to consult its cache before going to the network.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;
import cn.zenmedor.app.modules.mine.picture.entity.HttpParamsBean;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalWorkView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.IntentUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class PersonalWorkPresenter extends BasePresenter<PersonalWorkView> {

    public PersonalWorkPresenter(@NonNull PersonalWorkView view) {
        super(view);
    }


    public void getPersonalWork(long viewMemberId, final boolean isLoadMore) {
        Member member = MemberDaoHelper.queryLoginMember();
        HttpParams params = new HttpParams();

        // memberId is sent only when a logged-in member is stored locally; anonymous callers omit
        // it.
        if (member != null) {
            params.put("memberId", member.getId());
        }
        params.put("contentType", 1);
        // Example: after pages 1 and 2 are shown, a load-more requests page 3, while a refresh
        // goes back to page 1.
        if (isLoadMore) {
            mDataPageNum++;
        } else {
            mDataPageNum = 1;
        }
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        // Values of 0 or below are not sent at all.
        if (viewMemberId > 0) {
            params.put("viewMemberId", viewMemberId);
        }
        HttpParamsBean httpParamsBean = new HttpParamsBean();
        httpParamsBean.setPageNum(mDataPageNum);
        IntentUtils.setHttpParamsBean(httpParamsBean);
        OkGo.<DataResponse<List<DetailsDataBean>>>post(UrlConstants.FIND_PERSON_RESOURCE_LIST).params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<List<DetailsDataBean>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<DetailsDataBean>>> response) {
                        DataResponse<List<DetailsDataBean>> entityList = response.body();
                        // Any result other than "success" counts as a failure; on load-more the
                        // page is rolled back, e.g. a failed page 3 leaves mDataPageNum at 2.
                        if (!"success".equals(entityList.result)) {
                            if (isLoadMore) {
                                mDataPageNum--;
                            }
                            mView.errorData(isLoadMore);
                            mView.message(entityList.message);
                            return;
                        }
                        // A successful reply with a null root shows nothing and does not call
                        // errorData either.
                        if (entityList.root != null) {
                            mView.showPersonalWork(entityList.root, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<DetailsDataBean>>> response) {
                        // Same rollback as the failure branch, so the next load-more repeats the
                        // page that failed.
                        if (isLoadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData();
                        mView.errorData(isLoadMore);
                    }
                });
    }
}
