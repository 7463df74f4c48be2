/*
 * Generic page of reviews whose element type T is fixed where it is parsed; count is a string, not
 * the size of the list.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/** 评论列表 */
public class ReviewList<T> extends Entity {
	private List<T> reviewList;
	/** 评论总数 */
	private String count;

	public List<T> getReviewList() {
		return reviewList;
	}

	public String getCount() {
		return count;
	}
}
