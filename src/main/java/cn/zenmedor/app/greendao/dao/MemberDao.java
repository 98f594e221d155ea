/*
 * Maps Member to the MEMBER table for greenDAO. createTable and dropTable manage the table,
 * bindValues writes an entity into an insert or update statement, and readEntity fills one from a
 * cursor row. Both follow the column order that Properties lists from 0 to 21, so a statement
 * index is the property ordinal plus 1 and a cursor index is offset plus the ordinal. The key is
 * the primitive id, stored as _id, and an insert writes the row id back into the entity.
 */
package cn.zenmedor.app.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.zenmedor.app.modules.main.entity.Member;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMBER": Member's flat fields; the nested role, organization, school and
 * memberLevel are not stored.
 */
public class MemberDao extends AbstractDao<Member, Long> {

    public static final String TABLENAME = "MEMBER";

    /**
     * Properties of entity Member. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; the column is named _id, the name Android's cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property TrueName = new Property(3, String.class, "trueName", false, "TRUE_NAME");
        public final static Property HeadPic = new Property(4, String.class, "headPic", false, "HEAD_PIC");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        /**
         * An int column, not a boolean, read and written as a number.
         */
        public final static Property RememberPassword = new Property(7, int.class, "rememberPassword", false, "REMEMBER_PASSWORD");
        public final static Property Signature = new Property(8, String.class, "signature", false, "SIGNATURE");
        public final static Property SolicitUserId = new Property(9, int.class, "solicitUserId", false, "SOLICIT_USER_ID");
        public final static Property RoleId = new Property(10, int.class, "roleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(11, String.class, "roleName", false, "ROLE_NAME");
        public final static Property OrgId = new Property(12, int.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(13, String.class, "orgName", false, "ORG_NAME");
        public final static Property SchoolId = new Property(14, int.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(15, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property ClassId = new Property(16, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(17, String.class, "className", false, "CLASS_NAME");
        public final static Property LevelId = new Property(18, int.class, "levelId", false, "LEVEL_ID");
        /**
         * The three time fields are longs kept in INTEGER columns, so no precision is lost.
         */
        public final static Property ExpresTime = new Property(19, long.class, "expresTime", false, "EXPRES_TIME");
        public final static Property PuaseTime = new Property(20, long.class, "puaseTime", false, "PUASE_TIME");
        public final static Property LoginTime = new Property(21, long.class, "loginTime", false, "LOGIN_TIME");
    }

    public MemberDao(DaoConfig config) {
        super(config);
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is kept; without it the statement fails when MEMBER
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and Strings get nullable ones, matching
        // bindValues, which binds every primitive and binds a String only when it is not null.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"TRUE_NAME\" TEXT," +
                "\"HEAD_PIC\" TEXT," +
                "\"MOBILE\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"REMEMBER_PASSWORD\" INTEGER NOT NULL," +
                "\"SIGNATURE\" TEXT," +
                "\"SOLICIT_USER_ID\" INTEGER NOT NULL," +
                "\"ROLE_ID\" INTEGER NOT NULL," +
                "\"ROLE_NAME\" TEXT," +
                "\"ORG_ID\" INTEGER NOT NULL," +
                "\"ORG_NAME\" TEXT," +
                "\"SCHOOL_ID\" INTEGER NOT NULL," +
                "\"SCHOOL_NAME\" TEXT," +
                "\"CLASS_ID\" INTEGER NOT NULL," +
                "\"CLASS_NAME\" TEXT," +
                "\"LEVEL_ID\" INTEGER NOT NULL," +
                "\"EXPRES_TIME\" INTEGER NOT NULL," +
                "\"PUASE_TIME\" INTEGER NOT NULL," +
                "\"LOGIN_TIME\" INTEGER NOT NULL" +
                ")");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists a missing table is no error; DaoMaster's upgrade passes true.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        // Clearing comes first because statements are reused: a null String skips its bind, and
        // the cleared slot then writes NULL instead of the previous entity's value.
        stmt.clearBindings();
        // The id is bound on every call, so the row keeps the entity's id; SQLite generates a key
        // only for a NULL key, and that does not happen here.
        stmt.bindLong(1, entity.id);
        if (entity.userName != null) {
            stmt.bindString(2, entity.userName);
        }
        if (entity.nickName != null) {
            stmt.bindString(3, entity.nickName);
        }
        if (entity.trueName != null) {
            stmt.bindString(4, entity.trueName);
        }
        if (entity.headPic != null) {
            stmt.bindString(5, entity.headPic);
        }
        if (entity.mobile != null) {
            stmt.bindString(6, entity.mobile);
        }
        if (entity.password != null) {
            stmt.bindString(7, entity.password);
        }
        // Statement parameters count from 1, so each ordinal n goes to index n + 1, e.g.
        // REMEMBER_PASSWORD, ordinal 7, at index 8.
        stmt.bindLong(8, entity.rememberPassword);
        if (entity.signature != null) {
            stmt.bindString(9, entity.signature);
        }
        stmt.bindLong(10, entity.solicitUserId);
        stmt.bindLong(11, entity.roleId);
        if (entity.roleName != null) {
            stmt.bindString(12, entity.roleName);
        }
        stmt.bindLong(13, entity.orgId);
        if (entity.orgName != null) {
            stmt.bindString(14, entity.orgName);
        }
        stmt.bindLong(15, entity.schoolId);
        if (entity.schoolName != null) {
            stmt.bindString(16, entity.schoolName);
        }
        stmt.bindLong(17, entity.classId);
        if (entity.className != null) {
            stmt.bindString(18, entity.className);
        }
        stmt.bindLong(19, entity.levelId);
        stmt.bindLong(20, entity.expresTime);
        stmt.bindLong(21, entity.puaseTime);
        stmt.bindLong(22, entity.loginTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        Member entity = new Member();
        // Delegates to the filling overload, so a fresh Member and a reused one are read the same
        // way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        // offset is where this entity's 22 columns start in the cursor row; e.g. with offset 0,
        // USER_NAME is column 1 and LOGIN_TIME is column 21.
        entity.id = cursor.getLong(offset + 0);
        // String columns map NULL to null explicitly; the primitive columns are NOT NULL and are
        // read without a check.
        entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.trueName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.headPic = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.mobile = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.password = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.rememberPassword = cursor.getInt(offset + 7);
        entity.signature = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.solicitUserId = cursor.getInt(offset + 9);
        entity.roleId = cursor.getInt(offset + 10);
        entity.roleName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.orgId = cursor.getInt(offset + 12);
        entity.orgName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.schoolId = cursor.getInt(offset + 14);
        entity.schoolName = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.classId = cursor.getInt(offset + 16);
        entity.className = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.levelId = cursor.getInt(offset + 18);
        // The time columns are read back with getLong, matching the longs bound at indexes 20 to
        // 22.
        entity.expresTime = cursor.getLong(offset + 19);
        entity.puaseTime = cursor.getLong(offset + 20);
        entity.loginTime = cursor.getLong(offset + 21);
    }

    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        // Insert writes the row id back into the entity; for an INTEGER PRIMARY KEY column the row
        // id equals the bound id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Member entity) {
        // Returns null for a null entity and otherwise the boxed id, 0 included.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Member entity) {
        // id is a primitive, so every member has one.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
