// Stand-in for WheelPicker (com.itheima.wheelpicker): what a province/city/area picker offers; the
// app's own widgets.WheelAreaPicker implements it.
package com.itheima.wheelpicker.widgets;

public interface IWheelAreaPicker {

    String getProvince();

    String getCity();

    String getArea();

    void hideArea();
}
