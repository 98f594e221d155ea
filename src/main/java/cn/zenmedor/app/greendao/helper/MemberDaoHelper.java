package cn.zenmedor.app.greendao.helper;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.greendao.dao.MemberDao;
import cn.zenmedor.app.modules.main.entity.Member;

import java.util.List;

/**
 * The saved login: at most one Member row, present while someone is logged in.
 */
public class MemberDaoHelper {

    private static MemberDao memberDao() {
        return App.getInstance().getDaoSession().getMemberDao();
    }

    /**
     * The logged-in member, or null when nobody is logged in.
     */
    public static Member queryLoginMember() {
        List<Member> members = memberDao().loadAll();
        return members.isEmpty() ? null : members.get(0);
    }

    /**
     * Saves the member as the one logged in, replacing any other.
     */
    public static void updateLoginMember(Member member) {
        MemberDao dao = memberDao();
        dao.getSession().runInTx(() -> {
            dao.deleteAll();
            dao.insert(member);
        });
    }

    public static void logOutMember() {
        memberDao().deleteAll();
    }
}
