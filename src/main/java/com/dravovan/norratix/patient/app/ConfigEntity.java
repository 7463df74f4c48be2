/*
 * Holds static app settings: chat account defaults, a 100 MB image disk cache size, a list page
 * size of 20 and a debug flag.
 */
package com.dravovan.norratix.patient.app;

/**
 * 环信的配置信息
 *
 */
public class ConfigEntity {
	public static String mUsername = "demo_user_a";//选择连接用户的名字，从登录用户名中选择，
	public static String mToChatUsername="demo_user_b";//发送人
	public static String mPassword = "PASSWORD_PLACEHOLDER";
	public static int IMAGE_DISK_CACHE_SIZE = 100 * 1024 * 1024;
	
	public static final int pageSize = 20;
	public static boolean isDebug = false;
}
