package bribera;
import java.util.Formatter;

// 主要应用功能
public class SDK {

	private boolean run = false;
	/**
	 * Only connected is volatile, so its updates are visible across threads. run does not have
	 * that guarantee.
	 */
	private volatile boolean connected = false;
	private String strIP = null;

	/**
	 * The wire form is 30 ints in declaration order, 4 bytes each, 120 bytes in total. The get and
	 * set offsets must stay in step.
	 */
	private class ICE_ExpAttr_S {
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
		int nEnable = 0;
		public int nTime = 0;
		int[] nReserved = new int[16];
	}
	
	/**
	 * In every caller, status 1 means success, and type must equal the reply code paired with the
	 * request.
	 */
	private class SDKMsg {
		public int status;
		public int type;
		public int id;
		public byte[] data;
	}

	public class ICE_CAMERA_HW_INFO_S {
		public int u32FlashSize = 0;
		public int u32AlpuIcType = 0;
	}
	
	public class HDTrigger_Param {
		public int alarm_in_check_interval;
		int alarm_in_delay;
		int alarm_in_stable_frame;
		public int max_again_process_cnt;
		int[] u32Reserved = new int[10];
	};
	
	private class FtpParam {
		public String strIP;
		public String strUserName;
		public String strPassword;
		public String strPath;
		public int nEnable;
		public int nInterval;
		public int nPlate;
		public int nXML;
	}

	public class RelayOutputResult {
		public int nDelayTime;
		public byte bIdleState;
	}

