/*
 * Maps Location objects to the one-column location table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues writes the id into insert and update statements,
 * while readKey and the readEntity overloads turn a cursor row back into a key or an object.
 * updateKeyAfterInsert copies the SQLite row id into the entity. Property index 0, bind index 1
 * and cursor offset + 0 all refer to the same column and must stay aligned.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: Location的DAO
 */
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "location";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0, primary key flag true, column _id; the column name must agree with the string
         * used in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public LocationDao(DaoConfig config) {
        super(config);
    }

    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserting with a null id lets
        // the database pick one.
        db.execSQL("CREATE TABLE " + constraint + "'location' (" +
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'location'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Location entity) {
        // The statement is reused between entities, so without clearing, a previous entity's id
        // would stay bound when this one's id is null and left unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        Location entity = new Location( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Location entity, long rowId) {
        // Sets the row id SQLite assigned, e.g. 7, back on the object, so later update or delete
        // calls target that same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Location entity) {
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
