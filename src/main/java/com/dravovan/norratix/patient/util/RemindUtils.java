package com.dravovan.norratix.patient.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.receiver.AlarmClockReceiver;

import norraTix.RemindEntity;
import norraTix.RemindEntityDao;

import java.util.Calendar;
import java.util.List;

/**
 * 用户提醒工具类
 */
public class RemindUtils {
    private static RemindUtils remindUtils;

    public RemindUtils() {
        super();
    }

    /**
     * Lazily creates one shared instance under the class lock. The constructor is public, so other
     * instances can still be made.
     */
    public static synchronized RemindUtils getInstance() {
        if (remindUtils == null) {
            remindUtils = new RemindUtils();
        }
        return remindUtils;
    }

    /**
     * Returns epoch milliseconds, the same scale as Calendar.getTimeInMillis(), so the two can be
     * compared directly.
     */
    public static long getNowTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * True when setTime is now or later, so a time equal to the current millisecond still counts
     * as today.
     */
    public static boolean differSetTimeAndNowTime(long setTime) {
        return setTime >= getNowTimeMillis() ? true : false;
    }

    // 获取differs天的毫秒数
    public static long getDifferMillis(int differDays) {
        // The 24L makes the product a long and avoids int overflow; 1 day gives 86,400,000.
        return differDays * 24L * 60 * 60 * 1000;
    }

    // 获取differs天的秒数
    public static long getDifferSeconds(int differDays) {
        return differDays * 24 * 60 * 60;
    }

    /**
     * The request code of reminder id's alarm for entry i of its cycle (0 without a cycle). A cycle
     * has at most seven entries, so no two reminders share a code.
     */
    public static int alarmRequestCode(int id, int i) {
        return 100000 + id * 7 + i;
    }

    /*
     * 具体实现删除的方法
     */
    public static void delRemind(Context context, String time, int id) {
        // Cancels one alarm per comma-separated entry, rebuilding the request codes saveRemind
        // used. For id 7 with three entries the codes are 100049, 100050 and 100051. Extras are
        // not part of PendingIntent matching, so a bare intent to the same receiver matches.
        String[] times = time.split(",");
        for (int i = 0; i < times.length; i++) {
            Intent intent = new Intent(context, AlarmClockReceiver.class);
            // FLAG_CANCEL_CURRENT is the same flag used when scheduling.
            PendingIntent sender = PendingIntent.getBroadcast(context,
                    alarmRequestCode(id, i), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }

    // 删除该创建时间的本地提醒并取消其闹钟
    public static void delRemind(Context context, String createtime) {
        RemindEntityDao remindEntityDao = AppApplication.getInstance()
                .getDaoSession().getRemindEntityDao();
        for (RemindEntity entity : remindEntityDao.queryBuilder()
                .where(RemindEntityDao.Properties.CreateTime.eq(createtime)).list()) {
            delRemind(context, entity.getCycle(), entity.getId().intValue());
            remindEntityDao.delete(entity);
        }
    }

    // 根据提醒设置闹钟
    public static void saveRemind(Context context, RemindEntity entity) {
        String cycleStr = entity.getCycle();
        // 没有提醒周期时只设置一个闹钟
        if (TextUtils.isEmpty(cycleStr)) {
            String time = entity.getTime();
            Calendar c = Calendar.getInstance();
            // 1 获取小时与分钟
            int hourOfDay = Integer.valueOf(time.split(":")[0]);
            int minute = Integer.valueOf(time.split(":")[1]);
            c.setTimeInMillis(System.currentTimeMillis());

            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            // 设置秒和毫秒
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            // 3 创建intent用于启动AlarmClockReceiver
            Intent againIntent = new Intent(context, AlarmClockReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("remind", entity);
            bundle.putInt("i", 0);
            againIntent.putExtras(bundle);
            // The id must fit in an int. The single alarm uses the same code as cycle entry 0, so
            // delRemind cancels either one.
            int id = Integer.valueOf(entity.getId().toString());

            PendingIntent sender = PendingIntent.getBroadcast(context,
                    alarmRequestCode(id, 0), againIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am;
            // 4 获取AlarmManager
            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 设定时间已过则推迟1天
            boolean differ = differSetTimeAndNowTime(c.getTimeInMillis());

            // If today's time has already passed, the alarm moves one day later. At 18:00, a
            // setting of 08:30 fires tomorrow at 08:30. set() fires only once.
            if (differ) {
                am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()
                        + getDifferMillis(1), sender);
            }

        } else {
            // Each entry gets its own alarm at the same time of day. Only the entry's position is
            // used: it is passed to the receiver as "i" and is part of the request code.
            String[] circle = entity.getCycle().split(",");
            for (int i = 0; i < circle.length; i++) {
                String time = entity.getTime();
                Calendar c = Calendar.getInstance();
                // 1 获取小时与分钟
                int hourOfDay = Integer.valueOf(time.split(":")[0]);
                int minute = Integer.valueOf(time.split(":")[1]);
                c.setTimeInMillis(System.currentTimeMillis());

                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                // 设置秒和毫秒
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);

                // 3 创建intent用于启动AlarmClockReceiver
                Intent againIntent = new Intent(context,
                        AlarmClockReceiver.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("remind", entity);
                bundle.putInt("i", i);

                againIntent.putExtras(bundle);

                int id = Integer.valueOf(entity.getId().toString());

                PendingIntent sender = PendingIntent.getBroadcast(context,
                        alarmRequestCode(id, i), againIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am;
                // 4 获取AlarmManager
                am = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                // 设定时间已过则推迟1天
                boolean differ = differSetTimeAndNowTime(c.getTimeInMillis());

                if (differ) {
                    am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()
                            + getDifferMillis(1), sender);
                }
            }
        }
    }

    // 检查该创建时间的提醒是否已存在
    public boolean CheckRemind(Context context, String createtime) {
        // Returns true if at least one stored remind has this creation time.
        RemindEntityDao remindEntityDao = AppApplication.getInstance()
                .getDaoSession().getRemindEntityDao();
        List<RemindEntity> reminds = remindEntityDao.queryBuilder()
                .where(RemindEntityDao.Properties.CreateTime.eq(createtime))
                .list();
        RemindEntity entity = reminds.isEmpty() ? null : reminds.get(0);
        boolean isExist;
        if (entity != null) {
            isExist = true;
        } else {
            isExist = false;
        }
        return isExist;
    }
}
