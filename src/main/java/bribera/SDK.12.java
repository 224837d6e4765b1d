package bribera;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SDK {
	private boolean      		run             = false;
	private volatile boolean    connected       = false;
	private boolean				first_connected	= false;
	private boolean		 		heartbeat		= false;
	private String		 		strIP			= null;
	private boolean				deviceStatus	= false;
	private String				strPasswd		= null;
	private boolean             nEncrypt        = false;
	private boolean             bPasswdCorrect  = true;
	private int                 nRecvCount      = 0;
	private int 				EVTP_PORT       = 8200;
	private ISerialPortCallback callback_serial_port;
	private ISerialPortCallback callbackRs232;
	private IDeviceEventCallback callback_device_event;
	private byte []             result;
	private boolean				trigger;
	private byte []				result_trigger;
	private byte []				header;
	private CallbackThread		thread;
	/* 线程 */
	private class RecvThread extends Thread {
		public void run() {
			byte[]					datas	= new byte[16];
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
					connected 				= true;
					first_connected			= true;
					heartbeat 				= true;
					
					writeLogToFile("connected = true");
					// 连接成功
					if( deviceStatus == false )
					{
						if( callback_device_event != null )
						{
							callback_device_event.GALVOVO_OnDeviceEvent( strIP, 1, 0, 0, 0, 0 );
						}
						writeLogToFile( "在线" );
						deviceStatus = true;
					}						
					int				nLen		= -1;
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
								if( nEncrypt == true )
								{
									System.arraycopy( datas, 0, lockBuffer, 16, 16 );
									intToByteArray( 0x1041, lockBuffer, 4, 4 );
								}
								out.write(lockBuffer);
								out.flush();
								if( (++nItf) > 15 )
								{
									writeLogToFile("RecvThread1.离线，原因：心跳包检测失败1");
									break;
								}
							}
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
								int                  actual = byteArrayToInt(header, 0, 4);
								type = byteArrayToInt(header, 4, 4);
								if ((type < 0) || (type > 0x2102)
										|| (actual < 0)
										|| (actual > 1500)) {
									writeLogToFile("RecvThread4.(header.u32Type > 0x2102) || (header.u32Size > 1500)。");
									purge_socket(in);
									continue;
								}
								int nCount = byteArrayToInt(header, 24, 4);
								if( nRecvId != 0 && nCount != (nRecvId + 1) )
								{
									nResync = true;
								}
								nRecvId = nCount;
								encrypt = byteArrayToInt( header, 8, 4 );
								boolean  go_decry = (( encrypt & 0x80 ) == 0x80);

								if (go_decry)
									nRecvLast = 0;
								if( nRecvLast + actual - 30 > 1048510 )
								{
									purge_socket(in);
									writeLogToFile("RecvThread5.total + len - 30 > 1048510");
									nResync = true;
									continue;
								}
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
								int nEnd = nRecvLast + actual;
								if( (byte)0x5a != result[nEnd-32] || (byte)0x7e != result[nEnd-31] )
								{
									writeLogToFile("RecvThread7.结尾不是0x5a , 0x7e");
									byte[] strData = new byte[nSize];
									System.arraycopy(result, nRecvLast, strData, 0, nSize);
									int index;
									// 在数据中查找下一个包头 0x7e 0x5a
									for( index = 0; index < strData.length; index++ )
									{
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
											actual = byteArrayToInt(header, 0, 4);
											type = byteArrayToInt(header, 4, 4);
											if( (type > 0x2102) || (actual > 1500) )
											{
												continue;
											}
											nRecvId = byteArrayToInt(header, 24, 4);
											int nRemain = actual - 30;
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
											nRecvLast = nDataLeft;
											recv_socket(in, result, nDataLeft, nRemain, 3);
											break;
										}
									}
									if( index == strData.length )
									{
										purge_socket(in);
										nResync = true;
										continue;
									}
								}
								if (nResync == true) {
									if (!go_decry) {
										writeLogToFile("RecvThread8. !first");
										continue;
									}
									nResync = false;
								}
								nRecvLast += (actual - 32);
								if( (encrypt & 0x40) == 0 )
								{
									continue;
								}
								nDataLen = nRecvLast;
							}
							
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
								nDataLen    = byteArrayToInt(header, 0, 4) - 32;
								type		= byteArrayToInt(header, 4, 4);
								encrypt     = byteArrayToInt(header, 8, 4);
								if ((type < 0) || (type > 0x2102)
										|| (nDataLen < 0)
										|| (nDataLen > 1048510)) {
									writeLogToFile("RecvThread11. type > 0x2102 || len > 1048510");
									int nLenRecv = 0;
									for (;;) {
										nLenRecv = in.read(result, 0, 65536);
										if (nLenRecv < 65536) {
											break;
										}
									}
									continue;
								}
								nLen = recv_socket( in, result, 0, nDataLen, 3);
								if( nLen < nDataLen )
								{
									writeLogToFile("RecvThread12. 离线，原因：接收不完全");
									break;
								}
							}
							nRecvLast = nDataLen;
							int nAck = byteArrayToInt(header, 12, 4);
						
							if (1 == nAck)
							{
								// 回复应答
								int nSequence = byteArrayToInt(header, 16, 4);
								byte []     ackBuffer   = new byte [32];
								intToByteArray( 32, ackBuffer, 0, 4 );
								intToByteArray( 0x100F, ackBuffer, 4, 4 );
								intToByteArray( nSequence, ackBuffer, 24, 4 );
								out.write( ackBuffer );
								out.flush();
								// 重复的序号不再处理
								if( bSeqValid && (nSequence == nLastSeq) )
								{
									continue;
								}
								nLastSeq  = nSequence;
								bSeqValid = true;
							}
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
									callback_device_event.GALVOVO_OnDeviceEvent( strIP, 2, byteArrayToInt( result, 0,  1 ), byteArrayToInt( result, 1,  1 ), byteArrayToInt( result, 2,  1 ), byteArrayToInt( result, 3,  1 ) );
									writeLogToFile("接收IO状态变化："+byteArrayToInt( result, 0,  1 )+byteArrayToInt( result, 1,  1 )+byteArrayToInt( result, 2,  1 )+byteArrayToInt( result, 3,  1 ));
								}
								continue;
							}
							else if( type == 0x1008 || type == 0x1042 )
							{
								if( type == 0x1042 && encrypt == 0xA00A0005 )
								{
									// 密码验证错误
									bPasswdCorrect = false;
									writeLogToFile("RecvThread13.离线，密码验证错误");
									break;
								}
								// 重置心跳计数
								nItf = 0;
								continue;
							}
							else if( type == 0x2002 )
							{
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
								nRecvCount++;
								writeLogToFile("recv,push : "+strIP+", "+nRecvCount+", "+strPlateID+", "+strColor);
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
							writeLogToFile("recv SocketTimeoutException"+errorTrackSpace(e));
						}
						catch (ConnectException e)
						{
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
					writeLogToFile("Exception3"+errorTrackSpace(e));
				}
				catch (Exception e) 
				{
					writeLogToFile("Exception4"+errorTrackSpace(e));
				}
				finally 
				{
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
}
