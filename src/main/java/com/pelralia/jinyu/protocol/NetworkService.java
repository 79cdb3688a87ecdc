/*
 * Runs a bound Android service that takes client requests over a Messenger and hands each one to
 * one of two background HandlerThreads: one drives the UDP sender (localController) and the other
 * the TCP sender (cloudClient). incomingHandler runs on the thread that constructed the service.
 * For most device requests it looks the device up by mac in DeviceManager. It sends the request to
 * serverHandler when the device is online, to localHandler when it is only reachable locally, and
 * drops it otherwise. Worker threads and receiver threads report back by posting 12xxx codes to
 * incomingHandler, which relays them to every registered client. Several worker cases re-post
 * themselves with a delay, forming polling loops that run until cancelled or until the looper
 * quits.
 */
package com.pelralia.jinyu.protocol;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.protocol.engine.LocalReceiverThread;
import com.pelralia.jinyu.protocol.engine.NetworkManager;
import com.pelralia.jinyu.protocol.engine.ServerReceiverThread;
import com.pelralia.jinyu.protocol.engine.TcpSender;
import com.pelralia.jinyu.protocol.engine.UdpSender;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NetworkService extends Service {
	/**
	 * Shared TCP sender singleton; mostly used from the server thread, but local case 8197 and the
	 * onDestroy teardown thread also call it.
	 */
	private TcpSender cloudClient;
	private UdpSender localController;
	/**
	 * Local receiver thread, created by local case 8193 and replaced only when the previous one
	 * has died.
	 */
	private LocalReceiverThread localEngine;
	/**
	 * Cloud receiver thread, created or replaced by restartServerEngine on the server thread.
	 */
	private ServerReceiverThread serverEngine;
	private DeviceManager deviceStore;
	
    /**
     * Started once in initHandlers and quit in onDestroy; a HandlerThread cannot be started twice.
     */
    private final HandlerThread localThread = new HandlerThread("jinyu_local");
    private final HandlerThread serverThread = new HandlerThread("jinyu_server");
    
	/**
	 * Both handlers stay null until initHandlers runs in onCreate, and incomingHandler
	 * dereferences them without checks.
	 */
	private Handler localHandler;
	private Handler serverHandler;
	
	/** Keeps track of all current registered clients. */
	private ArrayList<Messenger> clients = new ArrayList<Messenger>();
	/**
	 * Passed to the cloud connect calls and to both receiver threads.
	 */
	private LocationPrefs helper;
	
	/** Routes client requests to the server thread or the local thread, depending on how the device is reachable. */
	@SuppressLint("HandlerLeak") 
	private final Handler incomingHandler = new Handler() {
		// Each case reads msg.obj as the type that code expects, so a wrong payload type or a null
		// Bundle throws here on the service's thread.
		@Override
		public void handleMessage(Message msg) {
			SecondaryDevice dev = null;
			Bundle data = null;
			switch(msg.what) {
			// Codes 1 and 2 register and unregister the reply Messenger; adding the same one twice
			// means it gets every broadcast twice, and remove drops only one copy.
			case 1:
				clients.add(msg.replyTo);
				break;
			case 2:
				clients.remove(msg.replyTo);
				break;
			// Discovery is forwarded without any device lookup.
			case 4097:
				localHandler.sendMessage(localHandler.obtainMessage(4097, msg.obj));
				break;
			// Online takes precedence over local. For example, a device that is both online and
			// local-connected goes only to serverHandler, and one that is neither is silently
			// dropped.
			case 4101:
				String mac = (String)msg.obj;
				dev = deviceStore.getDevice(mac);
				if(dev == null) break;
				if(dev.isOnline()){
					serverHandler.sendMessage(serverHandler.obtainMessage(4101, dev));
				} else {
					if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4101, dev));
					}
				}
				break;				
			// Unlike the other device cases, obj here is already a SecondaryDevice and not a mac,
			// and it is only ever routed locally.
			case 4102:
				dev = (SecondaryDevice)msg.obj;
				if(dev != null && dev.isLocalConnect()) {
					localHandler.sendMessage(localHandler.obtainMessage(4102, msg.obj));
				}
				break;	
			// Always goes to the server thread whatever the device state; the looked-up device,
			// possibly null, becomes the payload.
			case 4103:
				dev = deviceStore.getDevice((String)msg.obj);
				serverHandler.sendMessage(serverHandler.obtainMessage(4103, dev));
				break;
			// Requires a non-empty firmware url; the worker thread checks the url again before
			// sending.
			case 4104:
				dev = deviceStore.getDevice((String)msg.obj);
				LogUtil.debug("NetworkService", "url : " + (dev != null ? dev.getUrl() : null));
				if(dev != null && !TextUtils.isEmpty(dev.getUrl())) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4104, dev));
					} else if(dev.isLocalConnect()){
						localHandler.sendMessage(localHandler.obtainMessage(4104, dev));
					}
				}
				break;
			// Bundle-based cases forward the original Bundle rather than the device, so the worker
			// thread looks the device up again by its "mac" key.
			case 4114:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4114, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4114, msg.obj));
					}
				}
				break;
			case 4115:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4115, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4115, msg.obj));
					}
				}
				break;
			case 4116:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4116, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4116, msg.obj));
					}
				}
				break;
			case 4131:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4131, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4131, msg.obj));
					}
				}
				break;
			// Forwards the mac string itself, not the looked-up device.
			case 4132:
				dev = deviceStore.getDevice((String)msg.obj);
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4132, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4132, msg.obj));
					}
				}
				break;
			case 4133:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4133, msg.obj));
					} else if(dev != null && dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4133, msg.obj));
					}
				}
				break;
			// Forwards the device object, so the worker does not look it up again.
			case 4134:
				dev = deviceStore.getDevice((String)msg.obj);
				if(dev != null && dev.isOnline()) {
					serverHandler.sendMessage(serverHandler.obtainMessage(4134, dev));
				} else if(dev != null && dev.isLocalConnect()) {
					localHandler.sendMessage(localHandler.obtainMessage(4134, dev));
				}
				break;
			case 4135:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null) {
					if(dev.isOnline()) {
						serverHandler.sendMessage(serverHandler.obtainMessage(4135, msg.obj));
					} else if(dev.isLocalConnect()) {
						localHandler.sendMessage(localHandler.obtainMessage(4135, msg.obj));
					}
				}
				break;
			case 4136:
				dev = deviceStore.getDevice((String)msg.obj);
				if(dev != null && dev.isOnline()) {
					serverHandler.sendMessage(serverHandler.obtainMessage(4136, dev));
				} else if(dev != null && dev.isLocalConnect()) {
					localHandler.sendMessage(localHandler.obtainMessage(4136, dev));
				}
				break;
			case 4137:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null){
					if(dev.isOnline()){
						serverHandler.sendMessage(serverHandler.obtainMessage(4137, msg.obj));
					}else if(dev.isLocalConnect()){
						localHandler.sendMessage(localHandler.obtainMessage(4137, msg.obj));
					}
				}
				break;
			case 4138:
				data = (Bundle)msg.obj;
				dev = deviceStore.getDevice(data.getString("mac"));
				if(dev != null){
					if(dev.isOnline()){
						serverHandler.sendMessage(serverHandler.obtainMessage(4138, msg.obj));
					}else if(dev.isLocalConnect()){
						localHandler.sendMessage(localHandler.obtainMessage(4138, msg.obj));
					}
				}
				break;
			case 4144:
				localHandler.sendMessage(localHandler.obtainMessage(4144, msg.obj));
				break;
			// Starts both receive paths: the local thread creates the UDP receiver, and the server
			// thread begins its 10-second cloud connect loop.
			case 8193:
				localHandler.sendEmptyMessage(8193);
				serverHandler.sendEmptyMessage(8193);
				break;
			// Unboxing throws if obj is null; the value is re-boxed for the local thread.
			case 8195:
				boolean b = (Boolean)msg.obj;
				localHandler.sendMessage(localHandler.obtainMessage(8195, Boolean.valueOf(b)));
				break;
			// Cancels the pending 3-second discovery repost and so stops that loop; a new 4097
			// restarts it.
			case 8200:
				localHandler.removeMessages(4097);
				break;
			// Staggers recovery: after 1.5 s the server thread runs 8199 (mark everything offline
			// and reconnect), and after 2 s the local thread searches all devices with false.
			case 8208:
				serverHandler.sendEmptyMessageDelayed(8199, 1500);
				localHandler.sendMessageDelayed(localHandler.obtainMessage(8195, Boolean.valueOf(false)), 2000);
				break;
			// Stops the 4144 deploy polling loop by removing its pending repost.
			case 8209:
				localHandler.removeMessages(4144);
				break;
			// Result codes posted by the worker and receiver threads are relayed to clients
			// unchanged, with the same obj.
			case 12289:
			case 12290:
			case 12291:
			case 12293:
			case 12295:
			case 12296:
			case 12297:
			case 12304:
			case 12305:
			case 12306:
			case 12307:
			case 12309:
			case 12310:
			case 12311:
			case 12312:
			case 12313:
			case 12320:
			case 12321:
				broadcastToClients(msg.what, msg.obj);
				break;
			// Deploy is only forwarded when the Bundle carries a non-empty "ssid"; the server
			// thread checks this again.
			case 12336:
				data = (Bundle)msg.obj;
				if(!TextUtils.isEmpty(data.getString("ssid"))) {
					serverHandler.sendMessage(serverHandler.obtainMessage(12336, msg.obj));
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Its binder is what onBind hands out, so every client Message lands in incomingHandler.
	 */
	private final Messenger messenger = new Messenger(incomingHandler);

	public NetworkService() {}
	
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
    	Log.w("NetworkService", "network service create!!!");
    	super.onCreate();
    	deviceStore = DeviceManager.getInstance();
    	helper = new LocationPrefs(this);
        NetworkManager.getInstance().acquireMulticastLock();

        cloudClient = TcpSender.getInstance();
        localController = UdpSender.getInstance();
        
        initHandlers();
    }

    @Override
    public void onDestroy() {
        NetworkManager.getInstance().releaseMulticastLock();
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(serverEngine != null){
					serverEngine.closeConnection();
					serverEngine = null;
				}
				if (localEngine != null) {
		            localEngine.shutdown();
		            localEngine = null;
				}
				if(cloudClient != null) {
					cloudClient.disconnectWorkServer();
				}
			}
		}).start();

        localThread.quit();
        serverThread.quit();
        super.onDestroy();
    }
    
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
	
	/**
	 * Runs on the server thread through code 8194. A live receiver is closed before it is
	 * replaced. A dead one is simply replaced, and the new thread reads from cloudClient's current
	 * socket.
	 */
	private void restartServerEngine() {
		if(serverEngine != null && serverEngine.isAlive()) {
			serverEngine.closeConnection(); 
			serverEngine = null;
		}
		
		serverEngine = new ServerReceiverThread(cloudClient.getSocket(), incomingHandler, serverHandler, helper);
		serverEngine.start();
	}
    
    /**
     * Runs on incomingHandler's thread, the same thread that adds and removes clients. It walks
     * the list backwards so removing a client whose process has gone (RemoteException) does not
     * skip the next one. Each client gets a freshly obtained Message.
     */
    private void broadcastToClients(int msg, Object obj) {
		for (int i = clients.size() - 1;  i >= 0; i--) {
			try {
				clients.get(i).send(Message.obtain(null, msg, obj));
			} catch (RemoteException e) {
				clients.remove(i);
			}
		}
	}
    
    /**
     * getLooper blocks until each thread's looper is ready, which is why each thread is started
     * before its Handler is built.
     */
    private void initHandlers(){        
        localThread.start();
        
        localHandler = new Handler(localThread.getLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
				// Clearing pending 4097 first keeps exactly one chain. For example, two quick 4097
				// requests still give one discovery send every 3000 ms, not two.
				case 4097:
					localHandler.removeMessages(4097);
					localController.sendDiscoveryRequest();
					localHandler.sendEmptyMessageDelayed(4097, 3000);
					break;
				// Re-sends device info every 5 s for as long as the mac still resolves to a
				// device; the loop ends once the lookup returns null.
				case 4100:
					SecondaryDevice pass_frwd = deviceStore.getDevice((String)msg.obj);
					if(pass_frwd != null) {
						localController.sendDeviceInfo(pass_frwd);
						localHandler.sendMessageDelayed(localHandler.obtainMessage(4100, 
								pass_frwd.getMacAddress()), 5000);
					}
					break;
				// No null check here; incomingHandler only forwards 4101 after a successful
				// lookup.
				case 4101:
					SecondaryDevice check_frwd = (SecondaryDevice)msg.obj;
					localController.sendDeviceRequest(check_frwd);
					break;
				case 4102:
					SecondaryDevice exec_frwd = (SecondaryDevice)msg.obj;
					if(exec_frwd != null) {
						localController.sendDeviceStatusQuery(exec_frwd, true);
					}
					break;
				case 4104:
					SecondaryDevice dev3 = (SecondaryDevice)msg.obj;
					if(dev3 != null && !TextUtils.isEmpty(dev3.getUrl())){
						localController.sendFirmwareUpdate(dev3);
					}
					break;
				// After sending the timer setting, 12321 goes back through incomingHandler, which
				// broadcasts it to clients.
				case 4114:
					Bundle data = (Bundle)msg.obj;
					SecondaryDevice dev = DeviceManager.getInstance().getDevice(data.getString("mac"));
					if(dev != null) {
						TimeSwitcher tsset = (TimeSwitcher) data.getParcelable("time_switcher");
						localController.sendTimerSetting(dev, tsset);
						incomingHandler.sendEmptyMessage(12321);
					}
					break;
				case 4115:
					Bundle attrData = (Bundle)msg.obj;
					SecondaryDevice dev4 = deviceStore.getDevice(attrData.getString("mac"));
					if(dev4 != null) {
						// Bundle.getByte returns 0 when "bata" is absent.
						byte bata = attrData.getByte("bata");	
						localController.sendTimerQuery(dev4, bata);
					}
					break;
				// 12312 is broadcast even when the mac no longer resolves and nothing was sent.
				case 4133:
					Bundle sendData = (Bundle)msg.obj;
					byte[] data2 = sendData.getByteArray("data");
					String mac3 = sendData.getString("mac");
					SecondaryDevice dev7 = DeviceManager.getInstance().getDevice(mac3);
					if(dev7 != null) {
						localController.sendDeviceControl(dev7, data2);
					}
					incomingHandler.sendEmptyMessage(12312);
					break;
				case 4134:
					SecondaryDevice dev9 = (SecondaryDevice)msg.obj;
					if(dev9 != null) {
						localController.sendDeviceQuery(dev9);
					}
					break;
				case 4135:
					Bundle tmpData = (Bundle)msg.obj;
					SecondaryDevice dev5 = deviceStore.getDevice(tmpData.getString("mac"));
					if(dev5 != null) {
						boolean tp = tmpData.getBoolean("flag");
						localController.sendTimeSync(dev5, tp);
					}
					break;
				case 4136:
					SecondaryDevice dev10 = (SecondaryDevice)msg.obj;
					if(dev10 != null) {
						localController.sendDeviceModel(dev10);
					}
					break;
				case 4137:
					Bundle typedData = (Bundle)msg.obj;
					byte[] data3 = typedData.getByteArray("data");
					String mac4 = typedData.getString("mac");
					byte[] type = typedData.getByteArray("type");
					SecondaryDevice dev8 = DeviceManager.getInstance().getDevice(mac4);
					if(dev8 != null) {
						localController.sendFrame(dev8, type, data3);
					}
					break;
				case 4138:
					Bundle recData = (Bundle)msg.obj;
					byte[] data1 = recData.getByteArray("data");
					String mac2 = recData.getString("mac");
					SecondaryDevice dev6 = DeviceManager.getInstance().getDevice(mac2);
					if(dev6 != null) {
						localController.sendRawCommand(dev6, data1);
					}
					break;
				// Removes any pending poll, sends the deploy, then re-posts the same Bundle after
				// 3 s. sendMessageDelayed sets localHandler as the target even though the Message
				// was obtained without one. The loop runs until 8209 arrives.
				case 4144:
					Bundle pollData = (Bundle)msg.obj;
					String pollMac = pollData.getString("mac");
					String ip = pollData.getString("ip");
					boolean isWash = pollData.getBoolean("isWash");
					localHandler.removeMessages(4144);
					localController.sendDeploy(pollMac, ip, isWash);
					localHandler.sendMessageDelayed(Message.obtain(null, 4144, pollData), 3000);
					break;
				// Starting again is skipped while a receiver is alive, so repeated 8193 messages
				// create at most one receiver at a time.
				case 8193:
					if (localEngine != null && localEngine.isAlive()) break;
					localEngine = new LocalReceiverThread(localController.getSocket(), incomingHandler, localHandler, helper);
					localEngine.start();
					break;
				case 8195:
					boolean b = (Boolean)msg.obj;
					localController.searchAllDevices(serverHandler, b);
					break;
				// Local-connected devices get a device request. A newly added device is reported
				// to the cloud only while Mobile is connected. Clients are told via 12290 in both
				// cases.
				case 8197:
					SecondaryDevice newdev = (SecondaryDevice) msg.obj;
					if (newdev != null) {
						if (newdev.isLocalConnect()) {
							localController.sendDeviceRequest(newdev);
						}
						if (newdev.isNewAdd() && Mobile.getInstance().connected) {
							cloudClient.sendDeviceTypeInfo(newdev);
							cloudClient.sendDeviceTypeStatus(newdev);
						}
						incomingHandler.sendEmptyMessage(12290);
					}
					break;
				// Clears the local and responded flags before notifying clients with 12309, then
				// re-queries the device.
				case 8198:
					SecondaryDevice lostdev = deviceStore.getDevice((String)msg.obj);
					if (lostdev != null) {
						lostdev.setLocalConnect(false);
						lostdev.setResponsed(false);
						incomingHandler.sendEmptyMessage(12309);
						localController.sendDeviceQueries(lostdev);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
        
        serverThread.start();
        
        serverHandler = new Handler(serverThread.getLooper(), new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
				case 4098:
					cloudClient.connectWorkServer(serverHandler, helper);
					break;
				// Heartbeat every 5 s. Pending 4099 is not cleared first, so each extra 4099
				// posted starts a further 5-second chain.
				case 4099:
					cloudClient.sendHeartbeat();
					serverHandler.sendEmptyMessageDelayed(4099, 5000);
					break;
				// Sends both a device request and its type info for an online device.
				case 4101:
					SecondaryDevice dev = (SecondaryDevice)msg.obj;
					cloudClient.sendDeviceRequest(dev);
					cloudClient.sendDeviceTypeInfo(dev);
					break;
				case 4103:
					SecondaryDevice device = (SecondaryDevice)msg.obj;
					cloudClient.sendDeviceSetup(device);
					break;
				case 4104:
					SecondaryDevice dev1 = (SecondaryDevice) msg.obj;
					if (dev1 != null && !TextUtils.isEmpty(dev1.getUrl())) {
						cloudClient.sendFirmwareUpdate(dev1);
					}
					break;
				case 4114:
					Bundle data4 = (Bundle)msg.obj;
					String mac6 = data4.getString("mac");
					TimeSwitcher tsset = (TimeSwitcher) data4.getParcelable("time_switcher");
					SecondaryDevice dev5 = DeviceManager.getInstance().getDevice(mac6);
					if(dev5 != null) {
						cloudClient.sendTimerSetting(dev5, tsset);
						incomingHandler.sendEmptyMessage(12321);
					}
					break;
				case 4115:
					Bundle attrData = (Bundle)msg.obj;
					String attr_mac = attrData.getString("mac");
					byte bata = attrData.getByte("bata");
					SecondaryDevice attr_dev = DeviceManager.getInstance().getDevice(attr_mac);
					if(attr_dev != null) {
						cloudClient.sendTimerQuery(attr_dev, bata);
					}
					break;
				case 4131:
					Bundle switchData = (Bundle)msg.obj;
					deviceStore.getDevice(switchData.getString("mac"));
					switchData.getByte("type");
					switchData.getBoolean("toOpen");
					break;
				case 4133:
					Bundle data3 = (Bundle)msg.obj;
					byte[] senddata = data3.getByteArray("data");
					String mac4 = data3.getString("mac");
					SecondaryDevice dev4 = DeviceManager.getInstance().getDevice(mac4);
					if(dev4 != null){
						cloudClient.sendDeviceControl(dev4, senddata);
					}
					incomingHandler.sendEmptyMessage(12312);
					break;
				case 4134:
					SecondaryDevice unbinddev = (SecondaryDevice)msg.obj;
					if(unbinddev != null) {
						cloudClient.sendDeviceStatusRequest(unbinddev);
					}
					break;
				case 4135:
					Bundle attrtmpData = (Bundle)msg.obj;
					SecondaryDevice attrtmp_dev = deviceStore.getDevice(attrtmpData.getString("mac"));
					if(attrtmp_dev != null) {
						boolean temp2status = attrtmpData.getBoolean("flag");
						cloudClient.sendTimeSync(attrtmp_dev, temp2status);
					}
					break;
				case 4136:
					SecondaryDevice binddev = (SecondaryDevice)msg.obj;
					if(binddev != null) {
						cloudClient.sendDeviceModelQuery(binddev);
					}
					break;
				case 4137:
					Bundle senddataxxx=(Bundle)msg.obj;
					byte[] ddddd=senddataxxx.getByteArray("data");
					String dmac=senddataxxx.getString("mac");
					byte[] ttype=senddataxxx.getByteArray("type");
					SecondaryDevice deviceeee = DeviceManager.getInstance().getDevice(dmac);
					if (deviceeee!=null) {
						cloudClient.sendFrame(deviceeee, ttype, ddddd);
					}
					break;
				case 4138:
					Bundle replyDatads = (Bundle)msg.obj;
					byte[] datads = replyDatads.getByteArray("data");
					String macds = replyDatads.getString("mac");
					SecondaryDevice dds = DeviceManager.getInstance().getDevice(macds);
					if(dds != null) {
						cloudClient.sendRawCommand(dds, datads);
					}
					break;
				// Clearing pending 8193 keeps one reconnect chain. For example, 8199 posting 8193
				// immediately replaces the delayed one, and attempts then repeat every 10 s while
				// the thread runs.
				case 8193:
					serverHandler.removeMessages(8193);
					cloudClient.connectCloud(serverHandler, helper);
					serverHandler.sendEmptyMessageDelayed(8193, 10000);
					break;
				// Restarts the cloud receiver on the current socket.
				case 8194:
					restartServerEngine();
					break;
				// Iterates over an array copy of the device list. Only devices without a local
				// connection are queried through the cloud.
				case 8196:
					List<SecondaryDevice> devices = deviceStore.getDevices();
					if(devices != null && devices.size() != 0){
						for(SecondaryDevice remote : devices.toArray(new SecondaryDevice[0])){
							if(!remote.isLocalConnect()){
								cloudClient.sendDeviceQuery(remote);
							}
						}
					}
					break;
				// Same as local 8197 minus the UDP request; clients still get 12290 whenever a
				// device was supplied.
				case 8197:
					SecondaryDevice newdev = (SecondaryDevice) msg.obj;
					if (newdev != null) {
						if (newdev.isNewAdd() && Mobile.getInstance().connected) {
							cloudClient.sendDeviceTypeInfo(newdev);
							cloudClient.sendDeviceTypeStatus(newdev);
						}
						incomingHandler.sendEmptyMessage(12290);
					}
					break;
				// Connection-lost handling: clears the connected flag and marks every device
				// offline. It reconnects at once through 8193 and tells clients with 12293 and
				// 12309. Removing pending 8199 first collapses repeated triggers into one pass.
				case 8199:
					serverHandler.removeMessages(8199);
					Mobile.getInstance().connected = false;
					DeviceManager.getInstance().setAllOffline();
					serverHandler.sendEmptyMessage(8193);
					incomingHandler.sendEmptyMessage(12293);
					incomingHandler.sendEmptyMessage(12309);
					break;
				// obj is the Bundle checked for "ssid" in incomingHandler; "deploy_flag" defaults
				// to false when absent.
				case 12336:
					Bundle data2 = (Bundle)msg.obj;
					String ssid = data2.getString("ssid");
					boolean onoff = data2.getBoolean("deploy_flag");
					if(!TextUtils.isEmpty(ssid)) {
						cloudClient.sendDeploy(ssid, onoff);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
        
    }
}
