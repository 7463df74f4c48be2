/*
 * Pager adapter that shows one ImageView per drawable resource id. It creates the view when the
 * pager asks for a page and removes it when that page is destroyed. The view itself is returned as
 * the page's key object, which is why isViewFromObject compares the two by identity.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器：每页一张本地图片
 */
public class BannerViewPageAdapter extends PagerAdapter {

    private Context mContext;
    private List<Integer> imageIdList;

    public BannerViewPageAdapter(Context context, List<Integer> imageIdList) {
        this.mContext = context;
        this.imageIdList = imageIdList;
    }

    @Override
    public int getCount() {
        // The count reflects the list at call time. If the caller changes the list,
        // notifyDataSetChanged must follow.
        return imageIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageIdList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
