/*
 * Initializes the chat SDK once per app, only in the process named after the package, and routes
 * its connection events to overridable hooks. onInit first checks the process name. It then runs
 * SDK init, the chat options with notifier setup, the connection listener and the incoming-call
 * receiver, in that order. It marks the helper inited only after all of these return. Subclasses
 * override createNotifier and the connection hooks, and the last helper constructed is the one
 * getInstance hands out.
 */
package com.dravovan.norratix.patient.easemob.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.android.toolbox.util.Logger;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dravovan.norratix.patient.easemob.model.HXNotifier;
import com.dravovan.norratix.patient.easemob.receiver.CallReceiver;

import java.util.Iterator;
import java.util.List;

/**
 * 环信SDK帮助类
 */
public class HXSDKHelper {
    private static final String TAG = "HXSDKHelper";

    private static HXSDKHelper instance = null;

    /**
     * Set only at the end of a successful onInit; a failed or non-main-process call leaves it
     * false, so a later call runs the checks again.
     */
    private boolean sdkInited = false;

    protected Context appContext = null;

    /**
     * 全局listener
     */
    protected EMConnectionListener connectionListener = null;

    public boolean isVoiceCalling;
    public boolean isVideoCalling;

    private CallReceiver callReceiver;

    protected HXNotifier notifier = null;

    /**
     * Subclass constructors run this as well, so the subclass object itself becomes the shared
     * instance.
     */
    protected HXSDKHelper() {
        instance = this;
    }

    /**
     * 初始化环信SDK，只在应用主进程中进行
     *
     */
    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return true;
        }

        // appContext must be set before getAppName and the init steps below, because they all read
        // it.
        appContext = context;
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果使用到百度地图或者类似启动remote service的第三方库，这个if判断不能少
        Logger.d(TAG,"process app name : " + processAppName);

        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name 就立即返回
        if (processAppName == null ||!processAppName.equalsIgnoreCase(getAppProcessName())) {
            Logger.e(TAG, "enter the service process!");

            // Returns false without initializing anything, for example in a ":remote" service
            // process whose name differs from the package name.
            return false;
        }

        EMChat.getInstance().init(context);
        EMChat.getInstance().setDebugMode(true);//在做打包混淆时，关闭debug模式，避免消耗不必要的资源
        initHXOptions();
        initListener();
        initCallReceiver();

        sdkInited = true;
        return true;
    }

    private void initCallReceiver(){
        // Filters on the SDK's incoming-call broadcast action; the receiver object is created only
        // once and reused.
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        if(callReceiver == null){
            callReceiver = new CallReceiver();
        }

        //注册通话广播接收者
        appContext.registerReceiver(callReceiver, callFilter);
    }
    /**
     * The helper made last, i.e. the app's PatientHXSDKHelper, made with the application; the
     * base class is built only when none has been made.
     */
    public static HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    /**
     * 设置初始化的一些Options
     */
    protected void initHXOptions(){
        Logger.d(TAG,"init HuanXin Options");

        // 获取到EMChatOptions对象
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();

        //设置是否需要已读回执
        options.setRequireAck(false);
        //设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        //设置从db初始化加载时, 每个conversation需要加载msg的个数
        options.setNumberOfMessagesLoaded(1);

        // Set during onInit through the overridable factory; before that, getNotifier returns
        // null.
        notifier = createNotifier();
        notifier.init(appContext);
    }

    protected HXNotifier createNotifier() {
        return new HXNotifier();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }


    protected void initListener() {
        Logger.d(TAG,"init listener");
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                // -1023: 账号已被移除, -1014: 账号在其他设备登录
                if (error == -1023) {
                    onCurrentAccountRemoved();
                }else if (error == -1014) {
                    onConnectionConflict();
                } else {
                    // Codes other than the two above go to onConnectionDisconnected with the raw
                    // code.
                    onConnectionDisconnected(error);
                }
            }

            @Override
            public void onConnected() {
                onConnectionConnected();
            }
        };
        
        //注册连接监听
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * The connection hooks do nothing here; a subclass overrides them to react.
     */
    protected void onConnectionConflict(){};//环信连接冲突时调用

    /**
     * 移除当前账户
     */
    protected void onCurrentAccountRemoved(){};

    /**
     * 连接监听listener
     */
    protected void onConnectionConnected(){};//环信连接成功时调用

    protected void onConnectionDisconnected(int error){};//环信连接断开时调用

    /**
     * Returns the name of the running process whose pid matches, or null. getApplicationInfo
     * throws for a name that is not an installed package, such as a ":remote" process. That
     * exception is swallowed, so such a process also yields null.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator i = processes.iterator();
        PackageManager pm = appContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
    
    /**
     * The main process runs under the package name, so onInit compares the current process name
     * against this, ignoring case.
     */
    public String getAppProcessName(){
        return appContext.getPackageName();
    }


}
