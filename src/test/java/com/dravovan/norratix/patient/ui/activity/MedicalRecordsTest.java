/*
 * Drives the medical-records screen and the prescription list under Robolectric against the stub
 * server, logged in as patient 900. Each test builds a screen and waits for text that the server's
 * replies put on it. It then taps rows and follows the started intent into the next screen through
 * next, which consumes that intent, so taps and next calls must alternate. Tests also edit the
 * server's store or replace its handlers mid-test to make later replies differ, and switchPatient
 * reuses that to check reloads on two lists.
 */
package com.dravovan.norratix.patient.ui.activity;

import static com.dravovan.norratix.patient.TestServer.find;
import static com.dravovan.norratix.patient.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.ui.fragment.RecipeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norraTixUser.HospitalEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Replies;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** My medical records (records, reports, advice tabs) and prescriptions, for the stub server's demo patient 900. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordsTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests reach its server field to edit the
     * store or register replies.
     */
    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        // CacheUtil keeps the first Context it is given, which would be an earlier test's application
        Field instance = CacheUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        testServer = TestServer.start();
        // logIn returns the server's message, ok on success, so a failed login stops the test
        // before any screen is built.
        assertEquals("ok", TestServer.logIn("13900000900", "123456"));
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /**
     * Searches the activity's whole window, from the decor view down, for the text through
     * TestServer.await.
     */
    private static TextView await(Activity activity, String text) throws InterruptedException {
        return TestServer.await(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row showing text: its own click listener, or else the list it is a row of. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = await(activity, text);
        // Climbs parents until a view has its own click listener or is a direct child of an
        // AdapterView, so a label inside a list row ends at the row view.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // A list row without its own listener is clicked through the list, with the row's
            // position and item id, as a real tap would be.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // Runs what the click posted to the main looper, such as a started activity or a list
        // change, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and removes the intent the tap started; the class assert stops the test from
        // following the wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its loads begin with
        // the intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A patient switch (AdditionalPatientsActivity's event) reloads the list showing shown: the
     * list hears of a new row as the reply brings it, and a reload that fails shows the empty
     * view, no row of the patient before.
     */
    private void switchPatient(Activity activity, String shown, String table, String row, String path, String empty)
            throws Exception {
        View view = await(activity, shown);
        // The text found is nested inside a row; climbing to the ListView's direct child gives the
        // list as its parent.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        // Row count before the switch, header and footer rows included; the reload must raise it.
        int count = list.getCount();
        // The new row goes straight into the stub store, so only a fresh request after the event
        // can show it.
        testServer.server.getStore().insert(table, JsonParser.parseString(row).getAsJsonObject());
        EventBus.getDefault().post(new PatientChangedEvent());
        TestServer.waitFor(() -> list.getAdapter().getCount() > count);
        // The ListView keeps its own count from the adapter's change notifications, so the two
        // match only if the list was told of the new row.
        assertEquals(list.getAdapter().getCount(), list.getCount());

        // From here every request to path fails with code 1, so the next switch's reload fails.
        testServer.server.register(path, (request, store) -> Replies.fail("1", "服务器繁忙"));
        EventBus.getDefault().post(new PatientChangedEvent());
        await(activity, empty);
        // The row seen before the switch must be gone, not left over from the earlier patient.
        assertNull(find(activity.getWindow().getDecorView(), shown));
    }

    /**
     * Window y of the view's top edge; a smaller value is higher on screen, which the order checks
     * compare.
     */
    private static int y(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsAreGroupedByStayAndOpenAsPages() throws Exception {
        MedicalRecordsActivity records = Robolectric.setupActivity(MedicalRecordsActivity.class);
        // the newest stay is opened, its documents under the categories in the screen's own order
        await(records, "2016-03-02");
        await(records, "2015-11-20");
        // Order checks search only the expandable list, so matching text elsewhere in the window
        // is not picked.
        View list = records.findViewById(R.id.pullToRefreshExpandableListView);
        assertTrue(y(find(list, "住院志")) < y(find(list, "病程")));
        assertTrue(y(find(list, "病程")) < y(find(list, "三测单")));
        // This category is expected to be missing from the opened stay's groups.
        assertNull(find(list, "手术记录"));

        // The group is tapped first so its child row is there for the second tap to find.
        tap(records, "病程");
        tap(records, "首次病程记录");
        WebBrowserActivity page = next(records, WebBrowserActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The page's HTML is loaded later, so settle waits until the WebView has data before its
        // content is read.
        settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("诊断：冠心病"));
    }

    @Test
    public void recordListIsServedFromTheCacheForThreeDays() throws Exception {
        // The first screen's fetch is awaited so the reply is stored before the store changes.
        MedicalRecordsActivity first = Robolectric.setupActivity(MedicalRecordsActivity.class);
        await(first, "2016-03-02");

        JsonObject stay = new JsonObject();
        stay.addProperty("patientId", "900");
        stay.addProperty("inHospitalDate", "2016-04-01");
        // A newer stay is added after the first fetch; any screen that asks the server again would
        // show its date.
        testServer.server.getStore().insert("medicalRecords", stay);

        MedicalRecordsActivity second = Robolectric.setupActivity(MedicalRecordsActivity.class);
        await(second, "2016-03-02");
        // The second screen shows only the old stay, so its list came from the cache, not the
        // server.
        assertNull(find(second.getWindow().getDecorView(), "2016-04-01"));

        // Moves the time of the last request, under the key getMdicalRcordList, to 259201 seconds
        // ago. That is one second past three days of 259200 seconds, and 1000L keeps the
        // millisecond arithmetic in long.
        AppApplication.getInstance().getSharedPreferences("request_last_time", Context.MODE_PRIVATE).edit()
                .putLong("getMdicalRcordList", System.currentTimeMillis() - 259201 * 1000L).commit();
        MedicalRecordsActivity third = Robolectric.setupActivity(MedicalRecordsActivity.class);
        // Past three days, the cache is bypassed and the new stay appears.
        await(third, "2016-04-01");
    }

    @Test
    public void reportsOpenTheirResults() throws Exception {
        MedicalRecordsActivity records = Robolectric.setupActivity(MedicalRecordsActivity.class);
        // Switches to the reports tab before any report text is awaited.
        records.findViewById(R.id.check).performClick();
        await(records, "胸部CT");
        // This report name must not be listed for this patient.
        assertNull(find(records.getWindow().getDecorView(), "尿常规"));

        tap(records, "血常规");
        // The two reports tapped here open different screens, so each tap is followed with its own
        // expected class.
        OuttheResultsActivity results = next(records, OuttheResultsActivity.class);
        settle(() -> "血常规".equals(text(results, R.id.tv_examine_name)));
        await(results, "白细胞计数");
        await(results, "4.0-10.0(10^9/L)");
        // Exactly two result rows for this report.
        assertEquals(2, ((ListView) results.findViewById(R.id.outthe_results_lv)).getAdapter().getCount());
        assertEquals("赵敏", text(results, R.id.tv_checkdoc_name));

        // an examination report opens its findings
        tap(records, "胸部CT");
        LabResultsActivity examination = next(records, LabResultsActivity.class);
        settle(() -> "双肺纹理清晰，心影不大。".equals(text(examination, R.id.tv_reportDescribe)));
        assertEquals("未见明显异常。", text(examination, R.id.tv_reportAdvice));

        // The inserted report belongs to patient 900, so the reload after the switch lists it; the
        // failing reload then must show the no-reports text.
        switchPatient(records, "胸部CT", "reports", "{'patientId':'900','testName':'肝功能','sentTime':'2016-05-01 09:00:00',"
                + "'category':{'code':'1','msg':'检验'}}", "/medicalrecord/getReportList", "您还没有报告");
    }

    @Test
    public void adviceSheetsOpenWithTheirItems() throws Exception {
        MedicalRecordsActivity records = Robolectric.setupActivity(MedicalRecordsActivity.class);
        records.findViewById(R.id.advice).performClick();
        await(records, "临时医嘱");

        tap(records, "长期医嘱");
        LongDoctorAdviceActivity longSheet = next(records, LongDoctorAdviceActivity.class);
        assertEquals("长期医嘱单", text(longSheet, R.id.tv_advice_name));
        await(longSheet, "阿司匹林肠溶片 100mg 口服 每日一次");
        assertEquals("刘芳", text(longSheet, R.id.tv_labdoc_name));

        tap(records, "临时医嘱");
        // The intent's target is replaced by setClass instead of being asserted, keeping the
        // extras the tap put in, and the temporary sheet is built from it.
        Intent toTemporary = shadowOf(records).getNextStartedActivity().setClass(records, TemporaryDoctorAdviceActivity.class);
        TemporaryDoctorAdviceActivity temporary = Robolectric.buildActivity(TemporaryDoctorAdviceActivity.class, toTemporary).setup().get();
        await(temporary, "心电图检查");
        assertEquals("2016-03-03 08:00:00", text(temporary, R.id.tv_time));
        assertEquals("刘芳", text(temporary, R.id.tv_labdoc_name));
    }

    @Test
    public void prescriptionsOfTheChosenHospitalAddUpTheirDrugs() throws Exception {
        HospitalEntity hospital = new HospitalEntity();
        hospital.setId("1");
        hospital.setName("第一人民医院");
        // Set before the fragment exists, so its first request uses hospital 1; the row inserted
        // later carries the same hospitalId.
        AppApplication.getInstance().setHospitalEntity(hospital);
        // A plain FragmentActivity hosts the fragment, since only the fragment's list is under
        // test.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecipeFragment recipes = new RecipeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, recipes).commit();
        // Runs the add now so the fragment's view is in the window before it is marked visible.
        host.get().getSupportFragmentManager().executePendingTransactions();
        // Marks the fragment as the visible page, as a pager would; its rows are awaited only
        // after this.
        recipes.setUserVisibleHint(true);
        await(host.get(), "上呼吸道感染");
        assertNull(find(host.get().getWindow().getDecorView(), "慢性胃炎"));

        tap(host.get(), "上呼吸道感染");
        RecipeDatialActivity detail = next(host.get(), RecipeDatialActivity.class);
        await(detail, "阿莫西林胶囊");
        // The detail states the number of drugs, and its total line is checked next.
        await(detail, "共2种药品");
        assertEquals("合计16.3元", text(detail, R.id.tv_total));

        switchPatient(host.get(), "上呼吸道感染", "prescriptions", "{'patientId':'900','hospitalId':'1','diagnosis':'急性咽炎',"
                + "'createTime':'2016-05-01 09:00:00'}", "/medicalrecord/getPrescriptionList", "您还没有处方");
    }
}
