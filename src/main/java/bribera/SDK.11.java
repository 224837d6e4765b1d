package bribera;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class SDK
{	
	private boolean run = false;
	private boolean wsOpen = false;
	private boolean cgiOpen = false;
	private volatile boolean connected = false;
	private String strIP = null;
	private int nRealTimeCount = 0;
	private int nHistoryCount = 0;

	public interface IPlateCallback_Past{
		public void GALVOVO_Plate(String strIP, long nTimeStamp, String strLpr, String color, byte[] pBigImage, int nBigImageLen, int nBigImageSize, int nSmallImageOffset, int nSmallImageLen,
	  		int nTopLeftX, int nTopLeftY, int nBottomRightX, int nBottomRightY, float fConfidence, int nCarKind, int nCarBrand, int nCarDirection, int nTriggerMode, int nCarType, int nReserved1, int nReserved2, int nReserved3);
	}
	
	public interface IPlateCallback{
		public void GALVOVO_Plate(String strIP, String strLpr, String color, byte[] pBigImage, int nBigImageLen, int nBigImageSize, int nSmallImageOffset, int nSmallImageLen,
		int nTopLeftX, int nTopLeftY, int nBottomRightX, int nBottomRightY, float fConfidence, int nCarKind, int nCarBrand, int nCarDirection, int nTriggerMode, int nCarType, int nReserved1, int nReserved2, int nReserved3);
	}

	public interface IPlateCallback_Bytes{
		public void GALVOVO_Plate(String strIP, byte[] pLprBytes, byte[] pColorBytes, byte[] pBigImage, int nBigImageLen, int nBigImageSize, int nSmallImageOffset, int nSmallImageLen,
		int nTopLeftX, int nTopLeftY, int nBottomRightX, int nBottomRightY, float fConfidence, int nCarKind, int nCarBrand, int nCarDirection, int nTriggerMode, int nCarType, int nReserved1, int nReserved2, int nReserved3);
	}

	public interface IDeviceEventCallback{
		public void GALVOVO_OnDeviceEvent(String strIP, int nParam1, int nParam2, int nParam3, int nParam4, int nParam5);
	}

	public interface IIOEventCallback{
		public void GALVOVO_OnIOEvent(String strIP, int nParam1, int nParam2, int nParam3, int nParam4, int nParam5);
	}

	public interface ILprResultCallback{
		public void GALVOVO_LprResult(String strIP, LprResult result, byte[] image, int nParam1, int nParam2, int nParam3, int nParam4, int nParam5, int nParam6);
	}

	public interface ISerialPortCallback{
		public void GALVOVO_SerialPort(String strIP, byte[] data, int nLen, int nParam);
	}
	
	private class ICE_POINT_S {
		public short s16X=0;
		public short s16Y=0;
	};

	private class ICE_LOOP {
	    public int nLeft = 0;
	    public int nBottom = 0;
	    public int nRight = 0;
	    public int nTop = 0;
	};

	private class ICE_QUADRANGLE_S {
		public ICE_POINT_S[] astPoints = new ICE_POINT_S[4];

		public ICE_QUADRANGLE_S() {
			for(int i = 0; i < 4; i++){
				astPoints[i] = new ICE_POINT_S();
			}
		}
	};

	private class CallbackThread extends Thread
	{
		private BlockingQueue<byte[]> queue = new LinkedBlockingDeque<byte[]>();
		
		public void push(byte[] data, int len){
		
			try{
				byte[] frame = new byte[len];
				System.arraycopy(data, 0, frame, 0, len);
			
				queue.offer(frame);
			
				writeLogToFile("queue size:"+queue.size());
			}catch(Exception e){
		
			}
		}
	
		public void run()
		{
			while(run)
			{
              
				byte[] frame = queue.poll();
				if(null == frame){
					try {
						sleep(30);
						continue;
					} catch (Exception ex) {
					}
				}
				
				if(null == callback && null == callback_bytes)
					continue;

				if(frame.length < 540)
					continue;
				
				int nAuxAlgoMask = byteArrayToInt(frame, 364, 4);

				String license = null;
				String color = null;
				byte[] license_bytes = null;
				byte[] color_bytes = null;

				if(1 == nAuxAlgoMask){
					int license_len = 0;
					license_len = strlen(frame, 368, 16);
					try{
						license = new String(frame, 368, license_len, strEncoding);
					}catch(Exception e){

					}

					int color_len = 0;
					color_len = strlen(frame, 332, 32);
					try{
						color = new String(frame, 332, color_len, "GB2312");
					}catch(Exception e){
			
					}
				}else{
					
					license = "无牌车";
            
					color = "";
				}

				int nBigImageSize = byteArrayToInt(frame, 532, 4);
				if(nBigImageSize < 0 || nBigImageSize > frame.length - 540)
					continue;
				int offset = nBigImageSize + 540;
				int nLen = frame.length - offset;
				int nCloseUpOffset = offset;
				offset -= 4;
				 
				/* 查找车牌缩略图 */
				int nSmallImageLen = 0;
				int nSmallImageOffset = 0;
				while(nLen > 0){

					/* 缩略图长度 */
					int nTmp = byteArrayToInt(frame, offset, 2);
					if(nTmp < 0)
						break;
					
					/* 缩略图标识 */
					int nFlag = byteArrayToInt(frame, offset + 2, 2);
					if(nFlag == 0 && bSnapCloseUp && 1 == nAuxAlgoMask && nTmp <= frame.length - nCloseUpOffset){
						nSmallImageLen = nTmp;
					}else if(1 == nFlag){
						nSmallImageOffset = offset + 4;
					}

					offset += nTmp + 4;
					nLen -= (nTmp + 4);
				}

				int nTopLeftX = byteArrayToInt(frame, 384, 2);
				int nTopLeftY = byteArrayToInt(frame, 386, 2);
				int nBottomRightX = byteArrayToInt(frame, 388, 2);
				int nBottomRightY = byteArrayToInt(frame, 390, 2);
				float fConfidence = Float.intBitsToFloat(byteArrayToInt(frame, 476, 4));
				int nCarKind = byteArrayToInt(frame, 492 , 4);
				if(nSmallImageOffset > 0)
					nCarKind = byteArrayToInt(frame, 256 , 4);
				int nCarBrand = byteArrayToInt(frame, 488, 4);
				int nCarDirection = byteArrayToInt(frame, 292 , 4);
				int nTriggerMode = byteArrayToInt(frame, 136 , 4);
				int nCarType = byteArrayToInt(frame, 160, 4);

				/* 时间字段非空表示断网数据 */
				boolean bHistory = false;
				for(int i = 264; i < 279; i++){
					if(0 != frame[i]){
						bHistory = true;
						break;
					}
				}

				if(!bHistory){
					if(null != callback){
						callback.GALVOVO_Plate(strIP, license, color, (bSnap || bSnapCloseUp) ? frame : null, bSnap ? 536 : 0, bSnap ? nBigImageSize : 0,
							nSmallImageLen > 0 ? nCloseUpOffset : 0, nSmallImageLen, nTopLeftX, nTopLeftY, nBottomRightX, nBottomRightY, fConfidence, nCarKind, nCarBrand, nCarDirection,
							nTriggerMode, nSmallImageOffset, nCarType, 0, 0);
						nRealTimeCount++;
							
						writeLogToFile("实时数据 : " + strIP + ", " + nRealTimeCount + ", " + license + ", " + color);
					}
				}
				else{

					if(null != callback_past){
						/* 断网数据时间 */
						int nYear = byteArrayToInt(frame, 264, 2);
						int nMonth = byteArrayToInt(frame, 266, 2);
						int nDay = byteArrayToInt(frame, 270, 2);
						int nHour = byteArrayToInt(frame, 272, 2);
						int nMinute = byteArrayToInt(frame, 274, 2);
						int nSecond = byteArrayToInt(frame, 276, 2);
						
						Calendar calender = Calendar.getInstance();
						calender.set(nYear, nMonth-1, nDay, nHour, nMinute, nSecond);
						long nTimeStamp = calender.getTimeInMillis();	
              
						
						callback_past.GALVOVO_Plate(strIP, nTimeStamp, license, color, (bSnap || bSnapCloseUp) ? frame : null, bSnap ? 536 : 0, bSnap ? nBigImageSize : 0,
							nSmallImageLen > 0 ? nCloseUpOffset : 0, nSmallImageLen, nTopLeftX, nTopLeftY, nBottomRightX, nBottomRightY, fConfidence, nCarKind,
							nCarBrand, nCarDirection, nTriggerMode, 0, 0, 0, 0);

						nHistoryCount++;
							
						writeLogToFile("断网数据 : " + strIP + ", " + nHistoryCount + "," + license + ", " + color + ", " + nYear + "," + nMonth + "," + nDay + "," + nHour + "," + nMinute + "," + nSecond +
							"," + nTimeStamp);
						
					}
						
				}
	
				if(null != callback_bytes){
						
					if(1 == nAuxAlgoMask){
						int license_len = 0;
						license_len = strlen(frame, 368, 16);
						license_bytes = new byte[license_len];
						System.arraycopy(frame, 368, license_bytes, 0, license_len);
					}else{
						license_bytes = new byte[]{(byte)0xce,(byte)0xde,(byte)0xc5,(byte)0xc6,(byte)0xb3,(byte)0xb5};
					}
				
					if(1 == nAuxAlgoMask){
						int color_len = 0;
						color_len = strlen(frame, 332, 32);
						color_bytes = new byte[color_len];
						System.arraycopy(frame, 332, color_bytes, 0, color_len);
					}else{
						color_bytes = new byte[0];
					}

					callback_bytes.GALVOVO_Plate(strIP, license_bytes, color_bytes, (bSnap || bSnapCloseUp) ? frame : null, bSnap ? 536 : 0, bSnap ? nBigImageSize : 0,
							nSmallImageLen > 0 ? nCloseUpOffset : 0, nSmallImageLen, nTopLeftX, nTopLeftY, nBottomRightX, nBottomRightY, fConfidence, nCarKind, nCarBrand, nCarDirection,
							nTriggerMode, nSmallImageOffset, nCarType, 0, 0);

				}

			}	
		}
	};
	
	
	public class CaptureResult
	{
		public byte[] picdata;
	}

	private class CloudParam {
		public int cloudEn = 0;
		public int mode = 0;
		public int sslEn = 0;
		public int sslPort = 0;
		public int camIdType = 0;
		public int interval = 0;
		public int maxSendCnt = 0;
		public int fullImgEn = 0;
		public int miniImgEn = 0;
		public int ioInEn = 0;
		public byte[] ioInNum = new byte[8];
		public byte[] parkId = new byte[64];
		public byte[] cloudDomain = new byte[128];
		public byte[] path = new byte[128];
		public int port = 0;
		public int syncTimeEn = 0;
		public int syncTimeOffset = 0;
		public int osEn = 0;
		public int osType = 0;
		public byte[] osDomain = new byte[128];
		public int iPicUploadType = 0;
		public int iProtoType = 0;
		public int iLastOnlineProto = 0;
		public int iOfflineKeepSwitch = 0;
		int extParamSize = 0;
		public byte[] key = new byte[64];
		public byte[] accessKeyM3 = new byte[64];
		public byte[] accessSecretM3 = new byte[64];
		public byte[] accessKeyM4 = new byte[64];
		public byte[] accessSecretM4 = new byte[64];
	};

	private class EncoderParam_Ex {
		public int nFramerate;
		public int nMaxStream;
		public int nMode;
		public int nRatio;
		public int nVbr_cbr;
		public int nVideoQuality;
	};

	private class EncoderParams {
		public int nBitRate;
		public int nFrameRate;
		public int nHeight;
		public int nWidth;
	};

	private class ExpAregulateParam {
		public int antiflickerEn;
		public int antiflickerFrequency;
		public int antiflickerMode;
		int dayOrNightJudgeCnt;
		public int expARegulateEn;
		int expReguateInterval;
		int initExpCompensation;
		int lumLimitForDay;
		int lumLimitForNight;
		int maxExpCompensation;
		int maxValidBright;
		int maxValidForEnvBright;
		int minExpCompensation;
		int minValidBright;
		int minValidForEnvBright;
		int[] as32Reserved = new int[10];
	};

	private class FtpParam {
		public int nEnable;
		public int nInterval;
		public int nPlate;
		public int nXML;
		public String strIP;
		public String strPassword;
		public String strPath;
		public String strUserName;
	};

	public class HDTrigger_Param {
		public int alarm_in_check_interval;
		int alarm_in_delay;
		int alarm_in_stable_frame;
		public int max_again_process_cnt;
		int[] u32Reserved = new int[10];
	};

	private class HttpPostParam {
		public int autoAlarmoutEn;
		public int autoAlarmoutMode;
		public int directionFalg;
		public String domainName;
		public int enable_baksvr;
		public short enable_offline;
		public int httpPostEn;
		public short interval;
		public byte ioNum;
		public byte ioPostEn;
		private String ipStr;
		public String ipStr_bak;
		public int maxSendCnt;
		public int mode;
		public int parkID;
		public String path;
		public int port;
		public int snap_closeup;
		public int snap_full;
		public int ssl_enable;
	};

	private class HttpPostParam_New {
		public int autoAlarmOutEn;
		public int autoAlarmOutMode;
		public String bakServerDomian;
		public int bakServerEn;
		public String bakServerIpStr;
		public int camIdType;
		public int directionFalg;
		int extParamSize;
		public int httpPostEn;
		int identify;
		public int interval;
		public int ioInPostEn;
		public int maxSendCnt;
		public int mode;
		public int offlinePostEn;
		public String parkIdStr;
		public String path;
		public String serverDomian;
		public String serverIpStr;
		public int serverPort;
		public int serverPostMode;
		public int snapCloseup;
		public int snapFull;
		public int sslEn;
		int sslPort;
		public byte[] ioInNum = new byte[4];
	};

	private class ICE_ALGOPARAM {
		public int nCityType = 0;
		public int nTriggerMode = 0;
		public int nFilterByPlate = 0;
		public int nEnableNoPlateVehicleBrand = 0;
		public int nEnableVehicleBrand = 0;
		public int nTripWiresEnable = 0;
		public int nVehiceleDirection = 0;
		public int nDetectDoubleDirectOnOff = 0;
		public int nMinPlateWidth = 0;
		public int nMaxPlateWidth = 0;
		public int nPlateConfidThrld = 0;
		public int nSamePlateCarOutputTime = 0;
		public int nFilterNonMotorizedVehicles = 0;
		public int nFilterNoiseChar = 0;
		public int nNoiseCharLprThresh = 0;
		public int nEnableOnePlateSameChars = 0;
		public int nEnableOneCarMultiPlates = 0;
		public int nPriorArmyPlate = 0;
		public int nEnableWJChineseChar = 0;
		public int nCarColorOn = 0;
		public int nPlateTypeSp = 0;
	};

	private class ICE_Alarm_in_Param {
		public int alarm_in_type_sec = 0;
		public int which_for_hardtriger = 0;
		public int alarm_in_type_third = 0;
		public int alarm_in_type_fourth = 0;
		public int related_talkbacks = 0;
	};

	public class ICE_CAMERA_HW_INFO_S {
		public int u32FlashSize = 0;
		public int u32AlpuIcType = 0;
	};

	private class ICE_CameraInfo {
		public String szAlgoVersion;
		public String szAppTime;
		public String szAppVersion;
		public int szIsEnc = 0;
	};

	public class ICE_CameraParam {
		public String strCameraName = null;
		public int nCamVdcType = 0;
	};

	private class ICE_DeviceParam {
		public String strDeviceType = null;
		public String strDeviceMac = null;
		public String strDeviceVersion = null;

		public ICE_DeviceParam() {
		}
	};

	private class ICE_ExpAttr_S {
		public int nAGain;
		public int nAlgoHeight;
		public int nAlgoWidth;
		public int nColorMode;
		public int nDGain;
		public int nDayAGainMax;
		public int nDayAGainMin;
		int nDayBegin;
		public int nDayDGainMax;
		public int nDayDGainMin;
		int nDayEnd;
		public int nDayExplineMax;
		public int nDayExplineMin;
		public int nDistAlgo;
		public int nDistance;
		public int nExpline;
		int nFocus;
		int nHeight;
		int nHeightAlgo;
		int nLightMode;
		public int nMode;
		int nNightAGainMax;
		int nNightAGainMin;
		int nNightBegin;
		int nNightDGainMax;
		int nNightDGainMin;
		int nNightEnd;
		int nNightExplineMax;
		int nNightExplineMin;
		int nOtherExplineMin;
	};

	public class ICE_IOState {
		public int[] nIOState = new int[4];
	};

	private class ICE_IPC_AF_ZOOM {
		public byte direction;
		public byte num;
		public byte speed;
	};

	private class ICE_PROBATION_S {
		public int s32Activation;
		public int s32TimeRemain;
		public int s32TotalTimeRemain;
		public int status;
		public byte[] szNewPasswd = new byte[32];
		public byte[] szOldPasswd = new byte[32];
	};

	private class ICE_Reopen_Param {
		public int n32Enable;
		public int nInterval;
	};

	private class ICE_SCENE_MODE_ST {
		public byte u8ModeNo = 0;
		public int nBeginTime = 0;
		public int nInterval = 0;
	};

	private class ImageingParam {
		public int nBrightness;
		public int nColorSaturation;
		public int nContrast;
		public int nSharpness;
	};

	private class LightParam {
		public int nLuminance = 0;
		public int nAlwaysOn = 0;
	};

	private interface IMJpegCallback
	{
		public void GALVOVO_MJpeg(String strIP, byte[] frame);
	}

	public interface IMJpegCallback_Static
	{
		public void GALVOVO_MJpeg(String strIP, byte[] frame, int len);
	}

	private class MJpegThread extends Thread
	{
		byte[] image = new byte[1024*1024];

		public void run()
		{
			while(run && !wsOpen && (null != callback_mjpeg || null != callback_mjpeg_static))
			{

				if(!connected)
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					
					continue;
				}
				
				Socket socket = null;
				try
				{
					socket = new Socket( );
					InetAddress address  = InetAddress.getByName(strIP);
                    SocketAddress saddr = new InetSocketAddress(address, MJPEG_PORT);
                    socket.connect(saddr, 3000);
					socket.setSoTimeout(1000);
					DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
					BufferedInputStream bis = new BufferedInputStream(socket.getInputStream());
					dos.write("GET /cgi-bin/preview.cgi HTTP/1.1\r\n\r\n".getBytes());
					dos.flush();
					
					/* 连续读取失败次数 */
					int nCount = 0;
							
					while(connected && (null != callback_mjpeg || null != callback_mjpeg_static))
					{
						int nSize = nextImage(bis, image, 1024*1024);
						if(nSize != 0){
							cgiOpen = true;
							nCount = 0;
							if(null != callback_mjpeg_static){
								callback_mjpeg_static.GALVOVO_MJpeg(strIP, image, nSize);
							}
							
							if(null != callback_mjpeg)
							{
								byte[] jpegImg = new byte[nSize];
								System.arraycopy(image, 0, jpegImg, 0, nSize);
							
								callback_mjpeg.GALVOVO_MJpeg(strIP, jpegImg);
								
							}
						}else{
							nCount++;
							if(nCount > 30)
								break;
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
							}
						}
					}
				}
				catch(Exception e)
				{
				}
				finally
				{
					try
					{
						if(null != socket)
						{
							socket.close();
						}
					}
					catch(Exception e)
					{
					}
				}
			}
		}
	};

	private class OSDAttr {
		public int nAlgo;
		public int nBgColor;
		int nCameraDirection;
		int nCamreaLocation;
		public int nColorJpeg;
		public int nColorVideo;
		public int nCustomJpeg;
		public int nCustomVideo;
		public int nDateJpeg;
		public int nDateMode;
		public int nDateVideo;
		int nDeviceID;
		int nDeviceName;
		public int nExpandMode;
		public int nFontSize;
		public int nItemDisplayMode;
		public int nLicense;
		public int nOSDLocationJpeg;
		public int nOSDLocationVideo;
		int nShowDirection;
		int nSubLocation;
		String strCamreaLocation;
		String strCustomJpeg;
		public String strCustomJpeg6;
		String strCustomVideo;
		public String strCustomVideo6;
		String strDeviceID;
		String strDeviceName;
		String szSubLocation;
	};

	public enum OsdLocation {
		ICE_OSD_LOCATION_LEFT_TOP,
		ICE_OSD_LOCATION_RIGHT_TOP,
		ICE_OSD_LOCATION_LEFT_BOTTOM,
		ICE_OSD_LOCATION_RIGHT_BOTTOM,
		ICE_OSD_LOCATION_TOP_MID,
		ICE_OSD_LOCAtiON_BOTTOM_MID
	};

	private class PhychnCfg {
		public int nCloseupEn;
		public int nCloseupInFullEn;
		public int nFullEn;
		public int nPhyChn;
		public int nPlateSize;
		public int nQfactor;
		public int nRCMain;
		public int nRCSub;
		public Short sHeight;
		public Short sWidth;
	};

	private boolean bSnap;
	private boolean bSnapCloseUp;
	private IPlateCallback callback;
	private IPlateCallback_Bytes callback_bytes;
	private IPlateCallback_Past callback_past;
	private IMJpegCallback callback_mjpeg;
	private IMJpegCallback_Static callback_mjpeg_static;
	private int MJPEG_PORT = 8000;
	private String strEncoding;
}
