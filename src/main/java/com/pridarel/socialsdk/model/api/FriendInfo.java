/*
 * Holds one flat record of four strings and three ints under the same names as Friend.ListDTO, but
 * standalone and in a different order. It has only the implicit no-argument constructor, so fields
 * start as null or 0 and are filled through the setters.
 */
package com.pridarel.socialsdk.model.api;

public class FriendInfo {

    private String oi;
    private String nn;
    private String av;
    private String cm;
    private int ti;
    private int ll;
    private int sx;

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public int getTi() {
        return ti;
    }

    public void setTi(int ti) {
        this.ti = ti;
    }

    public int getLl() {
        return ll;
    }

    public void setLl(int ll) {
        this.ll = ll;
    }

    public int getSx() {
        return sx;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }

    /**
     * Lists fields in declaration order, quoting strings, so a fresh instance begins
     * FriendInfo{oi='null', nn='null'.
     */
    @Override
    public String toString() {
        return "FriendInfo{" +
                "oi='" + oi + '\'' +
                ", nn='" + nn + '\'' +
                ", av='" + av + '\'' +
                ", cm='" + cm + '\'' +
                ", ti=" + ti +
                ", ll=" + ll +
                ", sx=" + sx +
                '}';
    }
}
