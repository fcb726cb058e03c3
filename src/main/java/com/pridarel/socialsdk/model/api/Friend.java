/*
 * Holds a list payload of lastts, openid and ListDTO entries, where each entry is a flat record of
 * four strings and three ints. Friend can be built empty and filled through setters, or built
 * whole through its three-argument constructor. ListDTO has only its seven-argument constructor,
 * so every entry must be given all fields at once. Getters return the stored references, so the
 * list returned by getList is the same object the instance keeps.
 */
package com.pridarel.socialsdk.model.api;

import java.util.List;

/**
 * 朋友数据实体
 */
public class Friend {

    private int lastts;
    private String openid;
    private List<ListDTO> list;

    public Friend(int lastts, String openid, List<ListDTO> list) {
        this.lastts = lastts;
        this.openid = openid;
        this.list = list;
    }

    /**
     * Leaves lastts at 0 and openid and list null until the setters run.
     */
    public Friend() {
    }

    public int getLastts() {
        return lastts;
    }

    public void setLastts(int lastts) {
        this.lastts = lastts;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Writes lastts and list only; openid does not appear in this text.
     */
    @Override
    public String toString() {
        return "Friend{" +
                "lastts=" + lastts +
                ", list=" + list +
                '}';
    }

    public static class ListDTO {

        private String oi;
        private String nn;
        private int ti;
        private String av;
        private String cm;
        private int sx;
        private int ll;

        /**
         * Takes the seven fields in declared order; being the only constructor, it removes the
         * implicit no-argument one.
         */
        public ListDTO(String oi, String nn, int ti, String av, String cm, int sx, int ll) {
            this.oi = oi;
            this.nn = nn;
            this.ti = ti;
            this.av = av;
            this.cm = cm;
            this.sx = sx;
            this.ll = ll;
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


        public int getTi() {
            return ti;
        }

        public void setTi(int ti) {
            this.ti = ti;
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


        public int getSx() {
            return sx;
        }

        public void setSx(int sx) {
            this.sx = sx;
        }

        public int getLl() {
            return ll;
        }

        public void setLl(int ll) {
            this.ll = ll;
        }

        /**
         * Quotes the string fields, so a null nn prints as nn='null'.
         */
        @Override
        public String toString() {
            return "ListDTO{" +
                    "oi='" + oi + '\'' +
                    ", nn='" + nn + '\'' +
                    ", ti=" + ti +
                    ", av='" + av + '\'' +
                    ", cm='" + cm + '\'' +
                    ", sx=" + sx +
                    ", ll=" + ll +
                    '}';
        }
    }
}