	// 设置hd trigger参数
	private int GALVOVO_SetHDTriggerParam(HDTrigger_Param param) {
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
			// 56 bytes is 4 fields plus the 10 reserved ints, so 14 × 4. Only the first 16 bytes
			// are written and the reserved part stays zero.
			byte[] data = new byte[56];
			intToByteArray(param.alarm_in_delay, data, 0, 4);
			intToByteArray(param.alarm_in_stable_frame, data, 4, 4);
			// The device stores this interval multiplied by 1000, and the getter divides it back.
			// For example, 5 is sent as 5000. The 0–2000 range caps the wire value at 2,000,000,
			// which fits in an int.
			intToByteArray(param.alarm_in_check_interval * 1000, data, 8, 4);
			intToByteArray(param.max_again_process_cnt, data, 12, 4);
			
			SDKMsg msg = SDK_SendMsg(20743, data);
			if (null == msg) {
				return 0;
			}
			// Success needs both the matching reply type and status 1. Any other reply yields 0.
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
		if (!connected) {
			return null;
		}
		HDTrigger_Param param = new HDTrigger_Param();
		try {
			SDKMsg msg = SDK_SendMsg(20745, null);
			if (null == msg) {
				return null;
			}
			// This accepts reply type 20752 for request 20745. It is not simply the request code
			// plus one, as it is for the other pairs.
			if (20752 == msg.type
					&& 1 == msg.status) {
				// A reply shorter than 16 bytes makes byteArrayToInt throw, and the catch returns
				// null.
				byte[] data = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, data, 0, msg.data.length);
				
				param.alarm_in_delay = byteArrayToInt(data, 0, 4);
				param.alarm_in_stable_frame = byteArrayToInt(data, 4, 4);
				// Integer division truncates, so a stored value of 5500 reads back as 5.
				param.alarm_in_check_interval = byteArrayToInt(data, 8, 4)/1000;
				param.max_again_process_cnt = byteArrayToInt(data, 12, 4);
				return param;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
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
			// The layout must match the getter: IP at 0, user name at 4 (64 bytes), password at 68
			// (64 bytes), four ints at 132–147, and path at 148 (108 bytes). A path longer than
			// 108 GB2312 bytes makes arraycopy throw, and the call returns 0.
			byte[] data = new byte[256];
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
				// Each string is bounded by its field width, so a field that fills its slot with
				// no terminator is still read within range.
				int nLen = strlen(data, 4, 64);
				param.strUserName = new String(data, 4, nLen, "GB2312");
				nLen = strlen(data, 68, 64);
				param.strPassword = new String(data, 68, nLen, "GB2312");
				param.nInterval = byteArrayToInt(data, 132, 4);
				param.nEnable = byteArrayToInt(data, 136, 4);
				param.nPlate = byteArrayToInt(data, 140, 4);
				param.nXML = byteArrayToInt(data, 144, 4);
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
		// The ONVIF calls are gated by run, while the binary-message calls are gated by connected.
		if (!run) {
			return 0;
		}
		// The year itself is not range-checked. Only month, day and time fields are.
		if ((!rangeCheck(nMon, 1, 12)) || (!rangeCheck(nDay, 1, 31))
                || (!rangeCheck(nHour, 0, 23)) || (!rangeCheck(nMin, 0, 59))
                || (!rangeCheck(nSec, 0, 59))) {
            return 0;
        }
		if (nMon == 4 || nMon == 6 || nMon == 9 || nMon == 11) {
			if (nDay > 30) {
				return 0;
			}
		}
		// && binds tighter than ||, so this is the Gregorian leap rule. 2024 and 2000 are leap
		// years; 1900 is not.
		if (nYear % 4 == 0 && nYear % 100 != 0 || nYear % 400 == 0) {
			if (nMon == 2 && nDay > 29) {
				return 0;
			}
		} else {
			if (nMon == 2 && nDay > 28) {
				return 0;
			}
		}

		Formatter formatter = new Formatter();
		// The values are placed in UTCDateTime, so the device treats the caller's fields as UTC.
		formatter
				.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SOAP-ENV:Envelope\r\nxmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\"\r\nxmlns:SOAP-ENC=\"http://www.w3.org/2003/05/soap-encoding\"\r\nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\nxmlns:wsa5=\"http://www.w3.org/2005/08/addressing\"\r\nxmlns:tt=\"http://www.onvif.org/ver10/schema\"\r\nxmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">\r\n<SOAP-ENV:Header>\r\n</SOAP-ENV:Header>\r\n<SOAP-ENV:Body>\r\n<tds:SetSystemDateAndTime>\r\n<tds:DateTimeType>Manual</tds:DateTimeType>\r\n<tds:DaylightSavings>false</tds:DaylightSavings>\r\n<tds:UTCDateTime>\r\n<Time>\r\n<Hour>%d</Hour>\r\n<Minute>%d</Minute>\r\n<Second>%d</Second>\r\n</Time>\r\n<Date>\r\n<Year>%d</Year>\r\n<Month>%d</Month>\r\n<Day>%d</Day>\r\n</Date>\r\n</tds:UTCDateTime>\r\n</tds:SetSystemDateAndTime>\r\n</SOAP-ENV:Body>\r\n</SOAP-ENV:Envelope>",
						nHour, nMin, nSec, nYear, nMon, nDay);
		String strSend = formatter.toString();
		
		// The text is taken before close(), because toString on a closed Formatter throws.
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
				// This decodes with the platform default charset, unlike the GB2312 fields
				// elsewhere.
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
		if (!connected) {
			return 0;
		}

		// If the hardware or software query fails, the update still runs, with size and type at 0
		// and the flag false.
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
            // The flag is set if either marker appears anywhere in the software info text.
            bV82DV400 = softInfo.indexOf("V82DV400") != -1 || softInfo.indexOf("V82-DV103") != -1;
		}

