/*
 * Builds and shows full-screen popup windows: a network-error notice, an enlarged tappable image,
 * and wheel pickers for gender, date with time, time alone, date alone and a lead-time choice. All
 * callers share one instance from getInstance, and each show method replaces the shared
 * popupWindow and popView fields, so dismissPop and isShowing act only on the last popup shown. In
 * every picker the chosen value travels as the tag of the confirm button. Wheel listeners rewrite
 * that tag on each change, so the caller's confirmListener reads the current selection from the
 * clicked view's tag.
 */
package com.dravovan.norratix.patient.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.view.wheelview.ArrayWheelAdapter;
import com.dravovan.norratix.patient.ui.view.wheelview.NumericWheelAdapter;
import com.dravovan.norratix.patient.ui.view.wheelview.OnWheelChangedListener;
import com.dravovan.norratix.patient.ui.view.wheelview.WheelView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * PopupWindow弹出框工具类
 */

public class PopViewUtils {

  /**
   * Created on the first getInstance call and reused afterwards, which is why all popups share the
   * two fields below.
   */
  private static PopViewUtils popUtil;
  /**
   * Refers only to the most recently created popup, because every show method overwrites it with a
   * new window.
   */
  private PopupWindow popupWindow;
  private View popView;

  /**
   * Lazily creates the shared instance on first use and then returns that same object on every
   * later call.
   */
  public static PopViewUtils getInstance() {
    if (popUtil == null) {
      popUtil = new PopViewUtils();
    }
    return popUtil;
  }

  /**
   * Static, so it can configure any window, not just the shared one. A null drawable skips
   * setBackgroundDrawable and leaves the window's default background in place.
   */
  public static void initPopup(PopupWindow popupWindow, Drawable bgDrawable) {
    if (bgDrawable != null)
      popupWindow.setBackgroundDrawable(bgDrawable);
    // 点击外部关闭
    popupWindow.setOutsideTouchable(true);
    // 可触摸、能获取焦点
    popupWindow.setTouchable(true);
    // With focus the popup receives key events, such as back, ahead of the activity underneath.
    popupWindow.setFocusable(true);
  }

  /**
   * Shows the error layout centered over the whole screen on a transparent background. This method
   * adds no close button, so it closes through the touch settings from initPopup or through
   * dismissPop.
   */
  public void showNetworkErrorPop(final Context context) {
    popView = LayoutInflater.from(context).inflate(R.layout.pop_network_error, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, MATCH_PARENT, MATCH_PARENT);
    initPopup(popupWindow, context.getResources().getDrawable(R.color.transparent));

    popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
  }

