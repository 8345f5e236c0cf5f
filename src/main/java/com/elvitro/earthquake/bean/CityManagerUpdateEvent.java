package com.elvitro.earthquake.bean;

/**
 * 城市信息修改
 */
public class CityManagerUpdateEvent {
}
