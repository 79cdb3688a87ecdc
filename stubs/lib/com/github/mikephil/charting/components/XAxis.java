// Stand-in for MPAndroidChart's XAxis: where the x labels go and how they are laid out.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public float getLabelRotationAngle() {
        return 0f;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return false;
    }
}
