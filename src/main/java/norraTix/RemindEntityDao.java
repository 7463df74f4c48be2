/*
 * Stores RemindEntity objects in the remind table, keyed by a numeric id. bindValues and the two
 * readEntity methods translate between the five fields and columns 0 to 4, in the order Properties
 * and createTable declare, while readKey extracts only the id. On insert a null id leaves the key
 * to SQLite, and updateKeyAfterInsert writes the generated row id back into the entity.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: RemindEntity的DAO
 */
public class RemindEntityDao extends AbstractDao<RemindEntity, Long> {

    public static final String TABLENAME = "remind";

    /**
     * Properties of entity RemindEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column _id is the key; indexes 0 to 4 must stay aligned with createTable, bindValues
         * (plus one) and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RemindName = new Property(1, String.class, "remindName", false, "REMIND_NAME");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Cycle = new Property(3, String.class, "cycle", false, "CYCLE");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }

    public RemindEntityDao(DaoConfig config) {
        super(config);
    }

    public RemindEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY becomes the table's rowid, so a reminder inserted with a null id
        // receives a new id chosen by SQLite, normally one above the current largest.
        db.execSQL("CREATE TABLE " + constraint + "'remind' (" +
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'REMIND_NAME' TEXT," + // 1: remindName
                "'TIME' TEXT," + // 2: time
                "'CYCLE' TEXT," + // 3: cycle
                "'CREATE_TIME' TEXT);"); // 4: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'remind'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, RemindEntity entity) {
        // Clears the reused statement so that a null field below binds as NULL instead of keeping
        // the previous reminder's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Skipping a null id leaves parameter 1 as NULL, which is how an insert asks SQLite to
        // generate the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String remindName = entity.getRemindName();
        if (remindName != null) {
            stmt.bindString(2, remindName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String cycle = entity.getCycle();
        if (cycle != null) {
            stmt.bindString(4, cycle);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL _id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RemindEntity readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row starting at offset; e.g. with offset 0 it reads _id
        // from column 0 and CREATE_TIME from column 4.
        RemindEntity entity = new RemindEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remindName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cycle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemindEntity entity, int offset) {
        // Refresh path: replaces all five fields of an object the caller already holds with the
        // row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemindName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCycle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(RemindEntity entity, long rowId) {
        // For example, rowId 12 from the insert becomes the entity's id 12, and 12 is returned as
        // the key the DAO uses from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemindEntity entity) {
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
