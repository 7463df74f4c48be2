/*
 * Maps ClientEntity to a one-column table with an integer primary key. greenDAO calls bindValues
 * to write rows, calls the read methods to build entities from cursors, and calls
 * updateKeyAfterInsert to put the new row id back. The static create and drop methods are called
 * by DaoMaster.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: ClientEntity的DAO
 */
public class ClientEntityDao extends AbstractDao<ClientEntity, Long> {

    public static final String TABLENAME = "client";

    /**
     * Properties of entity ClientEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to cursor column offset + 0 and to statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ClientEntityDao(DaoConfig config) {
        super(config);
    }

    public ClientEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'client' (" +
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'client'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, ClientEntity entity) {
        // Clearing first stops a reused statement from keeping the previous entity's id. A null id
        // then binds NULL, and SQLite picks a row id for the INTEGER PRIMARY KEY.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a column other than the first, as when this table's
        // columns follow another's in a cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientEntity readEntity(Cursor cursor, int offset) {
        ClientEntity entity = new ClientEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(ClientEntity entity, long rowId) {
        // The row id SQLite assigned is written back, so the entity passed to insert now holds its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientEntity entity) {
        // A null entity has no key rather than causing an error.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
