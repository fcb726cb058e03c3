// Host-side hook: Firebase delivering a push with a notification (title, body) to the app in the foreground.
package standin;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.javascript.FCMMessageService;
import org.cocos2dx.lib.Cocos2dxActivity;

import java.lang.reflect.Method;

public final class Push {
    /** The app's messaging service, created on the first push to the running app and kept while it runs. */
    private static FCMMessageService service;

    private Push() {}

    /** Runs the app's messaging service on the push, in the running app's context; a null title or body stays null. */
    public static void deliver(String title, String body) throws Exception {
        Context app = Cocos2dxActivity.getContext().getApplicationContext();
        if (service == null || service.getBaseContext() != app) {
            service = new FCMMessageService();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, app);
        }
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(title, body)));
    }
}
