/*
 * Builds the HTTP endpoint strings the patient client calls by joining a base server address with
 * path segments and endpoint names. getADDRESS picks the base on every call: the norratix.server
 * system property if it is set, otherwise the test or production constant depending on
 * ConfigEntity.isDebug. Most getX methods concatenate getADDRESS() with one or more PATH_
 * constants and a name constant, while a few ask HttpUrls.getUrlStr() instead. Nothing is cached,
 * so a change to the property or the debug flag shows up in the next URL built.
 */
package com.dravovan.norratix.patient.http;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.ConfigEntity;

public class URLs {
    /**
     * The base constants end without a slash because every PATH_ segment that follows them starts
     * with one.
     */
    public static final String ADDRESS = "https://203.0.113.10/norratix/mobile";
    public static final String ADDRESS_TEST = "https://203.0.113.20/norratix/mobile";

    // 系统属性 norratix.server 设置时使用其地址（本机的替代服务器），否则调试模式下使用测试服务器
    public static String getADDRESS() {
        // The property is checked first, so it wins over the debug flag as well. Any non-null
        // value is returned unchanged with no slash handling, so it should end without '/' the way
        // ADDRESS does.
        String server = System.getProperty("norratix.server");
        if (server != null)
            return server;
        // The static flag is read again on each call, so switching it at runtime retargets every
        // URL built afterwards.
        if (ConfigEntity.isDebug)
            return ADDRESS_TEST;
        else
            return ADDRESS;
    }

    //同步路径
    public static final String PATH_SYNC = "/synchron/";
    public static final String PATH_GET = "/get";

    //版本相关
    public static final String PATH_VERSIONS = "versions/";
    //检查新版本
    public static final String checkVersion = "checkVersion";

    //同步相关
    public static final String PATH_DATA = "data/";
    /**
     * versionGet and dataGet hold the same value and differ only by the segment before them:
     * getVersionGet gives "/synchron/versions/get" and getDataGet gives "/synchron/data/get".
     */
    public static final String versionGet = "get";
    public static final String dataPost = "post";
    public static final String dataGet = "get";


    //通知相关
    public static final String PATH_NOTICE = "/notice/";
    public static final String NOTICE_LIST = "list";
    public static final String NOTICE_READ = "read";
    public static final String NOTICE_DELETE = "delete";
    public static final String NOTICE_SAVE = "save";


    //订单相关
    public static final String PATH_ORDER = "/order/";
    public static final String ordernotify = "ordernotify";
    public static final String getOrderResult = "getOrderResult";
    public static final String orderList = "orderlist";
    public static final String generateRegisteredOrder = "generateRegisteredOrder";
    public static final String payOrder = "payOrder";
    public static final String buyer = "buyer";
    //支付相关
    public static final String PATH_PAYWAY = "/payment/";

    //支付记录
    public static final String transactionRecordList = "transactionRecordList";
    //支付渠道列表
    public static final String paymentChannelList = "getPaymentChannelList";

    //日程相关
    public static final String PATH_All = "/all/";
    public static final String getAgendas = "getAgendas";
    public static final String addAgenda = "addAgenda";
    public static final String updateAgenda = "updateAgenda";
    public static final String deleteAgenda = "deleteAgenda";

    //聊天列表
    public static final String PATH_EMCHAT = "emchat/";
    /**
     * PATH_EMCHAT has no leading slash because getEmchatDoctors places it after PATH_PATIENT,
     * which gives "/patient/emchat/doctors".
     */
    public static final String EMCHAT_DOCTORS = "doctors";

    //病历相关路径
    public static final String PATH_MedicalRecord = "/medicalrecord/";
    /**
     * Holds the same string as PATH_MedicalRecord, but they are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String PATH_MDICALRCORD = "/medicalrecord/";
    /**
     * These are full paths ending in "/p/", and the getters append a bare key name to them. For
     * example, getMdicalrcord ends in ".../p/patientId" with no trailing slash, so any value added
     * later needs its own separator.
     */
    public static final String PATH_medicalrecord = "/medicalrecord/record/front/get/list/p/";
    public static final String PATH_recordContentId = "/medicalrecord/record/get/h5/p/";
    public static final String recordContentId = "recordContentId";
    public static final String mdicalrcord = "patientId";

