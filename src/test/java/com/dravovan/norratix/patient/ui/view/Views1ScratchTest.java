package com.dravovan.norratix.patient.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.util.MEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Views1ScratchTest {
    public boolean called;
    private void loadData() { called = true; }

    @Test
    public void scratch() {
        Activity a = Robolectric.setupActivity(Activity.class);
        View v = LayoutInflater.from(a).inflate(R.layout.fragment_medical_record, null);
        MultiStateView msv = (MultiStateView) v.findViewById(R.id.multiStateView);
        ((TextView) msv.getView(2).findViewById(R.id.hint_text)).setText("x");
        PullToRefreshExpandableListView p = (PullToRefreshExpandableListView) v.findViewById(R.id.pullToRefreshExpandableListView);
        ExpandableListView el = p.getRefreshableView();
        View empty = EmptyView.getInstance(a.getLayoutInflater(), "none", R.mipmap.no_data);
        el.setEmptyView(empty);
        assertSame(p, empty.getParent());
        a.setContentView(v);
        shadowOf(Looper.getMainLooper()).idle();
        View m = LayoutInflater.from(a).inflate(R.layout.activity_message, null);
        PullToRefreshListView pl = (PullToRefreshListView) m.findViewById(R.id.pullToRefreshlistView);
        assertNotNull(pl.getRefreshableView());
        ProgressWebView w = new ProgressWebView(a, null);
        w.setWebChromeClient(new android.webkit.WebChromeClient());
        ClearEditText c = new ClearEditText(a, null);
        assertNull(c.getCompoundDrawables()[2]);
        c.setText("abc");
        assertNotNull(c.getCompoundDrawables()[2]);
        View t = LayoutInflater.from(a).inflate(R.layout.activity_test, null);
        MEmptyView me = (MEmptyView) t.findViewById(R.id.empty_view);
        me.bindView(t.findViewById(R.id.name));
        me.buttonClick(this, "loadData");
        me.empty();
        me.findViewById(R.id.views_list_mempty_button).performClick();
        assertTrue(called);
        me.success();
        assertEquals(View.GONE, me.getVisibility());
        InScrollListView isl = new InScrollListView(a, null);
        isl.setAdapter(new android.widget.ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[]{"a","b","c","d","e","f","g","h","i","j","k","l"}));
        isl.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        System.out.println("INSCROLL height " + isl.getMeasuredHeight());
    }
}
