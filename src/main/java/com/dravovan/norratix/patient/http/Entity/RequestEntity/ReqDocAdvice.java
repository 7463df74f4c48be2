/*
 * Write-only body for rating a doctor: who rates, which doctor, a free-text remark and the scores
 * for each item. Each ScoreDatasEntity in scoreDatas needs its id and score set by the caller,
 * because those are the only fields it lets client code write.
 */
package com.dravovan.norratix.patient.http.Entity.RequestEntity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ScoreDatasEntity;

import java.util.List;

/** 评价医生请求 */
public class ReqDocAdvice extends Entity {
    /** 账号Id */
    private String accountId;
    /** 医生Id */
    private String doctorId;
    /** 评语 */
    private String content;
    /** 评分列表 */
    private List<ScoreDatasEntity> scoreDatas;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScoreDatas(List<ScoreDatasEntity> scoreDatas) {
        this.scoreDatas = scoreDatas;
    }
}
