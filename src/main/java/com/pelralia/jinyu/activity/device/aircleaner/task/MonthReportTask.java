package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;

/**
 * The month report (slots are days of the month), posted as message 5.
 */
public class MonthReportTask extends ReportTask {

    public MonthReportTask(Context context, Handler handler, String mac) {
        super(handler, mac, "month", 5);
    }
}
