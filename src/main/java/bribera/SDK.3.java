package bribera;
import bribera.normal.NormalSdk;
import bribera.struct.WhiteListItem;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class SDK {
	private boolean run = false;
	private volatile boolean connected = false;

	private String strIP = null;
	private int ICE_PORT = 8117;

	private byte[] result;

	private boolean trigger;
	private byte[] result_trigger;
	private NormalSdk normalSdk;

	private class SDKMsg {
		public int type;
		public int status;
		public int id;
		public byte[] data;
	}

	public class CaptureResult {
		public byte[] picdata;
	}

	public class TriggerResult {
		public String number;
		public String color;
		public byte[] picdata;
	}

	private WhiteListItem whitelist[];

	private int whitelist_count;

	private SDKMsg SDK_SendMsg_BySetTime(int type, byte[] data, int setSendtimeout, int setRecvtimeout) {
		Socket sock = new Socket();
		if (setSendtimeout <= 0)
		{
			try {
				sock.close();
			}catch (Exception e)
			{
				writeLogToFile("SDK_SendMsg return null, close exception1,type=" + type + errorTrackSpace(e));
			}
			return null;
		}

		try {
			InetAddress addr = InetAddress.getByName(strIP);
			SocketAddress dest = new InetSocketAddress(addr, ICE_PORT);
			int connectTimeout = 3000;
			sock.connect(dest, connectTimeout);
			sock.setSoTimeout(setSendtimeout * 1000);
			DataOutputStream dos = new DataOutputStream(sock.getOutputStream());
			DataInputStream dis = new DataInputStream(sock.getInputStream());

			int off = 0;

			// 32-byte header: total size at 0, type at 4, magic at 24
			byte[] hdr = new byte[32];
			int size = (data != null) ? (32 + data.length) : 32;
			int signal = 0x5B9B9B9B;

			intToByteArray(signal, hdr, (off += 24), 4);
			intToByteArray(size, hdr, (off = 0), 4);
			intToByteArray(type, hdr, (off += 4), 4);

			dos.write(hdr);
			if (data != null)
				dos.write(data, 0, data.length);
			dos.flush();
			writeLogToFile("SDK_SendMsg send success, type=" + type);
			int recvCount = recv(dis, hdr, 0, 32, setRecvtimeout);

			if (recvCount < 32)
			{
				writeLogToFile("SDK_SendMsg return null, recv < 32,type=" + type);
				return null;
			}

			SDKMsg msg = new SDKMsg();
			size = byteArrayToInt(hdr, 0, 4) - 32;
			if (size < 0)
			{
				writeLogToFile("SDK_SendMsg return null, invalid size,type=" + type);
				return null;
			}
			msg.data = recvBody(dis, size);

			msg.type = byteArrayToInt(hdr, (off = 4), 4);
			msg.status = byteArrayToInt(hdr, (off += 4), 4);
			msg.id = byteArrayToInt(hdr, (off += 16), 4);

			writeLogToFile("SDK_SendMsg return success, type:" + msg.type + "msg.status:" + msg.status);
			return msg;
		} catch (SocketTimeoutException e) {
			writeLogToFile("SDK_SendMsg return null, timeout,type=" + type + errorTrackSpace(e));
		} catch (Exception e) {
			writeLogToFile("SDK_SendMsg return null, exception1, type=" + type + errorTrackSpace(e));
		} finally {
			try {
				sock.close();
			} catch (Exception e) {
				writeLogToFile("SDK_SendMsg return null, close exception1,type=" + type + errorTrackSpace(e));
			}
		}
		writeLogToFile("SDK_SendMsg return null, type=" + type);
		return null;
	}

	private SDKMsg SDK_SendMsg(int type, byte[] data) {
		return SDK_SendMsg_BySetTime(type, data, 3, 3);
	}

	private byte[] recvBody(DataInputStream dis, int size) throws Exception {
		byte[] buf = new byte[Math.min(size, 65536)];
		int got = 0;
		while (got < size) {
			if (got == buf.length)
				buf = Arrays.copyOf(buf, (int) Math.min((long) size, 2L * buf.length));
			int n = recv(dis, buf, got, buf.length - got, 3);
			if (n <= 0)
				break;
			got += n;
		}
		return buf;
	}

	private TriggerResult GALVOVO_Trigger() {
		if (!connected)
			return null;

		try {
			SDKMsg msg = SDK_SendMsg(4101, null);
			if (msg == null)
				return null;
			if ((4102 == msg.type) && (1 == msg.status)) {
				this.trigger = true;
				for (int i = 0; i < 300; i++, Thread.sleep(30)) {
					if (!this.trigger) {
						TriggerResult r = new TriggerResult();
						if (1 == byteArrayToInt(this.result_trigger, 364, 4)) {
							int length = strlen(this.result_trigger, 368, 16);
							r.number = new String(this.result_trigger, 368, length, "GB2312");
							length = strlen(this.result_trigger, 332, 32);
							r.color = new String(this.result_trigger, 332, length, "GB2312");
						} else {
							r.number = "无牌车";
							r.color = "";
						}
						int skip = 536;
						int size = byteArrayToInt(this.result_trigger, 532, 4);
						r.picdata = new byte[size];
						System.arraycopy(this.result_trigger, skip, r.picdata, 0, size);

						return r;
					}
				}
			}
			return null;
		} catch (Exception ignored) {

		}

		return null;
	}

	public int GALVOVO_TriggerExt() {
		try {
			SDKMsg msg = SDK_SendMsg(4101, null);
			if (msg == null)
				return 0;
			if ((4102 == msg.type) && (1 == msg.status)) {
				return 1;
			}
		} catch (Exception ignored) {
		}

		return 0;
	}

	public CaptureResult GALVOVO_Capture() {
		if (!this.run)
			return null;

		try {
			SDKMsg msg = SDK_SendMsg(4147, null);
			if (msg == null)
				return null;
			if ((4148 == msg.type) && (1 == msg.status)) {
				CaptureResult result = new CaptureResult();
				result.picdata = new byte[msg.data.length];
				System.arraycopy(msg.data, 0, result.picdata, 0, msg.data.length);
				return result;
			}
		} catch (Exception ignored) {
		}

		return null;
	}

	public int GALVOVO_OpenGate() {
		int nOpenGateFlag = 0;

		if (!this.run)
			return nOpenGateFlag;

		if (null != normalSdk) {
			nOpenGateFlag = normalSdk.normal_setGpioVal(0, 1);
			if (1 == nOpenGateFlag)
				return 1;
			else if (5 != nOpenGateFlag)
				return 0;
		}

		try {
			SDKMsg msg = SDK_SendMsg(20581, null);

			if (msg == null)
			{
				writeLogToFile("OpenGateEx:返回失败，msg==null");
				return 0;
			}

			if ((20582 == msg.type) && (1 == msg.status))
			{
				writeLogToFile("OpenGateEx:返回成功");
				return 1;
			}
			else
			{
				writeLogToFile("OpenGateEx:返回失败，type=" + msg.type + "status:" + msg.status);
				return 0;
			}
		} catch (Exception e) {
			writeLogToFile("OpenGateEx:返回失败，Exception" + errorTrackSpace(e));
			return 0;
		}
	}

	private void GALVOVO_SetOsdCfg(int effective, int mode, boolean show_time, boolean show_date, boolean show_week, String utf8_msg, int pos, int color, boolean zoomx, boolean zoomy, boolean bold, String logo_msg) {
		if (!this.connected)
			return;

		if (!rangeCheck(effective, 0, 5) || !rangeCheck(pos, 0, 5))
			return;

		try {
			int off = 0;
			byte[] data = new byte[1216];

			intToByteArray(effective, data, off, 4);
			intToByteArray(mode, data, (off += 4), 4);
			intToByteArray(show_time ? 1 : 0, data, (off += 4), 4);
			intToByteArray(show_date ? 1 : 0, data, (off += 4), 4);
			intToByteArray(show_week ? 1 : 0, data, (off += 4), 4);
			int nUtf8MsgLen = utf8_msg.getBytes("GB2312").length;
			if (nUtf8MsgLen > 0x0000017F)
				nUtf8MsgLen = 0x0000017F; // 最多383字节
			System.arraycopy(utf8_msg.getBytes("GB2312"), 0, data, (off = 448), nUtf8MsgLen);
			data[off + nUtf8MsgLen] = '\0';
			intToByteArray(pos, data, (off = 84), 4);
			intToByteArray(color, data, (off += 4), 4);
			intToByteArray(zoomx ? 1 : 0, data, (off += 4), 4);
			intToByteArray(zoomy ? 1 : 0, data, (off += 4), 4);
			intToByteArray(bold ? 1 : 0, data, (off = 380), 4);
			int nLogoMsgLen = logo_msg.getBytes("GB2312").length;
			if (nLogoMsgLen > 0x0000017F)
				nLogoMsgLen = 0x0000017F; // 最多383字节
			System.arraycopy(logo_msg.getBytes("GB2312"), 0, data, (off = 832), nLogoMsgLen);
			data[off + nLogoMsgLen] = '\0';

			SDKMsg msg = SDK_SendMsg(20563, data);
			if (msg == null)
				return;

			if (20564 == msg.type) {
				int status = msg.status;
			}
		} catch (Exception ignored) {
		}

		return;
	}

	public int GALVOVO_TransSerialPort(byte[] seq) {
		if (!this.run)
			return 0;
		try {
			SDKMsg msg = SDK_SendMsg(4151, seq);
			if (msg == null)
				return 0;
			if ((4152 == msg.type) && (1 == msg.status)) {
				return 1;
			}
			return 0;
		} catch (Exception ignored) {

		}

		return 1;
	}

	public int GALVOVO_TransSerial232Port(byte[] seq) {
		if (!this.run)
			return 0;

		try {
			SDKMsg msg = SDK_SendMsg(4163, seq);
			if (msg == null)
				return 0;
			if ((4164 == msg.type) && (1 == msg.status)) {
				return 1;
			}
			return 0;
		} catch (Exception ignored) {

		}

		return 1;
	}

	public int GALVOVO_WhiteListGetCount() {
		if (!this.run)
			return -1;

		try {
			String text="";
			int nStatus=0;
			if (normalSdk != null) {
				byte[] whitelist_data = new byte[0x400000];

				NormalSdk.RspMsg rspMsg= normalSdk.normal_exportWBList(whitelist_data);
				if (rspMsg == null)
					return -1;

				nStatus = rspMsg.getiStatus();
				if ((1 == nStatus) || (5 == nStatus)) {
					if ((1 == nStatus) && (0 == rspMsg.getiRecvLen()))
						return 0;

					text = new String(whitelist_data, 0, rspMsg.getiRecvLen());
				} else {
					return -1;
				}
			}

            if ((null == normalSdk) || (5 == nStatus)) {
                SDKMsg msg = SDK_SendMsg(20741, null);
                if (msg == null)
                    return -1;

                if ((20742 == msg.type) && (1 == msg.status))
                    text = new String(msg.data, 0, msg.data.length, "GB2312");
                else
                    return -1;
            }

            whitelist_count = 0;
			String[] result = text.split("\r\n|\n");

            for (int i = 0; i < result.length; i++) {
				if (result[i].isEmpty() == false) {
					String[] str = result[i].split(",|\t");

					whitelist[whitelist_count] = new WhiteListItem();
					whitelist[whitelist_count].setStrPlate(new String(str[0]));

					if (str.length > 1)
					{
						whitelist[whitelist_count].setStrDateBegin(new String(str[1]));
						if (str.length > 2)
						{
							whitelist[whitelist_count].setStrDateEnd(new String(str[2]));
							if (str.length > 3)
							{
								whitelist[whitelist_count].setStrTimeBegin(new String(str[3]));
								if (str.length > 4)
								{
									whitelist[whitelist_count].setStrTimeEnd(new String(str[4]));
									if (str.length > 5)
									{
										whitelist[whitelist_count].setStrType(new String(str[5]));
										if (str.length > 6)
										{
											whitelist[whitelist_count].setStrRemark(new String(str[6]));
										}
									}
								}
							}
						}
					}

					whitelist_count++;
					if (whitelist_count >= 20000) {
						break;
					}
				}
			}

			return whitelist_count;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public WhiteListItem GALVOVO_WhiteListGetItem(int index) {
		if (!this.run)
			return null;

		if (0 == whitelist_count)
			return null;

		if ((index < 0) || (index >= whitelist_count))
			return null;

		WhiteListItem t = new WhiteListItem();
		t.setStrPlate(this.whitelist[index].getStrPlate());
		t.setStrDateBegin(this.whitelist[index].getStrDateBegin());
		t.setStrDateEnd(this.whitelist[index].getStrDateEnd());
		t.setStrTimeBegin(this.whitelist[index].getStrTimeBegin());
		t.setStrTimeEnd(this.whitelist[index].getStrTimeEnd());
		t.setStrType(this.whitelist[index].getStrType());
		t.setStrRemark(this.whitelist[index].getStrRemark());

		return t;
	}

	private boolean isDate(String strDate){
		String date[] = strDate.split("/");
		if(date.length != 3)
			return false;

		String date_array[] = strDate.split("/");
	    for(int i=0; i<3;i++){
	    	if(isNumeric(date_array[i])==false)
	    		return false;
	    }

	    String strYear=date_array[0];
	    String strMonth = date_array[1];
	    String strDay = date_array[2];

	    int nYear,nMonth,nDay;
	    try{
		    nYear = Integer.parseInt(strYear);
		    nMonth = Integer.parseInt(strMonth);
		    nDay = Integer.parseInt(strDay);

		    if ((nMonth>12)||(nDay>31)) {
		    	return false;
			}

		    if(((nMonth==4) ||(nMonth==6) ||(nMonth==9) ||(nMonth==11)) && (nDay>30)){
		    	return false;
		    }

		    if((nYear%4==0 && nYear%100 !=0)||(nYear%400==0) ){
		    	if (nMonth==2 && nDay >  29){
		    		return false;
		    	}
		    } else {
		    	if ((nMonth == 2) && (nDay > 28)){
		    		return false;
		    	}
		    }
	    }catch (NumberFormatException e){
	    	return false;
	    }

		return true;
	}

	private boolean isTime(String strtime){
		String date[] = strtime.split(":");
		if(date.length != 3)
			return false;

		String date_array[] = strtime.split(":");
	    for(int i=0; i<3;i++){
	    	if(isNumeric(date_array[i])==false)
	    		return false;
	    }

	    String strHour = date_array[0];
	    String strMinute = date_array[1];
	    String strSecond = date_array[2];

	    try{
		    int nHour = Integer.parseInt(strHour);
		    int nMinute = Integer.parseInt(strMinute);
		    int nSecond = Integer.parseInt(strSecond);

		    if (nHour > 23 || nMinute > 59 || nSecond > 59) {
		    	return false;
			}
	    }catch (NumberFormatException e){
	    	return false;
	    }

	    return true;
	}

	private boolean compare_date(String strA, String strB){
		String str[] = strA.split("/|-");
		int nA = Integer.parseInt(str[0]) * 10000 + Integer.parseInt(str[1]) * 100 +  Integer.parseInt(str[2]);

		str = strB.split("/|-");
		int nB = Integer.parseInt(str[0]) * 10000 + Integer.parseInt(str[1]) * 100 +  Integer.parseInt(str[2]);

		return  nA <= nB;
	}

	private boolean compare_time(String strA, String strB){
		String str[] = strA.split(":");
		int nA = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);

		str = strB.split(":");
		int nB = Integer.parseInt(str[0]) * 3600 + Integer.parseInt(str[1]) * 60 + Integer.parseInt(str[2]);

		return  nA < nB;
	}

	public boolean GALVOVO_WhiteListEditItem_ByNumber(String strPlate, String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType, String strRemark, String strReserved1, String strReserved2) {
		if (!this.run)
			return false;

		if (!dateCheck(strDateBegin, strDateEnd, strTimeBegin, strTimeEnd, strType))
		{
			return false;
		}

		if (null != normalSdk) {
			WhiteListItem item = new WhiteListItem();

			item.setStrPlate(strPlate);
			item.setStrDateBegin(strDateBegin);
			item.setStrDateEnd(strDateEnd);
			item.setStrTimeBegin(strTimeBegin);
			item.setStrTimeEnd(strTimeEnd);
			item.setStrType(strType);
			item.setStrRemark(strRemark);

			int nRet = normalSdk.normal_whitelistEditItem(item);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;

		}

		try {
			int off = 0;
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			tmp = strDateBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 16), tmp.length);

			tmp = strDateEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strType.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			SDKMsg msg = SDK_SendMsg(20757, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20758 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	private boolean dateCheck(String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType){
		if(isDate(strDateBegin)==false)
			return false;

		if(isDate(strDateEnd) == false)
			return false;

		if(isTime(strTimeBegin)==false)
			return false;

		if(isTime(strTimeEnd)==false)
			return false;

		if((strType.equals("W")==false)&&(strType.equals("B")==false))
			return false;

		if(compare_date(strDateBegin, strDateEnd)==false)
			return false;

		if(compare_time(strTimeBegin, strTimeEnd)==false)
			return false;

		return true;
	}

	public boolean GALVOVO_WhiteListInsertItem_ByNumber(String strPlate, String strDateBegin, String strDateEnd, String strTimeBegin, String strTimeEnd, String strType, String strRemark, String strReserved1, String strReserved2) {
		if (!this.run)
			return false;

		if(dateCheck(strDateBegin, strDateEnd, strTimeBegin, strTimeEnd, strType)==false) {
			return false;
		}
		if (null != normalSdk) {
			WhiteListItem item = new WhiteListItem();

			item.setStrPlate(strPlate);
			item.setStrDateBegin(strDateBegin);
			item.setStrDateEnd(strDateEnd);
			item.setStrTimeBegin(strTimeBegin);
			item.setStrTimeEnd(strTimeEnd);
			item.setStrType(strType);
			item.setStrRemark(strRemark);

			int nRet = normalSdk.normal_whitelistInsertItem(item);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

		try {
			int off = 0;
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			tmp = strDateBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 16), tmp.length);

			tmp = strDateEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeBegin.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strTimeEnd.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			tmp = strType.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off += 11), tmp.length);

			SDKMsg msg = SDK_SendMsg(20753, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20754 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	public boolean GALVOVO_WhiteListDeleteItem_ByNumber(String strPlate) {
		if (!this.run)
			return false;

		if (null != normalSdk) {
			int nRet = normalSdk.normal_whitelistDeleteItem(strPlate);
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

        try {
			int off = 0;
			byte[] whitelist_item = new byte[135];

			byte[] tmp = strPlate.getBytes("GB2312");
			System.arraycopy(tmp, 0, whitelist_item, (off = 0), tmp.length);

			SDKMsg msg = SDK_SendMsg(20755, whitelist_item);

			if (msg == null)
				return false;
			else {
				if ((20756 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

	public boolean GALVOVO_WhiteListDeleteAllItems() {
		if (!this.run)
			return false;

		if (null != normalSdk) {
			int nRet = normalSdk.normal_whitelistDeleteAllItem();
			if (1 == nRet)
				return true;
			else if (5 != nRet)
				return false;
		}

        try {
			SDKMsg msg = SDK_SendMsg(20761, null);

			if (msg == null)
				return false;
			else {
				if ((20768 == msg.type) && (1 == msg.status))
					return true;
				else
					return false;
			}
		} catch (Exception ignored) {

		}

		return true;
	}

}
