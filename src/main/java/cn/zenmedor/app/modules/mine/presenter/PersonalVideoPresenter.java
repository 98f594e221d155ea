/*
 * Fetches one page of twenty videos for a member, using a page counter that loadMore advances and
 * a refresh resets, and rolls that counter back when a load-more request fails.
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.constants.UrlConstants;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.mine.entity.PersonalDataVideoBean;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalVideoView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PersonalVideoPresenter  extends BasePresenter<PersonalVideoView> {
    public PersonalVideoPresenter(@NonNull PersonalVideoView view) {
        super(view);
    }

    /**
     * memberId is the logged-in member and is left out when none is stored; viewMemberId is the
     * member whose videos are listed.
     */
    public void getPersonalVideo(long viewMemberId, boolean loadMore) {
        Member member = MemberDaoHelper.queryLoginMember();
        HttpParams params = new HttpParams();
        if (member != null) {
            params.put("memberId", member.getId());
        }
        params.put("contentType", 2);
        // E.g. on page 3, loadMore asks for page 4; without loadMore the request asks for page 1.
        mDataPageNum = loadMore ? mDataPageNum + 1 : 1;
        params.put("pageNum", mDataPageNum);
        params.put("count", 20);
        params.put("viewMemberId", viewMemberId);
        OkGo.<DataResponse<List<PersonalDataVideoBean>>>post(UrlConstants.FIND_PERSON_RESOURCE_LIST)
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<List<PersonalDataVideoBean>>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<List<PersonalDataVideoBean>>> response) {
                        DataResponse<List<PersonalDataVideoBean>> dataResponse = response.body();
                        if ("success".equals(dataResponse.result)) {
                            // A success with a null root makes no view call, so neither a list nor
                            // an error is shown.
                            if (dataResponse.root != null) {
                                mView.showPersonalVideo(dataResponse.root, loadMore);
                            }
                        } else {
                            if (loadMore) {
                                // Rolling back after a failed load-more makes the next try ask for
                                // the same page again, e.g. from 4 back to 3.
                                mDataPageNum--;
                            }
                            mView.errorData(loadMore);
                            mView.message(dataResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<List<PersonalDataVideoBean>>> response) {
                        // Network errors roll the counter back in the same way; a failed refresh
                        // leaves it at 1.
                        if (loadMore) {
                            mDataPageNum--;
                        }
                        expenseErrorData();
                        mView.errorData(loadMore);

                    }
                });
    }
}
