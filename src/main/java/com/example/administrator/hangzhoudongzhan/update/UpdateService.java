/*
 * Android service that downloads an APK named by the apkUrl extra to a fixed path under external
 * storage. It hands the work to the UpdateManager singleton. When the download ends it stops
 * itself, and on success it also posts a DownLoadOKEvent on the default EventBus.
 */
package com.example.administrator.hangzhoudongzhan.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.hangzhoudongzhan.event.EventClass;

import org.greenrobot.eventbus.EventBus;

public class UpdateService extends Service{
    private NotificationManager notificationManager;
    private NotificationChannel channel;
    private Notification notification;
    private String apkUrl ;
    private String filePath ;
    private static boolean hasSDCard = Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED);

    @Override
    public void onCreate() {
        //下载到外部存储目录
        filePath = Environment.getExternalStorageDirectory() + "/dongzhan/dongzhan.apk";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so the service stops without downloading.
        if (intent == null) {
            notifyUser("此次参数不对", "下载失败!", 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        apkUrl = intent.getStringExtra("apkUrl");
        notifyUser("下载开始", "", 0);
        // Each start command replaces apkUrl, but UpdateManager ignores it while an earlier
        // download is still running.
        startDownLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownLoad() {
        UpdateManager.getInstance().startDownLoads(apkUrl, filePath, new UpdateDownLoadListener() {
            @Override
            public void onStarted() {
                // startDownLoads calls onStarted synchronously, so this Toast runs on the thread
                // that ran onStartCommand, the main thread.
                Toast.makeText(UpdateService.this, "开始下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressChanged(int progress, String downLoadPath) {
                notifyUser("正在下载", "", progress);
                Log.e("tyx", String.valueOf(progress));
            }

            @Override
            public void onFinished(int progress, String downLoadPath) {
                notifyUser("下载完成", "", 100);
                UpdateService.this.stopSelf();
                // The event carries the service's own filePath field, not the downLoadPath
                // argument.
                EventBus.getDefault().post(new EventClass.DownLoadOKEvent(100,filePath));
            }

            @Override
            public void onFailure() {
                notifyUser("下载失败", "", 0);
                UpdateService.this.stopSelf();
            }
        });
    }

    private void notifyUser(String result, String title, int progress) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
