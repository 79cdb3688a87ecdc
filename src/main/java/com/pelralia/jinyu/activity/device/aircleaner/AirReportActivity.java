/*
 * Shows an air cleaner's cleaning counts as a bar chart by day, week, month or year, and lets the
 * user share a screenshot of the screen. Choosing a tab, or resuming, starts a background report
 * task for the device MAC. The task's JSON reply comes back as a handler message, and showChart
 * lays it over zero-count slots, totals it and draws a BarChart. selectedTab is shared state: it
 * is saved across recreation, decides what onResume reloads, and makes replies for other tabs be
 * ignored. Sharing first saves a PNG capture, then opens a platform dialog through a delayed
 * message, and share outcomes return as messages 7–9 for toasts.
 */
package com.pelralia.jinyu.activity.device.aircleaner;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.base.BaseActivity;
import com.pelralia.jinyu.activity.device.aircleaner.task.DayReportTask;
import com.pelralia.jinyu.activity.device.aircleaner.task.MonthReportTask;
import com.pelralia.jinyu.activity.device.aircleaner.task.WeekReportTask;
import com.pelralia.jinyu.activity.device.aircleaner.task.YearReportTask;
import com.pelralia.jinyu.activity.mine.camera.CameraController;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.StreamUtils;
import com.pelralia.jinyu.utils.ToastUtils;
import com.pelralia.jinyu.widget.BarChart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 空气净化器清洗报告
 */
