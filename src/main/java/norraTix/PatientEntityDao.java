/*
 * Persists PatientEntity rows in the patient table, keyed by the text patientId. Writes go through
 * bindValues, which fills one statement parameter per column. Reads go through readEntity, whose
 * two overloads map cursor columns offset+0 to offset+13 in the same order as Properties and
 * createTable. The constructor that takes a DaoSession keeps it, so attachEntity can hand it to
 * each patient and getUserEntity can resolve the user. The key is supplied by the caller rather
 * than generated, so updateKeyAfterInsert ignores SQLite's row id.
 */
package norraTix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Describe: PatientEntity的DAO
 */
public class PatientEntityDao extends AbstractDao<PatientEntity, String> {

    public static final String TABLENAME = "patient";

    /**
     * Properties of entity PatientEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions used by readEntity and, plus one, by
         * bindValues; PatientId is the only primary key property.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        /**
         * Holds the UserEntity key that PatientEntity.getUserEntity loads by; createTable declares
         * no foreign key constraint for it.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property PatientName = new Property(2, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property CurrentPatient = new Property(3, String.class, "currentPatient", false, "CURRENT_PATIENT");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property PhotoURL = new Property(5, String.class, "photoURL", false, "PHOTO_URL");
        public final static Property HeadImgId = new Property(6, String.class, "headImgId", false, "HEAD_IMG_ID");
        public final static Property Idcard = new Property(7, String.class, "idcard", false, "IDCARD");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property ProvinceCode = new Property(10, String.class, "provinceCode", false, "PROVINCE_CODE");
        public final static Property CityCode = new Property(11, String.class, "cityCode", false, "CITY_CODE");
        public final static Property ProvinceText = new Property(12, String.class, "provinceText", false, "PROVINCE_TEXT");
        public final static Property CityText = new Property(13, String.class, "cityText", false, "CITY_TEXT");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands null
     * to each patient and getUserEntity throws.
     */
    private DaoSession daoSession;

    public PatientEntityDao(DaoConfig config) {
        super(config);
    }

    public PatientEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'patient' (...),
        // so calling it again on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PATIENT_ID is a TEXT primary key, so it does not alias rowid, and inserting a second
        // patient with the same id fails instead of getting a new key.
        db.execSQL("CREATE TABLE " + constraint + "'patient' (" +
                "'PATIENT_ID' TEXT PRIMARY KEY," + // 0: patientId
                "'USER_ID' TEXT," + // 1: userId
                "'PATIENT_NAME' TEXT," + // 2: patientName
                "'CURRENT_PATIENT' TEXT," + // 3: currentPatient
                "'NICK_NAME' TEXT," + // 4: nickName
                "'PHOTO_URL' TEXT," + // 5: photoURL
                "'HEAD_IMG_ID' TEXT," + // 6: headImgId
                "'IDCARD' TEXT," + // 7: idcard
                "'SEX' TEXT," + // 8: sex
                "'BIRTHDAY' TEXT," + // 9: birthday
                "'PROVINCE_CODE' TEXT," + // 10: provinceCode
                "'CITY_CODE' TEXT," + // 11: cityCode
                "'PROVINCE_TEXT' TEXT," + // 12: provinceText
                "'CITY_TEXT' TEXT);"); // 13: cityText
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'patient'";
        db.execSQL(sql);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, PatientEntity entity) {
        // Bindings from the previous entity must be cleared because the compiled statement is
        // reused; any field left null below then binds as SQL NULL instead of an old value.
        stmt.clearBindings();

        // Parameter indexes are one-based, so column ordinal n binds at n + 1: patientId at 1 and
        // cityText at 14.
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(3, patientName);
        }

        String currentPatient = entity.getCurrentPatient();
        if (currentPatient != null) {
            stmt.bindString(4, currentPatient);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String photoURL = entity.getPhotoURL();
        if (photoURL != null) {
            stmt.bindString(6, photoURL);
        }

        String headImgId = entity.getHeadImgId();
        if (headImgId != null) {
            stmt.bindString(7, headImgId);
        }

        String idcard = entity.getIdcard();
        if (idcard != null) {
            stmt.bindString(8, idcard);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String provinceCode = entity.getProvinceCode();
        if (provinceCode != null) {
            stmt.bindString(11, provinceCode);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(12, cityCode);
        }

        String provinceText = entity.getProvinceText();
        if (provinceText != null) {
            stmt.bindString(13, provinceText);
        }

        String cityText = entity.getCityText();
        if (cityText != null) {
            stmt.bindString(14, cityText);
        }
    }

    @Override
    protected void attachEntity(PatientEntity entity) {
        // Called for each entity the DAO loads or inserts; the session is passed on so the patient
        // can resolve its user through getUserEntity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be non-zero when a
        // query selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PatientEntity readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null field rather than an empty string, because each value is
        // read only after isNull returns false.
        PatientEntity entity = new PatientEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patientName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currentPatient
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoURL
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headImgId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idcard
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // provinceCode
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cityCode
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // provinceText
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // cityText
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PatientEntity entity, int offset) {
        // Overwrites every field of an existing object in place, as used when the DAO refreshes an
        // entity it already holds; all fourteen setters run, so no old value survives.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentPatient(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeadImgId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdcard(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProvinceCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvinceText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected String updateKeyAfterInsert(PatientEntity entity, long rowId) {
        // The caller-supplied patientId is already the key, so SQLite's row id is not copied and
        // the entity is left unchanged.
        return entity.getPatientId();
    }

    @Override
    public String getKey(PatientEntity entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