  //查看大图
  public void showBigImgPop(final Context context, String imgUrl, View v, int defaultImg) {
    // Shows the image full screen with a zoom-in on open and a shrink-and-fade on any tap, which
    // closes it.
    popView = LayoutInflater.from(context).inflate(R.layout.pop_big_img, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, MATCH_PARENT, MATCH_PARENT);
    initPopup(popupWindow, context.getResources().getDrawable(R.color.transparent));
    final View pop_bg = popView.findViewById(R.id.pop_bg);
    final PhotoView img = (PhotoView) popView.findViewById(R.id.image);
    DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
    // The same defaultImg is passed for all three getCommon arguments.
    DisplayTypeUtils.displayImage(imgUrl, img, displayTypeUtils.getCommon(defaultImg, defaultImg, defaultImg));
    // A tap shrinks the image toward a pivot at half its width and a tenth of its height over 400
    // ms while the backdrop fades over 380 ms.
    img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override
      public void onViewTap(View view, float x, float y) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(400);
        img.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(380);
        pop_bg.startAnimation(alphaAnimation);
        // The Handler is bound to the looper of the thread running the tap callback, so the
        // delayed dismiss runs on that same thread.
        Handler handler = new Handler();
        // Dismissal comes at 350 ms, before either closing animation has finished, so the window
        // disappears mid-animation.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            popupWindow.dismiss();
          }
        }, 350);
      }
    });
    // The opening zoom runs in reverse of the closing one, around the same pivot point, so opening
    // and closing look symmetric.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
    scaleAnimation.setDuration(400);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    alphaAnimation.setDuration(400);
    // The window is shown before the animations start, so the views are attached when the
    // animations begin.
    popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    img.startAnimation(scaleAnimation);
    pop_bg.startAnimation(alphaAnimation);
  }

  public void showGenderPop(final Context context, View.OnClickListener confirmListener, String genderStr) {
    final String[] gender = {"男", "女"};
    int index = 0;
    // Picks the starting wheel position from genderStr. The second label gives index 1, while any
    // other text, an empty string or null gives index 0.
    if (!TextUtils.isEmpty(genderStr)) {
      if (gender[0].equals(genderStr)) {//男
        index = 0;
      } else if (gender[1].equals(genderStr)) {//女
        index = 1;
      } else {
        index = 0;
      }
    } else {
      index = 0;
    }

    popView = LayoutInflater.from(context).inflate(R.layout.pop_gender_selector, null);
    popupWindow = null;
    // The false argument makes the window unfocusable. Outside touch and the background are set
    // near the end of this method.
    popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, false);
    popupWindow.setContentView(popView);

    // Tapping the margin area around the panel closes the popup directly, without going through
    // dismissPop, so the shared field stays set.
    View view_margin = popView.findViewById(R.id.view_margin);
    view_margin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    final Button confirm = (Button) popView.findViewById(R.id.pop_confirm);
    // Seeding the tag means confirming without scrolling returns the preset label rather than a
    // null tag.
    confirm.setTag(gender[index]);
    confirm.setOnClickListener(confirmListener);
    final WheelView gender_wv = (WheelView) popView.findViewById(R.id.gender_wv);
    gender_wv.setAdapter(new ArrayWheelAdapter<String>(gender, 100));
    gender_wv.setVisibleItems(5);
    gender_wv.setCurrentItem(index);
    gender_wv.setCyclic(false);
    gender_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is a position in gender, so the tag always holds one of the two labels.
        confirm.setTag(gender[newValue]);
      }
    });
    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    popupWindow.setOutsideTouchable(true);
    // A translucent backdrop is applied. update() pushes all the settings to the window before
    // showAtLocation displays it at the bottom.
    ColorDrawable bg = new ColorDrawable();
    bg.setColor(Color.parseColor("#44000000"));
    popupWindow.setBackgroundDrawable(bg);
    popupWindow.update();
    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Expects date as year-month-day, a space, then hour:minute. Each part falls back to the current
   * value from DateUtil when date is empty.
   */
  public void showDateTimePop(final Context context, View.OnClickListener confirmListener, String date) {
    int oldYear, oldMonth, oldDay, oldHour, oldMinute;
    oldYear = DateUtil.getYear();
    oldMonth = DateUtil.getMonth();
    oldDay = DateUtil.getDay();
    oldHour = DateUtil.getHour();
    oldMinute = DateUtil.getMinute();

    if (!TextUtils.isEmpty(date)) {
      String dateStr = date.split(" ")[0];
      String timeStr = date.split(" ")[1];
      // Parsing runs field by field, so if one part fails, the fields parsed before it keep their
      // parsed values and the rest keep the current-time defaults.
      try {
        oldYear = Integer.valueOf(dateStr.split("-")[0]);
        oldMonth = Integer.valueOf(dateStr.split("-")[1]);
        oldDay = Integer.valueOf(dateStr.split("-")[2]);
        oldHour = Integer.valueOf(timeStr.split(":")[0]);
        oldMinute = Integer.valueOf(timeStr.split(":")[1]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    popView = LayoutInflater.from(context).inflate(R.layout.pop_date_time, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, false);
    popupWindow.setContentView(popView);

    View view_margin = popView.findViewById(R.id.view_margin);
    view_margin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    final Button confirm = (Button) popView.findViewById(R.id.pop_confirm);
    // Seeds the tag in the same format the listeners produce. For example, hour 8 and minute 7
    // append " 08:07" to the date string.
    confirm.setTag(getDateStr(oldYear, oldMonth, oldDay) + " " + String.format("%02d", oldHour) + ":" + String.format("%02d", oldMinute));
    confirm.setOnClickListener(confirmListener);
    // 年份范围：今年起往后100年
    final WheelView year_wv = (WheelView) popView.findViewById(R.id.year_wv);
    // The year wheel starts at the current year, so index 0 is this year and index 100 is a
    // hundred years ahead, 101 entries in all.
    year_wv.setAdapter(new NumericWheelAdapter(DateUtil.getYear(), DateUtil.getYear() + 100));
    year_wv.setVisibleItems(5);
    // Converts a year to its index by subtracting the current year. A year three ahead lands on
    // index 3.
    year_wv.setCurrentItem(oldYear - DateUtil.getYear());
    year_wv.setCyclic(false);
    year_wv.setLabel("年");
    final WheelView month_wv = (WheelView) popView.findViewById(R.id.month_wv);
    month_wv.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
    month_wv.setVisibleItems(5);
    // Months are stored 1 to 12 but indexed from 0, so month 3 sits at index 2. The same minus-one
    // shift applies to days.
    month_wv.setCurrentItem(oldMonth - 1);
    month_wv.setCyclic(true);
    month_wv.setLabel("月");
    final WheelView day_wv = (WheelView) popView.findViewById(R.id.day_wv);
    // The initial day count is that of the shown year and month.
    day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(oldYear, oldMonth), "%02d"));
    day_wv.setVisibleItems(5);
    day_wv.setCurrentItem(oldDay - 1);
    day_wv.setCyclic(true);
    day_wv.setLabel("日");

    final WheelView hour_wv = (WheelView) popView.findViewById(R.id.hour_wv);
    hour_wv.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
    hour_wv.setVisibleItems(5);
    // The hour and minute adapters start at 0, so an index equals its value and needs no offset.
    hour_wv.setCurrentItem(oldHour);
    hour_wv.setCyclic(true);
    hour_wv.setLabel("时");
    final WheelView minute_wv = (WheelView) popView.findViewById(R.id.minute_wv);
    minute_wv.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
    minute_wv.setVisibleItems(5);
    minute_wv.setCurrentItem(oldMinute);
    minute_wv.setCyclic(true);
    minute_wv.setLabel("分");

    // Changing the year rebuilds the day adapter for the new year and current month and resets the
    // day to index 0. The tag then always shows day 01 after a year change.
    year_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reverses the year mapping from index to year, matching the offset used by setCurrentItem
        // above.
        int year = DateUtil.getYear() + newValue;
        int month = month_wv.getCurrentItem() + 1;
        day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(year, month), "%02d"));
        day_wv.setCurrentItem(0);
        int day = day_wv.getCurrentItem() + 1;
        confirm.setTag(getDateStr(year, month, day) + " " + String.format("%02d", hour_wv.getCurrentItem()) + ":" + String.format("%02d", minute_wv.getCurrentItem()));
      }
    });
    month_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Like the year listener, this rebuilds the day list for the new month and resets to the
        // first day before rewriting the tag.
        int month = newValue + 1;
        int year = year_wv.getCurrentItem() + DateUtil.getYear();
        day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(year, newValue + 1), "%02d"));
        day_wv.setCurrentItem(0);
        confirm.setTag(getDateStr(year, month, day_wv.getCurrentItem() + 1) + " " + String.format("%02d", hour_wv.getCurrentItem()) + ":" + String.format("%02d", minute_wv.getCurrentItem()));
      }
    });
    day_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each listener rebuilds the whole tag from the other wheels' current positions plus its
        // own newValue, since the changed wheel's position is handed over as newValue.
        confirm.setTag(getDateStr(year_wv.getCurrentItem() + DateUtil.getYear(), month_wv.getCurrentItem() + 1, newValue + 1) + " " + String.format("%02d", hour_wv.getCurrentItem()) + ":" + String.format("%02d", minute_wv.getCurrentItem()));
      }
    });

    hour_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        confirm.setTag(getDateStr(year_wv.getCurrentItem() + DateUtil.getYear(), month_wv.getCurrentItem() + 1, day_wv.getCurrentItem() + 1) + " " + String.format("%02d", newValue) + ":" + String.format("%02d", minute_wv.getCurrentItem()));
      }
    });

    minute_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        confirm.setTag(getDateStr(year_wv.getCurrentItem() + DateUtil.getYear(), month_wv.getCurrentItem() + 1, day_wv.getCurrentItem() + 1) + " " + String.format("%02d", hour_wv.getCurrentItem()) + ":" + String.format("%02d", newValue));
      }
    });
    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    popupWindow.setOutsideTouchable(true);
    ColorDrawable bg = new ColorDrawable();
    bg.setColor(Color.parseColor("#44000000"));
    popupWindow.setBackgroundDrawable(bg);
    popupWindow.update();
    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Kept as a field so the wheel listeners can update the title text shown on screen.
   */
  TextView titleView;

  /**
   * Shows a centered hour and minute picker with a cancel button. The title mirrors the selection,
   * starting at "00:00", and the confirm tag always equals the title text.
   */
  public void showTimePop(final Context context, View.OnClickListener confirmListener) {

    popView = LayoutInflater.from(context).inflate(R.layout.pop_time_selector, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, MATCH_PARENT, MATCH_PARENT);
    // A null drawable means no background is set here, unlike the other centered popups.
    initPopup(popupWindow, null);

    titleView = (TextView) popView.findViewById(R.id.pop_title);
    titleView.setText("00:00");
    final Button confirm = (Button) popView.findViewById(R.id.pop_confirm);
    confirm.setTag(titleView.getText().toString());
    confirm.setOnClickListener(confirmListener);
    Button cancel = (Button) popView.findViewById(R.id.pop_cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel goes through dismissPop, which also clears the shared field, unlike the margin
        // taps in the other pickers.
        dismissPop();
      }
    });

    final WheelView hour_wv = (WheelView) popView.findViewById(R.id.hour_wv);
    hour_wv.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
    hour_wv.setVisibleItems(5);
    hour_wv.setCurrentItem(0);
    hour_wv.setCyclic(true);
    hour_wv.setLabel("时");
    final WheelView minute_wv = (WheelView) popView.findViewById(R.id.minute_wv);
    minute_wv.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
    minute_wv.setVisibleItems(5);
    minute_wv.setCurrentItem(0);
    minute_wv.setCyclic(true);
    minute_wv.setLabel("分");

    hour_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        titleView.setText(String.format("%02d", newValue) + ":" + String.format("%02d", minute_wv.getCurrentItem()));
        confirm.setTag(titleView.getText().toString());
      }
    });

    minute_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        titleView.setText(String.format("%02d", hour_wv.getCurrentItem()) + ":" + String.format("%02d", newValue));
        confirm.setTag(titleView.getText().toString());
      }
    });
    popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
  }

  /**
   * Date-only picker whose years run backward from the current year. date is expected as
   * year-month-day, with parsing fallbacks as in showDateTimePop.
   */
  public void showDataPop(final Context context, View.OnClickListener confirmListener, String date) {
    int oldYear, oldMonth, oldDay;
    oldYear = DateUtil.getYear();
    oldMonth = DateUtil.getMonth();
    oldDay = DateUtil.getDay();

    if (!TextUtils.isEmpty(date)) {
      try {
        oldYear = Integer.valueOf(date.split("-")[0]);
        oldMonth = Integer.valueOf(date.split("-")[1]);
        oldDay = Integer.valueOf(date.split("-")[2]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    popView = LayoutInflater.from(context).inflate(R.layout.pop_data_selector, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, false);
    popupWindow.setContentView(popView);

    View view_margin = popView.findViewById(R.id.view_margin);
    view_margin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    final Button confirm = (Button) popView.findViewById(R.id.pop_confirm);
    confirm.setTag(getDateStr(oldYear, oldMonth, oldDay));
    confirm.setOnClickListener(confirmListener);
    // 年份范围：今年往前100年，滚轮下标需偏移100
    final WheelView year_wv = (WheelView) popView.findViewById(R.id.year_wv);
    // The range covers the current year minus 100 up to the current year, so index 100 is this
    // year. A year 30 back sits at index 70.
    year_wv.setAdapter(new NumericWheelAdapter(DateUtil.getYear() - 100, DateUtil.getYear()));
    year_wv.setVisibleItems(5);
    year_wv.setCurrentItem(oldYear - DateUtil.getYear() + 100);
    year_wv.setCyclic(false);
    year_wv.setLabel("年");
    final WheelView month_wv = (WheelView) popView.findViewById(R.id.month_wv);
    month_wv.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
    month_wv.setVisibleItems(5);
    month_wv.setCurrentItem(oldMonth - 1);
    month_wv.setCyclic(true);
    month_wv.setLabel("月");
    final WheelView day_wv = (WheelView) popView.findViewById(R.id.day_wv);
    day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(oldYear, oldMonth), "%02d"));
    day_wv.setVisibleItems(5);
    day_wv.setCurrentItem(oldDay - 1);
    day_wv.setCyclic(true);
    day_wv.setLabel("日");
    year_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Undoes the +100 offset: index 70 gives current year + 70 - 100, thirty years back.
        int year = DateUtil.getYear() + newValue - 100;
        int month = month_wv.getCurrentItem() + 1;
        day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(year, month), "%02d"));
        day_wv.setCurrentItem(0);
        int day = day_wv.getCurrentItem() + 1;
        confirm.setTag(getDateStr(year, month, day));
      }
    });
    month_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int month = newValue + 1;
        int year = year_wv.getCurrentItem() + DateUtil.getYear() - 100;
        day_wv.setAdapter(new NumericWheelAdapter(1, DateUtil.getDay(year, newValue + 1), "%02d"));
        day_wv.setCurrentItem(0);
        confirm.setTag(getDateStr(year, month, day_wv.getCurrentItem() + 1));
      }
    });
    day_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        confirm.setTag(getDateStr(year_wv.getCurrentItem() + DateUtil.getYear() - 100, month_wv.getCurrentItem() + 1, newValue + 1));
      }
    });
    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    popupWindow.setOutsideTouchable(true);
    ColorDrawable bg = new ColorDrawable();
    bg.setColor(Color.parseColor("#44000000"));
    popupWindow.setBackgroundDrawable(bg);
    popupWindow.update();
    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Builds the date part of every tag. Month and day are zero-padded to two digits, so 3 becomes
   * "03" and 12 stays "12", while the year is written unpadded.
   */
  public String getDateStr(int year, int month, int day) {
    return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
  }

  /**
   * Wheel labels for lead times. The confirm tag carries the position in this array, not the
   * label, so callers map it back through this array.
   */
  public String[] aheadOfTimeArray = {"五分钟", "十分钟", "十五分钟", "三十分钟", "一个小时", "两个小时", "一天", "两天"};

  /**
   * index is used both as the initial wheel position and as the initial tag, so it should be a
   * valid position in aheadOfTimeArray.
   */
  public void showAheadOfTimePop(final Context context, View.OnClickListener confirmListener, int index) {
    popView = LayoutInflater.from(context).inflate(R.layout.pop_ahead_of_time, null);
    popupWindow = null;
    popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, false);
    popupWindow.setContentView(popView);

    View view_margin = popView.findViewById(R.id.view_margin);
    view_margin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    final Button confirm = (Button) popView.findViewById(R.id.pop_confirm);
    // The tag is the index as a string, for example "3" for the fourth label.
    confirm.setTag("" + index);
    confirm.setOnClickListener(confirmListener);
    final WheelView ahead_of_time_wv = (WheelView) popView.findViewById(R.id.ahead_of_time_wv);
    ahead_of_time_wv.setAdapter(new ArrayWheelAdapter<String>(aheadOfTimeArray, 20));
    ahead_of_time_wv.setVisibleItems(5);
    ahead_of_time_wv.setCurrentItem(index);
    ahead_of_time_wv.setCyclic(false);
    ahead_of_time_wv.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        confirm.setTag("" + newValue);
      }
    });
    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    popupWindow.setOutsideTouchable(true);
    ColorDrawable bg = new ColorDrawable();
    bg.setColor(Color.parseColor("#44000000"));
    popupWindow.setBackgroundDrawable(bg);
    popupWindow.update();
    popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Closes the current popup only if it is showing and clears the field only then. A popup already
   * closed by a margin tap keeps its reference.
   */
  public void dismissPop() {
    if (popupWindow != null) {
      if (popupWindow.isShowing()) {
        popupWindow.dismiss();
        popupWindow = null;
      }
    }
  }

  /**
   * Reports on the most recently created popup only and returns false when none exists or after
   * dismissPop has cleared it.
   */
  public boolean isShowing() {
    if (popupWindow != null) {
      return popupWindow.isShowing();
    }
    return false;
  }
}
