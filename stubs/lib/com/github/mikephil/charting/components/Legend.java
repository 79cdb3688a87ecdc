// Stand-in for MPAndroidChart's Legend: the chart's legend part (this plain chart draws none).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
