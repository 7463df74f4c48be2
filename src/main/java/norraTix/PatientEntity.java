/*
 * Holds one patient record as strings and lazily resolves the owning UserEntity through a
 * DaoSession. PatientEntityDao fills the fields from cursor rows and calls __setDaoSession when it
 * attaches the entity. Only after that can getUserEntity load the user by userId from
 * UserEntityDao, caching the result together with the key it was loaded for. daoSession is
 * transient, so a deserialized copy is detached and getUserEntity throws until a session is set
 * again.
 */
package norraTix;

import de.greenrobot.dao.DaoException;
import java.io.Serializable;

/**
 * Describe: 就诊者实体类
 */
public class PatientEntity implements Serializable {

    private String patientId; //就诊者id
    private String userId; //所属用户id
    private String patientName; //姓名
    private String currentPatient; //"0"为当前就诊者, "1"为其他
    private String nickName; //昵称
    private String photoURL; //头像地址
    private String headImgId; //头像id
    private String idcard; //身份证号
    private String sex; //性别: "1"男 "0"女
    private String birthday; //生日
    private String provinceCode; //省编码
    private String cityCode; //市编码
    private String provinceText; //省名称
    private String cityText; //市名称

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached user from the last getUserEntity call; it is serialized along with the patient, since
     * only daoSession is transient.
     */
    private UserEntity userEntity;
    /**
     * The userId value that userEntity was loaded for; null means nothing has been resolved yet,
     * so the first getUserEntity call always queries.
     */
    private String userEntity__resolvedKey;

    public PatientEntity() {
    }

    /**
     * Argument order mirrors columns 0 to 13 as read by PatientEntityDao.readEntity, so reordering
     * parameters here means changing that call too.
     */
    public PatientEntity(String patientId, String userId, String patientName, String currentPatient, String nickName, String photoURL, String headImgId, String idcard, String sex, String birthday, String provinceCode, String cityCode, String provinceText, String cityText) {
        this.patientId = patientId;
        this.userId = userId;
        this.patientName = patientName;
        this.currentPatient = currentPatient;
        this.nickName = nickName;
        this.photoURL = photoURL;
        this.headImgId = headImgId;
        this.idcard = idcard;
        this.sex = sex;
        this.birthday = birthday;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.provinceText = provinceText;
        this.cityText = cityText;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getCurrentPatient() {
        return currentPatient;
    }

    public void setCurrentPatient(String currentPatient) {
        this.currentPatient = currentPatient;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceText() {
        return provinceText;
    }

    public void setProvinceText(String provinceText) {
        this.provinceText = provinceText;
    }

    public String getCityText() {
        return cityText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    /** To-one relationship, resolved on first access. */
    public UserEntity getUserEntity() {
        // Read once, so the load and the recorded key both use the same value.
        String __key = this.userId;
        // A fresh load happens before the first resolution and after setUserId stores another
        // value; otherwise the cached userEntity is returned without touching the database.
        if (userEntity__resolvedKey == null || userEntity__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserEntityDao targetDao = daoSession.getUserEntityDao();
            // load returns null when no user row has that key; the null is stored too, so later
            // calls for the same key return null without another query.
            UserEntity userEntityNew = targetDao.load(__key);
            // The user and its key are written together under the lock, so code synchronizing on
            // this patient never sees one without the other; the database read above stays outside
            // the lock.
            synchronized (this) {
                userEntity = userEntityNew;
                userEntity__resolvedKey = __key;
            }
        }
        return userEntity;
    }
}
