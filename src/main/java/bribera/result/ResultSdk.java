/*
 * Keeps a TCP session to a device on a fixed port and turns its framed JSON protocol into status
 * codes and callbacks. result_connect logs in through Connect, then starts four daemon threads:
 * RecvThread reads raw bytes, AnalysisThread cuts them into packets with 32-byte headers and
 * reassembles multi-packet messages, CallbackThread hands event messages to the
 * IResultDataCallback, and KeepAliveThread sends heartbeats and reconnects. Command methods send
 * through result_SendParam and wait in GetCmdResponse for a reply that the analysis thread stores
 * in listRsp under lock. The shared run and bConnect flags stop or pause every loop, and
 * result_disconnect clears run and then joins the threads.
 */
package bribera.result;

import com.alibaba.fastjson.JSONObject;

import bribera.common.ComFunc;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.codec.binary.Base64;

import static bribera.result.HxSdkResultCmd.*;

public class ResultSdk 
{
	/**
	 * run is true from a successful result_connect until result_disconnect, and every thread loop
	 * exits once it is false. bConnect tracks the live socket instead: KeepAliveThread clears it
	 * when heartbeats fail and sets it again after reconnecting, while run stays true.
	 */
	private boolean run = false;
	private boolean bConnect = false;
	private String strIP = "";
	/**
	 * Connect replaces socket, reader and writer, and KeepAliveThread closes them when the link
	 * drops. Other threads therefore copy reader or writer into a local and treat null as not
	 * connected.
	 */
	private Socket socket = null;
	private final int iResultSdkPort = 9117;
	
	BufferedInputStream reader = null;
	DataOutputStream writer = null;
	
	//会话ID
	private int iSessionID = 0;
	
	//连接用户名
	private String strUserName = "";
	
	//连接密码
	private String strPassword = "";

	byte[] result = new byte[4096];
	
	/**
	 * Guards listRsp, which the analysis thread appends to and GetCmdResponse searches and removes
	 * from.
	 */
	Lock lock = new ReentrantLock();

	/**
	 * Set through result_SetReboot. KeepAliveThread then drops and rebuilds the connection at its
	 * next heartbeat, and clears the flag once Connect succeeds.
	 */
	private boolean bReboot = false;
	
	//是否注册车牌识别事件
	private boolean bNeedRegLpr = false;
	/**
	 * The bNeed flags record what the caller registered and survive a reconnect. The bIs flags are
	 * cleared when the link drops, and reRegEvent re-registers every event whose bNeed flag is set
	 * but whose bIs flag is not.
	 */
	private boolean bIsRegLpr = false;

	/**
	 * Remembered so that reRegEvent repeats the same needPic choice.
	 */
	private boolean bNeedPic = false;
	
	//是否注册485透传事件
	private boolean bNeedRegRS485 = false;
	private boolean bIsRegRS485 = false;
	/**
	 * 0 means no channel yet, 1 or 2 is a single RS485 channel, and 3 means both, as merged by
	 * result_RegRS485Event.
	 */
	private int iRS485Index = 0;
	
	//是否注册IO事件
	private boolean bNeedRegGpio = false;
	private boolean bIsRegGpio = false;
	
	//识别数据回调函数
	IResultDataCallback iResultDataCallback = null;
	
	/**
	 * Replies (command type 2) waiting to be claimed by GetCmdResponse; guarded by lock.
	 */
	private ArrayList<RspDataUtil> listRsp = new ArrayList<RspDataUtil>();
	
	/**
	 * Event messages (command type 4) assembled by AnalysisThread, each a 32-byte header plus
	 * body, and drained by CallbackThread.
	 */
	private BlockingQueue<byte[]> queueResult = new LinkedBlockingDeque<byte[]>();
	

	//解析状态-成功
    private final int STATUS_NOERROR = 1;
    //解析状态-失败
    private final int STATUS_FAIL = 0;
    //解析状态-已经运行
    private final int STATUS_ALREADY_RUN = 2;
    //解析状态-未连接
    private final int STATUS_NOT_CONNECT = 3;
    //解析状态-参数非法
    private final int STATUS_INVILID_PARAM = 4;
    //解析状态-不支持的操作
    private final int STATUS_NOT_SUPPORT = 5;
    //解析状态-设备返回失败
    private final int STATUS_CAM_RTN_FAIL = 6;
    

	//数据包头长度
	private final int HEADER_SIZE  = 32;
	
	
	/**
	 * Holds one reply from the device: its command id, the status word from header offset 24, and
	 * the reassembled JSON text that analysisRspData checks.
	 */
	private class RspDataUtil
	{
		private  int iCmdId = 0;
		private  int iStatus = 0;
		private  String strRsp = null;
		
		public RspDataUtil(int iCmdId,int iStatus,String strRsp)
		{
			this.iCmdId = iCmdId;
			this.iStatus = iStatus;
			this.strRsp = strRsp;
		}
		
		public int getCmdId()
		{
			return iCmdId;
		}
		public int getStatus()
		{
			return iStatus;
		}
	}
	
