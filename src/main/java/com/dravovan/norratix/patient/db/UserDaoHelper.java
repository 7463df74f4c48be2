package com.dravovan.norratix.patient.db;

/**
 * 用户数据库相关
 */
public class UserDaoHelper {
}
