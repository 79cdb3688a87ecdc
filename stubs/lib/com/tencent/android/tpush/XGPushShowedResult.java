// Stand-in for Tencent XG push's XGPushShowedResult: a shown notification; the stand-in push service sends none, so it carries nothing.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
