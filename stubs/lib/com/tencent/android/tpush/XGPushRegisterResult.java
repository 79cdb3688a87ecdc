// Stand-in for Tencent XG push's XGPushRegisterResult: a register outcome; the stand-in push service sends none, so it carries nothing.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
