/*
 * Shows a patient's evaluation form for one doctor, taken from the host activity's intent, and
 * posts it to the add-evaluation URL. Two rating bars each keep a score string and a label in step
 * through their listeners, and two text fields must both be non-empty before the confirm button
 * sends. The request object is built once per created view, so its response handling is in place
 * before any click can post. Two other controls open this doctor's evaluation list and the
 * patient's own evaluation history.
 */
package com.dravovan.norratix.patient.ui.fragment.consultdoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.DoctorEvaluationActivity;
import com.dravovan.norratix.patient.ui.activity.MyHistoryEvaluationActivity;
import com.dravovan.norratix.patient.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class EvaluationFragment extends Fragment {

  /**
   * Host activity, set in onAttach; used as the context for toasts and for the intents started
   * from the click handlers.
   */
  private Context mCtx;
  /**
   * Read from the host activity's intent; its id is both the extra passed to the evaluation list
   * and the doctorId posted.
   */
  private DoctorListEntity doctorListEntity;
  private AppApplication application;
  private RatingBar attitudeScoreRatingBar, effectScoreRatingBar;
  private TextView tv_attitudeScore, tv_effectScore;
  /**
   * Float text such as "4.5" or "5.0", sent in that form: the bars' starting ratings, then what the
   * rating listeners set.
   */
  private String attitudeScore, effectScore;
  private BaseRequest<ResponseEntity> baseRequest;
  private EditText et_hosDiagnosis, et_patientWords;
  private View ll_allEvaluation;
  private Button btn_confirm;
  private Button btn_myEvaluation;


  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    mCtx = activity;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_evaluation, container, false);
    doctorListEntity = (DoctorListEntity) getActivity().getIntent()
        .getSerializableExtra("DoctorListEntity");
    // 获取当前应用的application对象
    application = AppApplication.getInstance();
    attitudeScoreRatingBar = (RatingBar) view.findViewById(R.id.attitudeScoreRatingBar);
    // The listener only runs on later rating changes, by which time tv_attitudeScore, assigned
    // below, is set.
    attitudeScoreRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

      @Override
      public void onRatingChanged(final RatingBar ratingBar, final float rating,
          final boolean fromUser) {
        // 获取RatingBar中的进度
        final int progress = ratingBar.getProgress();
        attitudeScore = rating + "";
        tv_attitudeScore.setText(getAttitudeStr(progress));
      }
    });
    effectScoreRatingBar = (RatingBar) view.findViewById(R.id.effectScoreRatingBar);
    tv_attitudeScore = (TextView) view.findViewById(R.id.tv_attitudeScore);
    tv_effectScore = (TextView) view.findViewById(R.id.tv_effectScore);
    // Fixed starting labels, the same texts that progress 10 maps to; they are not derived from
    // the bars' initial ratings.
    tv_attitudeScore.setText("(非常满意)");
    tv_effectScore.setText("(非常的好)");
    // Seeds both scores so that a submit without touching the bars still sends their current
    // ratings.
    attitudeScore = attitudeScoreRatingBar.getRating() + "";
    effectScore = effectScoreRatingBar.getRating() + "";
    effectScoreRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

      @Override
      public void onRatingChanged(final RatingBar ratingBar, final float rating,
          final boolean fromUser) {
        effectScore = rating + "";
        final int progress = ratingBar.getProgress();
        tv_effectScore.setText(getEffectStr(progress));
      }
    });
    et_hosDiagnosis = (EditText) view.findViewById(R.id.et_hosDiagnosis);
    et_patientWords = (EditText) view.findViewById(R.id.et_patientWords);
    ll_allEvaluation = view.findViewById(R.id.ll_allEvaluation);
    // Opens the evaluation list for this doctor, passing its id as doctorId.
    ll_allEvaluation.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        final Intent intent = new Intent(mCtx, DoctorEvaluationActivity.class);
        intent.putExtra("doctorId", doctorListEntity.getId());
        startActivity(intent);
      }
    });
    btn_myEvaluation = (Button) view.findViewById(R.id.btn_myEvaluation);
    btn_myEvaluation.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        final Intent intent = new Intent(mCtx, MyHistoryEvaluationActivity.class);
        startActivity(intent);
      }
    });
    btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
    btn_confirm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
        // Diagnosis is checked before the patient's words, so at most one toast shows, and nothing
        // is sent unless both trimmed texts are non-empty; input made only of whitespace counts as
        // empty.
        final String et_hosStr = et_hosDiagnosis.getText().toString().trim();
        if (TextUtils.isEmpty(et_hosStr)) {
          ToastUtils.show(mCtx, "请输入医生的诊断");
        } else {
          final String et_patientStr = et_patientWords.getText().toString().trim();
          if (TextUtils.isEmpty(et_patientStr)) {
            ToastUtils.show(mCtx, "请输入您想说的内容");
          } else {
            sendRequset();
          }
        }
      }
    });
    // Built after the listeners are attached but before the view is returned, so baseRequest is
    // set before any confirm click can call sendRequset.
    initRequest();
    return view;
  }

  /**
   * Creates the request for the add-evaluation URL, parsed as ResponseEntity; a response shows the
   * thanks toast only when its state equals RequsetStatus.success, any other state shows nothing,
   * and errors toast the message received.
   */
  private void initRequest() {
    baseRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getAddEvaluation());
    baseRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {

      // Local responses produce no feedback.
      @Override
      public void onResponseLocal(final ResponseEntity response) {

      }

      @Override
      public void onResponseSuccess(final ResponseEntity response) {
        if (RequsetStatus.success.equals(response.getState())) {
          ToastUtils.show(mCtx, "感谢您的评价");
        }
      }

      @Override
      public void onResponseError(final String errorMessage) {
        ToastUtils.show(mCtx, errorMessage);

      }
    });
  }

  /**
   * Collects the form as string parameters and posts them through the request made in initRequest;
   * the texts are read and trimmed again rather than reused from the click check.
   */
  private void sendRequset() {
    final Map<String, String> params = new HashMap<String, String>();
    params.put("timer", DateUtil.getCurrentTime());
    params.put("attitudeScore", attitudeScore);
    params.put("effectScore", effectScore);
    params.put("diagnosis", et_hosDiagnosis.getText().toString().trim());
    params.put("words", et_patientWords.getText().toString().trim());
    // degree and keywords are fixed texts matching the starting labels, whatever ratings were
    // chosen.
    params.put("degree", "非常满意");
    params.put("keywords", "非常的好");

    // patientId comes from the application's logged-in user, doctorId from the entity in the
    // intent.
    params.put("patientId", application.getLoginUser().getPatientId());
    params.put("doctorId", doctorListEntity.getId());
    baseRequest.post(params);
  }

  /**
   * 根据选中的评分，生成分数描述。
   */
  private String getAttitudeStr(final int currentScore) {
    // Maps progress 0 to 10 to a label, with 0 giving the prompt text; any value outside 0 to 10
    // falls through to the empty result.
    String result = "";
    switch (currentScore) {
      case 0:
        result = "(给予评价)";
        break;
      case 1:
        result = "(非常不满意)";
        break;
      case 2:
        result = "(相当不满意)";
        break;
      case 3:
        result = "(不满意)";
        break;
      case 4:
        result = "(不太满意)";
        break;
      case 5:
        result = "(普通)";
        break;
      case 6:
        result = "(一般般)";
        break;
      case 7:
        result = "(还算满意)";
        break;
      case 8:
        result = "(一般满意)";
        break;
      case 9:
        result = "(满意)";
        break;
      case 10:
        result = "(非常满意)";
        break;
    }
    return result;
  }

  /**
   * Same 0 to 10 mapping as getAttitudeStr, for the effect bar; 0 gives the same prompt text, and
   * 2, 3 and 4 share one label.
   */
  private String getEffectStr(final int currentScore) {
    String result = "";
    switch (currentScore) {
      case 0:
        result = "(给予评价)";
        break;
      case 1:
        result = "(效果很差)";
        break;
      case 2:
        result = "(效果不好)";
        break;
      case 3:
        result = "(效果不好)";
        break;
      case 4:
        result = "(效果不好)";
        break;
      case 5:
        result = "(有点效果)";
        break;
      case 6:
        result = "(效果一般)";
        break;
      case 7:
        result = "(效果还行)";
        break;
      case 8:
        result = "(效果不错)";
        break;
      case 9:
        result = "(相当有效果)";
        break;
      case 10:
        result = "(非常有效果)";
        break;
    }
    return result;
  }
}
