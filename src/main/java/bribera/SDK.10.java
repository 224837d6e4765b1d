package bribera;

import com.alibaba.fastjson.JSONObject;
import bribera.result.ResultSdk;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

public class SDK
{

	private boolean run = false;
	
	/**
	 * volatile so that a change on one thread is seen by callers on other threads without locking.
	 */
	private volatile boolean connected = false; 


	private String strIP = null;
	private int MAINPAGE_PORT = 80;

	private String strEncoding;

	private ResultSdk resultSdk;
	
	private ILprResultCallback lprResultCallback;

	private class AutoRebootParam
	{
		int nEnable = 0;
		public int nTime = 0;
		int[] nReserved = new int[16];
	}

	private class ICE_Alarm_in_Param
	{
		public int alarm_in_type_sec = 0;
		public int which_for_hardtriger = 0;
		public int alarm_in_type_third = 0;
		public int alarm_in_type_fourth = 0;
		public int related_talkbacks = 0;	//伴随下发语音对讲，0-无，0b01 第1个，0b10 第2个
	}

	private class ICE_Reopen_Param
	{
		public int n32Enable;
		public int nInterval;
	}

	private class VolueParam
	{
		public int iInVolum = 0;
		public int iOutVolum = 0;
	}

	private class ICE_DeviceParam
	{
		public String strDeviceType = null;
		public String strDeviceMac = null;
		public String strDeviceVersion = null;

		public ICE_DeviceParam()
		{
		}
	}

	public interface ILprResultCallback
	{
		void GALVOVO_LprResult( String ip, LprResult result, byte[] data, int dataLen, int param1, int param2, int param3, int param4, int param5 );
	}

	/**
	 * Every caller checks type against the reply code paired with its request, and treats status 1
	 * as success.
	 */
	private class SDKMsg
	{
		public byte[] data;
		public int id;
		public int status;
		public int type;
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

		// Stays 2 only when the reported device type contains "83". Otherwise a second query
		// decides.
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
					// A missing reply, an unexpected type or status, a reply text without "83", or
					// any exception all classify the device as 1.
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
		if ( dev_type == 1 )
		{
			// Only type 1 devices are probed further, over a separate HTTP request to port 80.
			// Result 3 needs both "LPR-5200" in the device type and "82CV201" in the response.
			String strapp2pc_xml = SDK_GetHttpInfo( "GET /camera_info.json HTTP/1.1\r\nHost: localhost\r\nConnection: Keep-Alive\r\n\r\n" );
			if ( null == strapp2pc_xml || param.strDeviceType.indexOf( "LPR-5200" ) == -1 || strapp2pc_xml.indexOf( "82CV201" ) == -1 )
				return dev_type;
			dev_type = 3;
		}
		return dev_type;
	}

