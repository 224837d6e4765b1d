package bribera;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import bribera.common.ComFunc;
import bribera.result.IResultDataCallback;
import bribera.ws.IWSCallback;
import bribera.ws.WSUtils;
import java.nio.ByteBuffer;

public class SDK {

	// 车牌识别结果回调（图片数据位于data中，由偏移和长度给出）
	public interface ILprResultCallback {
		void GALVOVO_LprResult(String strIP,LprResult lprResult,byte[] data,int fullPicOffset,int fullPicLen,
				int platePicOffset,int platePicLen,int reserved1,int reserved2);
	}

	public class UartParam
	{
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
		byte[]  as32Reserved = new byte[7];       // 保留
		public byte screen_mode;  //屏类型(high为0高清屏,low为1低清屏,强开为2)
		public int LEDBusinessType;              // 0:无  1:X-SIGN类型
	};
	// 时间参数
	public class TimeCfgInfo {
		public int iYear = 0 ;
		public int iMon = 0;
		public int iDay = 0;
		public int iHour = 0;
		public int iMin = 0;
		public int iSec = 0;
	};

	public class RelayOutputResult {
		public byte bIdleState; //继电器状态
		public int nDelayTime;   //延时时长
	};

	// 触发结果
	public class TriggerResult {
		public byte[] picdata;  // JPG
		public String number;
		public String color;
	};

	private boolean run = false;
	private boolean wsOpen = false;  // WebSocket是否开启
	private boolean cgiOpen = false;  // CGI是否开启
	private IPlateCallback  callback;         // 车牌识别结果回调接口
	private IMJpegCallback  callback_mjpeg;	  // MJpegCallback回调接口,非静态接口，不用担心返回数据被覆盖
	private IMJpegCallback_Static  callback_mjpeg_static;	  // MJpegCallback回调接口
	private ISerialPortCallback callback_serial_port;  //串口数据回调接口
	private ISerialPortCallback callbackRs232;  //串口数据回调接口(232,过车检相机)
	private IDeviceEventCallback callback_device_event; //设备事件通知回调接口
	private ILprResultCallback lprResultCallback;  //车牌识别结果回调接口
	private IIOEventCallback callback_IOEvent;  //IO事件回调接口
	/**
	 * Volatile because the timer thread reads it while the result callback writes it.
	 */
	private volatile boolean connected = false;
	private MJpegThread thread_mjpeg;
	private byte[] result;
	private String strIP = null;
	private int nWSLossCount; // 心跳丢失计数
	private WSUtils webSocketClient;
	private result_callback resultCallback;