    //验证相关
    public static final String PATH_VALIDATE = "/validate/get/q/";
    /**
     * getV_PhoneNum joins this with PATH_VALIDATE to give "/validate/get/q/phoneNum".
     */
    public static final String V_PhoneNum = "phoneNum";


    //功能介绍
    public static final String function = "http://203.0.113.10/norratix/staticresource/function/index.html";
    //常见问题
    public static final String problem = "http://203.0.113.10/norratix/staticresource/problem/index.html";
    //医院简介
    public static final String hospitalIntro = "http://203.0.113.10/norratix/staticresource/hospital_introduce/index.html";

    //我的--评价--
    //对患者评价
    public static final String queryevalutaion = "queryevalutaion";
    //对医生打分
    public static final String queryscore = "queryscore";

    /**
     * getSubmitRegistration pairs submitRegistration with PATH_PATIENT rather than with this
     * segment.
     */
    public static final String PATH_registration = "/registration/";
    //提交预约
    public static final String submitRegistration = "submitRegistration";

    //排队
    public static final String PATH_RegLineup = "/lineup/";
    public static final String getRegLineup = "getRegLineup";

    // 长嘱
    public static final String getLongAdvice = "getLongAdvice";
    //临嘱
    public static final String getTemporaryAdvice = "getTemporaryAdvice";
    //处方列表
    public static final String getPrescriptionList = "getPrescriptionList";
    //处方详情
    public static final String getPrescriptionDetails = "getPrescriptionDetails";
    //检验报告
    public static final String getLabResults = "getLabResults";
    //检查报告
    public static final String getOuttheResults = "getOuttheResults";

    //检测报告列表
    public static final String getReportList = "getReportList";

    //获取诊疗医生
    public static final String getTreatmentDoctors = "getTreatmentDoctors";

    /**
     * The hospital list name is used under PATH_HOSPITAL and the department list name under
     * PATH_DPT.
     */
    public static final String GET_HOSPITAL_LIST = "getHospitalList";
    public static final String GET_DEPARTMENT_LIST = "getDepartmentList";


    //个体化医嘱列表
    public static final String getDoctorAdviceList = "getDoctorAdviceList";

    //查询患者评价
    public static final String getEvaluationPatient ="getEvaluationPatient";

    //阶段评价
    public static final String getEvaluationDoctor ="getEvaluationDoctor";

    /**
     * The path ends in "doctorId/", and getBuyer adds "buyer" directly, which yields
     * "/feeserv/get/list/q/doctorId/buyer".
     */
    public static final String PATH_DOCBUY = "/feeserv/get/list/q/doctorId/";

    //增值服务
    public static final String PATH_FEESERV = "/feeserv/";
    public static final String getDoctorFeeservList = "getDoctorFeeservList";//医生的服务项目
    public static final String getDoctorFeeservDetail = "getDoctorFeeservDetail";//服务项目详情
    public static final String getFeeservList = "getFeeservList";//已购买的服务
    public static final String getFeeservDetail = "getFeeservDetail";//已购买服务的详情


    /**
     * This is the shared prefix for account, visiting-card, patient-management and several
     * evaluation getters below.
     */
    public static final String PATH_PATIENT = "/patient/";

    //注册
    public static final String REGISTER = "register";
    //登录
    public static final String LOGIN = "login";
    //修改用户信息
    public static final String MODIFY_USERINFO = "modifyUserInfo";
    //上传头像
    public static final String UPLOAD_PHOTO = "headPortraitUpLoad";
    /**
     * getUpLoadPhoto pairs this with UPLOAD_PHOTO, giving "/file/headPortraitUpLoad" rather than a
     * path under PATH_PATIENT.
     */
    public static final String PATH_UpLoadPhoto = "/file/";



    //病历相关
    public static final String mdicalRcordList = "getMdicalRcordList";

