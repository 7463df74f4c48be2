/*
 * Exercises the hospital tab and the screens reached from it against the stub server: the map
 * screens, hospital choice, paged departments, the department and doctor lists, doctor details,
 * and evaluations. setUp resets CacheUtil, logs in, opens HomeActivity with auto-login and waits
 * for the hospital sync, so every test starts with hospital "1" current. The helpers tap, press
 * and next find rows by their visible text, click them or their list, and build the activity that
 * a click started from its own intent. Waits go through the TestServer helpers await, settle and
 * waitFor, with the main looper drained after each gesture.
 */
package com.dravovan.norratix.patient.ui.activity;

import static com.dravovan.norratix.patient.TestServer.await;
import static com.dravovan.norratix.patient.TestServer.find;
import static com.dravovan.norratix.patient.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.baidumap.BaiduMapViewActivity;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.personal.ChooseHospitalActivity;
import com.dravovan.norratix.patient.ui.activity.registered.DepAndDocListActivity;
import com.dravovan.norratix.patient.ui.activity.registered.SchedulingActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.google.gson.JsonObject;

import norraTixUser.HospitalEntity;

import server.DataStore;
import server.Replies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The hospital tab, its map, departments, doctors, their details and evaluations, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HospitalsAndDoctorsTest {

    private TestServer testServer;
    /**
     * Kept so the tests can pause and resume the home screen to make it pick up changes.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // CacheUtil keeps the first Context it is given, which would be an earlier test's application
        Field instance = CacheUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        testServer = TestServer.start();
        // The phone 13900000901 is the one later shown masked on evaluations.
        testServer.registerAndLogin("13900000901", "123456");
        // as LoginActivity leaves it: the home screen opens and syncs the hospital list
        AppApplication.getInstance().getSharedPreferences().edit().putBoolean("isAutoLogin", true).commit();
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        // The tests rely on a current hospital being set, which happens only after the
        // asynchronous sync.
        TestServer.waitFor(() -> AppApplication.getInstance().getHospitalEntity() != null);
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** Taps the row showing text in root: its own click listener, or else the list it is a row of. */
    private static void tap(View root, String text) throws InterruptedException {
        // await waits for the text to appear and returns the view showing it, which press then
        // climbs from.
        press(await(root, text));
        // Runs whatever the click posted, such as list updates or starting another activity,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks up from the view to the first ancestor that has its own click listener or that sits
     * directly in an AdapterView. A row is clicked through its list with its position and id,
     * which is the only way item click listeners run.
     */
    private static void press(View view) {
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    /**
     * Consumes the next started intent, checks its target class, and builds that activity from the
     * same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void hospitalTabMapIsCentredOnTheChosenHospital() throws Exception {
        AppApplication app = AppApplication.getInstance();
        // "1" is the hospital the sync made current; it changes to "2" later in this test.
        assertEquals("1", app.getHospitalEntity().getId());
        home.findViewById(R.id.navigation_baidu).performClick();
        Intent toMap = shadowOf(home).getNextStartedActivity();
        assertEquals(BaiduMapViewActivity.class.getName(), toMap.getComponent().getClassName());
        ActivityController<BaiduMapViewActivity> map = Robolectric.buildActivity(BaiduMapViewActivity.class, toMap).setup();
        BaiduMap onMap = ((MapView) map.get().findViewById(R.id.bmapView)).getMap();
        MyLocationData centre = onMap.getLocationData();
        // The map centre must equal the chosen hospital's coordinates; the 1e-9 tolerance allows
        // only floating-point noise.
        assertEquals(30.2741, centre.latitude, 1e-9);
        assertEquals(120.1551, centre.longitude, 1e-9);
        assertEquals("第一人民医院", text(map.get(), R.id.tx_top_title));
        map.destroy(); // closing the map turns its location layer off
        assertFalse(onMap.isMyLocationEnabled());
        // the address screen shows the place it is given
        ActivityController<BaiduMapActivity> address = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent().putExtra("lat", 30.2592).putExtra("lon", 120.2190)).setup();
        onMap = ((MapView) address.get().findViewById(R.id.bmapView)).getMap();
        assertEquals(30.2592, onMap.getLocationData().latitude, 1e-9);
        assertEquals(120.2190, onMap.getLocationData().longitude, 1e-9);
        address.destroy();
        assertFalse(onMap.isMyLocationEnabled());

        // the tab's title is the hospital, and asks for its card
        assertEquals("第一人民医院", text(home, R.id.tx_top_title));
        TestServer.waitFor(() -> home.findViewById(R.id.top_nullView).isShown());

        // another hospital chosen from the title: it is the current one, the title and map follow it
        home.findViewById(R.id.tx_top_title).performClick();
        Intent toChoose = shadowOf(home).getNextStartedActivity();
        // The chooser is told which hospital is current, so it can mark that row.
        assertEquals("1", toChoose.getStringExtra("hospitalId"));
        ChooseHospitalActivity choose = Robolectric.buildActivity(ChooseHospitalActivity.class, toChoose).setup().get();
        tap(screen(choose), "中心医院");
        // Pause and resume make the home screen re-read the current hospital before its title is
        // checked.
        homeController.pause().resume();
        assertEquals("2", app.getHospitalEntity().getId());
        // The choice is also persisted under the s_h preference key, as the id string.
        assertEquals("2", app.getSharedPreferences().getString("s_h", null));
        assertEquals("中心医院", text(home, R.id.tx_top_title));
        EventBus.getDefault().post(app.getHospitalEntities().get(0)); // a card's choice elsewhere
        // The hospital posted on EventBus is entity 0, but the current id stays "2", so home does
        // not follow that event.
        assertEquals("2", app.getHospitalEntity().getId());
        home.findViewById(R.id.navigation_baidu).performClick();
        // The new map is centred on hospital 2, at the same coordinates the address screen used
        // above.
        centre = ((MapView) next(home, BaiduMapViewActivity.class).findViewById(R.id.bmapView)).getMap().getLocationData();
        assertEquals(30.2592, centre.latitude, 1e-9);
        assertEquals(120.2190, centre.longitude, 1e-9);

        // the introduction page (its address here one on this machine)
        home.findViewById(R.id.hosIntro).performClick();
        Intent toPage = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowHTML5Activity.class.getName(), toPage.getComponent().getClassName());
        // A page address on the stub server. It replaces the URL extra, so the WebView loads
        // something that answers locally.
        String page = System.getProperty("norratix.server") + "/intro.html";
        ShowHTML5Activity html = Robolectric.buildActivity(ShowHTML5Activity.class, toPage.putExtra("URL", page)).setup().get();
        assertEquals("医院简介", text(html, R.id.tx_top_title));
        // The WebView load is posted, so the looper is drained before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadedUrl());
        html.findViewById(R.id.iv_back).performClick();
        assertTrue(html.isFinishing());

        // The intro screen takes no extras and shows the current hospital, which is now "2".
        HospitalIntroActivity intro = Robolectric.setupActivity(HospitalIntroActivity.class);
        assertEquals("中心医院", text(intro, R.id.tv_hosName));
        assertEquals("三级乙等", text(intro, R.id.tv_hosLevel));
        assertEquals("区域医疗中心，门诊与急诊全天开放。", text(intro, R.id.tv_hosIntro));
    }

    /** Hears the choice as BindingClinicCardActivity does. */
    public static class HospitalChoice {
        HospitalEntity chosen;

        public void onEventMainThread(HospitalEntity entity) {
            chosen = entity;
        }
    }

    @Test
    public void choosingAHospitalHandsItBackAndCloses() throws Exception {
        HospitalChoice listener = new HospitalChoice();
        EventBus.getDefault().register(listener);
        try {
            ChooseHospitalActivity choose = Robolectric.buildActivity(ChooseHospitalActivity.class,
                    new Intent().putExtra("hospitalId", "1")).setup().get();
            // The parent of the name's text view is the row that also holds the selection mark.
            View first = (View) await(screen(choose), "第一人民医院").getParent();
            ImageView mark = first.findViewById(R.id.choose_status_iv);
            // The row of the hospital given as hospitalId "1" shows the select_yes drawable.
            assertEquals(R.mipmap.select_yes, shadowOf(mark.getDrawable()).getCreatedFromResId());
            // The wait ensures the whole list has loaded before a row is tapped.
            await(screen(choose), "妇幼保健院");
            tap(screen(choose), "中心医院");
            // The tap posts the chosen hospital on the bus, and it carries id "2".
            assertEquals("2", listener.chosen.getId());
            assertTrue(choose.isFinishing());
        } finally {
            // Unregistering in finally keeps the default bus from holding this listener after a
            // failed assertion.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void departmentsOfTheHospitalLoadPageByPage() throws Exception {
        // The 22 added departments plus the 3 the stub already has for hospital 1 give the 25 rows
        // counted below.
        for (int i = 1; i <= 22; i++) {
            JsonObject department = new JsonObject();
            department.addProperty("hospitalId", "1");
            department.addProperty("name", "专科" + i);
            testServer.server.getStore().insert("departments", department);
        }
        home.findViewById(R.id.docScheduling).performClick();
        DepartmentListActivity departments = next(home, DepartmentListActivity.class);
        await(screen(departments), "心内科");
        // This department is past the first page of 20, so it is not loaded yet.
        assertNull(find(screen(departments), "消化内科"));
        PullToRefreshListView view = departments.findViewById(R.id.pullToRefreshlistView);
        ListView list = view.getRefreshableView();
        assertEquals(20, list.getAdapter().getCount() - 2); // less the header and footer rows

        // A one-element array because the lambda can't reassign a captured local. It makes the
        // first page request fail.
        boolean[] down = {true}; // the next page fails to come once
        // Replacing the handler changes only the failure behaviour. Afterwards it still pages
        // through hospital 1's departments by the request's paging parameters.
        testServer.server.register("/department/getDepartmentList", (request, store) -> {
            if (down[0]) {
                down[0] = false;
                throw new IllegalStateException("network down");
            }
            return Replies.ok(Replies.page(store.list("departments", d -> "1".equals(DataStore.text(d, "hospitalId"))), request));
        });
        int toasts = ShadowToast.shownToastCount();
        pullUp(view);
        // A new toast is taken as the sign that the failed page request was reported.
        settle(() -> ShadowToast.shownToastCount() > toasts);
        // Advancing the looper clock 300 ms runs the delayed work left by the failed pull before
        // the second pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pullUp(view); // the next page is asked for again and added to the first
        // 20 from the first page plus the remaining 5 of the 25 departments.
        settle(() -> list.getAdapter().getCount() - 2 == 25);

        // Scrolls back to the top so the row for 心内科 is laid out and can be found by its text.
        list.setSelection(0);
        tap(screen(departments), "心内科");
        Intent toScheduling = shadowOf(departments).getNextStartedActivity();
        assertEquals(SchedulingActivity.class.getName(), toScheduling.getComponent().getClassName());
        // The department's id and name are passed to SchedulingActivity as extras.
        assertEquals("11", toScheduling.getStringExtra("depId"));
        assertEquals("心内科", toScheduling.getStringExtra("depName"));
    }

    private static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Selecting that row scrolls the list to its end, which a pull up needs in order to count
        // as loading more.
        list.setSelection(list.getCount() - 2); // the last row (the footer row can't be selected)
        shadowOf(Looper.getMainLooper()).idle();
        // A synthetic drag: down 10 px above the bottom, ten moves of 40 px upwards at 10 ms
        // steps, then up at from − 400 at t + 200 ms.
        long t = SystemClock.uptimeMillis();
        float from = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from - 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, from - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doctorsOfADepartmentOpenTheirDetailsAndServices() throws Exception {
        // fromType "allDoctor" opens the screen in its department-and-doctor mode.
        DepAndDocListActivity list = Robolectric.buildActivity(DepAndDocListActivity.class,
                new Intent().putExtra("fromType", "allDoctor")).setup().get();
        // the first department is shown at once
        await(screen(list), "赵磊");
        // Pressing a department row replaces the doctor list with that department's doctors.
        press(await(screen(list), "骨科"));
        ListView doctors = ((PullToRefreshListView) list.findViewById(R.id.fl_doc_list).findViewById(R.id.pullToRefreshlistView)).getRefreshableView();
        assertEquals(doctors.getAdapter().getCount(), doctors.getCount()); // told at once that the rows went
        await(screen(list), "李芳");
        // 王明 belongs to another department, so he must not be listed under 骨科.
        assertNull(find(screen(list), "王明"));
        tap(screen(list), "心内科");
        tap(screen(list), "王明");

        DoctorDetailActivity detail = next(list, DoctorDetailActivity.class);
        // Department and title are joined with two spaces.
        assertEquals("心内科  主任医师", text(detail, R.id.tv_doctor_dep));
        // The count "(2)" shows that the evaluations have loaded before the list is read.
        settle(() -> "(2)".equals(text(detail, R.id.user_evaluation_num)));
        View page = screen(detail);
        // the newest evaluation first, and the averages as stars out of 5
        ListView evaluations = detail.findViewById(R.id.docEvaluation_lv);
        // Item 0 of the adapter must be the newest evaluation.
        assertEquals("复查后指标好转。", ((DoctorEvaluationEntity) evaluations.getAdapter().getItem(0)).getContent());
        await(page, "医生很耐心，解释得很清楚。");
        RatingBar attitude = ((View) await(page, "服务态度").getParent()).findViewById(R.id.attitudeScoreRatingBar);
        // The average attitude score is shown as 4.5 of 5 stars.
        assertEquals(4.5f, attitude.getRating(), 0.01f);
        await(page, "20元/次");
        await(page, "300元/月");

        Dialog before = ShadowDialog.getLatestDialog();
        tap(page, "电话咨询"); // not offered by this doctor
        // Gives the tap's effects time to run, so an unwanted dialog would have appeared before
        // the check.
        settle(() -> true);
        assertEquals(before, ShadowDialog.getLatestDialog());
        tap(page, "私人医生");
        // The private-doctor service opens a pay dialog that was not there before.
        settle(() -> ShadowDialog.getLatestDialog() != before);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("一个月内不限次数咨询", ((TextView) pay.findViewById(R.id.tv_serverContent)).getText().toString());
        assertEquals("300元/月", ((TextView) pay.findViewById(R.id.tv_feeInfo)).getText().toString());

        detail.findViewById(R.id.doctor_detail_more).performClick();
        DoctorDetailMoreActivity more = next(detail, DoctorDetailMoreActivity.class);
        assertEquals("擅长：高血压、冠心病", text(more, R.id.tv_doctor_adept));
    }

    @Test
    public void anEvaluationIsKeptAndListedButAnEmptyOneIsRefused() throws Exception {
        DoctorListEntity doctor = new DoctorListEntity();
        doctor.setId("102");
        doctor.setName("李芳");
        ToDoctorEvaluateActivity evaluate = Robolectric.buildActivity(ToDoctorEvaluateActivity.class,
                new Intent().putExtra("DoctorListEntity", doctor)).setup().get();
        View submit = evaluate.findViewById(R.id.title_right_tv);
        ((EditText) evaluate.findViewById(R.id.et_patientWords)).setText("  ");
        submit.performClick();
        assertEquals("请输入您想说的内容", ShadowToast.getTextOfLatestToast());
        settle(() -> true);
        // The refused entry leaves the screen open.
        assertFalse(evaluate.isFinishing());

        ((RatingBar) evaluate.findViewById(R.id.attitudeScoreRatingBar)).setRating(3f);
        ((EditText) evaluate.findViewById(R.id.et_patientWords)).setText("手法很专业");
        submit.performClick();
        settle(evaluate::isFinishing);
        // Only evaluations for doctor "102" are counted; a single one means the blank entry was
        // never sent.
        List<JsonObject> kept = testServer.server.getStore().list("evaluations", e -> "102".equals(e.get("doctorId").getAsString()));
        assertEquals(1, kept.size());
        assertEquals(6, kept.get(0).getAsJsonObject("scores").get("2").getAsInt());
        assertEquals(10, kept.get(0).getAsJsonObject("scores").get("3").getAsInt());

        // After submitting, the screen starts the doctor's evaluation list.
        DoctorEvaluationActivity ofDoctor = next(evaluate, DoctorEvaluationActivity.class);
        await(screen(ofDoctor), "手法很专业");
        // The author appears as 13900000901 with its middle four digits masked.
        await(screen(ofDoctor), "139****0901");
        MyHistoryEvaluationActivity mine = Robolectric.setupActivity(MyHistoryEvaluationActivity.class);
        await(screen(mine), "手法很专业");
        // The patient's own history shows only their own evaluation, not the stub's existing ones.
        assertNull(find(screen(mine), "复查后指标好转。"));
    }

    @Test
    public void aConsultEvaluationWithUntouchedBarsSendsTheTopScoresShown() throws Exception {
        DoctorListEntity doctor = new DoctorListEntity();
        doctor.setId("102");
        // The fragment reads DoctorListEntity from its host's intent, so a plain FragmentActivity
        // carries that extra.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class,
                new Intent().putExtra("DoctorListEntity", doctor)).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new com.dravovan.norratix.patient.ui.fragment.consultdoc.EvaluationFragment()).commit();
        // Flushing the transaction creates the fragment's views, so findViewById can see them.
        host.getSupportFragmentManager().executePendingTransactions();
        ((EditText) host.findViewById(R.id.et_hosDiagnosis)).setText("急性胃炎");
        ((EditText) host.findViewById(R.id.et_patientWords)).setText("很耐心");
        host.findViewById(R.id.btn_confirm).performClick();
        settle(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject scores = testServer.server.getStore().list("evaluations", e -> "102".equals(e.get("doctorId").getAsString()))
                .get(0).getAsJsonObject("scores");
        // Both bars were left untouched, so both scores are the full 10.
        assertEquals(10, scores.get("2").getAsInt());
        assertEquals(10, scores.get("3").getAsInt());
    }
}
