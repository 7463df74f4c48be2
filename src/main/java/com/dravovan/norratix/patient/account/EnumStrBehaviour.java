/*
 * Lets enum constants expose their own display string through one shared method.
 */
package com.dravovan.norratix.patient.account;

/**
 * 枚举常量携带的文字（如 PayType 的显示名称）
 */
public interface EnumStrBehaviour {
	String getStr();
}