	// 结果回调
	private class result_callback implements IResultDataCallback
	{
		public void resultCallback(byte[] datas,int result)
		{
			// A null buffer carries a connection status in result instead of data; 1 means
			// connected and any other value disconnected.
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
			// The message type is the 4-byte integer at offset 8 of the header; the payload starts
			// at offset 32.
			final int     type_v2 = ComFunc.byteArrayToInt(datas, 8, 4);
			if(30100 == type_v2){ // 车牌识别结果
				int iJsonLenth = strlen(datas, 32, datas.length);
				// 解析json
				String resultJson_v2 = new String(datas, 32, iJsonLenth);
				LprResult lpr_result = getLprResultData(resultJson_v2);
				if(lpr_result == null){
					writeLogToFile("解析lpr result数据失败");
					return;
				}
				// Negative lengths are dropped before they are used as offsets or in the size
				// check.
				if((lpr_result.getiFullPicLen() < 0) || (lpr_result.getiPlatePicLen() < 0)){
					return;
				}
				if((0!= lpr_result.getiFullPicLen()) || (0!= lpr_result.getiPlatePicLen())){
					// Layout is a 32-byte header, the JSON text, one terminating byte, then the
					// full picture and then the plate picture. Sums are in long so large lengths
					// cannot overflow int. Example: JSON 200, full 50000, plate 3000 needs at
					// least 32+200+1+50000+3000 = 53233 bytes.
					if((long)datas.length < 32L+iJsonLenth+1+(long)lpr_result.getiFullPicLen()+(long)lpr_result.getiPlatePicLen()){
						return;
					}
				}
				if(lprResultCallback!=null){
					// Offsets follow the layout above: full picture at 233 and plate picture at
					// 50233 in that example.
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
				// gpioNum 1 to 3 fill slots 0 to 2; other numbers are ignored, and any slot not
				// reported keeps the value 1.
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

				JSONObject channelSet =  jobj.getJSONObject("channelSet");
				if(null == channelSet ) {
					writeLogToFile("解析串口数据channelSet失败");
					return;
				}

				channelSet.getString("dataType");
				// Channel 1 goes to the serial port callback and channel 2 to the RS232 callback.
				JSONObject object1 = channelSet.getJSONObject( "chnnRs485-1");
				if (null != object1){
					object1.getIntValue("datalen");
					String data = object1.getString("data");
					byte[] byteData1 = ComFunc.hexStringToBytes(data);
					if((null != byteData1) && (null != callback_serial_port)){
						callback_serial_port.GALVOVO_SerialPort(strIP,byteData1,0,byteData1.length);
					}
				}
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

	private class SDKMsg {
		public int status;
		public int id;
		public int type;
		public byte[] data;
	}

	private class RecvThread extends Thread {
	}

	private class WSCallback implements IWSCallback {
		/**
		 * Reused across messages to avoid an allocation per frame; it grows to the largest frame
		 * seen and never shrinks.
		 */
		byte[] image = new byte[1024*1024];

		@Override
		public void webSocketClose(int code, String str, boolean in) {
			writeLogToFile("webSocketClose,code:"+code+",reason:"+str+"run:"+run);
			// 1000 is the WebSocket normal closure code.
			if((1000 == code) || (!run) || (cgiOpen)) // 请求关闭或cgi图像
			{
				writeLogToFile("webSocketClose,return");
				return;
			}
		}

		@Override
		public void webSocketOpen() {
			writeLogToFile("webSocketOpen");
			wsOpen = true;
			nWSLossCount = 0;

			try {
				if(null != thread_mjpeg) {
					// Blocks until the MJPEG thread has ended before the WebSocket stream is used.
					thread_mjpeg.join();
					thread_mjpeg = null;
				}
			} catch (InterruptedException e) {
				writeLogToFile("webSocketClose2"+ SDK.errorTrackSpace(e)); //write web socket log
			}
		}

		@Override
		public void webSocketMessage(ByteBuffer b) {  // 此函数运行时间尽量短

			// Any received frame counts as a heartbeat.
			nWSLossCount = 0;
			int size = b.limit() - b.position();
			if(size > image.length) {
				image = new byte[size];
			}
			b.get(image, 0, size);

			// This callback gets the shared buffer, which the next frame overwrites; only the
			// first size bytes are valid.
			if(callback_mjpeg_static!=null) {
				callback_mjpeg_static.GALVOVO_MJpeg(strIP,image,size);
			}

			if(callback_mjpeg!=null) {
				// This callback gets its own copy, so it may keep the array.
				byte[] data = new byte[size];
				System.arraycopy(image, 0, data, 0, size);
				callback_mjpeg.GALVOVO_MJpeg(strIP,data);
			}
		}

		@Override
		public void webSocketError(Exception ex) {
			writeLogToFile("webSocketClose3"+errorTrackSpace(ex)); //write web socket log
		}

	}

	private class TimerThread extends Thread {
		public void run() {
			// The heartbeat stops for good once CGI images are on or no image callback is
			// registered.
			while (run) {
				if(cgiOpen) {
					writeLogToFile("cgi connected,exit websocket heartbit!");
					break;
				}

				// 无图像回调时退出websocket心跳处理
				if(null == callback_mjpeg && null == callback_mjpeg_static) {
					break;
				}

				if(connected && !cgiOpen &&( (callback_mjpeg!=null) || (callback_mjpeg_static!=null) )) {
					nWSLossCount+=1;
					// The loop ticks about once a second, so 15 ticks without a frame, roughly 15
					// seconds, forces a reconnect.
					if(nWSLossCount >= 15) {
						writeLogToFile("webSocket重连");
						webSocketClient.reconnect();
						nWSLossCount = 0;
						writeLogToFile("webSocket重连调用成功");
					}
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	// SD卡参数
	private class SDCardParam {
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
		public int iInVolum = 0; // 输入音量
		public int iOutVolum = 0; // 输出音量
	}

}
