package com.belvenor.entity;

import com.google.gson.JsonElement;

/**
 * Share material from the channel server's buryinPoint answer, read by Gson.
 * transmitargs and custom may be any JSON value.
 */
public class Share {
    private String func;
    private String uuid;
    private String type;
    private String method;
    private String material;
    private String materialid;
    private JsonElement transmitargs;
    private JsonElement custom;

    public String getFunc() {
        return func;
    }

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getMaterial() {
        return material;
    }

    public String getMaterialid() {
        return materialid;
    }

    public JsonElement getTransmitargs() {
        return transmitargs;
    }

    public JsonElement getCustom() {
        return custom;
    }
}
