package org.cocos2dx.javascript;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustSDK {

    public static AdjustSDK ins;

    public static AdjustSDK getInstance() {
        if (ins == null) {
            ins = new AdjustSDK();
        }
        return ins;
    }

    public void initAdjustSDK() {
    }

    public static void EventReport(String evnetTagKey) {
        System.out.println("adjust EventReport " + evnetTagKey);

        // 新建AdjustEvent对象
        AdjustEvent adjustEvent = new AdjustEvent(evnetTagKey);
        // 追踪自定义事件
        Adjust.trackEvent(adjustEvent);

        // Every tag is tracked with Adjust first; only this one tag also calls
        // AppActivity.logEventRegister.
        if(evnetTagKey.equals("9hlnd7")){
            AppActivity.logEventRegister();
        }
    }
}
