/*
 * Names the user-profile fields that can be edited, one constant per field.
 */
package com.dravovan.norratix.patient.account;

/**
 * 可修改的用户信息项，modifyUserInfo 按它决定提交哪些字段
 */
public enum UserItem {
	NICKNAME, ID_CARD, REAL_NAME, SEX, BIRTHDAY, ADDRESS, AVATAR
}
