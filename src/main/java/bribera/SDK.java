package bribera;
import bribera.normal.NormalSdk;
import bribera.result.ResultSdk;
import bribera.struct.WhiteListItem;
import bribera.ws.WSUtils;

public class SDK {

	public SDK(){}
	
	static final int MAX_CUSTOM_OSD_LINE_NUM = 6;
	static final int MAX_OSD_TEXT = 64;

	//TFTP 端口号
	public static final int TFTP_PORT = 69;
	
	// ONVIF端口号
	private static int ONVIF_PORT = 8080;
	
	/**
	 * Each request ends with an empty line ("\r\n\r\n"), which marks the end of the HTTP headers;
	 * without it the server keeps waiting for more. Host is always sent as localhost, whatever the
	 * camera address.
	 */
	static final String strHttpReq = "GET / HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	static final String strHttpCamInfo = "GET /camera_info.json HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	static final String strHttpEnc = "GET /encryption_param.txt HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n";
	/**
	 * Ends with ">" to close the Envelope start tag, so each template places it right after
	 * "<SOAP-ENV:Envelope\r\n".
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
	 * Unlike strOnvifDeviceXmlns, this leaves the Envelope start tag open. Whoever uses it must
	 * add any further namespace declarations and the closing ">".
	 */
	static final String strOnvifXmlns = 
			    "xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\n" +
			    "xmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\n" +
			    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" +
			    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n" +
			    "xmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\n" +
			    "xmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\n";
	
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
	 * Arguments in order: hour, minute, second, year, month, day, so time comes before date. The
	 * values sit inside UTCDateTime with DaylightSavings false, so pass UTC rather than local
	 * time.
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
	 * Arguments in order: configuration token, width, height, frame rate limit, bitrate limit.
	 * Only these fields are sent.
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
	 * Takes one argument, the profile token.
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
	 * Arguments in order: relay token, delay in whole seconds, idle state. DelayTime is an XML
	 * duration, so 5 becomes PT5S. Mode is fixed to Monostable, so the relay goes back to its idle
	 * state once the delay ends.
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
	 * Takes no format arguments. The video source is fixed to MainVideoSrc.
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
	 * Arguments in order: brightness, color saturation, contrast, sharpness. The video source
	 * token is fixed to MainVideoSrc.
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
	 * Arguments in order: host, body length, body. ONVIF_PORT is read once, when the class
	 * initializes, so later assignments to it never reach this header. Content-Length counts
	 * bytes, so if the body holds non-ASCII text, pass its encoded length rather than
	 * String.length().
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
		public void GALVOVO_Plate(String strIP, String strPlate, String strTime, byte[] dataBuf, int nLen,
				int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
				float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
				int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
	};	
	
    /* 获取识别到车牌回调接口(车牌与时间为字节数组) */
    public interface IPlateCallback_Bytes {
        /**
         * Takes the same parameters as IPlateCallback, but plate and time arrive as raw bytes,
         * leaving decoding to the receiver.
         */
        public void GALVOVO_Plate(String strIP, byte[] strPlate, byte[] strTime, byte[] dataBuf, int nLen,
                int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
                float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
                int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
    };
	
    /* 获取识别到车牌回调接口(带时间戳) */
    public interface IPlateCallback_Past {
        public void GALVOVO_Plate(String strIP, long lTimestamp, String szPlate, String szSysTime, byte[] dataBuf, int nLen,
                int nRecordID, int nIsBegin, int nIsEnd, int nVolume, int nReserve0, int nReserve1, int nReserve2,
                float fltPlateType, int nScore, int nPlate_height, int nPlate_width, int nPlate_center_x,
                int nPlate_center_y, int nPlateLetter_type, int nPlateLight_type, int nPlate_style);
    };
	
    /* MJpeg回调接口 */
    private interface IMJpegCallback {
        public void GALVOVO_MJpeg(String strIP, byte[] dataBuf);
    };  
    public interface IMJpegCallback_Static {
        public void GALVOVO_MJpeg(String strIP, byte[] dataBuf, int IsKeyFrame);
    }; 
	
    /* 开关量输入信号回调接口 */
    public interface IIOEventCallback {
        public void GALVOVO_OnIOEvent(String strIP, int nIoType, int nIndex, int nOldState, int nNewState, int nStateDuration);
    };	
	
    /* 接收串口数据回调接口 */
    public interface ISerialPortCallback {
    	public void GALVOVO_SerialPort(String strIP, byte[] data, int nLen, int nCOMID);
    };
	
    /* 设备事件回调 */
    public interface IDeviceEventCallback {
        public void GALVOVO_OnDeviceEvent(String strIP, int nEventType, int nEventCode, 
                int nVoltage, int nTemper, int nReserved2);
    };

