/*
 * Contract for code-backed enums: description, code, and lookup from a code.
 */
package com.dravovan.norratix.patient.app;

public interface EnumCode<T> {
	String getDescription();

	String getCode();

	T codeOf(String code);
}
