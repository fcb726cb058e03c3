/*
 * Holds a list payload as a lastts int plus a list of ListDTO entries, each entry a flat record of
 * four strings and three ints. Both classes rely on the implicit no-argument constructor and
 * setters, so a new instance starts with zero ints and null strings and list.
 */
package com.pridarel.socialsdk.model.api;

import java.util.List;

/**
 * 黑名单数据实体
 */
public class Block {

    private int lastts;
    /**
     * Stays null until setList runs; getList returns the stored list itself, so callers edit it in
     * place.
     */
    private List<ListDTO> list;

    public int getLastts() {
        return lastts;
    }

    public void setLastts(int lastts) {
        this.lastts = lastts;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Embeds list through List.toString, which calls ListDTO.toString for each entry, e.g. an
     * empty instance prints Block{lastts=0, list=null}.
     */
    @Override
    public String toString() {
        return "Block{" +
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
         * Quotes the string fields and leaves ints bare, e.g. a fresh entry prints oi='null' with
         * ti=0.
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
