package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;

/**
 * The day report (slots are hours 1..24), posted as message 3.
 */
public class DayReportTask extends ReportTask {

    public DayReportTask(Context context, Handler handler, String mac) {
        super(handler, mac, "day", 3);
    }
}
