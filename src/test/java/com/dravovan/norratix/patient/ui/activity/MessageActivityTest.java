/*
 * Checks the message screen's notice list under Robolectric against the stub server: unread marks,
 * opening a notice to mark it read, deleting with a confirmed long-press, and the empty view's
 * retry. rows reads what the list shows, and stored reads the server's store for the same notices,
 * so each step is checked on both sides. List positions count a leading row that has no item, so
 * position 1 is the first notice.
 */
package com.dravovan.norratix.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.NoticeListEntity;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.util.NormalDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.DataStore;

/** The patient's notices on the message screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    private static ListView list(MessageActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshlistView)).getRefreshableView();
    }

    /** The rows as "id sender", unread ones marked "*" (the hotspot shown). */
    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items, such as the leading row, are skipped, so only notices are listed.
            NoticeListEntity notice = (NoticeListEntity) adapter.getItem(i);
            if (notice != null) {
                // Builds a fresh row view for the item and reads whether its unread marker is
                // visible.
                boolean dot = adapter.getView(i, null, list).findViewById(R.id.message_hotspot).getVisibility() == View.VISIBLE;
                rows.add((dot ? "*" : "") + notice.getId() + " " + notice.getSender());
            }
        }
        return rows.toString();
    }

    /** The server's notices of patient receiveId as "id" plus "read"/"deleted". */
    private String stored(String receiveId) {
        List<String> notices = new ArrayList<>();
        // Filters the notices table by receiveId; the flags are read from the stored JSON, so a
        // notice without isRead would fail here.
        for (JsonObject n : testServer.server.getStore().list("notices", n -> receiveId.equals(DataStore.text(n, "receiveId")))) {
            notices.add(n.get("id").getAsString() + (n.get("isRead").getAsBoolean() ? " read" : "")
                    + (n.has("deleted") ? " deleted" : ""));
        }
        return notices.toString();
    }

    /** Long-presses list position (one ahead of the notice) and confirms the delete dialog. */
    private static void delete(ListView list, int position) {
        // Calls the long-click listener directly with no row view and an id equal to the position,
        // then clicks the dialog's second button to confirm.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ((NormalDialog) ShadowDialog.getLatestDialog()).getBtn_choice2().performClick();
    }

    @Test
    public void noticesOpenedFromHomeListedReadAndDeleted() throws Exception {
        assertEquals("ok", TestServer.logIn("13900000900", "123456"));
        AppApplication.getInstance().getSharedPreferences().edit().putBoolean("isAutoLogin", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The title bar's right icon opens the message screen.
        home.findViewById(R.id.title_right_iv).performClick();
        Intent toMessages = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toMessages.getComponent().getClassName());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, toMessages).setup().get();
        ListView list = list(activity);
        // Waits until the list holds more than two rows, then expects notices 52, 51 and 53 in
        // that order, the first two unread.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals("[*52 王明, *51 第一人民医院, 53 第一人民医院]", rows(list));

        // Position 1 is notice 52; the wait on the store confirms the read state reached the
        // server before the list's mark is checked.
        list.performItemClick(null, 1, 1);
        TestServer.waitFor(() -> stored("900").contains("52 read"));
        TestServer.waitFor(() -> rows(list).equals("[52 王明, *51 第一人民医院, 53 第一人民医院]"));
        // Position 2 is notice 51; the server then keeps it flagged deleted instead of removing
        // it.
        delete(list, 2);
        TestServer.waitFor(() -> !rows(list).contains("51"));
        assertEquals("[51 deleted, 52 read, 53 read]", stored("900"));

        // A new screen reloads from the server and leaves out the deleted notice.
        MessageActivity again = Robolectric.setupActivity(MessageActivity.class);
        TestServer.waitFor(() -> list(again).getAdapter().getCount() > 2);
        assertEquals("[52 王明, 53 第一人民医院]", rows(list(again)));
    }

    @Test
    public void emptyListRetriesAndRefusedDeleteKeepsTheRow() throws Exception {
        // A newly registered patient has no notices, so the screen first shows its empty state.
        testServer.registerAndLogin("13800000014", "abc123");
        String patientId = AppApplication.getInstance().getLoginUser().getPatientId();
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        MultiStateView states = (MultiStateView) activity.findViewById(R.id.multiStateView);
        TestServer.waitFor(() -> states.getView(MultiStateView.VIEW_STATE_EMPTY).isShown());
        assertEquals("暂无消息", ((TextView) states.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).getText().toString());

        DataStore store = testServer.server.getStore();
        for (String time : new String[]{"2016-04-01 08:00:00", "2016-04-02 08:00:00"}) {
            JsonObject notice = new JsonObject();
            notice.addProperty("receiveId", patientId);
            // The sender is the month and day, characters 5 to 9, so 2016-04-01 08:00:00 gives
            // 04-01 and the two rows can be told apart.
            notice.addProperty("sender", time.substring(5, 10));
            notice.addProperty("createTime", time);
            notice.addProperty("isRead", false);
            store.insert("notices", notice);
        }
        // The empty view's button reloads, and the newer notice, 56, is listed first.
        states.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).performClick();
        ListView list = list(activity);
        TestServer.waitFor(() -> states.getView(MultiStateView.VIEW_STATE_CONTENT).isShown());
        String shown = rows(list);
        assertEquals("[*56 04-02, *55 04-01]", shown);

        // deleted elsewhere meanwhile: the server refuses, and the row stays
        JsonObject deleted = new JsonObject();
        deleted.addProperty("deleted", true);
        // Marks 56 deleted in the store without the screen knowing.
        store.update("notices", "56", deleted);
        List<String> finished = new CopyOnWriteArrayList<>();
        // A refused delete changes nothing visible, so the test waits for the delete request
        // itself to finish before comparing rows.
        AppApplication.getInstance().getRequestQueue().<Object>addRequestFinishedListener(r -> finished.add(r.getUrl()));
        // Position 1 is notice 56.
        delete(list, 1);
        TestServer.waitFor(() -> finished.contains(URLs.getNoticeDelete()));
        assertEquals(shown, rows(list));
    }
}
