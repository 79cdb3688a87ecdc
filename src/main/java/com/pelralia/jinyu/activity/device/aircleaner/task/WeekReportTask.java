package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;

/**
 * The week report (slots are days 0..6, 0 being the last bar), posted as message 6.
 */
public class WeekReportTask extends ReportTask {

    public WeekReportTask(Context context, Handler handler, String mac) {
        super(handler, mac, "week", 6);
    }
}
