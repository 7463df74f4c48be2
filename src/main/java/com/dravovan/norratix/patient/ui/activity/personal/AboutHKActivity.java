/*
 * Builds the "about" screen. It shows the installed version name read from the package manager,
 * fills a share entity for UMShareUtils, and lists three entries that each open ShowHTML5Activity
 * with a title and an address. It also offers a dialog for calling a service number. The list's
 * click positions follow the order of the labels returned by obtainData, so the two must be
 * changed together. The call dialog is built on the first tap and reused on later taps.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.bean.SharedEntity;
import com.dravovan.norratix.patient.ui.activity.ShowHTML5Activity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.NextButtonAdapter;
import com.dravovan.norratix.patient.util.NormalDialog;
import com.dravovan.norratix.patient.util.UMShareUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 关于会康类
 */
public class AboutHKActivity extends V_BaseActivity {
    private ImageView share_app;
    private ListView lv;
    private NextButtonAdapter adapter;
    private SharedEntity sharedEntity;
    private UMShareUtils umShareUtils;
    /**
     * 点击拨打的弹出框
     */
    private NormalDialog dialog;
    /**
     * 拨打电话服务窗
     */
    private LinearLayout call_phone;
    private TextView app_version;
    private Context context;
    /**
     * 分享是否开启
     */
    AtomicBoolean isSharing = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hk);
        setTitleName("关于会康");
        share_app = (ImageView) getView(R.id.share_app);
        app_version = (TextView) getView(R.id.app_version);
        // The package lookup can throw; if it does, the label shows only the prefix with no
        // version after it.
        try {
            PackageInfo packInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version.setText("安卓版" + packInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            app_version.setText("安卓版");
        }
        // The entity's title, content, link and logo are all set before it is passed to the
        // UMShareUtils constructor.
        sharedEntity = new SharedEntity();
        sharedEntity.sharedContent = "您的专属健康助手 官网地址：http://www.vendor.example";
        sharedEntity.sharedTitle = "会康医生（患者端）";
        sharedEntity.sharedUrl = "http://www.vendor.example";
        sharedEntity.image = R.mipmap.logo;
        umShareUtils = new UMShareUtils(mCtx, sharedEntity);

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lv = (ListView) getView(R.id.lv);
        // The adapter gets the three labels from obtainData, so rows 0, 1 and 2 match the cases in
        // the click switch below.
        adapter = new NextButtonAdapter(mCtx, obtainData());
        lv.setAdapter(adapter);
        //点击listview条目跳转界面
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case passes the screen title as "titleName" and the page address as "URL"
                // to ShowHTML5Activity; a position outside 0 to 2 does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mCtx, ShowHTML5Activity.class)
                                .putExtra("titleName", "功能介绍")
                                .putExtra("URL", "http://203.0.113.10/norratix/staticresource/function/index.html"));
                        break;
                    case 1:
                        startActivity(new Intent(mCtx, ShowHTML5Activity.class)
                                .putExtra("titleName", "官方网站")
                                .putExtra("URL", "http://www.vendor.example"));
                        break;
                    case 2:
                        startActivity(new Intent(mCtx, ShowHTML5Activity.class)
                                .putExtra("titleName", "常见问题")
                                .putExtra("URL", "http://203.0.113.10/norratix/staticresource/problem/index.html"));
                        break;
                }

            }
        });

        call_phone = (LinearLayout) getView(R.id.call_phone);
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicetel();
            }
        });
    }

    /**
     * 客服电话
     */
    private void servicetel() {
        // The dialog is kept in a field, so its text and call listener are set only once, on the
        // first tap, and later taps reuse it.
        if (dialog == null) {
            dialog = new NormalDialog(mCtx);
            dialog.setTextViewContent("400-000-0000");
            dialog.setChoiceTwoListener("拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // ACTION_CALL starts dialling the number at once, unlike ACTION_DIAL, which
                    // only fills the dialer; the dialog is dismissed after the call intent is
                    // sent.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        // If the dialog is already visible, it is dismissed and then shown again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    //数据
    private String[] obtainData() {
        return new String[]{"功能介绍", "官方网站", "常见问题"};
    }
}
