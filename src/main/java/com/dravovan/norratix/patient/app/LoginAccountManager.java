/*
 * Lazy singleton over the login-account table, taking its DAO from the application's login-account
 * database helper. It looks up an account by name or by login status, and each lookup returns the
 * first matching row or null. It can also load every row, insert or replace a row, and delete one
 * row or all of them. Every method except getAllData skips its work when the DAO is null.
 */
package com.dravovan.norratix.patient.app;

import de.greenrobot.dao.query.QueryBuilder;

import norraTixUser.UserAccount;
import norraTixUser.UserAccountDao;

import java.util.List;

public class LoginAccountManager {
	private AppApplication application;
	private static LoginAccountManager accountManager;
	private UserAccountDao userAccountDao;

	public static LoginAccountManager getInstance() {
		if (accountManager == null) {
			accountManager = new LoginAccountManager();
		}
		return accountManager;
	}
	
	public LoginAccountManager(){
		// Depends on AppApplication.onCreate having already set up the login-account helper.
		application = AppApplication.getInstance();
		userAccountDao = application.getLaDaoMasterHelper().getLADaoSession().getUserAccountDao();
	}
	
	/**
	 * 查询某个用户信息
	 * @param account
	 * @return
	 */
	public UserAccount getUserAccount(String account){
		UserAccount userAccount = null;
		if (userAccountDao != null) {
			QueryBuilder<UserAccount> qb = userAccountDao.queryBuilder();
			qb.where(UserAccountDao.Properties.Account.eq(account));
			// Counts first so that an empty result yields null. When several rows match, the first
			// row the list returns wins.
			if (qb.buildCount().count() > 0) {
				userAccount = qb.list().get(0);
			}
		}
		return userAccount;
	}
	
	/**
	 * 传入登录状态获取登录用户信息
	 * @param loginStatus
	 * @return
	 */
	public UserAccount getUserAccountByLoginStatus(int loginStatus){
		UserAccount userAccount = null;
		if (userAccountDao != null) {
			QueryBuilder<UserAccount> qb = userAccountDao.queryBuilder();
			qb.where(UserAccountDao.Properties.Login_status.eq(loginStatus));
			// Same pattern as getUserAccount: null when no row has this status, otherwise the
			// first of possibly several matches.
			if (qb.buildCount().count() > 0) {
				userAccount = qb.list().get(0);
			}
		}
		return userAccount;
	}

	/**
	 * 获取本地用户表所有信息：登录信息保存
	 * @return
	 */
	public List<UserAccount> getAllData() {
		return userAccountDao.loadAll();
	}
	
	/**
	 * 保存用户登录信息
	 * @param user
	 */
	public void saveUserAccount(UserAccount user) {
		if (userAccountDao != null) {
			// Replaces any row with the same primary key, so saving an existing account updates it
			// rather than adding a duplicate.
			userAccountDao.insertOrReplace(user);
		}
	}
	
	/**
	 * 删除本地所有用户登录信息
	 */
	public void deleteAllUserAccount() {
		if (userAccountDao != null) {
			userAccountDao.deleteAll();
		}
	}
	
	/**
	 * 删除某个用户登录信息
	 * @param userAccount
	 */
	public void deleteUserAccount(UserAccount userAccount) {
		if (userAccountDao != null) {
			userAccountDao.delete(userAccount);
		}
	}
}
