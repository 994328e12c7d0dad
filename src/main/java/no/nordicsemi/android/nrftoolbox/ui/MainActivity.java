/*
 * Runs the main screen of a Bluetooth band app: it binds UartService, listens for GATT broadcasts,
 * fills a ViewPager with one HomeFragment per WeekDay and exchanges hex commands with the band.
 * Each command is a hex string that gets the four-digit value of PacketUtils.computeCrc appended
 * low byte first and PacketUtils.frameHeader prefixed, then goes out through sendMsg or writeData.
 * Record sync starts in readFirstRecord; each reply given to parseDayData stores eighteen items
 * and either asks readNextRecord for the next three-hour slot or sends the closing command.
 * Firmware upgrade state sits in package-private fields that the static helpers, which take the
 * activity as a parameter, read and change; startFirmwareUpgrade starts it and a 120 ms timer task
 * keeps it going.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.proj.bluetooth.wearmelife.R;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.nrftoolbox.FApplication;
import no.nordicsemi.android.nrftoolbox.menu.MenuAdapter;
import no.nordicsemi.android.nrftoolbox.bean.DataBean;
import no.nordicsemi.android.nrftoolbox.util.WeekDay;
import no.nordicsemi.android.nrftoolbox.dao.RecordDao;
import no.nordicsemi.android.nrftoolbox.firmware.BleManager;
import no.nordicsemi.android.nrftoolbox.firmware.FirmwareListener;
import no.nordicsemi.android.nrftoolbox.view.DateUtils;
import no.nordicsemi.android.nrftoolbox.view.UpdateListener;
import no.nordicsemi.android.nrftoolbox.view.UpdateProgressDialog;

/**
 * 主MainActivity，程序的入口
 */
