package bribera;
import com.alibaba.fastjson.JSONObject;
import bribera.normal.NormalSdk;
import bribera.result.ResultSdk;
import bribera.struct.DNSParam;
import bribera.struct.NetworkParam;
import bribera.struct.WhiteListItem;
import bribera.struct.WhiteListParam;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Formatter;
import java.util.StringTokenizer;

/**
 * 智能相机SDK
 */
public class SDK 
{
	/**
	 * strOnvifHdr copies this value in when the class initialises, so a later change to it would
	 * reach the socket but not the Host header.
	 */
	private static int ONVIF_PORT = 8080;
	
	/**
	 * Content-Length is filled with the character count of the XML. That equals the byte count
	 * only while the XML is ASCII, which the reboot body is.
	 */
	final static String strOnvifHdr = "POST / HTTP/1.1\r\n" +
			"Content-Type: application/soap+xml;charset=utf-8;\r\n" +
			"Host: %s:"+ONVIF_PORT+"\r\n" +
			"Content-Length: %d\r\n" +
			"\r\n" +
			"%s";
		
	/**
	 * 串口返回数据类型回调
	 */
	public interface ISerialPortCallback 
	{
		void GALVOVO_SerialPort(String devID, byte[] data, int iDatalen, int iComIndex);
	}	

	/**
	 * 相机事件回调
	 */	
	public interface IDeviceEventCallback
	{
		void GALVOVO_OnDeviceEvent(String strDeviceID, int iEventId, int iParam1, int iParam2, int iParam3, int iParam4);
	}

	/**
	 * IO事件回调
	 */	
	public interface IIOEventCallback
	{
		void GALVOVO_OnIOEvent(String strDeviceID, int iEventId, int iStatus, int iParam2, int iParam3, int iParam4);
	}
	
	private boolean run = false;
	/**
	 * Public calls gate on run, while the private helpers gate on connected.
	 */
	private volatile boolean connected = false;

	private String strIP = null;		
		
	private ISerialPortCallback callback_serial_port;

	private ISerialPortCallback callbackRs232;

	private IDeviceEventCallback callback_device_event;
	private IIOEventCallback callback_IOEvent;
	
