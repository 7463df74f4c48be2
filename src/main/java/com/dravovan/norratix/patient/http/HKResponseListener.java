package com.dravovan.norratix.patient.http;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * Receives the endpoint, the request's page and the parsed response.
 */
public interface HKResponseListener
{
	void responseSuccess(HttpUrls url, String page,
						 ResponseEntity reponse);
}
