/*
 * Event wrapper carrying one search keyword in a public field set at construction.
 */
package com.elvitro.earthquake.bean;

/**
 *	地址搜索
 */
public class EventAddressSearch {
    public String keyWord;

    public EventAddressSearch(String keyWord) {
        this.keyWord = keyWord;
    }
}
