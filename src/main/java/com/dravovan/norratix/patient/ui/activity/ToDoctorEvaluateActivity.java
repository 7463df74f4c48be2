/*
 * Lets a patient rate and comment on the doctor passed in the launching Intent. Two RatingBars
 * keep attitudeScore and effectScore as string copies of their progress, seeded at start and
 * updated on every change. The title bar's right button checks that the comment is not blank, then
 * sendRequset builds a ReqDocAdvice with the logged-in user id, the trimmed comment, the doctor id
 * and both scores, and posts it. On a success state the screen opens DoctorEvaluationActivity for
 * the same doctor and closes itself.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ScoreDatasEntity;
import com.dravovan.norratix.patient.http.Entity.RequestEntity.ReqDocAdvice;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生评分
 *
 */
public class ToDoctorEvaluateActivity extends V_BaseActivity {

    private EditText et_patientWords;
    private DoctorListEntity doctorListEntity;
    private RatingBar attitudeScoreRatingBar;
    private RatingBar effectScoreRatingBar;
    /**
     * Each score holds the bar's progress as a decimal string, for example progress 4 gives "4",
     * and is sent as is.
     */
    private String attitudeScore;
    private String effectScore;
    private BaseRequest<ResponseEntity> baseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_doctor_evaluate);
        setTitleName("医生评价");
        // This is read without a null check, but getName and getId are called on it, so the Intent
        // must carry it.
        doctorListEntity = (DoctorListEntity) getIntent().getSerializableExtra("DoctorListEntity");
        setTitleName(doctorListEntity.getName());
        et_patientWords = (EditText) getView(R.id.et_patientWords);
        setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String et_patientStr = et_patientWords.getText().toString().trim();
                // Blank or whitespace-only input gets a toast and no request is sent.
                if (TextUtils.isEmpty(et_patientStr)) {
                    ToastUtils.show(mCtx, "请输入您想说的内容");
                } else {
                    sendRequset();
                }
            }
        }, "提交");
        attitudeScoreRatingBar = (RatingBar) getView(R.id.attitudeScoreRatingBar);
        // Seeding from the bar's starting progress means an untouched bar still sends a value.
        attitudeScore = attitudeScoreRatingBar.getProgress() + "";
        attitudeScoreRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The value comes from the bar's integer progress, not from the float rating
                // argument.
                attitudeScore = ratingBar.getProgress() + "";
            }
        });
        effectScoreRatingBar = (RatingBar) getView(R.id.effectScoreRatingBar);
        effectScore = effectScoreRatingBar.getProgress() + "";
        effectScoreRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                effectScore = ratingBar.getProgress() + "";
            }
        });
    }

    private void initRequest() {
        baseRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getAddEvaluation());
        baseRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // A reply whose state is not success gives no feedback and leaves the form open.
                if (RequsetStatus.success.equals(response.getState())) {
                    ToastUtils.show(mCtx, "感谢您的评价");
                    Intent intent = new Intent(mCtx, DoctorEvaluationActivity.class);
                    // The doctor id is passed so that the next screen shows this doctor's
                    // evaluations.
                    intent.putExtra("doctorId", doctorListEntity.getId());
                    startActivity(intent);
                    // finish takes the form off the back stack, so Back from the list does not
                    // return to it.
                    finish();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                // On error the form stays open with its input, so the user can submit again.
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }

    private void sendRequset() {
        // Only the first submit builds the request; a later one cancels any pending call before
        // posting.
        if (baseRequest != null) {
            baseRequest.cancel();
        } else {
            initRequest();
        }
        ReqDocAdvice reqDocAdvice = new ReqDocAdvice();
        reqDocAdvice.setAccountId(mApplication.getLoginUser().getUserId());
        // This is the same trimmed text that the click handler checked was not empty.
        reqDocAdvice.setContent(et_patientWords.getText().toString().trim());
        reqDocAdvice.setDoctorId(doctorListEntity.getId());
        List<ScoreDatasEntity> scoreDatasEntities = new ArrayList<ScoreDatasEntity>();
        ScoreDatasEntity scoreDatasEntity = new ScoreDatasEntity();
        // The ids "2" and "3" are fixed literals that pair attitudeScore and effectScore with
        // their score items in the request.
        scoreDatasEntity.setId("2");
        scoreDatasEntity.setScore(attitudeScore);
        ScoreDatasEntity scoreDatasEntity2 = new ScoreDatasEntity();
        scoreDatasEntity2.setId("3");
        scoreDatasEntity2.setScore(effectScore);
        scoreDatasEntities.add(scoreDatasEntity);
        scoreDatasEntities.add(scoreDatasEntity2);
        reqDocAdvice.setScoreDatas(scoreDatasEntities);
        baseRequest.post(reqDocAdvice);
    }
}
