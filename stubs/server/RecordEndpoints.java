/*
 * Part of the stand-in back end (see StubServer): a patient's medical records, reports,
 * prescriptions and doctor's advice (URLs.PATH_MedicalRecord "/medicalrecord/..."), answered from
 * these tables of data.json:
 *   "medicalRecords"  hospital stays: id, patientId, inHospitalDate
 *   "recordContents"  documents of a stay: id, recordId, name, classification {code, msg}, h5Str
 *   "reports"         id, patientId, testName, sentTime, category {code, msg} (1 lab test with
 *                     items, 2 examination with description/opinion), hospitalName,
 *                     departmentName, doctorName, checkDoctorName (lab tests), items
 *                     [ReportSubItem], description, opinion
 *   "prescriptions"   id, patientId, hospitalId, diagnosis, departmentName, createTime,
 *                     doctorName, items [DrugListEntity]
 *   "doctorAdvices"   id, patientId, createTime, type {code 1 long-term, 2 temporary},
 *                     hospitalName, departmentName, doctorName, nurse, items [DocAdviceSubItem]
 * Lists are the rows of data.patientId (and data.hospitalId for prescriptions), newest first, one
 * page at a time (Replies.page); details are looked up by the id the screen sends. An unknown id
 * or a missing patientId is "11003" (请求参数不正确).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class RecordEndpoints {

    private RecordEndpoints() {
    }

    static void register(StubServer server) {
        // URLs.getMdicalrcord(), URLs.getRecordContentId()
        server.register("/medicalrecord/record/front/get/list/p/patientId", RecordEndpoints::medicalRecordList);
        server.register("/medicalrecord/record/get/h5/p/recordContentId", RecordEndpoints::recordContentH5);
        // HttpUrls.REPORT_LIST, REPORT_DETAILS, URLs.getGetLabResults()
        server.register("/medicalrecord/getReportList", RecordEndpoints::reportList);
        server.register("/medicalrecord/getOuttheResults", RecordEndpoints::outtheResults);
        server.register("/medicalrecord/getLabResults", RecordEndpoints::labResults);
        // HttpUrls.PRESCRIPTION_LIST, PRESCRIPTION_DETAILS
        server.register("/medicalrecord/getPrescriptionList", RecordEndpoints::prescriptionList);
        server.register("/medicalrecord/getPrescriptionDetails", RecordEndpoints::prescriptionDetails);
        // HttpUrls.DOCTOR_ADVICE_LIST, ADVICE_DETAILS, URLs.getGetTemporaryAdvice()
        server.register("/medicalrecord/getDoctorAdviceList", RecordEndpoints::doctorAdviceList);
        server.register("/medicalrecord/getLongAdvice", RecordEndpoints::adviceDetails);
        server.register("/medicalrecord/getTemporaryAdvice", RecordEndpoints::temporaryAdvice);
    }

    private static JsonObject badRequest() {
        return Replies.fail("11003", "请求参数不正确");
    }

    /** The rows of table for data.patientId, newest (by dateField) first; null without a patientId. */
    private static List<JsonObject> patientRows(ApiRequest request, DataStore store, String table, String dateField) {
        String patientId = request.param("patientId");
        if (patientId == null || patientId.isEmpty()) {
            return null;
        }
        List<JsonObject> rows = store.list(table, r -> patientId.equals(DataStore.text(r, "patientId")));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(DataStore.text(r, dateField))).reversed());
        return rows;
    }

    /** A copy of row with only the given fields. */
    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null) {
                out.add(field, value);
            }
        }
        return out;
    }

    /**
     * data.patientId -> the patient's hospital stays as NewMedicalRecordEntity: inHospitalDate and
     * recordContents [{id, name, classification}] (the stay's documents, without their h5Str).
     */
    static JsonObject medicalRecordList(ApiRequest request, DataStore store) {
        List<JsonObject> stays = patientRows(request, store, "medicalRecords", "inHospitalDate");
        if (stays == null) {
            return badRequest();
        }
        JsonObject page = Replies.page(stays, request);
        JsonArray records = new JsonArray();
        for (JsonElement stay : page.getAsJsonArray("dataList")) {
            String recordId = DataStore.text(stay.getAsJsonObject(), "id");
            JsonArray contents = new JsonArray();
            for (JsonObject content : store.list("recordContents", c -> recordId.equals(DataStore.text(c, "recordId")))) {
                contents.add(pick(content, "id", "name", "classification"));
            }
            JsonObject record = pick(stay.getAsJsonObject(), "id", "inHospitalDate");
            record.add("recordContents", contents);
            records.add(record);
        }
        page.add("dataList", records);
        return Replies.ok(page);
    }

    /** data.recordContentId -> {h5Str} of that document (RecordContenth5Entity). */
    static JsonObject recordContentH5(ApiRequest request, DataStore store) {
        JsonObject content = store.find("recordContents", "id", request.param("recordContentId"));
        return content == null ? badRequest() : Replies.ok(pick(content, "h5Str"));
    }

    /** data.patientId -> the patient's reports as ReportListEntity (id, testName, sentTime, category). */
    static JsonObject reportList(ApiRequest request, DataStore store) {
        List<JsonObject> reports = patientRows(request, store, "reports", "sentTime");
        if (reports == null) {
            return badRequest();
        }
        reports.replaceAll(r -> pick(r, "id", "testName", "sentTime", "category"));
        return Replies.ok(Replies.page(reports, request));
    }

    /** data.reportId -> the report with its result items (OuttheResultsEntity). */
    static JsonObject outtheResults(ApiRequest request, DataStore store) {
        JsonObject report = store.find("reports", "id", request.param("reportId"));
        if (report == null) {
            return badRequest();
        }
        JsonObject data = pick(report, "testName", "hospitalName", "departmentName", "sentTime", "doctorName",
                "checkDoctorName", "items");
        if (!data.has("items")) {
            data.add("items", new JsonArray());
        }
        return Replies.ok(data);
    }

    /** data.repId -> the report's findings (LabResultsEntity: name, reportDate, description, opinion, ...). */
    static JsonObject labResults(ApiRequest request, DataStore store) {
        JsonObject report = store.find("reports", "id", request.param("repId"));
        if (report == null) {
            return badRequest();
        }
        JsonObject data = pick(report, "hospitalName", "departmentName", "doctorName", "description", "opinion");
        data.add("name", report.get("testName"));
        data.add("reportDate", report.get("sentTime"));
        return Replies.ok(data);
    }

    /** data.patientId, data.hospitalId -> the patient's prescriptions of that hospital (PrescriptionEntity). */
    static JsonObject prescriptionList(ApiRequest request, DataStore store) {
        List<JsonObject> prescriptions = patientRows(request, store, "prescriptions", "createTime");
        if (prescriptions == null) {
            return badRequest();
        }
        String hospitalId = request.param("hospitalId");
        prescriptions.removeIf(p -> hospitalId != null && !hospitalId.equals(DataStore.text(p, "hospitalId")));
        prescriptions.replaceAll(p -> pick(p, "id", "diagnosis", "departmentName", "createTime", "doctorName"));
        return Replies.ok(Replies.page(prescriptions, request));
    }

    /** data.prescriptionId -> the prescription with its drugs (RecipeDetailEntity). */
    static JsonObject prescriptionDetails(ApiRequest request, DataStore store) {
        JsonObject prescription = store.find("prescriptions", "id", request.param("prescriptionId"));
        if (prescription == null) {
            return badRequest();
        }
        return Replies.ok(pick(prescription, "id", "diagnosis", "departmentName", "createTime", "doctorName", "items"));
    }

    /** data.patientId -> the patient's advice sheets, both kinds (DoctorAdviceListEntity: id, createTime, type). */
    static JsonObject doctorAdviceList(ApiRequest request, DataStore store) {
        List<JsonObject> advices = patientRows(request, store, "doctorAdvices", "createTime");
        if (advices == null) {
            return badRequest();
        }
        advices.replaceAll(a -> pick(a, "id", "createTime", "type"));
        return Replies.ok(Replies.page(advices, request));
    }

    /** data.medicalAdviceId -> one advice sheet of either kind with its items (LongAdviceEntity). */
    static JsonObject adviceDetails(ApiRequest request, DataStore store) {
        JsonObject advice = store.find("doctorAdvices", "id", request.param("medicalAdviceId"));
        if (advice == null) {
            return badRequest();
        }
        return Replies.ok(pick(advice, "items", "createTime", "doctorName", "hospitalName", "departmentName", "nurse"));
    }

    /**
     * data.advId -> a temporary advice sheet (type code 2) as TemporaryAdviceEntity: subitems,
     * fillingDate (its createTime), hospitalName, departmentName, doctorName, nurse.
     */
    static JsonObject temporaryAdvice(ApiRequest request, DataStore store) {
        JsonObject advice = store.find("doctorAdvices", "id", request.param("advId"));
        if (advice == null || !"2".equals(DataStore.text(advice.getAsJsonObject("type"), "code"))) {
            return badRequest();
        }
        JsonObject data = pick(advice, "hospitalName", "departmentName", "doctorName", "nurse");
        data.add("subitems", advice.get("items"));
        data.add("fillingDate", advice.get("createTime"));
        return Replies.ok(data);
    }
}
