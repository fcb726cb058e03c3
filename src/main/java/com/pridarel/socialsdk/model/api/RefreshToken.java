/*
 * Holds a token pair with the client IP, two long timeout values and two boxed timestamp values.
 * These are read and written only through getters and setters whose names mirror the underscored
 * field names. There is only the implicit no-argument constructor.
 */
package com.pridarel.socialsdk.model.api;

public class RefreshToken {

    private String clientip;
    private String token;
    private String refresh_token;
    private long token_expire;
    private long refresh_token_timeout;
    /**
     * client_ts and server_ts are Integer rather than int, so they stay null until set, and
     * unboxing them into an int while null throws NullPointerException; the two long fields
     * instead default to 0.
     */
    private Integer client_ts;
    private Integer server_ts;

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getToken_expire() {
        return token_expire;
    }

    public void setToken_expire(long token_expire) {
        this.token_expire = token_expire;
    }

    public long getRefresh_token_timeout() {
        return refresh_token_timeout;
    }

    public void setRefresh_token_timeout(long refresh_token_timeout) {
        this.refresh_token_timeout = refresh_token_timeout;
    }

    public Integer getClient_ts() {
        return client_ts;
    }

    public void setClient_ts(Integer client_ts) {
        this.client_ts = client_ts;
    }

    public Integer getServer_ts() {
        return server_ts;
    }

    public void setServer_ts(Integer server_ts) {
        this.server_ts = server_ts;
    }

    /**
     * Includes both token strings as plain text alongside all other fields.
     */
    @Override
    public String toString() {
        return "RefreshToken{" +
                "clientip='" + clientip + '\'' +
                ", token='" + token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", token_expire=" + token_expire +
                ", refresh_token_timeout=" + refresh_token_timeout +
                ", client_ts=" + client_ts +
                ", server_ts=" + server_ts +
                '}';
    }
}
