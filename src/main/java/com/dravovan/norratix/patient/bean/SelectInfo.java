/*
 * Public, mutable holder pairing an id and a title with a selected flag, all set by the
 * constructor.
 */
package com.dravovan.norratix.patient.bean;

public class SelectInfo {

	public  String id;
	public String title;
	//是或否
	public boolean select;

	public SelectInfo(String id, String title, boolean select) {
		this.id = id;
		this.title = title;
		this.select = select;
	}
}
