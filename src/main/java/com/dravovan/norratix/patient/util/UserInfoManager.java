/*
 * Reads and writes the logged-in user and patient records through two greenDAO DAOs, taken from
 * the application's dev DAO session when an instance is built. The logged-in user is the row whose
 * IsLogin is "0", and the current patient is the row whose CurrentPatient is "0". Single-row
 * lookups return the first match or null. Saves replace any row with the same primary key, and the
 * delete methods clear one or both tables.
 */
package com.dravovan.norratix.patient.util;

import com.dravovan.norratix.patient.app.AppApplication;

import de.greenrobot.dao.query.QueryBuilder;

import norraTix.PatientEntity;
import norraTix.PatientEntityDao;
import norraTix.UserEntity;
import norraTix.UserEntityDao;

import java.util.List;

/**
 * 用DAO管理登录用户数据和患者数据
 */
public class UserInfoManager {

    private static UserInfoManager userInfoManager;

    private AppApplication application;
    private UserEntityDao userEntityDao;
    private PatientEntityDao patientEntityDao;

    /**
     * Both DAOs are fetched once here, so AppApplication must already be set up; every method
     * afterwards works on these references.
     */
    public UserInfoManager() {
        application = AppApplication.getInstance();
        userEntityDao = application.getDevDaoMasterHelper().getDevDaoSession()
                .getUserEntityDao();
        patientEntityDao = application.getDevDaoMasterHelper()
                .getDevDaoSession().getPatientEntityDao();
    }
    
	/**
     * 获取当前患者
     */
    public PatientEntity getLoginPatient() {
        // If several patients are marked current, the first row the query returns wins; if none is
        // marked, the result is null.
        List<PatientEntity> patientEntities = patientEntityDao.queryBuilder()
                .where(PatientEntityDao.Properties.CurrentPatient.eq("0"))
                .list();
        if(patientEntities!=null&&patientEntities.size()>0){
        	return patientEntities.get(0);
        }
        return null;
    }

    /**
     * 获取所有患者
     */
    public List<PatientEntity> getAllPatient() {
        return patientEntityDao.loadAll();
    }

    /**
     * 根据手机号获取用户信息
     * 
     * @param phoneNum
     */
    public UserEntity getUser(String phoneNum) {
        // Phone numbers are matched exactly, and with duplicates only the first row is returned.
        List<UserEntity> userEntities = userEntityDao.queryBuilder()
                .where(UserEntityDao.Properties.PhoneNum.eq(phoneNum)).list();
        if(userEntities!=null&&userEntities.size()>0){
        	return userEntities.get(0);
        }
        return null;
    }

    

    /**
     * 保存用户信息
     * 
     * @param dbEntity
     */
    public void saveUser(UserEntity dbEntity) {
        // insertOrReplace overwrites an existing row with the same primary key instead of adding a
        // second one.
        userEntityDao.insertOrReplace(dbEntity);
    }

    /**
     * 保存患者信息
     * 
     * @param patientEntity
     */
    public void savePatient(PatientEntity patientEntity) {
        patientEntityDao.insertOrReplace(patientEntity);
    }

    /**
     * 保存多个患者信息
     * 
     * @param patient
     */
    public void saveAllPatient(List<PatientEntity> patient) {
        // All patients are written in one transaction, so a failure part-way stores none of this
        // batch.
        patientEntityDao.insertOrReplaceInTx(patient);
    }

    /**
     * 删除用户数据
     * 
     * @param key
     */
    public void deleteData(String key) {
        if (userEntityDao != null) {
            // The argument is matched against the user table's primary key.
            userEntityDao.deleteByKey(key);
        }
    }

    /**
     * 根据patientId获取患者
     * @param patientId
     */
    public PatientEntity getPatientById(String patientId) {
        PatientEntity inUserDB = null;
        if (patientEntityDao != null) {
            QueryBuilder<PatientEntity> qb = patientEntityDao.queryBuilder();
            qb.where(PatientEntityDao.Properties.PatientId.eq(patientId));
            // A count query runs before the list, so an empty result gives null rather than a
            // get(0) on an empty list.
            if (qb.buildCount().count() > 0) {
                inUserDB = qb.list().get(0);
            }
        }
        return inUserDB;
    }

    /**
     * 根据userId获取用户
     * 
     * @param userId
     */
    public UserEntity getUserById(String userId) {
        UserEntity inUserDB = null;
        if (userEntityDao != null) {
            QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
            qb.where(UserEntityDao.Properties.UserId.eq(userId));
            if (qb.buildCount().count() > 0) {
                inUserDB = qb.list().get(0);
            }
        }
        return inUserDB;
    }

    /**
     * 获取登录用户
     */
    public UserEntity getLoginUser() {
        UserEntity inUserDB = null;
        if (userEntityDao != null) {
        	QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
        	// Same "0" convention as the current patient: a user flagged "0" counts as logged in,
        	// and the first match wins.
        	qb.where(UserEntityDao.Properties.IsLogin.eq("0"));
            if (qb.buildCount().count() > 0) {
                inUserDB = qb.list().get(0);
            }
        }
        return inUserDB;
    }

    /**
     * 获取用户数据
     */
    public List<UserEntity> getAllData() {
        return userEntityDao.loadAll();
    }

    public boolean hasKey(String userId) {
        boolean hasKey = false;
        if (patientEntityDao != null) {
            // True when at least one user row has this userId.
            QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
            qb.where(UserEntityDao.Properties.UserId.eq(userId));
            if (qb.buildCount().count() > 0) {
                hasKey = true;
            }
        }
        return hasKey;
    }

    /**
     * 用户登录名总数
     * 
     * @return 总数
     */
    public long getTotalCount() {
        if (userEntityDao == null) {
            return 0;
        }
        // Counts every stored user row, not only the logged-in one; this is 0 when the DAO is
        // null.
        QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
        return qb.buildCount().count();
    }

    /**
     * Clears both users and patients; deleteAllPatient below clears only patients.
     */
    public void deleteAll() {
        if (userEntityDao != null) {
            userEntityDao.deleteAll();
        }
        if (patientEntityDao != null) {
        	patientEntityDao.deleteAll();
        }
    }
    
    public void deleteAllPatient() {
        if (patientEntityDao != null) {
        	patientEntityDao.deleteAll();
        }
    }

}
