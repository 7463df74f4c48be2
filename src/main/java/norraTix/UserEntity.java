/*
 * Serializable record for one user account, every field a string. UserEntityDao stores it under
 * userId, and PatientEntity.getUserEntity loads it through the patient's userId. Status fields
 * hold short code strings rather than booleans, so callers compare them against those codes.
 */
package norraTix;

import java.io.Serializable;

/**
 * Describe: 登录用户实体类
 */
public class UserEntity implements Serializable {

    /**
     * Primary key of the user table; unlike RemindEntity's id, no value is generated on insert, so
     * whatever is set here is the key.
     */
    private String userId; //用户id
    /**
     * Plain column with no to-one getter here, while PatientEntity resolves its user through
     * userId.
     */
    private String patientId; //默认就诊者id
    private String phoneNum; //手机号
    private String password; //密码
    private String token;
    private String emchatName; //环信账号
    private String emchatPwd; //环信密码
    /**
     * Null when the column is NULL, which matches none of the codes.
     */
    private String isLogin; //"0"为当前登录用户
    private String isGesturespd; //手势密码: "0"开启 "1"关闭 "2"未设置

    public UserEntity() {
    }

    /**
     * Argument order equals the user table's column order 0 to 8 as read by
     * UserEntityDao.readEntity.
     */
    public UserEntity(String userId, String patientId, String phoneNum, String password, String token, String emchatName, String emchatPwd, String isLogin, String isGesturespd) {
        this.userId = userId;
        this.patientId = patientId;
        this.phoneNum = phoneNum;
        this.password = password;
        this.token = token;
        this.emchatName = emchatName;
        this.emchatPwd = emchatPwd;
        this.isLogin = isLogin;
        this.isGesturespd = isGesturespd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmchatName() {
        return emchatName;
    }

    public void setEmchatName(String emchatName) {
        this.emchatName = emchatName;
    }

    public String getEmchatPwd() {
        return emchatPwd;
    }

    public void setEmchatPwd(String emchatPwd) {
        this.emchatPwd = emchatPwd;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIsGesturespd() {
        return isGesturespd;
    }

    public void setIsGesturespd(String isGesturespd) {
        this.isGesturespd = isGesturespd;
    }
}