    //科室列表
    public static final String PATH_DPT = "/department/";
    /**
     * departmentScheduling is used under PATH_Scheduling, not PATH_DPT, so the result is
     * "/scheduling/getDepartmentScheduling".
     */
    public static final String departmentScheduling = "getDepartmentScheduling";

    //医生列表
    public static final String PATH_DOCTOR = "/doctor/";

    //医院列表
    public static final String PATH_HOSPITAL = "/hospital/";

    /**
     * There is no leading slash because getPlatform puts this after PATH_ORDER, which gives
     * "/order/post/p/platform".
     */
    public static final String PATH_platform = "post/p/";
    public static final String platform = "platform";

    public static final String PATH_Scheduling = "/scheduling/";
    public static final String getDoctorScheduling = "getDoctorScheduling";

    public static final String PATH_doctorevaluation = "/doctorevaluation/";


    public static final String ModifyPhoneNumber = "modifyPhoneNumber";//修改绑定手机号码
    public static final String CHANGEPWD = "modifyPwd";//修改密码
    public static final String AddPatient = "addPatient";//创建就诊人
    public static final String getDoctorList = "getDoctorList";//获取医生列表
    public static final String getDoctorDetail = "getDoctorDetail";//获取医生详情
    /**
     * Unlike the other names, this one already holds its full path with a leading slash, so
     * getAddEvaluation appends it straight to the base address.
     */
    public static final String addEvaluation = "/doctorevaluation/addevaluation";//评价
    public static final String DeletePatient = "deletePatient";//删除就诊人
    public static final String setDefaultPatient = "setDefaultPatient";//设置默认就诊人
    public static final String GetPatientList = "getPatientList";//获得就诊人列表
    public static final String AddVisitingCard = "addVisitingCard";//添加就诊卡
    public static final String GetVisitingCard = "getVisitingCard";//查询就诊卡
    public static final String ModifyVisitingCard = "modifyVisitingCard";//修改就诊卡
    public static final String GetVisitingCardList = "getVisitingCardList";//就诊者的就诊卡列表
    public static final String RetrievePWD = "retrievePwd";//找回密码
    public static final String GETVERIFICATIONCODE = "getVerificationCode";//获取验证码


    /**
     * The URL comes from HttpUrls, not from concatenation here. getGetPrescriptionList builds its
     * own URL under PATH_MedicalRecord, so the two are produced independently.
     */
    public static String getPrescriptionList() {
        return HttpUrls.PRESCRIPTION_LIST.getUrlStr();
    }

    public static String getPrescriptionDetails() {
        return HttpUrls.PRESCRIPTION_DETAILS.getUrlStr();
    }

    public static String getFeeServerList() {
        return HttpUrls.FEE_SERVER_LIST.getUrlStr();
    }

    /**
     * Example: with norratix.server unset and isDebug true, the result is ADDRESS_TEST followed by
     * "/lineup/getRegLineup".
     */
    public static String getGetRegLineup() {
        return getADDRESS() + PATH_RegLineup + getRegLineup;
    }


    /**
     * The sync getters stack three pieces after the base, and each inner segment ends in '/', so
     * the separators come out single.
     */
    public static String getVersionGet() {
        return getADDRESS() + PATH_SYNC + PATH_VERSIONS + versionGet;
    }

    public static String getDataGet() {
        return getADDRESS() + PATH_SYNC + PATH_DATA + dataGet;
    }

    public static String getDataPost() {
        return getADDRESS() + PATH_SYNC + PATH_DATA + dataPost;
    }

    public static String getGetAgendas() {
        return getADDRESS() + PATH_All + getAgendas;
    }

    public static String getAddAgenda() {
        return getADDRESS() + PATH_All + addAgenda;
    }

    public static String getUpdateAgenda() {
        return getADDRESS() + PATH_All + updateAgenda;
    }

    public static String getDeleteAgenda() {
        return getADDRESS() + PATH_All + deleteAgenda;
    }

    public static String getV_PhoneNum() {
        return getADDRESS() + PATH_VALIDATE + V_PhoneNum;
    }

    /**
     * The only getter that nests a second segment under PATH_PATIENT.
     */
    public static String getEmchatDoctors() {
        return getADDRESS() + PATH_PATIENT + PATH_EMCHAT + EMCHAT_DOCTORS;
    }