    /* 识别结果回调 */
    public interface ILprResultCallback {
        public void GALVOVO_LprResult(String strIP, LprResult lprResult, byte[] dataBuf, int nLen,
                int nReserve0, int nReserve1, int nReserve2, int nReserve3, int nReserve4);
    };
	
	//线程运行标记
	private boolean run = false;
	private boolean wsOpen = false;
	private boolean cgiOpen = false;
	/**
	 * This flag is volatile, so a change made by one thread is seen by the others. The
	 * neighbouring flags are plain fields without that guarantee.
	 */
	private volatile boolean connected = false;
	private boolean first_connected = false;
	private boolean heartbeat = false;
	private String strIP = null;
    
	private boolean deviceStatus = false;
	
    private int enableLog = 0;
    
    /** 日志文件路径 */
    private String strLogFilePath = null;
    private String strWinLogPath = null;
    private String strLinuxLogPath = null;
	
    /** 是否已获取路径 */
    private boolean bGetPath = false;
    

    /** 加密使用 */
    private String strPasswd = null;
    /** 是否加密 */
    private boolean nEncrypt = false;
    
    private boolean bPasswdCorrect = true;
    

	private int nRecvCount = 0;
	private int nRealTimeCount = 0;
	private int nHistoryCount = 0;
	
	private int EVTP_PORT = 8200;
	private int ICE_PORT  = 8117;
	private int MJPEG_PORT = 8000;
	private int MAINPAGE_PORT = 80;

	// 通讯头部标识
	private final int HEADER_ID_SEND = 0x5B9B9B9B;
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
    
    private IPlateCallback_Bytes callback_bytes = null;

    private IPlateCallback_Past callback_past = null;
    
    private IMJpegCallback callback_mjpeg = null;
    private IMJpegCallback_Static callback_mjpeg_static = null;

    private ISerialPortCallback callback_serial_port = null;
    private ISerialPortCallback callbackRs232 = null;
    
    private IDeviceEventCallback callback_device_event = null;
   
    private IIOEventCallback callback_IOEvent = null;    
	
    private boolean bSnap = true;
    private boolean bSnapCloseUp = true;
    
    private byte[] result = new byte[1048510];

	private boolean trigger = false;
	private byte[] result_trigger = new byte[1048510];

	// 用于检测数据头部字节是否正确读取
	private byte[] header = new byte[32];
	
	//线程
    private CallbackThread thread = null;
    private RecvThread thread_recv = null;
    private MJpegThread thread_mjpeg = null;
    private TimerThread thread_timer = null;
    
    private WSUtils webSocketClient = null;
    private WSCallback wsCallback = null;
    
    private ResultSdk resultSdk = null;
    private result_callback resultCallback = null;

    private NormalSdk normalSdk = null;
    
    private final int MAX_WHITE_LIST = 20000;
    /**
     * Holds at most MAX_WHITE_LIST entries. Slots start out null, and whitelist_count tells how
     * many are in use.
     */
    private WhiteListItem[] whitelist = new WhiteListItem[MAX_WHITE_LIST];
    private int whitelist_count = 0;
        
    // 返回以0结尾的字符串长度，最多len
    private int strlen(byte[] arr, int index, int len){
    	int iter=0;
    	while(iter < len && arr[index+iter] != 0)iter++;
    	return iter;
    }

    /**
     * Returns true at the first lead byte (11xxxxxx) followed directly by a continuation byte
     * (10xxxxxx). For example, {0xE4,0xB8,0xAD} gives true at the second byte. It returns false
     * for pure ASCII, for a stray continuation byte with no lead before it, and when the end is
     * reached. Null and len <= 0 also give false. Callers must keep start+len within ar.length, or
     * indexing throws.
     */
    public static boolean isUTF8(byte[] ar, int start, int len)
    {
        if ((null == ar) || (len <= 0)) return false;

        int inSequence = 0;
        int utf8Bytes = 0;
        for (int i = start; i < (start + len); i++) {
            byte b = ar[i];
            int highBit = b & 0x80;
            if (highBit == 0) { // 0xxx xxxx: US-ASCII
                // An ASCII byte drops any open sequence, so a lead byte followed by ASCII does not
                // count.
                if (inSequence != 0) {
                    inSequence = 0;
                    utf8Bytes = 0;
                }
            } else if ((b & 0xc0) == 192) { // 11xx xxxx: utf8 leading
                // A lead byte opens a sequence needing one continuation byte. Another lead byte
                // restarts that count.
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
                        // A continuation byte outside an open sequence fails the whole check at
                        // once.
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
}
