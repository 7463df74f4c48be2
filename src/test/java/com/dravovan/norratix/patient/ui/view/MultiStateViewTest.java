/*
 * Checks that MultiStateView shows only the child for its current state and hides the others as
 * setViewState moves between loading, empty and content. The first state comes from an attribute,
 * the plain TextView added with addView serves as the content view, and the loading and empty
 * views are fetched once through getView and watched across the switches.
 */
package com.dravovan.norratix.patient.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

    @Test
    public void showsOnlyTheViewOfItsState() {
        Context context = RuntimeEnvironment.getApplication();
        // buildAttributeSet supplies msv_viewState as a layout file would, the route by which the
        // starting state is read.
        MultiStateView view = new MultiStateView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.msv_viewState, "loading").build());
        TextView content = new TextView(context);
        view.addView(content);
        View loading = view.getView(MultiStateView.VIEW_STATE_LOADING);
        View empty = view.getView(MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // The empty view was fetched while loading was shown, so the same instance must be shown
        // now, and must carry the empty_message view.
        view.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        assertNotNull(empty.findViewById(R.id.empty_message));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        view.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