    public static String getNoticeList() {
        return getADDRESS() + PATH_NOTICE + NOTICE_LIST;
    }

    public static String getNoticeRead() {
        return getADDRESS() + PATH_NOTICE + NOTICE_READ;
    }

    public static String getNoticeDelete() {
        return getADDRESS() + PATH_NOTICE + NOTICE_DELETE;
    }

    public static String getNoticeSave() {
        return getADDRESS() + PATH_NOTICE + NOTICE_SAVE;
    }

    public static String getOrdernotify() {
        return getADDRESS() + PATH_ORDER + ordernotify;
    }

    public static String getGetOrderResult() {
        return getADDRESS() + PATH_ORDER + getOrderResult;
    }

    public static String getOrderList() {
        return getADDRESS() + PATH_ORDER + orderList;
    }

    public static String getGenerateRegisteredOrder() {
        return getADDRESS() + PATH_ORDER + generateRegisteredOrder;
    }

    public static String getPayOrder() {
        return getADDRESS() + PATH_ORDER + payOrder;
    }

    /**
     * Four pieces are joined here: base, "/order/", "post/p/" and "platform".
     */
    public static String getPlatform() {
        return getADDRESS() + PATH_ORDER + PATH_platform + platform;
    }

    public static String getTransactionRecordList() {
        return getADDRESS() + PATH_PAYWAY + transactionRecordList;
    }

    public static String getPaymentChannelList() {
        return getADDRESS() + PATH_PAYWAY + paymentChannelList;
    }

    public static String getQueryevalutaion() {
        return getADDRESS() + PATH_doctorevaluation + queryevalutaion;
    }

    public static String getQueryscore() {
        return getADDRESS() + PATH_doctorevaluation + queryscore;
    }


    /**
     * The result ends with the endpoint name appended after the doctorId segment, as traced at
     * PATH_DOCBUY.
     */
    public static String getBuyer() {
        return getADDRESS() + PATH_DOCBUY + buyer;
    }

    public static String getRecordContentId() {
        return getADDRESS() + PATH_recordContentId + recordContentId;
    }

    /**
     * Produces the base followed by "/medicalrecord/record/front/get/list/p/patientId".
     */
    public static String getMdicalrcord() {
        return getADDRESS() + PATH_medicalrecord + mdicalrcord;
    }

    /**
     * checkVersion is joined with PATH_PATIENT, giving "/patient/checkVersion". PATH_VERSIONS is
     * used only under PATH_SYNC in getVersionGet.
     */
    public static String getCheckVersion() {
        return getADDRESS() + PATH_PATIENT + checkVersion;
    }

    public static String getModifyPhoneNumber() {
        return getADDRESS() + PATH_PATIENT + ModifyPhoneNumber;
    }

    public static String getCHANGEPWD() {
        return getADDRESS() + PATH_PATIENT + CHANGEPWD;
    }

    public static String getAddPatient() {
        return getADDRESS() + PATH_PATIENT + AddPatient;
    }

    public static String getGetDepartmentList() {
        return getADDRESS() + PATH_DPT + GET_DEPARTMENT_LIST;
    }

    public static String getSetDefaultPatient() {
        return getADDRESS() + PATH_PATIENT + setDefaultPatient;
    }

    public static String getGetHospitalList() {
        return getADDRESS() + PATH_HOSPITAL + GET_HOSPITAL_LIST;
    }

    public static String getDeletePatient() {
        return getADDRESS() + PATH_PATIENT + DeletePatient;
    }

    public static String getGetVisitingCard() {
        return getADDRESS() + PATH_PATIENT + GetVisitingCard;
    }

    public static String getModifyVisitingCard() {
        return getADDRESS() + PATH_PATIENT + ModifyVisitingCard;
    }

    public static String getAddVisitingCard() {
        return getADDRESS() + PATH_PATIENT + AddVisitingCard;
    }

    public static String getGetVisitingCardList() {
        return getADDRESS() + PATH_PATIENT + GetVisitingCardList;
    }