		// 69 is the standard TFTP port.
		TFTPUtils utils = new TFTPUtils(strIP, 69, flashsize, icType, bV82DV400 ? 1 : 0);
		return utils.sendFile(strName);
	}
	
	private int GALVOVO_UpdateWhiteListBatch(String strName, int lpuId, int type){
		if(!connected){
			return 0;
		}
		UpdateWBListBatch update = new UpdateWBListBatch(strIP, 69, strName, lpuId, type);
		int ret = update.update_WBListBatch_start();
		// The list file is sent only after the start step returns 1. Otherwise the start step's
		// code is returned.
		if (1 == ret) {
			ret = update.sendWBListFile();
		}
		return ret;
	}

	// 设置继电器输出参数
	public int GALVOVO_SetRelayOutputSettings(byte bIdleState,
			int nDelayTime, int nIndex) {
		if (!run) {
			return 0;
		}
        if (!rangeCheck(nIndex, 0, 3)) {
            return 0;
        }
        if ((!rangeCheck(bIdleState, 0, 1))) {
            return 0;
        }

        // -1 bypasses the 1–10 check and is sent as "PT-1S".
        if ((nDelayTime != -1)&&(!rangeCheck(nDelayTime, 1, 10))) {
            return 0;
        }

		String strToken = "RelayOutput";
		// Index 0 maps to "RelayOutput", index 1 to "RelayOutput2", and index 3 to "RelayOutput4".
		// The getter must build the same token.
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

		int nPos = strBuf.indexOf(strToken);
		if (-1 == nPos) {
			return null;
		}

		// The tag searches below start from the first occurrence of the token, so they pick up the
		// tags that follow it.
		strBuf = strBuf.substring(nPos);

		RelayOutputResult result = new RelayOutputResult();

		nPos = strBuf.indexOf("<tt:IdleState>");
		if (-1 != nPos) {
			nPos += "<tt:IdleState>".length();

			// This reads exactly as many characters as "closed" has. "open</" does not match, so
			// any value other than closed gives 0.
			String strState = strBuf.substring(nPos, nPos + "closed".length());

			if (strState.equals("closed"))
				result.bIdleState = 1;
			else
				result.bIdleState = 0;
		}

		// The delay is the text between "PT" and the next "S". For example, "PT5S" gives 5.
		nPos = strBuf.indexOf("<tt:DelayTime>PT");
		if (-1 != nPos) {
			nPos += "<tt:DelayTime>PT".length();

			String strTmp = strBuf.substring(nPos);

			nPos = strTmp.indexOf("S");
			if (-1 != nPos) {
				String strDelayTime = strTmp.substring(0, nPos);

				try {
					// A value such as "PT1.5S" fails to parse, and the whole result is null.
					result.nDelayTime = Integer.valueOf(strDelayTime);
				} catch (NumberFormatException e) {
					return null;
				}

				return result;
			}
		}

		// A result is returned only when the delay was parsed. A missing IdleState alone leaves
		// bIdleState at 0.
		return null;
	}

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

	private int GALVOVO_SetExpAttr(ICE_ExpAttr_S attr) {
		if (!connected) {
			return 0;
		}
        // Only these fields are range-checked. The night, focus, height, light-mode and
        // algorithm-size fields are sent as given.
        if ((!rangeCheck(attr.nExpline, 0, 40000)) || (!rangeCheck(attr.nAGain, 1, 16)) || (!rangeCheck(attr.nDGain, 1, 4))
                || (!rangeCheck(attr.nMode, 0, 2)) || (!rangeCheck(attr.nDayExplineMin, 0, 40000))
                || (!rangeCheck(attr.nDayExplineMax, 0, 40000)) || (!rangeCheck(attr.nDayAGainMin, 1, 16))
                || (!rangeCheck(attr.nDayAGainMax, 1, 16)) || (!rangeCheck(attr.nDayDGainMin, 1, 4))
                || (!rangeCheck(attr.nDayDGainMax, 1, 4)) || (!rangeCheck(attr.nDistance, 0, 4))
                || (!rangeCheck(attr.nDistAlgo, 0, 1))
                || (!rangeCheck(attr.nColorMode, 0, 2))) {
            return 0;
        }
		// The minimum must not exceed the maximum for each day range. Equal values are allowed.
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
			// Each offset is 4 × the field's position. For example, nAlgoHeight, the 30th field,
			// sits at 116.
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

	private int GALVOVO_SetAutoRebootParam(AutoRebootParam param) {
		if (!connected) {
			return 0;
		}
        // 1439 is 24 × 60 − 1, the last minute of a day. nEnable is sent without a check.
        if (!rangeCheck(param.nTime, 0, 1439)) {
            return 0;
        }
		try {
			// 72 bytes is 2 fields plus 16 reserved ints, so 18 × 4. The reserved part goes out as
			// zeros.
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
}
