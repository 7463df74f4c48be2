/*
 * Checks that each of the About screen's three list rows starts a page whose titleName extra is
 * that row's item.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dravovan.norratix.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutHKActivityTest {

    @Test
    public void eachListedPageOpensUnderItsOwnTitle() {
        AboutHKActivity about = Robolectric.setupActivity(AboutHKActivity.class);
        ListView list = about.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        for (int position = 0; position < 3; position++) {
            // Each click starts one intent, which getNextStartedActivity then removes, so each
            // pass checks only its own row's intent.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            assertEquals(list.getAdapter().getItem(position), shadowOf(about).getNextStartedActivity().getStringExtra("titleName"));
        }
    }
}
