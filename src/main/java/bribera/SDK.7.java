package bribera;

public class SDK {
	//////////////////////////////////////////////外场头概要接口///////////////////////////////////////////////////////////////////////////
	private boolean run = false;
	private volatile boolean connected = false;//连接状态
	/** 设备应答消息 */
	private class SDKMsg {
		public byte[] data;
		public int id;
		public int status;
		public int type;
	}
	/** OSD信息结构定义 */
	private class OSDAttr {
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
				// Fixed-width string slot: this one starts at 20 and is 64 bytes wide, so the next
				// integer sits at 84 (20 + 64). All text slots here are decoded as GB2312.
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
				// This slot is 44 bytes (20 + 24), so the next slot starts at 448 (404 + 44). The
				// two 384-byte slots then end at 1216 (832 + 384). If a read falls outside a
				// shorter reply, the exception is caught and null is returned.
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
		if(!connected)return 0;
		// Any value outside its checked range returns 0 before any message is sent. The three
		// nReserve arguments are not written to the block.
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
				// Read-modify-write. The current OSD block is fetched with 0x5055, only offsets
				// 384 to 403 are overwritten, and the whole block is sent back with 0x5053. Every
				// other OSD field keeps the value the device reported. Reversing the order would
				// send uninitialised data.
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
	@SuppressWarnings(value = {"unused"})
	public class UartParam{
		public Uart uartParam1=new Uart();/**< 串口参数1*/
		public Uart uartParam2=new Uart(); /**< 串口参数2*/
	}
	/**
	 * Returns null unless run is true, or when the reply is missing, mismatched or fails to parse.
	 */
	public UartParam GALVOVO_GetUARTCfg(){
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
				// Each port takes a 48-byte block: port 1 at 0, port 2 at 48. Within a block,
				// screen_mode is a single byte at +40, and bytes 41 to 47 are not read. The reply
				// must hold at least 89 bytes.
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
	/**
	 * data must not be null: the range checks run before the try, so a null argument throws
	 * instead of returning 0. Returns 1 only for reply 0x5078 with status 1, otherwise 0.
	 */
	public int GALVOVO_SetUARTCfg(UartParam data){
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
			// The layout matches the getter: 48-byte blocks, with screen_mode as one byte at 40
			// and at 88. Bytes not written stay zero, because new Java arrays are zero-filled.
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
	private class SDCardParam{
		public int status;
		public int totalSize;
		public int usedSize;
		public int availableSize;
		public int SDStoreMode; //快照 无设置得  0编码   1预览  2先编码后预览
		private int SDFormatFlag;//格式化 取值 1格式化
		private int SDUnloadFlag;//卸载	 1 卸载   
		private int SDUmountFlag; //设置umount
	}
	private SDCardParam GALVOVO_GetSDCfg()
	{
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
	/**
	 * Only SDStoreMode is range-checked (0 to 2). The other seven integers are sent as given, so a
	 * caller that starts from a GetSDCfg result sends back the device's own values.
	 */
	private int GALVOVO_SetSDCfg(SDCardParam param){
		if(!connected)return 0;
		if(!(rangeCheck(param.SDStoreMode,0,2)))return 0;
		try {
			// Eight 4-byte integers fill offsets 0 to 31. Bytes 32 to 55 stay zero.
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
				// The IP slots are 20 bytes and are decoded with the platform default charset. The
				// domain (44 bytes) and path (64 bytes) slots are decoded as GB2312.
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
				// enable_offline and interval are 2-byte fields at 192 and 194, narrowed to short.
				// ssl_enable follows at 196.
				Attr.enable_offline = (short)byteArrayToInt(data,192,2);
				Attr.interval = (short)byteArrayToInt(data,194,2);
				Attr.ssl_enable = byteArrayToInt(data,196,4);
				// ioPostEn and ioNum are single bytes at 200 and 201.
				Attr.ioPostEn = data[200];
				Attr.ioNum = data[201];
				return Attr;
			}
		}catch(Exception ex) {}
		return null;
	}
	private int GALVOVO_SetHttpPostCfg(HttpPostParam param){
		if(!connected)return 0;
		// Out-of-range fields return 0 without sending. Checked ranges: maxSendCnt 1 to 3, mode 1
		// to 7, interval 1 to 30, ioNum 0 to 3, and most flags 0 or 1. param must not be null,
		// because these checks run before the try.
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
			// The string slots are ipStr 12 to 31, domainName 36 to 79, ipStr_bak 80 to 99 and
			// path 100 to 163. Each encoded string must fit its slot, because the copy uses the
			// full encoded length. Unused bytes of a slot stay zero. A null string throws inside
			// the try, and the method returns 0.
			byte[] buf = new byte[208];
			intToByteArray(param.httpPostEn,buf,0,4);
			intToByteArray(param.directionFalg,buf,4,4);
			intToByteArray(param.parkID,buf,8,4);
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
			// These are 2-byte writes matching the 2-byte reads at 192 and 194, so interval values
			// up to 30 fit.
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
	@SuppressWarnings(value = {"unused"})
	private class HttpPostParam_New{
		public int httpPostEn;/**< http 发送使能 */
		int identify;
		int extParamSize;
		public int mode;/**< http Post 发送模式;说明: 0-关闭 1-过车 2-违章 3-逆行 4-交通红路灯结果 5-行人闯红灯 6-交通事件 7-交通统计数据 */
		public int sslEn; /**<https ssl加密使能 */
		int sslPort;/**<https 端口 */
		public int bakServerEn;/**<Http 发送备份服务器使能 */	
		public int serverPostMode;/**<Http 发送模式 0-HTTP 1-HTTPS  */	
		public int serverPort;/**<Http 请求端口 */
		public String serverIpStr;/**< 服务器Ip */
		public String serverDomian;/**< 服务器域名 */
		public String bakServerIpStr;/**< 备用服务器Ip */
		public String bakServerDomian;/**< 备用服务器域名 */
		public String path;/**< Http请求URL */
		public String parkIdStr;/**< ParkID */
		public int maxSendCnt;/**< 最大发送次数 注:http发送有效; 1~3过车、逆行发送 1~10  */
		public int snapFull;/**< http 发送抓拍图 ,按位表示， bit0- 抓拍全景内嵌车牌图， bit1- 单独车牌抓拍图  */
		public int snapCloseup;/**< http 发送特征图*/
		public int camIdType;/**< 摄像机ID类型; 0，使用设置的摄像头标签后缀; 1，使用MAC地址后三字节; */
		public int directionFalg;/**< 1表示榕树方向，逆行方向相反 -1表示顺序方向，逆行方向相同 0表示未知*/
		public int offlinePostEn;/**<http 离线断点续传使能 */
		public int interval;/**<Http 请求间隔(ms) */
		public int autoAlarmOutEn;/**< 自动报警输出控制,离线,过车,逆行,红灯期间过车,闯红灯 */
		public int autoAlarmOutMode;/**< 报警输出控制模式, 0关闭,1 常开，2常闭 */
		public int ioInPostEn;/**< IO输入触发 0 间隔1次触发 1 间隔关闭时间触发 2 长按触发 */
		public byte[] ioInNum = new byte[4];/**< IO输入状态, bit0-io1, bit1-io2, bit2-io3, bit3-离线 */
	}
	private HttpPostParam_New GALVOVO_GetHttpPostCfg_New()
	{
		if(!connected)return null;
		try {
			SDKMsg stNetMsg = SDK_SendMsg(0x00005382,null);
			if(stNetMsg == null)return null;
			if (0x00005383 == stNetMsg.type && 1 == stNetMsg.status) {
				byte[] data= new byte[stNetMsg.data.length];
				System.arraycopy(stNetMsg.data, 0, data, 0, stNetMsg.data.length);
				HttpPostParam_New Attr = new HttpPostParam_New();
				// In this layout the fields start at offset 4, and bytes 0 to 3 are not read.
				// identify, extParamSize and the new reply's reads leave those two fields at 0.
				Attr.httpPostEn = byteArrayToInt(data,4,4);
				Attr.mode = byteArrayToInt(data,8,4);
				Attr.sslEn = byteArrayToInt(data,12,4);
				Attr.sslPort = byteArrayToInt(data,16,4);
				Attr.bakServerEn = byteArrayToInt(data,20,4);
				
				Attr.serverPostMode = byteArrayToInt(data,24,4);
				Attr.serverPort = byteArrayToInt(data,28,4);
				// The IP slots are 32 bytes; the domain, path and parkId slots are 64 bytes.
				// Offsets advance 32, 64, 128, 160, 224, 288 and reach 352 after the parkId slot
				// (288 + 64).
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
				// The four IO input bytes are copied from 392 to 395, so the reply must hold at
				// least 396 bytes. Otherwise the exception is caught and null is returned.
				for(int i = 0;i < 4;i ++){
					Attr.ioInNum[i] = data[392+i];
				}
				return Attr;
			}
		}catch(Exception ex) {}
		return null;
	}
}
