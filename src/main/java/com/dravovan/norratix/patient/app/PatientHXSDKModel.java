/*
 * Customises DefaultHXSDKModel for the patient app: roster use and debug mode are both on, the
 * process name is the app's package name, and closeDB does nothing.
 */
package com.dravovan.norratix.patient.app;

import android.content.Context;

import com.dravovan.norratix.patient.easemob.model.DefaultHXSDKModel;

/**
 * 
 * 开发库集成，建议继承DefaultHXSDKModel，并根据上层业务需求定义自己的的自定义的SDKModel
 * 外部开发者调用getModel方法获取到自定义SDKModel进行重写业务需求
 *
 */
public class PatientHXSDKModel extends DefaultHXSDKModel{

	public PatientHXSDKModel(Context ctx) {
		super(ctx);
	}
	
	public void closeDB() {
		return;
	}
	
	@Override
	public boolean getUseHXRoster() {
		return true;
	}
	
	
	@Override
	public boolean isDebugMode() {
		return true;
	}
	
	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}

}
