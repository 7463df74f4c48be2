/*
 * Maps MessageEntity to the "message" table, which has eight TEXT columns and no primary key, so
 * the key type is Void. bindValues writes the fields into statement slots 1 to 8. The readEntity
 * overloads read them back from cursor offsets 0 to 7, either into a new object or into an
 * existing one. Every key hook returns null, so rows are never identified by a key.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: 消息实体类的DAO
 */

public class MessageEntityDao extends AbstractDao<MessageEntity, Void> {

    /**
     * createTable and dropTable use the literal 'message' rather than this constant, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "message";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is also the CREATE TABLE column position and
         * the cursor offset. The false marks it as not the primary key, and the last argument is
         * the SQL column name.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property M_content = new Property(1, String.class, "m_content", false, "M_CONTENT");
        public final static Property M_source = new Property(2, String.class, "m_source", false, "M_SOURCE");
        public final static Property M_type = new Property(3, String.class, "m_type", false, "M_TYPE");
        public final static Property M_time = new Property(4, String.class, "m_time", false, "M_TIME");
        public final static Property M_readNum = new Property(5, String.class, "m_readNum", false, "M_READ_NUM");
        public final static Property M_hotspot = new Property(6, String.class, "m_hotspot", false, "M_HOTSPOT");
        public final static Property M_isNew = new Property(7, String.class, "m_isNew", false, "M_IS_NEW");
    }

    /**
     * Creates a DAO without a session, used when no DaoSession owns it.
     */
    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no PRIMARY KEY or UNIQUE constraint, so SQLite uses its implicit rowid and
        // allows rows with duplicate or NULL ID values.
        db.execSQL("CREATE TABLE " + constraint + "'message' (" +
                "'ID' TEXT," + // 0: id
                "'M_CONTENT' TEXT," + // 1: m_content
                "'M_SOURCE' TEXT," + // 2: m_source
                "'M_TYPE' TEXT," + // 3: m_type
                "'M_TIME' TEXT," + // 4: m_time
                "'M_READ_NUM' TEXT," + // 5: m_readNum
                "'M_HOTSPOT' TEXT," + // 6: m_hotspot
                "'M_IS_NEW' TEXT);"); // 7: m_isNew
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'message'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // The statement is reused across inserts. Clearing first leaves a null field's slot
        // unbound, which makes it SQL NULL. Without the clear, a null field would keep the
        // previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so each slot is the property ordinal plus one. For example,
            // m_isNew has ordinal 7 and goes to slot 8.
            stmt.bindString(1, id);
        }

        String m_content = entity.getM_content();
        if (m_content != null) {
            stmt.bindString(2, m_content);
        }

        String m_source = entity.getM_source();
        if (m_source != null) {
            stmt.bindString(3, m_source);
        }

        String m_type = entity.getM_type();
        if (m_type != null) {
            stmt.bindString(4, m_type);
        }

        String m_time = entity.getM_time();
        if (m_time != null) {
            stmt.bindString(5, m_time);
        }

        String m_readNum = entity.getM_readNum();
        if (m_readNum != null) {
            stmt.bindString(6, m_readNum);
        }

        String m_hotspot = entity.getM_hotspot();
        if (m_hotspot != null) {
            stmt.bindString(7, m_hotspot);
        }

        String m_isNew = entity.getM_isNew();
        if (m_isNew != null) {
            stmt.bindString(8, m_isNew);
        }
    }

    /**
     * No key column exists, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row. With offset 3,
        // m_content is read from column 4. The isNull checks keep SQL NULL as Java null instead of
        // calling getString on it.
        MessageEntity entity = new MessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // m_content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // m_source
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // m_type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // m_time
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // m_readNum
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // m_hotspot
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // m_isNew
        );
        return entity;
    }

    /**
     * Overwrites all eight fields of an existing instance in place, using the same offset rule as
     * the constructor-based read.
     */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setM_content(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setM_source(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setM_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setM_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setM_readNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setM_hotspot(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setM_isNew(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The SQLite rowid passed in is discarded, so the entity's id field stays as the caller set
     * it.
     */
    @Override
    protected Void updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * With no key, key-based lookups can never match an entity from this DAO.
     */
    @Override
    public Void getKey(MessageEntity entity) {
        return null;
    }

    /**
     * Lets the base class's generic update paths handle this entity.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
