package bribera;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import bribera.common.ComFunc;
import bribera.normal.NormalSdk;
import bribera.result.IResultDataCallback;
import bribera.result.ResultSdk;
import bribera.struct.DNSParam;
import bribera.struct.NetworkParam;
import bribera.struct.WhiteListItem;
import bribera.struct.WhiteListParam;
import bribera.ws.IWSCallback;
import bribera.ws.WSUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Pattern;

/**
 * 智能相机SDK
 */
public class SDK {

	/**
	 * Does no work. The object stays idle until GALVOVO_OpenDevice or GALVOVO_OpenDevice_Passwd
	 * connects it, and most calls return their failure value until then.
	 */
	public SDK(){}
	
	static final int MAX_CUSTOM_OSD_LINE_NUM = 6;
	static final int MAX_OSD_TEXT = 64;

	//TFTP 端口号
	public static final int TFTP_PORT = 69;
	
	// ONVIF端口号
	private static int ONVIF_PORT = 8080;
	
	/**
	 * Raw HTTP/1.1 requests that are written straight onto a socket rather than sent through
	 * URLConnection. Each ends with an empty line (CRLF CRLF), which ends the header block, so the
	 * server answers at once without waiting for a body.
	 */
	static final String strHttpReq = "GET / HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	static final String strHttpCamInfo = "GET /camera_info.json HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	static final String strHttpEnc = "GET /encryption_param.txt HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	/**
	 * Namespace declarations shared by the SOAP envelopes. The trailing '>' closes the opening
	 * Envelope tag, so this text must come directly after '<SOAP-ENV:Envelope' and before the
	 * Header element.
	 */
	static final String strOnvifDeviceXmlns = 
			    "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n" +
			    "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n" +
			    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" +
			    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n" +
			    "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n" +
			    "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n" +
			    "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n";
	/**
	 * Same declarations without the tds namespace and without the closing '>', so any envelope
	 * built from it must close the Envelope start tag itself.
	 */
	static final String strOnvifXmlns = 
			    "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n" +
			    "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n" +
			    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" +
			    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n" +
			    "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n" +
			    "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n";
	
	/**
	 * ONVIF SystemReboot request. The body takes no parameters, and GALVOVO_Reboot sends the same
	 * envelope text.
	 */
	static final String strOnvifReboot = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<tds:SystemReboot>\r\n" +
			"</tds:SystemReboot>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * Formatter template with six %d slots, filled in the order hour, minute, second, year, month,
	 * day, as the numbered notes show. GALVOVO_SyncTime passes its arguments in this same order,
	 * so the two must change together.
	 */
	static final String strOnvifSetSystemDateTime = 
		    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
		    "<SOAP-ENV:Envelope\r\n" +
		    strOnvifDeviceXmlns +
		    "<SOAP-ENV:Header>\r\n" +
		    "</SOAP-ENV:Header>\r\n" +
		    "<SOAP-ENV:Body>\r\n" +
		    "<tds:SetSystemDateAndTime>\r\n" + 
		    "<tds:DateTimeType>Manual</tds:DateTimeType>\r\n" +                          // 1. [Manual, NTP] 
		    "<tds:DaylightSavings>false</tds:DaylightSavings>\r\n" +
		    "<tds:UTCDateTime>\r\n" +
		    "<Time>\r\n" +
		    "<Hour>%d</Hour>\r\n" +                                                     // 2. 时
		    "<Minute>%d</Minute>\r\n" +                                                 // 3. 分 
		    "<Second>%d</Second>\r\n" +                                                 // 4. 秒
		    "</Time>\r\n" +
		    "<Date>\r\n" +
		    "<Year>%d</Year>\r\n" +                                                     // 5. 年
		    "<Month>%d</Month>\r\n" +                                                   // 6. 月 
		    "<Day>%d</Day>\r\n" +                                                       // 7. 天 
		    "</Date>\r\n" +
		    "</tds:UTCDateTime>\r\n" +
		    "</tds:SetSystemDateAndTime>\r\n" +                        
		    "</SOAP-ENV:Body>\r\n" +
		    "</SOAP-ENV:Envelope>";

	/**
	 * Template with one %s for the encoder configuration token and four %d slots for width,
	 * height, frame-rate limit and bit-rate limit, in that order.
	 */
	static final String strOnvifSetVideoEncCfg = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<SetVideoEncoderConfiguration>\r\n" +
			"<Configuration token=\"%s\">\r\n" +
			"<Resolution>\r\n" +
			"<Width>%d</Width>\r\n" +
			"<Height>%d</Height>\r\n" +
			"</Resolution>\r\n" +
			"<RateControl>\r\n" +
			"<FrameRateLimit>%d</FrameRateLimit>\r\n" +
			"<BitrateLimit>%d</BitrateLimit>\r\n" +
			"</RateControl>\r\n" +
			"</Configuration>\r\n" +
			"</SetVideoEncoderConfiguration>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * Asks for one media profile. The %s slot receives the profile token, which
	 * GALVOVO_GetEncoderSettings chooses from its profile argument.
	 */
	static final String strOnvifGetProfile = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<GetProfile>\r\n" +
			"<ProfileToken>%s</ProfileToken>\r\n" +
			"</GetProfile>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * Three slots: %s for the relay token, %d for the delay in seconds, which lands inside an ISO
	 * 8601 duration of the form PTnS (5 gives PT5S), and %s for the idle-state text.
	 */
	static final String strOnvifSetRelayOutput = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<tds:SetRelayOutputSettings>\r\n" +
			"<tds:RelayOutputToken>%s</tds:RelayOutputToken>\r\n" +		// 继电器通道
			"<tds:Properties>\r\n" +
			"<Mode>Monostable</Mode>\r\n" +								// 继电器模式
			"<DelayTime>PT%dS</DelayTime>\r\n" +						// 延时
			"<IdleState>%s</IdleState>\r\n" +							// 继电器状态
			"</tds:Properties>\r\n" +
			"</tds:SetRelayOutputSettings>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * Takes no parameters; the reply lists every relay, and GALVOVO_GetRelayOutput picks its own
	 * channel out of the reply text.
	 */
	static final String strOnvifGetRelayOutput = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<tds:GetRelayOutputs>\r\n" +
			"</tds:GetRelayOutputs>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * Imaging query fixed to the video source token MainVideoSrc; the reply's tt:Brightness,
	 * tt:Contrast and similar tags are read by GALVOVO_GetImagingSettings.
	 */
	static final String strOnvifGetImagingSetting = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
			"<SOAP-ENV:Envelope\r\n" +
			strOnvifDeviceXmlns +
			"<SOAP-ENV:Header>\r\n" +
			"</SOAP-ENV:Header>\r\n" +
			"<SOAP-ENV:Body>\r\n" +
			"<timg:GetImagingSettings>\r\n" +
			"<timg:VideoSourceToken>MainVideoSrc</timg:VideoSourceToken>\r\n" +
			"</timg:GetImagingSettings>\r\n" +
			"</SOAP-ENV:Body>\r\n" +
			"</SOAP-ENV:Envelope>";
	
	/**
	 * The slot order is brightness, saturation, contrast, sharpness. GALVOVO_SetImagingSettings
	 * takes its parameters in a different order and reorders them when it formats the text.
	 */
	static final String strOnvifSetImagingSettings = 
		    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
		    "<SOAP-ENV:Envelope\r\n" +
		    strOnvifDeviceXmlns +
		    "<SOAP-ENV:Header>\r\n" +
		    "</SOAP-ENV:Header>\r\n" +
		    "<SOAP-ENV:Body>\r\n" +
		    "<timg:SetImagingSettings>\r\n" +
		    "<timg:VideoSourceToken>MainVideoSrc</timg:VideoSourceToken>\r\n" +
		    "<timg:ImagingSettings>\r\n" +
		    "<Brightness>%d</Brightness>\r\n" +                    // 亮度
		    "<ColorSaturation>%d</ColorSaturation>\r\n" +          // 彩度 
		    "<Contrast>%d</Contrast>\r\n" +                        // 对比度
		    "<Sharpness>%d</Sharpness>\r\n" +                      // 锐度
		    "</timg:ImagingSettings>\r\n" +
		    "</timg:SetImagingSettings>\r\n" +
		    "</SOAP-ENV:Body>\r\n" +
		    "</SOAP-ENV:Envelope>";
	
	/**
	 * HTTP POST wrapper for every ONVIF call, with slots for host, body length and body.
	 * ONVIF_PORT is joined into the text when the class is initialised, so a later setPort call
	 * changes the socket port used by SDK_OnvifRecv but not the Host header written here.
	 */
	static final String strOnvifHdr = 
			"POST / HTTP/1.1\r\n" +
			"Content-Type: application/soap+xml;charset=utf-8;\r\n" +
			"Host: %s:" + ONVIF_PORT + "\r\n" +
			"Content-Length: %d\r\n" +
			"\r\n" +
			"%s";

	// 语音文件列表
	public static String[] strFilelist = {"0.g711a", "1.g711a", "2.g711a", "3.g711a", "4.g711a", "5.g711a", "6.g711a",
			"7.g711a", "8.g711a", "9.g711a", "10.g711a", "100.g711a", "1000.g711a", "year.g711a", "month.g711a",
			"date.g711a", "hour.g711a", "minute.g711a", "second.g711a", "yuan.g711a", "welcome.g711a", "welinr.g711a",
			"thsout.g711a", "readcdf.g711a", "cardbf.g711a", "cardaf.g711a", "cardend.g711a", "cardear.g711a",
			"readagain.g711a", "cardnuse.g711a", "cardloss.g711a", "cardedat.g711a", "entered.g711a", "exited.g711a",
			"park.g711a", "consume.g711a", "callin.g711a", "callout.g711a", "callbusy.g711a", "noanswer.g711a",
			"Errtime.g711a", "exitsub.g711a", "entersub.g711a", "exitmain.g711a", "netfail.g711a", "thsin.g711a",
			"thsouted.g711a", "lessmey.g711a", "nordcard.g711a", "notwork.g711a", "insertcard.g711a",
			"chargeagain.g711a", "takein.g711a", "takeout.g711a", "lestmey.g711a", "charge.g711a", "readOK.g711a",
			"Motorcycle.g711a", "SmallCar.g711a", "MiddleCar.g711a", "BigCar.g711a", "SpuCar.g711a", "PreDefCar.g711a",
			"NoAuthEnter.g711a", "WatchCard.g711a", "OperateCard.g711a", "ChsCarType.g711a", "tian.g711a",
			"takecard.g711a", "69.g711a", "70.g711a", "71.g711a", "72.g711a", "73.g711a", "74.g711a", "75.g711a",
			"A.g711a", "B.g711a", "C.g711a", "D.g711a", "E.g711a", "F.g711a", "G.g711a", "H.g711a", "J.g711a",
			"K.g711a", "L.g711a", "M.g711a", "N.g711a", "O.g711a", "P.g711a", "Q.g711a", "R.g711a", "S.g711a",
			"T.g711a", "U.g711a", "V.g711a", "W.g711a", "X.g711a", "Y.g711a", "Z.g711a", "ao.g711a", "chuan.g711a",
			"e4.g711a", "gan1.g711a", "gan4.g711a", "gang.g711a", "gua.g711a", "gui.g711a", "hei.g711a", "hu.g711a",
			"ji2.g711a", "ji4.g711a", "jin1.g711a", "jin4.g711a", "jing1.g711a", "jing3.g711a", "liao.g711a",
			"ling.g711a", "lu.g711a", "meng.g711a", "min.g711a", "ning.g711a", "qing.g711a", "qiong.g711a",
			"shan.g711a", "shi.g711a", "su.g711a", "wan.g711a", "xiang.g711a", "xin.g711a", "xue.g711a", "yu2.g711a",
			"yu4.g711a", "yue.g711a", "yun.g711a", "zang.g711a", "zhe.g711a", "MonthlyRentCar.g711a", "FreeCar.g711a",
			"TemporaryCar.g711a", "BankCar.g711a", "jiao.g711a", "payment.g711a", "QuicklyDefer.g711a",
			"AvailableTime.g711a"};

	/* 获取自动识别到车牌回调接口 */
	public interface IPlateCallback {
		/**
		 * Called by CallbackThread once for each live plate frame. The values go by position, not
		 * by parameter name: after dataBuf come the full-image offset, full-image length, close-up
		 * offset, close-up length, the four plate-box coordinates, confidence, vehicle kind,
		 * brand, direction, trigger mode, plate-thumbnail offset and car type, and the last two
		 * slots are 0.
		 */
		public void GALVOVO_Plate(String strIP, String strPlate, String strTime, byte[] dataBuf, int nLen,
				int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
				float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
				int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
	};	
	
    /* 获取识别到车牌回调接口(车牌与时间为字节数组) */
    public interface IPlateCallback_Bytes {
        /**
         * Same slot layout as IPlateCallback, but plate and colour arrive as the raw bytes taken
         * from the frame, so the receiver chooses the charset.
         */
        public void GALVOVO_Plate(String strIP, byte[] strPlate, byte[] strTime, byte[] dataBuf, int nLen,
                int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
                float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
                int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
    };
	
    /* 获取识别到车牌回调接口(带时间戳) */
    public interface IPlateCallback_Past {
        /**
         * Used only for frames whose capture-time field is filled. lTimestamp is built from that
         * field with Calendar in the local time zone, szSysTime carries the colour text, and every
         * slot after the trigger mode is 0.
         */
        public void GALVOVO_Plate(String strIP, long lTimestamp, String szPlate, String szSysTime, byte[] dataBuf, int nLen,
                int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
                float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
                int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
    };
	
    /* MJpeg回调接口 */
    private interface IMJpegCallback {
        /**
         * Receives a copy of each JPEG sized exactly to the frame, so the array may be kept after
         * the call returns.
         */
        public void GALVOVO_MJpeg(String strIP, byte[] dataBuf);
    };  
    public interface IMJpegCallback_Static {
        /**
         * dataBuf is a reused internal buffer and only its first len bytes are valid. The next
         * frame overwrites it, so copy anything that must outlive the call.
         */
        public void GALVOVO_MJpeg(String strIP, byte[] dataBuf, int len);
    }; 
	
    /* 开关量输入信号回调接口 */
    public interface IIOEventCallback {
        /**
         * Called from result_callback with nIoType 0; the next four arguments carry input levels 1
         * to 4, each 1 unless the device report sets it, whatever their parameter names say.
         */
        public void GALVOVO_OnIOEvent(String strIP, int nIoType, int nIndex, int nOldState, int nNewState, int nStateDuration);
    };	
	
    /* 接收串口数据回调接口 */
    public interface ISerialPortCallback {
    	/**
    	 * At both call sites nLen receives the start offset 0 and nCOMID the data length. On the
    	 * RecvThread path data is the shared receive buffer, which the next packet overwrites.
    	 */
    	public void GALVOVO_SerialPort(String strIP, byte[] data, int nLen, int nCOMID);
    };
	
    /* 设备事件回调 */
    public interface IDeviceEventCallback {
        /**
         * nEventType 1 means the event socket connected and 0 that it dropped, both with zero
         * payload; 2 carries four single bytes from the packet in the four later slots.
         * result_callback also forwards its own status code as nEventType.
         */
        public void GALVOVO_OnDeviceEvent(String strIP, int nEventType, int nEventCode, 
                int nVoltage, int nTemper, int nReserved2);
    };

    /* 识别结果回调 */
    public interface ILprResultCallback {
        /**
         * Offsets index into dataBuf: the full picture starts right after the JSON text and its
         * zero terminator, and the plate picture follows the full picture. result_callback checks
         * that both fit inside the buffer before calling.
         */
        public void GALVOVO_LprResult(String strIP, LprResult lprResult, byte[] dataBuf, int fullPicOffset,
                int fullPicLen, int platePicOffset, int platePicLen, int reserved1, int reserved2);
    };
	
	//线程运行标记
	private boolean run = false;
	/**
	 * Set when the WebSocket video channel opens. MJpegThread's outer loop stops once it is true,
	 * so the HTTP preview only fills in until the WebSocket is up.
	 */
	private boolean wsOpen = false;
	/**
	 * Set when MJpegThread delivers its first frame. TimerThread then stops its WebSocket
	 * watchdog, and WSCallback ignores later closes.
	 */
	private boolean cgiOpen = false;
	/**
	 * Written by worker threads and by result_callback and read by caller threads; volatile, so a
	 * change is seen on all threads without locking. Many calls refuse to run while it is false.
	 */
	private volatile boolean connected = false;
	/**
	 * Records that RecvThread reached the socket at least once, so GALVOVO_Open_Passwd can tell a
	 * rejected password (-1) from an unreachable device (0).
	 */
	private boolean first_connected = false;
	/**
	 * One-shot request for RecvThread to send a heartbeat. It is set on each new connection and
	 * cleared as soon as the heartbeat is written.
	 */
	private boolean heartbeat = false;
	/**
	 * Device address used by every channel; writeLogToFile also puts it in each log line.
	 */
	private String strIP = null;
    
	/**
	 * Last online state reported to callback_device_event, so the online and offline events fire
	 * only when the state changes, not on every reconnect attempt.
	 */
	private boolean deviceStatus = false;
	
    /**
     * When 1, log lines go to ipcLog.txt in strLogFilePath; any other value uses the fallback
     * files chosen in writeLogToFile.
     */
    private int enableLog = 0;
    
    /** 日志文件路径 */
    private String strLogFilePath = null;
    /**
     * Fallback log file in the working directory, named after the device address; setLogPath fills
     * it in.
     */
    private String strWinLogPath = null;
    /**
     * Per-device log file under /var/log/ipclog; writeLogToFile writes there only if the file
     * already exists.
     */
    private String strLinuxLogPath = null;
	
    /** 是否已获取路径 */
    private boolean bGetPath = false;
    

    /** 加密使用 */
    private String strPasswd = null;
    /** 是否加密 */
    private boolean nEncrypt = false;
    
    /**
     * Cleared by RecvThread when the device answers a heartbeat with the password-error code, and
     * read by GALVOVO_Open_Passwd after its wait.
     */
    private boolean bPasswdCorrect = true;
    

	/**
	 * Running counts of plate frames queued, delivered live and delivered as history; they only
	 * feed log lines.
	 */
	private int nRecvCount = 0;
	private int nRealTimeCount = 0;
	private int nHistoryCount = 0;
	
	/**
	 * Default ports, all replaced at once by setPort. EVTP_PORT carries pushed events, ICE_PORT
	 * the binary commands, MJPEG_PORT both the preview stream and the CGI calls, and MAINPAGE_PORT
	 * the web pages read for version and device data.
	 */
	private int EVTP_PORT = 8200;
	private int ICE_PORT  = 8117;
	private int MJPEG_PORT = 8000;
	private int MAINPAGE_PORT = 80;

	// 通讯头部标识
	private final int HEADER_ID_SEND = 0x5B9B9B9B;
	/**
	 * Frame markers. SDK_SendMsg_BySetTime writes the send value at offset 24 of each request
	 * header, and GALVOVO_GetTime compares a reply's id field with the receive value; both places
	 * write the number out rather than reading these fields.
	 */
	private final int HEADER_ID_RECV = 0x5A9A9A9A;

	// WS心跳包丢失次数
	private int nWSLossCount = 0;
	
	// 字符集编码
	private String strEncoding = "GB2312";
	
    /** 不支持该功能 */
    private final int STATUS_NOT_SUPPORT = 5;
    /** 已在运行 */
    private final int ICE_STATUS_ALREADY_RUN = 2;
	
	//回调接口
	private IPlateCallback callback = null;
    
    /**
     * Set through ICE_ICPSDK_SetPlateCallback. CallbackThread calls it after the string callbacks
     * for every frame, live or history.
     */
    private IPlateCallback_Bytes callback_bytes = null;

    /**
     * Receives only frames whose capture-time field is filled (data kept while the link was down);
     * live frames never reach it.
     */
    private IPlateCallback_Past callback_past = null;
    
    /**
     * Either video callback being non-null keeps MJpegThread and TimerThread alive; clearing both
     * lets those threads finish.
     */
    private IMJpegCallback callback_mjpeg = null;
    private IMJpegCallback_Static callback_mjpeg_static = null;

    /**
     * callback_serial_port receives RS485 data (packet type 8448, or JSON channel chnnRs485-1) and
     * callbackRs232 receives packet type 8447 or channel chnnRs485-2.
     */
    private ISerialPortCallback callback_serial_port = null;
    private ISerialPortCallback callbackRs232 = null;
    
    /**
     * Gets online and offline changes from RecvThread, status events from result_callback, and IO
     * changes of packet type 8446.
     */
    private IDeviceEventCallback callback_device_event = null;
   
    /**
     * Called by result_callback for IO reports of ResultSdk message type 30103.
     */
    private IIOEventCallback callback_IOEvent = null;    
	
    /**
     * With bSnap false the full-image offset and length passed to the plate callbacks are 0; with
     * both flags false no frame buffer is passed at all.
     */
    private boolean bSnap = true;
    /**
     * Lets a flag-0 image record after the full picture be reported as the close-up length.
     */
    private boolean bSnapCloseUp = true;
    
    /**
     * Receive buffer shared by RecvThread and purge_socket; 1048510 bytes is also the largest body
     * RecvThread accepts, so the size checks and this length must change together.
     */
    private byte[] result = new byte[1048510];

	/**
	 * Handshake with RecvThread: GALVOVO_Trigger sets it, RecvThread copies the next live plate
	 * frame into result_trigger and clears it, and the clearing ends the caller's wait.
	 */
	private boolean trigger = false;
	/**
	 * Holds the frame captured for GALVOVO_Trigger; same size as result, so any body RecvThread
	 * accepts fits.
	 */
	private byte[] result_trigger = new byte[1048510];

	// 用于检测数据头部字节是否正确读取
	private byte[] header = new byte[32];
	
	//线程
    private CallbackThread thread = null;
    /**
     * Worker threads created by GALVOVO_Open, or on demand when video is switched on;
     * GALVOVO_Close joins them and sets them to null.
     */
    private RecvThread thread_recv = null;
    private MJpegThread thread_mjpeg = null;
    private TimerThread thread_timer = null;
    
    /**
     * WebSocket client for video on port 9999; created when a video callback is set and closed
     * when it is cleared or the device is closed.
     */
    private WSUtils webSocketClient = null;
    /**
     * One handler object shared by every WebSocket client, so its frame buffer survives
     * reconnects.
     */
    private WSCallback wsCallback = null;
    
    /**
     * Result connection made by GALVOVO_OpenDevice_Passwd; the event-registration calls return 0
     * while it is null.
     */
    private ResultSdk resultSdk = null;
    private result_callback resultCallback = null;

    /**
     * When non-null, several calls try it first. Status 1 from it is success, status 5 sends the
     * call on to the binary command path, and any other value is a failure.
     */
    private NormalSdk normalSdk = null;
    
    /**
     * Capacity of the whitelist cache; GALVOVO_WhiteListGetCount stops parsing once this many
     * entries are stored.
     */
    private final int MAX_WHITE_LIST = 20000;
    /**
     * Cache filled by GALVOVO_WhiteListGetCount and read by GALVOVO_WhiteListGetItem; only the
     * first whitelist_count slots are valid.
     */
    private WhiteListItem[] whitelist = new WhiteListItem[MAX_WHITE_LIST];
    private int whitelist_count = 0;
        
    // 返回以0结尾的字符串长度，最多len
    private int strlen(byte[] arr, int index, int len){
    	// Counts bytes from index until a zero byte or len bytes, whichever comes first, like C
    	// strnlen. For the bytes A, B, 0, C with len 16 it returns 2; for 16 non-zero bytes it
    	// returns 16.
    	int iter=0;
    	while(iter < len && arr[index+iter] != 0)iter++;
    	return iter;
    }

    /**
     * Scans len bytes from start and returns true at the first continuation byte (10xxxxxx) that
     * follows a lead byte (11xxxxxx). It returns false on a continuation byte with no lead byte
     * before it, on null or non-positive len, and when the scan ends without either event, as with
     * pure ASCII.
     */
    public static boolean isUTF8(byte[] ar, int start, int len)
    {
        if ((null == ar) || (len <= 0)) return false;

        int inSequence = 0;
        int utf8Bytes = 0;
        // An ASCII byte anywhere clears a pending lead byte, so a lead byte followed by ASCII does
        // not count.
        for (int i = start; i < (start + len); i++) {
            byte b = ar[i];
            int highBit = b & 0x80;
            if (highBit == 0) { // 0xxx xxxx: US-ASCII
                if (inSequence != 0) {
                    inSequence = 0;
                    utf8Bytes = 0;
                }
            } else if ((b & 0xc0) == 192) { // 11xx xxxx: utf8 leading
                inSequence = 1;
                utf8Bytes = 1;
            } else {
                if ((b & 0xe0) == 224) {
                    utf8Bytes = 2;
                } else if ((b & 0xf0) == 240) {
                    utf8Bytes = 3;
                } else if ((b & 0xe8) == 232) {
                    utf8Bytes = 4;
                } else {
                    if ((b & 0xec) != 236) {
                        // 10xx xxxx: utf8 trailing
                        if (highBit == 128 && inSequence != 0) {
                            if (--utf8Bytes == 0) {
                                return true;
                            }
                            continue;
                        }
                        return false;
                    }
                    utf8Bytes = 5;
                }
                inSequence = 1;
            }
        }

        return false;
    }    
    
    /**
     *  插件回调接口
     */
    private ILprResultCallback lprResultCallback = null;

    /**
     * Reads one line from a buffered stream without consuming anything past its newline. It marks
     * the stream, reads up to 512 bytes, and if a newline is found resets and rereads exactly
     * through it. Returns the text trimmed of spaces and the CR, or null when nothing was read;
     * the loop also ends once connected is false.
     */
    private String readLine(BufferedInputStream in, boolean isEnd) {
        final int bufferlen = 512;
        byte buffer[] = new byte[bufferlen];
        StringBuilder temp = new StringBuilder(bufferlen);

        // size starts at 0 on each pass and reaches n only when a chunk holds no newline.
        for (int size = 0, n; connected; ) {
            try {
                // The mark must cover the whole chunk so that reset can return to its first byte.
                in.mark(bufferlen);
                if ((n = in.read(buffer, 0, buffer.length)) < 0)
                    break;

                for (size = 0; size < n; size++) {
                    if (buffer[size] == '\n') {
                        // Rewind and consume only the line and its newline, leaving the rest of
                        // the chunk in the stream for the next read.
                        in.reset();
                        in.read(buffer, 0, size + 1);
                        temp.append(new String(buffer, 0, size));
                        break;
                    }
                }

                // size < n means the newline was found inside this chunk, so the line is complete.
                if (size < n)
                    break;

                // With isEnd true only one chunk is inspected; if it holds no newline it is left
                // out of the result but can be restored by resetting to the mark, which nextImage
                // does.
                if (isEnd)
                    break;

                // No newline yet: keep the chunk and read on, so lines longer than 512 bytes are
                // put together across chunks. Text is decoded with the platform charset.
                temp.append(new String(buffer, 0, n));
            } catch (Exception e) {
                break;
            }
        }

        // A line that was only a CR and LF returns an empty string, not null, which readHeaders
        // takes as the end of a header block.
        String str = temp.length() > 0 ? temp.toString().trim() : null;

        return str;
    }

    /**
     * Skips lines until one equals --boundary, the multipart separator used by the preview stream;
     * returns false at end of stream or after a disconnect.
     */
    private boolean readUntilBoundary(BufferedInputStream in) {
        while (connected) {
            String line = readLine(in, false);

            if (line == null)
                break;

            if (line.equals("--boundary"))
                return true;
        }

        return false;
    }

    /**
     * Collects 'Name: value' lines up to the empty line that ends a part's headers. Names are
     * lower-cased so a lookup of content-length matches any capitalisation; returns null if no
     * header was read.
     */
    private Map<String, String> readHeaders(BufferedInputStream in) {
        Map<String, String> map = new HashMap<String, String>();

        while (connected) {
            String line = readLine(in, false);

            if (line == null || line.isEmpty())
                break;

            // The split is on colon-space and the value is items[1], so each header line must
            // contain that separator.
            String items[] = line.split(": ");
            map.put(items[0].toLowerCase(), items[1]);
        }

        return map.isEmpty() ? null : map;
    }

    /**
     * Returns the JPEG length, or 0 on any framing problem: find the boundary, read the part
     * headers, read exactly Content-Length bytes into bytes, then expect the next boundary line.
     */
    public int nextImage(BufferedInputStream in, byte[] bytes, int bufsiz) {
        if (!readUntilBoundary(in))
            return 0;

        Map<String, String> headers = readHeaders(in);
        if (headers == null)
            return 0;

        String contentLength = headers.get("content-length");
        int contentLen = 0;

        try {
            contentLen = Integer.parseInt(contentLength);
        } catch (NumberFormatException e) {
            return 0;
        }

        // A frame larger than the caller's buffer is rejected, not cut short; MJpegThread passes a
        // 1 MiB buffer.
        if (contentLen > bufsiz)
            return 0;

        // retry is 1, so a single read timeout ends the body read, and the length check below then
        // rejects the frame.
        int nRead = recv_socket(in, bytes, 0, contentLen, 1);
        if (nRead < contentLen)
            return 0;

        // Peeks at the closing boundary with isEnd, then resets to the mark readLine set, so the
        // boundary line stays in the stream for the next call's readUntilBoundary.
        String endBoundary = readLine(in, true);
        try {
            in.reset();
        } catch (IOException e) {
        }

        if (endBoundary == null || !endBoundary.equals("--boundary"))
            return 0;

        return contentLen;
    }