	private String SDK_GetHttpInfo( String strCmd )
	{
		int nRecvLen, recv_len = 2048;
		byte[] pszRecvBuf = new byte[2048];
		Socket mSocket;
		try
		{
			mSocket = new Socket( strIP, MAINPAGE_PORT );
			// Reads on this connection give up after 3 seconds, so an unresponsive device cannot
			// block the caller indefinitely.
			mSocket.setSoTimeout( 3000 );
			DataOutputStream out = new DataOutputStream( mSocket.getOutputStream() );
			DataInputStream in = new DataInputStream( mSocket.getInputStream() );

			out.write( strCmd.getBytes() );
			out.flush();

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
	 * Returns -1 on failure so that a stored value of 0 can be told apart from an error.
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

		// An 88-byte block with five 4-byte fields in the first 20 bytes. related_talkbacks is
		// sent without a range check.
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

	private int GALVOVO_SetReopenParam( ICE_Reopen_Param entity )
	{

		if ( !connected )
			return 0;
		
        if (!(rangeCheck(entity.n32Enable, 0, 1) && rangeCheck(entity.nInterval, 0, 5000))) {
            return 0;
        }

		// Enable must be 0 or 1 and the interval 0 to 5000. Both go into the first 8 bytes of a
		// 72-byte block.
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

	private int GALVOVO_EnableEnc( int enable, String strId )
	{
		// Unlike most calls, this does not check connected. The id is sent as its 16-byte MD5
		// digest, with the enable flag at offset 16, in a 276-byte block whose remainder is zero.
		// getBytes uses the platform default charset, so a non-ASCII id hashes differently across
		// platforms.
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
		md.update( strId.getBytes() );
		byte tmp[] = md.digest();
		System.arraycopy( tmp, 0, md5, 0, 16 );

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


	private int GALVOVO_ModifyEncPwd( String oldcode, String newcode )
	{

		// A 288-byte block carrying the MD5 of the old code at offset 0 and of the new code at 16.
		// The rest is zero, and connected is not checked.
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
		try
		{
			SDKMsg msg = SDK_SendMsg( 21440, null );
			if ( msg == null )
				return null;

			// Besides type and status, the reply id must equal 0x5A9A9A9A, or the method returns
			// null.
			if ( 21441 == msg.type && 1 == msg.status && ( 0x5A9A9A9A ) == msg.id )
			{
				byte[] pTmp = new byte[msg.data.length];
				System.arraycopy( msg.data, 0, pTmp, 0, msg.data.length );
				// The reply body is JSON holding a localTimeInfo object. getIntValue yields 0 for
				// any missing key, so a partial object gives zeros, not null.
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


	private void SDK_BroadcastFile( String file_name, int channel_no )
	{
		if ( !connected )
			return;

		try
		{
			// The name is encoded as GB2312 and must fit in the first 128 bytes, because the
			// channel number occupies offset 128. A name over 256 bytes throws and the broadcast
			// is skipped.
			byte strFileName[] = file_name.getBytes( "GB2312" );
			byte[] pParam = new byte[256];
			System.arraycopy( strFileName, 0, pParam, 0, strFileName.length );
			intToByteArray( channel_no, pParam, 128, 4 );

			SDKMsg msg = SDK_SendMsg( 4153, pParam );
			if ( msg == null )
				return;

			// A failed status is not reported. The method returns nothing either way.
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

	private int GALVOVO_BroadcastGroup_ByName( String strFileName )
	{
		// Names are split on semicolon, newline, comma, tab or space, and empty tokens are
		// skipped. Channel numbers start at 1 and follow token order, so "a.wav;b.wav" plays a on
		// 1 and b on 2.
		StringTokenizer tokenizer = new StringTokenizer( strFileName, ";\n,\t " );
		int iChannelNO = 1;

		while ( tokenizer.hasMoreTokens() )
			SDK_BroadcastFile( tokenizer.nextToken(), iChannelNO++ );
		// Always 1, whatever each broadcast returned.
		return 1;
	}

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

	private int GALVOVO_SetVolumeParam( VolueParam param )
	{
		if ( !connected )
			return 0;

        if (!(rangeCheck(param.iInVolum, 0, 10)
                && rangeCheck(param.iOutVolum, 0, 10))) {
            return 0;
        }

		// Both volumes must be 0 to 10. They occupy the first 8 of 24 bytes.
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

	private void GALVOVO_SetEncoding( String strEncoding )
	{
		this.strEncoding = strEncoding;
	}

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
            // The byte-array fields are copied at fixed lengths (8, 64, 128, 128, 128). The target
            // arrays must be at least that long or the copy throws.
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
			// Past offset 776 the reply is parsed by mode, not by extParamSize. Mode 2 reads one
			// 64-byte key, modes 3 and 4 read a key at 776 and a secret at 840, and mode 1 reads
			// nothing. A reply shorter than an offset used here makes arraycopy throw, and the
			// method returns null.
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

	private int GALVOVO_SetCloudParam( CloudParam param )
	{
		if ( !connected )
			return 0;

        // Every field is checked before anything is sent, and one value out of range returns 0
        // without contacting the device. syncTimeOffset must be at least 1 even when syncTimeEn is
        // 0.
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

		// extParamSize is always recomputed from mode here, so any value the caller put in it is
		// overwritten.
		param.extParamSize = 0;
		if ( param.mode == 2 ) {
			param.extParamSize = 192;
		} else if ( param.mode == 3 ) {
			param.extParamSize = 256;
		} else if ( param.mode == 4 ) {
			param.extParamSize = 128;
		}

		// The request is a fixed 776-byte block plus a tail whose size depends on mode. For
		// example, mode 3 gives 776 + 256 = 1032 bytes, and only 776..903 carry the key and
		// secret. Mode 1 sends exactly 776 bytes.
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
		// The tail size goes at offset 772. Offsets 532 through 771 are left as zeros.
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
                // The UID is decoded as GB2312 over the length strlen gives within the first 32
                // bytes of the reply.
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

	public int GALVOVO_RegGpioEvent()
	{
		// Event registration goes through resultSdk, and it returns 0 when there is none.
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

	public void GALVOVO_SetLprResultCallback( ILprResultCallback cb )
	{
		lprResultCallback = cb;
	}

	public static int byteToUnsignedInt( byte x )
	{
		// Shifting 0 contributes nothing, so this is x & 0xff. For example, byte -1 gives 255.
		return 0x00 << 24 | x & 0xff;
	}

    /**
     * Both bounds are inclusive, so rangeCheck(v, 0, 1) accepts 0 and 1.
     */
    private boolean rangeCheck(int value, int min, int max) {
        return (value >= min && value <= max) ? true : false;
    }
}
