package com.pridarel.socialsdk.model;

/**
 * 自定义通知内容，由 Gson 从通知的 JSON 解析：type 0 为好友列表变化，action 为 "add"、"delete" 或 "modify"
 */
public class JXNotifyAction {
    private int type;
    private String action;

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
