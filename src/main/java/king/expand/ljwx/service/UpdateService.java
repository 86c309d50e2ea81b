/*
 * Downloads an APK from the URL in the "apkPath" extra into a file on external storage, showing
 * progress in notification id 0. onStartCommand sets up the target file, notification builder and
 * pending intent, then starts updateRunnable on a new thread. That thread calls
 * downloadUpdateFile, which updates the shared builder as bytes arrive, and then posts 1 for
 * success or 0 for failure to updateHandler. The handler replaces the notification with an install
 * prompt or a failure text and stops the service. All three stages share these fields.
 */
package king.expand.ljwx.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import king.expand.ljwx.R;

/**
 * 更新服务
 * 提供下载更新apk
 */
public class UpdateService extends Service {
    /**
     * Download URL read from the start intent and used by the worker thread.
     */
    private String apkPath;
    /**
     * Start intent kept so the handler can stop this service with it.
     */
    private Intent intent;
    /**
     * Left null when external storage is not mounted; the worker treats that as failure.
     */
    private File updateDir = null;
    private File updateFile = null;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Notification.Builder builder = null;
    private Intent updateIntent = null;
    /**
     * Content intent of the notification, swapped for the install intent once the download
     * completes.
     */
    private PendingIntent updatePendingIntent = null;
    private Context context;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_REDELIVER_INTENT below makes a restart after the process is killed bring back this
        // intent, so apkPath is read again.
        this.intent = intent;
        apkPath = intent.getStringExtra("apkPath");
        // With no mounted external storage, updateDir and updateFile are not assigned here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(Environment.getExternalStorageDirectory(), "/");
            // Fixed file name; it is opened later with append set to false, so each download
            // overwrites the previous file.
            updateFile = new File(updateDir.getPath(), "51庐江网.apk");
        }
        updateNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        updateIntent = new Intent(this.getApplicationContext(), this.getApplicationContext().getClass());
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        builder = new Notification.Builder(this);
        builder.setContentTitle("51庐江网");
        builder.setContentText("0%");
        builder.setContentIntent(updatePendingIntent);
        builder.setSmallIcon(R.mipmap.icon);
        updateNotification = builder.build();
        // Every notify in this service uses id 0, so progress, completion and failure all replace
        // this one notification.
        updateNotificationManager.notify(0, updateNotification);
        // The network download runs off the main thread, and results come back through
        // updateHandler.
        new Thread(new updateRunnable()).start();//这个是下载的重点，是下载的过程

        return START_REDELIVER_INTENT;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public long downloadUpdateFile(String down_url, File file) throws Exception {
        // down_step is the percent gap between progress updates, and downloadCount is the running
        // threshold compared against the current percent.
        int down_step = 2;
        int downloadCount = 0;
        int updateTotalSize = 0;
        int currentSize = 0;

        long totalSize_l = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(down_url);
            httpConnection = (HttpURLConnection) url
                    .openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes="
                        + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // Total bytes the server announces; it is the denominator of the progress percent.
            updateTotalSize = httpConnection.getContentLength();//文件长度
            // Only 404 is checked explicitly; for other error codes getInputStream throws, which
            // also reaches the caller.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Append is false, so the file is truncated and any earlier bytes are replaced.
            fos = new FileOutputStream(file, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                // totalSize_l is a long, so totalSize_l * 100 below is computed in long and cannot
                // overflow int for large files.
                totalSize_l += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增加2才通知一次
                if ((downloadCount == 0)
                        || (int) (totalSize_l * 100 / updateTotalSize) - down_step >= downloadCount) {
                    // The threshold grows by 2 per update, whatever percent was reached. Example
                    // with 1000 total bytes: the first chunk notifies and sets 2, the next update
                    // needs 4% and the one after 6%. A jump from 4% to 20% lets each following
                    // chunk notify until the count catches up.
                    downloadCount += down_step;
                    builder.setContentText((int) (totalSize_l * 100 / updateTotalSize) + "%");
                    builder.setContentTitle("正在下载");
                    builder.setContentIntent(updatePendingIntent);
                    updateNotification = builder.build();
                    updateNotificationManager.notify(0, updateNotification);
                }
            }
            // The worker checks this byte count before it reports success.
            return totalSize_l;
        } finally {
            // Runs both on success and on any exception, releasing the connection and both
            // streams.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Worker body: prepares the target file, runs the download and turns the outcome into message
     * 1 (success) or 0 (failure) for updateHandler.
     */
    class updateRunnable implements Runnable {
        public void run() {
            // Null means onStartCommand found no mounted external storage.
            if (updateDir == null) {
                updateHandler.sendEmptyMessage(0);
                return;
            }
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
            if (!updateFile.exists()) {
                try {
                    updateFile.createNewFile();
                } catch (IOException e) {
                    updateHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
            long downLoadFileSize;
            try {
                // Blocks this thread until the whole body is written or an exception escapes.
                downLoadFileSize = downloadUpdateFile(apkPath,updateFile);
                if (downLoadFileSize > 0) {
                    updateHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Any exception, including the one thrown for a 404, reports failure.
                updateHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }
        }
    }

    /**
     * Created along with the service on the main thread, so the worker's messages are handled on
     * the main looper, where the notification and stopService calls run.
     */
    private Handler updateHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成
                case 1:
                    // 点击安装PendingIntent
                    updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    // Opens the downloaded APK through a file Uri with ACTION_VIEW and the
                    // package-archive MIME type, so tapping the notification hands the file to the
                    // system installer.
                    Uri uri = Uri.fromFile(updateFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
                    updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
                    builder.setContentTitle("51庐江网");
                    builder.setContentText("下载完成，点击安装");
                    builder.setContentIntent(updatePendingIntent);
                    updateNotification = builder.build();
                    // Same id 0, so the install prompt replaces the progress notification.
                    updateNotificationManager.notify(0, updateNotification);
                    // 停止服务
                    stopService(updateIntent);
                    // Stopping through the saved start intent ends this service after the final
                    // notification is posted.
                    stopService(intent);
                    break;
                // On failure, the notification keeps the content intent built in onStartCommand.
                case 0:
                    builder.setContentTitle("51庐江网");
                    builder.setContentText("下载失败");
                    builder.setContentIntent(updatePendingIntent);
                    updateNotification = builder.build();
                    updateNotificationManager.notify(0, updateNotification);
                    // 停止服务
                    stopService(updateIntent);
                    stopService(intent);
                    break;
                // Any other code only stops the service; the worker itself sends only 0 and 1.
                default:
                    stopService(updateIntent);
                    stopService(intent);
            }
        }
    };

}
