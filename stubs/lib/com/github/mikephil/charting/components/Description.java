// Stand-in for MPAndroidChart's Description: the chart's description text part (this plain chart draws none).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