	/**********************************************************************
	函数名称:	Connect
	功能描述:	连接设备
	输入参数:	无
	输出参数:	无
	函数返回值:	int	1表示连接成功
	
	其他说明：连接失败时关闭连接
	***********************************************************************/
	private int Connect()
	{
		// Closes any previous socket first, so a reconnect from KeepAliveThread starts from fresh
		// streams; close errors are ignored.
		if (this.socket != null)
		{
			try
			{
				if (this.writer != null)
				{
					this.writer.close();
					this.writer = null;
				}
				if (this.reader != null)
				{
					this.reader.close();
					this.reader = null;
				}
				if (this.socket != null)
				{
					this.socket.close();
					this.socket = null;
				}
			}
			catch(IOException e)
			{

			}
		}
		
		byte buf[] = new byte[4096];
		boolean bSuccess = false;
		try
		{
			this.socket = new Socket(strIP, iResultSdkPort);
			// Reads time out after 3 s. This bounds the login wait here and makes RecvThread's
			// blocking read return periodically with an exception.
			this.socket.setSoTimeout(3000);
			this.writer = new DataOutputStream(this.socket.getOutputStream());
			this.reader = new BufferedInputStream(this.socket.getInputStream());		
			
			// strPassword already holds the Base64 MD5 digest made by result_connect, not the
			// plain password.
			String cmd = "{\"cmd\":\"connDev\",\n\"userName\":\"" + strUserName + "\",\n\"passwd\":\"" + strPassword + "\",\n\"keepaliveTimeout\":30" +
			",\n\"version\":\"1.0\"}";
			
			// Header layout used throughout: mark at 0, command type at 4, command id at 8, packet
			// flag at 12, sequence at 16, session id at 20, status at 24, body length at 28. The
			// login has no session id yet, so those bytes stay zero.
			byte sendBuffer[] = new byte[HEADER_SIZE];
			//标记
			ComFunc.intToByteArray(0x5ABABABA, sendBuffer, 0, 4);
			//数据类型
			ComFunc.intToByteArray(1, sendBuffer, 4, 4);	
			//消息码
			ComFunc.intToByteArray(HXSDK_RESULT_CMD_CONNECT_DEV, sendBuffer, 8, 4);	
			//包标志，3为同时为首包和尾包
			ComFunc.intToByteArray(3, sendBuffer, 12, 4);
			//数据区长度
			ComFunc.intToByteArray(cmd.getBytes().length, sendBuffer, 28, 4);
			
			//发送包头
			this.writer.write(sendBuffer);
			//发送包内容
			this.writer.write(cmd.getBytes());
			this.writer.flush();
			//等待包头返回
			int iRecv = this.reader.read(buf, 0, 32);
			// A read shorter than a full header counts as a failed login.
			if(iRecv < HEADER_SIZE)
				return 0;
			//数据长度
			int len = ComFunc.byteArrayToInt(buf, 28, 4);
			// A body length of zero, or one larger than the 4096-byte buffer, also fails the
			// login.
			if (len <= 0 || len > buf.length)
				return 0;
			
			// The device assigns the session id in the reply header, and result_SendParam stamps
			// it into every later packet.
			this.iSessionID = ComFunc.byteArrayToInt(buf, 20, 4);
			
			//等待包内容
			this.reader.read(buf, 0, len);
			if (len <= 0)
				return 0;
			
			JSONObject jrslt = JSONObject.parseObject(new String(buf));
			if (jrslt == null)
				return 0;
			
			// Only a connDevRsp with errMsg noerror succeeds. Setting bSuccess first stops the
			// finally block from closing the new socket.
			if (jrslt.getString("cmd").equals("connDevRsp") && jrslt.getString("errMsg").equals("noerror"))
			{
				bSuccess = true;
				return 1;
			}
		}
		catch (UnknownHostException e)
		{
		}
		catch (IOException e)
		{
		}
		finally
		{
			//连接成功时保持连接
			if (!bSuccess)
			{
				// On any failure, including the exceptions swallowed above, the half-open streams
				// and socket are closed and nulled so callers see no connection.
				try
				{
					if (this.writer != null)
					{
						this.writer.close();
						this.writer = null;
					}
					if (this.reader != null)
					{
						this.reader.close();
						this.reader = null;
					}
					if (this.socket != null)
					{
						this.socket.close();
						this.socket = null;
					}
				}
				catch(IOException e)
				{
				}
			}
		}
		return 0;
	}
	
	/**********************************************************************
	函数名称:	result_connect
	功能描述:	连接设备	
	输入参数:	
		@strIP,设备IP
	    @strUserName,用户名
	    @strPwd,密码
	输出参数:	无
	函数返回值:	int	1表示连接/注册成功
	
	其他说明：
	***********************************************************************/
	public int result_connect(String strIP, String strUserName, String strPwd)
	{
		int iRet = STATUS_FAIL;
		// A second call while the threads run is refused with STATUS_ALREADY_RUN (2) rather than
		// reconnecting.
		if (this.run)
		{
			return STATUS_ALREADY_RUN;
		}
		
		
		this.strIP = strIP;
		this.strUserName = strUserName;
		// The password is sent as the Base64 of its 16-byte MD5 digest, which is always 24
		// characters. With a null strPwd the previously stored value is reused.
		if (strPwd != null)
		{
			byte[] passwdByte = new byte[16];
			
			MessageDigest md5 = null;
			try 
			{
				md5 = MessageDigest.getInstance("MD5");
			} 
			catch (NoSuchAlgorithmException e) {}
			
			md5.update(strPwd.getBytes());		
			System.arraycopy(md5.digest(), 0, passwdByte, 0, 16);
			this.strPassword = new String(Base64.encodeBase64(passwdByte));
		}
		
		// Threads start only after a successful login, so a failed first connect leaves run false
		// and nothing to stop.
		if (STATUS_NOERROR != Connect())
			return iRet;
		
		this.run = true;
		this.bConnect = true;
		this.threadCallback = new CallbackThread();
		this.threadKeepAlive = new KeepAliveThread();
		this.threadRecv = new RecvThread();
		this.threadAnalysis = new AnalysisThread();

		// As daemon threads, they do not keep the JVM alive if result_disconnect is never called.
		this.threadCallback.setDaemon(true);
		this.threadKeepAlive.setDaemon(true);
		this.threadRecv.setDaemon(true);
		this.threadAnalysis.setDaemon(true);
		
		this.threadCallback.start();
		this.threadKeepAlive.start();
		this.threadRecv.start();
		this.threadAnalysis.start();
		
		// Connection changes reach the callback as a null buffer with 1 for connected, the same
		// signal KeepAliveThread sends after a reconnect.
		if(this.iResultDataCallback != null)
			this.iResultDataCallback.resultCallback(null, 1);
		iRet =  STATUS_NOERROR;
		return iRet;
	}
	
