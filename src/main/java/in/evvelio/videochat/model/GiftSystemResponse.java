package in.evvelio.videochat.model;

import java.util.List;

/**
 * Gift response with beans and gold counts, nextUrl and the gift list; toString prints each gift
 * through its own toString.
 */
public class GiftSystemResponse {

    public int beans;
    public int gold;
    public String nextUrl;
    public List<GiftSystemBean> list;

    @Override
    public String toString() {
        return "GiftSystem{" +
                "beans=" + beans +
                ", gold=" + gold +
                ", nextUrl='" + nextUrl + '\'' +
                ", list=" + list +
                '}';
    }
}
