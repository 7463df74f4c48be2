/*
 * Exercises MEmptyView's loading, empty and success states against a single text view. onCreate
 * binds the view, registers loadData as the button action and starts a first load. loadData shows
 * the loading state and, two seconds later, picks the empty or success state at random.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.util.MEmptyView;

import java.util.Random;

public class TestActivity extends Activity{

    private MEmptyView mEmptyView;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        mEmptyView = (MEmptyView) findViewById(R.id.empty_view);
        mTextView = (TextView) findViewById(R.id.name);
        mEmptyView.bindView(mTextView);
        // The action is named by a string, so renaming loadData means changing this string too.
        mEmptyView.buttonClick(this, "loadData");
        loadData();
    }

    @SuppressWarnings("unused") private void loadData() {
        mEmptyView.loading();

        // 模拟几秒钟后请求数据加载完毕
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // 0表示无数据， 1表示有数据
                int res = new Random().nextInt(2);
                if (res == 0) {
                    mEmptyView.empty();
                } else {
                    mEmptyView.success();
                    mTextView.setText("success"); // 显示真正的内容
                }

            }
        }, 2000);
    }
}
