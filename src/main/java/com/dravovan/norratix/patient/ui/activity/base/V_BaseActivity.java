/*
 * Extends BaseActivity by binding NorraTixAccountServer through three ServiceConnections: one for
 * hospital-list sync, one for download progress and one for setting the JPush alias. It records
 * which bindings were made, so onDestroy releases only those. When isSync is true, onCreate binds
 * the sync connection, whose listener shows a loading dialog during the sync and then calls the
 * onHospitalListSynced hook. initScreen watches screen-off events to open the gesture-password
 * unlock. Two helpers read and write booleans in the same "HUIKANGPATIENT" preferences file that
 * BaseActivity opens.
 */
package com.dravovan.norratix.patient.ui.activity.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.NorraTixAccountServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.util.ScreenObserver;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.PatientEntity;

/**
 * Base for screens that bind NorraTixAccountServer. Overriding isSync opts a screen into the sync
 * binding.
 */
public class V_BaseActivity extends BaseActivity {

	/**
	 * mCtx and loadingDialog here hide BaseActivity's fields of the same names: this class's
	 * methods use these copies, while BaseActivity's methods keep using the ones it created.
	 */
	protected Activity mCtx;
	private ViewStub mViewStubLoading = null;
	private LinearLayout mLayoutLoading = null;
	private TextView mTxtLoadingText = null;
	private NorraTixAccountServer norraTixAccountServer;
	private NorraTixAccountServer norraTixAccountServer_downLoad;
	private NorraTixAccountServer norraTixAccountServer_toSetJPush;

	protected LoadingDialog loadingDialog;
	public AppApplication mApplication;
	private UserInfoManager userInfoManager;
	private PatientEntity patientEntity;
	private ScreenObserver mScreenObserver;
	private String mJPushId;
	/**
	 * Record whether conn and conn_JPush were bound, so that onDestroy unbinds only those two.
	 */
	private boolean mSyncBound, mJPushBound;
	boolean isForeGround = true;
	String ISFOREGROUND_KEY = "ISFOREGROUND_KEY";
	private boolean isVerify=false;

	public boolean isVerify() {
		return isVerify;
	}

	public void setIsVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	/**
	 * Read in onCreate and again when the service connects, so an override should return the same
	 * value both times.
	 */
	protected boolean isSync() {
		return false;
	}

	public void isSetJPushId(String id) {
		// The id is stored before binding because conn_JPush reads mJPushId only once the service
		// has connected.
		mJPushId = id;
		Intent intent = new Intent(mCtx, NorraTixAccountServer.class);
		bindService(intent, conn_JPush, BIND_AUTO_CREATE);
		mJPushBound = true;
	}

	ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			norraTixAccountServer = ((NorraTixAccountServer.MsgBinder) service)
					.getService();
			if (isSync()) {
				// The listener is set before initHosListRequest so that the start and end events
				// of this request reach it.
				norraTixAccountServer
						.setOnSyncListener(new NorraTixAccountServer.OnSyncListener() {
							@Override
							public void onSyncStart() {
								// The dialog is shown only if it is not already up, so repeated
								// start events do not stack dialogs.
								if (loadingDialog != null
										&& !loadingDialog.isShowing()) {
									loadingDialog.show();
								}
							}

							@Override
							public void onSyncEnd() {
								if (loadingDialog != null) {
									loadingDialog
											.dismiss();
								}
								// Called after the dialog is dismissed, so subclasses handle the
								// synced list with the dialog already gone.
								onHospitalListSynced();
							}
						});
				norraTixAccountServer.initHosListRequest();

			}

		}
	};

	ServiceConnection conn_downLoad = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// Progress callbacks from the download service are received here but left unhandled.
			norraTixAccountServer_downLoad = ((NorraTixAccountServer.MsgBinder) service).getService();
			norraTixAccountServer_downLoad.setOnDownLoadProgressListener(new NorraTixAccountServer.OnDownLoadProgressListener() {
				@Override
				public void onDownLoad(long currentProgress, long useId) {

				}
			});
		}
	};

	ServiceConnection conn_JPush = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			norraTixAccountServer_toSetJPush = ((NorraTixAccountServer.MsgBinder) service)
					.getService();
			norraTixAccountServer_toSetJPush.setJPushAlias(mJPushId);
		}
	};

	@Override
	public int getStatusTitleColor() {
		// 0 makes BaseActivity fall back to R.color.title_blue; subclasses return a color resource
		// id to change the status bar.
		return 0;// 这个值不为0默认生效
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		mApplication = AppApplication.getInstance();
		loadingDialog = new LoadingDialog(mCtx, R.style.dialog, false);
		// This class's dialog is given an empty hint text.
		loadingDialog.setProgressDialogJint("");
		if (isSync()) {
			Intent intent = new Intent(mCtx, NorraTixAccountServer.class);
			bindService(intent, conn, BIND_AUTO_CREATE);
			mSyncBound = true;
		}
	
		
	}

	/**
	 * 同步医院列表结束（当前医院可能已选出）后调用
	 */
	protected void onHospitalListSynced() {
	}

	/**
	 * 熄屏时，若应用在前台、登录用户开着手势密码（"0"），打开手势密码解锁页。
	 * 由一直在的页面（首页）调用一次，页面销毁时停止监听
	 */
	protected void initScreen() {
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
					public void onScreenOn() {
					}

					public void onScreenOff() {
						
						// The login user is read at every screen-off rather than once, so logins
						// and logouts after initScreen are taken into account.
						patientEntity = mApplication.getLoginUser();
						
						// The unlock screen opens only when a patient is logged in, its gesture
						// field is "0", and the app is in front (GesturePwdVerify).
						if (patientEntity != null && "0".equals(patientEntity.getUserEntity().getIsGesturespd())) {
							mApplication.GesturePwdVerify();
						}
						
						
					}
				});
	}
	
	
	public void saveBoolean(Context context, String key,
			Boolean value) {
		// commit writes synchronously, and its boolean success result is dropped.
		context.getSharedPreferences("HUIKANGPATIENT", MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	public Boolean getBooleanInfof(Context context,
			String key) {
		// A key that was never saved reads as false.
		return context.getSharedPreferences("HUIKANGPATIENT", MODE_PRIVATE)
				.getBoolean(key, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A connection is unbound once if it was bound, connected yet or not; binding it again
		// adds no second binding to release. unbindService throws IllegalArgumentException for a
		// connection that was never bound.
		if (mSyncBound) {
			unbindService(conn);
		}
		if (mJPushBound) {
			unbindService(conn_JPush);
		}
		// The download connection has no bound flag; its service reference is set only in
		// onServiceConnected, so it is unbound only after it has connected.
		if (norraTixAccountServer_downLoad != null) {
			unbindService(conn_downLoad);
		}
		// mScreenObserver is non-null only after initScreen, so screens that never watched the
		// screen skip this step.
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		super.onDestroy();
	}

}
