/*
 * Turns a province code, plus an optional city code, into a display name using the province and
 * city tree that the application holds. The manager is a lazy singleton that takes the
 * application's Address when it is built. If that Address is still null when a lookup runs, it
 * parses the full address data itself and stores the result back in the application, so later
 * callers reuse it.
 */
package com.dravovan.norratix.patient.app;

import android.text.TextUtils;

import com.dravovan.norratix.patient.bean.Address;
import com.dravovan.norratix.patient.bean.City;
import com.dravovan.norratix.patient.bean.Province;
import com.dravovan.norratix.patient.util.AddressHelper;

import java.util.List;

public class AddressManager {
	private static AddressManager instance;
	private Address address;
	
	/**
	 * May pick up null if the application's background parse has not finished yet; getProvinceStr
	 * covers that case.
	 */
	public AddressManager(){
		address = AppApplication.getInstance().getAddress();
	}
	
	public static AddressManager getInstance(){
		if(instance == null) {
			instance = new AddressManager();
		}
		return instance;
	}
	
	public String getProvinceStr(String p_code, String c_code){
		if (!TextUtils.isEmpty(p_code)) {
			if (address == null) {
				// Stored back into the application so other readers share this parse rather than
				// repeating it.
				address = AddressHelper.parseAllAddress(AppApplication.getInstance().getApplicationContext());
				AppApplication.getInstance().setAddress(address);
			}
			List<Province> provinces = address.getProvinces();
			for (Province p : provinces) {
				if (p_code.equals(p.getCode())) {
					// With a city code the result needs both codes to match. A city code found
					// under no matching province falls through to "". For example, p_code "P1"
					// with c_code "C2" gives "<province name> <city name>".
					if (!TextUtils.isEmpty(c_code)) {
						for (City c : p.getCities()) {
							if (c_code.equals(c.getCode())) {
								return p.getName() + " " + c.getName(); 
							}
						}
					} else {
						return p.getName();
					}
				}
			}
			return "";
		} else {
			return "";
		}
	}
}
