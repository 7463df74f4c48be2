/*
 * Shows and edits a patient's profile (avatar, nickname, birthday, gender, address and real-name
 * status) in one of two modes, chosen by the "actionType" intent extra. In mode "0" it fills the
 * fields from the logged-in patient held by UserInfoManager. Gender, birthday, address and avatar
 * changes are sent at once through EditUserInfoPresenter, whose reply reaches setEditUserInfo,
 * which copies the value into that patient and saves it. In mode "1" the values are only kept in
 * fields and posted together in one add-patient request when "保存" is tapped. Avatar changes run
 * through a chain of activity results (pick or capture, then crop, then upload), while address,
 * patient and real-name updates arrive through EventBus handlers registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.android.toolbox.util.Logger;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.UserItem;
import com.dravovan.norratix.patient.app.AddressManager;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.ChooseAddress;
import com.dravovan.norratix.patient.event.RealNameAuthenticationEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FormImage;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.UploadPhotoResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.http.UploadRequest;
import com.dravovan.norratix.patient.presenter.EditUserInfoPresenter;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;
import com.dravovan.norratix.patient.presenter.impl.EditUserInfoPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;
import com.dravovan.norratix.patient.util.DrawableFactory;
import com.dravovan.norratix.patient.util.PopViewUtils;
import com.dravovan.norratix.patient.util.UserInfoManager;
import com.dravovan.norratix.patient.view.IEditUserInfoView;

import norraTix.PatientEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends V_BaseActivity implements
		OnClickListener, IEditUserInfoView {

	private final String TAG = getClass().getSimpleName();
	private LinearLayout ll_nickname, ll_birthday, ll_realName, ll_gender,
			ll_address;
	private TextView user_nickName, tv_birthday, tv_realName, tv_gender,
			tv_address, tv_authentication_hint;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they only need to
	 * differ from each other.
	 */
	private final static int SELECT_PIC_KITKAT = 0, SELECT_PIC = 1,
			CROP_HEAD_IMG = 2, SELECT_PIC_FROM_CAMERA = 3,
			REQUEST_ADDRESS = 4, REQUEST_NICKNAME = 5;

	private UserInfoManager userInfoManager;
	private PatientEntity loginPatient;
	private BaseRequest<ResponseEntity> addPatientRequest;
	private CircleImageView change_icon;

	/**
	 * "0" edits the logged-in patient and "1" adds a new patient; onCreate overwrites this from
	 * the intent, and getStringExtra gives null when the extra is absent, in which case initView
	 * takes neither filling branch.
	 */
	private String actionType = "0";
	/**
	 * These fields hold what sendAddRequset posts in mode "1"; they are put into its map as they
	 * are, so ones still null at save time go in as null.
	 */
	private String phoneNum = null;
	private String realName = null;
	private String nickname = "";
	private String birthday = null;
	private String sex = "";
	private String mIDCard = null;
	private String provinceCode = "";
	private String cityCode = "";

	private int USER_ITEM;
	private EditUserInfoPresenter editUserInfoPresenter;
	private ChooseAddress chooseAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setTitleName("个人资料完善");
		loginPatient = null;
		EventBus.getDefault().register(this);
		actionType = getIntent().getStringExtra("actionType");
		userInfoManager = AppApplication.getInstance().getUserInfoManager();
		loginPatient = userInfoManager.getLoginPatient();
		editUserInfoPresenter = new EditUserInfoPresenterImpl(this);
		initView();
	}

	/**
	 * Built only in mode "1". A reply whose state equals RequsetStatus.success closes the
	 * activity; any other state does nothing, and a transport error is shown as a toast.
	 */
	private void initAddRequset() {
		addPatientRequest = new BaseRequest<ResponseEntity>(
				ResponseEntity.class, URLs.getAddPatient());
		addPatientRequest
				.setOnResponse(new GsonResponseListener<ResponseEntity>() {

					@Override
					public void onResponseSuccess(ResponseEntity response) {
						if (RequsetStatus.success.equals(response.getState())) {
							finish();
						}
					}

					@Override
					public void onResponseError(String errorMessage) {
						ToastUtils.show(mCtx, errorMessage);
					}

					@Override
					public void onResponseLocal(ResponseEntity response) {
					}
				});
	}

	private void initView() {
		ll_nickname = (LinearLayout) getView(R.id.ll_nickname);
		ll_nickname.setOnClickListener(this);
		user_nickName = (TextView) getView(R.id.user_nickName);
		change_icon = (CircleImageView) getView(R.id.change_icon);
		DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
		// The same per_head drawable is passed for all three getCommon arguments, and the current
		// photo URL is loaded into the round avatar view.
		DisplayTypeUtils.displayImage(loginPatient.getPhotoURL(),
				change_icon, displayTypeUtils.getCommon(
						R.drawable.per_head, R.drawable.per_head,
						R.drawable.per_head));
		change_icon.setOnClickListener(this);
		ll_birthday = (LinearLayout) getView(R.id.ll_birthday);
		ll_birthday.setOnClickListener(this);
		tv_birthday = (TextView) getView(R.id.tv_birthday);
		ll_realName = (LinearLayout) getView(R.id.ll_realName);
		ll_realName.setOnClickListener(this);
		tv_realName = (TextView) getView(R.id.tv_realName);
		ll_gender = (LinearLayout) getView(R.id.ll_gender);
		ll_gender.setOnClickListener(this);
		tv_gender = (TextView) getView(R.id.tv_gender);
		ll_address = (LinearLayout) getView(R.id.ll_address);
		ll_address.setOnClickListener(this);
		tv_address = (TextView) getView(R.id.tv_address);
		tv_authentication_hint = (TextView) getView(R.id.tv_authentication_hint);
		// Mode "0" only: a blank birthday, or one DateUtil.isValidDate rejects, is shown as empty
		// text.
		if ("0".equals(actionType) && loginPatient != null) {
			user_nickName
					.setText(TextUtils.isEmpty(loginPatient.getNickName()) ? ""
							: loginPatient.getNickName());
			String birthdayStr = TextUtils.isEmpty(loginPatient.getBirthday()) ? ""
					: loginPatient.getBirthday();
			tv_birthday.setText(DateUtil.isValidDate(birthdayStr) ? birthdayStr
					: "");
			// A stored sex other than "1" or "0" leaves sex as "" and the gender text as laid out.
			if ("1".equals(loginPatient.getSex())) {
				sex = "1";
				tv_gender.setText("男");
			} else if ("0".equals(loginPatient.getSex())) {
				sex = "0";
				tv_gender.setText("女");
			}
			provinceCode = loginPatient.getProvinceCode();
			cityCode = loginPatient.getCityCode();
			// The address is shown only when both codes are present; otherwise both are reset to
			// "" so later reads never see null codes.
			if (!TextUtils.isEmpty(provinceCode)
					&& !TextUtils.isEmpty(cityCode)) {
				tv_address
						.setText(AddressManager.getInstance().getProvinceStr(
								provinceCode, cityCode));
			} else {
				provinceCode = "";
				cityCode = "";
				tv_address.setText("");
			}
			// Seeded from the patient so setEditUserInfo writes back current values until a new
			// avatar is uploaded.
			avatarId = loginPatient.getHeadImgId();
			avatarUrl = loginPatient.getPhotoURL();
		} else if ("1".equals(actionType)) {
			initAddRequset();
			phoneNum = loginPatient.getUserEntity().getPhoneNum();
			setRightTextViewOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAddRequset();
				}
			}, "保存");
		}
		// The same test is used in onClick for ll_realName. In mode "1" it always starts as "未认证"
		// until a RealNameAuthenticationEvent arrives.
		if (!"1".equals(actionType) && !TextUtils.isEmpty(loginPatient.getPatientName())
				&& !TextUtils.isEmpty(loginPatient.getIdcard())) {
			tv_realName.setText("已认证");
			tv_authentication_hint.setVisibility(View.GONE);
		} else {
			tv_realName.setText("未认证");
			tv_authentication_hint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a full-screen popup with gallery, camera and cancel rows; each row's pick, or cancel,
	 * dismisses it.
	 */
	private void showChooseHeadIMGPannel() {
		float radius = 5f;
		View content = getLayoutInflater()
				.inflate(R.layout.pop_select_pic, null);
		View get_photo_from_gallery = content
				.findViewById(R.id.get_photo_from_gallery);
		View get_photo_from_camera = content
				.findViewById(R.id.get_photo_from_camera);
		View cancel = content.findViewById(R.id.cancel);

		// MATCH_PARENT both ways, so the translucent background set below covers the whole screen.
		final PopupWindow mPopupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		// Each row gets a DrawableFactory state list of a white and a gray shape; radius goes to
		// the first two radius arguments for gallery, the last two for camera, and all four for
		// cancel.
		get_photo_from_gallery.setBackgroundDrawable(
				DrawableFactory.makeStateListDrawable(DrawableFactory
						.makeNoStrokeGradientDrawable(getResources().getColor(
								R.color.white), radius, radius, 0f, 0f),
						DrawableFactory
								.makeNoStrokeGradientDrawable(getResources()
										.getColor(R.color.gray), radius,
										radius, 0f, 0f)));

		get_photo_from_camera.setBackgroundDrawable(
				DrawableFactory.makeStateListDrawable(DrawableFactory
						.makeNoStrokeGradientDrawable(getResources().getColor(
								R.color.white), 0f, 0f, radius, radius),
						DrawableFactory.makeNoStrokeGradientDrawable(
								getResources().getColor(R.color.gray), 0f, 0f,
								radius, radius)));

		cancel.setBackgroundDrawable(DrawableFactory.makeStateListDrawable(
				DrawableFactory.makeNoStrokeGradientDrawable(getResources()
						.getColor(R.color.white), radius, radius, radius,
						radius),
				DrawableFactory.makeNoStrokeGradientDrawable(getResources()
						.getColor(R.color.gray), radius, radius, radius,
						radius)));

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		get_photo_from_gallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// From KitKat on, ACTION_OPEN_DOCUMENT returns a content Uri that
				// SELECT_PIC_KITKAT passes straight to the crop. Older versions use ACTION_PICK,
				// whose Uri SELECT_PIC first resolves to a file path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent(
							Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(intent, SELECT_PIC_KITKAT);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, SELECT_PIC);
				}
				mPopupWindow.dismiss();
			}
		});

		get_photo_from_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent camera = new Intent();
				camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes to the EXTRA_OUTPUT file, so its directory is created
				// first. SELECT_PIC_FROM_CAMERA rebuilds the same path to find the photo, so the
				// two paths must stay identical.
				File root_path = new File(Environment
						.getExternalStorageDirectory()
						+ "/norratix/head_portrait/");
				if (!root_path.exists()) {
					root_path.mkdirs();
				}

				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory()
								+ "/norratix/head_portrait/head_portrait.png")));
				startActivityForResult(camera, SELECT_PIC_FROM_CAMERA);

				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.setContentView(content);
		// 点击外部关闭。
		ColorDrawable bg = new ColorDrawable();
		bg.setColor(Color.parseColor("#44000000"));
		mPopupWindow.setBackgroundDrawable(bg);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.update();
		// Centered with zero offsets; since the popup is MATCH_PARENT, its background dims the
		// whole screen.
		mPopupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
	}

	// 开启新的intent 去裁剪 图像
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_ADDRESS has no case here because the chosen address arrives through
		// onEventMainThread(ChooseAddress).
		switch (requestCode) {

		case REQUEST_NICKNAME:
			if (RESULT_OK == resultCode) {
				// In mode "1" this value is what sendAddRequset posts; it is also passed back when
				// the nickname page is reopened.
				nickname = data.getStringExtra("nickname");
				user_nickName.setText(nickname);
			}
			break;
		case SELECT_PIC_KITKAT:
			if (RESULT_OK == resultCode) {
				// A document Uri from ACTION_OPEN_DOCUMENT goes to the crop as is.
				Uri selectedImage = data.getData();
				startPhotoZoom(selectedImage);
			}
			break;
		case SELECT_PIC:
			if (RESULT_OK == resultCode) {
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				// 只查图片路径一列；查不到时不裁剪
				Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor == null) {
					break;
				}
				if (cursor.moveToFirst()) {
					String imagePath = cursor.getString(0);
					uri = Uri.parse("file:///" + imagePath);

					startPhotoZoom(uri);
				}
				cursor.close();

			}
			break;
		case CROP_HEAD_IMG:

			// 跳转到裁剪界面 然后裁剪完之后点击下一步 再次跳回到原来的activity，
			if (RESULT_OK == resultCode && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop returns the bitmap itself under "data" because startPhotoZoom sets
					// return-data; it is shown before the upload starts.
					uploadUserAvatarBmp = extras.getParcelable("data");
					change_icon.setImageBitmap(uploadUserAvatarBmp);

					uploadUseAvatar();
				}
			}

			break;
		case SELECT_PIC_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				Uri newUri = Uri
						.parse("file:///"
								+ Environment.getExternalStorageDirectory()
								+ "/norratix/head_portrait/head_portrait.png");
				startPhotoZoom(newUri);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Every image source ends here. The crop is 1:1 with an 80x80 output, returned as a bitmap in
	 * the result extras and handled under CROP_HEAD_IMG.
	 */
	public void startPhotoZoom(Uri uri) {
		Logger.e("CHOOSE_HEAD_IMG", "startPhotoZoom " + uri.toString());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CROP_HEAD_IMG);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_icon:
			showChooseHeadIMGPannel();
			break;
		case R.id.ll_nickname:
			// 添加就诊者时昵称记给新就诊者（onActivityResult），否则由修改昵称页保存给当前就诊者
			startActivityForResult(new Intent(mCtx, EditNickNameActivity.class)
					.putExtra("actionType", actionType).putExtra("nickname", nickname), REQUEST_NICKNAME);
			break;
		case R.id.ll_gender:
			PopViewUtils.getInstance().showGenderPop(mCtx,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tapped option's tag is its label. Picking the label already
							// shown does nothing; "男" sends "1" and "女" sends "0".
							String genderStr = (String) v.getTag();
							PopViewUtils.getInstance().dismissPop();
							if (!genderStr.equals(tv_gender.getText()
									.toString().trim())) {
								tv_gender.setText(genderStr);
								if ("男".equals(genderStr)) {
									modifyUserInfo(UserItem.SEX, "1");
								} else if ("女".equals(genderStr)) {
									modifyUserInfo(UserItem.SEX, "0");
								}
							}
						}
					}, tv_gender.getText().toString().trim());
			break;
		case R.id.ll_birthday:
			PopViewUtils.getInstance().showDataPop(mCtx, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picker's tag is the date string; it is sent only when it differs from
					// the shown text, which setEditUserInfo later reads back.
					String birthdayStr = (String) v.getTag();
					PopViewUtils.getInstance().dismissPop();
					if (!birthdayStr.equals(tv_birthday.getText().toString()
							.trim())) {
						tv_birthday.setText(birthdayStr);
						modifyUserInfo(UserItem.BIRTHDAY, birthdayStr);
					}
				}
			}, tv_birthday.getText().toString().trim());
			break;
		case R.id.ll_address:
			// The chosen address does not come back as an activity result but as a ChooseAddress
			// event handled in onEventMainThread.
			Intent intent = new Intent(this, ChooseProvinceActivity.class);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.ll_realName:
			// A verified patient opens RealNameInfoActivity. Otherwise PersonalCenterActivity is
			// opened with the current mode.
			if (!"1".equals(actionType) && !TextUtils.isEmpty(loginPatient.getPatientName())
					&& !TextUtils.isEmpty(loginPatient.getIdcard())) {
				startActivity(new Intent(mCtx, RealNameInfoActivity.class));
			} else {
				startActivity(new Intent(mCtx,
						PersonalCenterActivity.class).putExtra("actionType", actionType));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Set from the crop result and read by uploadUseAvatar.
	 */
	private Bitmap uploadUserAvatarBmp;
	public Handler mHandler = new Handler();

	/**
	 * Wraps the cropped bitmap as one FormImage and queues a Volley upload. On a success state it
	 * stores the returned URL and id, then calls modifyUserInfo(AVATAR, id). In mode "0" that
	 * sends headImgId; in mode "1" it returns early, leaving avatarUrl for sendAddRequset's "file"
	 * entry. A non-success state is only logged, and a network error shows a toast.
	 */
	private void uploadUseAvatar() {
		if (uploadUserAvatarBmp != null) {
			List<FormImage> imageList = new ArrayList<FormImage>();
			imageList.add(new FormImage(uploadUserAvatarBmp));
			Request<?> request = new UploadRequest<UploadPhotoResponse>(
					URLs.getUpLoadPhoto(), UploadPhotoResponse.class,
					imageList,
					new Response.Listener<UploadPhotoResponse>() {
						@Override
						public void onResponse(UploadPhotoResponse response) {
							Logger.i(TAG, "response:" + response.toString());
							if (RequsetStatus.success.equals(response.getState())) {
								avatarUrl = response.getData().getUrl();
								avatarId = response.getData().getId();
								modifyUserInfo(UserItem.AVATAR, avatarId);
							} else {
								Logger.w("uploadUserAvatar()---->"
										+ response.getState());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (error != null) {
								Logger.e(TAG, error.getMessage(), error);
								ToastUtils.show(mCtx, "头像上传失败");
							}
						}
					});
			AppApplication.getInstance().getRequestQueue().add(request);
		}
	}

	/**
	 * In mode "0" every request carries patientId and the account phone ("" when empty) plus the
	 * one field for item. Items with no case send only those two.
	 */
	private void modifyUserInfo(UserItem item, String value) {
		// 添加就诊者时只记下取值（地址、头像已记在各自字段），点"保存"时由 sendAddRequset 一起提交
		if ("1".equals(actionType)) {
			if (item == UserItem.SEX) {
				sex = value;
			} else if (item == UserItem.BIRTHDAY) {
				birthday = value;
			}
			return;
		}
		String patientId = loginPatient.getPatientId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("patientId", patientId);
		params.put(
				"phoneNum",
				TextUtils.isEmpty(loginPatient.getUserEntity().getPhoneNum()) ? ""
						: loginPatient.getUserEntity().getPhoneNum());

		switch (item) {
		case NICKNAME:
			params.put("nickname", value);
			break;
		case ID_CARD:
		case REAL_NAME:
			// The value must be "idcard/name" and hold a "/"; the first part goes to IDCard and
			// the second to realName.
			String[] realvalues = value.split("/");
			params.put("IDCard", realvalues[0]);
			params.put("realName", realvalues[1]);

			break;
		case SEX:
			params.put("sex", value);
			break;
		case BIRTHDAY:
			params.put("birthday", value);
			break;
		case ADDRESS:
			// For example, "11/1101" splits into provinceCode "11" and cityCode "1101";
			// onEventMainThread(ChooseAddress) builds the value in this form.
			String[] values = value.split("/");
			params.put("provinceCode", values[0]);
			params.put("cityCode", values[1]);
			break;
		case AVATAR:
			params.put("headImgId", value);
			break;
		default:
			break;
		}

		// The item is passed along so the presenter's reply reaches setEditUserInfo with the same
		// item.
		editUserInfoPresenter.editUserInfo(params, item);

	}

	/**
	 * Posts every collected field at once. Gender goes under "gender" here but under "sex" in
	 * modifyUserInfo, and a null or empty avatarUrl is sent as "".
	 */
	private void sendAddRequset() {
		if (TextUtils.isEmpty(avatarUrl)) {
			avatarUrl = "";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", phoneNum);
		params.put("nickname", nickname);
		params.put("birthday", birthday);
		params.put("gender", String.valueOf(sex));
		params.put("IDCard", mIDCard);
		params.put("realName", realName);
		params.put("provinceCode", provinceCode);
		params.put("cityCode", cityCode);
		params.put("file", avatarUrl);
		addPatientRequest.post(params);
	}

	/**
	 * Latest avatar from the patient or the last successful upload; setEditUserInfo copies both
	 * into the patient for AVATAR.
	 */
	String avatarUrl = "";
	private String avatarId = "";

	private String newName = "headimage.jpg";

	/**
	 * Kept in chooseAddress because setEditUserInfo reads its province and city names once the
	 * server accepts the change.
	 */
	public void onEventMainThread(ChooseAddress event) {
		chooseAddress = event;
		tv_address.setText(chooseAddress.getProvinceName() + " "
				+ chooseAddress.getCityName());
		provinceCode = chooseAddress.getProvinceCode();
		cityCode = chooseAddress.getCityCode();
		modifyUserInfo(UserItem.ADDRESS, provinceCode + "/" + cityCode);
	}

	/**
	 * Any PatientEntity posted on the bus replaces loginPatient, so later edits and saves act on
	 * that object.
	 */
	public void onEventMainThread(PatientEntity event) {
		loginPatient = event;
		user_nickName.setText(loginPatient.getNickName());
	}

	/**
	 * Name and ID card are used only by sendAddRequset; in mode "0" this handler only updates the
	 * verified display.
	 */
	public void onEventMainThread(RealNameAuthenticationEvent event) {
		realName = event.getRealName();
		mIDCard = event.getIdCard();
		tv_realName.setText("已认证");
		tv_authentication_hint.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so the bus stops holding and calling this activity
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * No progress UI is shown while the presenter's request runs.
	 */
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showError(String error) {
		ToastUtils.show(mCtx, error);
	}

	/**
	 * Presenter callback for modifyUserInfo. On success it copies the changed value into
	 * loginPatient and saves the whole patient through UserInfoManager. Gender and birthday are
	 * read back from their TextViews, which were set before the request was sent, and the address
	 * names come from chooseAddress. Other items save the patient unchanged. A state of "10202"
	 * shows a toast; any other failure state is silent.
	 */
	@Override
	public void setEditUserInfo(ResponseEntity responseEntity,
			OnEditUserInfoListener onEditUserInfoListener, UserItem userItem) {

		if (RequsetStatus.success.equals(responseEntity.getState())) {
			switch (userItem) {
			case AVATAR:
				loginPatient.setHeadImgId(avatarId);
				loginPatient.setPhotoURL(avatarUrl);
				break;
			case SEX:
				String genderStr = tv_gender.getText().toString().trim();
				if ("男".equals(genderStr)) {
					loginPatient.setSex("1");
				} else if ("女".equals(genderStr)) {
					loginPatient.setSex("0");
				}
				break;
			case BIRTHDAY:
				loginPatient.setBirthday(tv_birthday.getText().toString()
						.trim());
				break;
			case ADDRESS:
				loginPatient.setProvinceCode(provinceCode);
				loginPatient.setCityCode(cityCode);
				loginPatient.setProvinceText(chooseAddress.getProvinceName());
				loginPatient.setCityText(chooseAddress.getCityName());
				break;
			default:
				break;
			}
			AppApplication.getInstance().getUserInfoManager()
					.savePatient(loginPatient);

		} else if ("10202".equals(responseEntity.getState())) {
			ToastUtils.show(mCtx, "账号或密码错误");
		}

	}

}
