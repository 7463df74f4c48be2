/*
 * Persists UserEntity objects in the user table, keyed by the text userId, and is the DAO that
 * PatientEntity uses to load a patient's user. Field order 0 to 8 is shared by Properties,
 * createTable, bindValues (shifted by one) and both readEntity methods, so adding or moving a
 * column means editing all of them together. Keys come from the entity itself, so
 * updateKeyAfterInsert returns userId instead of using SQLite's row id. The DaoSession passed to
 * the second constructor is only forwarded to the base class, and users are never given a session.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: UserEntity的DAO
 */
public class UserEntityDao extends AbstractDao<UserEntity, String> {

    public static final String TABLENAME = "user";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key property; load(key) on this DAO, as called by
         * PatientEntity.getUserEntity, queries by this column.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property PatientId = new Property(1, String.class, "patientId", false, "PATIENT_ID");
        public final static Property PhoneNum = new Property(2, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property EmchatName = new Property(5, String.class, "emchatName", false, "EMCHAT_NAME");
        public final static Property EmchatPwd = new Property(6, String.class, "emchatPwd", false, "EMCHAT_PWD");
        public final static Property IsLogin = new Property(7, String.class, "isLogin", false, "IS_LOGIN");
        public final static Property IsGesturespd = new Property(8, String.class, "isGesturespd", false, "IS_GESTURESPD");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is TEXT, so it is not the rowid alias; a second insert with an existing userId
        // hits the primary key constraint.
        db.execSQL("CREATE TABLE " + constraint + "'user' (" +
                "'USER_ID' TEXT PRIMARY KEY," + // 0: userId
                "'PATIENT_ID' TEXT," + // 1: patientId
                "'PHONE_NUM' TEXT," + // 2: phoneNum
                "'PASSWORD' TEXT," + // 3: password
                "'TOKEN' TEXT," + // 4: token
                "'EMCHAT_NAME' TEXT," + // 5: emchatName
                "'EMCHAT_PWD' TEXT," + // 6: emchatPwd
                "'IS_LOGIN' TEXT," + // 7: isLogin
                "'IS_GESTURESPD' TEXT);"); // 8: isGesturespd
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored user row, including the login flag, so callers that
        // recreate the schema lose the logged-in state.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'user'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // The statement is reused between entities, so old bindings are cleared before binding; a
        // null field then goes in as NULL.
        stmt.clearBindings();

        // Parameter index is column ordinal plus one: userId binds at 1, isGesturespd at 9.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(2, patientId);
        }

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(3, phoneNum);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String emchatName = entity.getEmchatName();
        if (emchatName != null) {
            stmt.bindString(6, emchatName);
        }

        String emchatPwd = entity.getEmchatPwd();
        if (emchatPwd != null) {
            stmt.bindString(7, emchatPwd);
        }

        String isLogin = entity.getIsLogin();
        if (isLogin != null) {
            stmt.bindString(8, isLogin);
        }

        String isGesturespd = entity.getIsGesturespd();
        if (isGesturespd != null) {
            stmt.bindString(9, isGesturespd);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which the DAO can use to check for an already
        // cached instance without building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Each of the nine columns maps to null when NULL, so a missing token or password reaches
        // callers as null, not as an empty string.
        UserEntity entity = new UserEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patientId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phoneNum
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emchatName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // emchatPwd
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isLogin
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // isGesturespd
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refills an existing object in place, including its userId, so after a refresh the
        // instance matches the row exactly.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPatientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoneNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmchatName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmchatPwd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsLogin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsGesturespd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected String updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is ignored; the key is the userId the caller set, and it is returned so the DAO
        // can register the entity under it.
        return entity.getUserId();
    }

    @Override
    public String getKey(UserEntity entity) {
        // Null in, null out, so callers need not check the entity first.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
