/*
 * Loads a member's profile for the personal-data description screen. getPersonalInfo posts the
 * viewed member id, plus the logged-in member's id when one is stored, to the member-info
 * endpoint. It passes the returned member to showPersonalData, or the server message to message()
 * when the result is not exactly "success".
 */
package cn.zenmedor.app.modules.mine.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalDataDescView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class PersonalDataDescPresenter extends BasePresenter<PersonalDataDescView> {

    private Member mMember;

    public PersonalDataDescPresenter(@NonNull PersonalDataDescView baseView) {
        super(baseView);
        // The login member is read once here and reused for every later getPersonalInfo call.
        mMember = MemberDaoHelper.queryLoginMember();
    }

    public void getPersonalInfo(long mViewMemberId) {
        if (mViewMemberId == 0) {
            return;
        }
        HttpParams params = new HttpParams();
        if (mMember != null) {
            params.put("memberId", mMember.getId(), new boolean[0]);
        }
        // After the zero check only positive ids are added. A negative id such as -5 still sends
        // the request, but with memberId alone, or with no parameters when nobody is logged in.
        if (mViewMemberId > 0) {
            params.put("viewMemberId", mViewMemberId, new boolean[0]);
        }
        // No tag is set on this request, and the cache mode lets OkGo serve any cached copy before
        // the network call.
        OkGo.<DataResponse<SimpleMember>>post("https://www.artapp.example/mobile/interface/v3/findMemberInfo.do")
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<DataResponse<SimpleMember>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<SimpleMember>> response) {
                        DataResponse dataResponse = response.body();
                        // root is cast to SimpleMember only on the success branch; any other
                        // result forwards the server message.
                        if (!"success".equals(dataResponse.result)) {
                            mView.message(dataResponse.message);
                        } else {
                            mView.showPersonalData((SimpleMember) dataResponse.root);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<SimpleMember>> response) {
                        // Transport failures show a fixed network-error text rather than the
                        // response message.
                        mView.message("网络异常");
                    }
                });
    }
}