public class MainActivity extends SlidingFragmentActivity implements
		View.OnClickListener, FirmwareListener, UpdateListener {
	Context context;// 程序主界面的Context
	PrefsManager deviceSettings;// 设备配置的管理类
	BluetoothAdapter scanAdapter;// 蓝牙设备的适配器
	List<BluetoothDevice> scannedDevices;// 已经扫描到的蓝牙设备的列表
	ProgressDialog progressDialog;// 程序主界面的progressDialog
	RecordDao dataStore;// 数据库操作的类
	Handler mainHandler;// 程序中使用的主线程的Handler
	String eraseAddr;
	String currentPacket;
	/**
	 * Start address for the header chunk (chunk 0), set by startFirmwareUpgrade to endAddr - 127.
	 */
	String prevAddr;
	/**
	 * Address for the next 128-byte chunk; writeNextPacket moves it on by 128 after each chunk.
	 */
	String currentAddr;
	String userName;
	String height;
	String weight;
	String birthday;
	String sex;
	/**
	 * Hex address that computePrevStartAddr counts back from, by 128 for the header address and by
	 * 1024 for the block eraseLastBlock erases.
	 */
	String endAddr;
	String lastMessage;
	int heightPosition;
	int agePosition;
	int weightPosition;
	String time;// 同步时间的具体时间
	String week;// 同步时间时的周几
	String rangeStart;
	String rangeEnd;
	String rangeWeek;
	String writeSize;
	String clearSize = "";
	int mode = 0;
	int currentPage;
	
	BluetoothAdapter btAdapter = null;// 主程序使用的BluetoothAdapter
	UartService uartService = null;// 进行蓝牙连接的主要的service
	private BluetoothDevice remoteDevice = null;// 连接的远程设备
	boolean connecting = false;
	/**
	 * Set by eraseData before it sends; cleared from outside through resetClearPending.
	 */
	boolean clearPending = false;// 是否已经发送了删除数据的命令
	boolean initialSync = true;
	boolean timeSyncPending = false;// 同步时间操作是否处于pending状态
	boolean rangeSyncPending = false;
	boolean profileSent = false;// 是否已经发送了用户配置信息
	private boolean busy = false;
	/**
	 * Set after parseDayData sends its closing command; dayDataDone is also set, but only on the
	 * path where the data is outside the seven-day window.
	 */
	boolean clearDone = false;// 清除数据的操作是否完成
	boolean dayDataDone = true;
	boolean sendDone = false;
	boolean batteryReplyPending = false;
	boolean batteryQueryPending = false;
	boolean versionSent = false;// 是否发送了要升级手环的命令

	private ViewPager pager;// 主界面的ViewPager
	private FragmentTabAdapter pagerAdapter;// 主界面ViewPager的适配器
	private View leftView;// 左侧的界面
	private LinearLayout leftButton;// 显示左侧滑动菜单按键
	private ExpandableListView leftList;// 左侧的ExpandableListView
	private MenuAdapter leftAdapter;// 左侧ExpandableListView的适配器
	private SlidingMenu slidingMenu;// 滑动菜单
	private Button timeButton;// 同步时间的按键
	private Button cancelButton;// 同步数据底部弹出菜单中的取消按键
	private Button dataButton;// 同步数据的按键
	private UpdateProgressDialog infoDialog;// 升级手环固件的对话框对象
	private Button updateButton;// 同步数据底部弹出菜单中的升级手环的按键
	private LinearLayout topLayout;// 底部弹出菜单的顶部布局
	private LayoutInflater inflater;// 获取layout文件的inflater
	private int pollCount = 1;
	private int pollLimit = 0;
	private Timer pollTimer = new Timer();// 轮询所用的Timer
	/**
	 * Scheduled in onCreate to run at once and then every 3000 ms; onDestroy cancels pollTimer.
	 */
	TimerTask pollTask = new SessionCheckTask(this);// 轮询所用的TimerTask
	private View settingLayout;
	private PhoneCallListener phoneListener;
	Dialog dialog;// 同步菜单的对话框
	/**
	 * Raised by startSync before the link is dropped and cleared by resetSyncRequested.
	 */
	boolean syncRequested = false;
	String today;// 今天的日期
	boolean enabled = true;
	
	/**
	 * Parses startAddr as hex, adds increment and left-pads to eight hex digits; longer results
	 * come back unchanged. Example: "0000ff80" with 128 gives 0xff80 + 0x80 = 0x10000, which is
	 * "10000" and becomes "00010000". An eight-digit input above 7fffffff makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	private static String computeNextStartAddr(String startAddr,//计算下一个起始地址
			int increment) {
		Log.e("liujw", "##########################computeNextStartAddr : "+startAddr);
		int startValue = Integer.parseInt(startAddr, 16);
		String hexAddr = Integer.toHexString(startValue + increment);
		String hexStr = "";
		switch (hexAddr.length()) {
		case 1:
			hexStr = "0000000" + hexAddr;
			return hexStr;
		case 2:
			hexStr = "000000" + hexAddr;
			return hexStr;
		case 3:
			hexStr = "00000" + hexAddr;
			return hexStr;
		case 4:
			hexStr = "0000" + hexAddr;
			return hexStr;
		case 5:
			hexStr = "000" + hexAddr;
			return hexStr;
		case 6:
			hexStr = "00" + hexAddr;
			return hexStr;
		case 7:
			hexStr = "0" + hexAddr;
			return hexStr;
		default:
			return hexAddr;	
		}
	}

	/**
	 * Asks the band for the three-hour slot that holds hour on day, but only when the store
	 * already has records for the saved device id. An hour of 0 means the caller wrapped past
	 * midnight, so day moves on first; parseDayData passes (hour + 1) % 24, so a slot ending at 23
	 * asks for hour 0 of the next day.
	 */
	private void readNextRecord(int hour, String day) {
		if(hour==0){
			day = PacketUtils.nextDay(day);
		}
		
		if (dataStore.hasRecords(deviceSettings.getDeviceId())){
			String cmd = PacketUtils.commandCode0500 + PacketUtils.commandCode0D;
			try {
				// The weekday from getWeekday goes in as a single digit after "0". If it throws,
				// the trace is printed and the command is built without it.
				cmd = cmd + "0" + PacketUtils.getWeekday(day);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
				// Maps the hour to the start of its slot as two hex digits: 0, 3, 6, 9, 0C (12),
				// 0F (15), 12 (18) or 15 (21). For example, hour 14 gives "0C". An hour outside 0
				// to 23 adds nothing.
				if(hour>=0 && hour<3){
					cmd = cmd + "00";
				}else if(hour>=3 && hour<6){
					cmd = cmd + "03";
				}else if(hour>=6 && hour<9){
					cmd = cmd + "06";
				}else if(hour>=9 && hour<12){
					cmd = cmd + "09";
				}else if(hour>=12 && hour<15){
					cmd = cmd + "0C";
				}else if(hour>=15 && hour<18){
					cmd = cmd + "0F";
				}else if(hour>=18 && hour<21){
					cmd = cmd + "12";
				}else if(hour>=21 && hour<24){
					cmd = cmd + "15";
				}
	
			byte msg[] = PacketUtils.copyBytes(PacketUtils.hexStringToBytes(cmd));
			// The check value covers only the command body; the frame header is added after it.
			int crc = PacketUtils.computeCrc(msg);
			String hexCRC = Integer.toHexString(crc);
			// Pads the check value to four hex digits, and the next step appends its low byte and
			// then its high byte: "1a2" becomes "01a2" and then "a201".
			if (hexCRC.length() == 3)
				hexCRC = "0" + hexCRC;
			else if (hexCRC.length() == 2)
				hexCRC = "00" + hexCRC;
			else if (hexCRC.length() == 1)
				hexCRC = "000" + hexCRC;
			cmd = cmd + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
			cmd = PacketUtils.frameHeader + cmd;
			
			System.out.println("读取下一条数据为：" + cmd);
			writeData(cmd);
		}
	}

	/**
	 * Returns start - increment + 1, the first address of an increment-byte span that ends at
	 * startAddr, padded to eight hex digits like computeNextStartAddr. Example: "00010000" with
	 * 1024 gives 0x10000 - 0x400 + 1 = 0xfc01, so "0000fc01". A negative result comes back from
	 * Integer.toHexString as eight two's-complement digits.
	 */
	private static String computePrevStartAddr(String startAddr, int increment) {
		int startValue = Integer.parseInt(startAddr, 16);
		String hexAddr = Integer.toHexString((startValue - increment) + 1);
		String hexStr = "";
		switch (hexAddr.length()) {
		case 1:
			hexStr = "0000000" + hexAddr;
			return hexStr;
		case 2:
			hexStr = "000000" + hexAddr;
			return hexStr;
		case 3:
			hexStr = "00000" + hexAddr;
			return hexStr;
		case 4:
			hexStr = "0000" + hexAddr;
			return hexStr;
		case 5:
			hexStr = "000" + hexAddr;
			return hexStr;
		case 6:
			hexStr = "00" + hexAddr;
			return hexStr;
		case 7:
			hexStr = "0" + hexAddr;
			return hexStr;
		default:
			return hexAddr;
		}
	}

	/**
	 * These static setters each write one flag, so code outside the activity can change its
	 * package-private state.
	 */
	static void resetTimeSyncPending(MainActivity activity) {
		activity.timeSyncPending = false;
	}

	static void resetRangeSyncPending(MainActivity activity) {
		activity.rangeSyncPending = false;
	}

	static void resetClearPending(MainActivity activity) {
		activity.clearPending = false;
	}

	//开始固件升级，发送索引为1的128字节数据
	static void startFirmwareUpgrade(MainActivity activity) {
		// Runs only while firstStep is true; it sets firstStep to false at the end, and
		// resetFirstStep allows another upgrade.
		if (activity.firstStep) {
			Log.e("liujw", "########################固件升级开始 : ");
			FApplication.upgrading = true;
			activity.upgradeRunning = true;
			// Chunk 0 holds the header, which writeHeaderPacket later writes at prevAddr; the data
			// chunks start at index 1, which is sent first here at currentAddr.
			activity.firmwareChunks = PacketUtils.readFileChunks(activity.firmwareName);
			int chunkCount = PacketUtils.getFileSizeKb(activity.firmwareName);
			activity.firmwareDialog = new UpdateProgressDialog(activity.context, chunkCount);
			activity.firmwareDialog.setCancelable(false);
			activity.firmwareDialog.show();
			activity.firmwareDialog.showUpdateInfo();
			// prevAddr is endAddr - 128 + 1. For example, "00010000" gives "0000ff81".
			activity.prevAddr = computePrevStartAddr(activity.endAddr, 128);
			// The address goes in with its bytes reversed, followed by the chunk's bytes as hex.
			String cmd = PacketUtils.commandCode8900 + PacketUtils.commandCode04
					+ PacketUtils.reverseHexBytes(activity.currentAddr) + "8000";
			byte chunk[] = activity.firmwareChunks.get(1);
			String data = "";
			// Integer.toHexString sign-extends negative bytes to eight digits, so only the last
			// two are kept, and single digits get a leading zero. Example: byte -1 gives
			// "ffffffff" and becomes "ff"; byte 10 gives "a" and becomes "0a".
			for (int i = 0; i < chunk.length; i++) {
				String hex = Integer.toHexString(chunk[i]);
				if (hex.length() == 8)
					hex = hex.substring(6);
				if (hex.length() == 1)
					hex = "0" + hex;
				data = data + hex;
			}
			String packet = cmd + data;
			String hexCRC = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils
					.hexStringToBytes(packet))));
			if (hexCRC.length() == 3)
				hexCRC = "0" + hexCRC;
			else if (hexCRC.length() == 2)
				hexCRC = "00" + hexCRC;
			else if (hexCRC.length() == 1)
				hexCRC = "000" + hexCRC;
			packet = packet + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
			String message = PacketUtils.frameHeader + packet;
			activity.currentPacket = message;
			// The framed message is cut into 40-character slices that later calls send one at a
			// time through packetIndex.
			activity.packets = splitPackets(message);
			Log.e("liujw", "#######################当前索引为1的128字节数据 " + message);
			// The send task starts at once and then runs every 120 ms. java.util.Timer accepts any
			// given TimerTask only once, so each upgrade starts a new one, from chunk 1 with the
			// flags and counters of a new upgrade.
			activity.headerDone = activity.eraseDone = activity.allChunksSent = activity.packetsDone = activity.chunkEnd = false;
			activity.headerIndex = activity.packetIndex = activity.blockCount = activity.blocksWritten = 0;
			activity.chunkIndex = 1;
			activity.sendTask = new WriteDataTimerTask(activity);
			activity.sendTimer.schedule(activity.sendTask, 0L, 120L);
			// Clearing firstStep keeps a second call from opening another dialog and scheduling
			// another task.
			activity.firstStep = false;
		}
	}

	static void resetInitialSync(MainActivity activity) {
		activity.initialSync = false;
	}

	static void resetVersionSent(MainActivity activity) {
		activity.versionSent = false;
	}

	//记录扫描到的设备，若为已绑定的设备则进行连接
	static void addScannedDevice(MainActivity activity, BluetoothDevice device) {
		// Devices are matched by address, so a device seen again is ignored. Only when a new
		// device is added is the list searched for the saved device id; the first match starts a
		// connection and ends the call.
		boolean found = false;
		Iterator<BluetoothDevice> iterator = activity.scannedDevices.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getAddress().equals(device.getAddress())) {
				found = true;
				break;
			}
		}
		if (!found) {
			activity.scannedDevices.add(device);
			System.out.println("我正在重連");
			for (int i = 0; i < activity.scannedDevices.size(); i++) {
				if (activity.scannedDevices.get(i).getAddress().equals(activity.deviceSettings.getDeviceId())) {
					activity.uartService.connect(activity.deviceSettings.getDeviceId());
					return;
				}
			}
		}
	}

	/**
	 * Picks which notification to enable by UUID prefix, checking each service; a null list does
	 * nothing.
	 */
	static void enableNotifications(MainActivity activity, List<BluetoothGattService> services) {
		if (services != null) {
			for (BluetoothGattService service : services) {
				if (service.getUuid().toString().startsWith("6e400001-b6a3")) {
					activity.uartService.enableTxNotificationSecond();
					Log.e("liujw", "########################mService.enableDATANotification()");
					continue;
				}
				if (service.getUuid().toString().startsWith("6e400001-b5a3")) {
					activity.uartService.enableTxNotification();
					Log.e("liujw", "########################mService.mService.enableTXNotification()");
				}
			}
		}
	}

	static void scanLeDevice(MainActivity activity, boolean enable) {
		if (enable) {
			// The stop task is posted before the scan starts, so every scan that is started ends
			// after 5000 ms.
			activity.mainHandler.postDelayed(new StopScanTask(activity), 5000L);
			activity.scanAdapter.startLeScan(activity.scanCallback);
		} else {
			activity.scanAdapter.stopLeScan(activity.scanCallback);
		}
	}

	static void resetFirstStep(MainActivity activity) {
		activity.firstStep = true;
	}

	/**
	 * Erases the 1K block whose start address is endAddr - 1023.
	 */
	static void eraseLastBlock(MainActivity activity) {
		String startAddr = computePrevStartAddr(activity.endAddr, 1024);
		Log.e("liujw", "########################擦除末尾文件数据 ");
		activity.eraseData(startAddr);
	}

	static void setEraseDone(MainActivity activity) {
		activity.eraseDone = true;
	}

	//写入头文件数据（索引为0的128字节数据）
	static void writeHeaderPacket(MainActivity activity) {
		String cmd = PacketUtils.commandCode8900 + PacketUtils.commandCode04
				+ PacketUtils.reverseHexBytes(activity.prevAddr) + "8000";
		byte chunk[] = activity.firmwareChunks.get(0);
		String data = "";
		for (int i = 0; i < chunk.length; i++) {
			String hex = Integer.toHexString(chunk[i]);
			if (hex.length() == 8)
				hex = hex.substring(6);
			if (hex.length() == 1)
				hex = "0" + hex;
			data = data + hex;
		}
		String packet = cmd + data;
		String hexCRC = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils
				.hexStringToBytes(packet))));
		if (hexCRC.length() == 3)
			hexCRC = "0" + hexCRC;
		else if (hexCRC.length() == 2)
			hexCRC = "00" + hexCRC;
		else if (hexCRC.length() == 1)
			hexCRC = "000" + hexCRC;
		packet = packet + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
		String message = PacketUtils.frameHeader + packet;
		activity.currentPacket = message;
		Log.e("liujw", "########################写入头文件数据 : " + message);
		String[] headerPackets = splitPackets(message);
		if (activity.headerIndex >= headerPackets.length) {
			activity.headerDone = true;
		} else {
			Log.e("liujw", "#####################写入头文件数据position : " + activity.headerIndex
					+ " data : " + headerPackets[activity.headerIndex]);
			activity.sendMsg(headerPackets[activity.headerIndex]);
			activity.headerIndex++;
			if (activity.headerIndex >= headerPackets.length) {
				activity.packetsDone = true;
			}
		}
	}

	//分包发送当前128字节数据，发完后准备下一块
	static void writeNextPacket(MainActivity activity) {
		// At a chunk boundary, moves to the next chunk and builds its framed message at
		// currentAddr; when the index reaches the chunk count, it sets allChunksSent and returns
		// without sending.
		if (activity.chunkEnd) {
			activity.chunkIndex++;
			if (activity.chunkIndex == activity.firmwareChunks.size()) {
				activity.allChunksSent = true;
				return;
			}
			Log.e("liujw", "########################当前字节数据索引 posIndex : " + activity.chunkIndex);
			String cmd = PacketUtils.commandCode8900 + PacketUtils.commandCode04
					+ PacketUtils.reverseHexBytes(activity.currentAddr) + "8000";
			byte chunk[] = activity.firmwareChunks.get(activity.chunkIndex);
			String data = "";
			for (int i = 0; i < chunk.length; i++) {
				String hex = Integer.toHexString(chunk[i]);
				if (hex.length() == 8)
					hex = hex.substring(6);
				if (hex.length() == 1)
					hex = "0" + hex;
				data = data + hex;
			}
			String packet = cmd + data;
			String hexCRC = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils
					.hexStringToBytes(packet))));
			if (hexCRC.length() == 3)
				hexCRC = "0" + hexCRC;
			else if (hexCRC.length() == 2)
				hexCRC = "00" + hexCRC;
			else if (hexCRC.length() == 1)
				hexCRC = "000" + hexCRC;
			packet = packet + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
			activity.currentPacket = PacketUtils.frameHeader + packet;
			activity.packets = splitPackets(activity.currentPacket);
			activity.chunkEnd = false;
		}
		// The call after the last slice sends nothing. It closes the chunk, moves currentAddr on
		// by 128 ("0000ff80" becomes "00010000") and counts it; after every eighth chunk (8 × 128
		// = 1024 bytes) it clears needsSync and sends message 0 to writeHandler. So each chunk
		// takes its slice count plus one call.
		if (activity.packetIndex >= activity.packets.length) {
			activity.chunkEnd = true;
			activity.currentAddr = computeNextStartAddr(activity.currentAddr, 128);
			activity.blockCount++;
			if (activity.blockCount == 8) {
				activity.needsSync = false;
				activity.blockCount = 0;
				activity.writeHandler.sendEmptyMessage(0);
				Log.d("liujw", "#####################擦写完第1k 数据");
			}
			activity.packetIndex = 0;
			Log.d("liujw", "#####################128字节数据写入完成： ");
		} else {
			Log.e("liujw", "#####################分包发： pkgList : " + activity.packets[activity.packetIndex]);
			activity.sendMsg(activity.packets[activity.packetIndex]);
			activity.packetIndex++;
			// packetsDone marks that the last slice of this chunk has just gone out.
			if (activity.packetIndex >= activity.packets.length) {
				activity.packetsDone = true;
			}
		}
	}

	//第一次读取手环中的数据
	static void readFirstRecord(MainActivity activity) {
		// Does nothing but show a toast while not connected.
		if (activity.deviceSettings.isConnected()) {
			// With stored records, asks for the slot of the latest stored record's date and hour;
			// without them, asks for slot 00 of today.
			if (activity.dataStore.hasRecords(activity.deviceSettings.getDeviceId())) {
				System.out.println("這裡運行成功！！");
				DataBean bean = activity.dataStore.loadLatestRecord(activity.deviceSettings.getDeviceId());
				String cmd = PacketUtils.commandCode0500 + PacketUtils.commandCode0D;
				try {
					System.out.println("日期為：" + bean.getDate());
					cmd = cmd + "0" + PacketUtils.getWeekday(bean.getDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stored times have the form "hour:index", as parseDayData writes them, so the
				// part before the colon is the hour.
				int hour = Integer.parseInt(bean.getTime().split(":")[0]);
				if(hour>=0 && hour<3){
					cmd = cmd + "00";
				}else if(hour>=3 && hour<6){
					cmd = cmd + "03";
				}else if(hour>=6 && hour<9){
					cmd = cmd + "06";
				}else if(hour>=9 && hour<12){
					cmd = cmd + "09";
				}else if(hour>=12 && hour<15){
					cmd = cmd + "0C";
				}else if(hour>=15 && hour<18){
					cmd = cmd + "0F";
				}else if(hour>=18 && hour<21){
					cmd = cmd + "12";
				}else if(hour>=21 && hour<24){
					cmd = cmd + "15";
				}
				String hexCRC = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils
						.hexStringToBytes(cmd))));
				if (hexCRC.length() == 3)
					hexCRC = "0" + hexCRC;
				else if (hexCRC.length() == 2)
					hexCRC = "00" + hexCRC;
				else if (hexCRC.length() == 1)
					hexCRC = "000" + hexCRC;
				cmd = cmd + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
				cmd = PacketUtils.frameHeader + cmd;
				System.out.println("第一次读取的数据为：" + cmd);
				if (activity.uartService != null) {
					activity.writeData(cmd);
				}
			} else {
				// With nothing stored, today's date in yyyy-MM-dd form and slot "00" are used,
				// which is a request for today from midnight.
				Date date = new Date();
				String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
				String cmd = PacketUtils.commandCode0500 + PacketUtils.commandCode0D;
				try {
					cmd = cmd + "0" + PacketUtils.getWeekday(day);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cmd = cmd + "00";
				String hexCRC = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils
						.hexStringToBytes(cmd))));
				if (hexCRC.length() == 3)
					hexCRC = "0" + hexCRC;
				else if (hexCRC.length() == 2)
					hexCRC = "00" + hexCRC;
				else if (hexCRC.length() == 1)
					hexCRC = "000" + hexCRC;
				cmd = cmd + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
				activity.writeData(PacketUtils.frameHeader + cmd);
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.connect_shebei),
					Toast.LENGTH_SHORT).show();
		}
	}

	//解析手环返回的一段时间的数据并存入数据库
	static void parseDayData(MainActivity activity, String data) {
		// The reply is read at fixed hex offsets: year at characters 10-11 (put after "20", so
		// "0f" gives "2015"), month at 12-13, day at 14-15 and starting hour at 16-17. The month
		// and day are padded to two digits, so a month of 9 gives "-09".
		String year = "20" + Integer.parseInt(data.substring(10, 12), 16);
		String month;
		if (String.valueOf(Integer.parseInt(data.substring(12, 14), 16)).length() == 2) {
			month = year + "-" + Integer.parseInt(data.substring(12, 14), 16);
		} else {
			month = year + "-0" + Integer.parseInt(data.substring(12, 14), 16);
		}
		String date;
		if (String.valueOf(Integer.parseInt(data.substring(14, 16), 16)).length() == 2) {
			date = month + "-" + Integer.parseInt(data.substring(14, 16), 16);
		} else {
			date = month + "-0" + Integer.parseInt(data.substring(14, 16), 16);
		}
		int hour = Integer.parseInt(data.substring(16, 18), 16);
		System.out.println(date);
		DataBean bean = activity.dataStore.loadLatestRecord(activity.deviceSettings.getDeviceId());
		// Operand order matters here. With no stored records, bean may not hold a real record, and
		// the || keeps bean.getDate() from being called. Items are saved only for a first sync or
		// when DateUtils.daysBetween with the last stored date is at most 7.
		if (!activity.dataStore.hasRecords(activity.deviceSettings.getDeviceId())
				|| no.nordicsemi.android.nrftoolbox.date.DateUtils.daysBetween(date, bean.getDate()) <= 7L) {
			System.out.println("时间七天，成功退出");
			// Eighteen items of 16 hex characters start at character 18, so data must be at least
			// 306 characters long or substring throws StringIndexOutOfBoundsException.
			for (int i = 0; i < 18; i++) {
				String item = data.substring(i * 16 + 18, i * 16 + 34);
				int sleep;
				int step;
				// When byte 1 is "80", the item counts as sleep and steps come from byte 0 alone.
				// Otherwise steps are bytes 0-1 read little-endian: "3412…" gives 0x1234 = 4660.
				if (item.substring(2, 4).equals("80")) {
					sleep = 1;
					step = Integer.parseInt(item.substring(0, 2), 16);
				} else {
					sleep = 0;
					step = Integer.parseInt(item.substring(2, 4) + item.substring(0, 2), 16);
				}
				// Calorie is bytes 4-5, floors bytes 6-7 and distance bytes 2-3, each two-byte
				// little-endian.
				int calorie = Integer.parseInt(item.substring(10, 12) + item.substring(8, 10), 16);
				int floors = Integer.parseInt(item.substring(14, 16) + item.substring(12, 14), 16);
				int distance = Integer.parseInt(item.substring(6, 8) + item.substring(4, 6), 16);
				DataBean record = new DataBean();
				record.setCalorie(calorie);
				record.setDate(date);
				record.setDeviceName(activity.deviceSettings.getDeviceId());
				record.setDistance(distance);
				record.setFloors(floors);
				record.setSleep(sleep);
				record.setStep(step);
				// Flag 0 marks an item with no steps and no sleep.
				if (step <= 0 && sleep <= 0) {
					record.setFlag(0);
				} else {
					record.setFlag(1);
				}
				// The hour goes up at items 6 and 12, so three hours of six items each are stored
				// with the time "hour:i % 6". Starting at 9, item 13 is stored as "11:1".
				switch (i) {
				case 6:
					hour++;
					break;
				case 12:
					hour++;
					break;
				default:
					break;
				}
				record.setTime(hour + ":" + i % 6);
				activity.dataStore.saveRecord(record);
			}
			activity.sendBroadcast(new Intent("read"));
			Calendar calendar = Calendar.getInstance();
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			int nowMinute = calendar.get(Calendar.MINUTE);
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			boolean before;
			try {
				before = format.parse(date).before(now);
			} catch (ParseException e) {
				e.printStackTrace();
				before = false;
			}
			// For a past day, the next slot is asked for while connected, and the method returns
			// either way. After the loop, hour is the slot start plus 2, so (hour + 1) % 24 is the
			// next slot's start.
			if (before && !date.equals(format.format(now))) {
				if (activity.deviceSettings.isConnected()) {
					activity.readNextRecord((hour + 1) % 24, date);
					System.out.println("flag为" + before);
				}
				return;
			}
			// For today, the next slot is asked for once the time is at least 10 minutes past the
			// end of the last hour read. With hour 11 (the 9 o'clock slot), 12:10 gives 730 - 720
			// = 10, so the read goes ahead; if not connected, only the toast is shown.
			if (nowHour * 60 + nowMinute - (hour * 60 + 60) >= 10) {
				if (activity.deviceSettings.isConnected()) {
					activity.readNextRecord((hour + 1) % 24, date);
					return;
				}
				Toast.makeText(activity, activity.getResources().getString(R.string.clear_data),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The data has caught up with the present, so the fixed command is sent and clearDone
			// ends this sync.
			activity.sendMsg("AA5503000E9EB8");
			Toast.makeText(activity, activity.getResources().getString(R.string.clear_data),
					Toast.LENGTH_SHORT).show();
			activity.clearDone = true;
			return;
		}
		// Reached when stored records exist and the reply's date is more than seven days from the
		// latest one; this path sends the same command and also sets dayDataDone.
		activity.sendMsg("AA5503000E9EB8");
		Toast.makeText(activity, activity.getResources().getString(R.string.clear_data),
				Toast.LENGTH_SHORT).show();
		activity.clearDone = true;
		activity.dayDataDone = true;
		System.out.println("时间大于七天，成功退出");
	}

	/**
	 * Moves forward one 1024-byte block: "0000fc00" gives "00010000".
	 */
	static String nextBlockAddr(String startAddr) {
		return computeNextStartAddr(startAddr, 1024);
	}

	/**
	 * Hex of the string length plus 10, padded to two digits only: an empty string gives 10 = "a",
	 * padded to "0a"; 6 characters give "10".
	 */
	static String hexLengthWithHeader(String data) {
		String hexLen = Integer.toHexString(data.length() + 10);
		return hexLen.length() == 1 ? "0" + hexLen : hexLen;
	}

	static String hexLength(String data) {
		String hexLen = Integer.toHexString(data.length());
		return hexLen.length() == 1 ? "0" + hexLen : hexLen;
	}

	//向远程设备写入数据
	final void writeData(String cmd) {
		try {
			byte buff[] = cmd.getBytes("UTF-8");
			uartService.sendData(PacketUtils.copyBytes(PacketUtils.hexStringToBytes(cmd)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Tabs are added from index WeekDay.values().length - 1 down to 0, so page k carries day =
	 * count - 1 - k, and the pager opens on its last page, which holds day 0. A China locale
	 * passes true to getRelativeDateText.
	 */
	private void setupPager() {
		pager.setOnPageChangeListener(new PageChangeListener(this));
		Bundle bundle = new Bundle();
		String weekdayStrs[] = new String[7];
		weekdayStrs[0] = context.getString(R.string.sunday);
		weekdayStrs[1] = context.getString(R.string.monday);
		weekdayStrs[2] = context.getString(R.string.thesday);
		weekdayStrs[3] = context.getString(R.string.wednesday);
		weekdayStrs[4] = context.getString(R.string.thursday);
		weekdayStrs[5] = context.getString(R.string.friday);
		weekdayStrs[6] = context.getString(R.string.saturday);
		int i = WeekDay.values().length - 1;
		Bundle bundle1;
		while (i >= 0) {
			bundle1 = new Bundle();
			if (getResources().getConfiguration().locale.getCountry().equals("CN"))
				bundle1.putString("data",DateUtils.getRelativeDateText(i, weekdayStrs, true));
			else
				bundle1.putString("data",DateUtils.getRelativeDateText(i, weekdayStrs, false));
			bundle1.putInt("day", i);
			pagerAdapter.addTab(HomeFragment.class, bundle1);
			i--;
		}
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(WeekDay.values().length - 1);
	}

	//将指定的字符串拆分为每40个字符一段
	static String[] splitPackets(String allPackets) {
		int length = allPackets.length();
		int div = length / 40;
		int rem = length % 40;
		if (rem > 0) {
			div++;
		}
		String[] packets = new String[div];
		for (int i = 0; i < div; i++) {
			if (rem > 0 && i == div - 1) {
				packets[i] = allPackets.substring(i * 40, length);
				break;
			}
			packets[i] = allPackets.substring(i * 40, i * 40 + 40);
		}

		return packets;
	}
	//删除数据
	final void eraseData(String startAddr) {
		String cmd;
		cmd = PacketUtils.commandCode0700 + PacketUtils.commandCode03
				+ PacketUtils.reverseHexBytes(startAddr);
		byte msg[] = PacketUtils.copyBytes(PacketUtils
				.hexStringToBytes(cmd));
		int crc = PacketUtils.computeCrc(msg);
		String hexCRC = Integer.toHexString(crc);
		if (hexCRC.length() == 3)
			hexCRC = "0" + hexCRC;
		else if (hexCRC.length() == 2)
			hexCRC = "00" + hexCRC;
		else if (hexCRC.length() == 1)
			hexCRC = "000" + hexCRC;
		clearPending = true;
		cmd = cmd + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
		Log.e("liujw", "发送清除命令为：" + PacketUtils.frameHeader + cmd);
		Log.e("liujw", "######################为你擦除1K的数据");
		sendMsg(PacketUtils.frameHeader + cmd);
		needsSync = true;
	}

	static void resetSyncRequested(MainActivity activity) {
		activity.syncRequested = false;
	}

	//重新发送命令，超过40个字符时分包发送
	static void resendCommand(MainActivity activity, String cmd) {
		Log.e("liujw", "#######################命令重写");
		if (cmd.length() >= 40) {
			activity.packets = splitPackets(cmd);
			if (activity.packetIndex >= activity.packets.length) {
				activity.packetIndex = 0;
			} else {
				Log.e("liujw", "#####################重写分包发： position : " + activity.packetIndex
						+ "  data: " + activity.packets[activity.packetIndex]);
				activity.sendMsg(activity.packets[activity.packetIndex]);
				activity.packetIndex++;
				if (activity.packetIndex >= activity.packets.length) {
					activity.packetsDone = true;
				}
			}
		} else {
			activity.sendMsg(cmd);
		}
	}

	static void resetProfileSent(MainActivity activity) {
		activity.profileSent = false;
	}

	/**
	 * Same path as writeData, with a log line; requires a bound uartService.
	 */
	public final void sendMsg(String cmd) {
		Log.e("liujw", "################sendMsg : "+cmd);
		try {
			byte buff[] = cmd.getBytes("UTF-8");
			uartService.sendData(PacketUtils.copyBytes(PacketUtils
					.hexStringToBytes(cmd)));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	public final void toggleSlidingMenu() {
		a().d();
	}

	@Override
	public final void onUpdate(String downloadUrl) {
		// A null URL is ignored. Exceptions from the update are only logged.
		if (downloadUrl != null)
			try {
				BleManager.getInstance(context).startUpdate(downloadUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * syncRequested is set before disconnect is called.
	 */
	public final void startSync() {
		syncRequested = true;
		uartService.disconnect();
	}
	/**
	 * Stops any LE scan before opening the device list; the chosen address comes back in
	 * onActivityResult under SELECT_DEVICE_REQUEST.
	 */
	public final void openDeviceList() {
		scanAdapter.stopLeScan(scanCallback);
		Intent intent = new Intent(context, DeviceListActivity.class);
		startActivityForResult(intent, SELECT_DEVICE_REQUEST);
	}
	/**
	 * 设置界面显示时，按返回键将其隐藏
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key release hides a visible settingLayout and consumes the event; every other key
		// event goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			boolean state = settingLayout.getVisibility() == View.VISIBLE;
			if (state)
				settingLayout.setVisibility(View.INVISIBLE);
			else
				return super.dispatchKeyEvent(event);
			return true;
		} else
			return super.dispatchKeyEvent(event);
	}

	//与服务进行连接
	private ServiceConnection serviceConn = new MainServiceConnection(this);

	/**
	 * Request codes that onActivityResult switches on.
	 */
	private final static int SELECT_DEVICE_REQUEST = 1;
	private final static int REQUEST_ENABLE_BT = 2;
	private final static int USER_SETTING = 3;

	Runnable timeoutTask = new PeriodicRefreshTask(this);

	/**
	 * Registered with LocalBroadcastManager for the actions in makeGattUpdateIntentFilter and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver gattReceiver = new UartReceiver(this);

	private Timer scanTimer = new Timer(true);
	BluetoothAdapter.LeScanCallback scanCallback = new ScanResultCallback(this);

	int blocksWritten = 0;
	/**
	 * Gets empty message 0 from writeNextPacket after every 1 KB of firmware is written.
	 */
	Handler writeHandler = new ProgressHandler(this);

	boolean firstStep = true;
	boolean upgradeRunning = false;
	int headerIndex = 0;
	int packetIndex = 0;
	/**
	 * Starts at 1 because chunk 0 is the header, which writeHeaderPacket sends on its own.
	 */
	int chunkIndex = 1;
	/**
	 * Slices of the message currently being sent, shared by writeNextPacket and resendCommand.
	 */
	String[] packets = null;
	boolean chunkEnd = false;

	boolean allChunksSent = false;
	boolean needsSync = true;
	boolean headerDone = false;// 是否完成头文件的传送
	/**
	 * Chunks written in the current 1 KB, from 0 to 7; it goes back to 0 at 8.
	 */
	int blockCount = 0;
	Timer sendTimer = new Timer();
	boolean eraseDone = false;
	boolean packetsDone = false;
	boolean packetAcked = false;
	/**
	 * startFirmwareUpgrade replaces this task with a new one before it schedules on sendTimer.
	 */
	TimerTask sendTask = new WriteDataTimerTask(this);
	String firmwareName;
	List<byte[]> firmwareChunks;
	UpdateProgressDialog firmwareDialog;
	String firmwareVersion;

	@Override
	public final void startDownload(String mFirmwareName, String mVersion) {
		firmwareName = mFirmwareName;
		firmwareVersion = mVersion;
		Log.e("liujw", "############mVersion : "+firmwareVersion);
		Toast.makeText(context, getResources().getString(R.string.tongbu_update),
				Toast.LENGTH_SHORT).show();
		
		String cmd = "04000F01";
		byte msg[] = PacketUtils.copyBytes(PacketUtils.hexStringToBytes(cmd));
		int crc = PacketUtils.computeCrc(msg);
		String hexCRC = Integer.toHexString(crc);
		if (hexCRC.length() == 3)
			hexCRC = "0" + hexCRC;
		versionSent = true;
		cmd = cmd + hexCRC.substring(2, 4) + hexCRC.substring(0, 2);
		
		System.out.println("发送命令的为：AA5505000F0102151C");
		if (deviceSettings.isConnected())
			sendMsg("AA5505000F0102151C");
		else
			Toast.makeText(context, getResources().getString(R.string.connect_shebei),
					Toast.LENGTH_SHORT).show();	
	}

	@Override
	public final void showUpdateDialog(String latestVersion, String downloadUrl) {
		// The dialog shows the latest version against the one PrefsManager holds and gets this
		// activity as its UpdateListener, with the download URL.
		PrefsManager pm = PrefsManager.getInstance();
		infoDialog = new UpdateProgressDialog(context, MainActivity.this);
		infoDialog.setVersions(latestVersion, pm.getVersion());
		infoDialog.setDownloadUrl(downloadUrl);
		infoDialog.setCancelable(true);
		infoDialog.show();
	}

	public final void showSyncDialog() {
		// The dialog is shown before its window gets content, so the layout, full-width bottom
		// placement and animation are applied to a window already on screen.
		dialog = new Dialog(context, R.style.dialog);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_tongbu);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);// 设置显示在屏幕下方
		window.setWindowAnimations(R.style.mystyle);
		timeButton = (Button) window.findViewById(R.id.btn_time);
		dataButton = (Button) window.findViewById(R.id.btn_data);
		updateButton = (Button) window.findViewById(R.id.btn_update);
		cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		topLayout = (LinearLayout) window
				.findViewById(R.id.linearLayoutTop);

		timeButton.setOnClickListener(new SyncTimeClickListener(this));
		dataButton.setOnClickListener(new SyncDataClickListener(this));
		cancelButton.setOnClickListener(new ConfirmClickListener(this));
		topLayout.setOnTouchListener(new DialogTouchListener(this));
	}

	public final void requestSyncInfo() {
		sendMsg("AA55030015C41B");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SELECT_DEVICE_REQUEST connects to the address returned as EXTRA_DEVICE. USER_SETTING
		// reads extras without a null check on data, so those results must carry an Intent.
		switch (requestCode) {
		case SELECT_DEVICE_REQUEST:
			switch (resultCode) {
			case Activity.RESULT_OK: {
				if (data != null) {
					String deviceAddr = null;
					deviceAddr = data
							.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
					remoteDevice = BluetoothAdapter.getDefaultAdapter()
							.getRemoteDevice(deviceAddr);
					Log.d("fragment", "... onActivityResultdevice.address=="
							+ remoteDevice + "mserviceValue" + uartService);

					uartService.connect(deviceAddr);
				}
				break;
			}
			}
			break;
		case REQUEST_ENABLE_BT:
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(context, "Bluetooth has turned on ",
						Toast.LENGTH_SHORT).show();

			} else {
				// User did not enable Bluetooth or an error occurred
				Log.d("fragment", "BT not enabled");
				Toast.makeText(context, "Problem in BT Turning ON ",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case USER_SETTING:
			// Result 1 stores the profile, sends the first 40 characters of msg at once and hands
			// the whole string to DelayedResendRunnable on a new thread; msg must be at least 40
			// characters or substring throws.
			if (resultCode == 1) {
				String sendKey0 = data.getExtras().getString(
						"msg");
				birthday = data.getExtras().getString("birthday");
				height = data.getExtras().getString("height");
				weight = data.getExtras().getString("weight");
				sex = data.getExtras().getString("sex");
				userName = data.getExtras().getString("name");
				heightPosition = data.getExtras().getInt("height_position");
				weightPosition = data.getExtras().getInt("weight_position");
				agePosition = data.getExtras().getInt("age_position");
				if (deviceSettings.isConnected()) {
					sendMsg(sendKey0.substring(0, 40));
					System.out.println("第一次发送的为" + sendKey0.substring(0, 40));
					profileSent = true;
					Thread thread = new Thread(new DelayedResendRunnable(this,
							sendKey0));
					thread.start();
					System.out.println("没有影响");
				} else
					Toast.makeText(context,
							getResources().getString(R.string.connect_shebei),
							Toast.LENGTH_SHORT).show();
			} else if (resultCode == 2) {
				String sendKey0 = data.getExtras()
						.getString("msg");
				time = data.getExtras().getString("time");
				week = data.getExtras().getString("week");
				// The pending flag is raised before the send, for both the time (result 2) and the
				// range (result 3) commands.
				if (deviceSettings.isConnected()) {
					timeSyncPending = true;
					sendMsg(sendKey0);
				} else
					Toast.makeText(context,
							getResources().getString(R.string.connect_shebei),
							Toast.LENGTH_SHORT).show();
			} else if (resultCode == 3) {
				String sendKey0 = data.getExtras()
						.getString("msg");
				rangeStart = data.getExtras().getString("start");
				rangeEnd = data.getExtras().getString("end");
				rangeWeek = data.getExtras().getString("week");
				if (deviceSettings.isConnected()) {
					rangeSyncPending = true;
					sendMsg(sendKey0);
				} else
					Toast.makeText(context,
							getResources().getString(R.string.connect_shebei),
							Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			Log.e("fragment", "wrong request code");
			break;
		} // switch (requestCode)
	} // onActivityResult()

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_left:
			Log.e("liujw", "###############setSliceMenuVisiable");
			toggleSlidingMenu();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layouts are set before the Bluetooth check. Without an adapter it finishes and
		// returns with context still null, and onDestroy checks for that.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		View view=getLayoutInflater().inflate(R.layout.test, null);
		setBehindContentView(view);
		// 获取默认适配器
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		// 确保蓝牙适配器可用，若不可用，结束程序
		if (btAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}

		inflater = LayoutInflater.from(this);
		context = this;
		deviceSettings = PrefsManager.getInstance();
		deviceSettings.setConnected(false);
		dataStore = new RecordDao(this);

		mainHandler = new Handler();
		scanAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE))
				.getAdapter();
		scannedDevices = new ArrayList<BluetoothDevice>();

		leftButton = (LinearLayout) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.viewpage);
		pagerAdapter = new FragmentTabAdapter(this);
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter
				.createFromResource(this, R.array.land_broad,
						R.layout.spinner_main);
		spinnerAdapter
				.setDropDownViewResource(R.layout.spinner_dd_main);

		settingLayout = findViewById(R.id.ll_setting_layout);

		findViewById(R.id.btn_setting_confirm).setOnClickListener(this);
		findViewById(R.id.btn_setting_cancel).setOnClickListener(this);

		findViewById(R.id.btn_alarm_setting).setOnClickListener(this);
		findViewById(R.id.btn_sleep_time).setOnClickListener(this);
		findViewById(R.id.btn_birthday).setOnClickListener(this);
		
		setupPager();

		// The service is bound and the receiver registered only after the adapter check passes.
		Intent bindIntent = new Intent(context, UartService.class);
		context.bindService(bindIntent, serviceConn,
				Context.BIND_AUTO_CREATE);

		LocalBroadcastManager.getInstance(context).registerReceiver(
				gattReceiver, makeGattUpdateIntentFilter());

		System.out.println("devce" + deviceSettings.getDeviceId());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.wait));
		progressDialog.setCancelable(false);
		List<DataBean> list = dataStore
				.loadRecords(deviceSettings.getDeviceId());
		String dataShow = "";
		for (int i = 0; i < list.size(); i++) {
			dataShow += list.get(i).getDate()
					+ list.get(i).getTime()
					+ "step"
					+ list.get(i).getStep()
					+ "sleep"
					+ list.get(i).getSleep()
					+ '\n'
					+ "flag===="
					+ list.get(i).getFlag();
		}
		System.out.println(dataShow);
		// The call-state listener is removed in onDestroy with LISTEN_NONE.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new PhoneCallListener(this);
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		leftView = inflater.inflate(R.layout.leftfragment, null);
		// The menu list and adapter are created only when still null, then attached to the sliding
		// menu.
		if (leftList == null) {
			leftList = (ExpandableListView) leftView
					.findViewById(R.id.lv_left);
		}

		if (leftAdapter == null) {
			leftAdapter = new MenuAdapter(leftList, MainActivity.this);
		}
		leftList.setAdapter(leftAdapter);
		slidingMenu = a();
		slidingMenu.a(leftView);
		
		
		slidingMenu.i();
		slidingMenu.b(0.1f);
		slidingMenu.a(0.0f);
		slidingMenu.a(0);
		slidingMenu.b(2);
		slidingMenu.a(new SlidingMenuListener(this));
		// This activity becomes BleManager's FirmwareListener, through which startDownload and
		// showUpdateDialog are reached.
		BleManager.getInstance(context).setFirmwareListener(this);
		today = DateUtils.formatDate(DateUtils.shiftDays(new Date(), 0));

		// The poll task first runs at once, then every 3000 ms on pollTimer's own thread.
		pollTimer.schedule(pollTask, 0, 3000);
	}

	/**
	 * gattReceiver receives only these six actions.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
		intentFilter.addAction("com.nordicsemi.nrfUART.EXTRA_UPDATE");
		return intentFilter;
	}
	/**
	 * 主界面销毁时
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("fragment", "onDestroy()");
		// Both timers are cancelled first, so no poll or send task runs after destruction.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		sendTimer.cancel();
		// 若广播已注册，注销广播
		try {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(
					gattReceiver);
		} catch (Exception ignore) {
			Log.e("fragment", ignore.toString());
		}
		// Without Bluetooth onCreate ended before it listened for calls and bound the service.
		if (context == null)
			return;
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		// The service is unbound first and then stopped, once it has connected.
		context.unbindService(serviceConn);
		if (uartService != null)
			uartService.stopSelf();
		uartService = null;
	}
	/**
	 * 在主界面，点击手机系统中的返回键时，将程序移到后台
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves the task to the background instead of finishing, so the activity and its
		// bound service stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Asks the user to turn Bluetooth on whenever the adapter is off; the answer returns under
		// REQUEST_ENABLE_BT.
		if (!btAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		}
	}
}
