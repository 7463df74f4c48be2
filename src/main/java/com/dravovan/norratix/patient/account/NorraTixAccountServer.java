/*
 * An Android bound service. Clients reach it through MsgBinder.getService() and then call it
 * directly: they register listeners, request the hospital list and set the JPush alias. The
 * hospital list goes through IGetHospitalListModel. A good response is turned into HospitalEntity
 * objects and stored in AppApplication along with the current hospital, whose id is kept in
 * SharedPreferences under "s_h". Alias setting goes through a Handler so that a delayed retry can
 * be queued, and onDestroy drops any retry still pending.
 */
package com.dravovan.norratix.patient.account;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.model.GetHospitalListModelImpl;
import com.dravovan.norratix.patient.model.IGetHospitalListModel;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用的后台服务（V_BaseActivity 绑定）：同步医院列表、下载进度的监听、设置极光推送别名
 */
public class NorraTixAccountServer extends Service {

	/**
	 * Message code shared by the first alias attempt and every delayed retry, so removeMessages in
	 * onDestroy clears all of them.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	private final MsgBinder msgBinder = new MsgBinder();
	/**
	 * Holds a single listener; a later setter call replaces it, and null means no callbacks.
	 */
	private OnSyncListener onSyncListener;
	private OnDownLoadProgressListener onDownLoadProgressListener;
	private IGetHospitalListModel getHospitalListModel = new GetHospitalListModelImpl();

	public class MsgBinder extends Binder {
		public NorraTixAccountServer getService() {
			return NorraTixAccountServer.this;
		}
	}

	/**
	 * 同步开始与结束（结束时无论成功失败都会回调）
	 */
	public interface OnSyncListener {
		void onSyncStart();

		void onSyncEnd();
	}

	public interface OnDownLoadProgressListener {
		void onDownLoad(long currentProgress, long useId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return msgBinder;
	}

	public void setOnSyncListener(OnSyncListener onSyncListener) {
		this.onSyncListener = onSyncListener;
	}

	public void setOnDownLoadProgressListener(OnDownLoadProgressListener onDownLoadProgressListener) {
		this.onDownLoadProgressListener = onDownLoadProgressListener;
	}

	/**
	 * 请求医院列表（两天内使用本地缓存），放入 AppApplication 的医院列表，并选出当前医院：
	 * 上次选择的医院（"s_h"），没有选择过时为第一家医院
	 */
	public void initHosListRequest() {
		if (onSyncListener != null) {
			onSyncListener.onSyncStart();
		}
		Map<String, String> params = new HashMap<>();
		// Requests only the first page, holding up to 20 hospitals.
		params.put("pageSize", "20");
		params.put("currentPage", "1");
		getHospitalListModel.getHospitalList(params, new OnGetHospitalListListener() {
			@Override
			public void onSuccess(HospitalListResponse hospitalListResponse) {
				// The state must equal RequsetStatus.success, and both data and its list must be
				// non-null. Otherwise the stored list is left as it was, but onSyncEnd still
				// fires.
				if (RequsetStatus.success.equals(hospitalListResponse.getState()) && hospitalListResponse.getData() != null
						&& hospitalListResponse.getData().getDataList() != null) {
					saveHospitalList(hospitalListResponse.getData().getDataList());
				}
				if (onSyncListener != null) {
					onSyncListener.onSyncEnd();
				}
			}

			@Override
			public void onError(String error) {
				if (onSyncListener != null) {
					onSyncListener.onSyncEnd();
				}
			}
		});
	}

	/**
	 * Converts each entry and picks the current hospital in the same pass. With a saved id, the
	 * entry carrying that id becomes current, and if no entry matches, AppApplication's current
	 * hospital is left as it was. With no saved id, the first entry becomes current and its id is
	 * saved. Example: saved "" and ids A, B gives current A and "s_h" = A.
	 */
	private void saveHospitalList(List<HospitalListEntity> hospitalListEntities) {
		AppApplication application = AppApplication.getInstance();
		SharedPreferences sharedPreferences = application.getSharedPreferences();
		String hospitalId = sharedPreferences.getString("s_h", "");
		List<HospitalEntity> hospitalEntities = new ArrayList<>();
		for (HospitalListEntity hospitalListEntity : hospitalListEntities) {
			HospitalEntity hospitalEntity = new HospitalEntity();
			// Copies the @ConvertMapping fields (id, name, intro); level and coordinates need the
			// manual steps below.
			hospitalListEntity.fillOut(new Object[]{hospitalEntity});
			// getLevel() must be non-null, because getMsg() is called on it without a check.
			hospitalEntity.setLevel(hospitalListEntity.getLevel().getMsg());
			// Uses only the first location; a null or empty list leaves the coordinates unset.
			if (hospitalListEntity.getLocation() != null && hospitalListEntity.getLocation().size() > 0) {
				hospitalEntity.setLatiude(hospitalListEntity.getLocation().get(0).getLatitude());
				hospitalEntity.setLongitude(hospitalListEntity.getLocation().get(0).getLongitude());
			}
			hospitalEntities.add(hospitalEntity);
			if (TextUtils.isEmpty(hospitalId)) {
				hospitalId = hospitalEntity.getId();
				application.setHospitalEntity(hospitalEntity);
				// After this, hospitalId holds the entry's id, so later entries go to the equality
				// branch instead.
				sharedPreferences.edit().putString("s_h", hospitalId).commit();
			} else if (hospitalId.equals(hospitalEntity.getId())) {
				application.setHospitalEntity(hospitalEntity);
			}
		}
		// Replaces the whole list in AppApplication, including when the response list is empty.
		application.setHospitalEntities(hospitalEntities);
	}

	/**
	 * 设置极光推送别名，网络超时（6002）时 30 秒后重新设置
	 */
	public void setJPushAlias(String alias) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SET_ALIAS) {
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Retries only for code 6002, reposting 30,000 ms later with the alias from the
			// result; any other code ends the attempt.
			if (code == 6002) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 30 * 1000);
			}
		}
	};

	@Override
	public void onDestroy() {
		// Removes alias retries still queued at this point.
		mHandler.removeMessages(MSG_SET_ALIAS);
		super.onDestroy();
	}
}
