/*
 * Holds one flat record of four strings and four ints, the same fields as FriendInfo plus dt. The
 * fields are public and also have getters and setters, so callers may read or write either way
 * with the same effect.
 */
package com.pridarel.socialsdk.model.api;

public class LbsRadius {

    public String oi;
    public String nn;
    public String av;
    public String cm;
    public int ti;
    public int ll;
    public int sx;
    public int dt;

    /**
     * Is the only constructor, so every instance needs all eight values, taken in declared order,
     * with no checks on them.
     */
    public LbsRadius(String oi, String nn, String av, String cm, int ti, int ll, int sx, int dt) {
        this.oi = oi;
        this.nn = nn;
        this.av = av;
        this.cm = cm;
        this.ti = ti;
        this.ll = ll;
        this.sx = sx;
        this.dt = dt;
    }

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

    public int getDt() {
        return dt;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    /**
     * Prints all eight fields in declared order, quoting the strings and leaving the ints bare.
     */
    @Override
    public String toString() {
        return "LbsRadius{" +
                "oi='" + oi + '\'' +
                ", nn='" + nn + '\'' +
                ", av='" + av + '\'' +
                ", cm='" + cm + '\'' +
                ", ti=" + ti +
                ", ll=" + ll +
                ", sx=" + sx +
                ", dt=" + dt +
                '}';
    }
}
