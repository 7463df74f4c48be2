/*
 * Handles a reminder's alarm broadcast: it reads the RemindEntity from the "remind" extra and
 * stops if RemindUtils.CheckRemind rejects the reminder's create time. Otherwise it re-arms this
 * same receiver with the same extras and posts a notification that opens
 * RehabilitationRemindActivity. RemindUtils supplies the check, the request code, the current time
 * and the delay, so each later firing repeats this path with the same slot number.
 */
package com.dravovan.norratix.patient.ui.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTix.RemindEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmClockReceiver extends BroadcastReceiver{
	/**
	 * Refreshed from RemindUtils.getInstance on every broadcast; nothing outside onReceive reads
	 * it.
	 */
	private RemindUtils remindUtils;

	public AlarmClockReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Assumes the extras and a "remind" entry exist; a missing one throws a
		// NullPointerException before any check runs.
		RemindEntity remindEntity = (RemindEntity) bundle.getSerializable("remind");

		remindUtils = RemindUtils.getInstance();
		if (!remindUtils.CheckRemind(context, remindEntity.getCreateTime())) {
			return;
		}
		int i = intent.getIntExtra("i", 0);

		Intent againIntent = new Intent(context, AlarmClockReceiver.class);
		// Copying the whole bundle carries both "remind" and "i" into the next firing, so the slot
		// and request code stay the same.
		againIntent.putExtras(bundle);
		// The id is parsed from its string form; a value outside int range throws
		// NumberFormatException.
		int id = Integer.valueOf(remindEntity.getId().toString());
		// The request code keeps each reminder and slot apart, e.g. id 5 and i 2 give 100037.
		// Reusing a code with FLAG_UPDATE_CURRENT replaces that pending alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, RemindUtils.alarmRequestCode(id, i), againIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at the wall-clock time of now plus
		// RemindUtils.getDifferMillis(7).
		am.set(AlarmManager.RTC_WAKEUP, RemindUtils.getNowTimeMillis() +RemindUtils.getDifferMillis(7), sender);

		Log.e("log","创建了下一天的闹钟differDay");

		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm"); 
        Date date = new Date();
        String time = timeFormat.format(date);
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd"); 
        String dateString = dateFormat.format(date);
  
		  
		Notification notification = new Notification();  
		notification.icon = R.drawable.ic_launcher;  
		notification.tickerText = remindEntity.getRemindName();  
		notification.when = System.currentTimeMillis();  
		notification.defaults = Notification.DEFAULT_SOUND;  
		Intent intentRemind = new Intent(context, RehabilitationRemindActivity.class);  
		intentRemind.putExtra("remindname", remindEntity.getRemindName());
		intentRemind.putExtra("remindremark", remindEntity.getTime());
		intentRemind.putExtra("time", time);
		intentRemind.putExtra("date", dateString);
		intentRemind.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT gives an existing PendingIntent for the same id this firing's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intentRemind, PendingIntent.FLAG_UPDATE_CURRENT);  


		RemoteViews contentViews =new RemoteViews(context.getPackageName(),R.layout.notification_remind);  
		notification.contentView = contentViews;  
		notification.contentIntent = pendingIntent; 
		notification.contentView.setTextViewText(R.id.alarmNotificationName, remindEntity.getRemindName());
		notification.contentView.setImageViewResource(R.id.alarmNotificationImageView, R.drawable.ic_launcher);
		notification.flags = Notification.FLAG_AUTO_CANCEL ;  
		// This replaces the DEFAULT_SOUND set above, so the sound, vibration and lights defaults
		// all apply.
		notification.defaults = Notification.DEFAULT_ALL;
		// The fixed notification id 1002 means a new reminder's notification replaces any earlier
		// one still shown.
		nm.notify(1002, notification);    
	}
}
