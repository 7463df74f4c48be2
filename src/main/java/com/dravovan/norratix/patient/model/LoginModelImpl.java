/*
 * Logs a patient in over two stages: a POST to the login URL, then, when the server reports
 * success, a login to EMChat with the credentials the response returns. The account, user and
 * patient are stored locally only after EMChat succeeds and its groups and conversations load.
 * Then the app is marked logged in and listener.onSuccess is called. Every failure along the way
 * ends in listener.onError with a message. The request object is reused, and the latest params are
 * kept in a field for the asynchronous callback.
 */
package com.dravovan.norratix.patient.model;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.UserInfoEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnLoginListener;

import norraTix.PatientEntity;
import norraTix.UserEntity;

import norraTixUser.UserAccount;

import java.util.Map;

/**
 * 登录 Model 实现类
 *
 */
public class LoginModelImpl implements ILoginModel {
    private BaseRequest<LoginResponse> loginRequest;
    private Map<String, String> params;

    @Override
    public void login(final Map<String, String> params, final OnLoginListener listener) {
        // Stored in the field because loginHX's callback reads phoneNum and password from
        // this.params. A later call therefore changes what an earlier, still pending callback
        // sees.
        this.params = params;
        // A repeat call cancels the existing request and posts it again. setOnResponse runs only
        // on the first call, so the callbacks keep the listener passed that first time.
        if (loginRequest != null) {
            loginRequest.cancel();
        } else {
            loginRequest = new BaseRequest<LoginResponse>(LoginResponse.class, URLs.getLOGIN());
            loginRequest.setOnResponse(new GsonResponseListener<LoginResponse>() {
                @Override
                public void onResponseSuccess(LoginResponse data) {
                    if (data != null) {
                        // Three known failure states get fixed messages here. Every other state,
                        // success included, goes on to loginHX, which checks the state again.
                        if (StatusCode.USER_ACCOUNT_NOT_EXIST.getCode().equals(data.getState())) {
                            listener.onError("用户不存在");
                        } else if (StatusCode.USER_ACCOUNT_PWD_ERROR.getCode().equals(data.getState())) {
                            listener.onError("账户或密码错误");
                        } else if (StatusCode.LOGIN_PWD_ILLEGAL.getCode().equals(data.getState())) {
                            listener.onError("密码不正确");
                        } else {
                            loginHX(data, listener);// 成功登录则 登录环信，其余状态报错
                        }
                    } else {
                        listener.onError("服务器错误");
                    }

                }

                @Override
                public void onResponseError(String error) {
                    listener.onError(error);
                }

                @Override
                public void onResponseLocal(LoginResponse object) {
                }
            });
        }
        loginRequest.post(params);

    }


    /**
     * 登录 环信
     *
     * @param response
     * @param listener
     */
    private void loginHX(final LoginResponse response, final OnLoginListener listener) {
        if (RequsetStatus.success.equals(response.getState())) {
            if (response.getData() == null) {
                listener.onError("服务器数据异常");
            } else {
                final UserInfoEntity userInfoEntity = response.getData();
                // Logs in to EMChat with the account name and password from the server; all local
                // saving below runs in this callback.
                EMChatManager.getInstance().login(userInfoEntity.getEmchatName(), userInfoEntity.getEmchatPwd(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        try {
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError("登录失败");
                            return;
                        }

                        listener.onSetJPushId(userInfoEntity.getEmchatName());
                        UserEntity userEntity = null;
                        PatientEntity patientEntity = null;
                        UserAccount userAccount = AppApplication.getInstance().getLoginAccountManager().getUserAccount(params.get("phoneNum"));// 获取账号密码信息
                        // Called with the phone number before any getUserInfoManager read or write
                        // in this callback.
                        AppApplication.getInstance().setUserDataBase(params.get("phoneNum"));
                        // A phone number with no saved account gets a new account and new user and
                        // patient records. A known one reuses the stored user and patient found by
                        // the ids in the response.
                        if (userAccount == null) {
                            userAccount = new UserAccount();
                        } else { //表达式不为null
                            userEntity = AppApplication.getInstance().getUserInfoManager().getUserById(userInfoEntity.getUserId());
                            patientEntity = AppApplication.getInstance().getUserInfoManager().getPatientById(userInfoEntity.getPatientId());
                        }
                        userAccount.setAccount(params.get("phoneNum"));
                        userAccount.setPwd(params.get("password"));
                        AppApplication.getInstance().getLoginAccountManager().saveUserAccount(userAccount);// 保存到用户表
                        if (userEntity == null) {

                            userEntity = new UserEntity();
                        }

                        if (patientEntity == null) {
                            patientEntity = new PatientEntity();
                        }

                        // fillOut copies the response fields into both objects, and a few flags
                        // are then overwritten. params must hold phoneNum and password, or
                        // toString throws NullPointerException.
                        userInfoEntity.fillOut(new Object[]{userEntity, patientEntity});
                        userEntity.setIsLogin("0");
                        userEntity.setPhoneNum(params.get("phoneNum").toString());
                        userEntity.setPassword(params.get("password").toString());
                        userEntity.setIsGesturespd("2");
                        patientEntity.setCurrentPatient("0");
                        // deleteAll runs before the saves, so it cannot remove the records saved
                        // next.
                        AppApplication.getInstance().getUserInfoManager().deleteAll();// 删除用户信息
                        AppApplication.getInstance().getUserInfoManager().saveUser(userEntity);// 保存用户
                        AppApplication.getInstance().setUserEntity(userEntity);
                        AppApplication.getInstance().getUserInfoManager().savePatient(patientEntity); //保存家庭成员
                        AppApplication.getInstance().setIsLogin(true);  //程序标记为在线状态
                        listener.onSuccess(response);// 回调 登录成功
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        listener.onError("登录失败" + s);
                    }
                });
            }
        } else if ("10202".equals(response.getState())) {
            // A state of "10202" gets its own fixed message; any other state takes its description
            // from StatusCode.
            listener.onError("账号或密码错误");
        } else {
            listener.onError(StatusCode.getStatusCode(response.getState()).getDescription());
        }
    }
}
