/*
 * Shows one image in a zoomable PhotoView. The URL comes from the "imgUrl" extra and is passed to
 * DisplayTypeUtils.displayImage, with options from getCommon that use default_image for all three
 * of their image arguments.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import uk.co.senab.photoview.PhotoView;

public class ShowImgActivity extends V_BaseActivity {

    private PhotoView image;

    DisplayTypeUtils displayTypeUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);

        displayTypeUtils = new DisplayTypeUtils();
        String imgUrl = getIntent().getStringExtra("imgUrl");

        image = (PhotoView) getView(R.id.image);

        DisplayTypeUtils.displayImage(imgUrl, image, displayTypeUtils.getCommon(R.mipmap.default_image, R.mipmap.default_image,
                R.mipmap.default_image));

    }
}
