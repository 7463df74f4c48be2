/*
 * Part of the stand-in back end (see StubServer): patient accounts. Table "accounts" holds one row
 * per account: id (the userId), phoneNum, password (as the app sends it, an MD5 hex), patientId,
 * token, emchatName, emchatPwd (the chat account made for it). Registering also adds the account's
 * own patient to table "patients" (id = patientId, userId). Verification codes go to table
 * "verifyCodes" (phoneNum, verifyCode, time); the app compares the code itself, so the server
 * checks that one was issued for the phone in the last 30 minutes before it registers, resets a
 * password or moves an account to that phone, and then uses it up.
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class AccountEndpoints {

    /** A verification code is good for 30 minutes, as the app's screens count it. */
    static final long CODE_VALID_MILLIS = 30 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.PATH_VALIDATE + URLs.V_PhoneNum
        server.register("/validate/get/q/phoneNum", AccountEndpoints::validatePhoneNum);
        // URLs.PATH_PATIENT + ...
        server.register("/patient/getVerificationCode", AccountEndpoints::getVerificationCode);
        server.register("/patient/register", AccountEndpoints::registerAccount);
        server.register("/patient/login", AccountEndpoints::login);
        server.register("/patient/retrievePwd", AccountEndpoints::retrievePwd);
        server.register("/patient/modifyPwd", AccountEndpoints::modifyPwd);
        server.register("/patient/modifyPhoneNumber", AccountEndpoints::modifyPhoneNumber);
    }

    /** data.phoneNum -> {"isExist": whether an account has that phone} (ValidatePhoneNumEntity). */
    static JsonObject validatePhoneNum(ApiRequest request, DataStore store) {
        JsonObject data = new JsonObject();
        data.addProperty("isExist", store.find("accounts", "phoneNum", request.param("phoneNum")) != null);
        return Replies.ok(data);
    }

    /** Issues a new 6-digit code for data.phoneNum -> {"verifyCode": ..} (VerifyCodeEntity). */
    static JsonObject getVerificationCode(ApiRequest request, DataStore store) {
        String phoneNum = request.param("phoneNum");
        if (phoneNum == null || phoneNum.isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("phoneNum", phoneNum);
        row.addProperty("verifyCode", code);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("verifyCodes", row);
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", code);
        return Replies.ok(data);
    }

    /**
     * data.phoneNum, data.password -> a new account and its patient, answered as RegisterEntity
     * (userId, token, patientId, emchatName, emchatPwd). "10001" when the phone is taken (as
     * RegisterActivity reads it), "12011" without a code issued for the phone.
     */
    static JsonObject registerAccount(ApiRequest request, DataStore store) {
        String phoneNum = request.param("phoneNum");
        String password = request.param("password");
        if (phoneNum == null || phoneNum.isEmpty() || password == null || password.isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        synchronized (store) {
            if (store.find("accounts", "phoneNum", phoneNum) != null) {
                return Replies.fail("10001", "此手机号已注册");
            }
            if (!useCode(store, phoneNum)) {
                return Replies.fail("12011", "验证码错误");
            }
            JsonObject account = new JsonObject();
            account.addProperty("phoneNum", phoneNum);
            account.addProperty("password", password);
            account.addProperty("token", UUID.randomUUID().toString());
            account.addProperty("emchatPwd", UUID.randomUUID().toString().substring(0, 8));
            account = store.insert("accounts", account);
            String userId = DataStore.text(account, "id");

            JsonObject patient = new JsonObject();
            patient.addProperty("userId", userId);
            patient = store.insert("patients", patient);
            String patientId = DataStore.text(patient, "id");
            JsonObject patientIds = new JsonObject();
            patientIds.addProperty("patientId", patientId);
            store.update("patients", patientId, patientIds);

            JsonObject changes = new JsonObject();
            changes.addProperty("patientId", patientId);
            changes.addProperty("emchatName", "patient" + userId);
            store.update("accounts", userId, changes);
            return Replies.ok(userInfo(store.find("accounts", "id", userId)));
        }
    }

    /**
     * data.phoneNum, data.password -> a new token and the account as UserInfoEntity; "12106" for an
     * unknown phone, "12104" for a wrong password (as LoginModelImpl reads them).
     */
    static JsonObject login(ApiRequest request, DataStore store) {
        synchronized (store) {
            JsonObject account = store.find("accounts", "phoneNum", request.param("phoneNum"));
            if (account == null) {
                return Replies.fail("12106", "用户不存在");
            }
            if (!DataStore.text(account, "password").equals(request.param("password"))) {
                return Replies.fail("12104", "密码不正确");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("token", UUID.randomUUID().toString());
            store.update("accounts", DataStore.text(account, "id"), changes);
            return Replies.ok(userInfo(store.find("accounts", "id", DataStore.text(account, "id"))));
        }
    }

    /**
     * data.phoneNum, data.newPassword -> the password replaced; "10101" for an unknown phone (as
     * ResetPwdActivity reads it), "12011" without a code issued for the phone.
     */
    static JsonObject retrievePwd(ApiRequest request, DataStore store) {
        String phoneNum = request.param("phoneNum");
        String newPassword = request.param("newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        synchronized (store) {
            JsonObject account = store.find("accounts", "phoneNum", phoneNum);
            if (account == null) {
                return Replies.fail("10101", "该手机未注册");
            }
            if (!useCode(store, phoneNum)) {
                return Replies.fail("12011", "验证码错误");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("password", newPassword);
            store.update("accounts", DataStore.text(account, "id"), changes);
            return Replies.ok();
        }
    }

    /** data.phoneNum, data.oldPassword, data.newPassword; "12104" when the old one is wrong. */
    static JsonObject modifyPwd(ApiRequest request, DataStore store) {
        String newPassword = request.param("newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        synchronized (store) {
            JsonObject account = store.find("accounts", "phoneNum", request.param("phoneNum"));
            if (account == null) {
                return Replies.fail("12106", "用户不存在");
            }
            if (!DataStore.text(account, "password").equals(request.param("oldPassword"))) {
                return Replies.fail("12104", "密码不正确");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("password", newPassword);
            store.update("accounts", DataStore.text(account, "id"), changes);
            return Replies.ok();
        }
    }

    /**
     * data.accountId (the userId), data.phoneNum (the new phone); "12101" when another account has
     * it, "12011" without a code issued for it.
     */
    static JsonObject modifyPhoneNumber(ApiRequest request, DataStore store) {
        String userId = request.param("accountId");
        String phoneNum = request.param("phoneNum");
        if (phoneNum == null || phoneNum.isEmpty()) {
            return Replies.fail("11003", "请求参数不正确");
        }
        synchronized (store) {
            if (store.find("accounts", "id", userId) == null) {
                return Replies.fail("12106", "用户不存在");
            }
            JsonObject holder = store.find("accounts", "phoneNum", phoneNum);
            if (holder != null && !userId.equals(DataStore.text(holder, "id"))) {
                return Replies.fail("12101", "注册手机号已存在");
            }
            if (!useCode(store, phoneNum)) {
                return Replies.fail("12011", "验证码错误");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("phoneNum", phoneNum);
            store.update("accounts", userId, changes);
            return Replies.ok();
        }
    }

    /** The fields of an account that the app reads on register and login. */
    private static JsonObject userInfo(JsonObject account) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"userId", "token", "patientId", "emchatName", "emchatPwd"}) {
            data.addProperty(field, DataStore.text(account, field.equals("userId") ? "id" : field));
        }
        return data;
    }

    /** True (and the code used up) when a code was issued for phoneNum within the last 30 minutes. */
    private static boolean useCode(DataStore store, String phoneNum) {
        long now = System.currentTimeMillis();
        for (JsonObject code : store.list("verifyCodes", c -> phoneNum.equals(DataStore.text(c, "phoneNum")))) {
            if (now - code.get("time").getAsLong() <= CODE_VALID_MILLIS && !code.has("used")) {
                JsonObject used = new JsonObject();
                used.addProperty("used", true);
                store.update("verifyCodes", DataStore.text(code, "id"), used);
                return true;
            }
        }
        return false;
    }
}
