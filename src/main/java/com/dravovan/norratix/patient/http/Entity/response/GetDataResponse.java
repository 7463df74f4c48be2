package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * GetDataResponse
 */
public class GetDataResponse extends ResponseEntity {
}
