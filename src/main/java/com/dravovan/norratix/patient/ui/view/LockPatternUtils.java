/*
 * Keeps one gesture password in private SharedPreferences. saveLockPattern stores an MD5Utils
 * digest of the pattern's cell string, checkPattern digests an attempt the same way and compares,
 * and clearLock removes the entry.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravovan.norratix.patient.util.MD5Utils;

import java.util.List;

/**
 * 保存的手势密码：保存、核对、清除。只存图案的MD5摘要（图案按格子序号 0-8 写成的串）。
 */
public class LockPatternUtils {

	private static final String PREFS_NAME = "LOCK_PATTERN";
	private static final String KEY_PATTERN = "lock_pattern";

	private final SharedPreferences mPreferences;

	public LockPatternUtils(Context context) {
		mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 图案写成格子序号串，如左上到右上再到右下为 "01258"
	 */
	private static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			// E.g. row 1, column 2 gives 5; each cell adds one digit.
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	/**
	 * 保存手势密码（替换原有的）
	 */
	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		// commit writes synchronously before returning.
		mPreferences.edit().putString(KEY_PATTERN, MD5Utils.MD5(patternToString(pattern))).commit();
	}

	/**
	 * 图案与保存的手势密码相同时为 true；没有保存的手势密码时为 false
	 */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		String saved = mPreferences.getString(KEY_PATTERN, null);
		// Both sides go through the same string and digest, so the same cells in the same order
		// match.
		return saved != null && saved.equals(MD5Utils.MD5(patternToString(pattern)));
	}

	/**
	 * 清除保存的手势密码
	 */
	public void clearLock() {
		mPreferences.edit().remove(KEY_PATTERN).commit();
	}
}
