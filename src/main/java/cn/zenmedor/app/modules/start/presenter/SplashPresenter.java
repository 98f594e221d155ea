/*
 * Repeats the login chain at splash time with stored credentials: a credentials POST, then a
 * solicit user id lookup, then an IM login, then saving and broadcasting the member. The steps
 * match the login screen's chain, with two differences. The remember flag is an int stored as
 * given. A rejection from either server or a failed IM login goes through loginError, which clears
 * the stored login member and logs out of IM before reporting failure. Network errors on either
 * POST only report failure and leave stored data alone. Success is reported to the view only at
 * the end of saveMemberInfo.
 */
package cn.zenmedor.app.modules.start.presenter;

import android.support.annotation.NonNull;

import cn.zenmedor.app.R;
import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.entity.event.MemberEvent;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.im.event.MessageEvent;
import cn.zenmedor.app.modules.im.widget.IMPushNotify;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitUser;
import cn.zenmedor.app.modules.start.viewfeatures.SplashView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.LogUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;

import org.greenrobot.eventbus.EventBus;

public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(@NonNull SplashView view) {
        super(view);
    }

    /**
     * rememberPassword arrives already as an int and is copied onto the member without conversion.
     */
    public void login(final String userName, final String password, final int rememberPassword) {
        HttpParams params = new HttpParams();
        params.put("username", userName);
        params.put("password", password);

        OkGo.<DataResponse<Member>>post("https://www.studio.example/mobile/interface/v3/login.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<Member>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<Member>> response) {
                        DataResponse<Member> dataResponse = response.body();
                        Member member = dataResponse.root;
                        // A "success" result with a null root still fails, and loginError then
                        // receives a null member.
                        if ("success".equals(dataResponse.result) && member != null) {
                            member.password = password;
                            member.rememberPassword = rememberPassword;
                            member.signature = dataResponse.signature;
                            getSolicitUserId(member);
                        } else {
                            mView.message(dataResponse.message);
                            // After the server message is shown, the stored login is cleared so a
                            // rejected stored account is not kept.
                            loginError(member);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<Member>> response) {
                        // Network failure only reports failure; unlike loginError, it does not log
                        // out or clear the stored member.
                        mView.showLoginResult(false);
                    }
                });
    }

    /**
     * Succeeds when code equals 1 and data is non-null; anything else counts as a server
     * rejection.
     */
    private void getSolicitUserId(final Member member) {
        HttpParams params = new HttpParams();
        params.put("member_id", member.id);
        OkGo.<DataResponse<SolicitUser>>post("https://paper.studio.example/api/user_info/PaintingUid")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<SolicitUser>>() {
                    @Override
                    public void onSuccess(Response<DataResponse<SolicitUser>> response) {
                        DataResponse<SolicitUser> dataResponse = response.body();
                        if (1 == dataResponse.code && dataResponse.data != null) {
                            // Set on the shared member object, which saveMemberInfo later
                            // persists.
                            member.solicitUserId = dataResponse.data.user_id;
                            loginIm(member);
                        } else {
                            mView.message(dataResponse.msg);
                            // A failed lookup here also clears the stored login and logs out of
                            // IM.
                            loginError(member);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<SolicitUser>> response) {
                        // Transport errors here report failure but keep the stored member.
                        mView.showLoginResult(false);
                    }
                });

    }

    private void loginIm(final Member member) {
        // Uses the signature taken from the login response envelope as the IM credential.
        TIMManager.getInstance().login(member.userName, member.signature, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The log tag is the same string as the login screen uses.
                LogUtil.w("LoginPresenter", "im login error code:" + code + ",desc:" + desc);
                mView.message(App.getInstance().getString(R.string.login_faild));
                loginError(member);
            }

            @Override
            public void onSuccess() {
                saveMemberInfo(member);
            }
        });
    }

    /**
     * Order: the database login record is cleared, then the IM session is closed, then failure is
     * reported. The member argument is not used, so a null is fine.
     */
    private void loginError(Member member) {
        MemberDaoHelper.logOutMember();
        // No callback is passed, so the outcome of the IM logout is not observed.
        TIMManager.getInstance().logout(null);
        mView.showLoginResult(false);
    }

    /**
     * Same flattening as the login screen: each nested object is copied into flat fields only when
     * non-null.
     */
    private void saveMemberInfo(final Member member) {
        if (member.role != null) {
            member.roleId = member.role.id;
            member.roleName = member.role.roleName;
        }
        if (member.organization != null) {
            member.orgId = member.organization.id;
            member.orgName = member.organization.name;
        }
        if (member.school != null) {
            member.schoolId = member.school.id;
            member.schoolName = member.school.schoolName;
            member.classId = member.school.classId;
            member.className = member.school.className;
        }
        if (member.memberLevel != null) {
            member.levelId = member.memberLevel.levelId;
            member.expresTime = member.memberLevel.expresTime;
            member.puaseTime = member.memberLevel.puaseTime;
        }
        // The login time is the device clock in milliseconds at the moment of saving.
        member.loginTime = System.currentTimeMillis();
        // Persisted before the member event is posted, so the store is updated first.
        MemberDaoHelper.updateLoginMember(member);
        //event通知更新登录数据
        MemberEvent memberEvent = new MemberEvent();
        memberEvent.member = member;
        EventBus.getDefault().post(memberEvent);
        //注册IM监听事件
        IMPushNotify.getInstance().init();
        // The returned instance is discarded; the call only makes sure the singleton exists.
        MessageEvent.getInstance();
        //设置消息离线推送
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        settings.setC2cMsgRemindSound(null);
        settings.setGroupMsgRemindSound(null);
        TIMManager.getInstance().setOfflinePushSettings(settings);
        // The only place this presenter reports success, after every step of the chain has run.
        mView.showLoginResult(true);
    }
}