    /**
     * Little-endian decode of size bytes (1 to 4) at offset. The bytes 20 00 00 00 give 32.
     * Shorter sizes are zero-extended, so the 2-byte value FF FF reads as 65535, not -1.
     */
    private static int byteArrayToInt(byte[] b, int offset, int size) {
        int value = 0;

        for (int i = 0; i < size; i++) {
            value += (b[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }

    /**
     * Little-endian encode of the low size bytes of value: 0x1007 with size 4 writes 07 10 00 00.
     * Higher bytes are dropped, so a 2-byte write of 70000 stores 70000 - 65536 = 4464.
     */
    private static void intToByteArray(int value, byte[] b, int offset, int size) {
        for (int i = 0; i < size; i++) {
            b[offset + i] = (byte) ((value >> 8 * i) & 0xff);
        }
    }

    /**
     * Resynchronises the event stream after a bad header. It reads what is available and scans for
     * the start of the next message: either the 0x7E 0x5A marker of the framed protocol, or an
     * old-style header whose size field is 32 and whose type is 0x1008 (the type RecvThread treats
     * as a heartbeat reply). It then rewinds so that message stays unread. It gives up after about
     * 500 idle polls of 30 ms, roughly 15 seconds, on disconnect, or on any exception.
     */
    private void purge_socket(BufferedInputStream in) {
        try {
            for (int size = 0, count = 0; connected; ) {
                if ((size = in.available()) > 0) {
                    // Mark before reading, so the bytes in front of the found message can be
                    // consumed and the message itself left in the stream.
                    in.mark(1048510);

                    if (size > 1048510)
                        size = 1048510;

                    int n = in.read(result, 0, size);

                    for (int i = 0; i < n; i++) {
                        if (('~' == result[i] && (i < n - 1) && 'Z' == result[i + 1]) || (((i < n - 4) && 0x20 == byteArrayToInt(result, i, 4)) && ((i < n - 8) && 0x1008 == byteArrayToInt(result, i + 4, 4)))) {

                            // Rewind, then consume only the i bytes before the message start.
                            in.reset();
                            in.read(result, 0, i);
                            return;
                        }
                    }
                    continue;
                }

                // count grows only while nothing is available, and each idle poll sleeps 30 ms.
                if (count++ > 500) {
                    return;
                }

                Thread.sleep(30);
            }
        } catch (Exception e) {
            return;
        }
    }

	/**
	 * Reads until nbytes have arrived, the stream ends or an error occurs, and returns how many
	 * were read, possibly fewer. retry is how many socket read timeouts are allowed: with 3 the
	 * third timeout ends the loop, with 1 the first does.
	 */
	private int recv(InputStream in, byte[] b, int offset, int nbytes, int retry) {
		int count;
		int timeout = 0;
		
		for (count = 0; count < nbytes; ) {
			int nRead = offset + count;
			int nSize = nbytes - count;
					
			try{
				int n = in.read(b, nRead, nSize);
				
				if (n >= 0)
					count += n;
				else 
					break;
			}catch(SocketTimeoutException e){
				// Timeouts are counted over the whole call and not reset after progress, so a slow
				// sender can still use up the allowance.
				if(++timeout < retry)
					continue;
				else
					break;
			}catch(Exception e){
				break;
			}
		}

		return count;
	}

    /**
     * Same as recv, but it also stops once connected turns false, so closing the device frees a
     * blocked reader within one socket timeout.
     */
    private int recv_socket(InputStream in, byte[] b, int offset, int nbytes, int retry) {
        int count;
        int timeout = 0;

        for (count = 0; connected && count < nbytes; ) {
            int nRead = offset + count;
            int nSize = nbytes - count;

            try {
                int n = in.read(b, nRead, nSize);

                if (n >= 0)
                    count += n;
                else
                    break;
            } catch (SocketTimeoutException e) {
                if (++timeout < retry)
                    continue;
                else
                    break;
            } catch (Exception e) {
                break;
            }
        }

        return count;
    }

    /**
     * Probes a TCP port with a one-second connect timeout and returns true only if the connect
     * succeeds; the probe socket is closed on both paths.
     */
    public static boolean isHostConnectable(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 1000);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * Maps the JSON of ResultSdk message type 30100 into an LprResult. It returns null for null
     * input, a null parse result, or a cmd other than lprResult. Missing numbers read as 0 and
     * missing text as null through fastjson's getIntValue and getString, and the plateInfo,
     * plateRect and vehicleInfo blocks are optional.
     */
    private LprResult getLprResultData(String sJson){
		if (null == sJson){
			return null;
		}
		JSONObject cmdElement = JSONObject.parseObject(sJson);
		if(null == cmdElement){
			writeLogToFile("解析lpr result数据失败");
			return null;
		}
		String sCmd = cmdElement.getString("cmd");
		if(!"lprResult".equals(sCmd)){
			writeLogToFile("解析lprResult数据cmd错误，cmd:" + sCmd);
			return null;
		}
		LprResult mLprResult = new LprResult();
		// state
		mLprResult.setStrLprState(cmdElement.getString("state"));
		// triggerType
		mLprResult.setStrTriggerType(cmdElement.getString("triggerType"));
		// hadPlate
		mLprResult.setiHadPlate(cmdElement.getIntValue("hadPlate"));
		// plateInfo
		JSONObject plateInfoObj = cmdElement.getJSONObject("plateInfo");
		// Without plateInfo the plate fields keep LprResult's defaults; hadPlate is read
		// separately above.
		if (null != plateInfoObj){
			// plateNum
			mLprResult.setStrPlateNum(plateInfoObj.getString("plateNum"));
			// plateColor
			mLprResult.setStrPlateColor(plateInfoObj.getString("plateColor"));
			// isFalsePlate
			mLprResult.setbFalsePlate(plateInfoObj.getBooleanValue("isFalsePlate"));
			// confidence
			mLprResult.setfConfidence(plateInfoObj.getFloatValue("confidence"));
			// plateType
			mLprResult.setiPlateType(plateInfoObj.getIntValue("plateType"));
			// plateRect
			JSONObject plateRectObj = plateInfoObj.getJSONObject("plateRect");
			if (null != plateRectObj){
				// left
				mLprResult.setiRectLeft(plateRectObj.getIntValue("left"));
				// top
				mLprResult.setiRectTop(plateRectObj.getIntValue("top"));
				// right
				mLprResult.setiRectRight(plateRectObj.getIntValue("right"));
				// bottom
				mLprResult.setiRectBottom(plateRectObj.getIntValue("bottom"));
			}
		}
		// vehicleInfo
		JSONObject vehicleInfoObj = cmdElement.getJSONObject("vehicleInfo");
		if (null != vehicleInfoObj){
			// vehicleType
			mLprResult.setStrVehicleType(vehicleInfoObj.getString("vehicleType"));
			// vehicleColor
			mLprResult.setStrVehicleColor(vehicleInfoObj.getString("vehicleColor"));
			// vehicleDir
			mLprResult.setStrVehicleDir(vehicleInfoObj.getString("vehicleDir"));
			// logName
			mLprResult.setStrLogName(vehicleInfoObj.getString("logName"));
			// subLogName
			mLprResult.setStrSubLogName(vehicleInfoObj.getString("subLogName"));
			// productYear
			mLprResult.setStrProductYearName(vehicleInfoObj.getString("productYear"));
		}
		// plateState
		mLprResult.setStrPlateState(cmdElement.getString("plateState"));
		// bwlist
		mLprResult.setStrBwList(cmdElement.getString("bwlist"));
		// capTime
		mLprResult.setStrCapTime(cmdElement.getString("capTime"));
		// fullPicLen
		mLprResult.setiFullPicLen(cmdElement.getIntValue("fullPicLen"));
		// platePicLen
		mLprResult.setiPlatePicLen(cmdElement.getIntValue("platePicLen"));

		return mLprResult;
	}

	// 以密码的方式打开设备 connstr:连接串 passwd:设备登录密码 description:设备描述
	public int GALVOVO_OpenDevice_Passwd(String connstr, String passwd, String description){
		if (run) {
			return 2;
		}
		strIP = connstr;

		setLogPath();
		strLinuxLogPath = "/var/log/ipclog/" + strIP;
		normalSdk = new NormalSdk();
		int nResult = normalSdk.normal_connect(connstr);

		if (1 != nResult){
			// 如果normal连接未成功
			GALVOVO_Close();
			return nResult;
		}

		resultSdk = new ResultSdk();
		resultCallback = new result_callback();
		resultSdk.SetResultCallback(resultCallback);
		nResult = resultSdk.result_connect(connstr, "ICESDK", passwd);
		if (1 != nResult){
			// 如果result连接未成功
			run = true;
			GALVOVO_Close();
			return nResult;
		}

		// connected is set at once here; later it may be changed by the status events that
		// result_callback receives.
		run = true;
		connected = true;
		wsCallback = new WSCallback();
		return 1;
	}

	// 不带密码打开设备(详细注释同上)
	public int GALVOVO_OpenDevice(String connstr){
		// Same as the password variant with no password and no description.
		return GALVOVO_OpenDevice_Passwd(connstr, null, null);
	}


    /**
     * Starts the four daemon workers for the raw event protocol. Daemon status lets the JVM exit
     * even if GALVOVO_Close is never called. The threads report nothing back, so callers poll
     * connected to learn whether the link came up.
     */
    private void GALVOVO_Open(String strIP, IPlateCallback callback) {
        if (run)
            return;

        this.strIP = strIP;
        this.callback = callback;

        setLogPath();
        strLinuxLogPath = "/var/log/ipclog/" + strIP;

        // run must be true before start() because each worker loops on it and would exit at once
        // otherwise.
        run = true;
        thread_recv = new RecvThread();
        thread = new CallbackThread();
        thread_mjpeg = new MJpegThread();
        thread_timer = new TimerThread();
        wsCallback = new WSCallback();

        thread_recv.setDaemon(true);
        thread.setDaemon(true);
        thread_mjpeg.setDaemon(true);
        thread_timer.setDaemon(true);

        thread_recv.start();
        thread.start();
        thread_mjpeg.start();
        thread_timer.start();
    }
	
	/**
	 * Takes ports in the fixed order ICE, EVTP, MJPEG, ONVIF, main page, and returns 0 without
	 * changing anything if fewer than five are given. ONVIF_PORT is static, so the change applies
	 * to every SDK instance in the JVM.
	 */
	private int setPort(int[] port_group)
	{  
		if(port_group.length < 5)
			return 0;
		
		ICE_PORT      = port_group[0];
		EVTP_PORT     = port_group[1];
		MJPEG_PORT    = port_group[2];
		ONVIF_PORT    = port_group[3];
		MAINPAGE_PORT = port_group[4];
		
		return 1;
	}

	/**
	 * Returns 0 if already running or the link did not come up, 2 for a short port array, and 1 on
	 * success. Without a password it polls connected every 30 ms, up to 100 times (about three
	 * seconds), for RecvThread to connect.
	 */
	private int GALVOVO_Open_Ex(String strIP,
								  String passwd,
								  int[] port_group, 
								  IPlateCallback callback) {
								  
		if (run)
			return 0;
		
		if(setPort(port_group) == 0)
		  return 2;

		if (passwd == null) {
			GALVOVO_Open(strIP, callback);

			// The post-decrement leaves i at -1 when all polls run out.
			int i = 100;
			while (i-- > 0) {
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
				}

				if (connected)
					break;
			}	

			if (i <= 0) {
				GALVOVO_Close();
				return 0;
			}

			return 1;
		}

		return GALVOVO_Open_Passwd(strIP, passwd, callback);
	}

	// 带密码的打开设备，passwd encrypt
	private int GALVOVO_Open_Passwd(String strIP, String passwd, IPlateCallback callback) {
		if (run)
			return 0;

		first_connected = false;
		bPasswdCorrect = true;
		strPasswd = passwd;
		// nEncrypt makes RecvThread send the MD5 digest of the password with its heartbeat and use
		// the 0x1041 heartbeat type.
		nEncrypt = true;
		GALVOVO_Open(strIP, callback);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		// A password rejection also ends RecvThread's connection, so both tests are checked
		// together and the object is closed before the cause is reported.
		if (!connected || !bPasswdCorrect) {
			GALVOVO_Close();
			if (first_connected && !bPasswdCorrect)
				return -1;
			if (!connected)
				return 0;
		}
		return 1;
	}



	/**
	 * True only for a string of ASCII digits: "2024" passes, while "-1", "1.5" or " 7" fail. A
	 * null argument throws.
	 */
	public static boolean isNumeric(String str)
	{
	   Pattern pattern = Pattern.compile("[0-9]*");
	   return pattern.matcher(str).matches();    
	}   
	
	/**
	 * Turns bytes into lowercase hex text: each byte becomes two ASCII digits, so 0x3A gives '3'
	 * and 'a'. The 64-byte result holds 2*nSize characters followed by zeros, so strlen finds the
	 * end; nSize may be at most 32.
	 */
	private byte[] HexToStr(byte[] bytePsw, int nSize)
	{       
        
        byte[] PassWord = new byte[64];   
        
		for ( int i = 0; i < nSize; i++ ) {
			
			// Digits 10 to 15 first come out as the characters after '9' and are moved up into 'a'
			// to 'f' by adding 0x27.
			byte high = (byte)( (bytePsw[i]&0xff) / 16 + 0x30 /*'0'*/ ); 
			if(high > '9')
				high +=  (0x61 - 0x3A); //'a' - '9' - 1
				
			byte low  = (byte)( (bytePsw[i]&0xff) % 16 + 0x30 /*'0'*/ );   
			if(low  > '9')    
				low  +=  (0x61 - 0x3A); //'a' - '9' - 1
			
			PassWord[ 2*i ] = high;
			PassWord[ 2*i + 1] = low;
		}       
		
		return PassWord;
	}

	// 检查密码是否正确
	private int GALVOVO_LoginCheck(String strIP, int port,String user, String passwd) {
		Socket socket = new Socket();
		MessageDigest md = null;

		try {
			InetAddress ia0 = InetAddress.getByName(strIP);
			socket.connect(new InetSocketAddress(ia0, port), 3 * 1000);
			socket.setSoTimeout(1000);
			socket.close();
		} catch (UnknownHostException e) {
			return -1;
		} catch (IOException e) {
			return -1;
		}

		// passwd encrypt
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

        // getBytes uses the platform charset, so a non-ASCII password hashes differently on
        // machines with different default encodings.
        md.update(passwd.getBytes());

        byte[] psd = HexToStr( md.digest(), 16);

		// Cut the hex text at its first zero byte so the parameter carries exactly the 32
		// characters of the 16-byte digest.
		byte[] nPasswd = new byte[ strlen( psd, 0, 64 ) ];
		System.arraycopy(psd,0,nPasswd,0,strlen(psd,0,64));

		StringBuilder path = new StringBuilder("http://");
		path.append(strIP);
		path.append(":");
		path.append(port);
		path.append("/cgi-bin/login.cgi");

		StringBuilder params = new StringBuilder();
		params.append("username=");
		params.append(user);
		params.append("&");
		params.append("passwd=");
		params.append(new String(nPasswd));

		String response = sendPost(path.toString(), params.toString());

        // login.cgi 无响应时改用 pass.cgi 判断密码
        if ( response == null ){
            // The builders are emptied and refilled for the second endpoint, which takes the field
            // name password instead of passwd.
            path.setLength(0);
            params.setLength(0);
            path.append( "http://" );
            path.append( strIP );
            path.append( ":" );
            path.append( port );
            path.append( "/cgi-bin/pass.cgi" );

            params.append( "username" );
            params.append( "=" );
            params.append( user );
            params.append( "&" );
            params.append( "password" );
            params.append( "=" );
            params.append( passwd );

            response = sendPost( path.toString(), params.toString() );
            if ( response == null )
                return 3;
            else{
                if( response.indexOf("passwd_error.html") != -1)
                    return 4;
            }
            return 0;
        }

		// A login.cgi body that is not all digits is reported as -1.
		if (!isNumeric(response))
			return -1;
		else
			return Integer.parseInt(response);
	}

	// set the callback function
	public void ICE_ICPSDK_SetPlateCallback(IPlateCallback_Bytes callback) {
		// Only stores the callback; CallbackThread reads the field for each frame, so it can be
		// set or cleared at any time.
		callback_bytes = callback;
	}

	private void ICE_ICPSDK_SetPlateCallback_Past(IPlateCallback_Past callback) {
		callback_past = callback;
	}

    /**
     * Switches live video on or off. A non-null callback opens a WebSocket to port 9999 and starts
     * MJpegThread and TimerThread if they are not running. Null clears both open flags, closes the
     * socket and waits for both threads to finish. Before the device is open only the callback is
     * stored.
     */
    private void GALVOVO_SetMJpegallback(IMJpegCallback callback) {
        callback_mjpeg = callback;

        if (!run)
            return;

        // Any earlier WebSocket is closed first, so only one client is active at a time.
        if (webSocketClient != null)
            webSocketClient.close();

        // The HTTP fallback thread starts at the same time as the WebSocket; whichever delivers
        // first decides which path stays up.
        if (callback_mjpeg != null) {
            writeLogToFile("Open video");

            try {
                webSocketClient = new WSUtils(new URI("ws://" + strIP + ":9999"));
                webSocketClient.connect();
                webSocketClient.SetCallback(wsCallback);
            } catch (URISyntaxException e) {
                writeLogToFile("webSocketClose" + SDK.errorTrackSpace(e));
            }

            if (thread_mjpeg == null) {
                thread_mjpeg = new MJpegThread();
                thread_mjpeg.setDaemon(true);
                thread_mjpeg.start();
            }

            if (thread_timer == null) {
                thread_timer = new TimerThread();
                thread_timer.setDaemon(true);
                thread_timer.start();
            }
        } else {
            // Clearing the flags before joining lets the thread loops see the change and end.
            wsOpen = false;
            cgiOpen = false;

            if (webSocketClient != null) {
                webSocketClient.close();
                webSocketClient = null;
            }

            try {
                if (thread_timer != null)
                    thread_timer.join();
                if (thread_mjpeg != null)
                    thread_mjpeg.join();
            }
            catch (InterruptedException e) {
                writeLogToFile("Close video" + SDK.errorTrackSpace(e));
            }

            thread_mjpeg = null;
            thread_timer = null;
        }
    }

    /**
     * Same switching as GALVOVO_SetMJpegallback but for the callback that gets the reused buffer.
     * The WebSocket's own lost-connection check is turned off, leaving silence detection to
     * TimerThread.
     */
    public void GALVOVO_SetMJpegallback_Static(IMJpegCallback_Static callback) {
		callback_mjpeg_static = callback;
		
		if (!run)
			return;

		if (webSocketClient != null)
			webSocketClient.close();
		
		if (callback_mjpeg_static != null) {
			writeLogToFile("Open video");
			
			try {
				webSocketClient = new WSUtils(new URI("ws://" + strIP + ":9999"));
				webSocketClient.setConnectionLostTimeout(0); // 关闭连接丢失检测
				webSocketClient.connect();
				webSocketClient.SetCallback(wsCallback);
			} catch (URISyntaxException e) {
				writeLogToFile("webSocketClose" + SDK.errorTrackSpace(e));
			}

            if (thread_mjpeg == null) {
                thread_mjpeg = new MJpegThread();
                thread_mjpeg.setDaemon(true);
				thread_mjpeg.start();
            }

			if (thread_timer == null) {
				thread_timer = new TimerThread();
                thread_timer.setDaemon(true);
				thread_timer.start();
            }
		} else {
			wsOpen = false;
	        cgiOpen = false;
	        
	        if (webSocketClient != null) {
	        	webSocketClient.close();
	        	webSocketClient = null;
	        }
	        
			try {
			    if(thread_timer != null)
					thread_timer.join();
				if (thread_mjpeg != null)
					thread_mjpeg.join();
			} catch (InterruptedException e) {
				writeLogToFile("Close video" + SDK.errorTrackSpace(e));
			}

            thread_mjpeg = null;
            thread_timer = null;
        }
	}


	// 关闭设备连接
    public void GALVOVO_Close() {
        // Does nothing unless open. Order matters: both helper connections are dropped, then the
        // flags are cleared so every worker loop ends, the WebSocket is closed, and only then are
        // the threads joined; joining before clearing run would wait forever.
        if (!run)
            return;

        if(normalSdk != null){
            normalSdk.normal_disconnect();
            normalSdk = null;
        }

        if(resultSdk != null){
            resultSdk.result_disconnect();
            resultSdk = null;
        }

        // Clearing connected also makes readers in recv_socket and readLine stop at their next
        // check.
        run = false;
        connected = false;
        wsOpen = false;
        cgiOpen = false;

        nEncrypt = false;
        strPasswd = "";

        nWSLossCount = 0;

        // Closing the WebSocket before the joins means its handler does not restart video while
        // the threads shut down.
        if (webSocketClient != null) {
            webSocketClient.close();
            webSocketClient = null;
        }

        try {
        	if(thread != null)
				thread.join();
            if (thread_recv != null)
                thread_recv.join();
            if(thread_timer != null)
				thread_timer.join();
            if(thread_mjpeg != null)
                thread_mjpeg.join();
        } catch (InterruptedException e) {
        	writeLogToFile("Close" + SDK.errorTrackSpace(e));
        }

        // Nulling the thread fields lets a later open or video switch create fresh threads.
        thread_recv = null;
        thread = null;
        thread_mjpeg = null;
        thread_timer = null;
    }

    // 相机连接状态
    public boolean GALVOVO_GetStatus() {
		// Reflects the event or result link as last reported by RecvThread or result_callback; a
		// freshly opened device reports true at once.
		return connected;
	}

    /**
     * Formats a stack trace for the log, one frame per indented line. It returns null for a null
     * exception or an empty trace, which then shows as the text null when joined to a message.
     */
    private static String errorTrackSpace(Exception e) {
        StringBuffer buffer = new StringBuffer();

        if (e != null) {
            StackTraceElement[] stackArray = e.getStackTrace();
            for (StackTraceElement element : stackArray) {
                // [异常信息如下]
                buffer.append("\r\n\t");
                buffer.append(element);
            }
        }

        return (buffer.length() == 0 ? null : buffer.toString());
    }

	/**
	 * Decoded reply of the binary command protocol. type is the reply code, which each caller
	 * compares with the value it expects; status 1 means success; id comes from header offset 24;
	 * data is the reply body.
	 */
	private class SDKMsg {
		public int type;
		public int status;
		public int id;
		public byte[] data;
	}

	/**
	 * Picture bytes returned by GALVOVO_Capture, copied out of the reply body.
	 */
	public class CaptureResult {
		public byte[] picdata;
	}

	/**
	 * One request and reply on a fresh TCP connection to ICE_PORT: a 32-byte little-endian header
	 * plus an optional body, then a 32-byte reply header and body. setSendtimeout is the socket
	 * read timeout in seconds; setRecvtimeout is how many such timeouts recv may absorb while
	 * reading the reply header, so the wait can reach their product. Returns null on any failure.
	 */
	private SDKMsg SDK_SendMsg_BySetTime(int type, byte[] data, int setSendtimeout, int setRecvtimeout) {
		Socket sock = new Socket();
		// A non-positive timeout cannot be applied, so the call ends before connecting.
		if (setSendtimeout <= 0)
		{
			try {
				sock.close();
			}catch (Exception e)
			{
				writeLogToFile("SDK_SendMsg return null, close exception1,type=" + type + errorTrackSpace(e));
			}
			return null;
		}

		try {
			InetAddress addr = InetAddress.getByName(strIP);
			SocketAddress dest = new InetSocketAddress(addr, ICE_PORT);
			int connectTimeout = 3000;
			sock.connect(dest, connectTimeout);
			// The timeout applies to every read on this socket, including the body reads in
			// recvBody.
			sock.setSoTimeout(setSendtimeout * 1000);
			DataOutputStream dos = new DataOutputStream(sock.getOutputStream());
			DataInputStream dis = new DataInputStream(sock.getInputStream());

			int off = 0;

			// 32-byte header: total size at 0, type at 4, magic at 24
			byte[] hdr = new byte[32];
			// The size field counts the header too: a 12-byte body gives 44.
			int size = (data != null) ? (32 + data.length) : 32;
			int signal = 0x5B9B9B9B;

			// off moves inside the calls: the marker goes to 24, then off is set back to 0 for the
			// size and advanced to 4 for the type.
			intToByteArray(signal, hdr, (off += 24), 4);
			intToByteArray(size, hdr, (off = 0), 4);
			intToByteArray(type, hdr, (off += 4), 4);

			dos.write(hdr);
			if (data != null)
				dos.write(data, 0, data.length);
			dos.flush();
			writeLogToFile("SDK_SendMsg send success, type=" + type);
			// The reply header reuses hdr, overwriting the request header that has already been
			// sent.
			int recvCount = recv(dis, hdr, 0, 32, setRecvtimeout);

			if (recvCount < 32)
			{
				writeLogToFile("SDK_SendMsg return null, recv < 32,type=" + type);
				return null;
			}

			SDKMsg msg = new SDKMsg();
			// Subtracting the 32 header bytes gives the body length; a reply with size 32 has an
			// empty body.
			size = byteArrayToInt(hdr, 0, 4) - 32;
			if (size < 0)
			{
				writeLogToFile("SDK_SendMsg return null, invalid size,type=" + type);
				return null;
			}
			// The body is read before the header fields are decoded; hdr is not touched by
			// recvBody, so the order does not matter.
			msg.data = recvBody(dis, size);

			// Reply fields: type at 4, status at 8, id at 24 (8 + 16).
			msg.type = byteArrayToInt(hdr, (off = 4), 4);
			msg.status = byteArrayToInt(hdr, (off += 4), 4);
			msg.id = byteArrayToInt(hdr, (off += 16), 4);

			writeLogToFile("SDK_SendMsg return success, type:" + msg.type + "msg.status:" + msg.status);
			return msg;
		} catch (SocketTimeoutException e) {
			writeLogToFile("SDK_SendMsg return null, timeout,type=" + type + errorTrackSpace(e));
		} catch (Exception e) {
			writeLogToFile("SDK_SendMsg return null, exception1, type=" + type + errorTrackSpace(e));
		} finally {
			try {
				sock.close();
			} catch (Exception e) {
				writeLogToFile("SDK_SendMsg return null, close exception1,type=" + type + errorTrackSpace(e));
			}
		}
		writeLogToFile("SDK_SendMsg return null, type=" + type);
		return null;
	}

	/**
	 * Default exchange: three-second socket timeout and up to three timeouts while waiting for the
	 * reply header.
	 */
	private SDKMsg SDK_SendMsg(int type, byte[] data) {
		return SDK_SendMsg_BySetTime(type, data, 3, 3);
	}

	/**
	 * Reads size bytes in chunks, starting with a buffer of at most 64 KiB and doubling it as
	 * needed up to size, so a large size field does not allocate everything at once. For size
	 * 200000 the buffer goes 65536, 131072, 200000.
	 */
	private byte[] recvBody(DataInputStream dis, int size) throws Exception {
		byte[] buf = new byte[Math.min(size, 65536)];
		int got = 0;
		while (got < size) {
			// The buffer grows only once it is full, and never past size.
			if (got == buf.length)
				buf = Arrays.copyOf(buf, (int) Math.min((long) size, 2L * buf.length));
			int n = recv(dis, buf, got, buf.length - got, 3);
			if (n <= 0)
				break;
			got += n;
		}
		return buf;
	}

	/**
	 * Software trigger that waits for the resulting plate. It sends command 4101 and, on an
	 * accepted reply, arms the trigger flag and polls every 30 ms, up to 300 times (about 9 s),
	 * for RecvThread to copy the next live plate frame into result_trigger. Returns null on
	 * timeout or error.
	 */
	private TriggerResult GALVOVO_Trigger() {
		if (!connected)
			return null;

		try {
			SDKMsg msg = SDK_SendMsg(4101, null);
			if (msg == null)
				return null;
			// The device accepts with reply type 4102 and status 1.
			if ((4102 == msg.type) && (1 == msg.status)) {
				this.trigger = true;
				// The sleep sits in the update clause, so the first check happens at once and each
				// later check after 30 ms.
				for (int i = 0; i < 300; i++, Thread.sleep(30)) {
					if (!this.trigger) {
						TriggerResult r = new TriggerResult();
						// Offset 364 is 1 when a plate was read; the plate text is at 368 (16
						// bytes) and the colour at 332 (32 bytes), both GB2312 and
						// zero-terminated.
						if (1 == byteArrayToInt(this.result_trigger, 364, 4)) {
							int length = strlen(this.result_trigger, 368, 16);
							r.number = new String(this.result_trigger, 368, length, "GB2312");
							length = strlen(this.result_trigger, 332, 32);
							r.color = new String(this.result_trigger, 332, length, "GB2312");
						} else {
							r.number = "无牌车";
							r.color = "";
						}
						// The full image length is at 532 and the image starts at 536.
						int skip = 536;
						int size = byteArrayToInt(this.result_trigger, 532, 4);
						r.picdata = new byte[size];
						System.arraycopy(this.result_trigger, skip, r.picdata, 0, size);

						return r;
					}
				}
			}
			return null;
		} catch (Exception ignored) {

		}

		return null;
	}

	/**
	 * Sends the same trigger command without waiting for a plate; 1 only when the device replies
	 * 4102 with status 1.
	 */
	public int GALVOVO_TriggerExt() {
		try {
			SDKMsg msg = SDK_SendMsg(4101, null);
			if (msg == null)
				return 0;
			if ((4102 == msg.type) && (1 == msg.status)) {
				return 1;
			}
		} catch (Exception ignored) {
		}

		return 0;
	}

	/**
	 * Snapshot through command 4147; the reply body, copied into a new array, is the picture.
	 */
	public CaptureResult GALVOVO_Capture() {
		if (!this.run)
			return null;

		try {
			SDKMsg msg = SDK_SendMsg(4147, null);
			if (msg == null)
				return null;
			if ((4148 == msg.type) && (1 == msg.status)) {
				CaptureResult result = new CaptureResult();
				result.picdata = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, result.picdata, 0, msg.data.length);
				return result;
			}
		} catch (Exception ignored) {
		}

		return null;
	}

	/**
	 * Pulses output 0. NormalSdk is tried first: 1 is success, 5 falls through to binary command
	 * 20581 (the same command GALVOVO_ControlAlarmOut uses for index 0), and anything else fails.
	 * Returns 1 or 0.
	 */
	public int GALVOVO_OpenGate() {
		int nOpenGateFlag = 0;

		if (!this.run)
			return nOpenGateFlag;

		// Without a NormalSdk connection the binary command is used directly.
		if (null != normalSdk) {
			nOpenGateFlag = normalSdk.normal_setGpioVal(0, 1);
			if (1 == nOpenGateFlag)
				return 1;
			else if (5 != nOpenGateFlag)
				return 0;
		}

		try {
			SDKMsg msg = SDK_SendMsg(20581, null);

			if (msg == null)
			{
				writeLogToFile("OpenGateEx:返回失败，msg==null");
				return 0;
			}

			if ((20582 == msg.type) && (1 == msg.status))
			{
				writeLogToFile("OpenGateEx:返回成功");
				return 1;
			}
			else
			{
				writeLogToFile("OpenGateEx:返回失败，type=" + msg.type + "status:" + msg.status);
				return 0;
			}
		} catch (Exception e) {
			writeLogToFile("OpenGateEx:返回失败，Exception" + errorTrackSpace(e));
			return 0;
		}
	}

	/**
	 * Builds and sends a 1216-byte OSD block. Ints go at 0 to 16, position and colour at 84 and
	 * 88, zoom flags at 92 and 96, bold at 380. The two texts are GB2312-encoded, cut to 383 bytes
	 * and zero-terminated at 448 and 832, where GALVOVO_GetOSDCfg reads strCustomVideo6 and
	 * strCustomJpeg6.
	 */
	private void GALVOVO_SetOsdCfg(int effective, int mode, boolean show_time, boolean show_date, boolean show_week, String utf8_msg, int pos, int color, boolean zoomx, boolean zoomy, boolean bold, String logo_msg) {
		if (!this.connected)
			return;

		// effective and pos must each lie in 0 to 5.
		if (!rangeCheck(effective, 0, 5) || !rangeCheck(pos, 0, 5))
			return;

		try {
			int off = 0;
			byte[] data = new byte[1216];

			intToByteArray(effective, data, off, 4);
			intToByteArray(mode, data, (off += 4), 4);
			intToByteArray(show_time ? 1 : 0, data, (off += 4), 4);
			intToByteArray(show_date ? 1 : 0, data, (off += 4), 4);
			intToByteArray(show_week ? 1 : 0, data, (off += 4), 4);
			// 383 bytes plus the terminator fill exactly the 384 bytes before the next field: 448
			// + 384 = 832 and 832 + 384 = 1216.
			int nUtf8MsgLen = utf8_msg.getBytes("GB2312").length;
			if (nUtf8MsgLen > 0x0000017F)
				nUtf8MsgLen = 0x0000017F; // 最多383字节
			System.arraycopy(utf8_msg.getBytes("GB2312"), 0, data, (off = 448), nUtf8MsgLen);
			data[off + nUtf8MsgLen] = '\0';
			// off jumps back to 84 after the text copy because the fields are not laid out in call
			// order.
			intToByteArray(pos, data, (off = 84), 4);
			intToByteArray(color, data, (off += 4), 4);
			intToByteArray(zoomx ? 1 : 0, data, (off += 4), 4);
			intToByteArray(zoomy ? 1 : 0, data, (off += 4), 4);
			intToByteArray(bold ? 1 : 0, data, (off = 380), 4);
			int nLogoMsgLen = logo_msg.getBytes("GB2312").length;
			if (nLogoMsgLen > 0x0000017F)
				nLogoMsgLen = 0x0000017F; // 最多383字节
			System.arraycopy(logo_msg.getBytes("GB2312"), 0, data, (off = 832), nLogoMsgLen);
			data[off + nLogoMsgLen] = '\0';

			SDKMsg msg = SDK_SendMsg(20563, data);
			if (msg == null)
				return;

			if (20564 == msg.type) {
				int status = msg.status;
			}
		} catch (Exception ignored) {
		}

		return;
	}

	/**
	 * Sends raw bytes with command 4151 for the device to write to its serial port; 0 when not
	 * open, no reply comes, or the reply is not 4152 with status 1.
	 */
	public int GALVOVO_TransSerialPort(byte[] seq) {
		if (!this.run)
			return 0;
		try {
			SDKMsg msg = SDK_SendMsg(4151, seq);
			if (msg == null)
				return 0;
			if ((4152 == msg.type) && (1 == msg.status)) {
				return 1;
			}
			return 0;
		} catch (Exception ignored) {

		}

		return 1;
	}

	/**
	 * Same as GALVOVO_TransSerialPort but with command 4163 and reply 4164.
	 */
	public int GALVOVO_TransSerial232Port(byte[] seq) {
		if (!this.run)
			return 0;

		try {
			SDKMsg msg = SDK_SendMsg(4163, seq);
			if (msg == null)
				return 0;
			if ((4164 == msg.type) && (1 == msg.status)) {
				return 1;
			}
			return 0;
		} catch (Exception ignored) {

		}

		return 1;
	}

	/**
	 * Downloads the whole list and caches it for GALVOVO_WhiteListGetItem. The text has one entry
	 * per line, with fields split by comma or tab in the order plate, begin date, end date, begin
	 * time, end time, type, remark; shorter lines leave later fields unset. Returns the number
	 * cached, or -1.
	 */
	public int GALVOVO_WhiteListGetCount() {
		if (!this.run)
			return -1;

		try {
			String text="";
			int nStatus=0;
			if (normalSdk != null) {
				// NormalSdk writes the export into this 4 MiB (0x400000-byte) buffer.
				byte[] whitelist_data = new byte[0x400000];

				NormalSdk.RspMsg rspMsg= normalSdk.normal_exportWBList(whitelist_data);
				if (rspMsg == null)
					return -1;

				nStatus = rspMsg.getiStatus();
				// Status 1 with no bytes means an empty list; status 5 means NormalSdk cannot
				// export and binary command 20741 is used instead.
				if ((1 == nStatus) || (5 == nStatus)) {
					if ((1 == nStatus) && (0 == rspMsg.getiRecvLen()))
						return 0;

					text = new String(whitelist_data, 0, rspMsg.getiRecvLen());
				} else {
					return -1;
				}
			}

            // Also reached when NormalSdk is absent; the binary reply is decoded as GB2312,
            // whereas the NormalSdk text above uses the platform charset.
            if ((null == normalSdk) || (5 == nStatus)) {
                SDKMsg msg = SDK_SendMsg(20741, null);
                if (msg == null)
                    return -1;

                if ((20742 == msg.type) && (1 == msg.status))
                    text = new String(msg.data, 0, msg.data.length, "GB2312");
                else
                    return -1;
            }

            // The cache is rebuilt from scratch on each call, so earlier entries beyond the new
            // count are no longer reachable.
            whitelist_count = 0;
			// Accepts both CRLF and LF line endings; empty lines are skipped.
			String[] result = text.split("\r\n|\n");

            for (int i = 0; i < result.length; i++) {
				if (result[i].isEmpty() == false) {
					// For example 'A12345,2024/01/01,2024/12/31,08:00:00,18:00:00,W' fills six
					// fields and leaves the remark unset.
					String[] str = result[i].split(",|\t");

					whitelist[whitelist_count] = new WhiteListItem();
					whitelist[whitelist_count].setStrPlate(new String(str[0]));

					if (str.length > 1)
					{
						whitelist[whitelist_count].setStrDateBegin(new String(str[1]));
						if (str.length > 2)
						{
							whitelist[whitelist_count].setStrDateEnd(new String(str[2]));
							if (str.length > 3)
							{
								whitelist[whitelist_count].setStrTimeBegin(new String(str[3]));
								if (str.length > 4)
								{
									whitelist[whitelist_count].setStrTimeEnd(new String(str[4]));
									if (str.length > 5)
									{
										whitelist[whitelist_count].setStrType(new String(str[5]));
										if (str.length > 6)
										{
											whitelist[whitelist_count].setStrRemark(new String(str[6]));
										}
									}
								}
							}
						}
					}

					whitelist_count++;
					// Entries beyond MAX_WHITE_LIST are ignored, so the count never exceeds 20000.
					if (whitelist_count >= MAX_WHITE_LIST) {
						break;
					}
				}
			}

			return whitelist_count;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns a new copy of one cached entry, so changing it does not alter the cache. Returns
	 * null when the device is not open, the cache is empty, or the index is outside 0 to
	 * whitelist_count - 1.
	 */
	public WhiteListItem GALVOVO_WhiteListGetItem(int index) {
		if (!this.run)
			return null;

		if (0 == whitelist_count)
			return null;

		if ((index < 0) || (index >= whitelist_count))
			return null;

		WhiteListItem t = new WhiteListItem();
		t.setStrPlate(this.whitelist[index].getStrPlate());
		t.setStrDateBegin(this.whitelist[index].getStrDateBegin());
		t.setStrDateEnd(this.whitelist[index].getStrDateEnd());
		t.setStrTimeBegin(this.whitelist[index].getStrTimeBegin());
		t.setStrTimeEnd(this.whitelist[index].getStrTimeEnd());
		t.setStrType(this.whitelist[index].getStrType());
		t.setStrRemark(this.whitelist[index].getStrRemark());

		return t;
	}

	/**
	 * Checks yyyy/MM/dd with '/' separators: three all-digit parts, month at most 12, day at most
	 * 31, 30-day months capped at 30, and February at 29 only in Gregorian leap years. 2024/02/29
	 * passes (divisible by 4, not by 100), while 2100/02/29 fails (divisible by 100, not by 400).
	 */
	private boolean isDate(String strDate){
		String date[] = strDate.split("/");
		if(date.length != 3)
			return false;

		String date_array[] = strDate.split("/");
	    for(int i=0; i<3;i++){
	    	if(isNumeric(date_array[i])==false)
	    		return false;
	    }

	    String strYear=date_array[0];
	    String strMonth = date_array[1];
	    String strDay = date_array[2];

	    int nYear,nMonth,nDay;
	    try{
		    nYear = Integer.parseInt(strYear);
		    nMonth = Integer.parseInt(strMonth);
		    nDay = Integer.parseInt(strDay);

		    // Parsing is inside the try, so a part too long for an int returns false instead of
		    // throwing.
		    if ((nMonth>12)||(nDay>31)) {
		    	return false;
			}

		    if(((nMonth==4) ||(nMonth==6) ||(nMonth==9) ||(nMonth==11)) && (nDay>30)){
		    	return false;
		    }

		    // Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
		    if((nYear%4==0 && nYear%100 !=0)||(nYear%400==0) ){
		    	if (nMonth==2 && nDay >  29){
		    		return false;
		    	}
		    } else {
		    	if ((nMonth == 2) && (nDay > 28)){
		    		return false;
		    	}
		    }
	    }catch (NumberFormatException e){
	    	return false;
	    }

		return true;
	}

	/**
	 * Checks HH:mm:ss with three all-digit parts, hour up to 23 and minute and second up to 59;
	 * 23:59:59 passes and 24:00:00 fails.
	 */
	private boolean isTime(String strtime){
		String date[] = strtime.split(":");
		if(date.length != 3)
			return false;

		String date_array[] = strtime.split(":");
	    for(int i=0; i<3;i++){
	    	if(isNumeric(date_array[i])==false)
	    		return false;
	    }

	    String strHour = date_array[0];
	    String strMinute = date_array[1];
	    String strSecond = date_array[2];

	    try{
		    int nHour = Integer.parseInt(strHour);
		    int nMinute = Integer.parseInt(strMinute);
		    int nSecond = Integer.parseInt(strSecond);

		    if (nHour > 23 || nMinute > 59 || nSecond > 59) {
		    	return false;
			}
	    }catch (NumberFormatException e){
	    	return false;
	    }

	    return true;
	}

	/**
	 * Turns each date into one yyyymmdd integer, so plain comparison orders them: 2024/03/05
	 * becomes 20240305. Equal dates pass, and both '/' and '-' separators are accepted.
	 */
	private boolean compare_date(String strA, String strB){
		String str[] = strA.split("/|-");
		int nA = Integer.parseInt(str[0]) * 10000 + Integer.parseInt(str[1]) * 100 +  Integer.parseInt(str[2]);

		str = strB.split("/|-");
		int nB = Integer.parseInt(str[0]) * 10000 + Integer.parseInt(str[1]) * 100 +  Integer.parseInt(str[2]);

		return  nA <= nB;
	}

	/**
	 * Compares seconds since midnight, so 08:30:00 is 30600. The test is strict, so a begin time
	 * equal to the end time fails dateCheck.
	 */
	private boolean compare_time(String strA, String strB){
		String str[] = strA.split(":");
		int nA = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);

		str = strB.split(":");
		int nB = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);

		return  nA < nB;
	}

	/**
	 * Changes an existing entry once dateCheck passes. NormalSdk is tried first with the remark
	 * included; when it reports 5, a 135-byte binary record is sent as command 20757 instead.
	 */
	public boolean GALVOVO_WhiteListEditItem_ByNumber(String strPlate, String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType, String strRemark, String strReserved1, String strReserved2) {
		if (!this.run)
			return false;

		if (!dateCheck(strDateBegin, strDateEnd, strTimeBegin, strTimeEnd, strType))
		{
			return false;
		}

		// 1 from NormalSdk is success, 5 falls through to the binary record, and other values
		// fail.
		if (null != normalSdk) {
			WhiteListItem item = new WhiteListItem();

			item.setStrPlate(strPlate);
			item.setStrDateBegin(strDateBegin);
			item.setStrDateEnd(strDateEnd);
			item.setStrTimeBegin(strTimeBegin);
			item.setStrTimeEnd(strTimeEnd);
			item.setStrType(strType);
			item.setStrRemark(strRemark);

			int nRet = normalSdk.normal_whitelistEditItem(item);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;

		}

		try {
			int off = 0;
			// Record layout: plate at 0, then 11-byte slots for begin date at 16, end date at 27,
			// begin time at 38, end time at 49 and type at 60; the remark has no slot.
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			// The new array starts zeroed, so each string is zero-terminated as long as it is
			// shorter than its slot: 16 bytes for the plate, 11 for each date, time and type.
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			tmp = strDateBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 16), tmp.length);

			tmp = strDateEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strType.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			SDKMsg msg = SDK_SendMsg(20757, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20758 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	/**
	 * Rejects an entry whose dates or times are malformed, whose type is neither W nor B, whose
	 * begin date is after its end date, or whose begin time is not strictly before its end time.
	 * For example 2024/01/01 to 2024/12/31, 08:00:00 to 18:00:00, type W passes.
	 */
	private boolean dateCheck(String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType){
		if(isDate(strDateBegin)==false)
			return false;

		if(isDate(strDateEnd) == false)
			return false;

		if(isTime(strTimeBegin)==false)
			return false;

		if(isTime(strTimeEnd)==false)
			return false;

		if((strType.equals("W")==false)&&(strType.equals("B")==false))
			return false;

		if(compare_date(strDateBegin, strDateEnd)==false)
			return false;

		if(compare_time(strTimeBegin, strTimeEnd)==false)
			return false;

		return true;
	}

	/**
	 * Adds an entry with the same checks, NormalSdk-first order and 135-byte record as the edit
	 * call, using command 20753 and reply 20754.
	 */
	public boolean GALVOVO_WhiteListInsertItem_ByNumber(String strPlate, String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType, String strRemark, String strReserved1, String strReserved2) {
		if (!this.run)
			return false;

		if(dateCheck(strDateBegin, strDateEnd, strTimeBegin, strTimeEnd, strType)==false) {
			return false;
		}
		if (null != normalSdk) {
			WhiteListItem item = new WhiteListItem();

			item.setStrPlate(strPlate);
			item.setStrDateBegin(strDateBegin);
			item.setStrDateEnd(strDateEnd);
			item.setStrTimeBegin(strTimeBegin);
			item.setStrTimeEnd(strTimeEnd);
			item.setStrType(strType);
			item.setStrRemark(strRemark);

			int nRet = normalSdk.normal_whitelistInsertItem(item);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

		// The binary record uses the same slot offsets as in GALVOVO_WhiteListEditItem_ByNumber;
		// only the command code differs.
		try {
			int off = 0;
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			tmp = strDateBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 16), tmp.length);

			tmp = strDateEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strType.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			SDKMsg msg = SDK_SendMsg(20753, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20754 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	/**
	 * Deletes by plate only: NormalSdk first, then command 20755 with the plate at offset 0 of a
	 * zeroed 135-byte record.
	 */
	public boolean GALVOVO_WhiteListDeleteItem_ByNumber(String strPlate) {
		if (!this.run)
			return false;

		if (null != normalSdk) {
			int nRet = normalSdk.normal_whitelistDeleteItem(strPlate);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

        try {
			int off = 0;
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			// Success is reply 20756 with status 1.
			SDKMsg msg = SDK_SendMsg(20755, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20756 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	/**
	 * Clears the whole list, NormalSdk first; the binary fallback sends 20761 and expects reply
	 * 20768.
	 */
	public boolean GALVOVO_WhiteListDeleteAllItems() {
		if (!this.run)
			return false;

		if (null != normalSdk) {
			int nRet = normalSdk.normal_whitelistDeleteAllItem();
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

        try {
			SDKMsg msg = SDK_SendMsg(20761, null);

			if (msg == null)
				return false;
			else {
				if ((20768 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}
	
	/**
	 * 获取车辆白名单参数
	 * @return 返回车辆白名单信息
	 */
	public WhiteListParam GALVOVO_GetWhiteListParam()
	{
		// Returns the list-matching settings or null. NormalSdk fills param directly when it
		// answers 1; status 5 falls back to command 20631.
		if (!run)
			return null;
		
		WhiteListParam param = new WhiteListParam();

		if (normalSdk != null)
		{
			// The same param object is reused by the binary path, so fields NormalSdk set before
			// reporting 5 may be overwritten.
			int status = normalSdk.normal_getWhiteListParam(param);
			if (1 == status)
				return param;
			else if (5 != status)
				return null;			
		}		
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20631, null);
			if (msg == null)
				return null;
			
			if (20632 == msg.type && 1 == msg.status )
			{
				byte[] retData = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, retData, 0, msg.data.length);	
				
				// The body is a run of little-endian ints: twelve fields from offset 0 to 48 in
				// declaration order, with the emergency flag last at 48.
				int k = 0;
				param.setnWhiteListMode( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setnWhiteListMatch( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setnBlackListMode( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setnBlackListMatch( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setnTempListMode( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setIgnoreHZ_flag( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setAllow_unmatch_chars_cnt( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setNew_version( byteArrayToInt(retData, k, 4) ); k+=4;				
				param.setJing_mode( byteArrayToInt(retData, k, 4) ); k+=4;
				// 偏移40处的4字节不读取
				param.setArmy_mode( byteArrayToInt(retData, k, 4) ); k+=8;					
				param.setNewEnergy_mode( byteArrayToInt(retData, k, 4) ); k+=4;
				param.setEmergencyMode( byteArrayToInt(retData, k, 4) );
						
				return param;
			}
		}
		catch(Exception e)
		{
		}	
		return null;
	}	
	
	/**
	 * 设置车辆白名单参数
	 * @param param 车辆白名单参数
	 * @return 成功返回1, 失败返回0
	 */
	public int GALVOVO_SetWhiteListParam(WhiteListParam param)
	{
		// Every field is range-checked before anything is sent, and one bad value rejects the
		// whole set. The 132-byte binary body uses the same offsets the getter reads.
		if (!run)
			return 0;
			
		//参数合法性检测
		if ( !rangeCheck(param.getnWhiteListMode(), 0, 2) ||
		     !rangeCheck(param.getnWhiteListMatch(), 0, 100) ||
		     !rangeCheck(param.getnBlackListMode(), 0, 1) ||
		     !rangeCheck(param.getnBlackListMatch(), 0, 100) ||
		     !rangeCheck(param.getnTempListMode(), 0, 1) ||
		     !rangeCheck(param.getIgnoreHZ_flag(), 0, 1) ||
		     !rangeCheck(param.getAllow_unmatch_chars_cnt(), 0, 3) ||
		     !rangeCheck(param.getNew_version(), 0, 1) ||
		     !rangeCheck(param.getJing_mode(), 0, 1) ||
		     !rangeCheck(param.getArmy_mode(), 0, 1) ||
		     !rangeCheck(param.getNewEnergy_mode(), 0, 1) ||
		     !rangeCheck(param.getEmergencyMode(), 0, 1) )
		{
			return 0;
		}
		
		if (normalSdk != null)
		{
			int status = normalSdk.normal_setWhiteListParam(param);
			if (1 == status)
				return 1;
			else if (5 != status)
				return 0;			
		}			
		
		try
		{
			// Unwritten bytes, including the gap at 40 and everything after 52, stay zero.
			byte[] data = new byte[132];

			int k = 0;  
			intToByteArray(param.getnWhiteListMode(), data, k, 4); k+=4;
			intToByteArray(param.getnWhiteListMatch(), data, k, 4); k+=4;
			intToByteArray(param.getnBlackListMode(), data, k, 4); k+=4;
			intToByteArray(param.getnBlackListMatch(), data, k, 4); k+=4;
			intToByteArray(param.getnTempListMode(), data, k, 4); k+=4;
			intToByteArray(param.getIgnoreHZ_flag(), data, k, 4); k+=4;
			intToByteArray(param.getAllow_unmatch_chars_cnt(), data, k, 4); k+=4;
			intToByteArray(param.getNew_version(), data, k, 4); k+=4;
			intToByteArray(param.getJing_mode(), data, k, 4); k+=4;
			// 偏移40处的4字节不写入
			intToByteArray(param.getArmy_mode(), data, k, 4); k+=8;
			intToByteArray(param.getNewEnergy_mode(), data, k, 4); k+=4;
			intToByteArray(param.getEmergencyMode(), data, k, 4);

			SDKMsg msg= SDK_SendMsg(20629, data);
			if (msg == null)
				return 0;
			
			if (20630 == msg.type)
			{
				if ( 1 == msg.status )
					return 1;					
			}					
		}
		catch(Exception e)
		{
		}	
		return 0;
	}	
	
	/**
	 * 车辆白名单查找功能
	 * @param strPlate 车牌号码信息
	 * @return 返回车辆白名单信息
	 */
	public WhiteListItem GALVOVO_WhiteListFindItem_ByNumber(String strPlate)
	{
		// Looks up one plate. NormalSdk decides first through the item's status (1 found, 5 fall
		// back, anything else null). The binary request puts the plate in a 135-byte record and
		// the reply uses the 11-byte slots from offset 16 that the edit and insert commands write.
		if (!run)
			return null;

		WhiteListItem  item = new WhiteListItem();
		
		if (normalSdk != null)
		{
			// NormalSdk may return its own object, replacing the one created above.
			item = normalSdk.normal_whitelistFindItem(strPlate); 
			if (item == null)
				return null;
			else if (1 == item.getiStatus())
				return item;
			else if (5 != item.getiStatus())
				return null;			
		}		

		try
		{
			// 128 + 7 = 135, the same record size the edit and insert commands use.
			byte[] senddata = new byte[128+7];
			byte[] bytes = strPlate.getBytes("GB2312");
			System.arraycopy(bytes, 0, senddata, 0, bytes.length);

			SDKMsg msg= SDK_SendMsg(20759, senddata);
			if (msg == null)
				return null;
			
			if (20760 == msg.type && 1 == msg.status )
			{
				// The returned plate is the query text, not read back from the reply.
				int k = 16;
				int num;

				item.setStrPlate(new String(strPlate));

				num = strlen(msg.data, k, 11);				
				item.setStrDateBegin(new String(msg.data, k, num, "GB2312"));	k+= 11;
				num = strlen(msg.data, k, 11);				
				item.setStrDateEnd(new String(msg.data, k, num, "GB2312"));	k+= 11;
				num = strlen(msg.data, k, 11);				
				item.setStrTimeBegin(new String(msg.data, k, num, "GB2312"));	k+= 11;
				num = strlen(msg.data, k, 11);				
				item.setStrTimeEnd(new String(msg.data, k, num, "GB2312"));	k+= 11;
				num = strlen(msg.data, k, 11);				
				item.setStrType(new String(msg.data, k, num, "GB2312"));
						
				return item;	
			}
		}
		catch(Exception e)
		{
		}	
		return null;		
	}	

	/**
	 * Stores the flags that CallbackThread reads for each frame; they decide which image offsets
	 * and lengths are passed to the plate callbacks.
	 */
	private void ICE_ICPSDK_SetSnapCfg(boolean bSnap, boolean bSnapCloseUp)
	{
		this.bSnap = bSnap;
		this.bSnapCloseUp = bSnapCloseUp;
	}
	
	/**
	 * 设置串口数据返回回调
	 * @param callback 回调
	 */
	public void ICE_ICPSDK_SetSerialPortCallback(ISerialPortCallback callback)
	{
		// Serial data from both the RecvThread and ResultSdk paths goes to this callback.
		this.callback_serial_port = callback;
	}
	
	/**
	 * 设置RS232串口数据返回回调
	 * @param callback 回调
	 */
	public void ICE_ICPSDK_SetSerial232PortCallback(ISerialPortCallback callback)
	{
		// Receives packet type 8447 from RecvThread and channel chnnRs485-2 from result_callback.
		this.callbackRs232 = callback;
	}
	
	/**
	 * 设置事件返回回调
	 * @param callback 回调
	 */	
	public void GALVOVO_SetDeviceEventCallBack(IDeviceEventCallback callback)
	{
		// Online, offline and IO-state events are delivered through this callback.
		callback_device_event = callback;
	}	
	
	/**
	 * 设置IO事件返回回调
	 * @param callback 回调
	 */		
	public void GALVOVO_SetIOEventCallBack(IIOEventCallback callback)
	{
		// Called with the input levels decoded from ResultSdk IO reports.
		this.callback_IOEvent = callback;
	}	
		
	/**
	 * 1 if the ONVIF exchange produced any response bytes, 0 otherwise; the content of the reply,
	 * including any SOAP fault, is not looked at.
	 */
	private int SDK_OnvifSend(String strXml)
	{
		if (SDK_OnvifRecv(strXml) == null)
			return 0;
		else
			return 1;
	}
	
	/**
	 * Posts one SOAP body to ONVIF_PORT on a fresh socket with a one-second timeout and returns
	 * the bytes of a single read of up to 2047 bytes, zero-terminated. A longer reply is cut at
	 * whatever that first read returned. Returns null on an error or an empty read.
	 */
	private byte[] SDK_OnvifRecv(String strXml)
	{
		byte[] recevieData = new byte[2048];
		
		try
		{
			// Connects with the system default connect timeout; the one-second limit set below
			// applies only to the read.
			Socket sock = new Socket(strIP, ONVIF_PORT);
			sock.setSoTimeout(1000);
			
			DataOutputStream dos = new DataOutputStream(sock.getOutputStream());
			DataInputStream dis = new DataInputStream(sock.getInputStream());
			
			Formatter format = new Formatter();
			// The length slot gets strXml.length(), a character count, which equals the byte count
			// for ASCII envelopes.
			format.format(strOnvifHdr, strIP, strXml.length(), strXml);
				
			// 发送数据
			dos.write(format.toString().getBytes());
			dos.flush();
			format.close();
				
			// 接收数据，保留一个字节用于结尾的0
			int recvLen = dis.read(recevieData, 0, recevieData.length - 1);
						
			sock.close();
			
			if (recvLen <= 0)
				return null;
			
			// The terminator lets callers convert the whole buffer to a String and search it.
			recevieData[recvLen] = 0;
				
		} catch (Exception e) {
			return null;
		}
		
		return recevieData;

	}

	
	/**
	 * 设备复位
	 */
	private void GALVOVO_Reboot()
	{
		// Sends the SOAP reboot only while connected, then flags ResultSdk through
		// result_SetReboot(true).
		if (!connected) 
			return;
		
		String strXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
				"<SOAP-ENV:Envelope\r\n" +
				"xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n" +
				"xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n" +
				"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n" +
				"xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n" +
				"xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n" +
				"xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n" +
				"<SOAP-ENV:Header>\r\n" +
				"</SOAP-ENV:Header>\r\n" +
				"<SOAP-ENV:Body>\r\n" +
				"<tds:SystemReboot>\r\n" +
				"</tds:SystemReboot>\r\n" +
				"</SOAP-ENV:Body>\r\n" +
				"</SOAP-ENV:Envelope>";
		SDK_OnvifSend(strXml);
		// The reboot flag is set whatever SDK_OnvifSend returned.
		if(resultSdk!=null){
			resultSdk.result_SetReboot(true);
		}
		
	}

	/**
	 * Asks the device to play the voice file at index id of strFilelist. The GB2312 file name goes
	 * at offset 0 of a 256-byte body and t at offset 128; group calls pass each file's position,
	 * 1, 2, 3 and so on. Out-of-range ids are ignored and the reply status is not reported.
	 */
	private void SDK_Broadcast(int id, int t)
	{
		if (!connected) 
			return;
			
		try
		{
			// id must index strFilelist, 0 to strFilelist.length - 1.
			if (id < 0 || id >= SDK.strFilelist.length)
				return;

			byte[] bytes = SDK.strFilelist[id].getBytes("GB2312");	   
			byte[] data = new byte[128+128];
			System.arraycopy(bytes, 0, data, 0, bytes.length);
					 
			// The name may use at most the 128 bytes before this slot.
			intToByteArray(t, data, 128, 4);		 

			SDKMsg msg= SDK_SendMsg(4153, data);
			if (msg == null)
				return;
					
			if (4160 == msg.type )
			{
				if ( 1 == msg.status )
				{
				}								
			}
		}
		catch(Exception e)
		{
		}	
	}	
	
	/**
	 * 音频广播
	 * @param id 语音文件id
	 * @return void
	 */
	private void GALVOVO_Broadcast(int id)
	{
		//广播单条语音
		SDK_Broadcast(id, 1);
	}
	
	/**
	 * 音频广播
	 * @param strIDGroup 语音文件id列表
	 * @return void
	 */
	private void GALVOVO_BroadcastGroup(String strIDGroup)
	{
		// Tokens may be separated by semicolons, newlines, commas, tabs or spaces: '3;10' plays
		// strFilelist[3] with t 1, then strFilelist[10] with t 2. A non-numeric token throws
		// NumberFormatException out of the method.
		StringTokenizer tok = new StringTokenizer(strIDGroup, ";\n,\t ");
		
		// i is the 1-based position passed to SDK_Broadcast.
		int i = 1;
		while (tok.hasMoreTokens()) {
			String t = tok.nextToken();
			int j = Integer.parseInt(t);
			SDK_Broadcast(j, i);
			i++;
		}
	}
	
	/**
	 * 获取设备ID号(MAC地址)
	 * @return  返回设备ID号(MAC地址)
	 */
	public String GALVOVO_GetDevID()
	{
		// Returns the device ID text or null. With NormalSdk it reads the mac field of the network
		// JSON; otherwise command 20627 returns a zero-terminated GB2312 string.
		if (!run)
			return null;
		
		if (normalSdk != null)
		{
			byte[] recvData = new byte[1024];
			NormalSdk.RspMsg rsp = normalSdk.normal_GetNetwork(recvData);
			if (rsp == null)
				return null;
			if (1 == rsp.getiStatus())
			{
				// The JSON is decoded with the platform charset.
				JSONObject jsonObj = JSONObject.parseObject(new String(recvData, 0, rsp.getiRecvLen()));
				if (jsonObj == null)
					return null;
				String devID = jsonObj.getString("mac");
				return devID;				
			}
			else if(5 != rsp.getiStatus())
				return null;
		}		
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20627, null);
			if (msg == null)
				return null;
			
			if (20628 == msg.type && 1 == msg.status )
			{						
				// strlen stops at the first zero byte, so trailing padding is dropped.
				int len = strlen(msg.data, 0, msg.data.length);

				return new String(msg.data, 0, len, "GB2312");								
			}
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * Stores a caller string on the device with command 20633, GB2312-encoded; the reply status is
	 * not reported.
	 */
	private void GALVOVO_WriteUserData(String userData)
	{
		if (!connected) 
			return;
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20633, userData.getBytes("GB2312"));
			if (msg == null)
				return;
			
			if (20736 == msg.type )
			{
				if ( 1 == msg.status )
				{
									
				}								
			}
		}
		catch(Exception e)
		{
		}	
	}
	
	/**
	 * Reads the stored string back with command 20737; the text ends at the first zero byte.
	 */
	private String GALVOVO_ReadUserData()
	{
		if (!connected) 
			return null;
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20737, null);
			if (msg == null)
				return null;
			
			if (20738 == msg.type && 1 == msg.status )
			{			
				int num = strlen(msg.data, 0, msg.data.length);

				return new String(msg.data, 0, num, "GB2312");
			}
		}
		catch(Exception e)
		{
		}	
		return null;
	}

	
	/**
	 * Read-modify-write: fetches the current 208-byte configuration with 20611, patches mode at
	 * 172 and alarmTime at 176, and writes it back with 20609, so every other field keeps its
	 * device value.
	 */
	private void GALVOVO_SetHttpAlarmOutMode(int mode, int alarmTime)
	{
		if (!connected) 
			return;
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20611, null);
			if (msg == null)
				return;
			
			if (20612 == msg.type && 1 == msg.status )
			{
				// 128 + 80 = 208 bytes; the copy expects a reply no longer than that.
				byte[] retData = new byte[128+80];
				System.arraycopy(msg.data, 0, retData, 0, msg.data.length);
				
				// Only these two ints change before the block is sent back.
				intToByteArray(mode, retData, 172, 4);
				intToByteArray(alarmTime, retData, 176, 4);
								
				SDKMsg msg1= SDK_SendMsg(20609, retData);
				if (msg1 == null)
					return;
				
				if (20610 == msg1.type )
				{
					if ( 1 == msg1.status )
					{
										
					}								
				}						
			}
		}
		catch(Exception e)
		{
		}		
	}
	/**
	 * 继电器控制
	 * @param nIndex 输出口ID, 取值0~3
	 * @return 1-成功 0-失败
	 */
	public int GALVOVO_ControlAlarmOut(int nIndex)
	{
		// Pulses output nIndex, 0 to 3. NormalSdk is tried first; otherwise each index has its own
		// request and reply codes: 0 uses 20581 and 20582 (the gate command), 1 uses 20791 and
		// 20792, 2 uses 21311 and 21312, and 3 uses 21313 and 21314.
		if (!run)
			return 0;

		// Indexes outside 0 to 3 are logged and refused before any network traffic.
		if (!rangeCheck(nIndex, 0, 3))
		{
			writeLogToFile("ControlAlarmOut:返回失败, index值不符合范围,index=" + nIndex);
			return 0;
		}

		// NormalSdk addresses the same output by index with value 1.
		if (normalSdk != null)
		{
			int status = normalSdk.normal_setGpioVal(nIndex, 1);

			if (1 == status)
				return 1;
			else if (5 != status)
				return 0;
		}

		// Index 0 keeps the default code; the chain below picks the others.
		int cmd = 20581;
		if (1 == nIndex)
		{
			cmd = 20791;
		}
		else if (2 == nIndex)
		{
			cmd = 21311;
		}
		else if (3 == nIndex)
		{
			cmd = 21313;
		}

		try
		{
			SDKMsg msg= SDK_SendMsg(cmd, null);

			if (msg == null)
			{
				writeLogToFile("ControlAlarmOut:返回失败, msg=null");
				return 0;
			}

			int result_cmd = 20582;

			if (3 == nIndex)
			{
				result_cmd = 21314;
			}
			else if (2 == nIndex)
			{
				result_cmd = 21312;
			}
			else if (1 == nIndex)
			{
				result_cmd = 20792;
			}

			if (result_cmd == msg.type && 1 == msg.status )
			{
				writeLogToFile("ControlAlarmOut:返回成功");
				return 1;
			}
			else
			{
				writeLogToFile("ControlAlarmOut:返回失败,type=" + msg.type +"status="+msg.status);
				return 0;
			}
		}
		catch(Exception e)
		{
			writeLogToFile("ControlAlarmOut:返回失败,exception" +  errorTrackSpace(e));
			writeLogToFile("ControlAlarmOut:返回失败");
		}
		return 0;
	}
	
	public static long ipToLong(String strIp)
	{
		try
		{
			InetAddress addr = InetAddress.getByName(strIp);
			byte[] iparr = addr.getAddress();
	
			// Each octet is masked after shifting, so negative byte values (octets of 128 or more)
			// do not spill into other bytes.
			return (( (long)(iparr[0] & 0xff)) | ( ((long)(iparr[1] << 8) & 0xff00)) |
				(((long)(iparr[2] << 16) & 0xff0000)) | (((long)(iparr[3] << 24) & 0xff000000))
				);				
		}
		catch(Exception e)
		{
			return -1;
		}		
	}
	
	public static long ipToLong2(String strIp)
	{
		try
		{
			InetAddress addr = InetAddress.getByName(strIp);
			byte[] iparr = addr.getAddress();
	
			return (( (long)(iparr[3] & 0xff)) | ( ((long)(iparr[2] << 8) & 0xff00)) |
				(((long)(iparr[1] << 16) & 0xff0000)) | (((long)(iparr[0] << 24) & 0xff000000))
				);				
		}
		catch(Exception e)
		{
			return -1;
		}		
	}	
	
	/**
	 * Sends three ints from ipToLong (address, mask, gateway) in a 12-byte body with command
	 * 20481. Any value that cannot be resolved aborts with 0 before sending.
	 */
	public int GALVOVO_SetIPAddr(String ip, String mask, String gateway)
	{
		if (!run)
			return 0;
		
		try
		{
			byte[] data = new byte[12];
			
			// Each value keeps ipToLong's byte order, first octet lowest, which the little-endian
			// write puts first on the wire.
			long nIp = ipToLong(ip);
			long nMask = ipToLong(mask);
			long nGateway = ipToLong(gateway);
			
			if (nIp == -1 || nMask == -1 || nGateway == -1)
				return 0;
			
			int k = 0;
			intToByteArray((int)nIp, data, k, 4); k += 4;
			intToByteArray((int)nMask, data, k, 4); k += 4;
			intToByteArray((int)nGateway, data, k, 4);

			SDKMsg msg = SDK_SendMsg(20481, data);
			if (msg == null)
				return 0;				
			
			if (20482 == msg.type && 1 == msg.status )
			{						
				return 1;
			}
		}
		catch(Exception e)
		{
		}
		return 0;
	}	

	
	/**
	 * Inverse of ipToLong: 0x0A01A8C0 gives 192.168.1.10. Only the low 32 bits matter, so the
	 * negative int that byteArrayToInt returns for a high last octet still decodes correctly.
	 */
	public static String longToIp(long ip) 
	{
		return (ip & 0xFF) + "." +
				((ip >> 8) & 0xFF) + "." +
				((ip >> 16) & 0xFF) + "." +
				( (ip >> 24) & 0xFF);
	}
	/**
	 * Reads address, mask and gateway as three ints at 0, 4 and 8 of the 20483 reply, in ipToLong
	 * order.
	 */
	public NetworkParam GALVOVO_GetIPAddr()
	{
		if (!run)
			return null;
		
		NetworkParam param = new NetworkParam();
		
		try
		{
			SDKMsg msg = SDK_SendMsg(20483, null);
			if (msg == null)
				return null;
			
			if (20484 == msg.type && 1 == msg.status )
			{
				byte[] retData = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, retData, 0, msg.data.length);
				
				int k = 0;
				// k steps by 4 through the three fields.
				param.setIp(longToIp(byteArrayToInt(retData, k, 4))); k += 4;			
				param.setMask(longToIp(byteArrayToInt(retData, k, 4))); k += 4;
				param.setGateWay(longToIp(byteArrayToInt(retData, k, 4)));
				return param;
			}
		}
		catch(Exception e)
		{
		}
		return null;
	}	
	
	
	/**
	 * Sends the main and reserve DNS addresses as two ints in a 32-byte body with command 20777;
	 * success is reply 20784 with status 1.
	 */
	public int GALVOVO_SetDNSAddr(String strMainDNS, String strReserveDNS)
	{
		if (!run)
			return 0;
		
		try
		{
			byte[] data = new byte[32];
			
			long nMainDNS = ipToLong(strMainDNS);
			long nReserveDNS = ipToLong(strReserveDNS);
			
			int k = 0;
			intToByteArray((int)nMainDNS, data, k, 4); k += 4;
			intToByteArray((int)nReserveDNS, data, k, 4);

			SDKMsg msg = SDK_SendMsg(20777, data);
			if (msg == null)
				return 0;
			
			if (20784 == msg.type && 1 == msg.status )
			{						
				return 1;
			}
		}
		catch(Exception e)
		{
		}
		return 0;
	}	
	
	/**
	 * Reads the two DNS addresses back from offsets 0 and 4 of the 20785 reply.
	 */
	public DNSParam GALVOVO_GetDNSAddr()
	{
		if (!run)
			return null;
		
		try
		{
			DNSParam param = new DNSParam();
			
			SDKMsg msg = SDK_SendMsg(20785, null);
			if (msg == null)
				return null;
		
			if (20786 == msg.type && 1 == msg.status )
			{
				byte[] retData = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, retData, 0, msg.data.length);
				
				int k = 0;
				param.setStrDNS(longToIp(byteArrayToInt(retData, k, 4))); k += 4;			
				param.setStrDNSReserve(longToIp(byteArrayToInt(retData, k, 4)));
				
				return param;
			}
		}
		catch(Exception e)
		{
		}		
		return null;
	}	

// 主要应用功能

	private class ICE_ExpAttr_S {
		/**
		 * Thirty ints exchanged in this order at 4-byte steps from offset 0 to 116 by
		 * GALVOVO_GetExpAttr and GALVOVO_SetExpAttr, which is why the set body is 120 bytes.
		 */
		public int nExpline;
		public int nAGain;
		public int nDGain;
		public int nMode;
		int nDayBegin;
		int nDayEnd;
		public int nDayExplineMin;
		public int nDayExplineMax;
		public int nDayAGainMin;
		public int nDayAGainMax;
		public int nDayDGainMin;
		public int nDayDGainMax;
		int nNightBegin;
		int nNightEnd;
		int nNightExplineMin;
		int nNightExplineMax;
		int nNightAGainMin;
		int nNightAGainMax;
		int nNightDGainMin;
		int nNightDGainMax;
		int nOtherExplineMin;
		int nFocus;
		int nHeight;
		int nHeightAlgo;
		public int nDistance;
		public int nDistAlgo;
		int nLightMode;
		public int nColorMode;
		public int nAlgoWidth;
		public int nAlgoHeight;
	}

	private class AutoRebootParam {
		/**
		 * nEnable and nTime travel at offsets 0 and 4; the setter accepts nTime from 0 to 1439,
		 * and the reserve array is not sent.
		 */
		int nEnable = 0;
		public int nTime = 0;
		int[] nReserved = new int[16];
	}

	public class ICE_CAMERA_HW_INFO_S {
		/**
		 * Flash size and IC type from command 4177, passed to the TFTP upgrader by GALVOVO_Update.
		 */
		public int u32FlashSize = 0;
		public int u32AlpuIcType = 0;
	}
	
	public class HDTrigger_Param {
		/**
		 * alarm_in_check_interval is held in the caller's unit and multiplied by 1000 on the wire
		 * (divided when read), so 2 is sent as 2000.
		 */
		public int alarm_in_check_interval;
		int alarm_in_delay;
		int alarm_in_stable_frame;
		public int max_again_process_cnt;
		int[] u32Reserved = new int[10];
	};
	
	private class FtpParam {
		/**
		 * Decoded FTP block: server address at 0, user name at 4 and password at 68 (64 bytes
		 * each), interval, enable, plate and XML flags at 132 to 144, path from 148.
		 */
		public String strIP;
		public String strUserName;
		public String strPassword;
		public String strPath;
		public int nEnable;
		public int nInterval;
		public int nPlate;
		public int nXML;
	}

	// 设置hd trigger参数
	private int GALVOVO_SetHDTriggerParam(HDTrigger_Param param) {
		// Sends a 56-byte body with delay at 0, stable frames at 4, scaled interval at 8 and count
		// at 12. The interval must be 0 to 2000 and the count 0 to 30; success is reply 20744.
		if (!connected || null == param) {
			return 0;
		}
        if (!rangeCheck(param.alarm_in_check_interval, 0, 2000)) {
            return 0;
        }

        if (!rangeCheck(param.max_again_process_cnt, 0, 30)) {
            return 0;
        }

		try {
			byte[] data = new byte[56];
			intToByteArray(param.alarm_in_delay, data, 0, 4);
			intToByteArray(param.alarm_in_stable_frame, data, 4, 4);
			// 2000 is the largest value allowed, so the product fits in an int (2,000,000).
			intToByteArray(param.alarm_in_check_interval * 1000, data, 8, 4);
			intToByteArray(param.max_again_process_cnt, data, 12, 4);
			
			SDKMsg msg = SDK_SendMsg(20743, data);
			if (null == msg) {
				return 0;
			}
			if (20744 == msg.type
					&& 1 == msg.status) {
				return 1;
			}

		} catch (Exception e) {
			return 0;
		}

		return 0;
	}

	// 获取hd trigger参数
	private HDTrigger_Param GALVOVO_GetHDTriggerParam() {
		// Command 20745 with reply 20752; the interval comes back divided by 1000, so 2500 on the
		// wire reads as 2.
		if (!connected) {
			return null;
		}
		HDTrigger_Param param = new HDTrigger_Param();
		try {
			SDKMsg msg = SDK_SendMsg(20745, null);
			if (null == msg) {
				return null;
			}
			if (20752 == msg.type
					&& 1 == msg.status) {
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				
				param.alarm_in_delay = byteArrayToInt(data, 0, 4);
				param.alarm_in_stable_frame = byteArrayToInt(data, 4, 4);
				// Integer division drops any remainder: 2999 reads as 2.
				param.alarm_in_check_interval = byteArrayToInt(data, 8, 4)/1000;
				param.max_again_process_cnt = byteArrayToInt(data, 12, 4);
				return param;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * nEnable, nPlate and nXML must be 0 or 1 and nInterval non-negative. The strings are
	 * GB2312-encoded into their slots of a 256-byte body sent with command 20531.
	 */
	private int GALVOVO_SetFTP(int nEnable, String strIP, String strUserName,
			String strPassword, int nInterval, String strPath, int nPlate,
			int nXML) {
		if (!connected) {
			return 0;
		}
        if ((!rangeCheck(nEnable, 0, 1)) || (!rangeCheck(nPlate, 0, 1)) || (!rangeCheck(nXML, 0, 1))
                || (nInterval < 0)) {
            return 0;
        }
		try {
			byte[] data = new byte[256];
			// The address is packed first-octet-highest, unlike GALVOVO_SetIPAddr, which uses the
			// other order.
			int nIP = (int) ipToLong2(strIP);
			intToByteArray(nIP, data, 0, 4);
			System.arraycopy(strUserName.getBytes("GB2312"), 0, data, 4,
					strUserName.getBytes("GB2312").length);
			System.arraycopy(strPassword.getBytes("GB2312"), 0, data, 68,
					strPassword.getBytes("GB2312").length);
			intToByteArray(nInterval, data, 132, 4);
			intToByteArray(nEnable, data, 136, 4);
			intToByteArray(nPlate, data, 140, 4);
			intToByteArray(nXML, data, 144, 4);
			System.arraycopy(strPath.getBytes("GB2312"), 0, data, 148,
					strPath.getBytes("GB2312").length);
			SDKMsg msg = SDK_SendMsg(20531, data);
			if (null == msg) {
				return 0;
			}
			if (20532 == msg.type && 1 == msg.status) {
				return 1;
			}
		} catch (Exception e) {
			return 0;
		}

		return 0;
	}

	/**
	 * Decodes the 20533 reply with the offsets the setter writes. Text limits come from the slot
	 * sizes: user and password 64 bytes each, path 256 - 148 = 108 bytes.
	 */
	private FtpParam GALVOVO_GetFTP() {
		if (!connected) {
			return null;
		}
		try {
			SDKMsg msg = SDK_SendMsg(20533, null);
			if (null == msg) {
				return null;
			}
			if (20534 == msg.type && 1 == msg.status) {
				FtpParam param = new FtpParam();
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				param.strIP = longToIp(byteArrayToInt(data, 0, 4));
				int nLen = strlen(data, 4, 64);
				param.strUserName = new String(data, 4, nLen, "GB2312");
				nLen = strlen(data, 68, 64);
				param.strPassword = new String(data, 68, nLen, "GB2312");
				param.nInterval = byteArrayToInt(data, 132, 4);
				param.nEnable = byteArrayToInt(data, 136, 4);
				param.nPlate = byteArrayToInt(data, 140, 4);
				param.nXML = byteArrayToInt(data, 144, 4);
				// 108 is the room left from offset 148 to the end of the 256-byte block.
				nLen = strlen(data, 148, 108);
				param.strPath = new String(data, 148, nLen, "GB2312");
				return param;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 同步时间
	public int GALVOVO_SyncTime(int nYear, int nMon, int nDay, int nHour,
			int nMin, int nSec) {
		// Checks the calendar date like isDate (30-day months, Gregorian February) and sends it
		// over ONVIF as Manual time in the UTCDateTime element. The values are sent as given, with
		// no conversion from local time.
		if (!run) {
			return 0;
		}
		if ((!rangeCheck(nMon, 1, 12)) || (!rangeCheck(nDay, 1, 31))
                || (!rangeCheck(nHour, 0, 23)) || (!rangeCheck(nMin, 0, 59))
                || (!rangeCheck(nSec, 0, 59))) {
            return 0;
        }
		// Day 31 in a 30-day month is refused before anything is sent.
		if (nMon == 4 || nMon == 6 || nMon == 9 || nMon == 11) {
			if (nDay > 30) {
				return 0;
			}
		}
		// Same leap-year rule as isDate: 2024 allows 29 February, 2100 does not.
		if (nYear % 4 == 0 && nYear % 100 != 0 || nYear % 400 == 0) {
			if (nMon == 2 && nDay > 29) {
				return 0;
			}
		} else {
			if (nMon == 2 && nDay > 28) {
				return 0;
			}
		}

		// The envelope here matches strOnvifSetSystemDateTime and is filled in the same hour,
		// minute, second, year, month, day order.
		Formatter formatter = new Formatter();
		formatter
				.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SOAP-ENV:Envelope\r\nxmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\nxmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\nxmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\nxmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\nxmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n<SOAP-ENV:Header>\r\n</SOAP-ENV:Header>\r\n<SOAP-ENV:Body>\r\n<tds:SetSystemDateAndTime>\r\n<tds:DateTimeType>Manual</tds:DateTimeType>\r\n<tds:DaylightSavings>false</tds:DaylightSavings>\r\n<tds:UTCDateTime>\r\n<Time>\r\n<Hour>%d</Hour>\r\n<Minute>%d</Minute>\r\n<Second>%d</Second>\r\n</Time>\r\n<Date>\r\n<Year>%d</Year>\r\n<Month>%d</Month>\r\n<Day>%d</Day>\r\n</Date>\r\n</tds:UTCDateTime>\r\n</tds:SetSystemDateAndTime>\r\n</SOAP-ENV:Body>\r\n</SOAP-ENV:Envelope>",
						nHour, nMin, nSec, nYear, nMon, nDay);
		String strSend = formatter.toString();
		
		formatter.close();
		return SDK_OnvifSend(strSend);
	}

	// 获取硬件信息
	private ICE_CAMERA_HW_INFO_S GALVOVO_GetCameraHWInfo() {
		if (!connected) {
			return null;
		}
		try {
			SDKMsg msg = SDK_SendMsg(4177, null);
			if (null == msg) {
				return null;
			}
			if (4178 == msg.type && 1 == msg.status) {
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				ICE_CAMERA_HW_INFO_S info = new ICE_CAMERA_HW_INFO_S();
				info.u32FlashSize = byteArrayToInt(data, 0, 4);
				info.u32AlpuIcType = byteArrayToInt(data, 4, 4);
				return info;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Command 4179 returns a text block, decoded with the platform charset; GALVOVO_Update
	 * searches it for board names and GALVOVO_GetLensType for LENS_TYPE:.
	 */
	private String ice_getCamSoftInfo() {
		if (!connected) {
			return null;
		}
		try {
			SDKMsg msg = SDK_SendMsg(4179, null);
			if (null == msg) {
				return null;
			}
			if (4180 == msg.type && 1 == msg.status) {
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				String info = new String(data);
				return info;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 升级
	private int GALVOVO_Update(String strName) {
		// Firmware upload over TFTP on port 69. Hardware and software information are asked for
		// first; if either query fails the upload still goes ahead with zero flash size, zero IC
		// type or the board flag off.
		if (!connected) {
			return 0;
		}

		ICE_CAMERA_HW_INFO_S info = GALVOVO_GetCameraHWInfo();
		int flashsize = 0;
		int icType = 0;
		if (null != info) {
			flashsize = info.u32FlashSize;
			icType = info.u32AlpuIcType;
		}
		String softInfo = ice_getCamSoftInfo();
		boolean bV82DV400 = false;
		if (null != softInfo) {
            // The board flag is 1 when the software text names either of the two listed board
            // strings.
            bV82DV400 = softInfo.indexOf("V82DV400") != -1 || softInfo.indexOf("V82-DV103") != -1;
		}

		// TFTPUtils receives the device address, the TFTP port and the three values gathered
		// above.
		TFTPUtils utils = new TFTPUtils(strIP, 69, flashsize, icType, bV82DV400 ? 1 : 0);
		return utils.sendFile(strName);
	}
	
	/**
	 * Two steps: update_WBListBatch_start must return 1 before the file is sent; any other value
	 * is returned unchanged.
	 */
	private int GALVOVO_UpdateWhiteListBatch(String strName, int lpuId, int type){
		if(!connected){
			return 0;
		}
		UpdateWBListBatch update = new UpdateWBListBatch(strIP, 69, strName, lpuId, type);
		int ret = update.update_WBListBatch_start();
		if (1 == ret) {
			ret = update.sendWBListFile();
		}
		return ret;
	}

	// 设置继电器输出参数
	public int GALVOVO_SetRelayOutputSettings(byte bIdleState,
			int nDelayTime, int nIndex) {
		// Relay index 0 to 3 maps to the tokens RelayOutput, RelayOutput2, RelayOutput3 and
		// RelayOutput4. bIdleState 0 sends open and 1 sends closed.
		if (!run) {
			return 0;
		}
        if (!rangeCheck(nIndex, 0, 3)) {
            return 0;
        }
        if ((!rangeCheck(bIdleState, 0, 1))) {
            return 0;
        }

        // nDelayTime must be 1 to 10 seconds, or -1, which is written as PT-1S.
        if ((nDelayTime != -1)&&(!rangeCheck(nDelayTime, 1, 10))) {
            return 0;
        }

		// Index 0 uses the plain token; others get index + 1 appended, so index 2 becomes
		// RelayOutput3.
		String strToken = "RelayOutput";
		if (0 != nIndex)
			strToken += (nIndex + 1);

		Formatter formatter = new Formatter();
		formatter
				.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SOAP-ENV:Envelope\r\nxmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\nxmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\nxmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\nxmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\nxmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n<SOAP-ENV:Header>\r\n</SOAP-ENV:Header>\r\n<SOAP-ENV:Body>\r\n<tds:SetRelayOutputSettings>\r\n<tds:RelayOutputToken>%s</tds:RelayOutputToken>\r\n<tds:Properties>\r\n<Mode>Monostable</Mode>\r\n<DelayTime>PT%dS</DelayTime>\r\n<IdleState>%s</IdleState>\r\n</tds:Properties>\r\n</tds:SetRelayOutputSettings>\r\n</SOAP-ENV:Body>\r\n</SOAP-ENV:Envelope>",
						strToken, nDelayTime, bIdleState == 0 ? "open"
								: "closed");

		String strSend = formatter.toString();

		formatter.close();
		return SDK_OnvifSend(strSend);
	}

	// 获取继电器输出参数
	public RelayOutputResult GALVOVO_GetRelayOutput(int nIndex) {
		// Parses the text reply without an XML parser: it finds the relay token, then the first
		// IdleState and DelayTime tags after it. Returns null if the token or DelayTime is missing
		// or the delay is not an integer.
		if (!run) {
			return null;
		}
        if (!rangeCheck(nIndex, 0, 3)) {
            return null;
        }
		byte[] recvBuf = SDK_OnvifRecv(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SOAP-ENV:Envelope\r\nxmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\nxmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\nxmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\nxmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\nxmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n<SOAP-ENV:Header>\r\n</SOAP-ENV:Header>\r\n<SOAP-ENV:Body>\r\n<tds:GetRelayOutputs>\r\n</tds:GetRelayOutputs>\r\n</SOAP-ENV:Body>\r\n</SOAP-ENV:Envelope>");

		if (null == recvBuf) {
			return null;
		}

		String strBuf = new String(recvBuf);

		String strToken = "RelayOutput";
		if (0 != nIndex)
			strToken += (nIndex + 1);

		// Searching from the token's first match lets the tag lookups below see only that relay
		// and the ones after it.
		int nPos = strBuf.indexOf(strToken);
		if (-1 == nPos) {
			return null;
		}

		strBuf = strBuf.substring(nPos);

		RelayOutputResult result = new RelayOutputResult();

		// Without an IdleState tag the state stays 0.
		nPos = strBuf.indexOf("<tt:IdleState>");
		if (-1 != nPos) {
			nPos += "<tt:IdleState>".length();

			// Compares six characters with closed: '<tt:IdleState>closed' gives 1, and 'open' or
			// anything else gives 0.
			String strState = strBuf.substring(nPos, nPos + "closed".length());

			if (strState.equals("closed"))
				result.bIdleState = 1;
			else
				result.bIdleState = 0;
		}

		// The delay sits between PT and the next S, so PT5S gives 5.
		nPos = strBuf.indexOf("<tt:DelayTime>PT");
		if (-1 != nPos) {
			nPos += "<tt:DelayTime>PT".length();

			String strTmp = strBuf.substring(nPos);

			// indexOf finds the first S after PT, the end of the duration.
			nPos = strTmp.indexOf("S");
			if (-1 != nPos) {
				String strDelayTime = strTmp.substring(0, nPos);

				try {
					result.nDelayTime = Integer.valueOf(strDelayTime);
				} catch (NumberFormatException e) {
					return null;
				}

				return result;
			}
		}

		return null;
	}

	/**
	 * Reads the thirty exposure ints from the 20498 reply at 4-byte steps, in ICE_ExpAttr_S order.
	 */
	private ICE_ExpAttr_S GALVOVO_GetExpAttr() {
		if (!connected) {
			return null;
		}
		try {
			SDKMsg msg = SDK_SendMsg(20497, null);
			if (null == msg) {
				return null;
			}
			if (20498 == msg.type && 1 == msg.status) {
				ICE_ExpAttr_S attr = new ICE_ExpAttr_S();
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				attr.nExpline = byteArrayToInt(data, 0, 4);
				attr.nAGain = byteArrayToInt(data, 4, 4);
				attr.nDGain = byteArrayToInt(data, 8, 4);
				attr.nMode = byteArrayToInt(data, 12, 4);
				attr.nDayBegin = byteArrayToInt(data, 16, 4);
				attr.nDayEnd = byteArrayToInt(data, 20, 4);
				attr.nDayExplineMin = byteArrayToInt(data, 24, 4);
				attr.nDayExplineMax = byteArrayToInt(data, 28, 4);
				attr.nDayAGainMin = byteArrayToInt(data, 32, 4);
				attr.nDayAGainMax = byteArrayToInt(data, 36, 4);
				attr.nDayDGainMin = byteArrayToInt(data, 40, 4);
				attr.nDayDGainMax = byteArrayToInt(data, 44, 4);
				attr.nNightBegin = byteArrayToInt(data, 48, 4);
				attr.nNightEnd = byteArrayToInt(data, 52, 4);
				attr.nNightExplineMin = byteArrayToInt(data, 56, 4);
				attr.nNightExplineMax = byteArrayToInt(data, 60, 4);
				attr.nNightAGainMin = byteArrayToInt(data, 64, 4);
				attr.nNightAGainMax = byteArrayToInt(data, 68, 4);
				attr.nNightDGainMin = byteArrayToInt(data, 72, 4);
				attr.nNightDGainMax = byteArrayToInt(data, 76, 4);
				attr.nOtherExplineMin = byteArrayToInt(data, 80, 4);
				attr.nFocus = byteArrayToInt(data, 84, 4);
				attr.nHeight = byteArrayToInt(data, 88, 4);
				attr.nHeightAlgo = byteArrayToInt(data, 92, 4);
				attr.nDistance = byteArrayToInt(data, 96, 4);
				attr.nDistAlgo = byteArrayToInt(data, 100, 4);
				attr.nLightMode = byteArrayToInt(data, 104, 4);
				attr.nColorMode = byteArrayToInt(data, 108, 4);
				attr.nAlgoWidth = byteArrayToInt(data, 112, 4);
				attr.nAlgoHeight = byteArrayToInt(data, 116, 4);
				return attr;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Range-checks the listed fields, requires each day minimum to be no greater than its maximum,
	 * then sends all thirty ints in a 120-byte body with command 20489; success is reply 20496.
	 */
	private int GALVOVO_SetExpAttr(ICE_ExpAttr_S attr) {
		if (!connected) {
			return 0;
		}
        if ((!rangeCheck(attr.nExpline, 0, 40000)) || (!rangeCheck(attr.nAGain, 1, 16)) || (!rangeCheck(attr.nDGain, 1, 4))
                || (!rangeCheck(attr.nMode, 0, 2)) || (!rangeCheck(attr.nDayExplineMin, 0, 40000))
                || (!rangeCheck(attr.nDayExplineMax, 0, 40000)) || (!rangeCheck(attr.nDayAGainMin, 1, 16))
                || (!rangeCheck(attr.nDayAGainMax, 1, 16)) || (!rangeCheck(attr.nDayDGainMin, 1, 4))
                || (!rangeCheck(attr.nDayDGainMax, 1, 4)) || (!rangeCheck(attr.nDistance, 0, 4))
                || (!rangeCheck(attr.nDistAlgo, 0, 1))
                || (!rangeCheck(attr.nColorMode, 0, 2))) {
            return 0;
        }
		// A minimum above its maximum is refused: day exposure 5000 to 3000 returns 0.
		if (attr.nDayExplineMin > attr.nDayExplineMax) {
			return 0;
		}
		if (attr.nDayAGainMin > attr.nDayAGainMax) {
			return 0;
		}
		if (attr.nDayDGainMin > attr.nDayDGainMax) {
			return 0;
		}
		try {
			byte[] data = new byte[120];
			intToByteArray(attr.nExpline, data, 0, 4);
			intToByteArray(attr.nAGain, data, 4, 4);
			intToByteArray(attr.nDGain, data, 8, 4);
			intToByteArray(attr.nMode, data, 12, 4);
			intToByteArray(attr.nDayBegin, data, 16, 4);
			intToByteArray(attr.nDayEnd, data, 20, 4);
			intToByteArray(attr.nDayExplineMin, data, 24, 4);
			intToByteArray(attr.nDayExplineMax, data, 28, 4);
			intToByteArray(attr.nDayAGainMin, data, 32, 4);
			intToByteArray(attr.nDayAGainMax, data, 36, 4);
			intToByteArray(attr.nDayDGainMin, data, 40, 4);
			intToByteArray(attr.nDayDGainMax, data, 44, 4);
			intToByteArray(attr.nNightBegin, data, 48, 4);
			intToByteArray(attr.nNightEnd, data, 52, 4);
			intToByteArray(attr.nNightExplineMin, data, 56, 4);
			intToByteArray(attr.nNightExplineMax, data, 60, 4);
			intToByteArray(attr.nNightAGainMin, data, 64, 4);
			intToByteArray(attr.nNightAGainMax, data, 68, 4);
			intToByteArray(attr.nNightDGainMin, data, 72, 4);
			intToByteArray(attr.nNightDGainMax, data, 76, 4);
			intToByteArray(attr.nOtherExplineMin, data, 80, 4);
			intToByteArray(attr.nFocus, data, 84, 4);
			intToByteArray(attr.nHeight, data, 88, 4);
			intToByteArray(attr.nHeightAlgo, data, 92, 4);
			intToByteArray(attr.nDistance, data, 96, 4);
			intToByteArray(attr.nDistAlgo, data, 100, 4);
			intToByteArray(attr.nLightMode, data, 104, 4);
			intToByteArray(attr.nColorMode, data, 108, 4);
			intToByteArray(attr.nAlgoWidth, data, 112, 4);
			intToByteArray(attr.nAlgoHeight, data, 116, 4);
			SDKMsg msg = SDK_SendMsg(20489, data);
			if (null == msg) {
				return 0;
			}
			if (20496 == msg.type && 1 == msg.status) {
				return 1;
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * Reads enable and time from offsets 0 and 4 of the 20772 reply.
	 */
	private AutoRebootParam GALVOVO_GetAutoRebootParam() {
		if (!connected) {
			return null;
		}
		try {
			SDKMsg msg = SDK_SendMsg(20771, null);
			if (null == msg) {
				return null;
			}
			if (20772 == msg.type && 1 == msg.status) {
				AutoRebootParam param = new AutoRebootParam();
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				param.nEnable = byteArrayToInt(data, 0, 4);
				param.nTime = byteArrayToInt(data, 4, 4);
				return param;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * nTime must be 0 to 1439; the two ints go at 0 and 4 of a zeroed 72-byte body sent with
	 * command 20769.
	 */
	private int GALVOVO_SetAutoRebootParam(AutoRebootParam param) {
		if (!connected) {
			return 0;
		}
        if (!rangeCheck(param.nTime, 0, 1439)) {
            return 0;
        }
		try {
			// Only the first 8 bytes carry data; the rest stay zero.
			byte[] data = new byte[72];
			intToByteArray(param.nEnable, data, 0, 4);
			intToByteArray(param.nTime, data, 4, 4);
			SDKMsg msg = SDK_SendMsg(20769, data);
			if (null == msg) {
				return 0;
			}
			if (20770 == msg.type && 1 == msg.status) {
				return 1;
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}
	
	private class EncoderParam_Ex
	{
		/**
		 * Mirrors the encoder_param JSON keys read by GALVOVO_GetEncoderSettings_Ex and the form
		 * fields its setter posts.
		 */
		public int nRatio;
		public int nMode;
		public int nFramerate;
		public int nVbr_cbr;
		public int nMaxStream;
		public int nVideoQuality;
	}
	
	private class EncoderParams
	{
		/**
		 * Values scraped from an ONVIF GetProfile reply; any tag that is missing leaves its field
		 * at 0.
		 */
		public int nWidth;
		public int nHeight;
		public int nFrameRate;
		public int nBitRate;
	}
	
	private class ExpAregulateParam
	{
		/**
		 * Fifteen ints at consecutive 4-byte offsets 0 to 56 in declaration order; the reserve
		 * array is not sent.
		 */
		public int expARegulateEn;       /*自动曝光使能*/
		int dayOrNightJudgeCnt;
		int lumLimitForDay;
		int lumLimitForNight;

		int maxValidBright;
		int minValidBright;

		int maxValidForEnvBright;              //曝光控制参数
		int minValidForEnvBright;

		int maxExpCompensation;
		int minExpCompensation;
		int initExpCompensation;
		int expReguateInterval;

		public int antiflickerEn;              //防频闪使能
		public int antiflickerFrequency;//频闪频率
		public int antiflickerMode;

		int[] as32Reserved = new int[ 10 ]; //预留
	}
	
	private class ImageingParam
	{
		/**
		 * Each value is checked against 0 to 100 by GALVOVO_SetImagingSettings.
		 */
		public int  nBrightness;        //亮度 (0, 100)
		public int  nColorSaturation;   //色彩饱和度 (0, 100)
		public int  nContrast;          //对比度 (0, 100)
		public int  nSharpness;         //锐度 (0, 100)
	}
	
	private class PhychnCfg
	{
		/**
		 * Seven ints at 0 to 24, the two shorts at 28 and 30, and nPlateSize at 32.
		 */
		public int  nPhyChn;        	 /*物理通道号（0或1）*/
		public int  nRCMain;             /*主通道*/
		public int  nRCSub;              /*子通道*/
		public int  nCloseupEn;          /*是否根据车牌框进行局部闭塞，0：不根据，1：根据*/
		public int  nQfactor;            /*局部车牌框外的JPEG图像质量因子，取值1-99，对应从低到高*/
		public int  nFullEn;             /*1-禁用全视场通道；0-启用全视场通道，与闭塞区域二选一*/
		public int  nCloseupInFullEn;    /*1-启用全视场闭塞区域, 与nFullEn互斥 */
		/**
		 * Boxed Short, so both must be set before GALVOVO_SetPhyChnCfg, which unboxes them.
		 */
		public Short sWidth;           /*闭塞区域宽度*/
		public Short sHeight;          /*闭塞区域高度*/
		public int  nPlateSize;          /*0：SetPlateBorderInfo，1：SetPlateBorderSizeInfo，2：SetPlateBorderRectangleInfo*/
	}	
		
	/**
	 * Command 0x5087 with reply 0x5088; the fifteen ints are read at index times 4.
	 */
	private ExpAregulateParam GALVOVO_GetARegCfg()
	{
		if(!connected)
			return null;
		try
		{ 
			SDKMsg msgRecv = SDK_SendMsg(0x5087, null);
			if(msgRecv == null)
				return null;
	        
			if(0x5088 == msgRecv.type && 1 == msgRecv.status)
			{ 
				byte [] data = new byte [msgRecv.data.length];
				System.arraycopy(msgRecv.data, 0, data, 0, msgRecv.data.length);
	            
				ExpAregulateParam expcfg = new ExpAregulateParam();
	           
				expcfg.expARegulateEn = byteArrayToInt(data, 0 * 4, 4);
				expcfg.dayOrNightJudgeCnt = byteArrayToInt(data, 1 * 4, 4);
	           
				expcfg.lumLimitForDay = byteArrayToInt(data, 2 * 4, 4);
				expcfg.lumLimitForNight = byteArrayToInt(data, 3 * 4, 4);
	          
				expcfg.maxValidBright = byteArrayToInt(data, 4 * 4, 4);
				expcfg.minValidBright = byteArrayToInt(data, 5 * 4, 4);
	           
				expcfg.maxValidForEnvBright = byteArrayToInt(data, 6 * 4, 4);
				expcfg.minValidForEnvBright = byteArrayToInt(data, 7 * 4, 4);
	            
				expcfg.maxExpCompensation = byteArrayToInt(data, 8 * 4, 4);
				expcfg.minExpCompensation = byteArrayToInt(data, 9 * 4, 4);
				expcfg.initExpCompensation = byteArrayToInt(data, 10 * 4, 4);
				expcfg.expReguateInterval = byteArrayToInt(data, 11 * 4, 4);
	           
				expcfg.antiflickerEn = byteArrayToInt(data, 12 * 4, 4);
				expcfg.antiflickerFrequency = byteArrayToInt(data, 13 * 4, 4);
				expcfg.antiflickerMode = byteArrayToInt(data, 14 * 4, 4);
	                 
				return expcfg;
			}
		}
		catch (Exception e2)
		{
			return null;
		}  
		return null;
	}

	/**
	 * Writes the fifteen ints into a zeroed 100-byte body at index times 4 and sends command
	 * 0x5085; success is reply 0x5086.
	 */
	private int GALVOVO_SetARegCfg(ExpAregulateParam expcfg)
	{
		if(!connected)
			return 0; 
	    
		try
		{   
			byte [] data = new byte [100];
			intToByteArray(expcfg.expARegulateEn, data, 0 * 4, 4);
			intToByteArray(expcfg.dayOrNightJudgeCnt, data, 1 * 4, 4);
	        
			intToByteArray(expcfg.lumLimitForDay, data, 2 * 4, 4);
			intToByteArray(expcfg.lumLimitForNight, data, 3 * 4, 4);
	        
			intToByteArray(expcfg.maxValidBright, data, 4 * 4, 4);
			intToByteArray(expcfg.minValidBright, data, 5 * 4, 4);
	   
			intToByteArray(expcfg.maxValidForEnvBright, data, 6 * 4, 4);
			intToByteArray(expcfg.minValidForEnvBright, data, 7 * 4, 4);
	   
			intToByteArray(expcfg.maxExpCompensation, data, 8 * 4, 4);
			intToByteArray(expcfg.minExpCompensation, data, 9 * 4, 4);
			intToByteArray(expcfg.initExpCompensation, data, 10 * 4, 4);
			intToByteArray(expcfg.expReguateInterval, data, 11 * 4, 4);
	    
			intToByteArray(expcfg.antiflickerEn, data, 12 * 4, 4);
			intToByteArray(expcfg.antiflickerFrequency, data, 13 * 4, 4);
			intToByteArray(expcfg.antiflickerMode, data, 14 * 4, 4);
	          
			SDKMsg msgRecv = SDK_SendMsg(0x5085, data);
			if(msgRecv == null)
				return 0; 
	        
			if(0x5086 == msgRecv.type && 1 == msgRecv.status)
				return 1;
		}
		catch (Exception e2)
		{
			return 0;
		}
		return 0;
	} 

	/**
	 * profile 1 targets MainVideoEnc and 0 SubVideoEnc. The frame rate must be one of 5, 8, 12,
	 * 25, 30 and the bit rate one of 512, 1024, 2048, 4096.
	 */
	private int GALVOVO_SetEncoderSettings(byte profile, int width, int height, int framerate, int bitrate)
	{
		if( !connected )
			return 0;
		if( false == rangeCheck(profile, 0, 1) )
			return 0;
		
		// Allowed values are matched exactly, so 24 fps is refused even though it lies within
		// range.
		int []FrameRateBuf = {5, 8, 12, 25, 30};
		int []BitRateBuf = {512, 1024, 2048, 4096};
		
		int i;
		for(i=0; i<5; i++)
		{
			if(framerate == FrameRateBuf[i])
				break;
		}
		// i reaches 5 only when no entry matched.
		if(5 == i)
			return 0;
	    
		for(i=0; i<4; i++)
		{
			if(bitrate == BitRateBuf[i])
				break;
		}
		if(4 == i)
			return 0;
		
		Formatter  formatter =  new  Formatter();
		formatter.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<SOAP-ENV:Envelope\r\n"
				+ "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n"
				+ "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n"
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n"
				+ "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n"
				+ "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n"
				+ "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n"
				+ "<SOAP-ENV:Header>\r\n"
				+ "</SOAP-ENV:Header>\r\n"
				+ "<SOAP-ENV:Body>\r\n"
				+ "<SetVideoEncoderConfiguration>\r\n"
				+ "<Configuration token=\"%s\">\r\n"
				+ "<Resolution>\r\n"
				+ "<Width>%d</Width>\r\n"
				+ "<Height>%d</Height>\r\n"
				+ "</Resolution>\r\n"
				+ "<RateControl>\r\n"
				+ "<FrameRateLimit>%d</FrameRateLimit>\r\n"
				+ "<BitrateLimit>%d</BitrateLimit>\r\n"
				+ "</RateControl>\r\n"
				+ "</Configuration>\r\n"
				+ "</SetVideoEncoderConfiguration>\r\n"
				+ "</SOAP-ENV:Body>\r\n"
				+ "</SOAP-ENV:Envelope>", (profile == 1)? "MainVideoEnc":"SubVideoEnc", width, height, framerate, bitrate);
		String strTemp = formatter.toString();
		formatter.close();
		int res = SDK_OnvifSend(strTemp);
		return res;
	}
	
	/**
	 * Sends GetProfile for MainProfile (profile 1) or SubProfile and reads four integers by
	 * finding opening and closing tags. The added lengths 10, 11, 19 and 17 are those of the
	 * opening tags; '<tt:Width>' has 10 characters.
	 */
	private EncoderParams GALVOVO_GetEncoderSettings(byte profile)
	{
		if( !connected )
			return null;
		
		Formatter  formatter =  new  Formatter();
		formatter.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<SOAP-ENV:Envelope\r\n"
				+ "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n"
				+ "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n"
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n"
				+ "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n"
				+ "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n"
				+ "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n"
				+ "<SOAP-ENV:Header>\r\n"
				+ "</SOAP-ENV:Header>\r\n"
				+ "<SOAP-ENV:Body>\r\n"
				+ "<GetProfile>\r\n"
				+ "<ProfileToken>%s</ProfileToken>\r\n"
				+ "</GetProfile>\r\n"
				+ "</SOAP-ENV:Body>\r\n"
				+ "</SOAP-ENV:Envelope>",(profile == 1) ? "MainProfile":"SubProfile");
		String strData = formatter.toString();
		formatter.close();
	
		byte []pData = SDK_OnvifRecv(strData);
		if(pData == null)
		{
			return null;
		}
		
		EncoderParams param = new EncoderParams();
		strData = new String(pData);
		String str = new String();
		int x0, x1;
		try
		{
			// Each tag is located independently, so a reply missing one tag still fills the
			// others; a non-integer value returns null.
			if((-1!=(x0=strData.indexOf("<tt:Width>")))&&(-1!=(x1=strData.indexOf("</tt:Width>"))))
			{
				x0 += 10;
		        
				str = strData.substring(x0, x1);  
				param.nWidth = Integer.valueOf(str);	
			}
	        
			if((-1!=(x0=strData.indexOf("<tt:Height>")))&&(-1!=(x1=strData.indexOf("</tt:Height>"))))
			{
				x0 += 11;
		        
				str = strData.substring(x0, x1);  
				param.nHeight = Integer.valueOf(str);	
			}
	        
			if((-1!=(x0=strData.indexOf("<tt:FrameRateLimit>")))&&(-1!=(x1=strData.indexOf("</tt:FrameRateLimit>"))))
			{
				x0 += 19;
		        
				str = strData.substring(x0, x1);  
				param.nFrameRate = Integer.valueOf(str);	
			}
	        
			if((-1!=(x0=strData.indexOf("<tt:BitrateLimit>")))&&(-1!=(x1=strData.indexOf("</tt:BitrateLimit>"))))
			{
				x0 += 17;
		        
				str = strData.substring(x0, x1);  
				param.nBitRate = Integer.valueOf(str);	
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return param;
	}
	
	/**
	 * Builds a form body for set.cgi under key=encoder_param. Mode 0 sends only ratio, mode and
	 * frame rate. Otherwise vbr_cbr 0 adds video quality and 1 adds max stream, which must be one
	 * of the listed bit rates. Ratio 1, mode 1, 25 fps, CBR 2048 gives
	 * key=encoder_param&encoder_resolution_ratio=1&encoder_mode=1&encoder_framerate=25&encoder_vbr_cbr=1&encoder_maxstream=2048.
	 */
	private int GALVOVO_SetEncoderSettings_Ex(EncoderParam_Ex param)
	{	
		if( false == rangeCheck(param.nRatio, 0, 4) )
			return 0;
		
		if( false == rangeCheck(param.nMode, 0, 1) )
			return 0;
		
		if( false == rangeCheck(param.nVbr_cbr, 0, 1) )
			return 0;
		
		if( false == rangeCheck(param.nVideoQuality, 0, 6) )
			return 0;
		
		int []FrameRateBuf = {5, 8, 12, 25, 30};
		int []BitRateBuf = {512, 1024, 2048, 4096};
		
		int i;
		for(i=0; i<5; i++)
		{
			if(param.nFramerate == FrameRateBuf[i])
				break;
		}
		if(5 == i)
			return 0;
	    
		// The max-stream list applies only in mode 1 with vbr_cbr 1.
		if(1 == param.nMode)
		{
			if(1 == param.nVbr_cbr)
			{
				for(i=0; i<4; i++)
				{
					if(param.nMaxStream == BitRateBuf[i])
						break;
				}
				if(4 == i)
					return 0;
			}
		}
	    		
		// Fields are joined without URL encoding; all values here are integers.
		String strTemp = "encoder_resolution_ratio="+param.nRatio+"&encoder_mode="+param.nMode+"&encoder_framerate="+param.nFramerate;
	
		if(param.nMode != 0)
		{
			if(param.nVbr_cbr == 0)
			{
				strTemp = strTemp + "&encoder_vbr_cbr=0"+"&encoder_videoquality="+param.nVideoQuality;
			}
			else	
			{
				strTemp = strTemp + "&encoder_vbr_cbr=1"+"&encoder_maxstream="+param.nMaxStream;
			}
		}
	
		String strData = "http://" + strIP + ":"+MJPEG_PORT+"/cgi-bin/set.cgi";

		String param2 = "key=encoder_param&"+strTemp;

		strData = sendPost(strData, param2);
		if(strData == null)
			return 0;

		return 1;
	}
	
	/**
	 * Sends GET get.cgi?key=encoder_param to MJPEG_PORT; each field is set only when its key is
	 * present in the encoder_param object, and the others stay 0.
	 */
	private EncoderParam_Ex GALVOVO_GetEncoderSettings_Ex()
	{
		EncoderParam_Ex param = new EncoderParam_Ex();
	
		String strData = "http://" + strIP + ":"+MJPEG_PORT+"/cgi-bin/get.cgi";

		String param2 = "key=encoder_param";
	    
		strData = sendGet(strData, param2);
		if(strData == null)
			return null;
		
		JSONObject item = JSONObject.parseObject(strData);
		if(item == null)
			return null;    
		
		JSONObject data = item.getJSONObject("encoder_param");
		if(data == null)
			return null;

		// Testing get() before getIntValue tells a missing key apart from a real 0.
		if(data.get("encoder_resolution_ratio") != null)
			param.nRatio = data.getIntValue("encoder_resolution_ratio");  
		if(data.get("encoder_mode") != null)
			param.nMode = data.getIntValue("encoder_mode");  
		if(data.get("encoder_framerate") != null)
			param.nFramerate = data.getIntValue("encoder_framerate");  
		if(data.get("encoder_vbr_cbr") != null)
			param.nVbr_cbr = data.getIntValue("encoder_vbr_cbr");  
		if(data.get("encoder_videoquality") != null)
			param.nVideoQuality = data.getIntValue("encoder_videoquality");  
		if(data.get("encoder_maxstream") != null)
			param.nMaxStream = data.getIntValue("encoder_maxstream");  

		return param;
	}
	
	/**
	 * Command 0x5069 with reply 0x5070; the two shorts are read as 2-byte fields, and values above
	 * 32767 become negative when cast to short.
	 */
	private PhychnCfg GALVOVO_GetPhyChnCfg()
	{
		if(!connected)
			return null;
		
		try
		{ 
			SDKMsg msgRecv = SDK_SendMsg(0x5069, null);
			if(msgRecv == null)
				return null;
	        
			if(0x5070 == msgRecv.type  && 1 == msgRecv.status)
			{ 
				byte [] data = new byte [msgRecv.data.length];
				PhychnCfg cfg = new PhychnCfg();
	            
				System.arraycopy(msgRecv.data, 0, data, 0, msgRecv.data.length);
				cfg.nPhyChn = byteArrayToInt(data, 0 * 4, 4);
				cfg.nRCMain = byteArrayToInt(data, 1 * 4, 4);
				cfg.nRCSub = byteArrayToInt(data, 2 * 4, 4);
				cfg.nCloseupEn = byteArrayToInt(data, 3 * 4, 4);
				
				cfg.nQfactor = byteArrayToInt(data, 4 * 4, 4);
				cfg.nFullEn = byteArrayToInt(data, 5 * 4, 4);
				cfg.nCloseupInFullEn = byteArrayToInt(data, 6 * 4, 4);
				// 6 * 4 + 4 = 28 and 6 * 4 + 6 = 30, the two halves of the int slot after
				// nCloseupInFullEn.
				cfg.sWidth = (short)byteArrayToInt(data, 6 * 4 + 4, 2);
				cfg.sHeight = (short)byteArrayToInt(data, 6 * 4 + 6, 2);
				cfg.nPlateSize = byteArrayToInt(data, 8 * 4, 4);
	                  
				return cfg;
			}
		}
		catch(Exception e2)
		{
			return null;
		}
		return null;
	}
	
	/**
	 * Range-checks every int field, then sends the 44-byte block (11 ints) with command 0x5067;
	 * success is reply 0x5068.
	 */
	private int GALVOVO_SetPhyChnCfg(PhychnCfg cfg)
	{
		if(!connected)
			return 0;
	    
		if(	!rangeCheck(cfg.nPhyChn, 0, 1) ||
				!rangeCheck(cfg.nRCMain, 0, 1) ||
				!rangeCheck(cfg.nRCSub, 0, 1) ||
				!rangeCheck(cfg.nCloseupEn, 0, 1) ||
				!rangeCheck(cfg.nQfactor, 1, 99) ||
				!rangeCheck(cfg.nFullEn, 0, 1) ||
				!rangeCheck(cfg.nCloseupInFullEn, 0, 1) ||
				!rangeCheck(cfg.nPlateSize, 0, 2) )
			return 0;
	    
		try
		{   
			// Slots 9 and 10 (bytes 36 to 43) stay zero.
			byte [] data = new byte [11 * 4];
	        
			intToByteArray(cfg.nPhyChn, data, 0 * 4, 4);   
			intToByteArray(cfg.nRCMain, data, 1 * 4, 4);
			intToByteArray(cfg.nRCSub, data, 2 * 4, 4);
	        
			intToByteArray(cfg.nCloseupEn, data, 3 * 4, 4);
			intToByteArray(cfg.nQfactor, data, 4 * 4, 4);  
			intToByteArray(cfg.nFullEn, data, 5 * 4, 4);
	        
			intToByteArray(cfg.nCloseupInFullEn, data, 6 * 4, 4);
			intToByteArray(cfg.sWidth, data, 6 * 4 + 4, 2);  
			intToByteArray(cfg.sHeight, data, 6 * 4 + 6, 2);  
	        
			intToByteArray(cfg.nPlateSize, data, 8 * 4, 4);  
	        
			SDKMsg msgRecv = SDK_SendMsg(0x5067, data);
			if(msgRecv == null)
				return 0; 
	        
			if(0x5068 == msgRecv.type  && 1 == msgRecv.status)
				return 1;
		}
		catch(Exception e2)
		{
			return 0;
		}
	    
		return 0;
	}
	
	/**
	 * Sends GetImagingSettings for MainVideoSrc and reads four integers by tag. The added lengths
	 * 15, 13, 14 and 20 are those of the opening tags, such as '<tt:Brightness>' with 15
	 * characters.
	 */
	private ImageingParam GALVOVO_GetImagingSettings()
	{
		if( !connected )
			return null;
		
		String strTemp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<SOAP-ENV:Envelope\r\n"
				+ "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n"
				+ "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n"
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n"
				+ "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n"
				+ "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n"
				+ "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n"
				+ "<SOAP-ENV:Header>\r\n"
				+ "</SOAP-ENV:Header>\r\n"
				+ "<SOAP-ENV:Body>\r\n"
				+ "<timg:GetImagingSettings>\r\n"
				+ "<timg:VideoSourceToken>MainVideoSrc</timg:VideoSourceToken>\r\n"
				+ "</timg:GetImagingSettings>\r\n"
				+ "</SOAP-ENV:Body>\r\n"
				+ "</SOAP-ENV:Envelope>";
	
		byte []pData = SDK_OnvifRecv(strTemp);
		if(pData == null)
		{
			return null;
		}
		
		strTemp = new String(pData);
		String str = new String();
		int x0, x1;
		ImageingParam param = new ImageingParam();
	
		try
		{
			// Tags are searched in the first reply read only, which SDK_OnvifRecv caps at 2047
			// bytes.
			if((-1!=(x0=strTemp.indexOf("<tt:Brightness>")))&&(-1!=(x1=strTemp.indexOf("</tt:Brightness>"))))
			{
				x0 += 15;
	        
				str = strTemp.substring(x0, x1);  
				param.nBrightness = Integer.valueOf(str);	
			}
	    
			if((-1!=(x0=strTemp.indexOf("<tt:Contrast>")))&&(-1!=(x1=strTemp.indexOf("</tt:Contrast>"))))
			{
				x0 += 13;
	        
				str = strTemp.substring(x0, x1);  
				param.nContrast = Integer.valueOf(str);			
			}
	        
			if((-1!=(x0=strTemp.indexOf("<tt:Sharpness>")))&&(-1!=(x1=strTemp.indexOf("</tt:Sharpness>"))))
			{
				x0 += 14;
	     	   
				str = strTemp.substring(x0, x1);  
				param.nSharpness = Integer.valueOf(str);			
			}
	        
			if((-1!=(x0=strTemp.indexOf("<tt:ColorSaturation>")))&&(-1!=(x1=strTemp.indexOf("</tt:ColorSaturation>"))))
			{
				x0 += 20;
			   	    
				str = strTemp.substring(x0, x1);  
				param.nColorSaturation = Integer.valueOf(str);		
			}  
		}
		catch(Exception ex)
		{
			return null;
		}
		
		return param;
	}
	
	/**
	 * Each value must be 0 to 100. The envelope is filled in the order brightness, saturation,
	 * contrast, sharpness, which differs from this method's parameter order.
	 */
	private int GALVOVO_SetImagingSettings(int Brightness, int Contrast, int Sharpness, int ColorSaturation)
	{
		if( !connected )
			return 0;
		
		if( !rangeCheck(Brightness, 0, 100) ||
				!rangeCheck(Contrast, 0, 100) ||
				!rangeCheck(Sharpness, 0, 100) ||
				!rangeCheck(ColorSaturation, 0, 100) )
			return 0;
	    
		Formatter  formatter =  new  Formatter();
		formatter.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<SOAP-ENV:Envelope\r\n"
				+ "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n"
				+ "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n"
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n"
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n"
				+ "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n"
				+ "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n"
				+ "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n"
				+ "<SOAP-ENV:Header>\r\n"
				+ "</SOAP-ENV:Header>\r\n"
				+ "<SOAP-ENV:Body>\r\n"
				+ "<timg:SetImagingSettings>\r\n"
				+ "<timg:VideoSourceToken>MainVideoSrc</timg:VideoSourceToken>\r\n"
				+ "<timg:ImagingSettings>\r\n"
				+ "<Brightness>%d</Brightness>\r\n"
				+ "<ColorSaturation>%d</ColorSaturation>\r\n"
				+ "<Contrast>%d</Contrast>\r\n"
				+ "<Sharpness>%d</Sharpness>\r\n"
				+ "</timg:ImagingSettings>\r\n"
				+ "</timg:SetImagingSettings>\r\n"
				+ "</SOAP-ENV:Body>\r\n"
				+ "</SOAP-ENV:Envelope>", Brightness, ColorSaturation, Contrast, Sharpness);
		String strTemp = formatter.toString();
		formatter.close();
		int res = SDK_OnvifSend(strTemp);
		return res;
	}

	//////////////////////////////////////////////外场头概要接口///////////////////////////////////////////////////////////////////////////
	/** OSD信息结构定义 */
	private class OSDAttr {
		/**
		 * Decoded OSD block; GALVOVO_GetOSDCfg fills it from fixed offsets, and its text fields
		 * are zero-terminated GB2312.
		 */
		public int nOSDLocationVideo;/**< OSD在视频的位置*/
		public int nColorVideo;/**< 字体颜色*/
		public int nDateVideo;/**< 日期格式*/
		int nDeviceName;/**< 设备名称*/
		String strDeviceName;/**< 设备名称*/
		int nDeviceID;/**< 设备ID*/
		String strDeviceID;/**< 设备ID*/
		int nCamreaLocation;/**< 摄像机位置*/
		String strCamreaLocation;/**< 摄像机位置*/
		int nCameraDirection;/**< 摄像机方向*/
		public int nCustomVideo;/**< 叠加用户自定义信息, 0,不叠加; 1,叠加*/
		String strCustomVideo; /**< 用户自定义信息*/
		public int nOSDLocationJpeg;/**< OSD在抓拍结果上的位置*/
		public int nColorJpeg;/**< 字体颜色*/
		public int nDateJpeg;/**< 日期格式*/
		int nShowDirection;/**< 显示行驶方向*/
		public int nCustomJpeg;/**< 叠加用户自定义信息, 0,不叠加; 1,叠加*/
		String strCustomJpeg; /**< 用户自定义信息*/
		public int nItemDisplayMode;/**< 显示项 0 显示全部项  1 显示有效项*/
		public int nLicense;/**< 叠加车牌, 0,不叠加; 1,叠加*/
		public int nDateMode; //日期模式，0-yyyy-MM-dd，1-dd/MM/yyyy
		public int nAlgo; //算法ID
		public int nBgColor;/**< 叠加信息背景色*/
		public int nFontSize;/**< 叠加信息字号 0小 1中 2大 目前不支持大*/
		public int nExpandMode; /**< 扩展模式 0 紧凑 1 左右分离 2 上下分离 */
		public String strCustomVideo6;
		public String strCustomJpeg6; 
		int nSubLocation;/**< 辅助位置信息, 路口名称*/
		String szSubLocation;/**< 辅助位置信息, 路口名称*/
	}
	/** 获取OSD信息. @see OSDAttr */
	private OSDAttr GALVOVO_GetOSDCfg() {
		// Reads the 0x5056 reply at the offsets shown, up to the 384-byte text at 832, so it
		// expects a reply of at least 1216 bytes; a shorter one throws inside the try and gives
		// null.
		if(!connected)return null;
		try {
			/** 发送消息获取OSD信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005055,null);
			if(stNetMsg == null)return null;
			/** 接收应答消息 */
			if (0x00005056 == stNetMsg.type && 1 == stNetMsg.status) {
				OSDAttr stOSDAttr = new OSDAttr();
				byte[] data = new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				stOSDAttr.nOSDLocationVideo = byteArrayToInt(data,0,4);//OSD在视频的位置
				stOSDAttr.nColorVideo = byteArrayToInt(data,4,4);//字体颜色
				stOSDAttr.nDateVideo = byteArrayToInt(data,8,4);//日期格式
				stOSDAttr.nLicense = byteArrayToInt(data,12,4); //车牌叠加是否
				stOSDAttr.nCustomVideo = byteArrayToInt(data,16,4);//叠加用户自定义信息, 0,不叠加; 1,叠加
				int nLen = strlen(data,20,64);
				stOSDAttr.strCustomVideo = new String(data,20,nLen,"GB2312");//用户自定义信息
				stOSDAttr.nOSDLocationJpeg = byteArrayToInt(data,84,4);//OSD在抓拍结果上的位置,
				stOSDAttr.nColorJpeg = byteArrayToInt(data,88,4);//字体颜色,
				stOSDAttr.nDateJpeg = byteArrayToInt(data,92,4);//日期格式
				stOSDAttr.nAlgo = byteArrayToInt(data,96,4);
				stOSDAttr.nDeviceID = byteArrayToInt(data,100,4);//设备id
				nLen = strlen(data,104,64);
				stOSDAttr.strDeviceID = new String(data,104,nLen,"GB2312");//设备id
				stOSDAttr.nDeviceName = byteArrayToInt(data,168,4);
				nLen = strlen(data,172,64);
				stOSDAttr.strDeviceName = new String(data,172,nLen,"GB2312");//设备名称
				stOSDAttr.nCamreaLocation = byteArrayToInt(data,236,4);//摄像机位置,
				nLen = strlen(data,240,64);
				stOSDAttr.strCamreaLocation = new String(data,240,nLen,"GB2312");//摄像机位置
				stOSDAttr.nSubLocation = byteArrayToInt(data,304,4);//辅助位置信息（小路口）是否叠加, 0,不叠加; 1,叠加
				nLen = strlen(data,308,64);
				stOSDAttr.szSubLocation = new String(data,308,nLen,"GB2312");//辅助位置信息
				stOSDAttr.nShowDirection = byteArrayToInt(data,372,4);//行驶方向
				stOSDAttr.nCameraDirection = byteArrayToInt(data,376,4);//摄像机方向
				stOSDAttr.nCustomJpeg = byteArrayToInt(data,380,4);//叠加用户自定义信息, 0,不叠加; 1,叠加
				
				stOSDAttr.nItemDisplayMode = byteArrayToInt(data,384,4);//0使用默认显示模板 1使用用户自定义模板
				stOSDAttr.nDateMode = byteArrayToInt(data,388,4);// 日期模式，0-yyyy-MM-dd，1-dd/MM/yyyy
				stOSDAttr.nBgColor = byteArrayToInt(data,392,4);//背景色 0为无背景色  1为有背景色
				stOSDAttr.nFontSize = byteArrayToInt(data,396,4);// 0小 1中 2大 目前不支持大
				stOSDAttr.nExpandMode = byteArrayToInt(data,400,4);// 0紧凑 1 左右分离 2 上下分离
				// 20 + 24 = 44 bytes, the room between 404 and the text at 448.
				nLen = strlen(data,404,20+24);
				stOSDAttr.strCustomJpeg = new String(data,404,nLen,"GB2312");//用户自定义信息 叠加到全景
				nLen = strlen(data,448,384);
				stOSDAttr.strCustomVideo6 = new String(data,448,nLen,"GB2312");//用户自定义信息
				nLen = strlen(data,832,384);
				stOSDAttr.strCustomJpeg6 = new String(data,832,nLen,"GB2312");//用户自定义信息 叠加到全景
				
				return stOSDAttr;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	/**设置OSD信息扩展项. */
	private int GALVOVO_SetOsdCfgExt(int nItemDisplayMode,int nDateMode,int nBgColor, 
			int nFontSize, int nExpandMode, int nReserve1, int nReserve2, int nReserve3)
	{
		// Checks the five settings, then does a read-modify-write: it fetches the current block
		// with 0x5055, overwrites only the ints at 384 to 400, and sends the whole block back with
		// 0x5053, so all other OSD settings are kept.
		if(!connected)return 0;
		if(!(rangeCheck(nItemDisplayMode,0,1) && rangeCheck(nDateMode,0,1) && rangeCheck(nBgColor,0,1) 
			&& rangeCheck(nFontSize,0,2) && rangeCheck(nExpandMode,0,2)))
		{
			return 0;
		}
		try {
			/** 发送消息获取OSD信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005055,null);
			if(stNetMsg == null)return 0;
			/** 接收应答消息 */
			if (0x00005056 == stNetMsg.type && 1 == stNetMsg.status) {
				// The copy keeps the device's block length, so the set request is exactly as long
				// as the get reply.
				byte[] data = new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				intToByteArray(nItemDisplayMode, data, 384, 4);	//0使用默认显示模板 1使用用户自定义模板
				intToByteArray(nDateMode, data, 388, 4);	// 日期模式，0-yyyy-MM-dd，1-dd/MM/yyyy
				intToByteArray(nBgColor, data, 392, 4);	//背景色 0为无背景色  1为有背景色
				intToByteArray(nFontSize, data, 396, 4);	//// 0小 1中 2大 目前不支持大
				intToByteArray(nExpandMode, data, 400, 4);	// 0紧凑 1 左右分离 2 上下分离
				stNetMsg = SDK_SendMsg(0x00005053,data);
				if(stNetMsg == null)return 0;
			    /** 接收设置应答消息 */
				if(0x00005054 == stNetMsg.type && 1 == stNetMsg.status)
					return 1;
			}
		}catch(Exception e) {}
		return 0;
	}
	//////////////////////////////////////////////串口接口///////////////////////////////////////////////////////////////////////////
	public UartParam GALVOVO_GetUARTCfg(){
		// Two 48-byte port records, the first at 0 and the second at 48; screen_mode is a single
		// byte at 40 and at 88.
		if(!run)return null;
		try {
			/** 发送消息获取UART信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005079,null);
			if(stNetMsg == null)return null;
			/** 接收应答消息 */
			if (0x00005080 == stNetMsg.type && 1 == stNetMsg.status) {
				byte[] data = new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				UartParam udriveWay=new UartParam();
				// Each record holds ten ints at 0 to 36 plus the screen byte at 40.
				udriveWay.uartParam1.uartEn = byteArrayToInt(data,0,4);
				udriveWay.uartParam1.uartWorkMode = byteArrayToInt(data,4,4);
				udriveWay.uartParam1.baudRate = byteArrayToInt(data,8,4);
				udriveWay.uartParam1.dataBits = byteArrayToInt(data,12,4);
				udriveWay.uartParam1.parity = byteArrayToInt(data,16,4);
				udriveWay.uartParam1.stopBits = byteArrayToInt(data,20,4);
				udriveWay.uartParam1.flowControl = byteArrayToInt(data,24,4);
				udriveWay.uartParam1.LEDControlCardType = byteArrayToInt(data,28,4);
				udriveWay.uartParam1.LEDBusinessType = byteArrayToInt(data,32,4);
				udriveWay.uartParam1.u32UartProcOneReSendCnt = byteArrayToInt(data,36,4);
				udriveWay.uartParam1.screen_mode = data[40];

				// Second port: the same layout shifted by 48.
				udriveWay.uartParam2.uartEn = byteArrayToInt(data,48,4);
				udriveWay.uartParam2.uartWorkMode = byteArrayToInt(data,52,4);
				udriveWay.uartParam2.baudRate = byteArrayToInt(data,56,4);
				udriveWay.uartParam2.dataBits = byteArrayToInt(data,60,4);
				udriveWay.uartParam2.parity = byteArrayToInt(data,64,4);
				udriveWay.uartParam2.stopBits = byteArrayToInt(data,68,4);
				udriveWay.uartParam2.flowControl = byteArrayToInt(data,72,4);
				udriveWay.uartParam2.LEDControlCardType = byteArrayToInt(data,76,4);
				udriveWay.uartParam2.LEDBusinessType = byteArrayToInt(data,80,4);
				udriveWay.uartParam2.u32UartProcOneReSendCnt = byteArrayToInt(data,84,4);
				udriveWay.uartParam2.screen_mode = data[88];
				return udriveWay;
			}
		}catch(Exception ex){}
		return null;
	}
	public int GALVOVO_SetUARTCfg(UartParam data){
		// Range-checks both ports, then writes the same layout into a zeroed 136-byte body sent
		// with command 0x5077; success is reply 0x5078.
		if(!run)return 0;
		if(!(rangeCheck(data.uartParam1.uartEn,0,1) && rangeCheck(data.uartParam1.baudRate,0,6) 
				&& rangeCheck(data.uartParam1.parity,0,4) && rangeCheck(data.uartParam1.stopBits,0,1)
				&& rangeCheck(data.uartParam1.flowControl,0,3) && rangeCheck(data.uartParam1.LEDBusinessType,0,1)
				&& rangeCheck(data.uartParam1.u32UartProcOneReSendCnt,0,3) && rangeCheck(data.uartParam1.screen_mode,0,2)
				&& rangeCheck(data.uartParam2.uartEn,0,1) && rangeCheck(data.uartParam2.baudRate,0,6) 
				&& rangeCheck(data.uartParam2.parity,0,4) && rangeCheck(data.uartParam2.stopBits,0,1)
				&& rangeCheck(data.uartParam2.flowControl,0,3) && rangeCheck(data.uartParam2.LEDBusinessType,0,1)
				&& rangeCheck(data.uartParam2.u32UartProcOneReSendCnt,0,3) && rangeCheck(data.uartParam2.screen_mode,0,2)))
		{
			return 0;
		}
		try {
			// Bytes 41 to 47 and from 89 onward stay zero.
			byte[] buf = new byte[136];
			intToByteArray(data.uartParam1.uartEn,buf,0,4);
			intToByteArray(data.uartParam1.uartWorkMode,buf,4,4);
			intToByteArray(data.uartParam1.baudRate,buf,8,4);
			intToByteArray(data.uartParam1.dataBits,buf,12,4);
			intToByteArray(data.uartParam1.parity,buf,16,4);
			intToByteArray(data.uartParam1.stopBits,buf,20,4);
			intToByteArray(data.uartParam1.flowControl,buf,24,4);
			intToByteArray(data.uartParam1.LEDControlCardType,buf,28,4);
			intToByteArray(data.uartParam1.LEDBusinessType,buf,32,4);
			intToByteArray(data.uartParam1.u32UartProcOneReSendCnt,buf,36,4);
			// screen_mode is a byte, so the 0 to 2 check above covers its whole stored value.
			buf[40] = data.uartParam1.screen_mode;
			
			intToByteArray(data.uartParam2.uartEn,buf,48,4);
			intToByteArray(data.uartParam2.uartWorkMode,buf,52,4);
			intToByteArray(data.uartParam2.baudRate,buf,56,4);
			intToByteArray(data.uartParam2.dataBits,buf,60,4);
			intToByteArray(data.uartParam2.parity,buf,64,4);
			intToByteArray(data.uartParam2.stopBits,buf,68,4);
			intToByteArray(data.uartParam2.flowControl,buf,72,4);
			intToByteArray(data.uartParam2.LEDControlCardType,buf,76,4);
			intToByteArray(data.uartParam2.LEDBusinessType,buf,80,4);
			intToByteArray(data.uartParam2.u32UartProcOneReSendCnt,buf,84,4);
			buf[88] = data.uartParam2.screen_mode;
			
			/** 发送消息设置UART信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005077,buf);
			if(stNetMsg == null)return 0;
		    /** 接收设置应答消息 */
			if(0x00005078 == stNetMsg.type && 1 == stNetMsg.status)return 1;
		} catch (Exception e) {}
		return 0;
	}
	//////////////////////////////////////////////SD卡 接口///////////////////////////////////////////////////////////////////////////
	private SDCardParam GALVOVO_GetSDCfg()
	{
		// Eight ints at offsets 0 to 28 from the 0x5092 reply.
		if(!connected)return null;
		try {
			SDKMsg stNetMsg = SDK_SendMsg(0x00005091,null);
			if(stNetMsg == null)return null;
			if (0x00005092 == stNetMsg.type && 1 == stNetMsg.status) {
				byte[] data = new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				SDCardParam SDCardAttr = new SDCardParam();
				SDCardAttr.status = byteArrayToInt(data,0,4);
				SDCardAttr.totalSize = byteArrayToInt(data,4,4);
				SDCardAttr.usedSize = byteArrayToInt(data,8,4);
				SDCardAttr.availableSize = byteArrayToInt(data,12,4);
				SDCardAttr.SDStoreMode = byteArrayToInt(data,16,4);
				SDCardAttr.SDFormatFlag = byteArrayToInt(data,20,4);
				SDCardAttr.SDUnloadFlag = byteArrayToInt(data,24,4);
				SDCardAttr.SDUmountFlag = byteArrayToInt(data,28,4);
				return SDCardAttr;
			}
		}catch(Exception ex){}
		return null;
	}
	private int GALVOVO_SetSDCfg(SDCardParam param){
		// Only SDStoreMode is range-checked (0 to 2); all eight ints are sent back in a 56-byte
		// body with command 0x5089.
		if(!connected)return 0;
		if(!(rangeCheck(param.SDStoreMode,0,2)))return 0;
		try {
			byte[] buf = new byte[56];
			intToByteArray(param.status,buf,0,4);
			intToByteArray(param.totalSize,buf,4,4);
			intToByteArray(param.usedSize,buf,8,4);
			intToByteArray(param.availableSize,buf,12,4);
			intToByteArray(param.SDStoreMode,buf,16,4);
			intToByteArray(param.SDFormatFlag,buf,20,4);
			intToByteArray(param.SDUnloadFlag,buf,24,4);
			intToByteArray(param.SDUmountFlag,buf,28,4);
			/** 发送消息设置SD卡信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005089,buf);
			if(stNetMsg == null)return 0;
		    /** 接收设置应答消息 */
			if(0x00005090 == stNetMsg.type && 1 == stNetMsg.status)return 1;
		} catch (Exception e) {}
		return 0;
	}

	//////////////////////////////////////////////HTTP Post 接口///////////////////////////////////////////////////////////////////////////
	private class HttpPostParam{
		/**
		 * Decoded HTTP push block: ints at 0 to 8, server IP text at 12 (20 bytes), port at 32,
		 * domain at 36 (44 bytes), backup IP at 80 (20), path at 100 (64), then ints from 164 and
		 * single bytes at 200 and 201.
		 */
		public int httpPostEn;/**< http 发送使能 */
		public int directionFalg;
		public int parkID;
		private String ipStr;/**< 服务器Ip */
		public int port;
		public String domainName;/**< 服务器域名 */
		public String ipStr_bak;/**< 备用服务器Ip */
		public String path;/**< Http请求URL */
		public int maxSendCnt;/**< 最大发送次数 */
		public int mode;
		public int autoAlarmoutEn;
		public int autoAlarmoutMode;
		public int snap_full;
		public int snap_closeup;
		public int enable_baksvr;/**< 备用服务器使能 */
		public short enable_offline;/**< 离线断点续传使能 */
		public short interval;
		public int ssl_enable;
		public byte ioPostEn;
		public byte ioNum;
	}
	private HttpPostParam GALVOVO_GetHttpPostCfg()
	{
		// Decodes the 0x5084 reply with the layout above. IP strings use the platform charset,
		// domain and path use GB2312.
		if(!connected)return null;
		try {
			SDKMsg stNetMsg = SDK_SendMsg(0x00005083,null);
			if(stNetMsg == null)return null;
			if (0x00005084 == stNetMsg.type && 1 == stNetMsg.status) {
				byte[] data = new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				HttpPostParam Attr = new HttpPostParam();
				Attr.httpPostEn = byteArrayToInt(data,0,4);
				Attr.directionFalg = byteArrayToInt(data,4,4);
				Attr.parkID = byteArrayToInt(data,8,4);
				// Each text field is cut at its first zero byte or at the end of its slot.
				int nLen = strlen(data,12,20);
				Attr.ipStr = new String(data,12,nLen);
				Attr.port = byteArrayToInt(data,32,4);
				nLen = strlen(data,36,44);
				Attr.domainName = new String(data,36,nLen,"GB2312");
				nLen = strlen(data,80,20);
				Attr.ipStr_bak = new String(data,80,nLen);
				nLen = strlen(data,100,64);
				Attr.path = new String(data,100,nLen,"GB2312");
				Attr.maxSendCnt = byteArrayToInt(data,164,4);
				Attr.mode = byteArrayToInt(data,168,4);
				Attr.autoAlarmoutEn = byteArrayToInt(data,172,4);
				Attr.autoAlarmoutMode = byteArrayToInt(data,176,4);
				Attr.snap_full = byteArrayToInt(data,180,4);
				Attr.snap_closeup = byteArrayToInt(data,184,4);
				Attr.enable_baksvr = byteArrayToInt(data,188,4);
				// enable_offline and interval are 2-byte fields at 192 and 194.
				Attr.enable_offline = (short)byteArrayToInt(data,192,2);
				Attr.interval = (short)byteArrayToInt(data,194,2);
				Attr.ssl_enable = byteArrayToInt(data,196,4);
				Attr.ioPostEn = data[200];
				Attr.ioNum = data[201];
				return Attr;
			}
		}catch(Exception ex) {}
		return null;
	}
	private int GALVOVO_SetHttpPostCfg(HttpPostParam param){
		// Range-checks the fields and writes the same layout into a zeroed 208-byte body sent with
		// command 0x5081; success is reply 0x5082.
		if(!connected)return 0;
		if(!(rangeCheck(param.httpPostEn,0,1) && rangeCheck(param.maxSendCnt,1,3) && rangeCheck(param.mode,1,7)
				&& rangeCheck(param.autoAlarmoutEn,0,1) && rangeCheck(param.autoAlarmoutMode,0,2)
				&& rangeCheck(param.snap_full,0,1) && rangeCheck(param.snap_closeup,0,1)
				&& rangeCheck(param.enable_baksvr,0,1) && rangeCheck(param.enable_baksvr,0,1)
				&& rangeCheck(param.enable_offline,0,1) && rangeCheck(param.interval,1,30)
				&& rangeCheck(param.ssl_enable,0,1) && rangeCheck(param.ioPostEn,0,1)
				&& rangeCheck(param.ioNum,0,3)))
		{
			return 0;
		}
		try {
			byte[] buf = new byte[208];
			intToByteArray(param.httpPostEn,buf,0,4);
			intToByteArray(param.directionFalg,buf,4,4);
			intToByteArray(param.parkID,buf,8,4);
			// Each string must fit its slot: 20 bytes for the IP texts, 44 for the domain and 64
			// for the path.
			System.arraycopy(param.ipStr.getBytes(), 0, buf, 12, param.ipStr.getBytes().length);
			intToByteArray(param.port,buf,32,4);
			System.arraycopy(param.domainName.getBytes("GB2312"), 0, buf, 36, param.domainName.getBytes("GB2312").length);
			System.arraycopy(param.ipStr_bak.getBytes(), 0, buf, 80, param.ipStr_bak.getBytes().length);
			System.arraycopy(param.path.getBytes("GB2312"), 0, buf, 100, param.path.getBytes("GB2312").length);
			intToByteArray(param.maxSendCnt,buf,164,4);
			intToByteArray(param.mode,buf,168,4);
			intToByteArray(param.autoAlarmoutEn,buf,172,4);
			intToByteArray(param.autoAlarmoutMode,buf,176,4);
			intToByteArray(param.snap_full,buf,180,4);
			intToByteArray(param.snap_closeup,buf,184,4);
			intToByteArray(param.enable_baksvr,buf,188,4);
			intToByteArray(param.enable_offline,buf,192,2);
			intToByteArray(param.interval,buf,194,2);
			intToByteArray(param.ssl_enable,buf,196,4);
			buf[200] = param.ioPostEn;
			buf[201] = param.ioNum;
			/** 发送消息设置HTTP Post信息 */
			SDKMsg stNetMsg = SDK_SendMsg(0x00005081,buf);
			if(stNetMsg == null)return 0;
		    /** 接收设置应答消息 */
			if(0x00005082 == stNetMsg.type && 1 == stNetMsg.status)return 1;
		} catch (Exception e) {}
		return 0;
	}
	private HttpPostParam_New GALVOVO_GetHttpPostCfg_New()
	{
		// Offset 0 holds the identify marker, which the getter skips; the settings start at 4,
		// following the layout of GALVOVO_SetHttpPostCfg_New.
		if(!connected)return null;
		try {
			SDKMsg stNetMsg = SDK_SendMsg(0x00005382,null);
			if(stNetMsg == null)return null;
			if (0x00005383 == stNetMsg.type && 1 == stNetMsg.status) {
				byte[] data= new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				HttpPostParam_New Attr = new HttpPostParam_New();
				// Text fields are cut at their first zero or at the slot size: 32 bytes for IP
				// text, 64 for domains, path and park id.
				Attr.httpPostEn = byteArrayToInt(data,4,4);
				Attr.mode = byteArrayToInt(data,8,4);
				Attr.sslEn = byteArrayToInt(data,12,4);
				Attr.sslPort = byteArrayToInt(data,16,4);
				Attr.bakServerEn = byteArrayToInt(data,20,4);
				
				Attr.serverPostMode = byteArrayToInt(data,24,4);
				Attr.serverPort = byteArrayToInt(data,28,4);
				int nLen = strlen(data,32,32);
				Attr.serverIpStr = new String(data,32,nLen);
				nLen = strlen(data,64,64);
				Attr.serverDomian = new String(data,64,nLen,"GB2312");
				nLen = strlen(data,128,32);
				Attr.bakServerIpStr = new String(data,128,nLen);
				nLen = strlen(data,160,64);
				Attr.bakServerDomian = new String(data,160,nLen,"GB2312");
				nLen = strlen(data,224,64);
				Attr.path = new String(data,224,nLen,"GB2312");
				nLen = strlen(data,288,64);
				Attr.parkIdStr = new String(data,288,nLen);
				Attr.maxSendCnt = byteArrayToInt(data,352,4);
				Attr.snapFull = byteArrayToInt(data,356,4);
				Attr.snapCloseup = byteArrayToInt(data,360,4);
				Attr.camIdType = byteArrayToInt(data,364,4);
				Attr.directionFalg = byteArrayToInt(data,368,4);
				Attr.offlinePostEn = byteArrayToInt(data,372,4);
				Attr.interval = byteArrayToInt(data,376,4);
				Attr.autoAlarmOutEn = byteArrayToInt(data,380,4);
				Attr.autoAlarmOutMode = byteArrayToInt(data,384,4);
				Attr.ioInPostEn = byteArrayToInt(data,388,4);
				// Four single bytes at 392 to 395, one per IO input.
				for(int i = 0;i < 4;i ++){
					Attr.ioInNum[i] = data[392+i];
				}
				return Attr;
			}
		}catch(Exception ex) {}
		return null;
	}


    /***************************************************
     ** 													
     ** 													
     ** Method     	: bytesToHexString
     ** Description	: byte转16进制字符串
     ** 													
     ** 													
     ***************************************************/
    public static String bytesToHexString(byte src) {
        // Two uppercase hex digits for one byte, zero-padded: 0x0A gives 0A and -1 gives FF.
        StringBuffer stringBuffer = new StringBuffer();
        String hv;

        hv = Integer.toHexString(src & 0xFF);
        if (hv.length() < 2) {
            stringBuffer.append(0);
        }

        stringBuffer.append(hv.toUpperCase());
        return stringBuffer.toString();
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SDFormat
     ** Description	: sd格式化
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SDFormat(int timeout) {
        // Formats the SD card with command 0x1031. The caller's timeout is the socket read timeout
        // in seconds, and only one timeout is allowed while waiting for the reply header, so the
        // wait is about timeout seconds instead of the default three.
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            // A non-positive timeout makes SDK_SendMsg_BySetTime return null at once.
            msg = SDK_SendMsg_BySetTime(0x1031, null, timeout, 1);
            if (null == msg)
                return 0;

            if ((0x1032 == msg.type) && (1 == msg.status))
                return 1;
        } catch (Exception e) {
        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SDUnload
     ** Description	: sd卸载
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SDUnload() {
        // Sends 0x1035 with the default timeouts; success is reply 0x1036 with status 1.
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            msg = SDK_SendMsg(0x1035, null);
            if (null == msg)
                return 0;

            if ((0x1036 == msg.type) && (1 == msg.status))
                return 1;
        } catch (Exception e) {
        }

        return 0;
    }

    private class HttpPostParam_New {
        /**
         * Layout of the 464-byte block: identify at 0, ints from 4 to 28, text at 32 (32 bytes),
         * 64 (64), 128 (32), 160 (64), 224 (64) and 288 (64), ints from 352 to 388, and four IO
         * bytes at 392.
         */
        int identify;                                    // 标识(确保正确)
        public int httpPostEn;                                // HTTP Post功能开关
        public int mode;                                    // 车检模式
        public int sslEn;                                // 是否采用SSL安全连接
        int sslPort;                                    // 安全连接端口
        public int bakServerEn;                            // 是否启动备用服务器
        public int serverPostMode;                        // 服务器 post数据方式
        public int serverPort;                            // 服务器port
        public byte[] ioInNum = new byte[4];    // "IO输入触发组合"，一字节一组，表示IO1/2/3/4，0:IO输入信号无效，1:IO输入信号有效
        public String serverIpStr;                            // 服务器IP字符串
        public String serverDomian;                        // 服务器域名
        public String bakServerIpStr;                        // 备用服务器IP字符串
        public String bakServerDomian;                    // 备用服务器域名
        public String path;                                // 路径
        public String parkIdStr;                            // "客户id"，主要是车场编号
        public int maxSendCnt;                            // 车辆检测结果最大发送次数
        public int snapFull;                            // 是否使能参数照外传
        public int snapCloseup;                            // 是否使能特写照外传
        public int camIdType;                            // 摄像机编号类型
        public int directionFalg;                        // 多个服务器IP位置标志
        public int offlinePostEn;                        // 离线图片上传功能使能开关
        public int interval;                                // 将数据推送至远程存储设备的间隔
        public int autoAlarmOutEn;                        // 外部报警信号输出功能开关
        public int autoAlarmOutMode;                        // 外部报警信号输出数据类型
        public int ioInPostEn;                            // IO触发数据推送功能使能开关
        int extParamSize;                                // ipc内部变量，结构体大小
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetHttpPostCfg_New
     ** Description	: http post (new)
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetHttpPostCfg_New(HttpPostParam_New param) {
        // Range-checks the settings and the four IO bytes, then sends the 464-byte block with
        // command 0x5380; success is reply 0x5381.
        if (!connected)
            return 0;

        // 参数检查
        if (!(rangeCheck(param.httpPostEn, 0, 1) &&
                rangeCheck(param.mode, 1, 7) &&
                rangeCheck(param.sslEn, 0, 1) &&
                rangeCheck(param.bakServerEn, 0, 1) &&
                rangeCheck(param.serverPostMode, 0, 1) &&
                rangeCheck(param.serverPort, 1, 65535) &&
                rangeCheck(param.maxSendCnt, 1, 3) &&
                rangeCheck(param.snapFull, 0, 1) &&
                rangeCheck(param.snapCloseup, 0, 1) &&
                rangeCheck(param.interval, 0, 30) &&
                rangeCheck(param.autoAlarmOutEn, 0, 1) &&
                rangeCheck(param.autoAlarmOutMode, 0, 2) &&
                rangeCheck(param.ioInPostEn, 0, 1))) {

            // A range error returns 2, which a caller can tell apart from 0 for a failed exchange.
            return 2;
        }

        // Each IO input byte must be 0 or 1.
        for (int i = 0; i < 4; i++) {
            if (!rangeCheck(param.ioInNum[i], 0, 1)) {
                return 2;
            }
        }

        try {
            byte[] data = new byte[464];

            // The marker is also stored on the caller's object before being written at offset 0.
            param.identify = 0x58454F50;
            intToByteArray(param.identify, data, 0, 4);
            intToByteArray(param.httpPostEn, data, 4, 4);
            intToByteArray(param.mode, data, 8, 4);
            intToByteArray(param.sslEn, data, 12, 4);
            intToByteArray(param.sslPort, data, 16, 4);
            intToByteArray(param.bakServerEn, data, 20, 4);
            intToByteArray(param.serverPostMode, data, 24, 4);
            intToByteArray(param.serverPort, data, 28, 4);
            System.arraycopy(param.serverIpStr.getBytes("GB2312"), 0, data, 32, param.serverIpStr.getBytes("GB2312").length);
            System.arraycopy(param.serverDomian.getBytes("GB2312"), 0, data, 64, param.serverDomian.getBytes("GB2312").length);
            System.arraycopy(param.bakServerIpStr.getBytes("GB2312"), 0, data, 128, param.bakServerIpStr.getBytes("GB2312").length);
            System.arraycopy(param.bakServerDomian.getBytes("GB2312"), 0, data, 160, param.bakServerDomian.getBytes("GB2312").length);
            System.arraycopy(param.path.getBytes("GB2312"), 0, data, 224, param.path.getBytes("GB2312").length);
            System.arraycopy(param.parkIdStr.getBytes("GB2312"), 0, data, 288, param.parkIdStr.getBytes("GB2312").length);
            intToByteArray(param.maxSendCnt, data, 352, 4);
            intToByteArray(param.snapFull, data, 356, 4);
            intToByteArray(param.snapCloseup, data, 360, 4);
            intToByteArray(param.camIdType, data, 364, 4);
            intToByteArray(param.directionFalg, data, 368, 4);
            intToByteArray(param.offlinePostEn, data, 372, 4);
            intToByteArray(param.interval, data, 376, 4);
            intToByteArray(param.autoAlarmOutEn, data, 380, 4);
            intToByteArray(param.autoAlarmOutMode, data, 384, 4);
            intToByteArray(param.ioInPostEn, data, 388, 4);

            for (int i = 0; i < 4; i++) {
                data[392 + i] = param.ioInNum[i];
            }

            SDKMsg msg = SDK_SendMsg(0x5380, data);
            if (null == msg)
                return 0;

            if ((0x5381 == msg.type) && (1 == msg.status))
                return 1;

        } catch (Exception e) {
        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_DefaultParam
     ** Description	: 默认参数
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_DefaultParam(Boolean modeRecog) {
        // modeRecog true sends 0x5029 and expects 0x5030; false sends 0x5031 and expects 0x5032. A
        // null Boolean throws when unboxed, before the try.
        if (!connected)
            return 0;

        int msgType = modeRecog.booleanValue() ? 0x5029 : 0x5031;
        int rptype = modeRecog.booleanValue() ? 0x5030 : 0x5032;

        try {
            SDKMsg msg;

            msg = SDK_SendMsg(msgType, null);
            if (null == msg)
                return 0;

            if ((rptype == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_LogConfig
     ** Description	: sdk日志配置
     ** 													
     ** 													
     ***************************************************/
    public void GALVOVO_LogConfig(int enable, String path) {
        // enable 1 sends log lines into path; writeLogToFile creates the directory on the first
        // write if it is missing.
        enableLog = enable;
        strLogFilePath = path;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: setLogPath
     ** Description	: 设置log文件保存路径
     ** 													
     ** 													
     ***************************************************/
    private void setLogPath() {
        // Resolves the working directory once and sets bGetPath, so writeLogToFile can fall back
        // to <dir>/<ip>.txt.
        String tmpPath;
        File directory = new File(".");

        try {
            tmpPath = directory.getCanonicalPath();

            strWinLogPath = tmpPath + "/" + strIP + ".txt";
            bGetPath = true;
        } catch (IOException e) {
        }

    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: writeLogToFile
     ** Description	: 写入log信息
     ** 													
     ** 													
     ***************************************************/
    private void writeLogToFile(String text) {
        // Each line starts with a millisecond timestamp and the device address. With enableLog 1
        // it is appended to ipcLog.txt in the configured directory. Otherwise it goes to the
        // per-device file under /var/log/ipclog if that file exists, else to the working-directory
        // file if that exists, and once the working directory has been resolved the line is
        // skipped when neither exists.
        Date date = new Date();
        // A new formatter per call keeps threads from sharing one SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String strDate = sdf.format(date);
        strDate = strDate + "  " + strIP + " ";

        strDate += text;

        File file = null;
        // Any value other than 1 uses the fallback files below.
        if (1 == enableLog) {
            File dir = new File(strLogFilePath);
            file = new File(strLogFilePath + "/" + "ipcLog.txt");

            if (dir.exists() == false & dir.isDirectory() == false) {
                dir.mkdirs();
            }
        } else {
            // A missing file is not created on this path, so logging there starts only once the
            // file exists.
            file = new File(strLinuxLogPath);
            if (file.exists() == false || file.isDirectory() == true) {
                if (!bGetPath) {
                    setLogPath();
                } else {
                    file = new File(strWinLogPath);
                    if (file.exists() == false || file.isDirectory() == true) {
                        return;
                    }
                }
            }
        }

        // The file is opened in append mode and closed after each line, so lines from several
        // threads are not held in a shared buffer.
        try {
            FileWriter fFWriter = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fFWriter);
            bw.write(strDate);
            bw.newLine();
            bw.close();
            fFWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetLightParam
     ** Description	: 获取led控制的信息
     ** 													
     ** 													
     ***************************************************/
    private LightParam GALVOVO_GetLightParam() {
        // Reads luminance and always-on mode from offsets 0 and 4 of the 0x5136 reply.
        if (!connected)
            return null;

        try {
            SDKMsg msg;
            int rptype = 0, tiptype = 0;

            rptype = 0x5135;
            tiptype = 0x5136;

            msg = SDK_SendMsg(rptype, null);
            if (null == msg)
                return null;

            if ((tiptype == msg.type) && (1 == msg.status)) {
                byte[] readListByte = new byte[msg.data.length];
                System.arraycopy(msg.data, 0, readListByte, 0, msg.data.length);
                LightParam lightParam = new LightParam();

                lightParam.nLuminance = byteArrayToInt(readListByte, 0, 4);
                lightParam.nAlwaysOn = byteArrayToInt(readListByte, 1 * 4, 4);

                return lightParam;
            }
        } catch (Exception e) {
        }

        return null;
    }

    private class LightParam {
        /**
         * Luminance 10 to 230 and always-on mode 0 to 2, as checked by the setter.
         */
        public int nLuminance = 0;
        public int nAlwaysOn = 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetLightParam
     ** Description	: 设置led控制的信息
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetLightParam(LightParam param) {
        // Checks the two ranges, then sends both ints in a zeroed 32-byte body with command
        // 0x5133; success is reply 0x5134.
        if (!connected)
            return 0;

        // 检查范围
        if (!(rangeCheck(param.nLuminance, 10, 230) &&
                rangeCheck(param.nAlwaysOn, 0, 2))) {

            return 0;
        }

        try {
            SDKMsg msg;
            byte[] data = new byte[32];

            intToByteArray(param.nLuminance, data, 0 * 4, 4);
            intToByteArray(param.nAlwaysOn, data, 1 * 4, 4);

            msg = SDK_SendMsg(0x5133, data);
            if (null == msg)
                return 0;

            if ((0x5134 == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {

        }

        return 0;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_VBR_CompareFeat
     ** Description	: 比较特征码
     ** 													
     ** 													
     ***************************************************/
    private float GALVOVO_VBR_CompareFeat(float[] pf32FeatList1, int u32FeatListSize1, float[] pf32FeatList2, int u32FeatListSize2) {
        // Each list holds 10 ids followed by their 10 scores. For every pair of equal ids
        // (compared after truncation to int) the pair's score is the mean of their scores, and the
        // best mean is returned; 0 when a size is not 20 or no ids match. Ids 7 in both lists with
        // scores 0.8 and 0.6 give 0.7.
        float f32MaxScore = 0.0f;

        // Both lists must hold exactly 20 values.
        if ((u32FeatListSize1 != u32FeatListSize2) || (u32FeatListSize2 != 20)) {
            return f32MaxScore;
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Truncation means 7.9 and 7.1 count as the same id.
                if ((int) (pf32FeatList1[i]) == (int) (pf32FeatList2[j])) {
                    float f32Score = (float) (0.5 * (pf32FeatList1[10 + i] + pf32FeatList2[10 + j]));
                    if (f32Score > f32MaxScore) {
                        f32MaxScore = f32Score;
                    }
                }
            }
        }

        return f32MaxScore;
    }

    private class ICE_CameraInfo {
        /**
         * szIsEnc comes from the first body character of encryption_param.txt; the text fields
         * come from the main page.
         */
        public int szIsEnc = 0;
        public String szAppVersion;
        public String szAppTime;
        public String szAlgoVersion;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetCameraInfo
     ** Description	: 获取摄像机信息
     ** 													
     ** 													
     ***************************************************/
    private ICE_CameraInfo GALVOVO_GetCameraInfo() {
        // Scrapes two HTTP replies from MAINPAGE_PORT. The main page must contain '<label>app'
        // before its first '</label>'; the version runs from 13 characters after that start up to
        // ', algo', the app time is the part after its last dot, and the algorithm version starts
        // 9 characters after ', algo'. A version text of a.b.c gives app time c.
        if (!connected)
            return null;

        byte[] receiveBytes = new byte[2048];
        byte[] receiveBytes2 = new byte[1024];
        ICE_CameraInfo cameraInfo = new ICE_CameraInfo();

        try {
            Socket client = new Socket(strIP, MAINPAGE_PORT);
            client.setSoTimeout(3000);

            DataOutputStream dos = new DataOutputStream(client.getOutputStream());
            DataInputStream dis = new DataInputStream(client.getInputStream());
            // A single read of up to 2047 bytes is taken, so the label must appear early in the
            // page.
            dos.write("GET / HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n".getBytes());
            dos.flush();

            // 留出一个字节给结尾的0
            int read = dis.read(receiveBytes, 0, 2047);
            client.close();
            if (read <= 0) {
                return null;
            }
            receiveBytes[read] = 0;
            String str = new String(receiveBytes);
            // Everything after the first '</label>' is cut off before the searches below.
            int endIndex = str.indexOf("</label>");
            if (-1 == endIndex) {
                return null;
            }

            str = str.substring(0, endIndex);
            // Both markers must be present, or the method returns null.
            endIndex = str.indexOf("<label>app");
            int vEndIndex = str.indexOf(", algo");
            String verTmp;
            int timeIndex;
            if (-1 != endIndex && -1 != vEndIndex) {
                // 跳过标签前缀，取版本号
                verTmp = str.substring(endIndex + 13, vEndIndex);
                cameraInfo.szAppVersion = verTmp;
                timeIndex = cameraInfo.szAppVersion.lastIndexOf('.');
                if (-1 == timeIndex) {
                    return null;
                }

                // No dot in the version text returns null.
                cameraInfo.szAppTime = cameraInfo.szAppVersion.substring(timeIndex + 1);
                cameraInfo.szAlgoVersion = str.substring(vEndIndex + 9);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        try {
            Socket client2 = new Socket(strIP, MAINPAGE_PORT);
            client2.setSoTimeout(3000);

            DataOutputStream dos2 = new DataOutputStream(client2.getOutputStream());
            DataInputStream dis2 = new DataInputStream(client2.getInputStream());

            // The second request goes over a fresh socket.
            dos2.write("GET /encryption_param.txt HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n".getBytes());
            dos2.flush();

            // 留出一个字节给结尾的0
            int read = dis2.read(receiveBytes2, 0, 1023);
            if (read <= 0) {
                return null;
            }
            receiveBytes2[read] = 0;

            String str = new String(receiveBytes2);
            // The body starts after the empty line that ends the HTTP headers.
            int bodyIdx = str.indexOf("\r\n\r\n");
            if (-1 == bodyIdx) {
                return null;
            }
            bodyIdx += 4;

            // 只收到了头部时，再读取正文
            if (read == bodyIdx) {
                read = dis2.read(receiveBytes2, read, 1024 - read);
                str = new String(receiveBytes2);
                if (read <= 0) {
                    return null;
                }
            }

            client2.close();
            // Only one character is parsed, so the flag is 0 to 9; anything else reads as 0.
            String isProtected = str.substring(bodyIdx, bodyIdx + 1);
            try {
                cameraInfo.szIsEnc = Integer.parseInt(isProtected);
            } catch (NumberFormatException e) {
                cameraInfo.szIsEnc = 0;
            }
        } catch (Exception e) {
            return null;
        }

        return cameraInfo;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_GetVDCParam
     ** Description	: 获取vdc
     ** 													
     ** 													
     ***************************************************/
    private byte[] GALVOVO_GetVDCParam() {
        // Returns a copy of the raw parameter block from the 0x4306 reply to request 0x4305. The
        // loop, quadrangle and algorithm helpers change it in place and send it back through
        // GALVOVO_SetVDCParam.
        if (!connected)
            return null;

        try {
            SDKMsg msg;
            int rptype = 0, tiptype = 0;

            rptype = 0x4305;
            tiptype = 0x4306;

            msg = SDK_SendMsg(rptype, null);
            if (null == msg)
                return null;

            if ((tiptype == msg.type) && (1 == msg.status)) {
                byte[] dest = new byte[msg.data.length];
                System.arraycopy(msg.data, 0, dest, 0, msg.data.length);

                return dest;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /***************************************************
     ** 													
     ** 													
     ** Method     	: GALVOVO_SetVDCParam
     ** Description	: 设置vdc
     ** 													
     ** 													
     ***************************************************/
    private int GALVOVO_SetVDCParam(byte[] param) {
        // Sends the whole block with command 0x4304; success is reply 0x4305 with status 1.
        if (!connected)
            return 0;

        try {
            SDKMsg msg;
            msg = SDK_SendMsg(0x4304, param);
            if (null == msg) {
                return 0;
            }

            if ((0x4305 == msg.type) && (1 == msg.status)) {
                return 1;
            }
        } catch (Exception e) {

        }

        return 0;
    }

    private class ICE_QUADRANGLE_S {
        /**
         * The four points are created in the constructor, so none of them is null.
         */
        public ICE_POINT_S[] astPoints = new ICE_POINT_S[4];

        public ICE_QUADRANGLE_S() {
            for (int i = 0; i < 4; i++) {
                astPoints[i] = new ICE_POINT_S();
            }
        }
    }

    /**
     * The quadrangle points are stored as 2-byte x and y pairs at int slots 42 to 45 (bytes 168 to
     * 183) in device pixels; device width and height sit at slots 67 and 68. Each coordinate is
     * scaled into the caller's rcvW by rcvH frame.
     */
    private ICE_QUADRANGLE_S GALVOVO_GetQuadRangle(int rcvW, int rcvH) {
        // 从设备中获取四边形参数
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return null;
        }

        // 提取数据，转换
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        // Scale factor from device to caller: x 960 on a 1920-wide device becomes 480 when rcvW is
        // 960.
        float ratioW = (float) rcvW / ipcW;
        float ratioH = (float) rcvH / ipcH;
        ICE_QUADRANGLE_S quadRangle = new ICE_QUADRANGLE_S();

        // Results are cast to short after scaling, dropping any fraction.
        quadRangle.astPoints[0].s16X = (short) (byteArrayToInt(vdcData, 42 * 4, 2) * ratioW);
        quadRangle.astPoints[0].s16Y = (short) (byteArrayToInt(vdcData, 42 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[1].s16X = (short) (byteArrayToInt(vdcData, 43 * 4, 2) * ratioW);
        quadRangle.astPoints[1].s16Y = (short) (byteArrayToInt(vdcData, 43 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[2].s16X = (short) (byteArrayToInt(vdcData, 44 * 4, 2) * ratioW);
        quadRangle.astPoints[2].s16Y = (short) (byteArrayToInt(vdcData, 44 * 4 + 2, 2) * ratioH);
        quadRangle.astPoints[3].s16X = (short) (byteArrayToInt(vdcData, 45 * 4, 2) * ratioW);
        quadRangle.astPoints[3].s16Y = (short) (byteArrayToInt(vdcData, 45 * 4 + 2, 2) * ratioH);

        return quadRangle;
    }

    // 点有效性检查，1:有效 -1:无效
    private int pointIsValid(ICE_QUADRANGLE_S quadRangle, int width, int height, int detectMode) {

        int minPointHeight = height / 5;							// 最小高度
        int maxPointHeight = height / 2;							// 最大高度

        // Detect mode 0 widens the allowed vertical span from half to 0.6 of the height.
        if (detectMode == 0) {
            maxPointHeight = (int) (height * 0.6);
        }

        // Checks run in order and the first failure logs and returns -1: every point inside the
        // frame; x0 < x1 and x3 < x2; y0 > y3 and y1 > y2; y3 and y2 at most 0.8 of the height; y0
        // and y1 at least height/5; x0 and x3 at most width/2; x1 and x2 at least width/2; each
        // vertical span between height/5 and the maximum. With height 1080 the spans must be 216
        // to 540 (648 in mode 0).
        for (int i = 0; i < 4; i++) {

            if ((quadRangle.astPoints[i].s16X < 0) || (quadRangle.astPoints[i].s16X >= width) ||
                    (quadRangle.astPoints[i].s16Y < 0) || (quadRangle.astPoints[i].s16Y >= height)) {

                writeLogToFile("坐标值不位于0-width,0-height");
                return -1;
            }
        }

        // x[0]<x[1],x[3]<x[2]
        if (quadRangle.astPoints[0].s16X >= quadRangle.astPoints[1].s16X || quadRangle.astPoints[3].s16X >= quadRangle.astPoints[2].s16X) {

            writeLogToFile("x[0]>=x[1],x[3]>=x[2]");
            return -1;
        }

        // y[0]>y[3] y[1]>y[2]
        if (quadRangle.astPoints[0].s16Y <= quadRangle.astPoints[3].s16Y || quadRangle.astPoints[1].s16Y <= quadRangle.astPoints[2].s16Y) {

            writeLogToFile("y[0]<=y[3],y[1]<=y[2]");
            return -1;
        }

        // Points 3 and 2 may not sit below 0.8 of the height: 864 for a 1080-high frame.
        if (quadRangle.astPoints[3].s16Y > 0.8 * height || quadRangle.astPoints[2].s16Y > 0.8 * height) {

            writeLogToFile("4.y[3]>height*0.8,y[2]>height*0.8");
            return -1;
        }

        // Points 0 and 1 must lie at least one fifth of the way down the frame.
        if ((quadRangle.astPoints[0].s16Y < minPointHeight || quadRangle.astPoints[0].s16Y > height) ||
                (quadRangle.astPoints[1].s16Y < minPointHeight || quadRangle.astPoints[1].s16Y > height)) {

            writeLogToFile("5.不符合 Height/5 <= st[0].y <= 0.8*Height Height/5 <= st[1].y <= 0.8*Height");
            return -1;
        }

        // 0<x[0]<width/2,0<x[3]<width/2
        if ((quadRangle.astPoints[0].s16X > width / 2) || (quadRangle.astPoints[3].s16X > width / 2)) {

            writeLogToFile("6.不符合 0<=st[0].x<=width/2   0<=st[3].x<=width/2");
            return -1;
        }

        // width/2<x[1]<width,width/2<x[2]<width
        if ((quadRangle.astPoints[1].s16X < width / 2) || (quadRangle.astPoints[2].s16X < width / 2)) {

            writeLogToFile("7.不符合 width/2<=st[1].x<=width  width/2<=st[2].x<=width");
            return -1;
        }

        // height/5 < y[0]-y[3] < height/2
        if ((quadRangle.astPoints[0].s16Y - quadRangle.astPoints[3].s16Y < minPointHeight) ||
                (quadRangle.astPoints[0].s16Y - quadRangle.astPoints[3].s16Y > maxPointHeight) ||
                (quadRangle.astPoints[1].s16Y - quadRangle.astPoints[2].s16Y < minPointHeight) ||
                (quadRangle.astPoints[1].s16Y - quadRangle.astPoints[2].s16Y > maxPointHeight)) {

            writeLogToFile("8.不符合 Height/5 <= st[0].y-st[3].y (或者st[1].y-st[2].y)<= Height/2(或者Height*3/5)");
            return -1;
        }

        return 1;
    }

    /**
     * Checks the points in the caller's frame, then scales them back by the inverse ratio and
     * writes them into a fresh copy of the device block, keeping every other byte as the device
     * sent it. Returns -1 for invalid points, 0 when the block cannot be read or written, 1 on
     * success.
     */
    private int GALVOVO_SetQuadRangle(ICE_QUADRANGLE_S quadRangle, int rcvW, int rcvH) {
        // 从设备获取VDC
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return 0;
        }

        // 获取检测模式
        int detectMode = byteArrayToInt(vdcData, 24 * 4, 4);

        // 检查点的有效性
        if (1 != pointIsValid(quadRangle, rcvW, rcvH, detectMode)) {
            // The detect mode was read from int slot 24 (byte 96) of the device block.
            return -1;
        }

        // 拿到图像分辨率值
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        // Inverse of the read ratio: x 480 in a 960-wide frame on a 1920-wide device is stored as
        // 960.
        float ratioW = (float) ipcW / rcvW;
        float ratioH = (float) ipcH / rcvH;

        // 数据提取，转换
        intToByteArray((int) (quadRangle.astPoints[0].s16X * ratioW), vdcData, 42 * 4, 2);
        // Each coordinate is written as 2 bytes, so device values above 65535 would wrap.
        intToByteArray((int) (quadRangle.astPoints[0].s16Y * ratioH), vdcData, 42 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[1].s16X * ratioW), vdcData, 43 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[1].s16Y * ratioH), vdcData, 43 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[2].s16X * ratioW), vdcData, 44 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[2].s16Y * ratioH), vdcData, 44 * 4 + 2, 2);
        intToByteArray((int) (quadRangle.astPoints[3].s16X * ratioW), vdcData, 45 * 4, 2);
        intToByteArray((int) (quadRangle.astPoints[3].s16Y * ratioH), vdcData, 45 * 4 + 2, 2);

        // 发送到设备保存
        return GALVOVO_SetVDCParam(vdcData);
    }

    private class ICE_LOOP {
        public int nLeft = 0;
        public int nBottom = 0;
        public int nRight = 0;
        public int nTop = 0;
    }

    /**
     * The detection box is stored in int slots 1 and 2 (bytes 4 to 11): x and one y at slot 1, x
     * and the other y at slot 2, in device pixels. The values are scaled to the caller's frame;
     * both sizes must be positive.
     */
    private ICE_LOOP GALVOVO_GetLoop(int rcvW, int rcvH) {
        if (rcvW <= 0 || rcvH <= 0) {
            return null;
        }

        // 从设备中获取环形线参数
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return null;
        }

        // 提取数据，转换
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        float ratioW = (float) rcvW / ipcW;
        float ratioH = (float) rcvH / ipcH;

        ICE_LOOP loopRange = new ICE_LOOP();
        // nLeft and nTop come from slot 1, nRight and nBottom from slot 2.
        loopRange.nLeft = (int) (byteArrayToInt(vdcData, 1 * 4, 2) * ratioW);
        loopRange.nTop = (int) (byteArrayToInt(vdcData, 1 * 4 + 2, 2) * ratioH);
        loopRange.nRight = (int) (byteArrayToInt(vdcData, 2 * 4, 2) * ratioW);
        loopRange.nBottom = (int) (byteArrayToInt(vdcData, 2 * 4 + 2, 2) * ratioH);

        // 防止出现仅调换了值的现象
        if (loopRange.nBottom < loopRange.nTop) {
            int n = loopRange.nTop;
            loopRange.nTop = loopRange.nBottom;
            loopRange.nBottom = n;
        }

        return loopRange;
    }

    /**
     * All four values and both frame sizes must be positive. After scaling to device pixels the
     * smaller y becomes vTop, and the box must be at least 20 device pixels wide and high. The
     * larger y is written at byte 6 and the smaller at byte 10.
     */
    private int GALVOVO_SetLoop(ICE_LOOP loopRange, int rcvW, int rcvH) {
        //检查参数的有效性
        if ((loopRange.nLeft <= 0) || (loopRange.nBottom <= 0) ||
                (loopRange.nRight <= 0) || (loopRange.nTop <= 0) ||
                rcvW <= 0 || rcvH <= 0) {

            return 0;
        }

        // 从设备获取VDC
        byte[] vdcData = null;

        vdcData = GALVOVO_GetVDCParam();
        if (vdcData == null) {
            return 0;
        }

        // 拿到图像分辨率值
        int ipcW = byteArrayToInt(vdcData, 67 * 4, 4);
        int ipcH = byteArrayToInt(vdcData, 68 * 4, 4);
        // Caller to device ratio, the inverse of the one in GALVOVO_GetLoop.
        float ratioW = (float) ipcW / rcvW;
        float ratioH = (float) ipcH / rcvH;

        // 转换点坐标
        int vLeft = (int) (loopRange.nLeft * ratioW);
        int vRight = (int) (loopRange.nRight * ratioW);
        int vBottom = (int) (loopRange.nBottom * ratioH);
        int vTop = (int) (loopRange.nTop * ratioH);

        // 防止出现仅调换了值的现象，但数值范围不会出问题
        if (vTop >= vBottom) {
            int n = vTop;
            vTop = vBottom;
            vBottom = n;
        }

        // A box 100 by 15 device pixels is refused: both sides must reach 20.
        if (vRight - vLeft < 20 || vBottom - vTop < 20) {
            return 0;
        }

        // 写入数据
        intToByteArray(vLeft, vdcData, 1 * 4, 2);
        // The larger y goes into slot 1 and the smaller into slot 2; GALVOVO_GetLoop orders them
        // again when reading.
        intToByteArray(vBottom, vdcData, 1 * 4 + 2, 2);
        intToByteArray(vRight, vdcData, 2 * 4, 2);
        intToByteArray(vTop, vdcData, 2 * 4 + 2, 2);

        // 发送到设备保存
        return GALVOVO_SetVDCParam(vdcData);
    }

	private class ICE_PROBATION_S
	{
		/**
		 * Both password arrays are copied whole into 32-byte slots at 12 and 44, so each must stay
		 * 32 bytes long.
		 */
		public byte[] szNewPasswd = new byte[32];    // 新的密码
		public byte[] szOldPasswd = new byte[32];    // 旧的密码
		public int s32TimeRemain;       //试用时间剩余
		public int s32TotalTimeRemain;  //总的试用时间剩余
		public int s32Activation;       //是否已激活
		public int status;
	}

	private class ICE_SCENE_MODE_ST
	{
		/**
		 * Mode number travels as byte 0, begin time at 4 and interval at 8.
		 */
		public byte u8ModeNo = 0;
		public int nBeginTime = 0;
		public int nInterval = 0;
	}

	public class ICE_CameraParam
	{
		/**
		 * Filled from camera_info JSON by GALVOVO_GetCamParam and posted back by
		 * GALVOVO_SetCamParam.
		 */
		public String strCameraName = null;
		public int nCamVdcType = 0;
	}

	private class ICE_DeviceParam
	{
		/**
		 * All three strings come from the device_param JSON read over MJPEG_PORT.
		 */
		public String strDeviceType = null;
		public String strDeviceMac = null;
		public String strDeviceVersion = null;

		public ICE_DeviceParam()
		{
		}
	}

	public class ICE_IOState
	{
		/**
		 * Levels of inputs 1 to 4; GALVOVO_GetIOState starts each at 1.
		 */
		public int[] nIOState = new int[4];
	}

	private class ICE_IPC_AF_ZOOM
	{
		/**
		 * Zoom number and direction must each be 1 or 2 and speed 0 or 1; they travel as the first
		 * three bytes of the body.
		 */
		public byte num;
		public byte direction;
		public byte speed;
	}

	/**
	 * Reads algorithm fields from the raw block at fixed byte offsets. nCityType is stored with an
	 * offset of 3, so a stored 5 reads as 2 and the setter adds 3 back.
	 */
	private ICE_ALGOPARAM GALVOVO_GetAlgoParam()
	{
		byte[] data = GALVOVO_GetVDCParam();
		if(null == data)
		{
			return null;
		}

		ICE_ALGOPARAM param = new ICE_ALGOPARAM();
		// Offset 216 holds the city type plus 3.
		param.nCityType = byteArrayToInt(data, 216, 4) - 3;
		param.nTriggerMode = byteArrayToInt(data, 96, 4);
		param.nFilterByPlate = byteArrayToInt(data, 28, 4);
		param.nEnableNoPlateVehicleBrand = byteArrayToInt(data, 68, 4);
		param.nEnableVehicleBrand = byteArrayToInt(data, 56, 4);
		param.nTripWiresEnable = byteArrayToInt(data, 104, 4);
		param.nVehiceleDirection = byteArrayToInt(data, 0, 4);
		param.nDetectDoubleDirectOnOff = byteArrayToInt(data, 36, 4);
		param.nMinPlateWidth = byteArrayToInt(data, 160, 4);
		param.nMaxPlateWidth = byteArrayToInt(data, 164, 4);
		param.nPlateConfidThrld = byteArrayToInt(data, 200, 4);
		param.nSamePlateCarOutputTime = byteArrayToInt(data, 44, 4);
		param.nFilterNonMotorizedVehicles = byteArrayToInt(data, 52, 4);
		param.nFilterNoiseChar = byteArrayToInt(data, 60, 4);
		param.nNoiseCharLprThresh = byteArrayToInt(data, 64, 4);
		param.nEnableOnePlateSameChars = byteArrayToInt(data, 228, 4);
		param.nEnableOneCarMultiPlates = byteArrayToInt(data, 232, 4);
		param.nPriorArmyPlate = byteArrayToInt(data, 220, 4);
		param.nEnableWJChineseChar = byteArrayToInt(data, 236, 4);
		param.nCarColorOn = byteArrayToInt(data, 212, 4);
		param.nPlateTypeSp = byteArrayToInt(data, 208, 4);

		// Plate filtering is reported off when trigger mode is 0, and the no-plate brand flag off
		// when plate filtering is on, the same rules the setter applies.
		if ((0 == param.nTriggerMode) && (1 == param.nFilterByPlate))
		{
			param.nFilterByPlate = 0;
		}

		if ((1 == param.nFilterByPlate) && (1 == param.nEnableNoPlateVehicleBrand))
		{
			param.nEnableNoPlateVehicleBrand = 0;
		}

		return param;
	}

	/**
	 * Range-checks every field except nPlateTypeSp, applies the same two consistency rules as the
	 * getter, writes the fields into a fresh copy of the raw block and sends it back.
	 */
	private int GALVOVO_SetAlgoParam(ICE_ALGOPARAM param)
	{
		if (!rangeCheck(param.nCityType, 0, 31) ||
				!rangeCheck(param.nTriggerMode, 0, 2) ||
				!rangeCheck(param.nFilterByPlate, 0, 1) ||
				!rangeCheck(param.nEnableNoPlateVehicleBrand, 0, 1) ||
				!rangeCheck(param.nEnableVehicleBrand, 0, 1) ||
				!rangeCheck(param.nTripWiresEnable, 0, 1) ||
				!rangeCheck(param.nVehiceleDirection, 0, 1) ||
				!rangeCheck(param.nDetectDoubleDirectOnOff, 0, 2) ||
				!rangeCheck(param.nMinPlateWidth, 60, 120) ||
				!rangeCheck(param.nMaxPlateWidth, 120, 300) ||
				!rangeCheck(param.nPlateConfidThrld, 0, 28) ||
				!rangeCheck(param.nSamePlateCarOutputTime, 1, 3600) ||
				!rangeCheck(param.nFilterNonMotorizedVehicles, 0, 1) ||
				!rangeCheck(param.nFilterNoiseChar, 0, 1) ||
				!rangeCheck(param.nNoiseCharLprThresh, 15, 28) ||
				!rangeCheck(param.nEnableOnePlateSameChars, 0, 1) ||
				!rangeCheck(param.nEnableOneCarMultiPlates, 0, 1) ||
				!rangeCheck(param.nPriorArmyPlate, 0, 1) ||
				!rangeCheck(param.nEnableWJChineseChar, 0, 1) ||
				!rangeCheck(param.nCarColorOn, 0, 1))
		{
			return 0;
		}

		byte[] data = GALVOVO_GetVDCParam();
		if(null == data)
		{
			return 0;
		}

		// These rules change the caller's object as well as the block sent.
		if ((0 == param.nTriggerMode) && (1 == param.nFilterByPlate))
		{
			param.nFilterByPlate = 0;
		}

		if ((1 == param.nFilterByPlate) && (1 == param.nEnableNoPlateVehicleBrand))
		{
			param.nEnableNoPlateVehicleBrand = 0;
		}

		// City type 2 is stored as 5.
		intToByteArray(param.nCityType + 3, data, 216, 4);
		intToByteArray(param.nTriggerMode, data, 96, 4);
		intToByteArray(param.nFilterByPlate, data, 28, 4);
		intToByteArray(param.nEnableNoPlateVehicleBrand, data, 68, 4);
		intToByteArray(param.nEnableVehicleBrand, data, 56, 4);
		intToByteArray(param.nTripWiresEnable, data, 104, 4);
		intToByteArray(param.nVehiceleDirection, data, 0, 4);
		intToByteArray(param.nDetectDoubleDirectOnOff, data, 36, 4);
		intToByteArray(param.nMinPlateWidth, data, 160, 4);
		intToByteArray(param.nMaxPlateWidth, data, 164, 4);
		intToByteArray(param.nPlateConfidThrld, data, 200, 4);
		intToByteArray(param.nSamePlateCarOutputTime, data, 44, 4);
		intToByteArray(param.nFilterNonMotorizedVehicles, data, 52, 4);
		intToByteArray(param.nFilterNoiseChar, data, 60, 4);
		intToByteArray(param.nNoiseCharLprThresh, data, 64, 4);
		intToByteArray(param.nEnableOnePlateSameChars, data, 228, 4);
		intToByteArray(param.nEnableOneCarMultiPlates, data, 232, 4);
		intToByteArray(param.nPriorArmyPlate, data, 220, 4);
		intToByteArray(param.nEnableWJChineseChar, data, 236, 4);
		intToByteArray(param.nCarColorOn, data, 212, 4);
		intToByteArray(param.nPlateTypeSp, data, 208, 4);

		return GALVOVO_SetVDCParam(data);
	}

	/**
	 * Command 21270 with reply 21271: the mode number is byte 0, begin time at 4 and interval at
	 * 8.
	 */
	private ICE_SCENE_MODE_ST GALVOVO_GetSceneMode()
	{
		if (false == connected)
		{
			return null;
		}

		try
		{
			// get scene mode request
			SDKMsg inmsg = SDK_SendMsg(21270, null);
			if (null == inmsg)
			{
				return null;
			}

			if (21271 == inmsg.type && 1 == inmsg.status)
			{
				byte[] data = new byte[inmsg.data.length];
				System.arraycopy(inmsg.data, 0, data, 0, inmsg.data.length);

				ICE_SCENE_MODE_ST info = new ICE_SCENE_MODE_ST();
				// The mode number is read as a signed byte.
				info.u8ModeNo = data[0];
				info.nBeginTime = byteArrayToInt(data, 4, 4);
				info.nInterval = byteArrayToInt(data, 8, 4);

				return info;
			}
		} catch (Exception e)
		{
		}

		return null;
	}

	/**
	 * The mode must be 0 to 3. Mode 3 on a device of type 2 also needs a window inside one day:
	 * begin 0 to 1439, interval 1 to 1440, and begin plus interval at most 1440. Begin 1380 with
	 * interval 60 passes, with 61 it fails.
	 */
	private int GALVOVO_SetSceneMode(ICE_SCENE_MODE_ST info)
	{
		if (false == connected)
		{
			return 0;
		}

		if (rangeCheck(info.u8ModeNo, 0, 3) == false)
		{
			return 0;
		}

		// GALVOVO_GetDeviceType makes HTTP and binary requests of its own, so this check adds
		// network round trips.
		if (3 == info.u8ModeNo && 2 == GALVOVO_GetDeviceType())
		{
			if (rangeCheck(info.nBeginTime, 0, 1439) == false ||
					rangeCheck(info.nInterval, 1, 1440) == false ||
					rangeCheck(info.nBeginTime + info.nInterval, 0, 1440) == false)
			{
				return 0;
			}
		}

		byte[] data = new byte[64];

		try
		{
			data[0] = info.u8ModeNo;
			intToByteArray(info.nBeginTime, data, 4, 4);
			intToByteArray(info.nInterval, data, 8, 4);

			// set scene mode request
			SDKMsg inmsg = SDK_SendMsg(21272, data);
			if (null == inmsg)
			{
				return 0;
			}

			if (21273 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	/**
	 * Checks the three bytes and sends them at the start of a zeroed 23-byte body with command
	 * 21262; success is reply 21263.
	 */
	private int GALVOVO_SetIpcAfZoom(ICE_IPC_AF_ZOOM info)
	{
		if (false == connected)
		{
			return 0;
		}

		if (rangeCheck(info.num, 1, 2) == false ||
				rangeCheck(info.direction, 1, 2) == false ||
				rangeCheck(info.speed, 0, 1) == false)
		{
			return 0;
		}

		try
		{
			// Only the first three bytes carry data.
			byte[] data = new byte[23];
			data[0] = info.num;
			data[1] = info.direction;
			data[2] = info.speed;
			// set AF zoom request
			SDKMsg inmsg = SDK_SendMsg(21262, data);

			if (null == inmsg)
			{
				return 0;
			}

			if (21263 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	/**
	 * Returns -1 when the information is unavailable, 1 when the character after LENS_TYPE: in the
	 * software-info text is V, and 0 for any other character.
	 */
	private int GALVOVO_GetLensType()
	{
		int ret = -1;

		if (false == connected)
		{
			return ret;
		}

		try
		{
			// get imager parameters request
			SDKMsg inmsg = SDK_SendMsg(4179, null);
			if (null == inmsg)
			{
				return ret;
			}

			if (4180 == inmsg.type &&
					1 == inmsg.status)
			{
				byte[] data = new byte[inmsg.data.length];
				System.arraycopy(inmsg.data, 0, data, 0, inmsg.data.length);

				String camDataBuf = new String(data);
				int nPos = camDataBuf.indexOf("LENS_TYPE:");
				if (-1 == nPos)
				{
					return ret;
				}

				nPos = nPos + "LENS_TYPE:".length();
				// Only one character after the marker is examined.
				String lensTypeStr = camDataBuf.substring(nPos, nPos+1);
				if ("V".equals(lensTypeStr))
				{
					ret = 1;
				}
				else
				{
					ret = 0;
				}
			}
			else
			{
				return ret;
			}
		} catch (Exception e)
		{
		}

		return ret;
	}

	/**
	 * Sends GET url?param and treats the call as successful only if some response header value
	 * contains 200 OK; URLConnection lists the HTTP status line under a null key, so that is where
	 * the match comes from. Returns null otherwise. The body is one read of at most 1024 bytes,
	 * decoded as UTF-8 up to the first zero byte.
	 */
	private String sendGet(String url, String param)
	{
		int nStatus = 0;

		String result = "";
		try
		{
			URL realUrl = new URL(url + "?" + param);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.connect();
			// Asking for the header fields makes URLConnection fetch the response if it has not
			// done so already.
			Map<String, List<String>> map = connection.getHeaderFields();
			for (String key : map.keySet())
			{
				for(int i = 0; i < map.get(key).size(); i++)
				{
					String webdata = map.get(key).get(i);
					if(webdata.indexOf("200 OK") != -1)
					{
						nStatus = 1;
					}
				}
			}
			byte[] data = new byte[1024];
			// A single read may return less than the whole body.
			connection.getInputStream().read(data);
			result = new String(data, 0, strlen(data, 0, 1024), "UTF-8");
		} catch (Exception e)
		{
		}

		return 0 == nStatus ? null : result;
	}

	/**
	 * Writes param as the request body (setDoOutput makes it a POST) with 2-second connect and
	 * read timeouts, then joins the response lines without their line breaks. Returns null unless
	 * a 200 OK status was seen before any failure.
	 */
	private String sendPost(String url, String param)
	{
		int nStatus = 0;

		String result = "";
		PrintWriter out = null;
		BufferedReader in = null;
		try
		{
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");

			// Output must be enabled before getOutputStream is called, or that call throws.
			conn.setDoOutput(true);
			conn.setDoInput(true);

			out = new PrintWriter(conn.getOutputStream());
			out.print(param);
			out.flush();

			conn.connect();
			// The status scan is the same as in sendGet.
			Map<String, List<String>> map = conn.getHeaderFields();
			for (String key : map.keySet())
			{
				for(int i = 0; i < map.get(key).size(); i++)
				{
					String webdata = map.get(key).get(i);
					if(webdata.indexOf("200 OK") != -1)
					{
						nStatus = 1;
					}
				}
			}
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
			{
				result += line;
			}
		} catch (Exception e)
		{
		} finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			} catch (IOException ex)
			{
			}
		}

		return 0 == nStatus ? null : result;
	}

	/**
	 * GET get.cgi?key=camera_info; returns null unless both camera_name and camera_vdc_type are
	 * present.
	 */
	private ICE_CameraParam GALVOVO_GetCamParam()
	{
		ICE_CameraParam param = new ICE_CameraParam();

		String result = sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=camera_info");
		if (null == result)
		{
			return null;
		}

		JSONObject object = JSONObject.parseObject(result);
		if (null == object)
		{
			return null;
		}

		JSONObject camParam = object.getJSONObject("camera_info");
		if (null == camParam ||
				null == camParam.get("camera_name") ||
				null == camParam.get("camera_vdc_type"))
		{
			return null;
		}
		else
		{
			param.strCameraName = camParam.getString("camera_name");
			param.nCamVdcType = camParam.getIntValue("camera_vdc_type");
		}

		return param;
	}

	/**
	 * Posts name and type to set.cgi; 1 means only that the server answered 200 OK.
	 */
	private int GALVOVO_SetCamParam(ICE_CameraParam param)
	{
		String result = sendPost("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/set.cgi", "key=camera_info&camera_name="+param.strCameraName+"&camera_vdc_type="+param.nCamVdcType);
		if (null == result)
		{
			return 0;
		}

		return 1;
	}

	/**
	 * GET get.cgi?key=device_param; all three keys must be present or the result is null.
	 */
	private ICE_DeviceParam GALVOVO_GetDeviceParam()
	{
		ICE_DeviceParam param = new ICE_DeviceParam();

		String result = sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=device_param");
		if (null == result)
		{
			return null;
		}

		JSONObject object = JSONObject.parseObject(result);
		if (null == object)
		{
			return null;
		}

		JSONObject deviceParam = object.getJSONObject("device_param");
		if (null == deviceParam ||
				null == deviceParam.get("device_type") ||
				null == deviceParam.get("device_mac") ||
				null == deviceParam.get("device_version"))
		{
			return null;
		}
		else
		{
			param.strDeviceType = deviceParam.getString("device_type");
			param.strDeviceMac = deviceParam.getString("device_mac");
			param.strDeviceVersion = deviceParam.getString("device_version");
		}

		return param;
	}

	/**
	 * Raw device_param JSON text, or null without a 200 OK reply.
	 */
	private String GALVOVO_GetDeviceInfo()
	{
		return sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=device_param");
	}

	/**
	 * Sends the caller's record (92 bytes: three ints, the two 32-byte passwords at 12 and 44,
	 * status at 76) with command 21330 and returns a new record decoded from the 21331 reply in
	 * the same layout.
	 */
	private ICE_PROBATION_S ICE_IPSDK_GetProbation(ICE_PROBATION_S probation)
	{
		if (false == connected)
		{
			return null;
		}

		try
		{
			// Bytes 80 to 91 stay zero.
			byte[] data = new byte[92];
			intToByteArray(probation.s32TimeRemain, data, 0, 4);
			intToByteArray(probation.s32TotalTimeRemain, data, 4, 4);
			intToByteArray(probation.s32Activation, data, 8, 4);
			System.arraycopy(probation.szNewPasswd, 0, data, 12, probation.szNewPasswd.length);
			System.arraycopy(probation.szOldPasswd, 0, data, 44, probation.szOldPasswd.length);
			intToByteArray(probation.status, data, 76, 4);

			// get probation request
			SDKMsg sdkMsg = SDK_SendMsg(21330, data);
			if (null == sdkMsg)
			{
				return null;
			}

			if (21331 == sdkMsg.type && 1 == sdkMsg.status)
			{
				byte[] recvOutMsg = new byte[sdkMsg.data.length];
				System.arraycopy(sdkMsg.data, 0, recvOutMsg, 0, sdkMsg.data.length);

				ICE_PROBATION_S result = new ICE_PROBATION_S();
				result.s32TimeRemain = byteArrayToInt(recvOutMsg, 0, 4);
				result.s32TotalTimeRemain = byteArrayToInt(recvOutMsg, 4, 4);
				result.s32Activation = byteArrayToInt(recvOutMsg, 8, 4);
				System.arraycopy(recvOutMsg, 12, result.szNewPasswd, 0, 32);
				System.arraycopy(recvOutMsg, 44, result.szOldPasswd, 0, 32);
				result.status = byteArrayToInt(recvOutMsg, 76, 4);

				return result;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends the same 92-byte record with command 21328; success is reply 21329 with status 1.
	 */
	private int ICE_IPSDK_SetProbation(ICE_PROBATION_S probation)
	{
		if (false == connected)
		{
			return 0;
		}

		try
		{
			byte[] data = new byte[92];
			intToByteArray(probation.s32TimeRemain, data, 0, 4);
			intToByteArray(probation.s32TotalTimeRemain, data, 4, 4);
			intToByteArray(probation.s32Activation, data, 8, 4);
			System.arraycopy(probation.szNewPasswd, 0, data, 12, probation.szNewPasswd.length);
			System.arraycopy(probation.szOldPasswd, 0, data, 44, probation.szOldPasswd.length);
			intToByteArray(probation.status, data, 76, 4);

			// set probation request
			SDKMsg sdkMsg = SDK_SendMsg(21328, data);
			if (null == sdkMsg)
			{
				return 0;
			}

			if (21329 == sdkMsg.type && 1 == sdkMsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{

		}

		return 0;
	}

	/**
	 * Command 21264 with no body; success is reply 21265.
	 */
	private int GALVOVO_SetAFReset()
	{
		if (false == connected)
		{
			return 0;
		}

		try
		{
			// AF reset request
			SDKMsg inmsg = SDK_SendMsg(21264, null);

			if (null == inmsg)
			{
				return 0;
			}

			if (21265 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	/**
	 * All four levels start at 1. With NormalSdk the allInValue array sets entries by 1-based
	 * gpioNum; status 5 falls back to command 4165, whose reply holds one byte per input.
	 */
	public ICE_IOState GALVOVO_GetIOState()
	{
		if (false == run)
		{
			return null;
		}

		ICE_IOState param = new ICE_IOState();

		// Inputs the device does not report keep the value 1.
		for (int i = 0; i < 4; i++)
		{
			param.nIOState[i] = 1;
		}

		if (null != normalSdk)
		{
			byte[] respMsgBuffer = new byte[1024];
			NormalSdk.RspMsg rsp = normalSdk.normal_getIOState(respMsgBuffer);
			if (null == rsp)
			{
				return null;
			}

			// Status 1 answers directly; 5 falls through to the binary command below; any other
			// status gives null.
			if (1 == rsp.getiStatus())
			{
				String resultJson = new String(respMsgBuffer, 0, rsp.getiRecvLen());

				JSONObject object = JSONObject.parseObject(resultJson);
				if (null == object)
				{
					return null;
				}

				String allInValues = object.getString("allInValue");

				JSONArray advContrastsJSON = JSONArray.parseArray(allInValues);
				for (int i = 0; i < advContrastsJSON.size(); i++)
				{
					JSONObject advContrastObj = (JSONObject) advContrastsJSON.get(i);
					// gpioNum is 1-based, so number 1 lands in nIOState[0].
					int nIOIndex = advContrastObj.getIntValue("gpioNum");
					if (nIOIndex > 0 && nIOIndex < 4)
					{
						param.nIOState[nIOIndex - 1] = advContrastObj.getIntValue("gpioVal");
					}
				}

				return param;
			}
			else if (5 == rsp.getiStatus())
			{
				//此命令不支持, 再次使用私有协议接口
			}
			else
			{
				return null;
			}
		}

		try
		{
			// get IO state request
			SDKMsg inmsg = SDK_SendMsg(4165, null);
			if (null == inmsg)
			{
				return null;
			}

			if (4166 == inmsg.type &&
					1 == inmsg.status)
			{
				// Each input is a single byte at offsets 0 to 3.
				for (int i = 0; i < 4; i++)
				{
					param.nIOState[i] = byteArrayToInt(inmsg.data, i, 1);
				}

				return param;
			}
		} catch (Exception e)
		{
		}

		return null;
	}

	private class ICE_Alarm_in_Param
	{
		/**
		 * Four input-type flags, each 0 or 1 for the setter, then the voice flags at offset 16.
		 */
		public int alarm_in_type_sec = 0;
		public int which_for_hardtriger = 0;
		public int alarm_in_type_third = 0;
		public int alarm_in_type_fourth = 0;
		public int related_talkbacks = 0;	//伴随下发语音对讲，0-无，0b01 第1个，0b10 第2个
	}

	private class ICE_Reopen_Param
	{
		/**
		 * Enable flag and interval at offsets 0 and 4; the setter accepts an interval of 0 to
		 * 5000.
		 */
		public int n32Enable;
		public int nInterval;
	}

	// Returns 0 when not connected, 2 for an "83" device, 1 otherwise, 3 for an LPR-5200 on an 82CV201 board
	private int GALVOVO_GetDeviceType()
	{
		if ( !connected )
			return 0;

		ICE_DeviceParam param = new ICE_DeviceParam();
		param = GALVOVO_GetDeviceParam();
		if ( null == param )
			return 0;

		// Three sources are read in turn: the device_param type string over HTTP, then the
		// software-info text of command 4179, then camera_info.json from the main page. dev_type
		// starts at 2 and is lowered to 1 when neither of the first two contains 83.
		int dev_type = 2;
		if ( null == param || param.strDeviceType.indexOf( "83" ) == -1 )
		{
			try
			{
				SDKMsg msg = SDK_SendMsg( 4179, null );
				if ( null == msg )
				{
					dev_type = 1;
				}
				else
				{
					if ( 4180 != msg.type || 1 != msg.status || new String( msg.data ).indexOf( "83" ) == -1 )
					{
						dev_type = 1;
					}
				}
			}
			catch ( Exception e )
			{
				dev_type = 1;
			}
		}
		// Only a device classed as 1 is checked further for type 3.
		if ( dev_type == 1 )
		{
			String strapp2pc_xml = SDK_GetHttpInfo( "GET /camera_info.json HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n" );
			if ( null == strapp2pc_xml || param.strDeviceType.indexOf( "LPR-5200" ) == -1 || strapp2pc_xml.indexOf( "82CV201" ) == -1 )
				return dev_type;
			dev_type = 3;
		}
		return dev_type;
	}

	/**
	 * Sends a raw request to MAINPAGE_PORT and collects up to 2048 bytes, allowing three read
	 * timeouts of 3 seconds each, then zero-terminates the reply where it ended.
	 */
	private String SDK_GetHttpInfo( String strCmd )
	{
		int nRecvLen, recv_len = 2048;
		byte[] pszRecvBuf = new byte[2048];
		Socket mSocket;
		try
		{
			mSocket = new Socket( strIP, MAINPAGE_PORT );
			mSocket.setSoTimeout( 3000 );
			DataOutputStream out = new DataOutputStream( mSocket.getOutputStream() );
			DataInputStream in = new DataInputStream( mSocket.getInputStream() );

			out.write( strCmd.getBytes() );
			out.flush();

			// recv_socket also stops early once connected is false.
			nRecvLen = recv_socket( in, pszRecvBuf, 0, recv_len, 3 );
			mSocket.close();
			if ( nRecvLen > 0 )
			{
				pszRecvBuf[nRecvLen] = 0;
				return new String( pszRecvBuf );
			}
			else
			{
				return null;
			}
		}
		catch ( UnknownHostException e1 )
		{
			e1.printStackTrace();
		}
		catch ( IOException e1 )
		{
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first int of the 20552 reply, or -1 when not connected or on any failure.
	 */
	public int GALVOVO_GetAlaramInCfg()
	{
		if ( !connected )
			return -1;

		try
		{
			SDKMsg msg = SDK_SendMsg( 20551, null );
			if ( msg == null )
				return -1;

			if ( 20552 == msg.type && 1 == msg.status )
				return byteArrayToInt( msg.data, 0, 4 );
		}
		catch ( Exception e )
		{

		}

		return -1;
	}

	/**
	 * en must be 0 or 1; it is sent as a single 4-byte body with command 20549, and success is
	 * reply 20550.
	 */
	public int GALVOVO_SetAlaramInCfg( int en )
	{
		if ( !connected )
			return 0;

        if (!rangeCheck(en, 0, 1)) {
            return 0;
        }

		byte[] pParam = new byte[4];

		intToByteArray( en, pParam, 0, 4 );

		try
		{
			SDKMsg msg = SDK_SendMsg( 20549, pParam );
			if ( msg == null )
				return 0;

			if ( 20550 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	/**
	 * Five ints at 0 to 16 from the 20855 reply, in the order the fields are declared.
	 */
	private ICE_Alarm_in_Param GALVOVO_GetAlaramIn_ExtParam()
	{
		if ( !connected )
			return null;

		try
		{
			SDKMsg msg = SDK_SendMsg( 20854, null );
			if ( msg == null )
				return null;

			if ( 20855 == msg.type && 1 == msg.status )
			{
				ICE_Alarm_in_Param param = new ICE_Alarm_in_Param();
				param.alarm_in_type_sec = byteArrayToInt(msg.data, 0, 4);
				param.which_for_hardtriger = byteArrayToInt(msg.data, 4, 4);
				param.alarm_in_type_third = byteArrayToInt(msg.data, 8, 4);
				param.alarm_in_type_fourth = byteArrayToInt(msg.data, 12, 4);
				param.related_talkbacks = byteArrayToInt(msg.data, 16, 4);
				return param;
			}
		}
		catch ( Exception e )
		{

		}
		return null;
	}

	/**
	 * The four type flags must be 0 or 1; the five ints go at 0 to 16 of a zeroed 88-byte body
	 * sent with command 20852.
	 */
	private int GALVOVO_SetAlaramIn_ExtParam( ICE_Alarm_in_Param param )
	{
		if ( !connected )
			return 0;
		
        if (!(rangeCheck(param.alarm_in_type_sec, 0, 1)
        		&& rangeCheck(param.which_for_hardtriger, 0, 1)
        		&& rangeCheck(param.alarm_in_type_third, 0, 1)
        		&& rangeCheck(param.alarm_in_type_fourth, 0, 1))) {
            return 0;
        }

		// Bytes 20 to 87 stay zero.
		byte pParam[] = new byte[88];
		intToByteArray( param.alarm_in_type_sec, pParam, 0, 4 );
		intToByteArray( param.which_for_hardtriger, pParam, 4, 4 );
		intToByteArray( param.alarm_in_type_third, pParam, 8, 4 );
		intToByteArray( param.alarm_in_type_fourth, pParam, 12, 4 );
		intToByteArray( param.related_talkbacks, pParam, 16, 4 );

		try
		{
			SDKMsg msg = SDK_SendMsg( 20852, pParam );
			if ( msg == null )
				return 0;

			if ( 20853 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	/**
	 * Reads enable and interval from offsets 0 and 4 of the 20802 reply.
	 */
	private ICE_Reopen_Param GALVOVO_GetReopenParam()
	{
		if ( !connected )
			return null;
		try
		{
			SDKMsg msg = SDK_SendMsg( 20801, null );
			if ( msg == null )
				return null;

			if ( 20802 == msg.type && 1 == msg.status )
			{
				ICE_Reopen_Param entity = new ICE_Reopen_Param();
				entity.n32Enable = byteArrayToInt(msg.data, 0, 4);
				entity.nInterval = byteArrayToInt(msg.data, 4, 4);
				return entity;
			}
		}
		catch ( Exception e )
		{

		}
		return null;
	}

	/**
	 * Checks enable 0 or 1 and interval 0 to 5000, then sends both in a zeroed 72-byte body with
	 * command 20793; success is reply 20800.
	 */
	private int GALVOVO_SetReopenParam( ICE_Reopen_Param entity )
	{

		if ( !connected )
			return 0;
		
        if (!(rangeCheck(entity.n32Enable, 0, 1) && rangeCheck(entity.nInterval, 0, 5000))) {
            return 0;
        }

		byte[] pParam = new byte[72];
		intToByteArray( entity.n32Enable, pParam, 0, 4 );
		intToByteArray( entity.nInterval, pParam, 4, 4 );

		try
		{
			SDKMsg msg = SDK_SendMsg( 20793, pParam );
			if ( msg == null )
				return 0;

			if ( 20800 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	/**
	 * The id is sent only as its 16-byte MD5 digest, followed by enable at offset 16, in a
	 * 276-byte body (16 + 260) sent with command 20842.
	 */
	private int GALVOVO_EnableEnc( int enable, String strId )
	{
		byte md5[] = new byte[16];
		MessageDigest md;
		try
		{
			md = MessageDigest.getInstance( "MD5" );
		}
		catch ( NoSuchAlgorithmException e1 )
		{
			e1.printStackTrace();
			return 0;
		}
		// getBytes uses the platform charset.
		md.update( strId.getBytes() );
		byte tmp[] = md.digest();
		System.arraycopy( tmp, 0, md5, 0, 16 );

		// Bytes 20 to 275 stay zero.
		byte pParam[] = new byte[16 + 260];
		System.arraycopy( md5, 0, pParam, 0, 16 );
		intToByteArray( enable, pParam, 16, 4 );
		try
		{
			SDKMsg msg = SDK_SendMsg( 20842, pParam );
			if ( msg == null )
				return 0;

			if ( 20843 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}


	/**
	 * Both codes are sent only as MD5 digests: the old one at 0 and the new one at 16 of a
	 * 288-byte body sent with command 20773.
	 */
	private int GALVOVO_ModifyEncPwd( String oldcode, String newcode )
	{

		byte pParam[] = new byte[16 + 16 + 256];
		MessageDigest md;
		try
		{
			md = MessageDigest.getInstance( "MD5" );
		}
		catch ( NoSuchAlgorithmException e1 )
		{
			e1.printStackTrace();
			return 0;
		}
		md.update( oldcode.getBytes() );
		byte tmp[] = md.digest();
		System.arraycopy( tmp, 0, pParam, 0, 16 );
		// The digest state is cleared before the second code is hashed.
		md.reset();
		md.update( newcode.getBytes() );
		tmp = md.digest();
		System.arraycopy( tmp, 0, pParam, 16, 16 );

		try
		{
			SDKMsg msg = SDK_SendMsg( 20773, pParam );
			if ( msg == null )
				return 0;

			if ( 20774 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	public class TimeCfgInfo
	{
		/**
		 * Local device time from GALVOVO_GetTime; all fields stay 0 until filled.
		 */
		public int iYear = 0;
		public int iMon = 0;
		public int iDay = 0;
		public int iHour = 0;
		public int iMin = 0;
		public int iSec = 0;
	};


	public TimeCfgInfo GALVOVO_GetTime()
	{
		// This getter and GALVOVO_GetUID test run, while the other calls test connected.
		if ( !run )
			return null;
		// Command 21440 with no body.
		try
		{
			SDKMsg msg = SDK_SendMsg( 21440, null );
			if ( msg == null )
				return null;

			// Accepted only when the reply's id equals the receive marker 0x5A9A9A9A as well as
			// the usual type and status; the body is JSON with a localTimeInfo object.
			if ( 21441 == msg.type && 1 == msg.status && ( 0x5A9A9A9A ) == msg.id )
			{
				byte[] pTmp = new byte[msg.data.length];
				System.arraycopy( msg.data, 0, pTmp, 0, msg.data.length );
				JSONObject object = JSONObject.parseObject( new String( pTmp ) );
				if ( null == object )
					return null;
				JSONObject timeInfo = object.getJSONObject( "localTimeInfo" );
				if ( null == timeInfo )
					return null;

				TimeCfgInfo time_cfg_info = new TimeCfgInfo();

				time_cfg_info.iYear = timeInfo.getIntValue( "year" );
				time_cfg_info.iMon = timeInfo.getIntValue( "mon" );
				time_cfg_info.iDay = timeInfo.getIntValue( "day" );
				time_cfg_info.iHour = timeInfo.getIntValue( "hour" );
				time_cfg_info.iMin = timeInfo.getIntValue( "min" );
				time_cfg_info.iSec = timeInfo.getIntValue( "second" );

				return time_cfg_info;
			}
		}
		catch ( Exception e )
		{

		}

		return null;
	}


	/**
	 * Same 256-byte layout as SDK_Broadcast, but with any file name instead of an index into
	 * strFilelist; the name may use at most 128 bytes.
	 */
	private void SDK_BroadcastFile( String file_name, int channel_no )
	{
		if ( !connected )
			return;

		try
		{
			byte strFileName[] = file_name.getBytes( "GB2312" );
			byte[] pParam = new byte[256];
			System.arraycopy( strFileName, 0, pParam, 0, strFileName.length );
			intToByteArray( channel_no, pParam, 128, 4 );

			SDKMsg msg = SDK_SendMsg( 4153, pParam );
			if ( msg == null )
				return;

			if ( 4160 == msg.type )
			{
				if ( 1 != msg.status )
				{
					return;
				}
			}
		}
		catch ( Exception e )
		{

		}
	}

	/**
	 * Always returns 1; channel numbers count from 1 in token order, and the same separators as
	 * GALVOVO_BroadcastGroup apply.
	 */
	private int GALVOVO_BroadcastGroup_ByName( String strFileName )
	{
		StringTokenizer tokenizer = new StringTokenizer( strFileName, ";\n,\t " );
		int iChannelNO = 1;

		while ( tokenizer.hasMoreTokens() )
			SDK_BroadcastFile( tokenizer.nextToken(), iChannelNO++ );
		return 1;
	}

	/**
	 * Input and output volume from offsets 0 and 4 of the 21337 reply.
	 */
	private VolueParam GALVOVO_GetVolumeParam()
	{
		if ( !connected )
			return null;


		try
		{
			SDKMsg msg = SDK_SendMsg( 21336, null );
			if ( msg == null )
				return null;

			if ( 21337 == msg.type && 1 == msg.status )
			{
				VolueParam param = new VolueParam();
				param.iInVolum = byteArrayToInt( msg.data, 0, 4 );
				param.iOutVolum = byteArrayToInt( msg.data, 4, 4 );

				return param;
			}
		}
		catch ( Exception e )
		{

		}
		return null;
	}

	/**
	 * Both volumes must be 0 to 10; they go at 0 and 4 of a zeroed 24-byte body sent with command
	 * 21334.
	 */
	private int GALVOVO_SetVolumeParam( VolueParam param )
	{
		if ( !connected )
			return 0;

        if (!(rangeCheck(param.iInVolum, 0, 10)
                && rangeCheck(param.iOutVolum, 0, 10))) {
            return 0;
        }

		byte[] pParam = new byte[24];
		intToByteArray( param.iInVolum, pParam, 0, 4 );
		intToByteArray( param.iOutVolum, pParam, 4, 4 );

		try
		{
			SDKMsg msg = SDK_SendMsg( 21334, pParam );
			if ( msg == null )
				return 0;

			if ( 21335 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	/**
	 * Charset CallbackThread uses for plate text; colour text is always decoded as GB2312.
	 */
	private void GALVOVO_SetEncoding( String strEncoding )
	{
		this.strEncoding = strEncoding;
	}

	/**
	 * The extension area from offset 776 holds one 64-byte key for mode 2, or a 64-byte access key
	 * and a 64-byte secret at 776 and 840 for modes 3 and 4; other modes read nothing there. A
	 * reply shorter than the offsets need throws inside the try and gives null.
	 */
	private CloudParam GALVOVO_GetCloudParam()
	{
		if ( !connected )
			return null;

		try
		{
			SDKMsg msg = SDK_SendMsg( 21394, null );
			if ( msg == null )
				return null;

			if ( 21395 != msg.type || 1 != msg.status )
				return null;

			CloudParam param = new CloudParam();
            param.cloudEn = byteArrayToInt(msg.data, 0, 4);
            param.mode = byteArrayToInt(msg.data, 4, 4);
            param.sslEn = byteArrayToInt(msg.data, 8, 4);
            param.sslPort = byteArrayToInt(msg.data, 12, 4);
            param.camIdType = byteArrayToInt(msg.data, 16, 4);

            param.interval = byteArrayToInt(msg.data, 20, 4);
            param.maxSendCnt = byteArrayToInt(msg.data, 24, 4);
            param.fullImgEn = byteArrayToInt(msg.data, 28, 4);
            param.miniImgEn = byteArrayToInt(msg.data, 32, 4);
            param.ioInEn = byteArrayToInt(msg.data, 36, 4);
            System.arraycopy(msg.data, 40, param.ioInNum, 0, 8);

            System.arraycopy(msg.data, 48, param.parkId, 0, 64);

            System.arraycopy(msg.data, 112, param.cloudDomain, 0, 128);
            System.arraycopy(msg.data, 240, param.path, 0, 128);

            param.port = byteArrayToInt(msg.data, 368, 4);
            param.syncTimeEn = byteArrayToInt(msg.data, 372, 4);
            param.syncTimeOffset = byteArrayToInt(msg.data, 376, 4);
            param.osEn = byteArrayToInt(msg.data, 380, 4);
            param.osType = byteArrayToInt(msg.data, 384, 4);
            System.arraycopy(msg.data, 388, param.osDomain, 0, 128);
			param.iPicUploadType = byteArrayToInt(msg.data, 516, 4);
			param.iProtoType = byteArrayToInt(msg.data, 520, 4);
			param.iLastOnlineProto = byteArrayToInt(msg.data, 524, 4);
			param.iOfflineKeepSwitch = byteArrayToInt(msg.data, 528, 4);
			param.extParamSize = byteArrayToInt(msg.data, 772, 4);
			// The mode read from offset 4 decides which key fields are filled.
			if (param.mode == 2) {
				System.arraycopy(msg.data, 776, param.key, 0, 64);
			} else if (param.mode == 3) {
				System.arraycopy(msg.data, 776, param.accessKeyM3, 0, 64);
				System.arraycopy(msg.data, 840, param.accessSecretM3, 0, 64);
			} else if (param.mode == 4) {
				System.arraycopy(msg.data, 776, param.accessKeyM4, 0, 64);
				System.arraycopy(msg.data, 840, param.accessSecretM4, 0, 64);
			}

			return param;
		}
		catch ( Exception e )
		{

		}

		return null;
	}

	/**
	 * Range-checks every field, then builds a body of 776 fixed bytes plus an extension sized by
	 * mode: 192 for mode 2, 256 for mode 3, 128 for mode 4. Mode 3 gives 1032 bytes with the key
	 * at 776 and the secret at 840. Sent with command 21392.
	 */
	private int GALVOVO_SetCloudParam( CloudParam param )
	{
		if ( !connected )
			return 0;

        if (!(rangeCheck(param.cloudEn, 0, 1)
                && rangeCheck(param.mode, 1, 4)
                && rangeCheck(param.sslEn, 0, 1)
                && rangeCheck(param.sslPort, 0, 65535)
                && rangeCheck(param.camIdType, 0, 1)
                && rangeCheck(param.interval, 0, 300)
                && rangeCheck(param.maxSendCnt, 1, 3)
                && rangeCheck(param.fullImgEn, 0, 1)
                && rangeCheck(param.miniImgEn, 0, 1)
                && rangeCheck(param.ioInEn, 0, 1)
                && rangeCheck(param.port, 1, 65535)
                && rangeCheck(param.syncTimeEn, 0, 1)
                && rangeCheck(param.syncTimeOffset, 1, 900)
                && rangeCheck(param.osEn, 0, 1)
                && rangeCheck(param.osType, 0, 2)
                && rangeCheck(param.iPicUploadType, 0, 1)
                && rangeCheck(param.iProtoType, 0, 1)
                && rangeCheck(param.iLastOnlineProto, 0, 2)
                && rangeCheck(param.iOfflineKeepSwitch, 0, 1))) {
            return 0;
        }

		// The extension size is worked out here and also stored on the caller's object.
		param.extParamSize = 0;
		if ( param.mode == 2 ) {
			param.extParamSize = 192;
		} else if ( param.mode == 3 ) {
			param.extParamSize = 256;
		} else if ( param.mode == 4 ) {
			param.extParamSize = 128;
		}

		// Mode 1 gets no extension, so the body is exactly 776 bytes.
		byte[] pParam = new byte[776 + param.extParamSize];

        intToByteArray(param.cloudEn, pParam, 0, 4);
        intToByteArray(param.mode, pParam, 4, 4);
        intToByteArray(param.sslEn, pParam, 8, 4);
        intToByteArray(param.sslPort, pParam, 12, 4);
        intToByteArray(param.camIdType, pParam, 16, 4);

        intToByteArray(param.interval, pParam, 20, 4);
        intToByteArray(param.maxSendCnt, pParam, 24, 4);
        intToByteArray(param.fullImgEn, pParam, 28, 4);
        intToByteArray(param.miniImgEn, pParam, 32, 4);
        intToByteArray(param.ioInEn, pParam, 36, 4);
        System.arraycopy(param.ioInNum, 0, pParam, 40, 8);

        System.arraycopy(param.parkId, 0, pParam, 48, 64);

        System.arraycopy(param.cloudDomain, 0, pParam, 112, 128);
        System.arraycopy(param.path, 0, pParam, 240, 128);

        intToByteArray(param.port, pParam, 368, 4);
        intToByteArray(param.syncTimeEn, pParam, 372, 4);
        intToByteArray(param.syncTimeOffset, pParam, 376, 4);
        intToByteArray(param.osEn, pParam, 380, 4);
        intToByteArray(param.osType, pParam, 384, 4);
        System.arraycopy(param.osDomain, 0, pParam, 388, 128);
		intToByteArray(param.iPicUploadType, pParam, 516, 4);
		intToByteArray(param.iProtoType, pParam, 520, 4);
		intToByteArray(param.iLastOnlineProto, pParam, 524, 4);
		intToByteArray(param.iOfflineKeepSwitch, pParam, 528, 4);
		intToByteArray(param.extParamSize, pParam, 772, 4);
		if (param.mode == 2) {
			System.arraycopy(param.key, 0, pParam, 776, 64);
		} else if (param.mode == 3) {
			System.arraycopy(param.accessKeyM3, 0, pParam, 776, 64);
			System.arraycopy(param.accessSecretM3, 0, pParam, 840, 64);
		} else if (param.mode == 4) {
			System.arraycopy(param.accessKeyM4, 0, pParam, 776, 64);
			System.arraycopy(param.accessSecretM4, 0, pParam, 840, 64);
		}

		try
		{
			SDKMsg msg = SDK_SendMsg( 21392, pParam );
			if ( msg == null )
				return 0;

			if ( 21393 == msg.type && 1 == msg.status )
				return 1;
		}
		catch ( Exception e )
		{

		}
		return 0;
	}

	/**
	 * Reads up to 32 bytes of zero-terminated GB2312 text from the 21347 reply.
	 */
	public String GALVOVO_GetUID()
	{
		if ( !run )
			return null;

		try
		{
			SDKMsg msg = SDK_SendMsg( 21346, null );
			if ( msg == null )
				return null;

			if ( ( 21347 == msg.type ) && ( msg.status == 1 ) )
			{
				int iLen;
				String useID;
                iLen = strlen(msg.data, 0, 32);
				useID = new String( msg.data, 0, iLen, "GB2312" );
				return useID;
			}
		}
		catch ( Exception e )
		{

		}
		return null;
	}

	/**
	 * Registration calls forward to ResultSdk and return 0 while it is absent; events then arrive
	 * through result_callback.
	 */
	public int GALVOVO_RegGpioEvent()
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_RegGpioEvent();

	}

	public int GALVOVO_UnregGpioEvent()
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_UnregGpioEvent();

	}
    public int GALVOVO_RegRS485Event( int baudRate )
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_RegRS485Event( baudRate );

	}

	public int GALVOVO_UnregRS485Event()
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_UnregRS485Event();

	}

	/**
	 * The flag is passed through unchanged; LPR results then arrive as message type 30100.
	 */
	public int GALVOVO_RegLprEvent( boolean bRegLprEvent )
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_RegLprEvent( bRegLprEvent );

	}

	public int GALVOVO_UnregLprEvent()
	{
		if ( resultSdk == null )
			return 0;

		return resultSdk.result_UnregLprEvent();
	}

	/**
	 * Called from result_callback for each LPR result that passes the length checks.
	 */
	public void GALVOVO_SetLprResultCallback( ILprResultCallback cb )
	{
		lprResultCallback = cb;
	}

	/**
	 * Widens a byte as unsigned: -1 gives 255. The 0x00 << 24 term adds nothing.
	 */
	public static int byteToUnsignedInt( byte x )
	{
		return 0x00 << 24 | x & 0xff;
	}

    /**
     * Inclusive at both ends: rangeCheck(3, 0, 3) is true. Byte and short arguments are widened
     * with their sign, so a byte 0xFF (-1) fails a 0 to 1 check.
     */
    private boolean rangeCheck(int value, int min, int max) {
        return (value >= min && value <= max) ? true : false;
    }
	
	private class ICE_POINT_S {
		/**
		 * Coordinates stored as 2-byte values in the raw parameter block; the quadrangle helpers
		 * scale them between frame sizes.
		 */
		public short s16X=0;
		public short s16Y=0;
	};

	private class CallbackThread extends Thread
	{
		/**
		 * Unbounded FIFO between RecvThread and the user callbacks; a slow callback delays
		 * delivery but never blocks socket reading.
		 */
		private BlockingQueue<byte[]> queue = new LinkedBlockingDeque<byte[]>();
		
		/**
		 * Copies len bytes because the source is RecvThread's reused receive buffer, which the
		 * next packet overwrites.
		 */
		public void push(byte[] data, int len){
		
			try{
				// The copy is exactly the message length, so frame.length is the message size in
				// the checks below.
				byte[] frame = new byte[len];
				System.arraycopy(data, 0, frame, 0, len);
			
				queue.offer(frame);
			
				writeLogToFile("queue size:"+queue.size());
			}catch(Exception e){
		
			}
		}
	
		/**
		 * Polls the queue every 30 ms and, per frame, decodes the plate text, finds the image
		 * parts and calls the string callback for live frames, the timestamp callback for history
		 * frames, and the byte callback for all frames.
		 */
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
				
				// Frames are dropped unless callback or callback_bytes is set.
				if(null == callback && null == callback_bytes)
					continue;

				// Shorter than the 540-byte fixed part, a frame cannot hold the fields read below.
				if(frame.length < 540)
					continue;
				
				// Offset 364 is 1 when a plate was read; the plate text at 368 (16 bytes) and the
				// colour at 332 (32 bytes) are then valid.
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

				// The full image length at 532 must fit inside the frame after the 540-byte fixed
				// part, or the frame is skipped.
				int nBigImageSize = byteArrayToInt(frame, 532, 4);
				if(nBigImageSize < 0 || nBigImageSize > frame.length - 540)
					continue;
				// After the full image come records, each a 4-byte header (2-byte length, 2-byte
				// flag) followed by that many bytes. The first header sits right after the image,
				// at 536 + image length, and its data at 540 + image length. A 100000-byte image
				// puts the first header at 100536 and its data at 100540.
				int offset = nBigImageSize + 540;
				int nLen = frame.length - offset;
				int nCloseUpOffset = offset;
				offset -= 4;
				 
				/* 查找车牌缩略图 */
				int nSmallImageLen = 0;
				// Stays 0 when no flag-1 record is found; a non-zero value also changes which
				// field is read as vehicle kind.
				int nSmallImageOffset = 0;
				while(nLen > 0){

					/* 缩略图长度 */
					int nTmp = byteArrayToInt(frame, offset, 2);
					if(nTmp < 0)
						break;
					
					/* 缩略图标识 */
					int nFlag = byteArrayToInt(frame, offset + 2, 2);
					// Flag 0 gives the close-up length, taken only when close-ups are wanted, a
					// plate was read and it fits in the frame; flag 1 marks the plate thumbnail,
					// whose data offset is kept.
					if(nFlag == 0 && bSnapCloseUp && 1 == nAuxAlgoMask && nTmp <= frame.length - nCloseUpOffset){
						nSmallImageLen = nTmp;
					}else if(1 == nFlag){
						nSmallImageOffset = offset + 4;
					}

					// Step over the record's data and its 4-byte header.
					offset += nTmp + 4;
					nLen -= (nTmp + 4);
				}

				int nTopLeftX = byteArrayToInt(frame, 384, 2);
				int nTopLeftY = byteArrayToInt(frame, 386, 2);
				int nBottomRightX = byteArrayToInt(frame, 388, 2);
				int nBottomRightY = byteArrayToInt(frame, 390, 2);
				// Confidence is a float stored as its IEEE 754 bits at offset 476.
				float fConfidence = Float.intBitsToFloat(byteArrayToInt(frame, 476, 4));
				int nCarKind = byteArrayToInt(frame, 492 , 4);
				// When a thumbnail is present the vehicle kind is read from 256 instead of 492.
				if(nSmallImageOffset > 0)
					nCarKind = byteArrayToInt(frame, 256 , 4);
				int nCarBrand = byteArrayToInt(frame, 488, 4);
				int nCarDirection = byteArrayToInt(frame, 292 , 4);
				int nTriggerMode = byteArrayToInt(frame, 136 , 4);
				int nCarType = byteArrayToInt(frame, 160, 4);

				/* 时间字段非空表示断网数据 */
				boolean bHistory = false;
				// Any non-zero byte from 264 to 278 marks the frame as history.
				for(int i = 264; i < 279; i++){
					if(0 != frame[i]){
						bHistory = true;
						break;
					}
				}

				// Live frames go to the string callback; history frames go to callback_past
				// instead.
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
						// Time fields are 2-byte values: year at 264, month at 266, day at 270,
						// hour at 272, minute at 274, second at 276; byte 268 is skipped.
						int nMonth = byteArrayToInt(frame, 266, 2);
						int nDay = byteArrayToInt(frame, 270, 2);
						int nHour = byteArrayToInt(frame, 272, 2);
						int nMinute = byteArrayToInt(frame, 274, 2);
						int nSecond = byteArrayToInt(frame, 276, 2);
						
						Calendar calender = Calendar.getInstance();
						// Calendar months start at 0, hence nMonth - 1. The milliseconds keep
						// whatever Calendar.getInstance held, so the stamp is exact only to the
						// second.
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
	
				// Runs for live and history frames alike.
				if(null != callback_bytes){
						
					// Plate and colour bytes are copied straight from the frame; when no plate was
					// read a fixed byte sequence stands in for the plate and an empty array for
					// the colour.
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

	private class CloudParam {
		/**
		 * Fields in wire order. Byte arrays are copied whole into their slots, so each must keep
		 * the length it is given here (8, 64 or 128 bytes).
		 */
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

	private class ICE_ALGOPARAM {
		/**
		 * Unpacked algorithm settings; GALVOVO_GetAlgoParam shows the byte offset of each field in
		 * the raw block.
		 */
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

	private class MJpegThread extends Thread
	{
		/**
		 * 1 MiB frame buffer reused for every image; nextImage rejects larger frames instead of
		 * overrunning it.
		 */
		byte[] image = new byte[1024*1024];

		/**
		 * HTTP fallback for live video: it keeps reconnecting to preview.cgi on MJPEG_PORT until
		 * the WebSocket opens, run is cleared or both video callbacks are null. After 31 failed
		 * frames in a row it drops the connection and opens a new one.
		 */
		public void run()
		{
			while(run && !wsOpen && (null != callback_mjpeg || null != callback_mjpeg_static))
			{

				// While the device is offline it waits a second between checks instead of
				// dialling.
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
					// The reply is read as a multipart stream whose parts are separated by
					// --boundary lines.
					dos.write("GET /cgi-bin/preview.cgi HTTP/1.1\r\n\r\n".getBytes());
					dos.flush();
					
					/* 连续读取失败次数 */
					int nCount = 0;
							
					// The inner loop reads frames until the link drops, video is switched off or
					// the failure limit is hit.
					while(connected && (null != callback_mjpeg || null != callback_mjpeg_static))
					{
						int nSize = nextImage(bis, image, 1024*1024);
						if(nSize != 0){
							// The first good frame sets cgiOpen, which stops TimerThread's
							// WebSocket watchdog.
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
							// Failures count only in a row; any good frame resets the count, and
							// each failure waits 10 ms.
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

	public enum OsdLocation {
		ICE_OSD_LOCATION_LEFT_TOP,
		ICE_OSD_LOCATION_RIGHT_TOP,
		ICE_OSD_LOCATION_LEFT_BOTTOM,
		ICE_OSD_LOCATION_RIGHT_BOTTOM,
		ICE_OSD_LOCATION_TOP_MID,
		ICE_OSD_LOCAtiON_BOTTOM_MID
	};

	/* 线程 */
	private class RecvThread extends Thread {
		/**
		 * Event-channel worker. Each pass of the outer loop connects to EVTP_PORT (3 s connect, 1
		 * s reads), reports the device online, and reads messages until an error or protocol
		 * failure breaks out; the finally block then marks the link down and reports offline, and
		 * the loop reconnects while run is true. Two framings are handled: old-style 32-byte
		 * headers followed by a body, and messages starting with 0x7E 0x5A whose payload may come
		 * in several pieces put together in result.
		 */
		public void run() {
			byte[]					datas	= new byte[16];
			// With a password, its MD5 digest is computed once per thread and sent with the
			// heartbeat.
			if( nEncrypt == true )
			{
				MessageDigest md = null;
				try {
					md = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) 
				{
					e.printStackTrace();
				}
				
				md.update(strPasswd.getBytes()  );
				byte[] m = md.digest();
				System.arraycopy(m, 0, datas, 0, 16);
			}
			// Each pass builds a new socket, so a dropped link is retried without delay beyond the
			// connect timeout.
			while(run) 
			{
				Socket socket = new Socket();
				try
				{
					// 连接和超时时间设定为3秒
					InetAddress address = InetAddress.getByName(strIP);
					socket.connect(new InetSocketAddress(address, EVTP_PORT), 3000);
					// 推流接收和超时时间设为1秒
					socket.setSoTimeout(1000);
					// 声明连接流
					DataOutputStream	out	= new DataOutputStream(socket.getOutputStream());
					// 声明接收流
					BufferedInputStream in 	= new BufferedInputStream(socket.getInputStream());
					// connected and first_connected go up as soon as the TCP connect succeeds,
					// before any reply from the device.
					connected 				= true;
					first_connected			= true;
					heartbeat 				= true;
					
					writeLogToFile("connected = true");
					// 连接成功
					if( deviceStatus == false )
					{
						// The online event is sent only on a change from offline, tracked by
						// deviceStatus.
						if( callback_device_event != null )
						{
							callback_device_event.GALVOVO_OnDeviceEvent( strIP, 1, 0, 0, 0, 0 );
						}
						writeLogToFile( "在线" );
						deviceStatus = true;
					}						
					int				nLen		= -1;
					// Per-connection state: nLastSeq and bSeqValid skip repeated acknowledged
					// messages, nRecvId tracks the framed message counter to spot gaps, nRecvLast
					// is how many payload bytes of a multi-piece message are already in result,
					// nResync drops pieces until a new first piece arrives, and nItf counts
					// heartbeats without a reply.
					int				nLastSeq	= 0;
					boolean			bSeqValid	= false;
					int			    nRecvId		= 0; 
					int				nRecvLast    = 0;
					boolean			nResync      = false;
					int             nItf         = 0;
					while(run)
					{
						try
						{
							// The heartbeat is a 32-byte header of type 0x1007 with 1 at offsets 8
							// and 12; with a password the type becomes 0x1041 and the 16-byte
							// digest fills offsets 16 to 31.
							if( heartbeat == true )
							{
								heartbeat = false;
								// 发送心跳包
								int      nLockI        = 0;
								nLockI = 32;
								byte []  lockBuffer    = new byte [nLockI];
								intToByteArray( nLockI, lockBuffer, 0, 4 );
								intToByteArray( 0x1007, lockBuffer, 4, 4 );
								intToByteArray( 1, lockBuffer, 12, 4 );
								intToByteArray( 1, lockBuffer, 8, 4 );
								// The type is overwritten after the size and flags are written, so
								// only offsets 4 to 7 and 16 to 31 change.
								if( nEncrypt == true )
								{
									System.arraycopy( datas, 0, lockBuffer, 16, 16 );
									intToByteArray( 0x1041, lockBuffer, 4, 4 );
								}
								out.write(lockBuffer);
								out.flush();
								// More than 15 heartbeats without a reply ends the connection;
								// replies of type 0x1008 or 0x1042 reset the count.
								if( (++nItf) > 15 )
								{
									writeLogToFile("RecvThread1.离线，原因：心跳包检测失败1");
									break;
								}
							}
							// Two bytes are read first to tell the framings apart; a read timeout
							// gives fewer than 2 and the loop simply polls again.
							nLen = recv_socket( in, header, 0, 2, 1 );
							if (nLen < 0) {
								writeLogToFile("RecvThread2.离线，原因：网络异常1。");
								break;
							}
							if (nLen < 2)
								continue;
						
							boolean      old_pro     = true;
							int			 type	     = 0;
							int          encrypt     = 0;
							int          nDataLen    = 0;
							// Framed message: the marker is followed by a 32-byte header whose
							// size field is the payload plus 32, so size - 30 bytes are read next
							// and the last two of them must be 0x5A 0x7E. A payload of 1000 gives
							// size 1032 and a 1002-byte read.
							if( (byte)0x7e == header[0] && (byte)0x5a == header[1] )
							{
								old_pro = false;
								nLen = recv_socket( in, header, 0, 32, 3 );
								if (nLen < 0) {
									writeLogToFile("RecvThread14, 离线，原因：网络异常2");
									break;
								}
								if (nLen < 32) {
									writeLogToFile("RecvThread3.接收 "+nLen+" < 32 Byte 数据不完整");
									continue;
								}
								// The header is little-endian like every other field: size at 0,
								// type at 4, flags at 8.
								int                  actual = byteArrayToInt(header, 0, 4);
								type = byteArrayToInt(header, 4, 4);
								// A type above 0x2102 or a size over 1500 is treated as garbage,
								// and the stream is purged up to the next message start.
								if ((type < 0) || (type > 0x2102)
										|| (actual < 0)
										|| (actual > 1500)) {
									writeLogToFile("RecvThread4.(header.u32Type > 0x2102) || (header.u32Size > 1500)。");
									purge_socket(in);
									continue;
								}
								// The message counter at 24 must go up by one; a gap sets nResync
								// so the partial data is thrown away until a new first piece.
								int nCount = byteArrayToInt(header, 24, 4);
								if( nRecvId != 0 && nCount != (nRecvId + 1) )
								{
									nResync = true;
								}
								nRecvId = nCount;
								// Flags at offset 8 carry the piece bits tested below.
								encrypt = byteArrayToInt( header, 8, 4 );
								// Bit 0x80 marks the first piece of a message and restarts
								// assembly at offset 0; bit 0x40, tested below, marks the last
								// piece.
								boolean  go_decry = (( encrypt & 0x80 ) == 0x80);

								if (go_decry)
									nRecvLast = 0;
								// Keeps result from overflowing: the assembled payload may not go
								// past 1048510 bytes.
								if( nRecvLast + actual - 30 > 1048510 )
								{
									purge_socket(in);
									writeLogToFile("RecvThread5.total + len - 30 > 1048510");
									nResync = true;
									continue;
								}
								// Payload plus the two end-marker bytes.
								int nSize = actual - 30;
								int nRead = recv_socket(in, result, nRecvLast, nSize, 3);
								if( actual < 0 )
								{
									writeLogToFile("RecvThread15, 离线，原因：网络异常3");
									break;
								}
								if( nRead < nSize )
								{
									writeLogToFile("RecvThread6.接收"+nRead+" < "+nSize+"byte 数据不完整");
									continue;
								}
								// nEnd - 32 and nEnd - 31 are the last two bytes just read.
								int nEnd = nRecvLast + actual;
								// When the end marker is missing, the piece is searched for an
								// embedded 0x7E 0x5A start; the bytes after it are read as a new
								// header and payload, topped up from the socket as needed.
								if( (byte)0x5a != result[nEnd-32] || (byte)0x7e != result[nEnd-31] )
								{
									writeLogToFile("RecvThread7.结尾不是0x5a , 0x7e");
									byte[] strData = new byte[nSize];
									System.arraycopy(result, nRecvLast, strData, 0, nSize);
									int index;
									// 在数据中查找下一个包头 0x7e 0x5a
									for( index = 0; index < strData.length; index++ )
									{
										// The marker must be followed by at least one more byte to
										// count.
										if( ((byte)0x7e == strData[index])
											&& ((index+1) < strData.length)
											&& ((byte)0x5a == strData[index+1]) )
										{
											/* 拷贝剩下的数据 */
											int nCopyIdx = index + 2;
											int nDataLeft = strData.length - nCopyIdx;
											if( nDataLeft > 0 )
											{
												int nCopyLen = (nDataLeft < 32)?nDataLeft:32;
												System.arraycopy(strData, nCopyIdx, header, 0, nCopyLen );
											}
											if( nDataLeft < 32 )
											{
												recv_socket(in, header, nDataLeft, 32 - nDataLeft, 3);
											}
											// The replacement header is checked against the same
											// type and size limits.
											actual = byteArrayToInt(header, 0, 4);
											type = byteArrayToInt(header, 4, 4);
											if( (type > 0x2102) || (actual > 1500) )
											{
												continue;
											}
											nRecvId = byteArrayToInt(header, 24, 4);
											int nRemain = actual - 30;
											// Bytes left over past the 32-byte header become the
											// start of the new payload in result.
											if( nDataLeft <= 32 )
											{
												nDataLeft = 0;
											}
											else
											{
												nDataLeft -= 32;
												System.arraycopy(strData, index + 34, result, 0, nDataLeft );
												nRemain -= nDataLeft;
											}
											// Assembly restarts from what was recovered here.
											nRecvLast = nDataLeft;
											recv_socket(in, result, nDataLeft, nRemain, 3);
											break;
										}
									}
									// No embedded start found: purge to the next message and wait
									// for a first piece.
									if( index == strData.length )
									{
										purge_socket(in);
										nResync = true;
										continue;
									}
								}
								// During a resync, pieces that are not first pieces are dropped.
								if (nResync == true) {
									if (!go_decry) {
										writeLogToFile("RecvThread8. !first");
										continue;
									}
									nResync = false;
								}
								// The 2-byte end marker is left out of the assembled length: size
								// 1032 adds 1000 payload bytes.
								nRecvLast += (actual - 32);
								// Until the last-piece bit arrives, the loop keeps collecting
								// pieces.
								if( (encrypt & 0x40) == 0 )
								{
									continue;
								}
								nDataLen = nRecvLast;
							}
							
							// Old framing: the two bytes already read begin a 32-byte header whose
							// size field includes the header, so the body is size - 32 bytes.
							if( old_pro == true )
							{
								nLen = recv_socket( in, header, 2, 30, 3);
								if (nLen < 0) {
									writeLogToFile("RecvThread16, 离线，原因：网络异常4");
									break;
								}
								if (nLen < 30) {
									writeLogToFile("RecvThread10. recvd < 30");
									continue;
								}
								// Size, type and flags come from the same offsets as in the framed
								// header.
								nDataLen    = byteArrayToInt(header, 0, 4) - 32;
								type		= byteArrayToInt(header, 4, 4);
								encrypt     = byteArrayToInt(header, 8, 4);
								if ((type < 0) || (type > 0x2102)
										|| (nDataLen < 0)
										|| (nDataLen > 1048510)) {
									writeLogToFile("RecvThread11. type > 0x2102 || len > 1048510");
									// Bad header: the socket is drained in 64 KiB reads until a
									// short read, throwing away the buffered backlog.
									int nLenRecv = 0;
									for (;;) {
										nLenRecv = in.read(result, 0, 65536);
										if (nLenRecv < 65536) {
											break;
										}
									}
									continue;
								}
								// A short old-style body ends the connection instead of trying to
								// resynchronise.
								nLen = recv_socket( in, result, 0, nDataLen, 3);
								if( nLen < nDataLen )
								{
									writeLogToFile("RecvThread12. 离线，原因：接收不完全");
									break;
								}
							}
							// After either framing, nRecvLast holds the complete message length.
							nRecvLast = nDataLen;
							// Header offset 12 asks for an acknowledgement; the reply echoes the
							// sequence from offset 16 at offset 24 in a 32-byte header of type
							// 0x100F.
							int nAck = byteArrayToInt(header, 12, 4);
						
							if (1 == nAck)
							{
								// 回复应答
								int nSequence = byteArrayToInt(header, 16, 4);
								// The acknowledgement is sent before the repeat check, so a
								// repeated message is acknowledged again but handled only once.
								byte []     ackBuffer   = new byte [32];
								intToByteArray( 32, ackBuffer, 0, 4 );
								intToByteArray( 0x100F, ackBuffer, 4, 4 );
								intToByteArray( nSequence, ackBuffer, 24, 4 );
								out.write( ackBuffer );
								out.flush();
								// 重复的序号不再处理
								if( bSeqValid && (nSequence == nLastSeq) )
								{
									// A message with the same sequence as the last one is skipped.
									continue;
								}
								nLastSeq  = nSequence;
								bSeqValid = true;
							}
							// Dispatch by message type: 8448 and 8447 are serial data, 8446 an IO
							// change, 0x1008 and 0x1042 heartbeat replies, 0x2002 plate results;
							// other types are ignored.
							if( type == 8448 )
							{
								if (callback_serial_port != null )
								{
									callback_serial_port.GALVOVO_SerialPort( strIP, result, 0, nDataLen );
									writeLogToFile("接收到rs485串口数据，长度："+nDataLen);
								}
								continue;
							}
							else if( type == 8447 )
							{
								if (callbackRs232 != null )
								{
									callbackRs232.GALVOVO_SerialPort( strIP, result, 0, nDataLen );
									writeLogToFile("接收到rs232串口数据，长度："+nDataLen);
								}
								continue;
							}
							else if( type == 8446 )
							{
								// 设备状态的变更
								if( callback_device_event != null )
								{
									// The four single bytes at 0 to 3 fill the event code,
									// voltage, temperature and reserved slots of the type 2 event.
									callback_device_event.GALVOVO_OnDeviceEvent( strIP, 2, byteArrayToInt( result, 0,  1 ), byteArrayToInt( result, 1,  1 ), byteArrayToInt( result, 2,  1 ), byteArrayToInt( result, 3,  1 ) );
									writeLogToFile("接收IO状态变化："+byteArrayToInt( result, 0,  1 )+byteArrayToInt( result, 1,  1 )+byteArrayToInt( result, 2,  1 )+byteArrayToInt( result, 3,  1 ));
								}
								continue;
							}
							else if( type == 0x1008 || type == 0x1042 )
							{
								// A 0x1042 reply whose flags equal 0xA00A0005 means the password
								// was rejected.
								if( type == 0x1042 && encrypt == 0xA00A0005 )
								{
									// 密码验证错误
									bPasswdCorrect = false;
									// Breaking out lets the finally block mark the link down,
									// which GALVOVO_Open_Passwd then sees.
									writeLogToFile("RecvThread13.离线，密码验证错误");
									break;
								}
								// 重置心跳计数
								nItf = 0;
								// Any heartbeat reply counts as a sign of life.
								continue;
							}
							else if( type == 0x2002 )
							{
								// Frames with an empty time field (bytes 264 to 279) are live.
								// Only a live frame answers a pending GALVOVO_Trigger, whose flag
								// is cleared after the copy so the waiting call sees the result.
								int nFind = 0;
								for( int index = 264; index < 280; index++ )
								{
									if( result[index] != 0 )
									{
										nFind = 1;
										break;
									}
								}
								if( nFind == 0 )
								{
									if( trigger == true )
									{
										System.arraycopy(result, 0, result_trigger, 0, nDataLen );
										trigger = false;
									}
								}
								
								String strPlateID = null;
								String strColor   = null;
								// The plate and colour decoded here are used only for the log
								// line; CallbackThread decodes them again for the callbacks.
								if( byteArrayToInt( result, 364, 4 ) == 1 )
								{
									int    nLen2 = strlen( result, 368, 16 );
									try
									{
										strPlateID = new String( result, 368, nLen2, "GB2312" );
									}
									catch ( Exception e )
									{
										
									}
									nLen2 = strlen( result, 332, 32 );
									try
									{
										strColor = new String( result, 332, nLen2, "GB2312" );
									}
									catch ( Exception e )
									{
										
									}
								}
								else
								{
									strPlateID = "无牌车";
									strColor   = "";
								}
								// Counts queued plate frames for the log.
								nRecvCount++;
								writeLogToFile("recv,push : "+strIP+", "+nRecvCount+", "+strPlateID+", "+strColor);
								// The frame is handed to CallbackThread, which copies it, so
								// result can take the next message at once.
								thread.push( result, nDataLen );
								continue;
							}
							else
							{
								continue;
							}
						}
						catch(SocketTimeoutException e)
						{
							// A read timeout is logged, and reading goes on over the same socket.
							writeLogToFile("recv SocketTimeoutException"+errorTrackSpace(e));
						}
						catch (ConnectException e)
						{
							// ConnectException goes on to the outer handler, which logs it and
							// lets the finally block close the socket.
							throw e;
						}
						catch (Exception e)
						{
							writeLogToFile("Exception1"+errorTrackSpace(e));
							break;
						}
					}
				}
				catch(SocketTimeoutException e)
				{
					// 没有连接上
					writeLogToFile("Exception2"+errorTrackSpace(e));
				}
				catch (ConnectException e) 
				{
					// Connect failures land here and the outer loop tries again.
					writeLogToFile("Exception3"+errorTrackSpace(e));
				}
				catch (Exception e) 
				{
					writeLogToFile("Exception4"+errorTrackSpace(e));
				}
				finally 
				{
					// Runs on every exit path: marks the link down, reports offline once, and
					// closes the socket before the outer loop reconnects.
					connected = false;
					writeLogToFile("connected = false");
					if( deviceStatus == true )
					{
						if( callback_device_event != null )
						{
							callback_device_event.GALVOVO_OnDeviceEvent( strIP, 0, 0, 0, 0, 0 );
						}
						writeLogToFile( "离线" );
						deviceStatus = false;
					}
					
					try {
						socket.close();
					} catch (Exception e) 
					{
						writeLogToFile("Exception5"+errorTrackSpace(e));
					}
				}
			}
		}
	}

	public class UartParam
	{
		/**
		 * Two port records, sent at offsets 0 and 48 of the UART block.
		 */
		public Uart uartParam1 = new Uart();
		public Uart uartParam2 = new Uart();
	}

	public class Uart
	{
		public int baudRate;      // 波特率
		public int dataBits;      // 数据位
		public int stopBits;      // 停止位
		public int parity;        // 奇偶校验
		public int flowControl;   // 流控
		public int uartEn;       //串口使能(end为0，disable为1)
		public int u32UartProcOneReSendCnt;     // 串口数据处理重次次数（默认3）
		public int uartWorkMode;              // 0:485 1:232
		public int LEDControlCardType;       // 0:V4(默认) 1:频闪灯
		/**
		 * Not sent; screen_mode travels as a single byte at 40 or 88.
		 */
		byte[]  as32Reserved = new byte[7];       // 保留
		public byte screen_mode;  //屏类型(high为0高清屏,low为1低清屏,强开为2)
		public int LEDBusinessType;              // 0:无  1:X-SIGN类型
	};

	public class RelayOutputResult {
		/**
		 * bIdleState is 1 for closed and 0 otherwise; nDelayTime is the seconds from the PTnS
		 * duration.
		 */
		public byte bIdleState; //继电器状态
		public int nDelayTime;   //延时时长
	};

	// 触发结果
	public class TriggerResult {
		/**
		 * Picture copied from offset 536 of the captured frame, with the length taken from offset
		 * 532.
		 */
		public byte[] picdata;  // JPG
		public String number;
		public String color;
	};

	// 结果回调
	private class result_callback implements IResultDataCallback
	{
		/**
		 * Receives everything ResultSdk pushes. A null buffer is a status notice, passed on as a
		 * device event type; only when a device-event callback is set does it also set connected,
		 * with 1 meaning connected. Otherwise the message type at offset 8 picks the handler, and
		 * the JSON text starts at offset 32.
		 */
		public void resultCallback(byte[] datas,int result)
		{
			if(datas == null) {
				if(callback_device_event!=null){
					callback_device_event.GALVOVO_OnDeviceEvent(strIP,result,0,0,0,0);
					if(1 == result){
						connected = true;
					}else{
						connected = false;
					}
				}
				return;
			}
			// Message types: 30100 LPR results, 30103 IO reports, 30106 serial data.
			final int     type_v2 = ComFunc.byteArrayToInt(datas, 8, 4);
			if(30100 == type_v2){ // 车牌识别结果
				// The JSON is zero-terminated, and pictures follow the terminator, so strlen stops
				// the text there.
				int iJsonLenth = strlen(datas, 32, datas.length);
				// 解析json
				String resultJson_v2 = new String(datas, 32, iJsonLenth);
				LprResult lpr_result = getLprResultData(resultJson_v2);
				if(lpr_result == null){
					writeLogToFile("解析lpr result数据失败");
					return;
				}
				if((lpr_result.getiFullPicLen() < 0) || (lpr_result.getiPlatePicLen() < 0)){
					return;
				}
				// A message whose picture lengths run past its end is dropped: JSON of 500 bytes
				// with pictures of 80000 and 3000 needs at least 32 + 500 + 1 + 83000 = 83533
				// bytes.
				if((0!= lpr_result.getiFullPicLen()) || (0!= lpr_result.getiPlatePicLen())){
					// The sum is done in long so large lengths cannot overflow.
					if((long)datas.length < 32L+iJsonLenth+1+(long)lpr_result.getiFullPicLen()+(long)lpr_result.getiPlatePicLen()){
						return;
					}
				}
				// The callback receives the whole buffer plus offsets, not copies of the pictures.
				if(lprResultCallback!=null){
					lprResultCallback.GALVOVO_LprResult(strIP,lpr_result,datas,32+iJsonLenth+1,lpr_result.getiFullPicLen(),
							32+iJsonLenth+1+lpr_result.getiFullPicLen(),lpr_result.getiPlatePicLen(),0,0);
				}

			}else if(30103 == type_v2){ // IN状态
				// 解析json
				String resultJson = new String(datas, 32, datas.length-32);
				JSONObject jobj = JSONObject.parseObject(resultJson);
				if(null == jobj){
					writeLogToFile("解析IO变化数据失败");
					return;
				}
				String cmd = jobj.getString("cmd");
				if(!cmd.equals("recvGpioData")) {
					writeLogToFile("解析IO变化数据cmd错误，cmd:"+cmd);
					return;
				}
				// Each input starts at 1, and gpioNum counts from 1.
				int [] iValueFlag = {1,1,1,1};
				JSONArray allInValue = JSONArray.parseArray(jobj.getString("allInValue"));
				for(int i = 0; i < allInValue.size(); i++){
					JSONObject tempObj = (JSONObject) allInValue.get(i);
					int num = tempObj.getIntValue("gpioNum");
					if(num>0 && num<4){
						iValueFlag[num-1] = tempObj.getIntValue("gpioVal");
					}
				}
				if(callback_IOEvent!=null){
					callback_IOEvent.GALVOVO_OnIOEvent(strIP,0,iValueFlag[0],iValueFlag[1],iValueFlag[2],iValueFlag[3]);
				}
			}else if(30106 == type_v2){ // 串口数据变化
				// 解析json
				String resultJson = new String(datas, 32, datas.length-32);
				JSONObject jobj = JSONObject.parseObject(resultJson);
				if(null == jobj){
					writeLogToFile("解析串口数据失败");
					return;
				}
				String cmd = jobj.getString("cmd");
				if(!cmd.equals("recvRS485Data")) {
					writeLogToFile("解析串口数据cmd错误，cmd:"+cmd);
					return;
				}

				// Serial data comes per channel inside channelSet; a missing channelSet drops the
				// message.
				JSONObject channelSet =  jobj.getJSONObject("channelSet");
				if(null == channelSet ) {
					writeLogToFile("解析串口数据channelSet失败");
					return;
				}

				channelSet.getString("dataType");
				// chnnRs485-1 data goes to the RS485 callback; its data field is hex text
				// converted with ComFunc.hexStringToBytes.
				JSONObject object1 = channelSet.getJSONObject( "chnnRs485-1");
				if (null != object1){
					object1.getIntValue("datalen");
					String data = object1.getString("data");
					byte[] byteData1 = ComFunc.hexStringToBytes(data);
					if((null != byteData1) && (null != callback_serial_port)){
						callback_serial_port.GALVOVO_SerialPort(strIP,byteData1,0,byteData1.length);
					}
				}
				// chnnRs485-2 data goes to callbackRs232.
				JSONObject object2 = channelSet.getJSONObject( "chnnRs485-2");
				if (null != object2){
					object2.getIntValue("datalen");
					String data = object2.getString("data");
					byte[] byteData2 = ComFunc.hexStringToBytes(data);
					if((null != byteData2) && (null != callbackRs232)){
						callbackRs232.GALVOVO_SerialPort(strIP,byteData2,0,byteData2.length);
					}
				}
			}
		}
	}

	/**
	 * Handles the WebSocket video channel; its frame buffer grows to the largest frame seen and is
	 * reused after that.
	 */
	private class WSCallback implements IWSCallback {
		byte[] image = new byte[1024*1024];

		/**
		 * Only logs; reconnection after an unexpected close is left to TimerThread's silence
		 * counter.
		 */
		@Override
		public void webSocketClose(int code, String str, boolean in) {
			writeLogToFile("webSocketClose,code:"+code+",reason:"+str+"run:"+run);
			if((1000 == code) || (!run) || (cgiOpen)) // 请求关闭或cgi图像
			{
				writeLogToFile("webSocketClose,return");
				return;
			}
		}

		/**
		 * Marks WebSocket video as active, which ends MJpegThread's outer loop, and waits for that
		 * thread to finish.
		 */
		@Override
		public void webSocketOpen() {
			writeLogToFile("webSocketOpen");
			// The silence counter is reset so the watchdog starts fresh on this connection.
			wsOpen = true;
			nWSLossCount = 0;

			try {
				if(null != thread_mjpeg) {
					thread_mjpeg.join();
					thread_mjpeg = null;
				}
			} catch (InterruptedException e) {
				writeLogToFile("webSocketClose2"+ SDK.errorTrackSpace(e)); //write web socket log
			}
		}

		@Override
		public void webSocketMessage(ByteBuffer b) {  // 此函数运行时间尽量短

			// Every frame resets the counter TimerThread uses to detect silence.
			nWSLossCount = 0;
			int size = b.limit() - b.position();
			// The buffer only grows, so a single large frame keeps its size for later frames.
			if(size > image.length) {
				image = new byte[size];
			}
			b.get(image, 0, size);

			// The static callback gets the shared buffer; the other callback gets a copy sized to
			// the frame.
			if(callback_mjpeg_static!=null) {
				callback_mjpeg_static.GALVOVO_MJpeg(strIP,image,size);
			}

			if(callback_mjpeg!=null) {
				byte[] data = new byte[size];
				System.arraycopy(image, 0, data, 0, size);
				callback_mjpeg.GALVOVO_MJpeg(strIP,data);
			}
		}

		/**
		 * Errors are logged only; the close handler and TimerThread decide what happens next.
		 */
		@Override
		public void webSocketError(Exception ex) {
			writeLogToFile("webSocketClose3"+errorTrackSpace(ex)); //write web socket log
		}

	}

	private class TimerThread extends Thread {
		/**
		 * Watchdog for the WebSocket: once a second while connected it raises nWSLossCount, which
		 * WSCallback resets on every open or frame; at 15, about 15 seconds without frames, it
		 * calls reconnect.
		 */
		public void run() {
			while (run) {
				// Once the HTTP preview has delivered a frame the WebSocket is no longer watched.
				if(cgiOpen) {
					writeLogToFile("cgi connected,exit websocket heartbit!");
					break;
				}

				// 无图像回调时退出websocket心跳处理
				if(null == callback_mjpeg && null == callback_mjpeg_static) {
					break;
				}

				// Counting happens only while the device link is up, so an offline device does not
				// trigger reconnects.
				if(connected && !cgiOpen &&( (callback_mjpeg!=null) || (callback_mjpeg_static!=null) )) {
					nWSLossCount+=1;
					// The counter is reset after each reconnect, so attempts are at least 15
					// seconds apart.
					if(nWSLossCount >= 15) {
						writeLogToFile("webSocket重连");
						webSocketClient.reconnect();
						nWSLossCount = 0;
						writeLogToFile("webSocket重连调用成功");
					}
				}

				// One-second tick; nWSLossCount counts these ticks.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	// SD卡参数
	private class SDCardParam {
		/**
		 * Sent as eight ints at offsets 0 to 28 in the order status, total, used, available, store
		 * mode, then the three flags; the wire order differs from the declaration order.
		 */
		public int status;             // SD卡状态
		public int usedSize;           // 已占用空间
		public int availableSize;      // 剩余空间
		public int totalSize; 	       // 总容量
		public int SDStoreMode;        // SD卡存储模式
		private int SDFormatFlag;       // SD卡是否格式化
		private int SDUnloadFlag;       // SD卡是否拔卡
		private int SDUmountFlag;       // SD卡是否卸载
	};

	// 音量参数
	private class VolueParam {
		/**
		 * Input and output volume, each 0 to 10 as checked by GALVOVO_SetVolumeParam, sent at
		 * offsets 0 and 4.
		 */
		public int iInVolum = 0; // 输入音量
		public int iOutVolum = 0; // 输出音量
	}
}
