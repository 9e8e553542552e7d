/*
 * Reconciles notification post times saved in shared preferences with the notifications the system
 * currently shows. Each saved time that no longer matches an active notification becomes a
 * database row with start and end timestamps and is dropped from the set. Every active post time
 * is then added, and the set is written back. The post time, as a decimal string, is the only key,
 * so notifications posted in the same millisecond share one entry.
 */
package com.fenronor.jedai.extension;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

// Records notifications that are no longer active in the local database and stores the post times of the active ones
public final class ActiveNotificationSync {
    /**
     * If the notification service is missing, nothing happens. An exception is logged and
     * swallowed, and because the commit comes last, the saved set then stays as it was.
     */
    public static void syncActiveNotifications(Context context){
        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager!=null){
            try{
                StatusBarNotification[] activeNotifications=notificationManager.getActiveNotifications();
                ReentrantLock reentrantLock=DeepMs.stateLock;
                SharedPreferences sharedPreferences=context.getSharedPreferences("JemaDeepMs",Context.MODE_PRIVATE);
                // The set is copied because the one returned by getStringSet must not be modified.
                // On a first run the empty default means nothing is recorded.
                HashSet hashSet=new HashSet(sharedPreferences.getStringSet("active_notifications",new HashSet()));
                // Iterating over a snapshot lets entries be removed from hashSet inside the loop.
                Iterator iterator=new ArrayList(hashSet).iterator();

                String postTime;
                while(iterator.hasNext()){
                    postTime=(String)iterator.next();
                    boolean dismissed=true;
                    int length=activeNotifications.length;
                    int i=0;
                    while(true){
                        if(i>=length){
                            break;
                        }else if(postTime.equals(Long.toString(activeNotifications[i].getPostTime()))){
                            dismissed=false;
                            break;
                        }else{
                            i++;
                        }
                    }
                    if(dismissed){
                        // For example, a saved time of 1000 that is found missing at clock 5000
                        // gives a row from 1000 to 5000, so the end is when the absence was
                        // noticed.
                        long startTs=Long.parseLong(postTime);
                        long endTs=System.currentTimeMillis();
                        LocalDatabase instance=LocalDatabase.getInstance(context);
                        Objects.requireNonNull(instance);
                        // With mode 0 no row is written, but the time is still removed from the
                        // set below.
                        if(LocalDatabase.mode!=0){
                            ContentValues contentValues=new ContentValues();
                            contentValues.put("timestamp_start",Long.valueOf(startTs));
                            contentValues.put("timestamp_end",Long.valueOf(endTs));
                            instance.insert("notifications_data",contentValues);
                        }
                        hashSet.remove(postTime);
                    }
                }
                for(StatusBarNotification statusBarNotification:activeNotifications){
                    StringBuilder stringBuilder=new StringBuilder().append(statusBarNotification.getPackageName());
                    stringBuilder.append(" / ");
                    stringBuilder.append(statusBarNotification.getPostTime());
                    JedAILogger.getLogger(ActiveNotificationSync.class).warning(stringBuilder.toString());
                    if(!hashSet.contains(Long.toString(statusBarNotification.getPostTime()))){
                        hashSet.add(Long.toString(statusBarNotification.getPostTime()));
                    }
                }
                // commit writes synchronously before returning.
                sharedPreferences.edit().putStringSet("active_notifications",hashSet).commit();
            }catch(Exception exception){
                JedAILogger.getLogger(ActiveNotificationSync.class).warning(exception.toString());
            }
        }
    }
}
