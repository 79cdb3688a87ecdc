// Stand-in for MobTools' MobLog: writes the tools' warnings to the Android log.
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public int w(Throwable t) {
        return Log.w("MobTools", t);
    }
}
