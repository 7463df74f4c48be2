/*
 * Process-wide Application that starts the SDKs and holds state shared across screens: login flag,
 * hospital list, selected hospital, address tree and home activity. In onCreate it sets the
 * context first, then opens the last user's database if one was saved. It then starts push, sets
 * up the login-account database that LoginAccountManager needs, and starts chat and maps. Address
 * parsing runs on a background thread before the image loader starts. Other classes reach it
 * through the static instance set in the constructor, and most helpers (request queue, user
 * manager, preferences) are created lazily on first use.
 */
package com.dravovan.norratix.patient.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.toolbox.util.Logger;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.dravovan.norratix.patient.bean.Address;
import com.dravovan.norratix.patient.db.DevDaoMasterHelper;
import com.dravovan.norratix.patient.db.HKDevOpenHelper;
import com.dravovan.norratix.patient.db.LADaoMasterHelper;
import com.dravovan.norratix.patient.ui.activity.HomeActivity;
import com.dravovan.norratix.patient.ui.activity.personal.UnlockGesturePasswordActivity;
import com.dravovan.norratix.patient.ui.view.LockPatternUtils;
import com.dravovan.norratix.patient.util.AddressHelper;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.DaoMaster;
import norraTix.DaoSession;
import norraTix.PatientEntity;
import norraTix.UserEntity;

import norraTixUser.HospitalEntity;

import java.util.List;

public class AppApplication extends Application {

	public RequestQueue mRequestQueue = null;
	private String TAG = getClass().getSimpleName();
	public static AppApplication application;
	public DaoSession daoSession;
	public DaoSession daoSession_1;

	/**
	 * Created only by setUserDataBase, so it stays null until a user database name is known.
	 */
	private DevDaoMasterHelper devDaoMasterHelper; // 用户自己的数据库
	private LADaoMasterHelper laDaoMasterHelper; // 用户的登录信息

	private UserInfoManager userInfoManager;
	private LoginAccountManager loginAccountManager;

	private Context mContext;
	private LockPatternUtils mLockPatternUtils;
	
	private UserEntity userEntity;

	private List<HospitalEntity> hospitalEntities; //医院列表信息
	private HospitalEntity hospitalEntity; //当前就诊医院信息
	private boolean isLogin = false; //是否登录
	private Address address; //省市区信息
	
	private HomeActivity homeActivity; //首页Activity
	
	public HomeActivity getHomeActivity() {
		return homeActivity;
	}

	public void setHomeActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	/**
	 * easemob聊天
	 */
	private PatientHXSDKHelper patientHXSDKHelper = new PatientHXSDKHelper();
	
	/**
	 * 本地保存用的
	 */
	private SharedPreferences sharedPreferences;
	
	/**
	 * 读取本地Sharedpreference,初始化
	 * @return
	 */
	public SharedPreferences getSharedPreferences(){
		// Lazily opens the private "HUIKANGPATIENT" file. This no-argument overload is what
		// onCreate uses to read "lastLoginUser".
		if(sharedPreferences==null){
			sharedPreferences = getSharedPreferences("HUIKANGPATIENT", MODE_PRIVATE);
		}
		
		return sharedPreferences;
	}

	public AppApplication() {
		// Sets the static instance as soon as the process builds the Application, so getInstance
		// works even before onCreate runs.
		application = this;
	}

	public DevDaoMasterHelper getDevDaoMasterHelper() {
		return devDaoMasterHelper;
	}

