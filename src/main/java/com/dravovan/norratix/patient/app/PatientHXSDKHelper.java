/*
 * Adds a chat logout to HXSDKHelper that passes the caller's callback on to EMChatManager.
 */
package com.dravovan.norratix.patient.app;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.dravovan.norratix.patient.easemob.controller.HXSDKHelper;

/**
 * 本应用的环信帮助类：AppApplication 创建并初始化（onInit），退出登录时登出环信
 */
public class PatientHXSDKHelper extends HXSDKHelper {

	/**
	 * 登出环信，结果交给 emCallBack
	 * 
	 * @param unbindDeviceToken 是否解绑推送的设备token（环信替代品没有推送，不用）
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack emCallBack) {
		// unbindDeviceToken is ignored; logout behaves the same for both values.
		EMChatManager.getInstance().logout(emCallBack);
	}
}
