// Stand-in for Tencent XG push's XGPushClickedResult: a tapped notification; the stand-in push service sends none, so it carries nothing.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
