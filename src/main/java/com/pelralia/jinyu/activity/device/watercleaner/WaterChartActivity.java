/*
 * Shows one water purifier's usage history as a scrollable bar chart, with day, month and year
 * views chosen by a radio group. initViews looks up the device from the "mac" intent extra, sets
 * up the chart, then checks the day button, which runs onCheckedChanged to send a signed request.
 * A successful response goes to renderChart, which plots each record's net water and highlights
 * the newest bar. That highlight runs the selection listener, which fills the three text views and
 * stores selectedIndex. The custom X-axis renderer reads selectedIndex to draw the selected bar's
 * label larger and in a different colour.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.WaterCleanerRecordBean;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.network.https.ApiClient;
import com.pelralia.jinyu.network.https.HttpResult;
import com.pelralia.jinyu.network.https.ProgressSubscriber;
import com.pelralia.jinyu.network.https.ResultCallback;
import com.pelralia.jinyu.utils.SignUtil;
import com.pelralia.jinyu.utils.ToastHelper;
import com.pelralia.jinyu.utils.UserPrefs;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 净水器用水量图表界面
 */
public class WaterChartActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.chart)
    BarChart barChart;
    @BindView(R.id.rg_bar)
    RadioGroup rgBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_water_value)
    TextView tvWaterValue;
    @BindView(R.id.tv_water_tds)
    TextView tvWaterTds;
    @BindView(R.id.tv_clean_tds)
    TextView tvCleanTds;

    private SecondaryDevice device;
    /**
     * Index of the highlighted bar, or -1 when none is selected; no entry has x of -1, so at -1
     * every label gets the default style. Written by the selection listener and read by the axis
     * renderer on each draw.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_chart;
    }

    @Override
    protected void initViews() {
        String mac = getIntent().getStringExtra("mac");
        // The device must be assigned before the radio button is checked below, because
        // onCheckedChanged reads its MAC address at once.
        device = DeviceManager.getInstance().getDevice(mac);
        // The chart's listener, formatter and renderer are installed before any data can arrive.
        initChart();
        rgBar.setOnCheckedChangeListener(this);
        // Checking the day button fires onCheckedChanged, which makes the first load; the initial
        // view is therefore the day data.
        rgBar.check(R.id.rb_day);
    }

    /**
     * Replaces the chart contents with one bar per record; clear() drops the previous period's
     * bars first. An empty list leaves the chart blank and resets the three readouts to zero.
     */
    private void renderChart(List<WaterCleanerRecordBean> dataList) {
        barChart.clear();
        if (dataList.size() == 0) {
            tvWaterValue.setText("0L");
            tvWaterTds.setText("0ppm");
            tvCleanTds.setText("0ppm");
        } else {
            List<BarEntry> yVals = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // The x value is the list index and the bean is attached as entry data, so the
                // formatter and listener can map an x position back to its record.
                BarEntry entry = new BarEntry(i, dataList.get(i).getNetWater(), dataList.get(i));
                yVals.add(entry);
            }

            BarDataSet set = new BarDataSet(yVals, "water data");
            set.setDrawIcons(false);
            set.setDrawValues(false);
            set.setColor(0x80FFFFFF);
            set.setHighLightColor(0xFFFFFFFF);
            set.setHighLightAlpha(218);

            ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.6f);
            barChart.setData(data);

            // Shows exactly 7 x units at a time, for example 7 of 30 monthly bars, with the rest
            // reached by scrolling. This is set after setData so it applies to the loaded data.
            barChart.setVisibleXRange(7f, 7f);
            // Highlights the newest record, x = count - 1 (for example 11 of 12 entries), in data
            // set 0. This also calls onValueSelected, which fills the text views. moveViewToX then
            // scrolls the viewport to that bar.
            barChart.highlightValue(set.getEntryCount() - 1, 0);
            barChart.moveViewToX(set.getEntryCount() - 1);
        }
    }

    private void initChart() {
        // Scaling is off, so the fixed 7-unit window set in renderChart cannot be zoomed away.
        barChart.setScaleEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        // An empty no-data text keeps the chart blank when a period has no records.
        barChart.setNoDataText("");
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // The highlight x equals the entry index, and rounding turns the float back into
                // an int.
                int index = Math.round(highlight.getX());
                selectedIndex = index;
                // The cast holds because renderChart attaches a WaterCleanerRecordBean to every
                // entry.
                WaterCleanerRecordBean bean = (WaterCleanerRecordBean) entry.getData();
                tvWaterValue.setText(bean.getNetWater() + "L");
                tvWaterTds.setText(bean.getRaw() + "ppm");
                tvCleanTds.setText(bean.getPure() + "ppm");
            }

            @Override
            public void onNothingSelected() {
                // With -1 no label matches, so all labels go back to the default style.
                selectedIndex = -1;
            }
        });

        XAxis xAxis = barChart.getXAxis();
        xAxis.setAxisLineColor(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole x values, one per entry index.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(16f);
        xAxis.setTextColor(getResources().getColor(R.color.color_999));
        xAxis.setYOffset(18f);
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                // Maps an axis value to that record's createTime. An index outside the entries
                // gives an empty label, and any exception gives an empty label, for example when
                // the chart holds no data.
                String label = "";
                try {
                    BarData data = (BarData) barChart.getData();
                    com.github.mikephil.charting.interfaces.datasets.IBarDataSet set = data.getDataSetByIndex(0);
                    int index = Math.round(v);
                    if (index >= 0 && index < set.getEntryCount()) {
                        WaterCleanerRecordBean bean = (WaterCleanerRecordBean) set.getEntryForIndex(index).getData();
                        label = bean.getCreateTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    label = "";
                }
                return label;
            }
        });
        // Custom label drawing: the selected bar's label is highlighted and larger
        barChart.setXAxisRenderer(new com.github.mikephil.charting.renderer.XAxisRenderer(barChart.getViewPortHandler(), xAxis, barChart.getTransformer(YAxis.AxisDependency.LEFT)) {
            // Draws the labels itself so each one can be styled: the label whose rounded value
            // equals selectedIndex gets a 16dp size and its own colour. Every other label gets
            // 12dp, the grey colour and a 2dp downward shift.
            @Override
            protected void drawLabels(Canvas canvas, float v, com.github.mikephil.charting.utils.MPPointF anchor) {
                float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
                boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

                // Holds x,y pairs with only the x values filled in. The y values stay 0, and
                // pointValuesToPixel converts the array in place.
                float[] positions = new float[mXAxis.mEntryCount * 2];

                for (int i = 0; i < positions.length; i += 2) {

                    // only fill x values
                    if (centeringEnabled) {
                        positions[i] = mXAxis.mCenteredEntries[i / 2];
                    } else {
                        positions[i] = mXAxis.mEntries[i / 2];
                    }
                }

                mTrans.pointValuesToPixel(positions);

                for (int i = 0; i < positions.length; i += 2) {

                    float x = positions[i];

                    // Labels whose pixel x falls outside the content area are skipped.
                    if (mViewPortHandler.isInBoundsX(x)) {

                        String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                        float y = v;
                        if (Math.round(mXAxis.mEntries[i / 2]) == selectedIndex) {
                            // mAxisLabelPaint is shared by all labels, so each branch sets both
                            // colour and size before drawing.
                            mAxisLabelPaint.setColor(0xFF1886E3);
                            mAxisLabelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(16f));
                        } else {
                            mAxisLabelPaint.setColor(getResources().getColor(R.color.color_999));
                            mAxisLabelPaint.setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(12f));
                            y += com.github.mikephil.charting.utils.Utils.convertDpToPixel(2f);
                        }
                        // The edge adjustments apply only when avoid-first/last clipping is
                        // enabled on the axis.
                        if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                            // i steps by 2 over the positions array, so comparing it with the
                            // entry count mEntryCount differs from the index i/2 used elsewhere in this
                            // loop.
                            if (i == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {

                                float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(mAxisLabelPaint, label);

                                // The label is moved left by half its width only when it is wider
                                // than twice the right offset and would extend past the chart's
                                // width.
                                if (width > mViewPortHandler.offsetRight() * 2
                                        && x + width > mViewPortHandler.getChartWidth())
                                    x -= width / 2;

                            } else if (i == 0) {

                                float width = com.github.mikephil.charting.utils.Utils.calcTextWidth(mAxisLabelPaint, label);
                                // The first label is moved right by half its width so its left
                                // half is not cut off at the left edge.
                                x += width / 2f;
                            }
                        }
                        // Draws with the paint state and y offset chosen above for this label.
                        drawLabel(canvas, label, x, y, anchor, labelRotationAngleDegrees);
                    }
                }
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        // The hidden left axis still sets the value range, and a minimum of 0 makes bars start at
        // zero.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The request map holds the device MAC and the user token. addSignature is called only
        // after both entries are in the map.
        Map<String, String> params = new HashMap<>();
        params.put("macAddress", device.getMacAddress());
        params.put("token", UserPrefs.getToken());
        SignUtil.addSignature(params);
        Observable<HttpResult<List<WaterCleanerRecordBean>>> request;
        switch (checkedId) {
            case R.id.rb_month:
                tvTitle.setText("月统计");
                request = ApiClient.getInstance().apiService.getMonthData(params);
                break;
            case R.id.rb_year:
                tvTitle.setText("年统计");
                request = ApiClient.getInstance().apiService.getYearData(params);
                break;
            // The day data is the fallback for rb_day and for any other id.
            default:
                tvTitle.setText("日统计");
                request = ApiClient.getInstance().apiService.getDayData(params);
                break;
        }
        // The request runs on the IO scheduler and delivers on the main thread, as renderChart and
        // the toast touch views.
        request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultCallback<HttpResult<List<WaterCleanerRecordBean>>>() {
                    @Override
                    public void onResult(HttpResult<List<WaterCleanerRecordBean>> result) {
                        // On failure only the server message is shown, and the chart keeps
                        // whatever it showed before.
                        if (result.isSuccess()) {
                            renderChart(result.getData());
                        } else {
                            ToastHelper.showShort(WaterChartActivity.this, result.getMsg());
                        }
                    }
                }, this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
