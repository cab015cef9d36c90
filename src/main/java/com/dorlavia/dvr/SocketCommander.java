/*
 * Keeps three TCP links to the camera host held in ConnectIP.IP: a command link on port 8888, a
 * heartbeat link on port 8000 and a transfer link on port 12306. Each connect method opens its
 * socket on a new thread and then starts a receive thread. That thread gathers bytes and hands
 * them to parseFrames, which splits "$SKY"+length frames and passes each message text to
 * dispatchMessage, which turns it into a broadcast Intent. Outgoing commands are framed the same
 * way by MainSendThread, TransferSendThread and sendData. The receive loops stop when close
 * methods clear the connected flags and null the streams; setContext must run before the first
 * message arrives, because dispatchMessage broadcasts through that context.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single shared instance, reached through getInstance; all socket state lives in its fields and
 * is touched from several worker threads.
 */
public class SocketCommander {
	private Context context = null;
	/**
	 * Main command link; mainOutput is what sendCommand checks to decide whether a command can be
	 * sent.
	 */
	private Socket mainSocket = null; 
	private InputStream mainInput = null;
	private OutputStream mainOutput = null;
	private boolean mainConnected = false;
	/**
	 * Heartbeat link; a 2 s send loop and a read loop with a 15 s timeout both run on it.
	 */
	private Socket heartBeatSocket = null;
	private InputStream heartBeatInput = null;
	private OutputStream heartBeatOutput = null;
	private boolean heartBeatConnected =false;
	/**
	 * Transfer link, opened only on demand through startTransfer.
	 */
	private Socket transferSocket = null;
	private InputStream transferInput = null;
	private OutputStream transferOutput = null;
	private boolean transferConnected =false;
	/**
	 * Chooses between "$SKY"-framed messages and raw text on every link, for both sending and
	 * receiving.
	 */
	private boolean framedProtocol = true;
	/**
	 * When true, sendCommand drops any command containing "CMD_GETFCAMFILE".
	 */
	private boolean fileListFilter = false;
	
	private boolean lockVideoPending = false;
	/**
	 * Set by an OK or Error reply to a lock-video request and read, then reset to false, by the
	 * scheduleTimeout timer.
	 */
	private boolean lockVideoAcked = false;
	private boolean photographAcked = false;
	private String lockObject = new String("lock"); 

	/**
	 * Guard flags that keep a second connect thread from opening a link while one is already
	 * trying.
	 */
	boolean mainConnecting = false;
	boolean heartBeatConnecting = false;
	boolean transferConnecting = false;
	/**
	 * Running heartbeat number, written into each heartbeat text so replies and logs can be
	 * matched to a beat.
	 */
	int heartBeatCount = 0;
	/**
	 * Time of the previous heartbeat, used to log any gap between beats longer than 2500 ms.
	 */
	Date lastHeartBeat = null;
	
	boolean reserved = false;
	boolean reservedFlag = false;
	
	private void closeMainOnError() {
		closeMain();
	}
	
	/**
	 * Takes the first arg1 bytes of arg0 as received data and returns how many leading bytes were
	 * used up; the caller keeps the rest for the next read. Example: "$SKY" 00 00 00 09 "HELLO" 00
	 * 00 00 01 gives length 9, dispatches "HELLO" (9 minus the 4 tail bytes), moves index 0 to 8
	 * to 17, and returns 17.
	 */
	private int parseFrames(byte[] arg0, int arg1) {
		int vi_msg_len = 0;
	
		int index = 0;
		byte[] buffer = arg0;
		/*
		 * 
		 * |$SKY(4)|len(4)|msg|tail(4)|
		 * 
		 * len=msg+tail
		 */

		if (8 + 4 > arg1) {
			// Fewer than 12 bytes cannot hold even an empty frame (8-byte header plus 4-byte
			// tail), so nothing is used up yet.
			return 0;
		}
		
		byte start[] = new byte[] { '$', 'S', 'K', 'Y' };

		// Each pass handles one frame; the loop ends when the data left cannot hold a header or a
		// whole frame.
		while (index < arg1) {
			if (start[0] != buffer[index] || start[1] != buffer[index + 1]
					|| start[2] != buffer[index + 2]
					|| start[3] != buffer[index + 3]) {// not
				// '$SKY'
				Log.d("SocketService", "why start is not $SKY");
				// Skips bytes one by one until a "$SKY" starts; if none is found, index stops at
				// arg1-3, so the last three bytes, which may be the start of a split marker, are
				// kept for the next read.
				while (index < arg1 - 3) {
					if (start[0] == buffer[index]
							&& start[1] == buffer[index + 1]
							&& start[2] == buffer[index + 2]
							&& start[3] == buffer[index + 3]) {
						break;
					} else {
						index++;
					}
				}
			}

			// find $Sky

			if (8 > arg1 - index) {
				// Fewer than 8 bytes left means the header is still incomplete; the returned index
				// keeps those bytes in the caller's buffer.
				break;
			} else {
				index += 4;
				// The length is a big-endian unsigned 32-bit value; masking with 0xff stops sign
				// extension of each byte.
				vi_msg_len = ((0x00ff & buffer[index]) << 24)
						| ((0x00ff & buffer[index + 1]) << 16)
						| ((0x00ff & buffer[index + 2]) << 8)
						| ((0x00ff & buffer[index + 3]));
				index += 4;
				// A length below 4 cannot even hold the tail, and one above buffer.length-8 could
				// never fit, so such a header is not treated as a frame.
				if (vi_msg_len < 4 || vi_msg_len > buffer.length - 8) {
					Log.e("SocketService", "invalid frame length: " + vi_msg_len);
					// resume scanning for the next '$SKY' after this header
					index -= 7;
					continue;
				}
				// The frame is not fully received yet.
				if (vi_msg_len > arg1 - index) {
					// Moves back to the '$' so the whole partial frame, header included, stays
					// unconsumed.
					index -= 8;
					break;
				}

				// the 4 tail bytes are not part of the message
				String revMsg = new String(buffer, index, vi_msg_len - 4);
				// The message text is built with the platform default charset before dispatch.
				dispatchMessage(revMsg);
				index += vi_msg_len;
		    }
		}
		Log.d("SocketService", "leofang132132 final " + index);
		// Returned index is the count of bytes used, including skipped junk before a marker.
		return index;
	}
	
	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile SocketCommander instance=null;

