/*
 * Reads and writes the text of a custom IM attachment under the "content" key.
 */
package com.pridarel.socialsdk.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom message attachment carrying one text, sent as {"content": text}.
 */
public class MyCustomAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves content null rather than an empty string.
        content = data.optString(KEY_CONTENT, null);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // A null content removes the key, so it packs as {} and parses back to null.
            data.put(KEY_CONTENT, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
