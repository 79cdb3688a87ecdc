package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;

/**
 * The year report (slots are months 1..12), posted as message 4.
 */
public class YearReportTask extends ReportTask {

    public YearReportTask(Context context, Handler handler, String mac) {
        super(handler, mac, "year", 4);
    }
}
