package bribera;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import bribera.normal.NormalSdk;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class SDK
{
	private boolean run = false;

	private volatile boolean connected = false;

	private String strIP = null;

	private int MJPEG_PORT = 8000;

	private NormalSdk normalSdk;

	private class ICE_PROBATION_S
	{
		public byte[] szNewPasswd = new byte[32];    // 新的密码
		public byte[] szOldPasswd = new byte[32];    // 旧的密码
		public int s32TimeRemain;       //试用时间剩余
		public int s32TotalTimeRemain;  //总的试用时间剩余
		public int s32Activation;       //是否已激活
		public int status;
	}

	private class ICE_SCENE_MODE_ST
	{
		public byte u8ModeNo = 0;
		public int nBeginTime = 0;
		public int nInterval = 0;
	}

	public class ICE_CameraParam
	{
		public String strCameraName = null;
		public int nCamVdcType = 0;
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

	public class ICE_IOState
	{
		public int[] nIOState = new int[4];
	}

	private class ICE_IPC_AF_ZOOM
	{
		public byte num;
		public byte direction;
		public byte speed;
	}

	private class SDKMsg
	{
		public byte[] data;
		public int id;
		public int status;
		public int type;
	}

	private ICE_ALGOPARAM GALVOVO_GetAlgoParam()
	{
		byte[] data = GALVOVO_GetVDCParam();
		if(null == data)
		{
			return null;
		}

		ICE_ALGOPARAM param = new ICE_ALGOPARAM();
		// The device stores the city type offset by 3, so a raw value of 3 reads back as 0;
		// SetAlgoParam adds the 3 back before writing.
		param.nCityType = byteArrayToInt(data, 216, 4) - 3;
		param.nTriggerMode = byteArrayToInt(data, 96, 4);
		param.nFilterByPlate = byteArrayToInt(data, 28, 4);
		param.nEnableNoPlateVehicleBrand = byteArrayToInt(data, 68, 4);
		param.nEnableVehicleBrand = byteArrayToInt(data, 56, 4);
		param.nTripWiresEnable = byteArrayToInt(data, 104, 4);
		param.nVehiceleDirection = byteArrayToInt(data, 0, 4);
		param.nDetectDoubleDirectOnOff = byteArrayToInt(data, 36, 4);
		param.nMinPlateWidth = byteArrayToInt(data, 160, 4);
		param.nMaxPlateWidth = byteArrayToInt(data, 164, 4);
		param.nPlateConfidThrld = byteArrayToInt(data, 200, 4);
		param.nSamePlateCarOutputTime = byteArrayToInt(data, 44, 4);
		param.nFilterNonMotorizedVehicles = byteArrayToInt(data, 52, 4);
		param.nFilterNoiseChar = byteArrayToInt(data, 60, 4);
		param.nNoiseCharLprThresh = byteArrayToInt(data, 64, 4);
		param.nEnableOnePlateSameChars = byteArrayToInt(data, 228, 4);
		param.nEnableOneCarMultiPlates = byteArrayToInt(data, 232, 4);
		param.nPriorArmyPlate = byteArrayToInt(data, 220, 4);
		param.nEnableWJChineseChar = byteArrayToInt(data, 236, 4);
		param.nCarColorOn = byteArrayToInt(data, 212, 4);
		param.nPlateTypeSp = byteArrayToInt(data, 208, 4);

		// Same two rules as SetAlgoParam, in the same order. Trigger mode 0 turns plate filtering
		// off first, so the second rule only fires when filtering is still on.
		if ((0 == param.nTriggerMode) && (1 == param.nFilterByPlate))
		{
			param.nFilterByPlate = 0;
		}

		if ((1 == param.nFilterByPlate) && (1 == param.nEnableNoPlateVehicleBrand))
		{
			param.nEnableNoPlateVehicleBrand = 0;
		}

		return param;
	}

	private int GALVOVO_SetAlgoParam(ICE_ALGOPARAM param)
	{
		// Any value out of range rejects the whole set with 0 before the device is contacted.
		// nPlateTypeSp is written without a check.
		if (!rangeCheck(param.nCityType, 0, 31) ||
				!rangeCheck(param.nTriggerMode, 0, 2) ||
				!rangeCheck(param.nFilterByPlate, 0, 1) ||
				!rangeCheck(param.nEnableNoPlateVehicleBrand, 0, 1) ||
				!rangeCheck(param.nEnableVehicleBrand, 0, 1) ||
				!rangeCheck(param.nTripWiresEnable, 0, 1) ||
				!rangeCheck(param.nVehiceleDirection, 0, 1) ||
				!rangeCheck(param.nDetectDoubleDirectOnOff, 0, 2) ||
				!rangeCheck(param.nMinPlateWidth, 60, 120) ||
				!rangeCheck(param.nMaxPlateWidth, 120, 300) ||
				!rangeCheck(param.nPlateConfidThrld, 0, 28) ||
				!rangeCheck(param.nSamePlateCarOutputTime, 1, 3600) ||
				!rangeCheck(param.nFilterNonMotorizedVehicles, 0, 1) ||
				!rangeCheck(param.nFilterNoiseChar, 0, 1) ||
				!rangeCheck(param.nNoiseCharLprThresh, 15, 28) ||
				!rangeCheck(param.nEnableOnePlateSameChars, 0, 1) ||
				!rangeCheck(param.nEnableOneCarMultiPlates, 0, 1) ||
				!rangeCheck(param.nPriorArmyPlate, 0, 1) ||
				!rangeCheck(param.nEnableWJChineseChar, 0, 1) ||
				!rangeCheck(param.nCarColorOn, 0, 1))
		{
			return 0;
		}

		// This is a read-modify-write of the full VDC block. Bytes this method does not touch keep
		// the device's current values.
		byte[] data = GALVOVO_GetVDCParam();
		if(null == data)
		{
			return 0;
		}

		if ((0 == param.nTriggerMode) && (1 == param.nFilterByPlate))
		{
			param.nFilterByPlate = 0;
		}

		if ((1 == param.nFilterByPlate) && (1 == param.nEnableNoPlateVehicleBrand))
		{
			param.nEnableNoPlateVehicleBrand = 0;
		}

		// Inverse of the -3 in GetAlgoParam: city type 0..31 is written as 3..34.
		intToByteArray(param.nCityType + 3, data, 216, 4);
		intToByteArray(param.nTriggerMode, data, 96, 4);
		intToByteArray(param.nFilterByPlate, data, 28, 4);
		intToByteArray(param.nEnableNoPlateVehicleBrand, data, 68, 4);
		intToByteArray(param.nEnableVehicleBrand, data, 56, 4);
		intToByteArray(param.nTripWiresEnable, data, 104, 4);
		intToByteArray(param.nVehiceleDirection, data, 0, 4);
		intToByteArray(param.nDetectDoubleDirectOnOff, data, 36, 4);
		intToByteArray(param.nMinPlateWidth, data, 160, 4);
		intToByteArray(param.nMaxPlateWidth, data, 164, 4);
		intToByteArray(param.nPlateConfidThrld, data, 200, 4);
		intToByteArray(param.nSamePlateCarOutputTime, data, 44, 4);
		intToByteArray(param.nFilterNonMotorizedVehicles, data, 52, 4);
		intToByteArray(param.nFilterNoiseChar, data, 60, 4);
		intToByteArray(param.nNoiseCharLprThresh, data, 64, 4);
		intToByteArray(param.nEnableOnePlateSameChars, data, 228, 4);
		intToByteArray(param.nEnableOneCarMultiPlates, data, 232, 4);
		intToByteArray(param.nPriorArmyPlate, data, 220, 4);
		intToByteArray(param.nEnableWJChineseChar, data, 236, 4);
		intToByteArray(param.nCarColorOn, data, 212, 4);
		intToByteArray(param.nPlateTypeSp, data, 208, 4);

		return GALVOVO_SetVDCParam(data);
	}

	private ICE_SCENE_MODE_ST GALVOVO_GetSceneMode()
	{
		if (false == connected)
		{
			return null;
		}

		try
		{
			// get scene mode request
			SDKMsg inmsg = SDK_SendMsg(21270, null);
			if (null == inmsg)
			{
				return null;
			}

			// Replies use the request type plus one, and status 1 means success. A reply shorter
			// than 12 bytes throws inside the try, and the method returns null.
			if (21271 == inmsg.type && 1 == inmsg.status)
			{
				byte[] data = new byte[inmsg.data.length];
				System.arraycopy(inmsg.data, 0, data, 0, inmsg.data.length);

				ICE_SCENE_MODE_ST info = new ICE_SCENE_MODE_ST();
				info.u8ModeNo = data[0];
				info.nBeginTime = byteArrayToInt(data, 4, 4);
				info.nInterval = byteArrayToInt(data, 8, 4);

				return info;
			}
		} catch (Exception e)
		{
		}

		return null;
	}

	private int GALVOVO_SetSceneMode(ICE_SCENE_MODE_ST info)
	{
		if (false == connected)
		{
			return 0;
		}

		if (rangeCheck(info.u8ModeNo, 0, 3) == false)
		{
			return 0;
		}

		// Only mode 3 on device type 2 checks the time window. Begin plus interval must not pass
		// 1440: 1380 + 60 passes, 1380 + 61 returns 0.
		if (3 == info.u8ModeNo && 2 == GALVOVO_GetDeviceType())
		{
			if (rangeCheck(info.nBeginTime, 0, 1439) == false ||
					rangeCheck(info.nInterval, 1, 1440) == false ||
					rangeCheck(info.nBeginTime + info.nInterval, 0, 1440) == false)
			{
				return 0;
			}
		}

		// The layout matches GetSceneMode: mode in byte 0, begin at offset 4, interval at offset
		// 8, and the rest of the 64 bytes stays zero.
		byte[] data = new byte[64];

		try
		{
			data[0] = info.u8ModeNo;
			intToByteArray(info.nBeginTime, data, 4, 4);
			intToByteArray(info.nInterval, data, 8, 4);

			// set scene mode request
			SDKMsg inmsg = SDK_SendMsg(21272, data);
			if (null == inmsg)
			{
				return 0;
			}

			if (21273 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	private int GALVOVO_SetIpcAfZoom(ICE_IPC_AF_ZOOM info)
	{
		if (false == connected)
		{
			return 0;
		}

		// num and direction must be 1 or 2, and speed must be 0 or 1. Only the first three of the
		// 23 payload bytes are set.
		if (rangeCheck(info.num, 1, 2) == false ||
				rangeCheck(info.direction, 1, 2) == false ||
				rangeCheck(info.speed, 0, 1) == false)
		{
			return 0;
		}

		try
		{
			byte[] data = new byte[23];
			data[0] = info.num;
			data[1] = info.direction;
			data[2] = info.speed;
			// set AF zoom request
			SDKMsg inmsg = SDK_SendMsg(21262, data);

			if (null == inmsg)
			{
				return 0;
			}

			if (21263 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	private int GALVOVO_GetLensType()
	{
		// Returns -1 when there is no connection, no reply, a failed status or no LENS_TYPE
		// marker. Otherwise it returns 1 for "V" and 0 for any other character.
		int ret = -1;

		if (false == connected)
		{
			return ret;
		}

		try
		{
			// get imager parameters request
			SDKMsg inmsg = SDK_SendMsg(4179, null);
			if (null == inmsg)
			{
				return ret;
			}

			if (4180 == inmsg.type &&
					1 == inmsg.status)
			{
				byte[] data = new byte[inmsg.data.length];
				System.arraycopy(inmsg.data, 0, data, 0, inmsg.data.length);

				// The reply is decoded with the platform default charset.
				String camDataBuf = new String(data);
				int nPos = camDataBuf.indexOf("LENS_TYPE:");
				if (-1 == nPos)
				{
					return ret;
				}

				nPos = nPos + "LENS_TYPE:".length();
				// If the marker ends the buffer, substring throws, and the catch leaves ret at -1.
				String lensTypeStr = camDataBuf.substring(nPos, nPos+1);
				if ("V".equals(lensTypeStr))
				{
					ret = 1;
				}
				else
				{
					ret = 0;
				}
			}
			else
			{
				return ret;
			}
		} catch (Exception e)
		{
		}

		return ret;
	}

	private String sendGet(String url, String param)
	{
		int nStatus = 0;

		String result = "";
		try
		{
			URL realUrl = new URL(url + "?" + param);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.connect();
			Map<String, List<String>> map = connection.getHeaderFields();
			for (String key : map.keySet())
			{
				for(int i = 0; i < map.get(key).size(); i++)
				{
					String webdata = map.get(key).get(i);
					// Success is any header value containing "200 OK". Without one, the method
					// returns null even if a body arrived.
					if(webdata.indexOf("200 OK") != -1)
					{
						nStatus = 1;
					}
				}
			}
			byte[] data = new byte[1024];
			// A single read of at most 1024 bytes is done, so a longer body is cut short.
			connection.getInputStream().read(data);
			result = new String(data, 0, strlen(data, 0, 1024), "UTF-8");
		} catch (Exception e)
		{
		}

		return 0 == nStatus ? null : result;
	}

	private String sendPost(String url, String param)
	{
		int nStatus = 0;

		String result = "";
		PrintWriter out = null;
		BufferedReader in = null;
		try
		{
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			// Connecting and reading each give up after 2 seconds. The exception is swallowed, and
			// the method then returns null.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");

			conn.setDoOutput(true);
			conn.setDoInput(true);

			// The body is written before the header scan, and getOutputStream already opens the
			// connection.
			out = new PrintWriter(conn.getOutputStream());
			out.print(param);
			out.flush();

			conn.connect();
			Map<String, List<String>> map = conn.getHeaderFields();
			for (String key : map.keySet())
			{
				for(int i = 0; i < map.get(key).size(); i++)
				{
					String webdata = map.get(key).get(i);
					if(webdata.indexOf("200 OK") != -1)
					{
						nStatus = 1;
					}
				}
			}
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
			{
				// Lines are joined with no separator, so line breaks in the response are lost.
				result += line;
			}
		} catch (Exception e)
		{
		} finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
				if (in != null)
				{
					in.close();
				}
			} catch (IOException ex)
			{
			}
		}

		return 0 == nStatus ? null : result;
	}

	private ICE_CameraParam GALVOVO_GetCamParam()
	{
		ICE_CameraParam param = new ICE_CameraParam();

		String result = sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=camera_info");
		if (null == result)
		{
			return null;
		}

		JSONObject object = JSONObject.parseObject(result);
		if (null == object)
		{
			return null;
		}

		JSONObject camParam = object.getJSONObject("camera_info");
		// All requested keys must be present. If even one is missing, the whole result is null
		// rather than a partial object.
		if (null == camParam ||
				null == camParam.get("camera_name") ||
				null == camParam.get("camera_vdc_type"))
		{
			return null;
		}
		else
		{
			param.strCameraName = camParam.getString("camera_name");
			param.nCamVdcType = camParam.getIntValue("camera_vdc_type");
		}

		return param;
	}

	private int GALVOVO_SetCamParam(ICE_CameraParam param)
	{
		// Success means only that the HTTP reply carried "200 OK". The response body is not
		// inspected.
		String result = sendPost("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/set.cgi", "key=camera_info&camera_name="+param.strCameraName+"&camera_vdc_type="+param.nCamVdcType);
		if (null == result)
		{
			return 0;
		}

		return 1;
	}

	private ICE_DeviceParam GALVOVO_GetDeviceParam()
	{
		ICE_DeviceParam param = new ICE_DeviceParam();

		String result = sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=device_param");
		if (null == result)
		{
			return null;
		}

		JSONObject object = JSONObject.parseObject(result);
		if (null == object)
		{
			return null;
		}

		JSONObject deviceParam = object.getJSONObject("device_param");
		if (null == deviceParam ||
				null == deviceParam.get("device_type") ||
				null == deviceParam.get("device_mac") ||
				null == deviceParam.get("device_version"))
		{
			return null;
		}
		else
		{
			param.strDeviceType = deviceParam.getString("device_type");
			param.strDeviceMac = deviceParam.getString("device_mac");
			param.strDeviceVersion = deviceParam.getString("device_version");
		}

		return param;
	}

	/**
	 * Returns the raw JSON text of the same request used by GetDeviceParam, or null on failure.
	 */
	private String GALVOVO_GetDeviceInfo()
	{
		return sendGet("http://" + strIP + ":" + MJPEG_PORT + "/cgi-bin/get.cgi", "key=device_param");
	}

	private ICE_PROBATION_S ICE_IPSDK_GetProbation(ICE_PROBATION_S probation)
	{
		if (false == connected)
		{
			return null;
		}

		try
		{
			// Request layout: three ints at offsets 0, 4 and 8, the new password at 12..43, the
			// old password at 44..75, and status at 76. The copies use each array's own length, so
			// both password arrays must stay 32 bytes.
			byte[] data = new byte[92];
			intToByteArray(probation.s32TimeRemain, data, 0, 4);
			intToByteArray(probation.s32TotalTimeRemain, data, 4, 4);
			intToByteArray(probation.s32Activation, data, 8, 4);
			System.arraycopy(probation.szNewPasswd, 0, data, 12, probation.szNewPasswd.length);
			System.arraycopy(probation.szOldPasswd, 0, data, 44, probation.szOldPasswd.length);
			intToByteArray(probation.status, data, 76, 4);

			// get probation request
			SDKMsg sdkMsg = SDK_SendMsg(21330, data);
			if (null == sdkMsg)
			{
				return null;
			}

			if (21331 == sdkMsg.type && 1 == sdkMsg.status)
			{
				byte[] recvOutMsg = new byte[sdkMsg.data.length];
				System.arraycopy(sdkMsg.data, 0, recvOutMsg, 0, sdkMsg.data.length);

				ICE_PROBATION_S result = new ICE_PROBATION_S();
				result.s32TimeRemain = byteArrayToInt(recvOutMsg, 0, 4);
				result.s32TotalTimeRemain = byteArrayToInt(recvOutMsg, 4, 4);
				result.s32Activation = byteArrayToInt(recvOutMsg, 8, 4);
				// A reply shorter than 80 bytes makes this copy throw. The trace is printed and
				// null is returned.
				System.arraycopy(recvOutMsg, 12, result.szNewPasswd, 0, 32);
				System.arraycopy(recvOutMsg, 44, result.szOldPasswd, 0, 32);
				result.status = byteArrayToInt(recvOutMsg, 76, 4);

				return result;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private int ICE_IPSDK_SetProbation(ICE_PROBATION_S probation)
	{
		if (false == connected)
		{
			return 0;
		}

		try
		{
			byte[] data = new byte[92];
			intToByteArray(probation.s32TimeRemain, data, 0, 4);
			intToByteArray(probation.s32TotalTimeRemain, data, 4, 4);
			intToByteArray(probation.s32Activation, data, 8, 4);
			System.arraycopy(probation.szNewPasswd, 0, data, 12, probation.szNewPasswd.length);
			System.arraycopy(probation.szOldPasswd, 0, data, 44, probation.szOldPasswd.length);
			intToByteArray(probation.status, data, 76, 4);

			// set probation request
			SDKMsg sdkMsg = SDK_SendMsg(21328, data);
			if (null == sdkMsg)
			{
				return 0;
			}

			if (21329 == sdkMsg.type && 1 == sdkMsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{

		}

		return 0;
	}

	private int GALVOVO_SetAFReset()
	{
		if (false == connected)
		{
			return 0;
		}

		try
		{
			// AF reset request
			SDKMsg inmsg = SDK_SendMsg(21264, null);

			if (null == inmsg)
			{
				return 0;
			}

			if (21265 == inmsg.type && 1 == inmsg.status)
			{
				return 1;
			}
		} catch (Exception e)
		{
		}

		return 0;
	}

	public ICE_IOState GALVOVO_GetIOState()
	{
		// Returns null until run is set, even if connected.
		if (false == run)
		{
			return null;
		}

		ICE_IOState param = new ICE_IOState();

		// Every IO defaults to 1 when neither reply reports it.
		for (int i = 0; i < 4; i++)
		{
			param.nIOState[i] = 1;
		}

		if (null != normalSdk)
		{
			byte[] respMsgBuffer = new byte[1024];
			NormalSdk.RspMsg rsp = normalSdk.normal_getIOState(respMsgBuffer);
			// A null response returns null with no fallback to the private protocol.
			if (null == rsp)
			{
				return null;
			}

			if (1 == rsp.getiStatus())
			{
				String resultJson = new String(respMsgBuffer, 0, rsp.getiRecvLen());

				JSONObject object = JSONObject.parseObject(resultJson);
				if (null == object)
				{
					return null;
				}

				String allInValues = object.getString("allInValue");

				JSONArray advContrastsJSON = JSONArray.parseArray(allInValues);
				for (int i = 0; i < advContrastsJSON.size(); i++)
				{
					JSONObject advContrastObj = (JSONObject) advContrastsJSON.get(i);
					int nIOIndex = advContrastObj.getIntValue("gpioNum");
					// Only gpioNum 1..3 is applied, to slots 0..2. Slot 3 therefore keeps its
					// default of 1 on this path.
					if (nIOIndex > 0 && nIOIndex < 4)
					{
						param.nIOState[nIOIndex - 1] = advContrastObj.getIntValue("gpioVal");
					}
				}

				return param;
			}
			else if (5 == rsp.getiStatus())
			{
				//此命令不支持, 再次使用私有协议接口
			}
			else
			{
				return null;
			}
		}

		// This request is also used directly when normalSdk is null.
		try
		{
			// get IO state request
			SDKMsg inmsg = SDK_SendMsg(4165, null);
			if (null == inmsg)
			{
				return null;
			}

			if (4166 == inmsg.type &&
					1 == inmsg.status)
			{
				for (int i = 0; i < 4; i++)
				{
					// Each IO state is one byte of the reply, bytes 0..3 in order.
					param.nIOState[i] = byteArrayToInt(inmsg.data, i, 1);
				}

				return param;
			}
		} catch (Exception e)
		{
		}

		return null;
	}
}