public class AirReportActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageView backButton, shareButton;
	private TextView titleText, detailText;
	private ToggleButton dayButton, weekButton, monthButton, yearButton;
	private FrameLayout chartContainer;
	private Dialog shareDialog;
	/**
	 * deviceMac comes from the "mac" extra and is passed to every report task; shareImageName is
	 * the file name of the last capture, read by both share methods and null after a failed
	 * capture.
	 */
	private String deviceMac, shareImageName;
	private SecondaryDevice device;
	// 报告的类型
	private int selectedTab = 0;
	/**
	 * One map per chart slot in display order, each holding "count" (a number or numeric string)
	 * and "eControl" (the slot label); rebuilt by every showChart call and summed by
	 * getTotalCount.
	 */
	private List<Map<String, Object>> chartData;
	/**
	 * Read when the views are looked up and handed to every BarChart.
	 */
	private float chartHeight;

	/**
	 * 根据Tab页面的选中状态，选择不同的后台查询方法加载数据
	 */
	private void selectTab(int tab) {
		// The show*Report methods store only 0–3 in selectedTab; a value outside 0–4 loads
		// nothing.
		switch (tab) {
		// 日报表
		case 0:
			showDayReport();
			break;
		// 周报表
		case 1:
			showWeekReport();
			break;
		// 月报表
		case 2:
			showMonthReport();
			break;
		// 年报表
		case 3:
			showYearReport();
			break;
		// 年报表
		case 4:
			showYearReport();
			break;

		default:
			break;
		}

	}

	/**
	 * 根据JSON解析出来的字符串显示为报表，其中type表示报表类型:1=日，2=周，3=月，4=年报表
	 */
	@SuppressWarnings("unchecked")
	private void showChart(String chartJSON, String type) {
		chartData = new ArrayList<Map<String, Object>>();
		chartData.clear();
		Calendar when = Calendar.getInstance();
		when.set(Calendar.YEAR, 2007);
		when.set(Calendar.MONTH, 4);
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		// Length of the current month, so a monthly chart has 28 to 31 slots.
		int daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 第一次需要显示默认的表格样式
		int begin = 0;
		// begin and end form a half-open slot range: day 1–24 (24 slots), week indices 0–6 into
		// mon, month 1 to daysOfMonth, year 1–12; any other type leaves both at 0 and builds no
		// slots.
		int end = 0;
		// 日报表
		if (type.equals("1")) {
			begin = 1;
			end = 25;
		}
		// 周报表
		else if (type.equals("2")) {
			begin = 0;
			end = 7;
		}
		// 月报表
		else if (type.equals("3")) {
			begin = 1;
			end = daysOfMonth + 1;
		}
		// 年报表
		else if (type.equals("4")) {
			begin = 1;
			end = 13;
		}
		// Weekly slots and weekly replies are both labelled by indexing into this array, so their
		// labels always match.
		String moc="01,02,03,04 ,05,06,07";
		String[] mon=moc.split(",");
		// Every slot starts at count 0, so periods missing from the reply still appear as empty
		// bars; for a weekly chart, i = 2 gives the label mon[2].
		for (int i = begin; i < end; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("count", 0);
			if(type.equals("2")){
				map.put("eControl", mon[i]);
			}else{
				map.put("eControl", i);
			}
			chartData.add(map);
		}
		JSONObject rawDatas;
		try {
			rawDatas = new JSONObject(chartJSON);
			// Each element of "data" must be a single-field object whose name is the slot key and
			// whose value is the count. Any parse failure is logged and no chart is drawn.
			JSONArray array = rawDatas.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject json = array.getJSONObject(i);
				// The slot key is the element's first field name; its value is kept as a string
				// and parsed later by getTotalCount.
				String key = json.names().get(0).toString();
				map.put("count", json.getString(key));
				// Weekly keys 1–6 map to mon[key-1] and a key of 0 or below maps to mon[6], the
				// last slot; key "3" gives mon[2]. A non-numeric key throws and ends in the catch.
				if (type.equals("2")) {
					if (Integer.parseInt(key) > 0) {
						map.put("eControl", mon[Integer.parseInt(key) - 1]);
					} else {
						map.put("eControl", mon[6]);
					}
				} else {
					map.put("eControl", key);
				}
				// 在chartData中寻找匹配日期的条目，如果找到就替换掉
				for (int j = 0; j < chartData.size(); j++) {
					String name = chartData.get(j).get("eControl").toString();
					if (type.equals("2")) {
						if (Integer.parseInt(key) > 0) {
							if (name.equals(mon[Integer.parseInt(key) - 1])) {
								chartData.remove(j);
								chartData.add(j, map);
							}
						} else {
							// For a weekly key of 0 or below, slot 6 is replaced directly, without
							// comparing labels.
							chartData.remove(6);
							chartData.add(6, map);
						}
					} else {
						if (name.equals(key)) {
							chartData.remove(j);
							chartData.add(j, map);
						}
					}

				}
			}
		} catch (Exception e) {
			Log.e("TAG", "report parse failed", e);
			// Clearing the text and the chart keeps the previous tab's figures from staying on
			// screen.
			detailText.setText("");
			chartContainer.removeAllViews();
			return;
		}
		
		BarChart mChart = null;
		// Totalled after merging, so only returned counts add to it; placeholders add 0.
		int count = getTotalCount();
		String unit=getResources().getString(R.string.air_text_clean);
		// Maps type "1"–"4" to cases 0–3; the same type string is passed to BarChart and picks the
		// label prefix.
		switch (type.equals("1")?0:type.equals("2")?1:type.equals("3")?2:type.equals("4")?3:-1) {
		case 0:
			mChart = new BarChart(this, chartHeight, chartData, "1");
			detailText.setText(getResources().getString(R.string.air_text_cleaned_day)
					+ count+unit);
			break;
		case 1:
			mChart = new BarChart(this, chartHeight, chartData, "2");
			detailText.setText(getResources().getString(R.string.air_text_cleaned_week) 
					+ count+unit);
			break;
		case 2:
			mChart = new BarChart(this, chartHeight, chartData, "3");
			detailText.setText(getResources().getString(R.string.air_text_cleaned_month) 
					+ count+unit);
			break;
		case 3:
			mChart = new BarChart(this, chartHeight, chartData, "4");
			detailText.setText(getResources().getString(R.string.air_text_cleaned_year) 
					+ count+unit);
			break;
		default:
			break;
		}
		
		String str=detailText.getText().toString().trim();
		Spannable span = new SpannableString(str);
		// The white span runs from index 9 to four characters before the end, so which characters
		// it colours depends on the lengths of the label and unit strings.
		span.setSpan(new ForegroundColorSpan(0xffffffff), 9, str.length()-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		detailText.setText(span);
		
		// The new chart replaces whatever was drawn before.
		chartContainer.removeAllViews();
		chartContainer.addView(mChart);
	}

	/**
	 * 获取该报表数据的总和
	 */
	private int getTotalCount() {
		// Each count is parsed as a double and truncated before adding, so "2.7" and "1.5" sum to
		// 3. A non-numeric count throws NumberFormatException out of showChart, since the call
		// sits outside its try.
		int count = 0;
		for (Map<String, Object> e : chartData) {
			count += (int) Double.parseDouble(e.get("count").toString());

		}

		return count;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_airtext;
	}

	/**
	 * Does nothing when no dialog is showing; clearing the field lets showShareDialog build a
	 * fresh dialog on the next share.
	 */
	public void dismissShareDialog() {
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.cancel();
			shareDialog = null;
		}

	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.iv_msglist_back);
		shareButton = (ImageView) findViewById(R.id.iv_delete);
		titleText = (TextView) findViewById(R.id.tv_msglist_title);
		dayButton = (ToggleButton) findViewById(R.id.bt_air_ri);
		weekButton = (ToggleButton) findViewById(R.id.bt_air_week);
		monthButton = (ToggleButton) findViewById(R.id.bt_air_month);
		yearButton = (ToggleButton) findViewById(R.id.bt_air_year);
		detailText = (TextView) findViewById(R.id.tv_air_textdetils);
		chartContainer = (FrameLayout) findViewById(R.id.fl_air_content);
		// Taken when the views are looked up and reused for every chart.
		chartHeight = chartContainer.getHeight();

	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			deviceMac = intent.getStringExtra("mac");
			// The device is looked up in DeviceManager by the MAC from the "mac" extra.
			device = DeviceManager.getInstance().getDevice(deviceMac);
		} else {
			deviceMac = "009569927D5E";
		}
		findViews();
		titleText.setText(getResources().getString(R.string.air_report));
		// 标题栏右侧显示分享按钮
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.air_share);
		// 月按钮显示为当月
		Calendar cal = Calendar.getInstance();
		String text = getResources().getString(R.string.air_month);
		monthButton.setText(cal.get(Calendar.MONTH) + 1 + text);
		monthButton.setTextOn(cal.get(Calendar.MONTH) + 1 + text);
		monthButton.setTextOff(cal.get(Calendar.MONTH) + 1 + text);

		// Listeners are attached only after findViews, since the views must exist first.
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		dayButton.setOnCheckedChangeListener(this);
		weekButton.setOnCheckedChangeListener(this);
		monthButton.setOnCheckedChangeListener(this);
		yearButton.setOnCheckedChangeListener(this);
	}

	/**
	 * Each report starts its own thread, and the result comes back through handler as a message
	 * handled in handleServiceMessage. Replies for a tab other than the selected one are
	 * ignored.
	 */
	private void showYearReport() {
		yearButton.setBackgroundResource(R.drawable.count1_2);
		chartContainer.removeAllViews();
		// The task gets the handler and its reply is handled as message 4.
		YearReportTask mTask = new YearReportTask(this, handler, deviceMac);
		Thread mThread = new Thread(mTask);
		mThread.start();
		monthButton.setBackgroundResource(R.drawable.count1_1);
		weekButton.setBackgroundResource(R.drawable.count1_1);
		dayButton.setBackgroundResource(R.drawable.count1_1);
		selectedTab = 3;
	}

	private void showMonthReport() {
		monthButton.setBackgroundResource(R.drawable.count1_2);
		chartContainer.removeAllViews();
		// The reply is handled as message 5.
		MonthReportTask mTask = new MonthReportTask(this, handler, deviceMac);
		Thread mThread = new Thread(mTask);
		mThread.start();
		dayButton.setBackgroundResource(R.drawable.count1_1);
		weekButton.setBackgroundResource(R.drawable.count1_1);
		yearButton.setBackgroundResource(R.drawable.count1_1);
		selectedTab = 2;
	}

	private void showWeekReport() {
		weekButton.setBackgroundResource(R.drawable.count1_2);
		chartContainer.removeAllViews();
		// The reply is handled as message 6.
		WeekReportTask mTask = new WeekReportTask(this, handler, deviceMac);
		Thread mThread = new Thread(mTask);
		mThread.start();
		monthButton.setBackgroundResource(R.drawable.count1_1);
		dayButton.setBackgroundResource(R.drawable.count1_1);
		yearButton.setBackgroundResource(R.drawable.count1_1);
		selectedTab = 1;
	}

	private void showDayReport() {
		dayButton.setBackgroundResource(R.drawable.count1_2);
		chartContainer.removeAllViews();
		// The reply is handled as message 3.
		DayReportTask mTask = new DayReportTask(this, handler, deviceMac);
		Thread mThread = new Thread(mTask);
		mThread.start();
		monthButton.setBackgroundResource(R.drawable.count1_1);
		weekButton.setBackgroundResource(R.drawable.count1_1);
		yearButton.setBackgroundResource(R.drawable.count1_1);
		selectedTab = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Each return to this screen fetches the current tab again.
		selectTab(selectedTab);
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restoring happens before onResume, so the restored tab is the one onResume loads; with
		// no saved value it falls back to 0, the day report.
		selectedTab = savedInstanceState.getInt("airflag", 0);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onRestoreInstanceState.
		outState.putInt("airflag", selectedTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fires on both checking and unchecking, and isChecked is not read, so any state change
		// reloads that button's report.
		switch (buttonView.getId()) {
		// 日
		case R.id.bt_air_ri:
			showDayReport();
			break;
		// 周
		case R.id.bt_air_week:
			showWeekReport();
			break;
		case R.id.bt_air_month:
			showMonthReport();
			break;
		case R.id.bt_air_year:
			showYearReport();
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleServiceMessage(Message msg) {
		super.handleServiceMessage(msg);
		// Message 1 comes from the delayed share click and 7–9 from shareListener. Replies 3–6 are
		// dropped unless their tab is still selected, so a slow reply for a tab the user left
		// cannot replace the chart.
		switch (msg.what) {
		case 1:
			showShareDialog();
			break;
		// 日报
		case 3:
			if (selectedTab == 0) showChart((String) msg.obj, "1");
			break;
		// 年报
		case 4:
			if (selectedTab == 3) showChart((String) msg.obj, "4");
			break;
		// 月报
		case 5:
			if (selectedTab == 2) showChart((String) msg.obj, "3");
			break;
		// 周报
		case 6:
			if (selectedTab == 1) showChart((String) msg.obj, "2");
			break;
		case 7:
			ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_failed));
			break;
		case 8:
			ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_completed));
			break;
		case 9:
			ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_canceled));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_msglist_back:
			finish();
			break;
		// 点击分享按钮：先截屏，再弹出分享对话框
		case R.id.iv_delete:
			// The dialog message is sent 200 ms later, and only if the capture succeeded, so the
			// screenshot never includes the dialog.
			Message msg = handler.obtainMessage(1, v);
			shareImageName = captureScreen();
			if (shareImageName == null) {
				ToastUtils.showToast(this, getResources().getString(R.string.ssdk_oks_share_failed));
				break;
			}
			handler.sendMessageDelayed(msg, 200);
			break;
		case R.id.iv_shared_sina:
			// Each platform button starts the SDK, shares, then closes the dialog; two go through
			// the OnekeyShare screen with a preset platform name, and the rest share directly
			// through shareToPlatform.
			ShareSDK.initSDK(this);
			shareWithOneKey(true, "SinaWeibo", false);
			dismissShareDialog();
			break;
		case R.id.iv_shared_qq:
			ShareSDK.initSDK(this);
			shareToPlatform(ShareSDK.getPlatform(QQ.NAME));
			dismissShareDialog();
			break;
		case R.id.iv_shared_tx:
			ShareSDK.initSDK(this);
			shareWithOneKey(true, "WechatFavorite", false);
			dismissShareDialog();
			break;
		case R.id.iv_shared_qqkj:
			ShareSDK.initSDK(this);
			shareToPlatform(ShareSDK.getPlatform(QZone.NAME));
			dismissShareDialog();
			break;
		case R.id.iv_shared_weixin:
			ShareSDK.initSDK(this);
			shareToPlatform(ShareSDK.getPlatform(Wechat.NAME));
			dismissShareDialog();
			break;
		case R.id.iv_shared_weixinpy:
			ShareSDK.initSDK(this);
			shareToPlatform(ShareSDK.getPlatform(WechatMoments.NAME));
			dismissShareDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出分享对话框
	 */
	private void showShareDialog() {
		// A new Dialog is built on each call; its window fills the width, wraps its height and
		// sits at the bottom of the screen.
		shareDialog = new Dialog(this, R.style.Translucent_NoTitle);
		shareDialog.setContentView(R.layout.shared_user);
		Window window = shareDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		ImageView shared_qq = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_qq);
		ImageView shared_qqkj = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_qqkj);
		ImageView shared_qqzx = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_tx);
		ImageView shared_sina = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_sina);
		ImageView shared_weixin = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_weixin);
		ImageView shared_weixinpy = (ImageView) shareDialog
				.findViewById(R.id.iv_shared_weixinpy);
		// All six icons send their clicks back to onClick.
		shared_qq.setOnClickListener(this);
		shared_qqkj.setOnClickListener(this);
		shared_sina.setOnClickListener(this);
		shared_qqzx.setOnClickListener(this);
		shared_weixin.setOnClickListener(this);
		shared_weixinpy.setOnClickListener(this);
		shareDialog.show();

	}

	/**
	 * Error, cancel and complete become messages 7, 9 and 8, so the toasts are shown from
	 * handleServiceMessage through the handler.
	 */
	private PlatformActionListener shareListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			handler.sendEmptyMessage(7);

		}

		@Override
		public void onCancel(Platform platform, int action) {
			handler.sendEmptyMessage(9);

		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> result) {
			handler.sendEmptyMessage(8);
		}
	};

	/**
	 * 通过一键分享界面分享截屏图片
	 * 
	 * @param platformName 选择要分享到的平台名称，为null时不指定平台
	 */
	private void shareWithOneKey(boolean silent, String platformName,
			boolean autoTrans) {
		// The image path joins the CameraController image directory, where captureScreen wrote,
		// with shareImageName. A non-null platformName preselects that platform.
		OnekeyShare oks = new OnekeyShare();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle("星辰");
		// 分享文本
		oks.setText("星辰 ");
		oks.setTitleUrl("http://www.appliance.example/");
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl("http://www.appliance.example/");
		// 本地截屏图片的路径
		oks.setImagePath(new File(new CameraController().getImageDir(),
				shareImageName).getAbsolutePath());
		oks.setSilent(false);
		// setPlatform方法是根据传入的值指定分享到哪个平台上
		if (platformName != null) {
			oks.setPlatform(platformName);
		}
		oks.show(this);
	}

	private void shareToPlatform(Platform platform) {
		// The second setSite and setSiteUrl calls replace the earlier values, so the site sent is
		// the app_name string.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(this.getString(R.string.ssdk_oks_share));
		// 标题的超链接，微信、人人和qq好友和空间会使用
		sp.setTitleUrl("http://www.appliance.example/");
		sp.setText("星辰");
		sp.setSite("星辰");
		sp.setSiteUrl("http://www.appliance.example/");
		sp.setShareType(Platform.SHARE_IMAGE);
		sp.setImagePath(new File(new CameraController().getImageDir(),
				shareImageName).getAbsolutePath());
		sp.setSite(getString(R.string.app_name));
		sp.setSiteUrl("http://www.appliance.example/");
		sp.setUrl("http://www.appliance.example/");
		// The outcome is reported to shareListener.
		platform.setPlatformActionListener(shareListener);
		platform.share(sp);
	}

	/**
	 * 截屏模块，返回保存的图片文件名
	 */
	private String captureScreen() {
		// A random UUID name gives each capture its own file, so earlier screenshots are not
		// overwritten.
		File dir = new CameraController().getImageDir();
		String filename = UUID.randomUUID().toString() + ".png";
		File file = new File(dir, filename);
		try {
			View mainView = getWindow().getDecorView();
			// The decor view's drawing cache holds the whole window, status bar area included.
			mainView.setDrawingCacheEnabled(true);
			mainView.buildDrawingCache();
			Bitmap b1 = mainView.getDrawingCache();
			// 获取状态栏高度
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top of the visible display frame is used as the status bar height.
			int statusBarHeight = frame.top;
			Log.i("TAG", "" + statusBarHeight);
			// 获取屏幕长和高
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// 去掉状态栏，并裁掉底部1/12
			Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,
					(height - statusBarHeight) * 11 / 12);
			// With a 1920-pixel-high screen and a 60-pixel status bar, the crop starts at row 60
			// and is (1920 − 60) × 11 / 12 = 1705 rows high. If the crop exceeds the cache,
			// createBitmap throws and the outer catch returns null.
			mainView.destroyDrawingCache();

			FileOutputStream out = null;
			try {
				// PNG is lossless, so the quality value of 100 does not change the output. On
				// FileNotFoundException null is returned, and the finally block closes the stream
				// on either path.
				out = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				StreamUtils.close(out);
			}
			// Recycling frees the cropped bitmap's pixels once they are written.
			if (b != null) {
				b.recycle();
			}
		} catch (Exception e) {
			Log.e("TAG", "screen capture failed", e);
			return null;
		}
		// The name is returned once the capture was saved; null means it failed.
		return filename;
	}

}