	/**
	 * The first call builds the instance, whose constructor starts connecting; later calls try
	 * connecting again, which does nothing for a link whose socket is still open.
	 */
	public static SocketCommander getInstance() {
		if (instance == null) {
			synchronized (SocketCommander.class) {
				if (instance == null) {
					instance = new SocketCommander();
				}
			}
		} else {
			// A link whose socket was closed and nulled is opened again here, provided
			// ConnectIP.IP has been set again.
			instance.connectMain();
			instance.connectHeartBeat();
		}
		return instance;
	}
	
	/**
	 * Connects the command and heartbeat links at creation; the transfer link waits for
	 * startTransfer.
	 */
	protected SocketCommander() {
		Log.d("SocketService","SocketService, new socket");
		connectMain();
		connectHeartBeat();
	}

	/**
	 * Maps a message to a broadcast action by its prefix, checked top to bottom, and sends it with
	 * the full text in the "msg" extra. Unmatched text goes out as ACTION_IPCAMERA_SETTING.
	 */
	private void dispatchMessage(String msg){
		String tip = msg;
		Log.d("SocketService","dealMsg: "+tip);
		Intent errintent = new Intent();
		
		// RTSP live acks return early, so they are not broadcast at all.
		if(tip.startsWith("CMD_ACK_START_RTSP_LIVE")){
			Log.d("SocketService","sendBroadcast to CameraFragment");
			return;
		}else if(tip.startsWith("CMD_ACK_GET_Control_Recording_BUSY")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity and SettingFragment");
			errintent.setAction("CMD_ACK_GET_Control_Recording_BUSY");
		}
		else if(tip.startsWith("CMD_ACK_GET_Control_Recording_IDLE")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity and SettingFragment");
			errintent.setAction("CMD_ACK_GET_Control_Recording_IDLE");
		}else if(tip.startsWith("CMD_ACK_GETCAMFILE")
				||tip.startsWith("CMD_DELSUCCESS")
				||tip.startsWith("CMD_DELFAULT")
				||tip.startsWith("CMD_GETCAMFILENAME")){
			Log.d("SocketService","sendBroadcast to DownloadFragment");
			errintent.setAction("ACTION_DOWNLOAD_FRAGMENT");
		}else if(tip.startsWith("CMD_WIFI_INFOWIFINAME")){
			Log.d("SocketService","sendBroadcast to  ConnectSetting");
			errintent.setAction("ACTION_CONNECT_SETTING");
		}
		else if(tip.startsWith("CMD_ACK_GET_DEBUG")){
			Log.d("SocketService","sendBroadcast to IpCameraDebug");
			errintent.setAction("ACTION_IPCAMERA_DEBUG");
		}
		else if(tip.startsWith("SOCKET_DISCONNECT")){
			Log.d("SocketService","sendBroadcast to SkyMainActivity");
			errintent.setAction("SOCKET_DISCONNECT");
		}
		else if(tip.startsWith("CMD_Onkey_Power:Off")){
			Log.d("SocketService","sendBroadcast to SkyMainActivity");
			// disconnect closes all three links and broadcasts SOCKET_DISCONNECT; after that this
			// message is still broadcast, with no action set.
			disconnect();
		}
		else if(tip.startsWith("CMD_RECORD_FINISH_ONE")){
			Log.d("SocketService","sendBroadcast to SkyMainActivity");
			errintent.setAction("CMD_RECORD_FINISH_ONE");
		}
		else if(tip.startsWith("CMD_RECORD_START_NEW")){
			// broadcast without an action
		}else if(tip.startsWith("CMD_Control_Lockvideo_Start")){//msg
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity");
			errintent.setAction("CMD_Control_Lockvideo_Start");
			// Marks a lock-video request as started; the OK and Error branches below clear it.
			lockVideoPending = true;
		}else if(tip.startsWith("CMD_Control_Lockvideo_OK")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity");
			errintent.setAction("CMD_Control_Lockvideo_OK");
			// Both OK and Error count as an answer, so the scheduleTimeout timer does not send its
			// fallback list update.
			lockVideoPending = false;
			lockVideoAcked = true;
		}else if(tip.startsWith("CMD_Control_Lockvideo_Error")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity");
			errintent.setAction("CMD_Control_Lockvideo_Error");
			lockVideoPending = false;
			lockVideoAcked = true;;
		}else if(tip.startsWith("CMD_Control_Photograph_OK")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity");
			errintent.setAction("CMD_Control_Photograph_OK");
			// Either photograph result stops the photograph timeout from broadcasting
			// ACTION_LIST_UPDATE_PIC.
			photographAcked = true;
		}else if(tip.startsWith("CMD_Control_Photograph_Error")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity");
			errintent.setAction("CMD_Control_Photograph_Error");
			photographAcked = true;
		}else if(tip.startsWith("CMD_Control_Sdcard_Mount")){
			Log.d("SocketService","sendBroadcast to  SkyMainActivity");
			errintent.setAction("CMD_Control_Sdcard_Mount");
		}else if(tip.startsWith("CMD_Control_Sdcard_Unmount")){
			Log.d("SocketService","sendBroadcast to  SkyMainActivity CMD_SDCARD_UNMOUNT");
			errintent.setAction("CMD_Control_Sdcard_Unmount");
		}else if(tip.startsWith("CMD_Control_Sdcard_Readonly")){
			Log.d("SocketService","sendBroadcast to  SkyMainActivity CMD_SDCARD_UNMOUNT");
			errintent.setAction("CMD_Control_Sdcard_Readonly");
		}
		else if(tip.startsWith("CMD_Control_Sdcard_Error")){
			Log.d("SocketService","sendBroadcast to  SkyMainActivity CMD_SDCARD_UNMOUNT");
			errintent.setAction("CMD_Control_Sdcard_Error");
		}
		else if(tip.startsWith("CMD_Onkey_RecAudio")){
			Log.d("SocketService","sendBroadcast to  SettingFragment CMD_ONKEY_RECAUDIO");
			errintent.setAction("CMD_Onkey_RecAudio");
		}
		else if(tip.startsWith("CMD_Control_Mcu_Upgrade_Start")){
			// broadcast without an action
			Log.d("SocketService","leofangfang sendBroadcast to  SkyMainActivity ACTION_MCU_UPGRADE_START");
		}
		else if(tip.startsWith("CMD_Control_Mcu_Upgrade_Progress")){
			// broadcast without an action
			Log.d("SocketService","leofangfang sendBroadcast to  SkyMainActivity ACTION_MCU_UPGRADE_PROGRESS"+tip);
		}
		else if(tip.startsWith("CMD_Control_Recording_Off_SYNC")){
			Log.d("SocketService","sendBroadcast to  SettingFragment CMD_Control_Recording_Off_SYNC");
			errintent.setAction("CMD_Control_Recording_Off_SYNC");
		}
		else if(tip.startsWith("CMD_Thermal_Set_3dnr")){
			Log.d("SocketService","sendBroadcast to  SettingFragment CMD_SET_3DNR");
			errintent.setAction("CMD_Thermal_Set_3dnr");
		}
		else if(tip.startsWith("CMD_Thermal_Set_Calibration")){
			Log.d("SocketService","sendBroadcast to  SettingFragment CMD_SET_CALIBRATION");
			errintent.setAction("CMD_Thermal_Set_Calibration");
		}
		else if(tip.startsWith("CMD_ACK_START_TS_LIVE")){
			Log.d("SocketService","sendBroadcast to  VideoPlayerActivity "+tip);
			errintent.setAction("CMD_ACK_START_TS_LIVE");
		}
		else if(tip.startsWith("CMD_ARGSETTING_DateSet:success")){
			Log.d("SocketService","sendBroadcast to CameraFragment");
			errintent.setAction("CMD_ARGSETTING_DateSet:success");
		}else if(tip.startsWith("CMD_GET_Control_Lockvideo_Status")){
			Log.d("SocketService", "my_sendBroadcast to VideoPlayerActivity___"+tip);
			errintent.setAction("CMD_GET_Control_Lockvideo_Status");
			
		}else if(tip.startsWith("CMD_Control_Sdcard_Status_Mount")){
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
			errintent.setAction("CMD_Control_Sdcard_Status_Mount");
		}else if(tip.startsWith("CMD_Control_Sdcard_Status_Unmount")){
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
			errintent.setAction("CMD_Control_Sdcard_Status_Unmount");
		}else if(tip.startsWith("CMD_Control_Sdcard_Status_RW")){
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
			errintent.setAction("CMD_Control_Sdcard_Status_RW");
		}else if(tip.startsWith("CMD_Control_Sdcard_Status_Readonly")){
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
			errintent.setAction("CMD_Control_Sdcard_Status_Readonly");
		}else if(tip.startsWith("CMD_Control_Sdcard_Status_Error")){
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
			errintent.setAction("CMD_Control_Sdcard_Status_Error");
		}
		else if(tip.startsWith("CMD_CAMFILE_RENAME")){
			errintent.setAction("CMD_CAMFILE_RENAME");
			Log.d("SocketService", "sendBroadcast to DownloadService");
		}
		else if(tip.startsWith("CMD_GET_ACK_REAR_CAMERA_STATUS")){
			errintent.setAction("CMD_GET_ACK_REAR_CAMERA_STATUS");
			Log.d("SocketService", "sendBroadcast to VideoPlayerActivity");
		}
		else if(tip.startsWith("CMD_Fsck_SDCard:")){
			errintent.setAction("CMD_Fsck_SDCard:");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_START")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_START");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_FINISH ")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_DATA_FINISH ");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK FILE_INFO_GET")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK FILE_INFO_GET");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK UPGRADE_START ERRNO")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK UPGRADE_START ERRNO");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK UPGRADE_FINISH")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK UPGRADE_FINISH");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_START")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_START");
		}
		else if(tip.startsWith("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_FINISH")){
			errintent.setAction("CMD_REMOTE_UPGRADE_ACK TRANSFER_FILE_FINISH");
		}
		else if(tip.startsWith("CMD_ACK_WIFI_TROUGHPUT_TEST_SUCCESS")){
			errintent.setAction("CMD_ACK_WIFI_TROUGHPUT_TEST_SUCCESS");
		}
		else if(tip.startsWith("CMD_ACK_WIFI_TROUGHPUT_TEST_FAILED")){
			errintent.setAction("CMD_ACK_WIFI_TROUGHPUT_TEST_FAILED");
		}
		else if(tip.startsWith("CMD_Control_Collision_Happened")){
			errintent.setAction("CMD_Control_Collision_Happened");
		}
		else {
			Log.d("SocketService","sendBroadcast to IpCameraSetting");
			// Catch-all for any text that no prefix above matched.
			errintent.setAction("ACTION_IPCAMERA_SETTING");
		}
		
		errintent.putExtra("msg", msg);
		// Throws if setContext has not yet been called, since context is still null then.
		context.sendBroadcast(errintent);
		
	}
	
	/**
	 * Opens the heartbeat socket on a new thread; with no IP or an open socket it does nothing,
	 * and IOException is only printed.
	 */
	private void connectHeartBeat() {
		new Thread() {
			public void run() {
				// A connect already in progress makes this attempt quit.
				if (heartBeatConnecting) {
					return;
				}
				heartBeatConnecting = true;
				try {
					if (ConnectIP.IP == null) {
						Log.d("SocketService", "HeartBeat " + "ConnectIP.IP == null");

					} else {
						Log.d("SocketService", "HeartBeat " + "ConnectIP.IP == "
								+ ConnectIP.IP + " mHeartBeatSocket " + heartBeatSocket);

							if (heartBeatSocket == null) {
								heartBeatSocket = new Socket(ConnectIP.IP,
										8000);
								// Reads on this link that wait longer than 15 s throw, which the
								// heartbeat reader treats as a lost link.
								heartBeatSocket.setSoTimeout(15000);
								heartBeatInput =heartBeatSocket.getInputStream();
								heartBeatOutput =heartBeatSocket.getOutputStream();
								heartBeatConnected = true;

								// Starts the reader, which in turn starts the periodic sender.
								receiveHeartBeat();
							} 

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Cleared even after a failure, so a later getInstance call can retry.
				heartBeatConnecting = false;
			}
		}.start();
	}
	/**
	 * Same pattern as connectHeartBeat but for the command link, with no read timeout, so its
	 * reads can block indefinitely.
	 */
	private void connectMain() {
		new Thread() {
			public void run() {
				if (mainConnecting) {
					return;
				}
				mainConnecting = true;
				try {
					if (ConnectIP.IP == null) {
						Log.d("SocketService", "ConnectIP.IP == null");

					} else {
						Log.d("SocketService", "ConnectIP.IP == "
								+ ConnectIP.IP + " mSocket " + mainSocket);

							if (mainSocket == null) {
								mainSocket = new Socket(ConnectIP.IP,
										8888);
								mainInput =mainSocket.getInputStream();
								mainOutput =mainSocket.getOutputStream();
								mainConnected = true;

								receiveMain();
							} 

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				mainConnecting = false;
			}
		}.start();
	}
	
	/**
	 * Same pattern for the transfer link; its receive loop dispatches messages just like the
	 * command link.
	 */
	private void connectTransfer() {
		new Thread() {
			public void run() {
				if (transferConnecting) {
					return;
				}
				transferConnecting = true;
				try {
					if (ConnectIP.IP == null) {
						Log.d("SocketService", "transferConnect.IP == null");

					} else {
						Log.d("SocketService", "transferConnect.IP == "
								+ ConnectIP.IP + " mSocket " + transferSocket);

							if (transferSocket == null) {
								transferSocket = new Socket(ConnectIP.IP,
										12306);
								transferInput =transferSocket.getInputStream();
								transferOutput =transferSocket.getOutputStream();
								transferConnected = true;

								receiveTransfer();
							} 

					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				transferConnecting = false;
			}
		}.start();
	}
	
	
	
	/**
	 * Reads the transfer link into an accumulation buffer, hands it to parseFrames, and keeps any
	 * unused tail for the next read.
	 */
	private void receiveTransfer(){
		new Thread() {
			public void run() {
				try {
					// vb_msg holds one read; tb_msg collects reads until a full frame is there.
					byte[] vb_msg = new byte[1024];
					int receiveSize = -1;
					// Starts at 2 KB and grows when a read would not fit beside the kept tail.
					byte[] tb_msg = new byte[1024*2];
					int index = 0;
					int dealLen = 0;
					
					// closeTransfer clears transferConnected, which ends this loop after the
					// current read.
					while (transferConnected) {
						if (framedProtocol){
							if (transferInput != null)
								receiveSize =transferInput.read(vb_msg);
							if (receiveSize < 0) // the camera closed the link: closed here as on a read error
								throw new IOException("end of stream");
							if (receiveSize > 0) {
								// Copies in place when there is room; otherwise the buffer grows
								// to exactly index+receiveSize.
								if (tb_msg.length - index >= receiveSize) {
									System.arraycopy(vb_msg, 0, tb_msg, index,
											receiveSize);
								} else {
									Log.e("SocketService",
											"why can not contain readsize, please check");
									tb_msg = Arrays.copyOf(tb_msg, index + receiveSize);
									System.arraycopy(vb_msg, 0, tb_msg, index,
											receiveSize);
								}

								index += receiveSize;

								// Example: with 20 bytes held and a 17-byte frame at the front,
								// dealLen is 17; the last 3 bytes move to the front and index
								// becomes 3.
								dealLen = parseFrames(tb_msg, index);
								if (dealLen > 0) {
									if (dealLen < index) {
										System.arraycopy(tb_msg, dealLen, tb_msg,
												0, index - dealLen);
									}
									index -= dealLen;
								} else {
									// dealLen is 0 when fewer than 12 bytes are held, as when a
									// frame is split across reads; those bytes stay for the next
									// read.
									Log.e("SocketService",
											"why enter here, please check dealLen: "
													+ dealLen);
								}
							}
						}
						else{
							// In raw mode each read is taken as one whole message, with no joining
							// or splitting.
							receiveSize =transferInput.read(vb_msg);
							if (receiveSize > 0) {
								String revMsg = new String(vb_msg, 0, receiveSize);
								Log.d("SocketService", "revMsg: "+revMsg+" len: "+receiveSize);
								dispatchMessage(revMsg);
							}
						}
					}
				} catch (IOException e) {
					// A read error or end of stream closes only the transfer link, not the others.
					e.printStackTrace();
					closeTransfer();
				} finally {
					Log.d("SocketService", "exit receive thread");
				}
				
				
			}
		}.start();
	}
	
	/**
	 * Command-link twin of receiveTransfer; on failure it closes the command link, which also
	 * clears ConnectIP.IP.
	 */
	private void receiveMain() {
		new Thread() {
			public void run() {
				try {
					byte[] vb_msg = new byte[1024];
					int receiveSize = -1;
					byte[] tb_msg = new byte[1024*2];
					int index = 0;
					int dealLen = 0;
					
					while (mainConnected) {
						if (framedProtocol){
							if (mainInput != null)
								receiveSize =mainInput.read(vb_msg);
							if (receiveSize < 0) // the camera closed the link: closed here as on a read error
								throw new IOException("end of stream");
							if (receiveSize > 0) {
								if (tb_msg.length - index >= receiveSize) {
									System.arraycopy(vb_msg, 0, tb_msg, index,
											receiveSize);
								} else {
									Log.e("SocketService",
											"why can not contain readsize, please check");
									tb_msg = Arrays.copyOf(tb_msg, index + receiveSize);
									System.arraycopy(vb_msg, 0, tb_msg, index,
											receiveSize);
								}

								index += receiveSize;

								dealLen = parseFrames(tb_msg, index);
								if (dealLen > 0) {
									if (dealLen < index) {
										System.arraycopy(tb_msg, dealLen, tb_msg,
												0, index - dealLen);
									}
									index -= dealLen;
								} else {
									Log.e("SocketService",
											"why enter here, please check dealLen: "
													+ dealLen);
								}
							}
						}
						else{
							receiveSize =mainInput.read(vb_msg);
							if (receiveSize > 0) {
								String revMsg = new String(vb_msg, 0, receiveSize);
								Log.d("SocketService", "revMsg: "+revMsg+" len: "+receiveSize);
								dispatchMessage(revMsg);
							}
						}
					}
				}catch (IOException e) {
					e.printStackTrace();
					closeMainOnError();
				} finally {
					Log.d("SocketService", "exit receive thread");
				}
				
			}
		}.start();
	}

	/**
	 * Every 2 s, writes a heartbeat made of a fixed 20-byte header, " count time", and a 4-byte
	 * tail; it stops when heartBeatOutput is null or a write fails.
	 */
	private void sendHeartBeat() {
		new Thread() {
			public void run() {
				final int headerLen = 30;
				byte[] vbHeader = new byte[headerLen];
				vbHeader[0] = '$';
				vbHeader[1] = 'S';
				vbHeader[2] = 'K';
				vbHeader[3] = 'Y';
				vbHeader[4] = 0x00;
				vbHeader[5] = 0x00;
				vbHeader[6] = 0x00;
				// Length field set to 0x10, i.e. 16: the 12 bytes of "android_link" plus the
				// 4-byte tail.
				vbHeader[7] = 0x10;
				vbHeader[8] = 'a';
				vbHeader[9] = 'n';
				vbHeader[10] = 'd';
				vbHeader[11] = 'r';
				vbHeader[12] = 'o';
				vbHeader[13] = 'i';
				vbHeader[14] = 'd';
				vbHeader[15] = '_';
				vbHeader[16] = 'l';
				vbHeader[17] = 'i';
				vbHeader[18] = 'n';
				vbHeader[19] = 'k';
				// headerLen-10 takes just the 20 bytes filled above, not the whole 30-byte array.
				String Header = new String(vbHeader, 0, headerLen-10);
			
				final int tailLen = 4;
				byte[] vbTail = new byte[tailLen];
				vbTail[0] = 0x00;
				vbTail[1] = 0x00;
				vbTail[2] = 0x00;
				vbTail[3] = 0x01;
				
				String Tail = new String(vbTail, 0, tailLen);

				// closeHeartBeat nulls heartBeatOutput, which is the signal that ends this loop.
				while (true) {
					if (heartBeatOutput == null)
						break;
					
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");
					Date nowDate = new Date();
					String dateString = formatter.format(nowDate);
					String heartBeat = null;
					long dif = 0;
					
					if (lastHeartBeat != null) {
						dif = nowDate.getTime() - lastHeartBeat.getTime();
					}
					// Beats are 2000 ms apart, so a gap over 2500 ms shows this thread was
					// delayed.
					if (dif > 2500L) {
						Log.d("SocketService", "HeartBeatCommunication: dif = "+ dif);
					}
					
					lastHeartBeat = nowDate;
					
					heartBeatCount++;
					// Example text: header, " 7 14:03:21:045", then the tail bytes.
					heartBeat = Header + " " + heartBeatCount + " " + dateString + Tail;
					
					byte[] vb_msg = heartBeat.getBytes();
					
					Log.d("SocketService", "HeartBeatCommunication send:"+ heartBeat);
					
					try {
						
						// The byte count comes from the string length, which matches the byte
						// count while every character encodes to a single byte.
						heartBeatOutput.write(vb_msg, 0, heartBeat.length());
						heartBeatOutput.flush();
						Log.d("SocketService", "HeartBeatCommunication HeartBeatAck: send ok");

					} catch (IOException e) {
						e.printStackTrace();
						// A failed write drops all three links and broadcasts SOCKET_DISCONNECT.
						disconnect();
						break;
					} catch (Exception e1) {
						e1.printStackTrace();
						disconnect();
						break;
					}
					
					try {
						Thread.sleep(2000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			}.start();		
	}
	
	/**
	 * Starts the sender, then reads replies, logging each one; a read error, timeout, or end of
	 * stream runs disconnect.
	 */
	private void receiveHeartBeat() {
		new Thread() {
			public void run() {
				try {
					String revMsg;
					byte[] vb_msg = new byte[1024];
					int receiveSize = -1;

					Log.d("SocketService", "enter HeartBeatCommunication");
					sendHeartBeat();
					// Sets the same 15 s timeout again, so a peer that stays silent that long is
					// treated as gone.
					heartBeatSocket.setSoTimeout(15000);
					
					while (heartBeatConnected) {
						
						try {
							receiveSize =heartBeatInput.read(vb_msg);
						} catch (IOException e) {
							e.printStackTrace();
							disconnect();
							break;
						} catch (Exception e1) {
							e1.printStackTrace();
							disconnect();
							break;
						}

						// read returns -1 when the peer closes the link.
						if (receiveSize <= 0) {
							Log.d("SocketService", "leofang read return " + receiveSize);
							disconnect();
							break;
						} else {
							revMsg = new String(vb_msg, 0, receiveSize);
							Log.d("SocketService", "HeartBeatCommunication revMsg: "
											+ revMsg);
						}

						try {
							Thread.currentThread();
							// Waits 2 s between reads, about the same as the send interval.
							Thread.sleep(2000L);
						} catch (Exception e) {
							
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.d("SocketService", "connect IOException");
					disconnect();
				} finally {
					Log.d("SocketService", "exit HeartBeatCommunication receive thread");
				}
			}
		}.start();
	}

	/**
	 * Only the first non-null context is kept; later calls are ignored.
	 */
	public void setContext(Context context) {
		if (this.context == null)
			this.context = context;
	}
	
	// Broadcasts a list update if no acknowledgement arrived before the delay ran out
	public void scheduleTimeout(final String action, int delayTime) {
		// A new Timer is made per call; only "CMD_Control_Lockvideo_Start" and
		// "ACTION_PHOTOGRAPH_START" have any effect when it fires.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (action.equals("CMD_Control_Lockvideo_Start")) {
					if (false == lockVideoAcked) {
						Log.d("SocketService",
								" waitting lockvideo timeout !!!");

						Intent intent = new Intent();
						intent.setAction("ACTION_LIST_UPDATE_LOCK_VIDEO");
						context.sendBroadcast(intent);

					}
					// Reset whether or not an answer came, so the next request starts out
					// unanswered.
					lockVideoAcked = false;
				}
				
				if (action.equals("ACTION_PHOTOGRAPH_START")) {
					if (false == photographAcked) {
						Log.d("SocketService",
								" waitting photograph timeout !!!");
						Intent intent = new Intent();
						intent.setAction("ACTION_LIST_UPDATE_PIC");
						context.sendBroadcast(intent);
					}
					photographAcked = false;
				}
			}
		}, delayTime);
	}
	
	/**
	 * Sends on a new thread when the command link is open; with no link the command is simply
	 * dropped.
	 */
	public void sendCommand(String message, boolean delay) {
		synchronized (SocketCommander.class) {
			if (mainOutput != null) {
				// The filter drops only messages that contain "CMD_GETFCAMFILE", and only while
				// fileListFilter is true.
				if ((!fileListFilter || (message.indexOf("CMD_GETFCAMFILE") < 0))){
					new MainSendThread(message, delay).start();
				}
			}

		}
	}
	
	/**
	 * Writes one frame of message text followed by datalen raw bytes to the transfer link, on the
	 * caller's thread rather than a send thread.
	 */
	public void sendData(String message,  byte[] data, int datalen) {
		// Fixed 8 KB buffer: message bytes plus datalen plus the 12 framing bytes must fit, or
		// arraycopy throws, which is not caught here.
		byte[] vb_msg = new byte[1024*8];

		try {
			if (framedProtocol) {
				int i = 0;
				vb_msg[i++] = '$';
				vb_msg[i++] = 'S';
				vb_msg[i++] = 'K';
				vb_msg[i++] = 'Y';
				// Length = message length + datalen + 4 tail bytes, written big-endian; the 8-byte
				// header is not counted.
				vb_msg[i++] = (byte) ((message.length() + datalen + 4 >> 24) & 0xff);
				vb_msg[i++] = (byte) ((message.length() + datalen + 4 >> 16) & 0xff);
				vb_msg[i++] = (byte) ((message.length() + datalen + 4 >> 8) & 0xff);
				vb_msg[i++] = (byte) (message.length() + datalen + 4 & 0xff);

				byte[] msgTemp = message.getBytes();
				System.arraycopy(msgTemp, 0, vb_msg, i, msgTemp.length);
				i += msgTemp.length;
				
				System.arraycopy(data, 0, vb_msg, i, datalen);
				i += datalen;
				vb_msg[i++] = 0x00;
				vb_msg[i++] = 0x00;
				vb_msg[i++] = 0x00;
				vb_msg[i++] = 0x01;
				
				// With no transfer link the frame is built and then dropped without an error.
				if (transferOutput != null) {
					transferOutput.write(vb_msg, 0, i);
				}
			} else {
				Log.d("SocketService", "send:" + message);
				if (transferOutput != null) {
					transferOutput.write(message.getBytes("utf-8"));
				}
			}
			if (transferOutput != null) {
				transferOutput.flush();
			}
		} catch (IOException e) {
			Log.d("SocketService", "write: =====  send error ");
			e.printStackTrace();
		}
	}

	public void setFileListFilter(boolean enable) {
		fileListFilter = enable;
	}
	
	/**
	 * The receive thread and TransferSendThread only work once this has connected.
	 */
	public void startTransfer() {
		connectTransfer();
	};
	
	/**
	 * Needs transferOutput, so startTransfer must have connected first; otherwise the message is
	 * dropped.
	 */
	public void sendTransferCommand(String message, boolean delay) {
		synchronized (SocketCommander.class) {
			if (transferOutput != null) {
				new TransferSendThread(message, delay).start();
			}

		}
	}
	
	/**
	 * Clearing transferConnected first lets the receive loop end; closing the stream also unblocks
	 * a read that is waiting.
	 */
	public void closeTransfer() {
		Log.d("SocketService", "closeTransferSocket");
		transferConnected = false;
		try {
			if (transferInput != null) {
				transferInput.close();
				transferInput = null;
			}
			if (transferOutput != null) {
				transferOutput.close();
				transferOutput = null;
			}
			if (transferSocket != null) {
				transferSocket.close();
				transferSocket = null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes all three links, then tells listeners through a SOCKET_DISCONNECT broadcast.
	 */
	public void disconnect() {
		closeTransfer();
		closeMainOnError();
		closeHeartBeat();
		dispatchMessage("SOCKET_DISCONNECT");

	}

	/**
	 * Fields are null-checked, so a second call, as from the receive thread's error path, skips
	 * parts already closed.
	 */
	public void closeMain() {
		Log.d("SocketService", "closeSocket");
		mainConnected = false;
		try {
			if (mainInput != null) {
				mainInput.close();
				mainInput = null;
			}
			if (mainOutput != null) {
				mainOutput.close();
				mainOutput = null;
			}
			if (mainSocket != null) {
				mainSocket.close();
				mainSocket = null;
			}
			// Clearing the shared IP makes later connect attempts only log "IP == null" until it
			// is set again.
			if (ConnectIP.IP != null) {
				ConnectIP.IP = null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Like closeMain; also clears ConnectIP.IP and ends both heartbeat loops.
	 */
	public void closeHeartBeat() {
		Log.d("SocketService", "close HeartBeat Socket");
		heartBeatConnected = false;
		try {
			if (heartBeatInput != null) {
				heartBeatInput.close();
				heartBeatInput = null;
			}
			if (heartBeatOutput != null) {
				heartBeatOutput.close();
				heartBeatOutput = null;
			}
			if (heartBeatSocket != null) {
				heartBeatSocket.close();
				heartBeatSocket = null;
			}
			if (ConnectIP.IP != null) {
				ConnectIP.IP = null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public boolean isFileListFilter() {
		return fileListFilter;
	}

	/**
	 * The transfer link is not counted here.
	 */
	public boolean isConnected() {
		return ((mainSocket != null) && (heartBeatSocket != null));
	}


	/**
	 * Frames and writes one command on the command link; the optional 100 ms delay comes before
	 * the write.
	 */
	private class MainSendThread extends Thread {
		private String message;
		private boolean delayed;
		/**
		 * Fixed 1 KB buffer: the message may take at most 1012 bytes (1024 minus 8 header and 4
		 * tail bytes).
		 */
		private byte[] buffer = new byte[1024];
		public MainSendThread(String message, boolean delay) {
			this.message = message;
			this.delayed = delay;
		}

		public void run() {
			if (delayed) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				if (framedProtocol) {
					int i = 0;
					buffer[i++] = '$';
					buffer[i++] = 'S';
					buffer[i++] = 'K';
					buffer[i++] = 'Y';
					// Example: "CMD_X" has length 5, so the length field is 9 (00 00 00 09).
					buffer[i++] = (byte) ((message.length() + 4 >> 24) & 0xff);
					buffer[i++] = (byte) ((message.length() + 4 >>16) & 0xff);
					buffer[i++] = (byte) ((message.length() + 4 >> 8) & 0xff);
					buffer[i++] = (byte) (message.length() + 4 & 0xff);

					byte[] msgTemp = message.getBytes();
					System.arraycopy(msgTemp, 0, buffer, i, msgTemp.length);
					i += msgTemp.length;

					buffer[i++] = 0x00;
					buffer[i++] = 0x00;
					buffer[i++] = 0x00;
					buffer[i++] = 0x01;
					// The log shows the whole frame, length and tail bytes included.
					String logMessage = new String(buffer, 0, i);
					Log.d("SocketService", "tcp_send: " + logMessage);
					if (mainOutput != null) {
						mainOutput.write(buffer, 0, i);
					}
				} else {
					Log.d("SocketService", "send:" + message);
					if (mainOutput != null) {
						mainOutput.write(message.getBytes("utf-8"));
					}
				}
				if (mainOutput != null) {
					mainOutput.flush();
				}
				} catch (IOException e) {
				Log.d("SocketService", "write: =====  send error ");
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Same framing as MainSendThread, but written to the transfer link.
	 */
	private class TransferSendThread extends Thread {
		private String message;
		private boolean delayed;
		/**
		 * 4 KB buffer, so a framed message may take at most 4084 bytes.
		 */
		private byte[] buffer = new byte[4096];
		public TransferSendThread(String message, boolean delay) {
			this.message = message;
			this.delayed = delay;
		}

		public void run() {
			if (delayed) {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				if (framedProtocol) {
					int i = 0;
					buffer[i++] = '$';
					buffer[i++] = 'S';
					buffer[i++] = 'K';
					buffer[i++] = 'Y';
					buffer[i++] = (byte) ((message.length() + 4 >> 24) & 0xff);
					buffer[i++] = (byte) ((message.length() + 4 >>16) & 0xff);
					buffer[i++] = (byte) ((message.length() + 4 >> 8) & 0xff);
					buffer[i++] = (byte) (message.length() + 4 & 0xff);

					byte[] msgTemp = message.getBytes();
					System.arraycopy(msgTemp, 0, buffer, i, msgTemp.length);
					i += msgTemp.length;

					buffer[i++] = 0x00;
					buffer[i++] = 0x00;
					buffer[i++] = 0x00;
					buffer[i++] = 0x01;
					String logMessage = new String(buffer, 0, i);
					Log.d("SocketService", "tcp_send: " + i + " msg:" +logMessage);
					if (transferOutput != null) {
						transferOutput.write(buffer, 0, i);
					}
				} else {
					Log.d("SocketService", "send:" + message);
					if (transferOutput != null) {
						transferOutput.write(message.getBytes("utf-8"));
					}
				}
				if (transferOutput != null) {
					transferOutput.flush();
				}
				} catch (IOException e) {
				Log.d("SocketService", "write: =====  send error ");
				e.printStackTrace();
			}
		}
	}
	
}
