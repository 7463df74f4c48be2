/*
 * Maps UserAccount to the user_account table for greenDAO. The static createTable and dropTable
 * are called from DaoMaster. The instance methods move values between entity and statement or
 * cursor by fixed positions 0 to 2 (account, pwd, login_status). Those positions must keep the
 * same order in Properties, the CREATE statement, bindValues and both readEntity methods. The key
 * is the account string, not a SQLite row id, so an insert keeps whatever key the caller set.
 */
package norraTixUser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: UserAccount的DAO
 */
public class UserAccountDao extends AbstractDao<UserAccount, String> {

    public static final String TABLENAME = "user_account";

    /**
     * Properties of entity UserAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position readEntity uses; true marks account as the
         * primary key.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property Pwd = new Property(1, String.class, "pwd", false, "PWD");
        public final static Property Login_status = new Property(2, Integer.class, "login_status", false, "LOGIN_STATUS");
    }

    public UserAccountDao(DaoConfig config) {
        super(config);
    }

    public UserAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'user_account' (" +
                "'ACCOUNT' TEXT PRIMARY KEY," + // 0: account
                "'PWD' TEXT," + // 1: pwd
                "'LOGIN_STATUS' INTEGER);"); // 2: login_status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'user_account'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, UserAccount entity) {
        // Cleared first because greenDAO reuses the statement; a null field then stays unbound,
        // and SQLite stores NULL instead of the previous entity's value.
        stmt.clearBindings();

        String account = entity.getAccount();
        if (account != null) {
            // SQLite bind indexes start at 1, so column 0 (account) binds at 1, pwd at 2 and
            // login_status at 3.
            stmt.bindString(1, account);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(2, pwd);
        }

        Integer login_status = entity.getLogin_status();
        if (login_status != null) {
            stmt.bindLong(3, login_status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so column offset+0 is always
        // the key; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserAccount readEntity(Cursor cursor, int offset) {
        UserAccount entity = new UserAccount( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pwd
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // login_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAccount entity, int offset) {
        // Same column mapping as the constructor form, but it overwrites the fields of an entity
        // that already exists.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPwd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogin_status(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(UserAccount entity, long rowId) {
        // rowId is ignored because the key is the account string the caller already set.
        return entity.getAccount();
    }

    @Override
    public String getKey(UserAccount entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getAccount();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO's update methods rewrite an existing row, which is matched by its
        // account key.
        return true;
    }
}
