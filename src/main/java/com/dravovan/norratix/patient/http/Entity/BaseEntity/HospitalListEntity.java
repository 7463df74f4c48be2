/*
 * Hospital record whose id, name and intro are copied into HospitalEntity by fillOut using their
 * @ConvertMapping targets. Level and location have no mapping, so NorraTixAccountServer copies
 * them by hand.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.dto.converter.ConvertMapping;
import com.dravovan.norratix.patient.dto.converter.GenerateConverter;

import java.io.Serializable;
import java.util.List;

/**
 * 医院，fillOut 按 @ConvertMapping 填充到 HospitalEntity
 */
public class HospitalListEntity extends GenerateConverter implements Serializable {
	@ConvertMapping("HospitalEntity.id")
	private String id;
	/** 医院名称 */
	@ConvertMapping("HospitalEntity.name")
	private String name;
	/** 医院简介 */
	@ConvertMapping("HospitalEntity.intro")
	private String intro;
	/** 医院等级 */
	private MapEntity level;
	/** 医院坐标 */
	private List<HosLocation> location;

	public MapEntity getLevel() {
		return level;
	}

	/**
	 * May be null or empty; saveHospitalList reads only the first entry.
	 */
	public List<HosLocation> getLocation() {
		return location;
	}
}