	/**
	 * 获取车辆白名单参数
	 * @return 返回车辆白名单信息
	 */
	public WhiteListParam GALVOVO_GetWhiteListParam()
	{
		if (!run)
			return null;
		
		WhiteListParam param = new WhiteListParam();

		if (normalSdk != null)
		{
			int status = normalSdk.normal_getWhiteListParam(param);
			// Status 1 means the normal path answered and 5 means fall back to the binary message
			// below. Any other status is a failure and the binary path is never tried.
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
				// Army mode is read at offset 36 and k then skips to 44, so NewEnergy sits at 44
				// and Emergency at 48. The reply must therefore hold at least 52 bytes.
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
			// Only the first 52 bytes are filled, and the rest is sent as zeros.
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
			// Same offsets as the read path: Army at 36, NewEnergy at 44, Emergency at 48. The
			// rest of the 132 bytes stays zero.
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
		if (!run)
			return null;

		// The normal path replaces this object, and on status 5 that returned item is the one
		// filled below.
		WhiteListItem  item = new WhiteListItem();
		
		if (normalSdk != null)
		{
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
			// The plate goes at the start of a 135-byte zeroed buffer. A GB2312 plate longer than
			// 135 bytes makes the copy throw, and the catch below returns null.
			byte[] senddata = new byte[128+7];
			byte[] bytes = strPlate.getBytes("GB2312");
			System.arraycopy(bytes, 0, senddata, 0, bytes.length);

			SDKMsg msg= SDK_SendMsg(20759, senddata);
			if (msg == null)
				return null;
			
			if (20760 == msg.type && 1 == msg.status )
			{
				// Reply fields start at offset 16 as five 11-byte slots, at 16, 27, 38, 49 and 60.
				// The plate is taken from the request, not from the reply.
				int k = 16;
				int num;

				item.setStrPlate(new String(strPlate));

				// strlen is bounded to the 11-byte slot, so a slot with no terminator yields all
				// 11 bytes.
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
	
    private boolean bSnap;
    private boolean bSnapCloseUp;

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
		this.callback_serial_port = callback;
	}
	
	/**
	 * 设置RS232串口数据返回回调
	 * @param callback 回调
	 */
	public void ICE_ICPSDK_SetSerial232PortCallback(ISerialPortCallback callback)
	{
		this.callbackRs232 = callback;
	}
	
	/**
	 * 设置事件返回回调
	 * @param callback 回调
	 */	
	public void GALVOVO_SetDeviceEventCallBack(IDeviceEventCallback callback)
	{
		callback_device_event = callback;
	}	
	
	/**
	 * 设置IO事件返回回调
	 * @param callback 回调
	 */		
	public void GALVOVO_SetIOEventCallBack(IIOEventCallback callback)
	{
		this.callback_IOEvent = callback;
	}	
		
	private int SDK_OnvifSend(String strXml)
	{
		// Any non-empty reply counts as success, and its content is not inspected.
		if (SDK_OnvifRecv(strXml) == null)
			return 0;
		else
			return 1;
	}
	
	private byte[] SDK_OnvifRecv(String strXml)
	{
		// Only one read is made with a 1-second timeout, so at most 2047 bytes of the reply are
		// kept. A timeout or connect failure returns null.
		byte[] recevieData = new byte[2048];
		
		try
		{
			Socket sock = new Socket(strIP, ONVIF_PORT);
			sock.setSoTimeout(1000);
			
			DataOutputStream dos = new DataOutputStream(sock.getOutputStream());
			DataInputStream dis = new DataInputStream(sock.getInputStream());
			
			Formatter format = new Formatter();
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
		// The reboot is flagged in resultSdk whether or not the send got a reply.
		SDK_OnvifSend(strXml);
		if(resultSdk!=null){
			resultSdk.result_SetReboot(true);
		}
		
	}


	private ResultSdk resultSdk;
	private NormalSdk normalSdk;

	private void SDK_Broadcast(int id, int t)
	{
		if (!connected) 
			return;
			
		try
		{
			if (id < 0 || id >= SDK.strFilelist.length)
				return;

			byte[] bytes = SDK.strFilelist[id].getBytes("GB2312");	   
			// The file name fills bytes 0 to 127, zero-padded, and the count t goes at offset 128.
			byte[] data = new byte[128+128];
			System.arraycopy(bytes, 0, data, 0, bytes.length);
					 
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
		// Each id is sent with its 1-based position in the list. A token that is not a number
		// throws out of this method after the earlier ids were already broadcast.
		StringTokenizer tok = new StringTokenizer(strIDGroup, ";\n,\t ");
		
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
				// The JSON text is decoded with the platform default charset. getString returns
				// null if the reply has no "mac" field.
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
				int len = strlen(msg.data, 0, msg.data.length);

				return new String(msg.data, 0, len, "GB2312");								
			}
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	private void GALVOVO_WriteUserData(String userData)
	{
		if (!connected) 
			return;
		
		try
		{
			SDKMsg msg= SDK_SendMsg(20633, userData.getBytes("GB2312"));
			if (msg == null)
				return;
			
			// The reply to 20633 is expected as 20736, not 20634.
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
				// Reads the current 208-byte block, changes only offsets 172 and 176, and writes
				// the whole block back, so the other settings are kept. A reply longer than 208
				// bytes throws and nothing is sent.
				byte[] retData = new byte[128+80];
				System.arraycopy(msg.data, 0, retData, 0, msg.data.length);
				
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
		if (!run)
			return 0;

		// The index is checked before anything is sent, and a rejected index is logged.
		if (!rangeCheck(nIndex, 0, 3))
		{
			writeLogToFile("ControlAlarmOut:返回失败, index值不符合范围,index=" + nIndex);
			return 0;
		}

		if (normalSdk != null)
		{
			int status = normalSdk.normal_setGpioVal(nIndex, 1);

			if (1 == status)
				return 1;
			else if (5 != status)
				return 0;
		}

		// Request and reply commands per output: 0 is 20581/20582, 1 is 20791/20792, 2 is
		// 21311/21312, 3 is 21313/21314. Both tables must change together.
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
	
	public int GALVOVO_SetIPAddr(String ip, String mask, String gateway)
	{
		if (!run)
			return 0;
		
		try
		{
			byte[] data = new byte[12];
			
			long nIp = ipToLong(ip);
			long nMask = ipToLong(mask);
			long nGateway = ipToLong(gateway);
			
			// -1 is the failure value from ipToLong, and any failed address stops the call before
			// sending.
			if (nIp == -1 || nMask == -1 || nGateway == -1)
				return 0;
			
			int k = 0;
			// The cast keeps the low 32 bits, which hold all four octets.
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

	
	public static String longToIp(long ip) 
	{
		return (ip & 0xFF) + "." +
				((ip >> 8) & 0xFF) + "." +
				((ip >> 16) & 0xFF) + "." +
				( (ip >> 24) & 0xFF);
	}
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
	
	
	public int GALVOVO_SetDNSAddr(String strMainDNS, String strReserveDNS)
	{
		if (!run)
			return 0;
		
		try
		{
			// Only the first 8 bytes carry addresses; the remaining 24 are sent as zero.
			byte[] data = new byte[32];
			
			long nMainDNS = ipToLong(strMainDNS);
			long nReserveDNS = ipToLong(strReserveDNS);
			
			int k = 0;
			intToByteArray((int)nMainDNS, data, k, 4); k += 4;
			intToByteArray((int)nReserveDNS, data, k, 4);

			SDKMsg msg = SDK_SendMsg(20777, data);
			if (msg == null)
				return 0;
			
			// This reply type is not the request number plus one, unlike most pairs here.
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
	
	/**
	 * type is the reply command code, and status 1 means success.
	 */
	private class SDKMsg 
	{	
		public int id;
		public int type;
		public int status;
		public byte[] data;		
	}
}
