package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * PostDataResponse
 */
public class PostDataResponse extends ResponseEntity {
}
