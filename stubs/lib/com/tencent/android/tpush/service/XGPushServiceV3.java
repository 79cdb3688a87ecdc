// Stand-in for Tencent XG push's background service: started by the app, it holds no connection because messages come from the run's driver.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV3 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
