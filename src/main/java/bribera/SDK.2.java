package bribera;
import com.alibaba.fastjson.JSONObject;
import bribera.normal.NormalSdk;
import bribera.result.ResultSdk;
import bribera.ws.WSUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SDK {
    private static int ONVIF_PORT = 8080;

    private boolean run = false;
	private boolean wsOpen = false;
	private boolean cgiOpen = false;
	private volatile boolean connected = false;
	private boolean first_connected = false;
    private String strIP = null;
    private String strLinuxLogPath = null;
    private String strPasswd = null;
    private boolean nEncrypt = false;
    private boolean bPasswdCorrect = true;
	private int EVTP_PORT = 8200;
	private int ICE_PORT = 8117;
	private int MJPEG_PORT = 8000;
	private int MAINPAGE_PORT = 80;
	private int nWSLossCount;


    private IPlateCallback callback;
	private IPlateCallback_Bytes callback_bytes;
	private IPlateCallback_Past callback_past;
    private IMJpegCallback callback_mjpeg;
    private IMJpegCallback_Static callback_mjpeg_static;
    private byte result[];

    private CallbackThread thread;
    private RecvThread thread_recv;
    private MJpegThread thread_mjpeg;
    private TimerThread thread_timer;
    private WSUtils webSocketClient;
    private WSCallback wsCallback;

    private ResultSdk resultSdk;
    private result_callback resultCallback;
    private NormalSdk normalSdk;

    private interface IMJpegCallback {
        void GALVOVO_MJpeg(String strIP, byte[] img);
    }

    public interface IPlateCallback {
        void GALVOVO_Plate(String strIP, String plateText, String plateColor, byte[] img, int len, int IRect_x, int IRect_y, int IRect_w, int IRect_h,
                              int IRectcar_x, int IRectcar_y, int IRectcar_w, int IRectcar_h, float probability, int nResultType, int nColorType, int nSubDate, int nInvalidAt,
                              int nFlash, int nErrorCode, int lPlateIndex);
    }

	public interface IPlateCallback_Bytes {
		void GALVOVO_Plate(String strIP, byte[] plateText, byte[] plateColor, byte[] img, int len, int IRect_x, int IRect_y, int IRect_w, int IRect_h,
				int IRectcar_x, int IRectcar_y, int IRectcar_w, int IRectcar_h, float probability, int nResultType, int nColorType, int nSubDate, int nInvalidAt,
				int nFlash, int nErrorCode, int lPlateIndex);
	}

	public interface IPlateCallback_Past {
		void GALVOVO_Plate(String strIP, long lTime, String plateText, String plateColor, byte[] img, int len, int IRect_x, int IRect_y, int IRect_w, int IRect_h,
				int IRectcar_x, int IRectcar_y, int IRectcar_w, int IRectcar_h, float probability, int nResultType, int nColorType, int nSubDate, int nInvalidAt,
				int nFlash, int nErrorCode, int lPlateIndex);
	}

    public interface IMJpegCallback_Static {
        void GALVOVO_MJpeg(String strIP, byte[] img, int len);
    }

    private String readLine(BufferedInputStream in, boolean isEnd) {
        final int bufferlen = 512;
        byte buffer[] = new byte[bufferlen];
        StringBuilder temp = new StringBuilder(bufferlen);

        for (int size = 0, n; connected; ) {
            try {
                in.mark(bufferlen);
                if ((n = in.read(buffer, 0, buffer.length)) < 0)
                    break;

                for (size = 0; size < n; size++) {
                    if (buffer[size] == '\n') {
                        in.reset();
                        in.read(buffer, 0, size + 1);
                        temp.append(new String(buffer, 0, size));
                        break;
                    }
                }

                if (size < n)
                    break;

                if (isEnd)
                    break;

                temp.append(new String(buffer, 0, n));
            } catch (Exception e) {
                break;
            }
        }

        String str = temp.length() > 0 ? temp.toString().trim() : null;

        return str;
    }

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

    private Map<String, String> readHeaders(BufferedInputStream in) {
        Map<String, String> map = new HashMap<String, String>();

        while (connected) {
            String line = readLine(in, false);

            if (line == null)
                break;

            String items[] = line.split(": ");
            map.put(items[0].toLowerCase(), items[1]);
        }

        return map.isEmpty() ? null : map;
    }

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

        if (contentLen > bufsiz)
            return 0;

        int nRead = recv_socket(in, bytes, 0, contentLen, 1);
        if (nRead < contentLen)
            return 0;

        String endBoundary = readLine(in, true);
        try {
            in.reset();
        } catch (IOException e) {
        }

        if (endBoundary == null || !endBoundary.equals("--boundary"))
            return 0;

        return contentLen;
    }

    private static int byteArrayToInt(byte[] b, int offset, int size) {
        int value = 0;

        for (int i = 0; i < size; i++) {
            value += (b[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }

    private static void intToByteArray(int value, byte[] b, int offset, int size) {
        for (int i = 0; i < size; i++) {
            b[offset + i] = (byte) ((value >> 8 * i) & 0xff);
        }
    }

    private void purge_socket(BufferedInputStream in) {
        try {
            for (int size = 0, count = 0; connected; ) {
                if ((size = in.available()) > 0) {
                    in.mark(1048510);

                    if (size > 1048510)
                        size = 1048510;

                    int n = in.read(result, 0, size);

                    for (int i = 0; i < n; i++) {
                        if (('~' == result[i] && (i < n - 1) && 'Z' == result[i + 1]) || (((i < n - 4) && 0x20 == byteArrayToInt(result, i, 4)) && ((i < n - 8) && 0x1008 == byteArrayToInt(result, i + 4, 4)))) {

                            in.reset();
                            in.read(result, 0, i);
                            return;
                        }
                    }
                    continue;
                }

                if (count++ > 500) {
                    return;
                }

                Thread.sleep(30);
            }
        } catch (Exception e) {
            return;
        }
    }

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
			GALVOVO_Close();
			return nResult;
		}

		run = true;
		connected = true;
		wsCallback = new WSCallback();
		return 1;
	}

	// 不带密码打开设备(详细注释同上)
	public int GALVOVO_OpenDevice(String connstr){
		return GALVOVO_OpenDevice_Passwd(connstr, null, null);
	}


    private void GALVOVO_Open(String strIP, IPlateCallback callback) {
        if (run)
            return;

        this.strIP = strIP;
        this.callback = callback;

        setLogPath();
        strLinuxLogPath = "/var/log/ipclog/" + strIP;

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
		nEncrypt = true;
		GALVOVO_Open(strIP, callback);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		if (!connected || !bPasswdCorrect) {
			GALVOVO_Close();
			if (first_connected && !bPasswdCorrect)
				return -1;
			if (!connected)
				return 0;
		}
		return 1;
	}



	public static boolean isNumeric(String str)
	{
	   Pattern pattern = Pattern.compile("[0-9]*");
	   return pattern.matcher(str).matches();    
	}   
	
	private byte[] HexToStr(byte[] bytePsw, int nSize)
	{       
        
        byte[] PassWord = new byte[64];   
        
		for ( int i = 0; i < nSize; i++ ) {
			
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

        md.update(passwd.getBytes());

        byte[] psd = HexToStr( md.digest(), 16);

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

		if (!isNumeric(response))
			return -1;
		else
			return Integer.parseInt(response);
	}

	// set the callback function
	public void ICE_ICPSDK_SetPlateCallback(IPlateCallback_Bytes callback) {
		callback_bytes = callback;
	}

	private void ICE_ICPSDK_SetPlateCallback_Past(IPlateCallback_Past callback) {
		callback_past = callback;
	}

    private void GALVOVO_SetMJpegallback(IMJpegCallback callback) {
        callback_mjpeg = callback;

        if (!run)
            return;

        if (webSocketClient != null)
            webSocketClient.close();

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

        run = false;
        wsOpen = false;
        cgiOpen = false;

        nEncrypt = false;
        strPasswd = "";

        nWSLossCount = 0;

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

        thread_recv = null;
        thread = null;
        thread_mjpeg = null;
        thread_timer = null;
    }

    // 相机连接状态
    public boolean GALVOVO_GetStatus() {
		return connected;
	}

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
}
