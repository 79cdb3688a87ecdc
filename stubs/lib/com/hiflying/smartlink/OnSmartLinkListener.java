// Stand-in for HiFlying SmartLink's listener: a module joined, linking finished, or time ran out.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
