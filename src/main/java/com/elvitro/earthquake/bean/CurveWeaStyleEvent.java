/*
 * Wraps one public boolean that is set at construction and read directly by whoever receives the
 * event.
 */
package com.elvitro.earthquake.bean;

/**
 * 曲线图是否展示
 */
public class CurveWeaStyleEvent {
    public boolean isCurve;

    public CurveWeaStyleEvent(boolean isCurve) {
        this.isCurve = isCurve;
    }

}
