/*
 * greenDAO session holding one Member DAO. The constructor clones the shared Member config, gives
 * the clone an identity scope of the requested type, builds the DAO and registers it for Member.
 */
package cn.zenmedor.app.greendao.dao;

import cn.zenmedor.app.modules.main.entity.Member;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig memberDaoConfig;

    private final MemberDao memberDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same config map.
        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        memberDao = new MemberDao(memberDaoConfig, this);

        registerDao(Member.class, memberDao);
    }

    /**
     * Empties only the cached Member identity scope; database rows are untouched.
     */
    public void clear() {
        memberDaoConfig.clearIdentityScope();
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

}
