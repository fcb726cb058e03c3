/*
 * Wraps the Adjust attribution library: initAdjustSDK starts it with the app token from resources
 * in the sandbox environment, and EventReport sends named events and forwards one event key to
 * AppActivity's registration logging.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.pridarel.ludoand.R;

public class AdjustSDK {

    public static AdjustSDK ins;

    public static AdjustSDK getInstance() {
        if (ins == null) {
            ins = new AdjustSDK();
        }
        return ins;
    }

    public void initAdjustSDK() {
        Context context = AppActivity.getContext().getApplicationContext();
        Adjust.onCreate(new AdjustConfig(context, context.getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));
    }

    public static void EventReport(String eventTagKey) {
        System.out.println("adjust EventReport " + eventTagKey);

        // 新建AdjustEvent对象
        AdjustEvent adjustEvent = new AdjustEvent(eventTagKey);
        // 追踪自定义事件
        Adjust.trackEvent(adjustEvent);

        // Only this exact key also calls AppActivity.logEventRegister, after the Adjust event has
        // been tracked.
        if(eventTagKey.equals("9hlnd7")){
            AppActivity.logEventRegister();
        }
    }
}
