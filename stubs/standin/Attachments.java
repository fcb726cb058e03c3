// Part of the IM SDK stand-in: the attachments the message builders make (files, images, locations) and their JSON.
package standin;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Attachments {
    private Attachments() {
    }

    public static MsgAttachment image(File file, String displayName) {
        return new ImageAttachment(file, displayName);
    }

    public static MsgAttachment audio(File file, long duration) {
        return new FileAttachment(file, file.getName()).put("dur", duration);
    }

    public static MsgAttachment video(File file, long duration, int width, int height) {
        return new FileAttachment(file, file.getName()).put("dur", duration).put("w", width).put("h", height);
    }

    public static MsgAttachment file(File file, String displayName) {
        return new FileAttachment(file, displayName);
    }

    public static MsgAttachment location(double latitude, double longitude, String addr) {
        return new Data().put("lat", latitude).put("lng", longitude).put("addr", addr);
    }

    /** Attachment fields, written by toJson as one JSON object. */
    public static class Data implements MsgAttachment, Cloneable {
        Map<String, Object> fields = new LinkedHashMap<>();

        Data put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        @Override
        public String toJson(boolean send) {
            return new JSONObject(fields).toString();
        }

        /** The receiver's copy of this attachment. */
        Data received() {
            try {
                Data copy = (Data) clone();
                copy.fields = new LinkedHashMap<>(fields);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A file uploaded when its message is sent ("url" is set then). path is the local copy: the sender's file,
     * and on the receiving side null until downloadAttachment fetches it.
     */
    public static class FileAttachment extends Data {
        String path;

        protected FileAttachment(File file, String displayName) {
            path = file.getPath();
            put("name", displayName).put("size", file.length());
        }

        public String getPath() {
            return path;
        }

        String url() {
            return (String) fields.get("url");
        }

        @Override
        public String toJson(boolean send) {
            Map<String, Object> json = new LinkedHashMap<>(fields);
            if (!send && path != null) {
                json.put("path", path);
            }
            return new JSONObject(json).toString();
        }

        @Override
        Data received() {
            FileAttachment copy = (FileAttachment) super.received();
            copy.path = null;
            return copy;
        }
    }
}
