/*
 * Draws a fixed-layout bar chart from maps that each hold a numeric "count" and an x code under
 * "eControl". onDraw recomputes the count range through getDataSource, then draws the axes, eight
 * grid lines, nine y labels, and one bar with its x label per entry, thinning the labels when tag
 * is "1" or "3". onDraw needs the list, tag and base height, which only the four-argument
 * constructor sets. Width is a fixed 288dp, not the measured width.
 */
package com.pelralia.jinyu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.utils.DisplayUtils;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BarChart extends View {
    private Context context;
    private List<Map<String, Object>> list;

    public float height;
    public int i;
    private String tag;

    private int maxcount;

    private int mincount;

    /**
     * Counts are parsed as doubles and truncated, so "12.7" counts as 12; both bounds start at 0,
     * so mincount never exceeds 0 and maxcount never drops below it.
     */
    private void getDataSource() {
        maxcount = 0;
        mincount = 0;
        for (Map<String, Object> map : list ) {
            int num = (int) Double.parseDouble(map.get("count").toString());
            if (maxcount < num) {
                maxcount = num;
            }
            if (mincount > num) {
                mincount = num;
            }

        }
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context) {
        super(context);
        this.context = context;
    }

    public BarChart(Context context, float maxcount, List<Map<String, Object>> list2,
                    String tag) {
        super(context);
        this.context = context;
        list = list2;
        height = DisplayUtils.dpToPx(context,400);

        this.tag = tag;

    }

    /**
     * Pads to at least two characters: 5 gives "05", 12 stays "12".
     */
    public String codeFormat(int i) {
        return (i + "").length() > 1 ? i + "" : new StringBuffer().append("0").append(i).toString();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#00000000"));
        getDataSource();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();
        float width = DisplayUtils.dpToPx(context,288) ;
        // A local copy, so a redraw does not shrink the chart again.
        float height = this.height - DisplayUtils.scaleToPx(context,80);

        Paint myPaint = new Paint();
        // 设置颜色
        myPaint.setColor(0x00000000);
        // 设置宽度
        myPaint.setStrokeWidth(0);
        // 填充矩形
        canvas.drawRect(0, 0, width, height, myPaint);
        // 绘制边框线
        myPaint.setColor(0x00000000);
        myPaint.setStrokeWidth(3);
        canvas.drawRect(2, 2, width - 2, height - 2, myPaint);

        // Left margin is 10% of the width plus 15dp, bottom margin 10% of the reduced height;
        // axes, bars and labels are all placed from these.
        int left_blank = (int) (width * 0.1)+ DisplayUtils.dpToPx(context,15);
        int bottom_blank = (int) (height * 0.1);
        // 绘制水平与垂直坐标轴
        myPaint.setColor(Color.WHITE);
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setStrokeJoin(Paint.Join.ROUND);
        myPaint.setStrokeCap(Paint.Cap.ROUND);

        // 绘制Y轴
        canvas.drawLine(2 + left_blank + DisplayUtils.dpToPx(context,10), height - 2
                        - bottom_blank + DisplayUtils.dpToPx(context,40), 2 + left_blank + DisplayUtils.dpToPx(context,10),
                DisplayUtils.spToPx(context,40), myPaint);

        // 绘制X轴
        canvas.drawLine((2 + left_blank) - DisplayUtils.dpToPx(context,30), height - 2 - bottom_blank,
                width, height - 2 - bottom_blank, myPaint);
        // 标题
        myPaint.setTextSize(DisplayUtils.spToPx(context,15));
        myPaint.setColor(Color.WHITE);
        myPaint.setStrokeWidth(0);
        canvas.drawText("净化空气统计图", (width - left_blank * 2) / 2, DisplayUtils.spToPx(context,30), myPaint);

        // Splits the plot into list.size() + 1 slots; bar i sits in slot i + 1, leaving the first
        // slot empty, and each bar is half a slot wide.
        float bar_width = (width - left_blank - DisplayUtils.dpToPx(context,10))
                / (list.size() + 1);

        float max_drawHeight = height - 2 - bottom_blank- DisplayUtils.spToPx(context,40);

        // 绘制竖轴刻度
        myPaint.setColor(0x00000000);
        myPaint.setStrokeWidth(0);
        int count = 8;
        // One grid step; the eight steps together span max_drawHeight.
        float count_height = max_drawHeight / count;
        // Y轴数据坐标
        for (int i = 0; i < count; i++) {
            canvas.drawLine(2 + left_blank,
                    height - 2 - bottom_blank - ((i + 1) * count_height),
                    width - 2,
                    height - 2 - bottom_blank - ((i + 1) * count_height),
                    myPaint);
        }

        // Y轴坐标标识
        // Rounded up and at least 1, so small counts still get a scale and the top label covers the
        // largest bar.
        int perHeight = Math.max(1, ((maxcount - mincount) * 5 / 4 + count - 1) / count);
        NumberFormat usFormat = NumberFormat.getInstance();
        myPaint.setColor(Color.WHITE);
        myPaint.setTextSize(context.getResources().getDimension(R.dimen.airxy_size));
        myPaint.setPathEffect(null);
        myPaint.setStrokeWidth(0);// 设置画笔的粗细的
        myPaint.setLinearText(true);

        myPaint.setTextAlign(Paint.Align.CENTER); // 设置文本水平方向的呈现方式

        // Labels step by perHeight: with counts 0 to 20, perHeight is (25 + 7) / 8 = 4, so the
        // nine labels read 0 to 32; if every count is 0 it is raised to 1.
        for (int i = 0; i <= count; i++) {
            canvas.drawText(perHeight * i + "",
                    (float) (left_blank)-  DisplayUtils.dpToPx(context,20),
                    (float) (height  + DisplayUtils.dpToPx(context,15) -bottom_blank-i*count_height), myPaint);
        }

        // 绘制柱状图
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setStrokeWidth(2);

        for (int i = 0; i < list.size(); i++) {
            int bar_paddingLeft = (int) (bar_width / 2);
            float bar_x = left_blank + DisplayUtils.dpToPx(context,12)
                    + bar_width * (i + 1);

            Map<String, Object> map = list.get(i);
            int count2 = (int) Double.parseDouble(map.get("count").toString());
            // Pixels per unit is count_height / perHeight.
            int drawHeight = (int) (count2 * (count_height / perHeight));

            // 绘制柱子 数据柱状图

            myPaint.setColor(Color.WHITE);
            // With count_height 50px and perHeight 4, a count of 20 gives 250px, reaching the grid
            // line labelled 20.
            float bar_height = height - bottom_blank
                    - drawHeight;
            // Zero counts draw no bar, only the x label; the bar top is shifted down by 15dp.
            if (count2 != 0)
            canvas.drawRect(bar_x, bar_height + DisplayUtils.dpToPx(context,15), bar_x
                            + bar_paddingLeft, height - 2 - bottom_blank, myPaint);

            // 绘制X轴坐标

            myPaint.setPathEffect(null);
            myPaint.setStrokeWidth(0);// 设置画笔的粗细的
            myPaint.setLinearText(true);
            myPaint.setTextAlign(Paint.Align.CENTER); // 设置文本水平方向的呈现方式
            myPaint.setColor(Color.WHITE);

            String xCode = map.get("eControl").toString();

            // Tag "1" keeps only 1 and multiples of 4, such as 1, 4, 8, 12; eControl must parse as
            // an integer here, or Integer.valueOf throws.
            if (tag.equals("1")) {
                if (Integer.valueOf(xCode) % 4 != 0&& Integer.valueOf(xCode) != 1) {
                    xCode = "";
                }
            }

            if (tag.equals("3")) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR,2007);
                calendar.set(Calendar.MONTH,4);
                // maxDay is the length of the current month from a fresh calendar, so 1, multiples
                // of 4 and the month's last day keep their labels.
                int maxDay = Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH);
                if (Integer.valueOf(xCode) % 4 != 0 && Integer.valueOf(xCode) != 1
                        && Integer.valueOf(xCode) !=maxDay) {
                    xCode = "";
                } else if (maxDay ==29) {
                    if(Integer.valueOf(xCode) ==28){
                        xCode = "";
                    }
                }
            }
            canvas.drawText(xCode+"",
                    bar_x + DisplayUtils.dpToPx(context,4),
                    height - 2 - bottom_blank  + DisplayUtils.dpToPx(context,15),myPaint);


        }

    }
    /**
     * Removes the first dot and parses the rest: "12.5" gives 125, "3.05" gives 305; a string with
     * no dot makes substring throw.
     */
    public int stringToInt(String string) {
        if (!TextUtils.isEmpty(string)&&string.length()>=1&&string != null) {
            return Integer
                    .parseInt(string.substring(0, string.indexOf("."))
                            + string.substring(string.indexOf(".") + 1));
        } else {
            return 0;
        }

    }

}
