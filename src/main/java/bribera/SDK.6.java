package bribera;
import com.alibaba.fastjson.JSONObject;
import java.util.Formatter;

public class SDK {
	private volatile boolean connected = false;
	private String strIP = null;
	private int MJPEG_PORT = 8000;
	
	/**
	 * Ranges enforced by the set method: nRatio 0-4, nMode 0-1, nVbr_cbr 0-1, nVideoQuality 0-6,
	 * nFramerate one of 5, 8, 12, 25, 30, and nMaxStream one of 512, 1024, 2048, 4096.
	 */
	private class EncoderParam_Ex
	{
		public int nRatio;
		public int nMode;
		public int nFramerate;
		public int nVbr_cbr;
		public int nMaxStream;
		public int nVideoQuality;
	}
	
	private class EncoderParams
	{
		public int nWidth;
		public int nHeight;
		public int nFrameRate;
		public int nBitRate;
	}
	
	/**
	 * Wire layout for the get and set methods: field n of the first fifteen is a 4-byte int at
	 * offset n * 4 (0 to 56), in declaration order; as32Reserved is neither read nor written by
	 * them.
	 */
	private class ExpAregulateParam
	{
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
	
	/**
	 * Each value is limited to 0-100 by the set method.
	 */
	private class ImageingParam
	{
		public int  nBrightness;        //亮度 (0, 100)
		public int  nColorSaturation;   //色彩饱和度 (0, 100)
		public int  nContrast;          //对比度 (0, 100)
		public int  nSharpness;         //锐度 (0, 100)
	}
	
	/**
	 * Wire layout used by the get and set methods: seven 4-byte ints at offsets 0 to 24, sWidth at
	 * 28 and sHeight at 30 (2 bytes each, sharing the eighth int slot), then nPlateSize at 32.
	 */
	private class PhychnCfg
	{
		public int  nPhyChn;        	 /*物理通道号（0或1）*/
		public int  nRCMain;             /*主通道*/
		public int  nRCSub;              /*子通道*/
		public int  nCloseupEn;          /*是否根据车牌框进行局部闭塞，0：不根据，1：根据*/
		public int  nQfactor;            /*局部车牌框外的JPEG图像质量因子，取值1-99，对应从低到高*/
		public int  nFullEn;             /*1-禁用全视场通道；0-启用全视场通道，与闭塞区域二选一*/
		public int  nCloseupInFullEn;    /*1-启用全视场闭塞区域, 与nFullEn互斥 */
		public Short sWidth;           /*闭塞区域宽度*/
		public Short sHeight;          /*闭塞区域高度*/
		public int  nPlateSize;          /*0：SetPlateBorderInfo，1：SetPlateBorderSizeInfo，2：SetPlateBorderRectangleInfo*/
	}	
	
	/**
	 * status 1 is the only value the callers treat as success, and each call also requires one
	 * specific reply type.
	 */
	private class SDKMsg
	{
		public int type;
		public int status;
		public byte[] data;
		public int id;
	}
		
	private ExpAregulateParam GALVOVO_GetARegCfg()
	{
		if(!connected)
			return null;
		try
		{ 
			SDKMsg msgRecv = SDK_SendMsg(0x5087, null);
			if(msgRecv == null)
				return null;
	        
			// Only a reply of type 0x5088 with status 1 is decoded; any other reply returns null,
			// the same as no reply.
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

	private int GALVOVO_SetARegCfg(ExpAregulateParam expcfg)
	{
		if(!connected)
			return 0; 
	    
		try
		{   
			// 15 fields * 4 = 60 bytes are filled; the remaining 40 bytes, the size of
			// as32Reserved, are sent as zeros.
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

	private int GALVOVO_SetEncoderSettings(byte profile, int width, int height, int framerate, int bitrate)
	{
		if( !connected )
			return 0;
		if( false == rangeCheck(profile, 0, 1) )
			return 0;
		
		int []FrameRateBuf = {5, 8, 12, 25, 30};
		int []BitRateBuf = {512, 1024, 2048, 4096};
		
		int i;
		// When no entry matches, the loop ends with i equal to the table length, so 5 here (4
		// below for bitrate) means an unsupported value.
		for(i=0; i<5; i++)
		{
			if(framerate == FrameRateBuf[i])
				break;
		}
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
		// profile 1 selects "MainVideoEnc" and 0 selects "SubVideoEnc"; width and height are sent
		// without checks.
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
		// Bytes are decoded with the platform default charset.
		strData = new String(pData);
		String str = new String();
		int x0, x1;
		try
		{
			// Each tag's first occurrence is used, and the added offset must equal the length of
			// the opening tag: "<tt:Width>" is 10 characters, "<tt:Height>" 11,
			// "<tt:FrameRateLimit>" 19, "<tt:BitrateLimit>" 17.
			if((-1!=(x0=strData.indexOf("<tt:Width>")))&&(-1!=(x1=strData.indexOf("</tt:Width>"))))
			{
				x0 += 10;
		        
				str = strData.substring(x0, x1);  
				// Text that is not a plain integer, including surrounding whitespace, throws here
				// and makes the whole result null; a missing tag just leaves that field at 0.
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
	    
		// nMaxStream is checked only for nMode 1 with nVbr_cbr 1, the only case in which it is
		// sent.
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
	    		
		// Example: nRatio 2, nMode 1, nFramerate 25, nVbr_cbr 1 and nMaxStream 2048 post
		// "key=encoder_param&encoder_resolution_ratio=2&encoder_mode=1&encoder_framerate=25&encoder_vbr_cbr=1&encoder_maxstream=2048".
		String strTemp = "encoder_resolution_ratio="+param.nRatio+"&encoder_mode="+param.nMode+"&encoder_framerate="+param.nFramerate;
	
		// With nMode 0 no rate-control keys are sent at all; with nMode 1 either videoquality or
		// maxstream is sent, never both.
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

		// Success means only that sendPost returned a body; the body's content is not checked.
		strData = sendPost(strData, param2);
		if(strData == null)
			return 0;

		return 1;
	}
	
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

		// Keys missing from the reply leave their field at 0.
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
				// The (short) cast keeps only the low 16 bits, so a decoded value above 32767
				// comes out negative.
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
	
	private int GALVOVO_SetPhyChnCfg(PhychnCfg cfg)
	{
		if(!connected)
			return 0;
	    
		// All fields are checked before anything is sent, so one bad value returns 0 without
		// contacting the device; sWidth and sHeight have no range check.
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
			// 11 * 4 = 44 bytes, but only bytes 0 to 35 are written; bytes 36 to 43 stay zero.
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
	
	private ImageingParam GALVOVO_GetImagingSettings()
	{
		if( !connected )
			return null;
		
		// Always queries the fixed source token "MainVideoSrc".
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
			// Offsets match the opening tag lengths: "<tt:Brightness>" 15, "<tt:Contrast>" 13,
			// "<tt:Sharpness>" 14, "<tt:ColorSaturation>" 20.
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
	
	private int GALVOVO_SetImagingSettings(int Brightness, int Contrast, int Sharpness, int ColorSaturation)
	{
		if( !connected )
			return 0;
		
		// All four values must lie within 0-100, or nothing is sent and 0 is returned.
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
		// The format arguments follow the element order (Brightness, ColorSaturation, Contrast,
		// Sharpness), not the parameter order; reordering either one swaps values on the device.
		String strTemp = formatter.toString();
		formatter.close();
		int res = SDK_OnvifSend(strTemp);
		return res;
	}
}