	public LADaoMasterHelper getLaDaoMasterHelper() {
		return laDaoMasterHelper;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public List<HospitalEntity> getHospitalEntities() {
		return hospitalEntities;
	}

	public void setHospitalEntities(List<HospitalEntity> hospitalEntities) {
		this.hospitalEntities = hospitalEntities;
	}

	public HospitalEntity getHospitalEntity() {
		return hospitalEntity;
	}

	public void setHospitalEntity(HospitalEntity hospitalEntity) {
		this.hospitalEntity = hospitalEntity;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public UserEntity getUserEntity() {
		// Falls back to the user manager's logged-in user when no entity has been set explicitly.
		return userEntity == null ? getUserInfoManager().getLoginUser() : userEntity;
	}

	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}


	public void onCreate() {
		super.onCreate();
		
		// Must come before setUserDataBase and setLoginAccountDB, because both pass mContext to
		// their helpers.
		mContext = getApplicationContext();
		// Reopens the previous user's database only when a non-empty name was saved. On a first
		// launch devDaoMasterHelper stays null.
		if (!TextUtils.isEmpty(getSharedPreferences().getString("lastLoginUser", null))) {
			setUserDataBase(getSharedPreferences().getString("lastLoginUser", null));
		}
		
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
		//log日志等级设置
		Logger.setOutputLevel(Log.DEBUG);
		
		// Has to run before anything calls LoginAccountManager.getInstance(), since that
		// constructor reads the DAO session from this helper.
		setLoginAccountDB(); //登录账号数据库
		mLockPatternUtils = new LockPatternUtils(this);
		
		patientHXSDKHelper.onInit(this); //初始化环信
		
		SDKInitializer.initialize(getApplicationContext());
		
		// Parses the full address data off the main thread. Until it finishes, getAddress returns
		// null, which is why AddressManager can parse it again on demand.
		new Thread(new Runnable() {
			@Override
			public void run() {
				address = AddressHelper.parseAllAddress(getApplicationContext());
			}
		}).start();
		
		initImageLoader(getApplicationContext());
	}

	/**
	 * 获取ImageLoader
	 * 
	 * @return
	 */
	public ImageLoader getImageLoader() {
		// Initialises on demand, so callers get a configured loader even if onCreate's
		// initialisation has not happened yet.
		if (!ImageLoader.getInstance().isInited()) { //未初始化时先初始化
			initImageLoader(this);
		}
		return ImageLoader.getInstance();
	}

	public static AppApplication getInstance() {
		return application;
	}

	public LockPatternUtils getLockPatternUtils() {
		return mLockPatternUtils;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) { //是在应用程序中，初始化一个RequestQueue
			// Built once on first request and then reused for all network calls.
			mRequestQueue = Volley.newRequestQueue(this);
		}
		return mRequestQueue;
	}

	private void setupDatabase() {
		HKDevOpenHelper helper = new HKDevOpenHelper(mContext, "norratix_db", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	public void setUserDataBase(String userDataBaseName) {
		// Switching databases clears userInfoManager, so the next getUserInfoManager call builds a
		// new one instead of reusing one created before the switch.
		devDaoMasterHelper = new DevDaoMasterHelper(mContext, userDataBaseName);
		userInfoManager = null;
	}

	private void setLoginAccountDB() {
		laDaoMasterHelper = LADaoMasterHelper.getInstance(mContext);
	}

	public DaoSession getDaoSession_1(){
		return daoSession_1;
	}

	public DaoSession getDaoSession() {
		// Valid only after setUserDataBase has run, either at startup from the saved user or later
		// by a caller.
		return devDaoMasterHelper.getDevDaoSession();
	}

	public UserInfoManager getUserInfoManager() {
		if (userInfoManager == null) {
			userInfoManager = new UserInfoManager();
		}
		return userInfoManager;
	}

	public LoginAccountManager getLoginAccountManager() {
		if (loginAccountManager == null) {
			loginAccountManager = LoginAccountManager.getInstance();
		}
		return loginAccountManager;
	}
	
	/**
	 * 获取当前登录用户
	 * @return
	 */
	public PatientEntity getLoginUser(){
		return getUserInfoManager().getLoginPatient();
	}

	public boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for just one running task and takes its top activity to see which package is in
		// front.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(getPackageName())) {
			return true;
		}

		return false;
	}

	public void GesturePwdVerify() {
		// The unlock screen opens only while this app's package is on top. NEW_TASK is required
		// because the start comes from the application context, not from an activity.
		if (isRunningForeground(getApplicationContext())) {
			Intent intent = new Intent(getApplicationContext(),
					UnlockGesturePasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY - 2 = 3. The memory cache is 10 * 1024 * 1024 =
		// 10,485,760 bytes, the disk cache is 50 MB capped at 200 files, and file names are MD5
		// hashes. LIFO order loads the most recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	                .threadPriority(Thread.NORM_PRIORITY - 2)
	                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	                .memoryCacheSize(10 * 1024 * 1024)   // 10 Mb
	                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
	                .discCacheFileCount(200)
	                .tasksProcessingOrder(QueueProcessingType.LIFO)
	                .build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		// 当不需要log时，可关闭
		L.writeDebugLogs(false);

	}
	
	/**
	 * 退出登录
	 */
	public void logout(boolean isGCM,final EMCallBack emCallBack) {
		// 调用sdk的退出登录方法
		patientHXSDKHelper.logout(isGCM, emCallBack);
	}
}