	/**********************************************************************
	函数名称:	result_disconnect
	功能描述:	断开连接
	输入参数:	

	输出参数:	无
	函数返回值:	int	1表示连接断开成功

	其他说明：
	***********************************************************************/
	public int result_disconnect()
	{
		int iRet = STATUS_FAIL;
		
		if (false == this.run)
			return iRet;		
       
		Date date = new Date(); 
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
		String cmd = "{\r\n\t\"cmd\":\"disconnDev\",\r\n\t\"datetime\":\"" + df.format(date) + "\"\r\n}\r\n";
		
		try 
		{
			// The disconnect notice is sent without waiting for its reply, because the threads
			// that would deliver it are about to stop.
			result_SendParam(HXSDK_RESULT_CMD_DISCONNECT_DEV,1,cmd.getBytes("UTF-8"),cmd.getBytes("UTF-8").length,"disconnDevRsp",3000,false);
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// Clearing run ends every thread loop. Each join can wait for a blocked read to time out
		// or for a pending heartbeat wait to finish.
		this.run = false;
		this.bConnect = false;
		
		try
		{
			if(this.threadKeepAlive != null)
				this.threadKeepAlive.join();
			if(this.threadRecv != null)
				this.threadRecv.join();
			if(this.threadAnalysis != null)
				this.threadAnalysis.join();
			if(this.threadCallback != null)
				this.threadCallback.join();
		}
		catch (InterruptedException e)
		{
		}
		
		this.threadKeepAlive = null;
		this.threadRecv = null;
		this.threadAnalysis = null;
		this.threadCallback = null;
		
		iRet =  STATUS_NOERROR;
		return iRet;
	}
	

	/**********************************************************************
	函数名称:	GetCmdResponse
	功能描述:	获取设置指令后返回
	输入参数:	
		@int,CmdId,指令id	
		@int,time_out，超时时间
	输出参数:	无
	函数返回值:	RspDataUtil	

	其他说明：
	***********************************************************************/
	private RspDataUtil GetCmdResponse(int CmdId,int time_out)
	{
		// Polls every 30 ms for a reply with the same command id. A 3000 ms timeout gives 100
		// polls, and a timeout under 30 gives none, so null is returned at once.
		int t = time_out / 30;
		while(t-- > 0)
		{
			try {Thread.sleep(30);} catch(InterruptedException e) {}
			
			lock.lock();
			if(!this.listRsp.isEmpty())
			{
				for(RspDataUtil tmp:this.listRsp)
				{
					// Matching is by command id only, so the first stored reply for that id is
					// taken and removed.
					if(tmp.getCmdId() == CmdId)
					{
						this.listRsp.remove(tmp);
						lock.unlock();
						return tmp;
					}
				}
			}
			lock.unlock();
		}
		return null;
	}
	
	/**
	 * Returns STATUS_NOERROR only when the reply's cmd equals the expected name and errMsg is
	 * noerror. Missing keys become empty strings and give STATUS_CAM_RTN_FAIL (6); null text or a
	 * null parse result gives STATUS_FAIL.
	 */
	private int analysisRspData(String strRspData,String strRsp)
	{
		if(strRspData == null)
			return  STATUS_FAIL;
		
		JSONObject jrslt = JSONObject.parseObject(strRspData);	
		if (jrslt == null)
			return  STATUS_FAIL;

		String cmd,errMsg;

		cmd = jrslt.get("cmd") != null?jrslt.getString("cmd"):"";
		errMsg = jrslt.get("errMsg") != null?jrslt.getString("errMsg"):"";
		
		if( strRsp.equals(cmd) && errMsg.equals("noerror"))
		 	return  STATUS_NOERROR;
	 	 
		return STATUS_CAM_RTN_FAIL;
	}
	
	/**********************************************************************
	函数名称:	setParam
	功能描述:	设置参数
	输入参数:	
		@int,cmdId，指令ID
		@cmd，数据内容
		@length，数据长度
		@strRsp，等待回复指令
		
	输出参数:	无
	函数返回值:	int	1表示设置成功
	
	其他说明:
	***********************************************************************/
	private int setParam(int cmdId,byte[] cmd,int length,String strRsp)
	{
		// Sends a command (type 1) that waits for its reply; used by the register calls and the
		// heartbeat.
		return(result_SendParam(cmdId,1,cmd,length,strRsp,3000,true));
	}
	
	/**********************************************************************
	函数名称:	result_SendParam
	功能描述:	设置参数
	输入参数:	
		@int,cmdId，指令ID
		@int,iCmdType,类型，1：命令，2：应答
		@cmd，数据内容
		@length，数据长度
		@strRsp，等待回复指令
		@timeout_ms,超时时间毫秒
		@bNeedRecv,是否需要接收反馈
	输出参数:	无
	函数返回值:	int	1表示设置成功

	其他说明:
	***********************************************************************/
	private int result_SendParam(int cmdId,int iCmdType,byte[] cmd,int length,String strRsp,int timeout_ms,boolean bNeedRecv)
	{
		if (false == this.bConnect)
		{
			return STATUS_NOT_CONNECT;
		}
		
		//数据区长度，最大允许为1400个字节。
		final int DATA_PER_PACK=1400;
		//发送数据包大小
		final int sendBufSize = DATA_PER_PACK + HEADER_SIZE + 1;
		//成功
		boolean bSuccess = true;
		// One buffer is reused for every packet and zeroed before each fill.
		byte[] sendPacket = new byte[sendBufSize];
		//消息头
		byte[] header = new byte[HEADER_SIZE];	
		//标记
		ComFunc.intToByteArray(0x5ABABABA, header, 0, 4);
		//数据类型	
		ComFunc.intToByteArray(iCmdType, header, 4, 4);	
		//消息码
		ComFunc.intToByteArray(cmdId, header, 8, 4);	
		//会话ID
		ComFunc.intToByteArray(this.iSessionID, header, 20, 4);
		
		// Bodies are split into packets of at most 1400 bytes. For length 3000, 3000 / 1400 = 2
		// remainder 200, so three packets carry 1400, 1400 and 200 bytes with flags 2, 4 and 1.
		// For length 1400 the remainder is 0, so one 1400-byte packet gets flag 3. Length 0 sends
		// nothing and still counts as sent.
		int iPacketCount = length / DATA_PER_PACK;	    		    		
		int iLastPackSize = length % DATA_PER_PACK;
		
		if(iLastPackSize > 0)
			iPacketCount++;
		
		int iDataSize = 0;
		for (int i = 0; i < iPacketCount; i++)
		{
			//包标志，4为中间包
			ComFunc.intToByteArray(4, header, 12, 4);
			//包序号
			ComFunc.intToByteArray(0, header, 16, 4);
		
			//识别协议大包传输的首个小包
			if(i == 0)
			{
				ComFunc.intToByteArray(2, header, 12, 4);
			}				
			
			// Every packet but the last carries 1400 bytes. The last carries the remainder, or a
			// full 1400 when the length divides evenly.
			iDataSize = (i + 1) == iPacketCount ? (iLastPackSize > 0 ? iLastPackSize : DATA_PER_PACK):DATA_PER_PACK;
			
			//包总数为1时
			if(1 == iPacketCount)
			{
				//同时为首包和尾包
				ComFunc.intToByteArray(3, header, 12, 4);
			}
			//最后一个包
			else if((i+1) == iPacketCount)
			{
				//识别协议大包传输的末尾小包
				ComFunc.intToByteArray(1, header, 12, 4);
			}
			
			//重置发送包
			Arrays.fill(sendPacket, (byte)0);
			//数据区长度
			ComFunc.intToByteArray(iDataSize, header, 28, 4);
			//写发送数据包头
			System.arraycopy(header, 0, sendPacket, 0, HEADER_SIZE);		
			//写发送数据包内容
			System.arraycopy(cmd, DATA_PER_PACK*i, sendPacket, HEADER_SIZE, iDataSize);
			try
			{
				// writer is read into a local because KeepAliveThread may null it concurrently.
				DataOutputStream out = this.writer;
				if (out == null)
					throw new IOException("not connected");
				out.write(sendPacket,0,iDataSize + HEADER_SIZE);
				out.flush();
			}
			catch (IOException e)
			{
				// A failed write marks the whole send as failed, but the loop still tries the
				// remaining packets.
				bSuccess = false;
			}
		}

		if(bSuccess == false)
		{
			return STATUS_FAIL;
		}
		
		// Without bNeedRecv, a successful write is the result. Otherwise the reply is awaited for
		// up to 3000 ms and checked against the expected strRsp name.
		if(false == bNeedRecv)
		{
			return STATUS_NOERROR;
		}
		
		RspDataUtil tmp = GetCmdResponse(cmdId,3000);

		if(null == tmp)
		{
			return  STATUS_FAIL;
		}
		
		return analysisRspData(tmp.strRsp,strRsp);
		
	}
	
	/**********************************************************************
	函数名称:	result_RegLprEvent
	功能描述:	注册车牌识别事件
	输入参数:	
		@bNeedPic,是否需要识别图片
		
	输出参数:	无
	函数返回值:	int	1表示注册成功
	
	其他说明:
	***********************************************************************/
	public int result_RegLprEvent(boolean bNeedPic)
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		// needPic is written as the JSON literal true or false.
		String cmd = "{\r\n\t\"cmd\":\"regLprResultEvent\",\r\n\t\"needPic\":"+ bNeedPic + "\r\n}\r\n";
		
		int iSet = 0;
		
		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_REG_LPRRESULT_EVENT,cmd.getBytes("UTF-8"),cmd.getBytes("UTF-8").length,"regLprResultEventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// The flags are set only on a confirmed reply, so reRegEvent repeats this registration
		// with the same needPic after a reconnect.
		if (1 == iSet)
		{
			this.bNeedRegLpr = true;
			this.bIsRegLpr = true;
			this.bNeedPic = bNeedPic;
		}
		return iSet;
	}
	
