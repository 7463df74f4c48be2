package com.dravovan.norratix.patient.http;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * Receives the endpoint, an earTag string and the parsed response.
 */
public interface HKResponseListener
{
	void responseSuccess(HttpUrls naUrl, String earTag,
						 ResponseEntity reponse);
}