    public static String getGetPatientList() {
        return getADDRESS() + PATH_PATIENT + GetPatientList;
    }

    public static String getRetrievePWD() {
        return getADDRESS() + PATH_PATIENT + RetrievePWD;
    }

    public static String getGETVERIFICATIONCODE() {
        return getADDRESS() + PATH_PATIENT + GETVERIFICATIONCODE;
    }

    public static String getREGISTER() {
        return getADDRESS() + PATH_PATIENT + REGISTER;
    }

    public static String getLOGIN() {
        return getADDRESS() + PATH_PATIENT + LOGIN;
    }

    public static String getModifyUserInfo() {
        return getADDRESS() + PATH_PATIENT + MODIFY_USERINFO;
    }

    /**
     * This is the only upload getter, and it targets the "/file/" prefix.
     */
    public static String getUpLoadPhoto() {
        return getADDRESS() + PATH_UpLoadPhoto + UPLOAD_PHOTO;
    }

    /**
     * From here on, the medical record getters share the "/medicalrecord/" prefix, for example
     * "/medicalrecord/getLabResults".
     */
    public static String getMdicalRcordList() {
        return getADDRESS() + PATH_MedicalRecord + mdicalRcordList;
    }

    public static String getDepartmentScheduling() {
        return getADDRESS() + PATH_Scheduling + departmentScheduling;
    }


    /**
     * The URL is built under "/patient/", giving "/patient/submitRegistration", even though
     * PATH_registration is declared above.
     */
    public static String getSubmitRegistration() {
        return getADDRESS() + PATH_PATIENT + submitRegistration;
    }

    public static String getGetDoctorList() {
        return getADDRESS() + PATH_DOCTOR + getDoctorList;
    }

    public static String getGetDoctorScheduling() {
        return getADDRESS() + PATH_Scheduling + getDoctorScheduling;
    }

    public static String getGetDoctorAdviceList() {
       // Delegates to HttpUrls like the prescription and fee-service helpers near the top, so the
       // base address used depends on HttpUrls rather than on the constants here.
       return HttpUrls.DOCTOR_ADVICE_LIST.getUrlStr();
    }

    public static String getGetReportList() {
        return getADDRESS() + PATH_MedicalRecord + getReportList;
    }


    public static String getGetLongAdvice() {
        return getADDRESS() + PATH_MedicalRecord + getLongAdvice;
    }

    public static String getGetTemporaryAdvice() {
        return getADDRESS() + PATH_MedicalRecord + getTemporaryAdvice;
    }

    /**
     * This builds the prescription list URL locally, while getPrescriptionList asks HttpUrls.
     */
    public static String getGetPrescriptionList() {
        return getADDRESS() + PATH_MedicalRecord + getPrescriptionList;
    }

    public static String getGetPrescriptionDetails() {
        return getADDRESS() + PATH_MedicalRecord + getPrescriptionDetails;
    }

    public static String getGetLabResults() {
        return getADDRESS() + PATH_MedicalRecord + getLabResults;
    }

    public static String getGetOuttheResults() {
        return getADDRESS() + PATH_MedicalRecord + getOuttheResults;
    }
    /**
     * The patient and doctor evaluation lookups sit under "/patient/", while queryevalutaion and
     * queryscore sit under "/doctorevaluation/".
     */
    public static String getGetEvaluationPatient(){
        return getADDRESS() + PATH_PATIENT + getEvaluationPatient;
    }
    public static String getGetEvaluationDoctor(){
        return getADDRESS() + PATH_PATIENT + getEvaluationDoctor;
    }


    public static String getGetTreatmentDoctors(){
        return getADDRESS() + PATH_PATIENT + getTreatmentDoctors;
    }


    /**
     * Doctor detail and doctor list both use the "/doctor/" prefix.
     */
    public static String getGetDoctorDetail(){
        return getADDRESS() + PATH_DOCTOR + getDoctorDetail;
    }


    /**
     * Only the base is prepended here because addEvaluation already starts with
     * "/doctorevaluation/".
     */
    public static String getAddEvaluation(){
        return getADDRESS() + addEvaluation;
    }
}
