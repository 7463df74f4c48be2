/*
 * Robolectric tests of ChatFragment on ConsultDoctorActivity's first page. Each test starts a
 * TestServer and logs in, which also logs in chat. consult builds the screen for doctor 101 from
 * the server's store. The tests then press send, the emoticon and picture buttons, and back, and
 * check the chat list's adapter and the conversation kept by EMChatManager.
 */
package com.dravovan.norratix.patient.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Consulting a doctor: ChatFragment on ConsultDoctorActivity's first page, through the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
        // logIn returns "ok" on success; any other value fails setup before a test runs.
        assertEquals("ok", TestServer.logIn("13900000900", "123456")); // also logs in chat
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** The consult screen for doctor 101 (chat name doctor101), as the doctor lists open it. */
    public static ConsultDoctorActivity consult(TestServer testServer) {
        // The doctor is read from the store's "doctors" table and converted by Gson, so the extras
        // carry what the server holds.
        DoctorListEntity doctor = new Gson().fromJson(testServer.server.getStore().find("doctors", "id", "101"),
                DoctorListEntity.class);
        // currentIndex 0 opens the first page; the chat id and the shown name come from the doctor
        // record.
        Intent intent = new Intent().putExtra("DoctorListEntity", doctor).putExtra("currentIndex", 0)
                .putExtra(ChatFragment.KEY_TO_CHAT_ID, doctor.getEmchatName())
                .putExtra(ChatFragment.KEY_TO_CHAT_SHOW_NAME, doctor.getName()).putExtra(ChatFragment.KEY_CHAT_TYPE, 1);
        // Sets the target class so the intent names ConsultDoctorActivity when it is built.
        intent.setClass(RuntimeEnvironment.getApplication(), ConsultDoctorActivity.class);
        return Robolectric.buildActivity(ConsultDoctorActivity.class, intent).setup().get();
    }

    @Test
    public void aTextAndAPictureSentToTheDoctorShowInTheConversation() throws Exception {
        ConsultDoctorActivity activity = consult(testServer);
        ListView list = activity.findViewById(R.id.chat_list);
        EditText input = activity.findViewById(R.id.et_sendmessage);
        // an emoticon picked from the panel goes in as its code
        activity.findViewById(R.id.iv_emoticons).performClick();
        GridView panel = activity.findViewById(R.id.emoticons_grid);
        input.setText("胸口痛");
        // The cursor is put at the end, so the emoticon lands after the text.
        input.setSelection(input.length());
        // Item 0 inserts its code "[):]" at the cursor, giving "胸口痛[):]".
        panel.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_send).performClick();
        // Sending reaches the list later, so the test waits for the first row.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("", input.getText().toString());
        assertEquals("胸口痛[):]", ((TextMessageBody) EMChatManager.getInstance().getConversation("doctor101")
                .getLastMessage().getBody()).getMessage());
        // A null convertView makes the adapter build a fresh row to inspect.
        TextView shown = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_chatcontent);
        assertEquals("胸口痛[):]", shown.getText().toString());
        Spanned spanned = (Spanned) shown.getText();
        assertEquals(1, spanned.getSpans(0, spanned.length(), ImageSpan.class).length); // the code shows as a picture
        // The three characters "胸口痛" come before the code, so the single ImageSpan starts at index
        // 3.
        assertEquals(3, spanned.getSpanStart(spanned.getSpans(0, spanned.length(), ImageSpan.class)[0]));

        // a picture from the gallery
        File picture = File.createTempFile("xray", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file only has to exist; its three bytes are never decoded.
            out.write(new byte[]{1, 2, 3});
        }
        activity.findViewById(R.id.btn_picture).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back the temp file's URI as the picked result, as the gallery would.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // A picture row shows the image view and hides the text view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sendPicture).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_chatcontent).getVisibility());

        // back first closes the emoticon panel, then leaves the screen
        activity.onBackPressed();
        // The first back only hides the panel; the second finishes the activity.
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAChatLoginTheMessageIsNotSentAndStaysTyped() throws Exception {
        // Chat is logged out after setup, so the send below fails.
        TestServer.logoutChat();
        ConsultDoctorActivity activity = consult(testServer);
        ListView list = activity.findViewById(R.id.chat_list);
        EditText input = activity.findViewById(R.id.et_sendmessage);
        input.setText("   ");
        // The count is kept so the test can show that a blank message raises no toast at all.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_send).performClick(); // blank: nothing is sent
        assertEquals(toasts, ShadowToast.shownToastCount());
        input.setText("你好");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        // After the failure the typed text stays, and no row is added.
        assertEquals("你好", input.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
    }
}