	/**********************************************************************
	函数名称:	result_UnregLprEvent
	功能描述:	取消注册车牌识别事件
	输入参数:	
		
	输出参数:	无
	函数返回值:	int	1表示取消注册成功
	
	其他说明:
	***********************************************************************/	
	public int result_UnregLprEvent()
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		int iSet = 0;
		
		String strCmd = "{\r\n\t\"cmd\":\"unregLprResultEvent\"\r\n}\r\n";		

		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_UNREG_LPRRESULT_EVENT,strCmd.getBytes("UTF-8"),strCmd.getBytes("UTF-8").length,"unregLprResultEventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// Clearing bNeedRegLpr stops reRegEvent from re-registering after the next reconnect.
		if (1 == iSet)
		{
			this.bNeedRegLpr = false;
			this.bIsRegLpr = false;
		}
		return iSet;
	}

	/**********************************************************************
	函数名称:	result_RegGpioEvent
	功能描述:	注册Io事件
	输入参数:	
		
	输出参数:	无
	函数返回值:	int	1表示注册成功
	
	其他说明:
	***********************************************************************/
	public int result_RegGpioEvent()
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		String strCmd = "{\r\n\t\"cmd\":\"regGpioEvent\"\r\n}\r\n";
		int iSet = 0;
		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_REG_GPIO_EVENT,strCmd.getBytes("UTF-8"),strCmd.getBytes("UTF-8").length,"regGpioEventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// As with plate events, this success is what lets reRegEvent restore GPIO events after a
		// reconnect.
		if (1 == iSet)
		{
			this.bNeedRegGpio = true;
			this.bIsRegGpio = true;
		}
		return iSet;
	}
	
	/**********************************************************************
	函数名称:	result_UnregGpioEvent
	功能描述:	取消注册Io事件
	输入参数:	
		
	输出参数:	无
	函数返回值:	int	1表示取消注册成功
	
	其他说明:
	***********************************************************************/
	public int result_UnregGpioEvent()
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		String strCmd = "{\r\n\t\"cmd\":\"unregGpioEvent\"\r\n}\r\n";
		int iSet = 0;
		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_UNREG_GPIO_EVENT,strCmd.getBytes("UTF-8"),strCmd.getBytes("UTF-8").length,"unregGpioEventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// With both flags cleared, reRegEvent leaves GPIO events alone after a reconnect.
		if (1 == iSet)
		{
			this.bNeedRegGpio = false;
			this.bIsRegGpio = false;
		}
		return iSet;
	}
	

	/**********************************************************************
	函数名称:	result_RegRS485Event
	功能描述:	注册485透传事件
	输入参数:	
		@iRS485Index，注册通道RS485-1,RS485-2或RS485-1/RS485-2
		
	输出参数:	无
	函数返回值:	int	1表示注册成功
	
	其他说明:
	***********************************************************************/
	public int result_RegRS485Event(int iRS485Index)
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		// Accepts 1 or 2 for one channel and 3 for both. Anything else returns
		// STATUS_INVILID_PARAM (4) without sending.
		if(iRS485Index < 1 || iRS485Index > 3)
		{
			return  STATUS_INVILID_PARAM;
		}
		
		String cmd = "";
		if (1 == iRS485Index || 2 == iRS485Index)
		{
			cmd = "{\r\n\t\"cmd\":\"regRS485Event\",\r\n\t\"channelSet\":[\r\n\t\t{\"channel\":\"RS485-"+iRS485Index+"\"}\r\n\t]\r\n}\r\n";
		}
		else if(3 == iRS485Index)
		{
			cmd = "{\r\n\t\"cmd\":\"regRS485Event\",\r\n\t\"channelSet\":[\r\n\t\t{\"channel\":\"RS485-1\"},\r\n\t\t{\"channel\":\"RS485-2\"}\r\n\t]\r\n}\r\n";
		}
		
		int iSet = 0;
		
		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_REG_RS485_EVENT,cmd.getBytes("UTF-8"),cmd.getBytes("UTF-8").length,"regRS485EventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		if (1 == iSet)
		{
			this.bNeedRegRS485 = true;
			this.bIsRegRS485 = true;
			// Registered channels accumulate. Starting from 0, registering 1 stores 1 and
			// registering 1 again keeps 1; registering 2 after that stores 3, so a reconnect
			// re-registers both channels.
			if (0 == this.iRS485Index || this.iRS485Index == iRS485Index)
				this.iRS485Index = iRS485Index;
			else
				this.iRS485Index = 3;
		}
		return iSet;
	}
	
	/**********************************************************************
	函数名称:	result_UnregRS485Event
	功能描述:	取消注册485透传事件
	输入参数:	
		
	输出参数:	无
	函数返回值:	int	1表示取消注册成功
	
	其他说明:
	***********************************************************************/
	public int result_UnregRS485Event()
	{
		if (!this.bConnect)
			return  STATUS_NOT_CONNECT;
		
		String strCmd = "{\r\n\t\"cmd\":\"unregRS485Event\"\r\n}\r\n";
		int iSet = 0;
		try 
		{
			iSet = setParam(HXSDK_RESULT_CMD_UNREG_RS485_EVENT,strCmd.getBytes("UTF-8"),strCmd.getBytes("UTF-8").length,"unregRS485EventRsp");
		} 
		catch (UnsupportedEncodingException e) 
		{}
		
		// iRS485Index is left as it was, so a later registration merges with the old channel
		// value.
		if (1 == iSet)
		{
			this.bNeedRegRS485 = false;
			this.bIsRegRS485 = false;
		}
		return iSet;
	}
	
		
	/**********************************************************************
	函数名称:	result_GetStatus
	功能描述:	获取连接状态
	输入参数:	
		
	输出参数:	无
	函数返回值:	boolean	true已连接，false未连接
	
	其他说明:
	***********************************************************************/	
	public boolean result_GetStatus()
	{
		// Reflects the live socket, so it turns false during a reconnect while the threads keep
		// running.
		return this.bConnect;
	}
	
	/**********************************************************************
	函数名称:	SetResultCallback
	功能描述:	设置获取的识别数据回调函数
	输入参数:	
		@iResultDataCallback，识别数据回调函数接口
		
	输出参数:	无
	函数返回值:	无
	
	其他说明:
	***********************************************************************/
	public void SetResultCallback(IResultDataCallback iResultDataCallback)
	{
		// The callback can be replaced at any time, because the threads read this field on each
		// use.
		this.iResultDataCallback = iResultDataCallback;
	}
	
	public void result_SetReboot(boolean bReboot)
	{
		this.bReboot = bReboot;
	}
	
	
	//接收线程
	private class RecvThread extends Thread
	{
		/**
		 * Each read takes up to 64 KB. bufRecv is reused, so push copies the bytes before queuing
		 * them.
		 */
		static final int RecvBufSize = 65536;

		byte[] bufRecv = new byte[RecvBufSize];
		int iRecv = 0;
		
		public void run()
		{
			int iRead = -1;
			while(run)
			{
				// While KeepAliveThread is reconnecting, this thread idles in 1 s steps instead of
				// reading.
				if (!bConnect)
				{
					try {sleep(1000);} catch(InterruptedException e) {}
					continue;
				}

				try
				{
					BufferedInputStream in = reader;
					if (in == null)
						throw new IOException("not connected");
					iRead = in.read(bufRecv, 0, RecvBufSize);
					iRecv = iRead;
					
					// End of stream (-1) and empty reads only pause for 30 ms. Noticing a dead
					// link is left to KeepAliveThread's heartbeat.
					if (iRead < 0)
					{
						try {sleep(30);} catch(InterruptedException e) {}
						continue;
					}
					else if (0 == iRead)
					{
						try {sleep(30);} catch(InterruptedException e) {}
						continue;
					}
					
					//数据放给解析线程
					threadAnalysis.push(bufRecv, iRecv);					
				}
				catch (IOException e)
				{
					// Read timeouts from the 3 s socket timeout land here, as do errors on a
					// closed or missing stream.
					try {sleep(30);} catch (InterruptedException e1) {}
				}
			}
		}
	}
	
	//回调线程
	private class CallbackThread extends Thread
	{
		public void run()
		{			
			while(run)
			{				
				// Polls the result queue every 30 ms. Each item is the header of the message's
				// last packet followed by the assembled body, and it is passed on with its full
				// length.
				if (queueResult.isEmpty())
				{
					try {sleep(30);} catch (InterruptedException e) {}
					continue;
				}
				
				byte[] data = queueResult.poll();				
				if (null == data)
				{
					try{sleep(30);} catch (InterruptedException e) {}
					continue;
				}
				
				ComFunc.byteArrayToInt(data, 8, 4);
				
				if(iResultDataCallback != null)
					iResultDataCallback.resultCallback(data,data.length);
			}
		}
	}
	
	//保活线程
	private class KeepAliveThread extends Thread
	{
		/**
		 * Runs after a reconnect and after each successful heartbeat. For each event the caller
		 * registered whose registration is not in place, it tries twice, 30 ms apart; the register
		 * methods themselves set the bIs flags on success.
		 */
		private void reRegEvent()
		{
			//是否需要注册车牌,并且没有注册成功
			if (bNeedRegLpr && !bIsRegLpr)
			{
				for (int i = 0; i < 2; i++)
				{
					if (1 == result_RegLprEvent(bNeedPic))
						break;
					else
					{
						try {Thread.sleep(30);} catch (InterruptedException e) {}
					}
				}
			}
			
			//是否需要注册485转发,并且没有注册成功
			if (bNeedRegRS485 && !bIsRegRS485)
			{
				for(int i = 0; i < 2; i++)
				{
					if (1 == result_RegRS485Event(iRS485Index))
						break;
					else
					{
						try {Thread.sleep(30);} catch (InterruptedException e) {}
					}
				}
			}
			
			//是否需要注册IO,并且没有注册成功
			if (bNeedRegGpio && !bIsRegGpio)
			{
				for(int i = 0; i < 2; i++)
				{
					if (1 == result_RegGpioEvent())
						break;
					else
					{
						try {Thread.sleep(30);} catch (InterruptedException e) {}
					}
				}
			}
		}
		/**
		 * t counts 100 ms sleeps and starts at 100, so the first heartbeat goes out at once and
		 * later ones come about 10 s apart plus send time. s is the reconnect delay: 0 while
		 * connected and 1000 after a drop, so Connect is retried once a second until it succeeds.
		 */
		public void run()
		{
			String cmd = "";
			int t = 100;
			int s = 0;
			while (run)
			{
				if (0 != s)
				{
					try {sleep(s);} catch (InterruptedException e) {}
					// The flags are restored before reRegEvent because the register methods refuse
					// to send while bConnect is false.
					if (STATUS_NOERROR == Connect())
					{
						bReboot = false;
						
						bConnect = true;
						s = 0;
						if(iResultDataCallback != null)
							iResultDataCallback.resultCallback(null,1);
						reRegEvent();
					}
					continue;
				}

				if (t < 100)
				{
					t++;
					try {sleep(100);} catch (InterruptedException e) {}
					continue;
				}
				
				t = 0;
				
				//发送心跳，失败时每3秒重试，最多3次
				int disFailCnt = 0;
				// Each heartbeat attempt waits up to 3 s for keepaliveRsp and then 3 s more before
				// retrying, so three failures take about 18 s before the link is declared lost.
				for (int i = 0; i < 3; i++)
				{	
					Date date = new Date(); 
					SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 

					cmd = "{\r\n\t\"cmd\":\"keepalive\",\r\n\t\"datetime\":\"" + df.format(date) + "\"\r\n}\r\n";
					try 
					{
						if (1 == setParam(HXSDK_RESULT_CMD_KEEPALIV,cmd.getBytes("UTF-8"),cmd.getBytes("UTF-8").length,"keepaliveRsp"))
							break;
					} 
					catch (UnsupportedEncodingException e) 
					{
						// An encoding failure skips the attempt without counting it as a failure.
						continue;
					}
					
					if (!run)
						break;

					// A reboot request ends retrying early. It is tested again after the loop, so
					// the link is rebuilt even when the heartbeat succeeded.
					if (bReboot)
						break;
					
					++disFailCnt;
					
					try {sleep(3000);} catch (InterruptedException e) {}							
				}

				// On a lost link only the bIs flags are cleared, and the bNeed flags stay to tell
				// reRegEvent what to restore. The streams are closed so RecvThread's reads fail
				// until Connect installs new ones, and the callback gets a null buffer with 0.
				if ((3 == disFailCnt) || bReboot)
				{
					s = 1000;
					
					bConnect = false;
					bIsRegLpr = false;
					bIsRegGpio = false;
					bIsRegRS485 = false;
					
					try
					{
						if (writer != null)
						{
							writer.close();
							writer = null;
						}
						
						if (reader != null)
						{
							reader.close();
							reader = null;
						}
						
						if (socket != null)
						{
							socket.close();
							socket = null;
						}
					}
					catch (IOException e)
					{}
					
					if(iResultDataCallback != null)
						iResultDataCallback.resultCallback(null,0);
					
				}
				else
				{
					reRegEvent();
				}
			}		
		}
	}
	
	//解析线程
	private class AnalysisThread extends Thread
	{
		/**
		 * Byte chunks from RecvThread, in arrival order.
		 */
		private BlockingQueue<byte[]> queue = new LinkedBlockingDeque<byte[]>();

		//保存截断的数据
		byte[] trunc_buf = new byte[HEADER_SIZE + 1500];
		/**
		 * trunc_buf keeps a packet that is split across chunks, and trunc_len is how many bytes it
		 * holds. Its size of 32 + 1500 fits the largest packet parse_header accepts.
		 */
		int trunc_len = 0;
		
		//包序号
		int sequence = 0;
		//是否丢包
		boolean dropped = false;
		
		
		//保存解析数据的缓冲区
		byte[] bufAnalysis = new byte[2 * 1024 * 1024];
		/**
		 * bufAnalysis collects the bodies of one multi-packet message (up to 2 MB), and result_len
		 * is the number of bytes gathered so far. A sequence of 0 means no group is in progress,
		 * and dropped makes handle_packet skip packets until a new first packet arrives.
		 */
		int result_len = 0;
		
		//将数据包放入队列
		private void push(byte[] data, int len)
		{
			// Copies len bytes because the caller reuses its buffer.
			try
			{
				byte[] buf = new byte[len];
				System.arraycopy(data, 0, buf, 0, len);
				queue.offer(buf);	
			}
			catch (Exception e)
			{}
		}
		
		//回复数据
		private void reportResponse(int cmdId)
		{			
			// Acknowledges an event message with a type-2 reply carrying the same command id, and
			// awaits no answer. Ids other than the three known events get an empty cmd name.
			String strCmd = "";
			
			if(HXSDK_RESULT_CMD_LPRRESULT == cmdId)
			{
				strCmd = "lprResult";
			}
			else if(HXSDK_RESULT_CMD_RECV_RS485_DATA == cmdId)
			{
				strCmd = "recvRS485Data";
			}
			else if(HXSDK_RESULT_CMD_RECV_GPIO_DATA == cmdId)
			{
				strCmd = "recvGpioData";
			}
			
			String strRspCmd = "{\r\n" +
			                   "\t\"cmd\":" + "\"" + strCmd + "\"" + ",\r\n" + 
                               "\t\"errMsg\":\"noerror\"\r\n" +
                               "}";
			
			try 
			{
				result_SendParam(cmdId,2, strRspCmd.getBytes("UTF-8"),strRspCmd.getBytes("UTF-8").length,null,3000,false);
			} 
			catch (UnsupportedEncodingException e) 
			{}
		}

		/**
		 * The queued item keeps the last packet's header, so its body length field counts only
		 * that packet's body, not the assembled total.
		 */
		private void pushResult(byte[] byteHeader, int start,int header_size,byte[] result, int result_Size)
		{
			try
			{
				byte[] tmep = new byte[header_size + result_Size];
				System.arraycopy(byteHeader,start, tmep, 0, header_size);
				System.arraycopy(result, 0, tmep, header_size, result_Size);
				queueResult.offer(tmep);
			}
			catch (Exception e)
			{}
		}
		
		private void pushRsp(int cmdId,int status,String strRsp)
		{
			RspDataUtil rspData = new RspDataUtil(cmdId,status,strRsp);

			lock.lock();
			listRsp.add(rspData);
			lock.unlock();
		}
		
		//数据包解析
		private int parse_packet(byte[] packet, int start, int end)
		{
			// Consumes bytes from packet[start, end) and returns how many, or 0 to make run stop
			// on this chunk. It either completes a packet held in trunc_buf, or finds the next
			// mark in the new data and handles a whole packet. A trailing partial packet is stored
			// in trunc_buf for the next chunk.
			int left_num; //上次包截断的包头未找全的字节个数
			int packet_len; //包总长度，包头+包体
			int body_len_num; //解析包头得到的值
			int header_len = HEADER_SIZE;
			int next_pos_magic;
			int next_pos_magic_number;
			int num_copy;

			if (trunc_len > 0)
			{
				// With fewer than 32 saved bytes, only enough to finish the header is taken. For
				// example, 28 saved bytes plus a new chunk take 4, and the next call sees a full
				// header.
				if (trunc_len < header_len) //包头都没找全的情况
				{
					left_num = header_len - trunc_len;
					if (left_num > end - start)
						num_copy = end - start;
					else
						num_copy = left_num;
					System.arraycopy(packet, start, trunc_buf, trunc_len, num_copy);
					trunc_len += num_copy;
					return num_copy;
				}
				// A saved header that fails parse_header is dropped, and parse_header's value on
				// the new data is returned as the count to skip.
				body_len_num = parse_header(trunc_buf, 0, trunc_len);
				//解析包头
				if (body_len_num < header_len)
				{
					trunc_len = 0;
					return parse_header(packet, start, end);
				}
				else
				{
					packet_len = body_len_num;
					//前一部分buf没找到包尾的情况
					num_copy = packet_len - trunc_len;
					// num_copy is what the saved packet still needs; for example, a 72-byte packet
					// with 28 bytes saved needs 44.
					if (end - start == num_copy) //刚好匹配
					{
						System.arraycopy(packet, start, trunc_buf, trunc_len, num_copy);
						trunc_len += num_copy;
						//处理当前包
						handle_packet(trunc_buf, 0, trunc_len);
						trunc_len = 0;
						return num_copy;
					}
					else if (num_copy > end - start) //前一部分buf的包尾没找到，当前部分也没找到包尾
					{
						System.arraycopy(packet, start, trunc_buf, trunc_len, end - start);
						trunc_len += end - start;
						return end - start;
					}
					else //当前部分buf已经找到了包尾
					{
						// Bytes between the packet's end and the next mark go to handle_packet,
						// which ignores anything that does not start with the mark. Consumption
						// stops at that mark, so the next call begins on a header.
						next_pos_magic = start + num_copy;
						next_pos_magic_number = find_next_mark(packet, next_pos_magic, end);
						if (next_pos_magic_number > next_pos_magic)
						{
							handle_packet(packet, next_pos_magic, next_pos_magic_number - next_pos_magic);
						}
						System.arraycopy(packet, start, trunc_buf, trunc_len, num_copy);
						trunc_len += num_copy;
						//处理当前包
						handle_packet(trunc_buf, 0, trunc_len);
						trunc_len = 0;
						//只消耗到下一个标记处
						end = next_pos_magic_number;
					}
				}
			}
			else   		//上次包的数据已全部处理完毕
			{
				// Data before the first mark is passed to handle_packet, which drops it because it
				// does not begin with the mark.
				next_pos_magic = find_next_mark(packet, start, end);
				if (next_pos_magic > start)
				{
					handle_packet(packet, start, next_pos_magic - start);
				}
				if (end == next_pos_magic)
				{
					return 0;
				}

				body_len_num = parse_header(packet, next_pos_magic, end);
				// A value under 32 is either a count to skip (1 for no mark, 4 for an oversized
				// body) or, when it reaches end exactly, a header cut off by the chunk end, which
				// is then saved. For example, a mark 28 bytes before end gives 28, and 28 plus
				// that position equals end, so those 28 bytes are kept.
				if (body_len_num < header_len) //包头未找全
				{
					next_pos_magic_number = body_len_num + next_pos_magic;
					if (end != next_pos_magic_number)
						return next_pos_magic_number - start;

					trunc_len = end - next_pos_magic;
					System.arraycopy(packet, next_pos_magic, trunc_buf, 0, trunc_len);
				}
				else   //包头找全了
				{
					packet_len = body_len_num;
					if (end == next_pos_magic + packet_len)
					{
						handle_packet(packet, next_pos_magic, packet_len);
					}
					else if (next_pos_magic + packet_len > end) //还有部分数据在后面的buf中
					{
						trunc_len = end - next_pos_magic;
						System.arraycopy(packet, next_pos_magic, trunc_buf, 0, trunc_len);
					}
					else 	//处理完本包还有数据
					{
						// A whole packet followed by more data. For example, in a 100-byte chunk
						// with a 72-byte packet at 0 and the next mark at 72, the packet is
						// handled, 72 is returned, and the next call saves the remaining 28 bytes.
						next_pos_magic_number = find_next_mark(packet, next_pos_magic + packet_len, end);
						if (next_pos_magic_number > next_pos_magic + packet_len)
						{
							handle_packet(packet, next_pos_magic + packet_len, next_pos_magic_number - next_pos_magic - packet_len);
						}
						handle_packet(packet, next_pos_magic, packet_len);
						//只消耗到下一个标记处
						end = next_pos_magic_number;
					}
				}
			}

			return end - start;
		}
		
		//解析数据包头
		private int parse_header(byte[] packet, int start, int end)
		{
			// When a valid header fits in [start, end), returns the full packet length: 32 plus
			// the body length at offset 28. Otherwise it returns a value under 32: the bytes
			// available when the header is incomplete, 1 when no mark is at start, or 4 when the
			// body exceeds 1500 bytes.
			int next_pos_body_len = start + HEADER_SIZE;
			int body_len;

			if (next_pos_body_len > end)
			{
				return end - start;
			}
			if (0x5ABABABA != ComFunc.byteArrayToInt(packet, start, 4))
			{
				return 1;
			}
			body_len = ComFunc.byteArrayToInt(packet, next_pos_body_len - 4, 4);
			if (body_len > 1500)
			{
				return 4;
			}

			return HEADER_SIZE + body_len;
		}
		
		//数据处理
		private void handle_packet(byte[] packet, int start, int num_len)
		{
			int iCmdType = 0;
    		int iCmdId = 0;
			int iStatus = 0;
			int iCurSeq = 0;
			int iFlag = 0;
			
			int iStartFlag = 0;
			int iEndFlag = 0;
			int iDataLen   = 0;
			
			if(num_len < HEADER_SIZE)
				return;
			
			if(0x5ABABABA != ComFunc.byteArrayToInt(packet, start, 4))
				return;
			
			// Sequence numbers must rise by one within a group. The first packet of a group sets
			// the baseline, and any gap sets dropped.
			iCurSeq = ComFunc.byteArrayToInt(packet, start + 16, 4);
			
			if(sequence == 0)
				sequence = iCurSeq;
			else
			{
				if(!dropped && sequence + 1 != iCurSeq)
					dropped = true;
			}
			
			sequence = iCurSeq;
			
			iFlag = ComFunc.byteArrayToInt(packet, start + 12, 4);
			
			// Bit 2 marks a first packet and bit 1 a last one, so flag 3 is both.
			iStartFlag = iFlag & 0x00000002;
			
			// After a gap or an overflow, packets are skipped until one carries the first-packet
			// bit, which restarts assembly.
			if(dropped)
			{
				if(iStartFlag == 0)
				{
					return;
				}
				else
				{
					dropped = false;
				}			
			}
			
			
			iEndFlag = iFlag & 0x00000001;
			
			if(2 == iStartFlag)
			{
				result_len = 0;
				Arrays.fill(bufAnalysis,(byte)0);
			}
			
			
			iDataLen = ComFunc.byteArrayToInt(packet, start + 28, 4);

			// A body length larger than the packet span can hold is rejected without touching the
			// assembly.
			if(iDataLen < 0 || iDataLen > num_len - HEADER_SIZE)
				return;

			// Overflowing the 2 MB buffer discards the group and waits for the next first packet.
			if(iDataLen > bufAnalysis.length - result_len)
			{
				//数据超出缓冲区，丢弃当前组，等待下一个首包
				result_len = 0;
				dropped = true;
				return;
			}

			System.arraycopy(packet, start + HEADER_SIZE ,bufAnalysis, result_len ,iDataLen);
			result_len += iDataLen;

			// The last packet resets sequence, and the command type decides where the message
			// goes. Type 2 is a reply stored for GetCmdResponse; type 4 is acknowledged to the
			// device and queued for CallbackThread; other types are dropped.
			if(1 == iEndFlag)
			{

				//等待下一组数据解析
				sequence = 0;
				iCmdType = ComFunc.byteArrayToInt(packet, start + 4, 4);
				iCmdId = ComFunc.byteArrayToInt(packet, start + 8, 4);
				
				if(2 == iCmdType)
				{
					iStatus = ComFunc.byteArrayToInt(packet, start + 24, 4);
										
					// The reply text is built from the whole buffer, which was zeroed at the
					// group's first packet.
					pushRsp(iCmdId,iStatus,new String(bufAnalysis));
				}
				else if(4 == iCmdType)
				{
					reportResponse(iCmdId);
					pushResult(packet,start,32,bufAnalysis,result_len);
				}
			}
		}
		
		
		/**
		 * Scans for the 0x5ABABABA mark and returns its offset, or start unchanged when fewer than
		 * five bytes remain. When no mark is found it stops at end - 4, so parse_packet saves
		 * those last four bytes as a possible header start.
		 */
		private int find_next_mark(byte[] packet, int start, int end)
		{
			while (start < end - 4)
			{
				if (0x5ABABABA == ComFunc.byteArrayToInt(packet, start, 4))
					break;
				start++;
			}
			return start;
		}
		
		public void run()
		{
			while(run)
			{
				if(queue.isEmpty())
				{
					try{sleep(30);} catch (Exception e) {}
					continue;
				}
				
				byte[] data = queue.poll();				
				if (null == data)
				{
					try{sleep(30);} catch (Exception e) {}
					continue;
				}
				
				// Each chunk is consumed by repeated parse_packet calls until all bytes are used
				// or a call returns 0 or less.
				int pos = 0;
				while (pos < data.length)
				{
					int len = parse_packet(data, pos, data.length);
					if (len <= 0)
						break;

					pos += len;
				}
			}
		}
	}
	
	/**
	 * Created by each result_connect and nulled by result_disconnect. RecvThread calls
	 * threadAnalysis.push directly.
	 */
	private RecvThread threadRecv = null;
	private KeepAliveThread threadKeepAlive = null;
	private AnalysisThread threadAnalysis = null;
	private CallbackThread threadCallback = null;
}
