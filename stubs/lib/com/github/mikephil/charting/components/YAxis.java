// Stand-in for MPAndroidChart's YAxis: a value axis on the left or right (this plain chart draws no y labels).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
