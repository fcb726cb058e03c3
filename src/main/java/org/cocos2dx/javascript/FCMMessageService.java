/*
 * Receives Firebase Cloud Messaging pushes while the app is in the foreground and turns each one
 * that carries both a notification title and body into a local notification that opens
 * AppActivity. onMessageReceived filters the message, then sendNotification builds the
 * notification on channel "-1", creates that channel on Android O and later, and posts it. The
 * instance field notifyId serves as both the pending-intent request code and the notification id.
 * It is incremented after each post so successive notifications do not replace each other. Token
 * refreshes are only logged.
 */
package org.cocos2dx.javascript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridarel.ludoand.R;

public class FCMMessageService extends FirebaseMessagingService {

    public static String TAG = "FCMMessageService";

    /**
     * Not persisted: it is 0 for the first message this service object handles, 1 for the second,
     * and so on.
     */
    public int notifyId = 0;

    /**
     * 处理FCM消息
     * 1.app在前台运行时，FCM的消息由该方法接收，此时通知栏将不收到消息 如果需要像默认通知那样可在该方法中触发一个通知
     * 2.app在后台时，FCM的消息会由默认的通知栏收到 该方法将不会被调起
     *
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        System.out.println("FCMMessageService onMessageReceived == ");
        super.onMessageReceived(remoteMessage);

        // Messages without a notification payload, such as data-only ones, are ignored here.
        if(remoteMessage.getNotification() == null){
            return;
        }

        // Title and body are both required; if either is missing the message is dropped without a
        // notification.
        if(remoteMessage.getNotification().getTitle() == null||remoteMessage.getNotification().getBody() == null){
            return;
        }

        sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
    }

    /**
     * 当FCM token有更新时 该方法将被调起
     *
     * @param token
     */
    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);
        System.out.println("FCMMessageService onNewToken == " + token);

    }

    /**
     * 创建并发送通知
     *
     * @param messageBody
     */
    private void sendNotification(String title, String messageBody) {

        Intent intent = new Intent(this, AppActivity.class); //点击后跳转的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes the pending intent usable once; the notification's id as request code
        // gives each notification its own. CLEAR_TOP brings an existing AppActivity forward and
        // closes activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder takes AppActivity's context rather than this service. Its channel id "-1"
        // must match the channel created below on Android O and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(AppActivity.getContext(), "-1")
                        .setTicker(title)
                        .setSmallIcon(R.mipmap.ic_launcher) //小图标
                        .setContentTitle(title)
                        .setContentText(messageBody) //消息推送内容
                        .setAutoCancel(true) //点击消息自动删除
                        .setWhen(System.currentTimeMillis())
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)  //跳转到指定页面
                        .setVibrate(new long[]{100, 100})
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setShowWhen(true);

        // Adds the system default sound and vibration flags alongside the explicit sound and
        // vibrate pattern set above.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. This runs for every message and registers
        // the same "-1" id again each time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("-1", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The post-increment passes the current value, e.g. 0 for the first message, and leaves 1
        // for the next. The id therefore matches the request code used for this notification's
        // PendingIntent.
        notificationManager.notify(notifyId /* ID of notification */++, notificationBuilder.build());
    }
}
