/*
 * Drives the personal-centre screens of a newly registered patient under Robolectric against a
 * stub server, and checks each change in two places. me() reads the login user that AppApplication
 * holds locally, and myServerRow() reads the same patient's row in the server's DataStore. The
 * helpers click, type and read views, consume started intents one at a time, and fake finger drags
 * with MotionEvents. A flow that spans screens is built step by step: each screen is created from
 * the intent the previous one started, and results or EventBus posts are handed over by hand where
 * Robolectric does not pass them on.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.ui.activity.HomeActivity;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norraTix.PatientEntity;
import norraTixUser.HospitalEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import server.DataStore;

/** The personal centre of a logged-in patient against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Registered in setUp. With no real name set, it is also the name the personal tab shows, as
     * the first test asserts.
     */
    private static final String PHONE = "13800000008";

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
        // Each test gets a freshly registered patient, so assertions that a server field is still
        // null start from an untouched row.
        testServer.registerAndLogin(PHONE, "abc123");
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes any root view, so it reads from an activity's decor view and from an adapter row view
     * alike.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Each call removes the intent it returns, so two calls in a row return two different
        // started intents, or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A view of the wheel pop-up PopViewUtils shows last. */
    private static View popup(int id) {
        // Takes the most recently shown popup, so it must be called right after the click that
        // opens the wheel and before any other popup is shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static PatientEntity me() {
        return AppApplication.getInstance().getLoginUser();
    }

    private JsonObject myServerRow() {
        // Looks up the store's patients table by the locally held patient id. This is the
        // server-side copy, which can differ from what me() returns.
        return store().find("patients", "id", me().getPatientId());
    }

    /**
     * Fakes one drag as a DOWN, ten MOVEs 10 ms apart at equal steps, and an UP at 200 ms. For
     * example, going from x 700 to x 520 moves 18 px each step.
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        // Advances the main looper's clock by one second, so scrolls, flings and delayed callbacks
        // started by the drag run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void personalTabShowsTheUserAndOpensItsScreens() throws Exception {
        // commit() writes synchronously, so the flag is stored before HomeActivity is built on the
        // next line.
        AppApplication.getInstance().getSharedPreferences().edit().putBoolean("isAutoLogin", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.home_tab_personal);
        // Runs the work the tab switch posted to the main looper, so the personal views are filled
        // in before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PHONE, text(home.findViewById(R.id.userInfo_ll), R.id.tv_relName));
        click(home, R.id.userInfo_ll);
        Intent info = next(home);
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // actionType "0" is the same extra the profile tests below use to open UserInfoActivity
        // directly.
        assertEquals("0", info.getStringExtra("actionType"));
        ((ListView) home.findViewById(R.id.personal_lv)).performItemClick(null, 3, 3);
        assertEquals(PatientIDCardActivity.class.getName(), next(home).getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void sexBirthdayAndAddressAreSavedAsCodesAndShownAgain() throws Exception {
        // Kept so the same intent can reopen the profile at the end of the test.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("actionType", "0");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, profile).setup();
        UserInfoActivity info = controller.get();
        click(info, R.id.ll_gender);
        popup(R.id.pop_confirm).performClick(); // the wheel starts at 男
        // The sex is stored as the code "1", not as the label; the label 男 comes back when the
        // screen is reopened.
        TestServer.waitFor(() -> "1".equals(me().getSex()));

        click(info, R.id.ll_birthday);
        ((WheelView) popup(R.id.year_wv)).setCurrentItem(70); // thirty years back
        View confirm = popup(R.id.pop_confirm);
        // The tag on the confirm button holds the date the wheels now show. Reading it before the
        // click lets the test compare against the popup's own date instead of computing thirty
        // years back itself.
        String birthday = (String) confirm.getTag();
        confirm.performClick();
        TestServer.waitFor(() -> birthday.equals(me().getBirthday()));

        click(info, R.id.ll_address);
        // Built from the intent UserInfoActivity started, so the province screen gets exactly the
        // extras the app put there.
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class, next(info)).setup().get();
        ((ListView) provinces.findViewById(R.id.province_listview)).performItemClick(null, 2, 2); // 河北省
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, next(provinces)).setup().get();
        ((ListView) cities.findViewById(R.id.city_listview)).performItemClick(null, 1, 1); // 唐山市
        // Choosing a city finishes both picker screens at once, so the flow returns to the profile
        // screen.
        assertTrue(provinces.isFinishing() && cities.isFinishing());
        TestServer.waitFor(() -> "130200".equals(me().getCityCode()));

        // The server keeps codes (13000, 130200), while the reopened screen shows the names, so
        // the codes are turned back into names when the screen loads.
        JsonObject row = myServerRow();
        assertEquals("1", DataStore.text(row, "sex"));
        assertEquals(birthday, DataStore.text(row, "birthday"));
        assertEquals("13000", DataStore.text(row, "provinceCode"));
        assertEquals("130200", DataStore.text(row, "cityCode"));
        controller.destroy();

        // A new instance of the screen, so what it shows comes from saved data and not from views
        // of the first instance.
        ActivityController<UserInfoActivity> again = Robolectric.buildActivity(UserInfoActivity.class, profile).setup();
        assertEquals("男", text(again.get().getWindow().getDecorView(), R.id.tv_gender));
        assertEquals(birthday, text(again.get().getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("河北省 唐山市", text(again.get().getWindow().getDecorView(), R.id.tv_address));
        again.destroy();
    }

    @Test
    public void nicknameAvatarAndRealNameReachTheServer() throws Exception {
        // The intent has no component; buildActivity sets one for UserInfoActivity.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("actionType", "0")).setup();
        UserInfoActivity info = controller.get();
        click(info, R.id.ll_nickname);
        EditNickNameActivity nickname = Robolectric.buildActivity(EditNickNameActivity.class, next(info)).setup().get();
        type(nickname, R.id.et_nickname, "小明");
        click(nickname, R.id.title_right_tv);
        // The nickname screen finishes only after its save, so waiting for it to finish also waits
        // for the server write.
        TestServer.waitFor(nickname::isFinishing);
        assertEquals("小明", DataStore.text(myServerRow(), "nickName"));
        // The profile screen behind it is updated without being reopened.
        assertEquals("小明", text(info.getWindow().getDecorView(), R.id.user_nickName));

        // what the cropper hands back
        info.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        // The 80×80 bitmap goes through onActivityResult with request code 2. The condition waits
        // until the upload has given the local user a non-empty photo URL.
        TestServer.waitFor(() -> me().getPhotoURL() != null && !me().getPhotoURL().isEmpty());
        // The URL held locally and the one on the server row are the same string.
        assertEquals(me().getPhotoURL(), DataStore.text(myServerRow(), "photoURL"));

        click(info, R.id.ll_realName);
        PersonalCenterActivity auth = Robolectric.buildActivity(PersonalCenterActivity.class, next(info)).setup().get();
        type(auth, R.id.et_realName, "张三");
        type(auth, R.id.et_idCard, "1101051949");
        click(auth, R.id.btn_submit);
        // A 10-digit number is refused with a toast before anything is saved, as the still-null
        // patientName on the next line shows.
        TestServer.waitFor(() -> "错误的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DataStore.text(myServerRow(), "patientName"));
        // An 18-character number whose last character is X is accepted.
        type(auth, R.id.et_idCard, "11010519491231002X");
        click(auth, R.id.btn_submit);
        TestServer.waitFor(auth::isFinishing);
        assertEquals("张三", DataStore.text(myServerRow(), "patientName"));
        assertEquals("已认证", text(info.getWindow().getDecorView(), R.id.tv_realName));
        click(info, R.id.ll_realName);
        // Once the patient is verified, the same row opens RealNameInfoActivity instead of the
        // verification form.
        assertEquals(RealNameInfoActivity.class.getName(), next(info).getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void patientsAreListedAddedAndDeletedWithTheSwipeMenu() throws Exception {
        ActivityController<AdditionalPatientsActivity> controller = Robolectric.buildActivity(AdditionalPatientsActivity.class).setup();
        AdditionalPatientsActivity patients = controller.get();
        ListView list = patients.findViewById(R.id.patient_lv);
        // The first row is the logged-in patient, so the list starts with one row.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);

        click(patients, R.id.add_client);
        // Built from the intent the add button started, so UserInfoActivity opens in whatever add
        // mode that intent asks for.
        ActivityController<UserInfoActivity> addController = Robolectric.buildActivity(UserInfoActivity.class, next(patients)).setup();
        UserInfoActivity form = addController.get();
        click(form, R.id.ll_nickname);
        Intent toNickname = next(form);
        EditNickNameActivity nickname = Robolectric.buildActivity(EditNickNameActivity.class, toNickname).setup().get();
        type(nickname, R.id.et_nickname, "小四");
        click(nickname, R.id.title_right_tv);
        // Asserted with no wait: in this flow the nickname screen finishes as soon as it is
        // clicked, without a server round trip.
        assertTrue(nickname.isFinishing());
        // Robolectric does not pass a result from one built activity to another, so the nickname
        // screen's result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(toNickname, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        click(form, R.id.ll_realName);
        PersonalCenterActivity auth = Robolectric.buildActivity(PersonalCenterActivity.class, next(form)).setup().get();
        type(auth, R.id.et_realName, "李四");
        type(auth, R.id.et_idCard, "110105200001010011");
        click(auth, R.id.btn_submit);
        // Again finished at once, so in this flow the verification screen makes no server call.
        assertTrue(auth.isFinishing());
        click(form, R.id.ll_gender);
        popup(R.id.pop_confirm).performClick();
        click(form, R.id.title_right_tv); // 保存
        TestServer.waitFor(form::isFinishing);
        addController.destroy();
        assertNull(DataStore.text(myServerRow(), "sex")); // the form did not edit the login patient
        assertNull(DataStore.text(myServerRow(), "nickName"));
        // The local login user's nickname is also untouched, so the form wrote only to the new
        // patient.
        assertNull(me().getNickName());

        // The list shows the added patient only after this pause and resume; the test does not
        // wait for it before then.
        controller.pause().resume(); // back on the list
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // The added patient is the second row, and it comes back marked as the current patient
        // ("1").
        PatientEntity added = (PatientEntity) list.getAdapter().getItem(1);
        assertEquals("李四", added.getPatientName());
        assertEquals("小四", added.getNickName());
        assertEquals("1", added.getSex());
        assertEquals("1", added.getCurrentPatient());

        // Lets the list lay out its child views so getChildAt(1) and its position are valid.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1);
        // The vertical middle of the second row, so both drags stay inside it.
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags 180 px to the left, starting 20 px from the right edge.
        touch(list, list.getWidth() - 20, y, list.getWidth() - 200, y); // opens the delete button
        // A drag with the same start and end point acts as a tap 30 px from the right edge, where
        // the opened delete button sits.
        touch(list, list.getWidth() - 30, y, list.getWidth() - 30, y);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Deleting does not remove the row from the store; it leaves the row there with a
        // "deleted" field.
        assertTrue(store().find("patients", "id", added.getPatientId()).has("deleted"));
    }

    /** Binds number at the first hospital through the card screen, as ChooseHospitalActivity hands the hospital on. */
    private static ActivityController<BindingClinicCardActivity> bind(PatientIDCardActivity cards, String number) {
        // Clicks the add button, builds the binding screen from the started intent, posts the
        // hospital once that screen is set up, then types the number and confirms. The controller
        // is returned so the caller can destroy the screen.
        click(cards, R.id.add_card);
        ActivityController<BindingClinicCardActivity> controller =
                Robolectric.buildActivity(BindingClinicCardActivity.class, next(cards)).setup();
        HospitalEntity hospital = new HospitalEntity();
        hospital.setId("1");
        hospital.setName("第一人民医院");
        // Posted only after setup(), so the binding screen already exists when the hospital
        // arrives.
        EventBus.getDefault().post(hospital);
        type(controller.get(), R.id.client_card_et, number);
        click(controller.get(), R.id.add_confirm);
        return controller;
    }

    /** An empty number is refused with no dialog left up. */
    private static void bindNothing(PatientIDCardActivity cards) throws Exception {
        // Clears earlier toasts, so the wait below can only match a toast this attempt showed.
        ShadowToast.reset();
        ActivityController<BindingClinicCardActivity> empty = bind(cards, "");
        TestServer.waitFor(() -> "请输入就诊卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        empty.destroy();
    }

    @Test
    public void secondCardAtAHospitalReplacesTheFirstButAnotherPatientsIsRefused() throws Exception {
        // Sets a real name on the local patient and saves it before the card screen opens.
        PatientEntity patient = me();
        patient.setPatientName("张三");
        AppApplication.getInstance().getUserInfoManager().savePatient(patient);
        ActivityController<PatientIDCardActivity> cardsController = Robolectric.buildActivity(PatientIDCardActivity.class).setup();
        PatientIDCardActivity cards = cardsController.get();
        ListView list = cards.findViewById(R.id.idcard_lv);

        bindNothing(cards); // no card yet: the add is refused
        ActivityController<BindingClinicCardActivity> first = bind(cards, "A100");
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(first.get().isFinishing());
        first.destroy();
        bindNothing(cards); // the card found: the change is refused
        ActivityController<BindingClinicCardActivity> second = bind(cards, "B200");
        // The second number replaces the first in row 0 instead of adding a row, as the count
        // check below confirms.
        TestServer.waitFor(() -> "B200".equals(((ClinicCardEntity) list.getAdapter().getItem(0)).getVscardNo()));
        second.destroy();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第一人民医院", ((ClinicCardEntity) list.getAdapter().getItem(0)).getHospitalName());

        ActivityController<BindingClinicCardActivity> taken = bind(cards, "A0900001"); // patient 900's card
        TestServer.waitFor(() -> "就诊卡已经绑定其他患者".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bind leaves the binding screen open.
        assertFalse(taken.get().isFinishing());
        taken.destroy();
        // The refused number did not overwrite this patient's stored card.
        assertEquals("B200", store().find("visitingCards", "patientId", patient.getPatientId())
                .get("vscardNo").getAsString());
        cardsController.destroy();
    }

    @Test
    public void myServicesListWhatThePatientBoughtAndOpenTheService() throws Exception {
        String patientId = me().getPatientId();
        DataStore store = store();
        // Rows go straight into the store: service 1 is long expired, and service 3 runs far into
        // the future.
        store.insert("patientFeeservs", JsonParser.parseString("{\"patientId\":\"" + patientId + "\",\"doctorId\":\"101\","
                + "\"feeservId\":\"1\",\"purchaseTime\":\"2016-03-01 09:00:00\",\"expireTime\":\"2016-03-02 09:00:00\"}").getAsJsonObject());
        store.insert("patientFeeservs", JsonParser.parseString("{\"patientId\":\"" + patientId + "\",\"doctorId\":\"101\","
                + "\"feeservId\":\"3\",\"purchaseTime\":\"2016-03-05 10:00:00\",\"expireTime\":\"2099-04-05 10:00:00\"}").getAsJsonObject());
        MyServiceActivity services = Robolectric.setupActivity(MyServiceActivity.class);
        ListView list = services.findViewById(R.id.service_lv);
        // Both bought services are listed, whatever their status.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the later purchase, service 3, which is still running. Its name and doctor name
        // come from the server, since the inserted row holds only ids and times.
        View latest = list.getAdapter().getView(0, null, list);
        assertEquals("私人医生", text(latest, R.id.tv_server_name));
        assertEquals("进行中", text(latest, R.id.tv_status));
        assertEquals("王明", text(latest, R.id.tv_doc_name));
        // Row 1, service 1, shows as ended because its expiry has passed.
        assertEquals("已结束", text(list.getAdapter().getView(1, null, list), R.id.tv_status));
        latest.findViewById(R.id.root_layout).performClick();
        Intent detail = next(services);
        assertEquals(GraphicConsultActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row's entity travels as a Serializable extra, carrying feeservId "3".
        assertEquals("3", ((FeeservListEntity) detail.getSerializableExtra("feeservListEntity")).getFeeservId());
    }

    @Test
    public void accountDetailsLoadTheNextPageOnPullUp() throws Exception {
        // Transactions belong to the user id from getUserEntity, not to the patient id.
        String userId = AppApplication.getInstance().getUserEntity().getUserId();
        // 25 transactions, each on day i with amount i*100+50. For example, i=25 gives 2550, which
        // shows as -25.5元.
        for (int i = 1; i <= 25; i++) {
            store().insert("transactions", JsonParser.parseString(String.format("{\"accountId\":\"%s\",\"prodName\":\"服务%d\","
                    + "\"amount\":\"%d\",\"exchangeHour\":\"2016-03-%02d 10:00:00\",\"type\":{\"code\":\"1\",\"msg\":\"支付\"}}",
                    userId, i, i * 100 + 50, i)).getAsJsonObject());
        }
        AccountDetailsActivity details = Robolectric.setupActivity(AccountDetailsActivity.class);
        PullToRefreshListView view = details.findViewById(R.id.pullToRefreshlistView);
        ListView list = view.getRefreshableView();
        // The first page holds 20 of the 25 rows, leaving 5 for page 2.
        TestServer.waitFor(() -> rows(list) == 20);
        // The first data row comes after any header views; it is the newest transaction, 服务25.
        View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("服务25", text(newest, R.id.order_name));
        assertEquals("-25.5元", text(newest, R.id.order_payFee));

        String oldest = store().find("transactions", "prodName", "服务1").get("id").getAsString();
        // 服务1 is the oldest, so it is on page 2. Turning its type from an object into a string
        // makes that page unreadable, and the screen shows 暂无数据.
        store().update("transactions", oldest, JsonParser.parseString("{\"type\":\"?\"}").getAsJsonObject());
        pullUp(view); // page 2 can't be read
        TestServer.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Puts back an object type with only a code, which is enough for page 2 to load.
        store().update("transactions", oldest, JsonParser.parseString("{\"type\":{\"code\":\"1\"}}").getAsJsonObject());
        pullUp(view); // page 2 again
        TestServer.waitFor(() -> rows(list) == 25);
        // Index 24 after the headers is the 25th row, the oldest transaction.
        assertEquals("服务1", text(list.getAdapter().getView(list.getHeaderViewsCount() + 24, null, list), R.id.order_name));
    }

    /** Scrolls to the last row and pulls the list up. */
    private static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 2); // the last row (the footer is not selectable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drags from 20 px above the bottom up to y 20, after the one-second idle above has let
        // the selection settle.
        touch(view, 100, view.getHeight() - 20, 100, 20);
    }

    private DataStore store() {
        return testServer.server.getStore();
    }

    private static int rows(ListView list) {
        // Counts data rows only, leaving out the pull-to-refresh header and the loading footer.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theBirthdayDayWheelHasTheDaysOfItsMonth() throws Exception {
        // The saved birthday is the last day of some month. The day wheel must size itself to that
        // month: for a 30-day month it has 30 items and index 29 is selected.
        LocalDate day = TestServer.lastDayOfAMonthUnlikeThisOne(-1);
        PatientEntity patient = me();
        patient.setBirthday(day.toString());
        AppApplication.getInstance().getUserInfoManager().savePatient(patient);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("actionType", "0")).setup();
        click(controller.get(), R.id.ll_birthday);
        WheelView days = (WheelView) popup(R.id.day_wv);
        // The activity is destroyed before the asserts, but the wheel view taken from the popup
        // can still be read.
        controller.destroy();
        assertEquals(day.lengthOfMonth(), days.getAdapter().getItemsCount());
        assertEquals(day.getDayOfMonth() - 1, days.getCurrentItem());
    }
}
