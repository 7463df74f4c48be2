/*
 * Runs whole patient flows under Robolectric against a stub TestServer: booking a schedule,
 * entering the code, paying, then seeing the order in the registration list and the queue. It also
 * covers a doctor's paid service leading to a consult. Each screen is built from the intent the
 * previous one started, using next. Views are found by the text they show, with await, and clicked
 * through their row or clickable parent, with tap. settle is passed conditions that must hold
 * after the server has answered. PayChannel's paid answer is static, so it is reset after every
 * test. Results are checked in the server's DataStore as well as on screen.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import static com.dravovan.norratix.patient.TestServer.find;
import static com.dravovan.norratix.patient.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.dravovan.norratix.patient.ui.activity.personal.GraphicConsultActivity;
import com.dravovan.norratix.patient.ui.activity.personal.MyRegisteredActivity;
import com.dravovan.norratix.patient.ui.activity.personal.MyServiceActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.RegisteredConfirmActivity;
import com.dravovan.norratix.patient.ui.fragment.seedoctor.LineUpFragment;
import com.dravovan.norratix.patient.util.Code;
import com.google.gson.JsonObject;

import norraTixUser.HospitalEntity;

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
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import paychannel.PayChannel;
import server.Endpoint;

/** Schedules, registering, paying and my registrations, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Started per test; its server's DataStore is read to check schedulings and orders.
     */
    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        // CacheUtil keeps the first Context it is given, which would be an earlier test's application
        Field instance = CacheUtil.class.getDeclaredField("instance");
        // setAccessible allows the reflective write whatever access the field has. A null target
        // is passed because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        testServer = TestServer.start();
        testServer.registerAndLogin("13900000911", "123456");
        // The current hospital is set directly; the flows below list that hospital's departments
        // and schedules.
        AppApplication.getInstance().setHospitalEntity(new HospitalEntity("1", "第一人民医院", null, null, null, null));
    }

    @After
    public void tearDown() throws Exception {
        // The paid answer is static state shared across tests, so it is set back to unpaid after
        // each one.
        PayChannel.setAnswerPaid(false);
        testServer.stop();
    }

    @Test
    public void aPaidRegistrationTakesAPlaceShowsInMyRegistrationsAndIsQueued() throws Exception {
        MyRegisteredActivity mine = Robolectric.setupActivity(MyRegisteredActivity.class);
        // The empty-list message shows that this newly registered patient has no registrations
        // yet.
        await(mine, "您还没有挂号，\n点击右上角加号去挂号");
        mine.findViewById(R.id.title_right_iv).performClick();
        DepAndDocListActivity doctors = next(mine, DepAndDocListActivity.class);
        tap(await(doctors, "普通门诊"));
        NormalSchedulingActivity schedules = next(doctors, NormalSchedulingActivity.class);
        RegisteredConfirmActivity confirm = book(schedules, "2030-03-04 星期一 08:00-11:30");
        assertEquals("10.0元", ((TextView) confirm.findViewById(R.id.tv_price)).getText().toString());
        RegisteredPayActivity pay = confirm(confirm);

        pay.findViewById(R.id.btn_pay).performClick();
        // With no pay channel ticked, the click only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choose(pay, "微信支付");
        // Set only after the channel is chosen; without it the payment ends as unfinished, as the
        // unpaid test shows.
        PayChannel.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        settle(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Scheduling 1101 has 19 places left. The unpaid test sees the same 19, so the place is
        // taken when the order is made, not when it is paid.
        assertEquals(19, scheduling("1101").get("remain").getAsInt());

        // Finishing the payment starts MyRegisteredActivity.
        MyRegisteredActivity after = next(pay, MyRegisteredActivity.class);
        View row = row(await(after, "普通门诊 挂号"));
        assertEquals("已付款", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        assertEquals("10.0", ((TextView) row.findViewById(R.id.order_payFee)).getText().toString());

        // the queue: 11th of the day, 3rd being seen, 5 minutes each
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Hosted in a bare FragmentActivity; the user-visible hint is set by hand because no pager
        // is there to set it.
        LineUpFragment lineUp = new LineUpFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lineUp).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        lineUp.setUserVisibleHint(true);
        row = row(await(host, "心内科  普通门诊  门诊楼2楼心内科1诊室"));
        assertEquals("11号", ((TextView) row.findViewById(R.id.tv_mySeq)).getText().toString());
        // 8 people wait: this patient is number 11 and number 3 is being seen, so 11 − 3 = 8.
        assertEquals("8人", ((TextView) row.findViewById(R.id.tv_waitPeople)).getText().toString());
        // 8 waiting × 5 minutes each gives the estimate of about 40 minutes.
        assertEquals("约40分钟", ((TextView) row.findViewById(R.id.tv_waitTime)).getText().toString());
    }

    @Test
    public void unpaidStaysUnpaidAndAWrongCodeOrAFullOrStoppedDayIsRefused() throws Exception {
        NormalSchedulingActivity schedules = Robolectric.buildActivity(NormalSchedulingActivity.class,
                new Intent().putExtra("depId", "11").putExtra("depName", "心内科")).setup().get();
        // One session is full and the other is stopped. The right code still gets 服务器异常 and starts
        // nothing, so the server refuses both.
        for (String full : new String[]{"2030-03-04 星期一 13:30-17:00", "2030-03-05 星期二 08:00-11:30"}) {
            ShadowToast.reset();
            RegisteredConfirmActivity confirm = book(schedules, full);
            type(confirm, Code.getInstance().getCode());
            settle(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(confirm).getNextStartedActivity());
        }
        RegisteredConfirmActivity confirm = book(schedules, "2030-03-04 星期一 08:00-11:30");
        type(confirm, "wrong");
        // A wrong code is refused with a toast as soon as it is clicked, and the check below shows
        // no order was stored.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A condition that is always true, used only to let pending work settle before reading the
        // store.
        settle(() -> true);
        assertTrue(testServer.server.getStore().list("orders", o -> true).isEmpty());

        RegisteredPayActivity pay = confirm(confirm);
        choose(pay, "支付宝");
        pay.findViewById(R.id.btn_pay).performClick();
        settle(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        List<JsonObject> orders = testServer.server.getStore().list("orders", o -> true);
        // Order state "1" is how an unpaid order is stored; the list shows it as 未付款.
        assertEquals("1", orders.get(0).get("orderState").getAsString());
        assertEquals(19, scheduling("1101").get("remain").getAsInt());
        // 1102, the full session, still has no places left.
        assertEquals(0, scheduling("1102").get("remain").getAsInt());

        MyRegisteredActivity mine = Robolectric.setupActivity(MyRegisteredActivity.class);
        View row = row(await(mine, "普通门诊 挂号"));
        assertEquals("未付款", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void aDepartmentsPlacesAndItsSpecialistsPlacesAreListed() throws Exception {
        SchedulingActivity department = Robolectric.buildActivity(SchedulingActivity.class,
                new Intent().putExtra("depId", "11").putExtra("depName", "心内科")).setup().get();
        await(department, "2030-03-04 星期一 08:00-11:30");
        // The normal-scheduling title is hidden when the list is shown inside SchedulingActivity.
        assertEquals(View.GONE, department.findViewById(R.id.normal_scheduling_title).getVisibility());
        int[] titleAt = new int[2];
        ((View) department.findViewById(R.id.iv_back).getParent()).getLocationInWindow(titleAt);
        int band = department.getResources().getDimensionPixelSize(
                department.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The band height is the platform's status_bar_height dimension, so the title bar must
        // start at or below that y.
        assertTrue(band > 0 && titleAt[1] >= band); // the title bar starts below the status-bar band
        department.findViewById(R.id.tv_specialist).performClick();
        tap(await(department, "王明"));
        // find returns null when no view shows that text, so this doctor is missing from the
        // specialist list.
        assertNull(find(department.getWindow().getDecorView(), "赵磊")); // not a specialist
        SpecialistSchedulingDetailActivity doctor = next(department, SpecialistSchedulingDetailActivity.class);
        View open = row(await(doctor, "2030-03-04 星期一 08:00-11:30"));
        // The open session shows its 5 places and a price of 30.0元.
        assertEquals("5", ((TextView) open.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("30.0元", ((TextView) open.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("预约", ((TextView) open.findViewById(R.id.btn_registered)).getText().toString());
        View full = row(await(doctor, "2030-03-06 星期三 13:30-17:00"));
        // A full specialist session offers 加号 in place of 预约.
        assertEquals("加号", ((TextView) full.findViewById(R.id.btn_registered)).getText().toString());
    }

    @Test
    public void leavingADepartmentBeforeItsPlacesFailToComeIsNoCrash() throws Exception {
        // asked counts both requests arriving; left holds both endpoints until the screen has been
        // destroyed.
        CountDownLatch asked = new CountDownLatch(2);
        CountDownLatch left = new CountDownLatch(1);
        // Both schedule endpoints block, then throw, so both failures arrive after the activity is
        // gone.
        Endpoint down = (request, store) -> {
            asked.countDown();
            try {
                left.await();
            } catch (InterruptedException e) {
            }
            // Reached on every call, even after an interrupt.
            throw new IllegalStateException("network down");
        };
        testServer.server.register("/scheduling/getDepartmentScheduling", down); // 普通号
        testServer.server.register("/doctor/getDoctorList", down); // 专家号
        ActivityController<SchedulingActivity> department = Robolectric.buildActivity(SchedulingActivity.class,
                new Intent().putExtra("depId", "11").putExtra("depName", "心内科")).setup();
        // Makes sure both requests are in flight before the activity is torn down.
        settle(() -> asked.getCount() == 0);
        department.pause().stop().destroy();
        int toasts = ShadowToast.shownToastCount();
        left.countDown();
        // Each failed request shows one toast after destroy, two in all, and nothing crashes.
        settle(() -> ShadowToast.shownToastCount() == toasts + 2);
    }

    @Test
    public void aDoctorsServiceIsOrderedPaidAndThenConsulted() throws Exception {
        DoctorListEntity wang = new DoctorListEntity();
        wang.setId("101");
        wang.setName("王明");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("DoctorListEntity", wang)).setup().get();
        tap(await(detail, "私人医生"));
        // Tapping the service shows a dialog, and its OK button is what starts the pay screen.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        RegisteredPayActivity pay = next(detail, RegisteredPayActivity.class);
        assertEquals("王明 私人医生", ((TextView) pay.findViewById(R.id.tv_orderName)).getText().toString());
        assertEquals("医生服务", ((TextView) pay.findViewById(R.id.tv_payType)).getText().toString());
        // The service costs 300.0元; the pay screen's title puts the doctor name before the service
        // name.
        assertEquals("300.0元", ((TextView) pay.findViewById(R.id.tv_payFee)).getText().toString());
        choose(pay, "支付宝");
        PayChannel.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        settle(pay::isFinishing);

        MyServiceActivity mine = Robolectric.setupActivity(MyServiceActivity.class);
        View row = row(await(mine, "私人医生"));
        assertEquals("王明", ((TextView) row.findViewById(R.id.tv_doc_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        tap(row);
        GraphicConsultActivity service = next(mine, GraphicConsultActivity.class);
        View consult = await(service, "立即咨询");
        // The consult button is enabled only once the service detail has loaded, so it is waited
        // on before clicking.
        settle(consult::isEnabled);
        consult.performClick();
        next(service, ConsultDoctorActivity.class);
    }

    /** Taps 挂号 on the schedule row showing time; the confirm screen it opens. */
    private static RegisteredConfirmActivity book(NormalSchedulingActivity schedules, String time) throws Exception {
        // Finds the row showing time and clicks its 挂号 button; the confirm screen is built from
        // the intent that click started.
        row(await(schedules, time)).findViewById(R.id.btn_registered).performClick();
        return next(schedules, RegisteredConfirmActivity.class);
    }

    private static void type(RegisteredConfirmActivity confirm, String code) {
        ((EditText) confirm.findViewById(R.id.et_code)).setText(code);
        // Types the code and clicks confirm; any toast or request follows from that click.
        confirm.findViewById(R.id.btn_confirm).performClick();
    }

    /** Confirms with the code shown; the pay screen it opens. */
    private static RegisteredPayActivity confirm(RegisteredConfirmActivity confirm) throws Exception {
        // Code.getInstance() holds the code shown to the user, so this is the code that passes the
        // check.
        type(confirm, Code.getInstance().getCode());
        // peek rather than get, so the intent is left in place for next to consume.
        settle(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return next(confirm, RegisteredPayActivity.class);
    }

    private static void choose(RegisteredPayActivity pay, String channel) throws Exception {
        ((CheckBox) row(await(pay, channel)).findViewById(R.id.cb_isSelected)).setChecked(true);
    }

    private JsonObject scheduling(String id) {
        return testServer.server.getStore().find("schedulings", "id", id);
    }

    /**
     * Searches the whole decor view, so it also finds text inside lists and dialogs of that
     * window.
     */
    private static TextView await(Activity activity, String text) throws InterruptedException {
        return TestServer.await(activity.getWindow().getDecorView(), text);
    }

    /** The list row that view is in. */
    private static View row(View view) {
        // Climbs until the parent is an AdapterView. The view must sit inside a list.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that view is in, or the clickable view it sits in. */
    private static void tap(View view) {
        // Stops at the first view with a click listener, or at the list row, whichever comes
        // first.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // Reached only for a row with no listener: clicks it through the list, with its own
            // position and id, as a real item tap would.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // Runs the work the click posted, so the screens it starts are recorded before next reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent and fails unless it targets type. The new activity is
        // then built and set up from that same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
