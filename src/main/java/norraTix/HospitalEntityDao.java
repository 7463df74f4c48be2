/*
 * Maps HospitalEntity to a table with one integer primary key. greenDAO uses bindValues when it
 * writes, the read methods when it turns a cursor into entities, and updateKeyAfterInsert to fill
 * in the key. DaoMaster calls the static create and drop methods for the whole schema.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: HospitalEntity的DAO
 */
public class HospitalEntityDao extends AbstractDao<HospitalEntity, Long> {

    public static final String TABLENAME = "hospital";

    /**
     * Properties of entity HospitalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and parameter index 1 in bindValues. The
         * column is named _id, not id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public HospitalEntityDao(DaoConfig config) {
        super(config);
    }

    public HospitalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'hospital' (" +
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'hospital'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, HospitalEntity entity) {
        // Bindings are cleared so a statement reused across inserts never carries the last
        // entity's key. A null id stays NULL, so SQLite assigns the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The cursor may start this entity's columns at any offset, so every read adds offset to
        // the column index.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HospitalEntity readEntity(Cursor cursor, int offset) {
        HospitalEntity entity = new HospitalEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HospitalEntity entity, int offset) {
        // This variant fills an existing object instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(HospitalEntity entity, long rowId) {
        // The key that SQLite picked is stored on the entity and also returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HospitalEntity entity) {
        // For a null entity this returns null instead of failing.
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
