/*
 * Drives a networked device over a small framed TCP protocol. Each public method builds a JSON
 * command text, and sendParam or getWBList opens a fresh connection, sends the text in blocks of
 * at most 1400 bytes behind a 32-byte header, and reassembles the reply blocks into a caller
 * buffer. SetParam and GetParam wrap sendParam, and analysisRecvBuf turns the reply's cmd and
 * errMsg fields into one of the STATUS_ codes. normal_connect must come first: its connDev reply
 * supplies the session ID that every later request carries, and it starts KeepAliveThread, which
 * pings about every ten seconds and reconnects after three failed pings until normal_disconnect
 * clears run. strIp, iSessionID and run are shared between the caller's thread and that keepalive
 * thread.
 */
package bribera.normal;

import com.alibaba.fastjson.JSONObject;

import bribera.common.ComFunc;
import bribera.struct.DNSParam;
import bribera.struct.NetworkParam;
import bribera.struct.WhiteListItem;
import bribera.struct.WhiteListParam;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static bribera.normal.HxSdkNormalCmd.*;

/**
 * One instance serves one device: strIp, iSessionID and the keepalive thread are instance fields,
 * so talking to a second device needs a second instance.
 */
public class NormalSdk {

    /**
     * Set by normal_connect and read by every request, including those sent from the keepalive
     * thread.
     */
    private String strIp = "";
    /**
     * Zero until a connDev reply arrives. sendParam and getWBList write it at header offset 20 of
     * every non-connDev request. Each successful connDev overwrites it, including the reconnects
     * made by the keepalive thread.
     */
    private int iSessionID = 0;
    /**
     * True from a successful normal_connect until normal_disconnect. It refuses a second connect
     * and is the loop condition of the keepalive thread.
     */
    private boolean run = false;
    /**
     * Cleared after three failed keepalives and set again when the keepalive thread's connDev
     * succeeds.
     */
    private boolean bConnect = false;

    /**
     * Every request opens a new TCP connection to this port on strIp.
     */
    private final int iNormalSdkPort = 9117;

    /**
     * These are the return codes of the public int methods and the values stored in
     * RspMsg.iStatus. Success is 1 and plain failure is 0, so callers must compare against these
     * constants instead of treating zero as success.
     */
    private final int STATUS_NOERROR = 1;
    private final int STATUS_FAIL = 0;
    private final int STATUS_ALREADY_RUN = 2;
    private final int STATUS_NOT_CONNECT = 3;
    private final int STATUS_INVILID_PARAM = 4;
    private final int STATUS_NOT_SUPPORT = 5;
    private final int STATUS_CAM_RTN_FAIL = 6;

    /**
     * Created by each successful normal_connect and joined by normal_disconnect. It runs as a
     * daemon, so it does not keep the JVM alive.
     */
    private KeepAliveThread keepAliveThread = null;

    /**
     * 连接函数
     *
     * @param strIp 网络唯一标识 ip or 域名
     * @return 状态
     */
    public int normal_connect(String strIp) {
        // A second connect while the keepalive thread runs is refused instead of starting another
        // thread.
        if (run) {
            return STATUS_ALREADY_RUN;
        }
        // Stored before the connDev request because sendParam resolves the host from this field.
        this.strIp = strIp;
        String strReq = "{\r\n"
                + "	\"cmd\":\"connDev\",\r\n"
                + "	\"userName\":\"ak\", \r\n"
                + "	\"passwd\":\"PASSWORD_PLACEHOLDER\", \r\n"
                + "	\"keeepaliveTimeout\":30, \r\n"
                + "	\"version\":\"1.0\"\r\n"
                + "}\r\n";
        // On success, sendParam has already copied the session ID from the reply header. On
        // failure, run stays false, so connect can be retried.
        if (STATUS_NOERROR != SetParam(HXSDK_CMD_CONNECT_DEV, strReq.getBytes(), "connDevRsp")) {
            return STATUS_FAIL;
        }

        run = true;
        bConnect = true;
        // Keepalive starts only once a session exists; setDaemon must be called before start.
        keepAliveThread = new KeepAliveThread();
        keepAliveThread.setDaemon(true);
        keepAliveThread.start();

        return STATUS_NOERROR;
    }

    /**
     * 关闭连接函数
     *
     * @return 状态
     */
    public int normal_disconnect() {
        if (!run) {
            return STATUS_NOT_CONNECT;
        }

        // The timestamp uses the JVM's default time zone in the form yyyy/MM/dd HH:mm:ss.
        Date date = new Date();
        String strReq = "{\r\n"
                + "	\"cmd\":\"disconnDev\",\r\n"
                + "	\"datetime\":\"" + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date)) + "\"\r\n"
                + "}\r\n";
        // sendParam returns right after writing disconnDev without reading a reply, so SetParam
        // sees no bMsg and yields STATUS_CAM_RTN_FAIL. The result is ignored and the method still
        // returns STATUS_NOERROR.
        SetParam(HXSDK_CMD_DISCONNECT_DEV, strReq.getBytes(), "disconnDevRsp");
        // Clearing run ends the keepalive loop at its next check. join then waits for that, which
        // can take one 100 ms tick or a whole keepalive round that is already in progress.
        run = false;
        bConnect = false;

        if (null != keepAliveThread) {
            try {
                keepAliveThread.join();
            } catch (InterruptedException e) {

            }
        }

        return STATUS_NOERROR;
    }

    /**
     * 白名单操作函数：插入记录
     *
     * @param whiteListItem 记录内容
     * @return 状态
     */
    public int normal_whitelistInsertItem(final WhiteListItem whiteListItem) {
        // Only the item itself is checked. Null field values are concatenated as the text null
        // inside their quotes.
        if (null == whiteListItem) {
            return STATUS_INVILID_PARAM;
        }
        // All item fields are placed into the JSON text as they are; the device's reply is judged
        // only by cmd and errMsg.
        String strReq = "{\r\n"
                + "	\"cmd\":\"addWBListItem\",\r\n"
                + "	\"plateNum\":\"" + whiteListItem.getStrPlate() + "\", \r\n"
                + "	\"startDate\":\"" + whiteListItem.getStrDateBegin() + "\", \r\n"
                + "	\"startTime\":\"" + whiteListItem.getStrTimeBegin() + "\",  \r\n"
                + "	\"endDate\":\"" + whiteListItem.getStrDateEnd() + "\", \r\n"
                + "	\"endTime\":\"" + whiteListItem.getStrTimeEnd() + "\", \r\n"
                + "	\"type\":\"" + whiteListItem.getStrType() + "\", \r\n"
                + "	\"remarks\":\"" + whiteListItem.getStrRemark() + "\" \r\n"
                + "}\r\n";
        try {
            // Encoded as UTF-8 so plate characters outside ASCII reach the device as UTF-8 bytes.
            // SetParam's status code is returned unchanged.
            return SetParam(HXSDK_CMD_ADD_WBLISTITEM, strReq.getBytes("UTF-8"), "addWBListItemRsp");
        } catch (UnsupportedEncodingException e) {
            return STATUS_FAIL;
        }
    }

    /**
     * 白名单操作函数：插入或者覆盖记录
     *
     * @param whiteListItem 记录内容
     * @return 状态
     */
    public int normal_whitelistInsertCoverItem(final WhiteListItem whiteListItem) {
        if (null == whiteListItem) {
            return STATUS_INVILID_PARAM;
        }
        // Same fields as normal_whitelistInsertItem; only the command name addCoverWBListItem and
        // its expected reply name differ.
        String strReq = "{\r\n"
                + "	\"cmd\":\"addCoverWBListItem\",\r\n"
                + "	\"plateNum\":\"" + whiteListItem.getStrPlate() + "\", \r\n"
                + "	\"startDate\":\"" + whiteListItem.getStrDateBegin() + "\", \r\n"
                + "	\"startTime\":\"" + whiteListItem.getStrTimeBegin() + "\",  \r\n"
                + "	\"endDate\":\"" + whiteListItem.getStrDateEnd() + "\", \r\n"
                + "	\"endTime\":\"" + whiteListItem.getStrTimeEnd() + "\", \r\n"
                + "	\"type\":\"" + whiteListItem.getStrType() + "\", \r\n"
                + "	\"remarks\":\"" + whiteListItem.getStrRemark() + "\" \r\n"
                + "}\r\n";
        try {
            return SetParam(HXSDK_CMD_ADD_COVER_WBLISTITEM, strReq.getBytes("UTF-8"), "addCoverWBListItemRsp");
        } catch (UnsupportedEncodingException e) {
            return STATUS_FAIL;
        }
    }

    /**
     * 白名单操作函数：编辑记录
     *
     * @param whiteListItem 新的记录内容
     * @return 状态
     */
    public int normal_whitelistEditItem(final WhiteListItem whiteListItem) {
        if (null == whiteListItem) {
            return STATUS_INVILID_PARAM;
        }
        // Same fields again under editWBListItem. The plateNum value is the one the device
        // receives for this edit.
        String strReq = "{\r\n"
                + "	\"cmd\":\"editWBListItem\",\r\n"
                + "	\"plateNum\":\"" + whiteListItem.getStrPlate() + "\", \r\n"
                + "	\"startDate\":\"" + whiteListItem.getStrDateBegin() + "\", \r\n"
                + "	\"startTime\":\"" + whiteListItem.getStrTimeBegin() + "\",  \r\n"
                + "	\"endDate\":\"" + whiteListItem.getStrDateEnd() + "\", \r\n"
                + "	\"endTime\":\"" + whiteListItem.getStrTimeEnd() + "\", \r\n"
                + "	\"type\":\"" + whiteListItem.getStrType() + "\", \r\n"
                + "	\"remarks\":\"" + whiteListItem.getStrRemark() + "\" \r\n"
                + "}\r\n";
        try {
            return SetParam(HXSDK_CMD_EDIT_WBLISTITEM, strReq.getBytes("UTF-8"), "editWBListItemRsp");
        } catch (UnsupportedEncodingException e) {
            return STATUS_FAIL;
        }
    }

    /**
     * 白名单操作函数：删除指定记录
     *
     * @param strPlate 指定车牌
     * @return 状态
     */
    public int normal_whitelistDeleteItem(final String strPlate) {
        // An empty string passes this check and is sent as an empty plateNum.
        if (null == strPlate) {
            return STATUS_INVILID_PARAM;
        }
        String strReq = "{\r\n"
                + "	\"cmd\":\"delWBListItem\",\r\n"
                + "	\"plateNum\":\"" + strPlate + "\"\r\n"
                + "}\r\n";
        try {
            return SetParam(HXSDK_CMD_DEL_WBLISTITEM, strReq.getBytes("UTF-8"), "delWBListItemRsp");
        } catch (UnsupportedEncodingException e) {
            return STATUS_FAIL;
        }
    }

    /**
     * 白名单操作函数：清空所有记录
     *
     * @return 状态
     */
    public int normal_whitelistDeleteAllItem() {
        // Takes no argument; success needs a delAllWBListItemRsp reply with errMsg noerror.
        String strReq = "{\r\n	\"cmd\":\"delAllWBListItem\"\r\n}\r\n";
        try {
            return SetParam(HXSDK_CMD_DEL_ALL_WBLISTITEM, strReq.getBytes("UTF-8"), "delAllWBListItemRsp");
        } catch (UnsupportedEncodingException e) {
            return STATUS_FAIL;
        }
    }

    /**
     * 白名单操作函数：查询记录
     *
     * @param strPlate 查询的车牌
     * @return 查询结果
     */
    public WhiteListItem normal_whitelistFindItem(final String strPlate) {
        // A null return means no usable reply, for a null plate as well as a transport failure. A
        // WhiteListItem whose iStatus is not STATUS_NOERROR means the device answered with an
        // error.
        if (null == strPlate) {
            return null;
        }
        String strReq = "{\r\n	\"cmd\":\"findWBListItem\",\r\n	\"plateNum\":\"" + strPlate + "\"\r\n}\r\n";

        // Reply limit: a reply longer than 2048 bytes makes sendParam fail with send error 3, and
        // this method then returns null.
        byte[] recvBuf = new byte[2048];

        try {
            RspMsg rspMsg = GetParam(HXSDK_CMD_FIND_WBLISTITEM, strReq.getBytes("UTF-8"), recvBuf);
            if (null == rspMsg || rspMsg.getiSendError() != 0 || rspMsg.iRecvLen == 0) {
                return null;
            }
            // Only the first iRecvLen bytes are parsed; the rest of the buffer stays zero.
            JSONObject jsonObject = JSONObject.parseObject(new String(recvBuf, 0, rspMsg.getiRecvLen()));
            if (null == jsonObject) {
                return null;
            }
            WhiteListItem whiteListItem = new WhiteListItem();
            // Status is checked before any field is read, so an error reply returns an item with
            // only iStatus set.
            int iStatus = analysisRecvBuf(jsonObject, "findWBListItemRsp");
            if (STATUS_NOERROR != iStatus) {
                whiteListItem.setiStatus(iStatus);
                return whiteListItem;
            }
            // Keys missing from the reply are set to null by getString.
            whiteListItem.setStrPlate(jsonObject.getString("plateNum"));
            whiteListItem.setStrDateBegin(jsonObject.getString("startDate"));
            whiteListItem.setStrDateEnd(jsonObject.getString("endDate"));
            whiteListItem.setStrTimeBegin(jsonObject.getString("startTime"));
            whiteListItem.setStrTimeEnd(jsonObject.getString("endTime"));
            whiteListItem.setStrType(jsonObject.getString("type"));
            whiteListItem.setStrRemark(jsonObject.getString("remarks"));
            whiteListItem.setiStatus(STATUS_NOERROR);

            return whiteListItem;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * 白名单导出
     */
    public RspMsg normal_exportWBList(byte[] bFileData) {
        // bFileData receives only the file bytes that follow each block's JSON header, so its
        // length caps the size of the export.
        if (null == bFileData) {
            return null;
        }
        // The device is asked for CSV; the returned bytes are passed on as they are.
        String strReq = "{"
                + "\"cmd\":\"exportWBListItem\", "
                + "\"dataFmt\":\"csv\"}";
        RspMsg rspMsg = getWBList(HXSDK_CMD_EXPORT_WBLISTITEM, strReq.getBytes(), bFileData);
        // Three outcomes: null for a transport failure or missing data; an RspMsg with iRecvLen 0
        // and STATUS_NOERROR when the device reports no records; otherwise the RspMsg with
        // iRecvLen file bytes in bFileData.
        if (null == rspMsg) {
            return null;
        } else if (STATUS_NOERROR == rspMsg.getiStatus() && rspMsg.iRecvLen == 0) {
            //返回空数据，表示无记录
            return rspMsg;
        } else if (rspMsg.getiSendError() != 0 || rspMsg.iRecvLen == 0) {
            return null;
        }
        return rspMsg;
    }

    /**
     * Uses the same block framing as sendParam, but each reply block carries a JSON header ended
     * by a terminator byte, followed by file data. Only the file data is appended to bRsp, and
     * once the receive loop ends iSendError is always overwritten with the loop status, which is
     * 0, 3 or 6.
     */
    private RspMsg getWBList(int iReq, byte[] bReq, byte[] bRsp) {
        Socket socket = new Socket();
        RspMsg rspMsg = new RspMsg();
        byte[] sendHead = new byte[32];
        int iReqLen = bReq.length, index;
        int iLen = 0;
        int revcSize = 0;
        DataInputStream input = null;
        DataOutputStream out = null;
        try {
            // Each export opens its own connection, with a 3 s connect timeout and a 1 s timeout
            // per read.
            InetAddress ia = InetAddress.getByName(strIp);
            InetSocketAddress dest = new InetSocketAddress(ia, iNormalSdkPort);
            socket.connect(dest, 3000);
            socket.setSoTimeout(1000);
            out = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());

            // Holds the 32-byte header plus up to 1400 payload bytes.
            byte[] bBuf = new byte[1433];
            //组请求包
            ComFunc.intToByteArray(0x5ABABABA, sendHead, 0, 4);
            ComFunc.intToByteArray(3, sendHead, 4, 4);
            ComFunc.intToByteArray(iReq, sendHead, 8, 4);// iReq
            // connDev carries no session ID; that field stays zero because sendHead is freshly
            // allocated.
            if (HXSDK_CMD_CONNECT_DEV != iReq) {
                ComFunc.intToByteArray(iSessionID, sendHead, 20, 4);// sessionID
            }

            //按每包1400字节计算分包数
            int iPacketNum = iReqLen / 1400;
            // Example: 3000 bytes give 2 full blocks plus a remainder of 200, so 3 blocks of 1400,
            // 1400 and 200. Exactly 2800 bytes give 2 blocks with iRemain 0, so the last block is
            // a full 1400.
            int iRemain = iReqLen % 1400;
            if (iRemain > 0) {
                iPacketNum++;
            }

            boolean bSendBreak = false;
            for (index = 0; index < iPacketNum; index++) {
                // Block types are 2 for the first, 4 for a middle block, 1 for the last and 3 for
                // an only block. Later assignments overwrite earlier ones, so 3 blocks are typed
                // 2, 4, 1, and a single block's 2 and 1 are both replaced by 3.
                ComFunc.intToByteArray(4, sendHead, 12, 4);//iBlkType
                ComFunc.intToByteArray(0, sendHead, 16, 4);//iBlkErr
                if (0 == index) {
                    ComFunc.intToByteArray(2, sendHead, 12, 4);//iBlkType
                }
                //最后一包
                int iThisSendLen = 1400;
                if (index + 1 == iPacketNum) {
                    ComFunc.intToByteArray(1, sendHead, 12, 4);//iBlkType
                    //当前包最后数据不为0
                    if (iRemain > 0) {
                        iThisSendLen = iRemain;
                    }
                }
                Arrays.fill(bBuf, (byte) 0);//清空

                //如果就一包
                if (1 == iPacketNum) {
                    ComFunc.intToByteArray(3, sendHead, 12, 4);//iBlkType
                }
                //一包数据长度
                ComFunc.intToByteArray(iThisSendLen, sendHead, 28, 4);
                System.arraycopy(sendHead, 0, bBuf, 0, 32);
                // The payload offset index * 1400 walks bReq in order; the last block copies only
                // the remainder.
                System.arraycopy(bReq, index * 1400, bBuf, 32, iThisSendLen);
                try {
                    out.write(bBuf, 0, iThisSendLen + 32);
                    out.flush();
                } catch (IOException e) {
                    // A failed write is recorded but the loop continues, so the remaining blocks
                    // are still attempted before the error is returned.
                    bSendBreak = true;
                }
            }
            if (bSendBreak) {
                // Send error 2 means a block could not be written; no reply is read.
                rspMsg.setiSendError(2);
                out.close();
                input.close();
                socket.close();
                return rspMsg;
            }

            int status = 0;
            index = 0;
            revcSize = 0;
            // iBufferSize - revcSize is the room left in bRsp. A block is rejected if its length
            // exceeds that room or the 2048-byte block buffer.
            int iBufferSize = bRsp.length;
            byte[] bRecvBuf = new byte[2048];

            while (true) {
                Arrays.fill(sendHead, (byte) 0);//清空
                Arrays.fill(bRecvBuf, (byte) 0);//清空
                //请求头
                iLen = recv(input, sendHead, 0, 32, 3);
                if (iLen < 32) {
                    status = 3;
                    break;
                }
                //数据长度
                iLen = ComFunc.byteArrayToInt(sendHead, 28, 4);
                if (iLen < 0 || iLen > bRecvBuf.length || iLen > iBufferSize - revcSize) {
                    status = 3;
                    break;
                }
                //当前包 包数
                int err = ComFunc.byteArrayToInt(sendHead, 16, 4);
                int type = ComFunc.byteArrayToInt(sendHead, 12, 4);
                //接收当前包数据
                int len = recv(input, bRecvBuf, 0, iLen, 3);
                if (len < iLen) {
                    status = 3;
                    break;
                }
                //包内先是以'\0'结尾的JSON应答，其后为文件数据
                int findex = ComFunc.strlen(bRecvBuf, 0, len);
                JSONObject jsonObject = JSONObject.parseObject(new String(bRecvBuf, 0, findex));
                String cmd = "", errMsg = "";
                if (null != jsonObject.get("cmd")) {
                    cmd = jsonObject.getString("cmd");
                }
                if (null != jsonObject.get("errMsg")) {
                    errMsg = jsonObject.getString("errMsg");
                }
                //无记录
                if (0 == jsonObject.getIntValue("listTotalCount")) {
                    rspMsg.setiStatus(STATUS_NOERROR);
                    break;
                }
                // Every block, not only the first, must name exportWBListItemRsp with errMsg
                // noerror. Otherwise the export stops with STATUS_CAM_RTN_FAIL, and the bytes
                // copied so far are not reported in iRecvLen.
                if (!cmd.equals("exportWBListItemRsp") || !errMsg.equals("noerror")) {
                    rspMsg.setiStatus(STATUS_CAM_RTN_FAIL);
                    break;
                }
                if (errMsg.equals("error:unsupport cmd")) {
                    rspMsg.setiStatus(STATUS_NOT_SUPPORT);
                    break;
                }
                // This is negative only when findex equals len, meaning there is no terminator
                // inside the block; that gives status 6.
                int rsplen = len - findex - 1;
                if (rsplen < 0) {
                    status = 6;
                    break;
                }
                findex++;
                System.arraycopy(bRecvBuf, findex, bRsp, revcSize, rsplen);
                revcSize += rsplen;
                index++;
                //最后一包
                if (3 == type || 1 == type) {
                    rspMsg.setiSendError(0);
                    rspMsg.setiStatus(STATUS_NOERROR);
                    if (HXSDK_CMD_CONNECT_DEV == iReq) {
                        iSessionID = ComFunc.byteArrayToInt(sendHead, 20, 4);
                    }
                    rspMsg.setiRecvLen(revcSize);
                    rspMsg.setbMsg(bRsp);
                    break;
                } else if (2 == type) {//第一包
                    // The first block's counter becomes the baseline. If it carries 5, the next
                    // block must carry 6, because index is incremented before this check.
                    index = err;
                } else if (index != err) {//检测连续性
                    // A block out of sequence aborts with status 3, and bRsp keeps whatever was
                    // copied before it.
                    status = 3;
                    break;
                }
            }

            // Overwrites the -1 default even on the success path, which leaves 0.
            rspMsg.setiSendError(status);

        } catch (UnknownHostException e) {
            // Resolution or connect failures keep iSendError at -1, which callers treat as a
            // failure.
            return rspMsg;
        } catch (IOException e) {
            return rspMsg;
        } finally {
            // Runs on every exit path, including the early return after a send error that already
            // closed these streams.
            try {
                if (out != null) {
                    out.close();
                }
                if (input != null) {
                    input.close();
                }

                socket.close();
            } catch (IOException e) {
            }
        }
        return rspMsg;
    }

    /**
     * 快门触发接口
     *
     * @return 状态
     */
    public int normal_Trigger() {
        // A one-shot command sent with sequence word 1; success requires a swTriggerRsp reply with
        // errMsg noerror.
        String req = "{\r\n\t\"cmd\":\"swTrigger\"\r\n}\r\n";
        return SetParam(HXSDK_CMD_SET_SWTRIGGER, req.getBytes(), "swTriggerRsp");
    }

    /**
     * 抓拍接口
     *
     * @param bFileData 得到的图片（文件）数据
     */
    public RspMsg normal_snap(byte[] bFileData) {
        if (null == bFileData) {
            return null;
        }
        String req = "{\r\n\t\"cmd\":\"setSnap\"\r\n}\r\n";
        // Sent with sequence word 1 instead of GetParam's 3. The whole reply lands in bFileData
        // and must be JSON text, because it is parsed below.
        RspMsg rspMsg = sendParam(HXSDK_CMD_SET_SNAP, 1, req.getBytes(), req.getBytes().length, bFileData, 3);
        if (null == rspMsg || rspMsg.getiSendError() != 0 || rspMsg.iRecvLen == 0) {
            return null;
        }
        // Parses exactly iRecvLen bytes; anything after them in bFileData is ignored.
        JSONObject jsonObject = JSONObject.parseObject(new String(bFileData, 0, rspMsg.getiRecvLen()));
        if (null == jsonObject) {
            return null;
        }
        // Callers must check iStatus as well as the non-null return, because a device error still
        // returns the RspMsg.
        rspMsg.setiStatus(analysisRecvBuf(jsonObject, "setSnapRsp"));
        return rspMsg;
    }

    /**
     * 获取设备IP地址接口
     *
     * @param bRspData 得到的应答数据
     * @return 应答信息
     */
    public RspMsg normal_GetNetwork(byte[] bRspData) {
        // The caller's buffer length is the reply limit; sendParam rejects a longer reply with
        // send error 3, which returns null here.
        if (null == bRspData) {
            return null;
        }

        String strReq = "{\r\n	\"cmd\":\"getNetwork\"\r\n} \r\n";
        RspMsg rspMsg = GetParam(HXSDK_CMD_GET_NETWORK, strReq.getBytes(), bRspData);
        if (null == rspMsg || rspMsg.getiSendError() != 0 || rspMsg.iRecvLen == 0) {
            return null;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(bRspData, 0, rspMsg.getiRecvLen()));
        if (null == jsonObject) {
            return null;
        }
        // Only cmd and errMsg are checked here; the network fields are left in bRspData for the
        // caller to parse.
        rspMsg.setiStatus(analysisRecvBuf(jsonObject, "getNetworkRsp"));
        return rspMsg;
    }

    /**
     * 设置设备IP地址接口
     *
     * @param param 设置参数
     * @return 状态
     */
    public int normal_SetNetwork(final NetworkParam param) {
        if (null == param) {
            return STATUS_INVILID_PARAM;
        }
        // ip, gateway and mask are inserted as quoted strings without validation.
        String strReq = "{\r\n"
                + "	\"cmd\":\"setNetwork\",\r\n"
                + "	\"ip\":\"" + param.getIp() + "\",\r\n"
                + "	\"gw\":\"" + param.getGateWay() + "\",\r\n"
                + "	\"netmask\":\"" + param.getMask() + "\" \r\n"
                + "}\r\n";
        return SetParam(HXSDK_CMD_SET_NETWORK, strReq.getBytes(), "setNetworkRsp");
    }

    /**
     * 获取设置DNS地址接口
     *
     * @param dnsParam 获取结果
     * @return 状态
     */
    public int normal_getDNSAddr(DNSParam dnsParam) {
        if (null == dnsParam) {
            return STATUS_INVILID_PARAM;
        }
        // 1024-byte reply limit; a longer reply fails in sendParam and returns STATUS_FAIL.
        byte[] dns = new byte[1024];
        RspMsg rspMsg = GetParam(HXSDK_CMD_GET_DNS, "".getBytes(), dns);
        // GetParam returns null only for null arrays, which cannot happen here, so rspMsg is
        // dereferenced directly.
        if (rspMsg.iSendError != 0) {
            return STATUS_FAIL;
        }

        if (null == rspMsg.bMsg || rspMsg.iRecvLen == 0) {
            return STATUS_CAM_RTN_FAIL;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(dns, 0, rspMsg.iRecvLen));
        if (null == jsonObject) {
            return STATUS_CAM_RTN_FAIL;
        }
        int iStatus = analysisRecvBuf(jsonObject, "getDnsRsp");

        if (STATUS_NOERROR != iStatus) {
            return iStatus;
        }

        // dns1 goes to the primary field and dns2 to the reserve; a missing key sets null.
        dnsParam.setStrDNS(jsonObject.getString("dns1"));
        dnsParam.setStrDNSReserve(jsonObject.getString("dns2"));

        return STATUS_NOERROR;
    }

    /**
     * 设置DNS地址接口
     *
     * @param dnsParam 设置参数
     * @return 状态
     */
    public int normal_setDNSAddr(final DNSParam dnsParam) {
        if (null == dnsParam) {
            return STATUS_INVILID_PARAM;
        }

        // dns1 and dns2 come from getStrDNS and getStrDNSReserve, the same pair that
        // normal_getDNSAddr fills.
        String strReq = "{\r\n\t"
                + "\"cmd\":\"setDns\",\r\n\t"
                + "\"dns1\":\"" + dnsParam.getStrDNS() + "\",\r\n\t"
                + "\"dns2\":\"" + dnsParam.getStrDNSReserve() + "\" \r\n}\r\n";
        return SetParam(HXSDK_CMD_GET_DNS, strReq.getBytes(), "getDnsRsp");
    }

    /**
     * 设置白名单配置参数
     *
     * @param whiteListParam 设置参数
     * @return 状态
     */
    public int normal_setWhiteListParam(final WhiteListParam whiteListParam) {
        if (null == whiteListParam) {
            return STATUS_INVILID_PARAM;
        }

        // Mode integers index these arrays: whitelist 0 is offlineEn, 1 alwaysEn and 2 disable;
        // the other gate links use 0 for disable and 1 for alwaysEn; antifake uses 0 for alwaysEn
        // and 1 for disable. A mode outside its array throws ArrayIndexOutOfBoundsException before
        // any request is sent.
        String strlwList[] = {"offlineEn", "alwaysEn", "disable"};
        String strlbList[] = {"disable", "alwaysEn"};
        String strlTempMode[] = {"alwaysEn", "disable"};

        // The match counts and the Chinese-character flag are written as bare JSON numbers, not
        // quoted strings.
        String strReq = "{\r\n"
                + "	\"cmd\":\"setWBListCfg\",\r\n"
                + "    \"linkToOpenGate\": \r\n"
                + "     {\r\n"
                + "         \"whitelist\":\"" + strlwList[whiteListParam.getnWhiteListMode()] + "\", \r\n"
                + "         \"blacklist\":\"" + strlbList[whiteListParam.getnBlackListMode()] + "\",    \r\n"
                + "         \"tempCar\":\"" + strlbList[whiteListParam.getnTempListMode()] + "\",       \r\n"
                + "         \"policeCar\":\"" + strlbList[whiteListParam.getJing_mode()] + "\",      \r\n"
                + "         \"armyCar\":\"" + strlbList[whiteListParam.getArmy_mode()] + "\",       \r\n"
                + "         \"newEnergyCar\":\"" + strlbList[whiteListParam.getNewEnergy_mode()] + "\",   \r\n"
                + "         \"emergencyCar\":\"" + strlbList[whiteListParam.getEmergencyMode()] + "\",   \r\n"
                + "         \"antifake\":\"" + strlTempMode[whiteListParam.getAntifake_mode()] + "\"    \r\n"
                + "     },\r\n"
                + "     \"wListMatch\":" + whiteListParam.getnWhiteListMatch() + ",     \r\n"
                + "     \"bListMatch\":" + whiteListParam.getnBlackListMatch() + ",    \r\n"
                + "     \"ignoreChineseChars\":" + whiteListParam.getIgnoreHZ_flag() + ",  \r\n"
                + "     \"allowUnmatchCharsCnt\":" + whiteListParam.getAllow_unmatch_chars_cnt() + "\r\n"
                + "}";
        return SetParam(HXSDK_CMD_SET_WBLIST_CFG, strReq.getBytes(), "setWBListCfgRsp");
    }

    /**
     * 获取白名单配置参数
     *
     * @param whiteListParam 获取结果
     * @return 状态
     */
    public int normal_getWhiteListParam(final WhiteListParam whiteListParam) {
        if (null == whiteListParam) {
            return STATUS_INVILID_PARAM;
        }

        byte[] bWbListPatam = new byte[1024];
        // 1024-byte reply limit, as in normal_getDNSAddr.
        RspMsg rspMsg = GetParam(HXSDK_CMD_GET_WBLIST_CFG, "{\r\n	\"cmd\":\"getWBListCfg\"\r\n}".getBytes(), bWbListPatam);
        if (rspMsg.iSendError != 0) {
            return STATUS_FAIL;
        }

        if (null == rspMsg.bMsg || rspMsg.iRecvLen == 0) {
            return STATUS_CAM_RTN_FAIL;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(bWbListPatam, 0, rspMsg.iRecvLen));
        if (null == jsonObject) {
            return STATUS_CAM_RTN_FAIL;
        }
        int iStatus = analysisRecvBuf(jsonObject, "getWBListCfgRsp");

        if (STATUS_NOERROR != iStatus) {
            return iStatus;
        }
        JSONObject linkToOpenGate;
        // Each string is mapped back to the index its array uses in normal_setWhiteListParam, so a
        // set followed by a get round-trips. An unrecognised string leaves that field of
        // whiteListParam unchanged.
        linkToOpenGate = jsonObject.getJSONObject("linkToOpenGate");
        if (linkToOpenGate.getString("whitelist").equals("offlineEn")) {
            whiteListParam.setnWhiteListMode(0);
        } else if (linkToOpenGate.getString("whitelist").equals("alwaysEn")) {
            whiteListParam.setnWhiteListMode(1);
        } else if (linkToOpenGate.getString("whitelist").equals("disable")) {
            whiteListParam.setnWhiteListMode(2);
        }

        if (linkToOpenGate.getString("blacklist").equals("disable")) {
            whiteListParam.setnBlackListMode(0);
        } else if (linkToOpenGate.getString("blacklist").equals("alwaysEn")) {
            whiteListParam.setnBlackListMode(1);
        }

        if (linkToOpenGate.getString("tempCar").equals("disable")) {
            whiteListParam.setnTempListMode(0);
        } else if (linkToOpenGate.getString("tempCar").equals("alwaysEn")) {
            whiteListParam.setnTempListMode(1);
        }

        if (linkToOpenGate.getString("policeCar").equals("disable")) {
            whiteListParam.setJing_mode(0);
        } else if (linkToOpenGate.getString("policeCar").equals("alwaysEn")) {
            whiteListParam.setJing_mode(1);
        }

        if (linkToOpenGate.getString("armyCar").equals("disable")) {
            whiteListParam.setArmy_mode(0);
        } else if (linkToOpenGate.getString("armyCar").equals("alwaysEn")) {
            whiteListParam.setArmy_mode(1);
        }

        if (linkToOpenGate.getString("newEnergyCar").equals("disable")) {
            whiteListParam.setNewEnergy_mode(0);
        } else if (linkToOpenGate.getString("newEnergyCar").equals("alwaysEn")) {
            whiteListParam.setNewEnergy_mode(1);
        }

        if (linkToOpenGate.getString("emergencyCar").equals("disable")) {
            whiteListParam.setEmergencyMode(0);
        } else if (linkToOpenGate.getString("emergencyCar").equals("alwaysEn")) {
            whiteListParam.setEmergencyMode(1);
        }

        // Antifake is the reverse of the other links: disable maps to 1 and alwaysEn to 0,
        // matching strlTempMode.
        if (linkToOpenGate.getString("antifake").equals("disable")) {
            whiteListParam.setAntifake_mode(1);
        } else if (linkToOpenGate.getString("antifake").equals("alwaysEn")) {
            whiteListParam.setAntifake_mode(0);
        }

        // getIntValue yields 0 for keys that are absent.
        whiteListParam.setnWhiteListMatch(jsonObject.getIntValue("wListMatch"));
        whiteListParam.setnBlackListMatch(jsonObject.getIntValue("bListMatch"));
        whiteListParam.setIgnoreHZ_flag(jsonObject.getIntValue("ignoreChineseChars"));
        whiteListParam.setAllow_unmatch_chars_cnt(jsonObject.getIntValue("allowUnmatchCharsCnt"));

        return STATUS_NOERROR;
    }

    /**
     * 设置GPIO输出接口
     *
     * @param iGpio 输出引脚，0-》引脚1，1-》引脚2
     * @param iVal  值：0或1
     * @return 状态
     */
    public int normal_setGpioVal(int iGpio, int iVal) {
        // gpioNum is 1-based on the wire, so iGpio 0 sends 1 and iGpio 1 sends 2. iVal is passed
        // on unchecked.
        String strReq = "{\r\n"
                + "	\"cmd\":\"setGpioVal\",\r\n"
                + "	\"gpioNum\":" + (iGpio + 1) + ",\r\n"
                + "	\"gpioVal\":" + iVal + "\r\n"
                + "}\r\n";
        return SetParam(HXSDK_CMD_SET_GPIOVAL, strReq.getBytes(), "setGpioValRsp");
    }

    /**
     * 获取GPIO状态接口
     *
     * @param bRspData 得到状态值
     * @return 状态
     */
    public RspMsg normal_getIOState(byte[] bRspData) {
        if (null == bRspData) {
            return null;
        }

        String strReq = "{\r\n	\"cmd\":\"getGpioVal\"\r\n} \r\n";
        // The reply JSON stays in bRspData for the caller; only cmd and errMsg are checked.
        RspMsg rspMsg = GetParam(HXSDK_CMD_GET_GPIOVAL, strReq.getBytes(), bRspData);
        if (null == rspMsg || rspMsg.getiSendError() != 0 || rspMsg.iRecvLen == 0) {
            return null;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(bRspData, 0, rspMsg.getiRecvLen()));
        if (null == jsonObject) {
            return null;
        }
        rspMsg.setiStatus(analysisRecvBuf(jsonObject, "getGpioValRsp"));
        return rspMsg;
    }

    // ************************************************* //
    // 内部实现方法
    // ************************************************* //
    private class KeepAliveThread extends Thread {

        /**
         * iSleepTime selects one of two modes. 0 means connected, with a keepalive about every 10
         * s. 1000 means disconnected, with connDev retried once a second until it succeeds.
         */
        @Override
        public void run() {
            int iSleepTime = 0;
            // Starting at 100 makes the first pass send a keepalive immediately instead of waiting
            // 10 s.
            int iIndex = 100;
            while (run) {
                if (0 == iSleepTime) {
                    // Waits 100 ticks of 100 ms between rounds, so run is rechecked every 100 ms
                    // and a disconnect waits at most one tick here.
                    if (iIndex < 100) {
                        try {
                            iIndex++;
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    int iCnt = 0;
                    // Up to three attempts, 1 s apart; a reply that yields status 1
                    // (STATUS_NOERROR) ends the round early.
                    for (; iCnt < 3; ++iCnt) {
                        Date date = new Date();
                        String strReq = "{\r\n"
                                + "	\"cmd\":\"keepalive\",\r\n"
                                + "	\"datetime\":\"" + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date)) + "\"\r\n"
                                + "}\r\n";

                        try {
                            if (1 == SetParam(HXSDK_CMD_KEEPALIVE, strReq.getBytes("UTF-8"), "keepaliveRsp")) {
                                break;
                            }
                            // Stops retrying once disconnect has cleared run. iCnt then stays
                            // below 3, so the link is not marked lost.
                            if (!run) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    // Three failed attempts mark the link lost and switch to reconnect mode.
                    if (3 == iCnt) {
                        bConnect = false;
                        iSleepTime = 1000;
                    }
                    // Resets the tick counter after each round, so the next keepalive is about 10
                    // s away, and this also holds after a reconnect.
                    iIndex = 0;
                } else {
                    try {
                        sleep(iSleepTime);
                    } catch (InterruptedException e) {

                    }
                    // Same connDev text as normal_connect. A successful reply makes sendParam
                    // store a new session ID for all later requests.
                    String strReq = "{\r\n"
                            + "	\"cmd\":\"connDev\",\r\n"
                            + "	\"userName\":\"ak\", \r\n"
                            + "	\"passwd\":\"PASSWORD_PLACEHOLDER\", \r\n"
                            + "	\"keeepaliveTimeout\":30, \r\n"
                            + "	\"version\":\"1.0\"\r\n"
                            + "}\r\n";
                    if (1 == SetParam(HXSDK_CMD_CONNECT_DEV, strReq.getBytes(), "connDevRsp")) {
                        bConnect = true;
                        iSleepTime = 0;
                    }
                }
            }
        }
    }

    /**
     * Maps a parsed reply to a status code, given the reply name the request expects.
     */
    private int analysisRecvBuf(JSONObject jsonObject, String strRequest) {
        if (null == jsonObject) {
            return STATUS_CAM_RTN_FAIL;
        }

        String cmd = "", errMsg = "";
        if (null != jsonObject.get("cmd")) {
            cmd = jsonObject.getString("cmd");
        }
        if (null != jsonObject.get("errMsg")) {
            errMsg = jsonObject.getString("errMsg");
        }
        // Example: expecting setSnapRsp, a reply with cmd setSnapRsp and errMsg noerror gives 1.
        // errMsg error:unsupport cmd gives 5 whatever cmd says. Missing keys compare as empty
        // strings and give 6.
        if (cmd.equals(strRequest) && errMsg.equals("noerror")) {
            return STATUS_NOERROR;
        } else if (errMsg.equals("error:unsupport cmd")) {
            return STATUS_NOT_SUPPORT;
        } else {
            return STATUS_CAM_RTN_FAIL;
        }
    }

    /**
     * Used for read requests: sequence word 3 and three read timeouts. The caller parses bRrsp
     * itself.
     */
    private RspMsg GetParam(int iReq, final byte[] bReq, byte[] bRrsp) {
        if (null == bReq || null == bRrsp) {
            return null;
        }
        return sendParam(iReq, 3, bReq, bReq.length, bRrsp, 3);
    }

    /**
     * Used for commands whose reply carries only a status. It returns one STATUS_ code and
     * discards the reply body.
     */
    private int SetParam(int iReq, final byte[] bReq, final String strRequest) {
        if (null == bReq || null == strRequest) {
            return STATUS_INVILID_PARAM;
        }

        // 512-byte reply limit; a longer reply makes sendParam fail with status 3, which becomes
        // STATUS_FAIL.
        byte[] bRsp = new byte[512];
        RspMsg rspMsg = sendParam(iReq, 1, bReq, bReq.length, bRsp, 3);
        // Covers the -1 left by a resolve or connect exception as well as send errors 1 to 3.
        if (rspMsg.iSendError != 0) {
            return STATUS_FAIL;
        }

        // Reached on a disconnDev request, whose reply sendParam never reads, and when a final
        // block arrives with zero length.
        if (null == rspMsg.bMsg || rspMsg.iRecvLen == 0) {
            return STATUS_CAM_RTN_FAIL;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(bRsp, 0, rspMsg.iRecvLen));

        return analysisRecvBuf(jsonObject, strRequest);
    }

    /**
     * Reads exactly len bytes into buffer at offset and returns how many arrived; fewer than len
     * means end of stream, an error, or too many timeouts.
     */
    private int recv(InputStream input, byte[] buffer, int offset, int len,
            int maxRetry) {
        int iRetry = 0;
        int iRecvated = 0;
        int iBuffOffset;
        int iLen;
        int real;
        while (iRecvated < len) {
            iBuffOffset = offset + iRecvated;
            iLen = len - iRecvated;
            real = -1;
            try {
                real = input.read(buffer, iBuffOffset, iLen);
                if (real < 0) {
                    break;
                }
                iRecvated += real;
            } catch (SocketTimeoutException e1) {
                // Timeouts are counted over the whole call, not reset after progress. With
                // maxRetry 3 the third timeout gives up, which is about 3 s of silence at the 1 s
                // socket timeout.
                if (++iRetry < maxRetry) {
                    continue;
                }
                break;
            } catch (Exception ex) {
                // Any other read failure returns the partial count, which the callers treat as a
                // short read.
                break;
            }
        }
        return iRecvated;
    }

    /**
     * Sends one request in 1400-byte blocks and reads reply blocks straight into bRsp until a
     * final block. On return, iSendError is 0 on success, 1 for a bad maxRetry, 2 for a write
     * failure, 3 for a short or out-of-order reply, or -1 after a resolve or connect exception.
     */
    private RspMsg sendParam(int iReq, int iSeq, byte[] bReq, int iReqLen, byte[] bRsp, int maxRetry) {
        Socket socket = new Socket();
        RspMsg rspMsg = new RspMsg();
        // A non-positive retry count fails at once without opening a connection.
        if (0 >= maxRetry) {
            rspMsg.setiSendError(1);
            return rspMsg;
        }

        byte[] sendHead = new byte[32];

        int index;
        int iLen = 0;
        int revcSize = 0;
        DataInputStream input = null;
        DataOutputStream out = null;
        try {
            InetAddress ia = InetAddress.getByName(strIp);
            InetSocketAddress dest = new InetSocketAddress(ia, iNormalSdkPort);
            socket.connect(dest, 3000);
            socket.setSoTimeout(1000);
            out = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());

            byte[] bBuf = new byte[1433];

            ComFunc.intToByteArray(0x5ABABABA, sendHead, 0, 4);

            // The sequence word is 1 for SetParam and normal_snap and 3 for GetParam.
            ComFunc.intToByteArray(iSeq, sendHead, 4, 4);
            ComFunc.intToByteArray(iReq, sendHead, 8, 4);// iReq
            if (HXSDK_CMD_CONNECT_DEV != iReq) {
                ComFunc.intToByteArray(iSessionID, sendHead, 20, 4);// sessionID
            }

            //按每包1400字节计算分包数
            int iPacketNum = iReqLen / 1400;
            int iRemain = iReqLen % 1400;
            if (iRemain > 0) {
                iPacketNum++;
            }

            boolean bSendBreak = false;
            for (index = 0; index < iPacketNum; index++) {
                ComFunc.intToByteArray(4, sendHead, 12, 4);//iBlkType
                ComFunc.intToByteArray(0, sendHead, 16, 4);//iBlkErr
                if (0 == index) {
                    ComFunc.intToByteArray(2, sendHead, 12, 4);//iBlkType
                }
                //最后一包
                int iThisSendLen = 1400;
                if (index + 1 == iPacketNum) {
                    ComFunc.intToByteArray(1, sendHead, 12, 4);//iBlkType
                    //当前包最后数据不为0
                    if (iRemain > 0) {
                        iThisSendLen = iRemain;
                    }
                }
                Arrays.fill(bBuf, (byte) 0);//清空

                //如果就一包
                if (1 == iPacketNum) {
                    ComFunc.intToByteArray(3, sendHead, 12, 4);//iBlkType
                }
                //一包数据长度
                ComFunc.intToByteArray(iThisSendLen, sendHead, 28, 4);
                System.arraycopy(sendHead, 0, bBuf, 0, 32);
                System.arraycopy(bReq, index * 1400, bBuf, 32, iThisSendLen);
                try {
                    out.write(bBuf, 0, iThisSendLen + 32);
                    out.flush();
                } catch (IOException e) {
                    bSendBreak = true;
                }
            }

            if (bSendBreak) {
                rspMsg.setiSendError(2);
                out.close();
                input.close();
                socket.close();
                return rspMsg;
            } else if (HXSDK_CMD_DISCONNECT_DEV == iReq) // 关闭
            {
                // disconnDev expects no reply, so success is reported right after sending;
                // iRecvLen stays 0 and bMsg stays null.
                rspMsg.setiSendError(0);
                out.close();
                input.close();
                socket.close();
                return rspMsg;
            }

            int status = 0;
            index = 0;
            revcSize = 0;
            int iBufferSize = bRsp.length;

            while (true) {
                Arrays.fill(sendHead, (byte) 0);//清空
                //请求头
                iLen = recv(input, sendHead, 0, 32, maxRetry);
                if (iLen < 32) {
                    status = 3;
                    break;
                }
                //数据长度
                iLen = ComFunc.byteArrayToInt(sendHead, 28, 4);
                // Unlike getWBList there is no per-block cap; blocks are read straight into bRsp
                // at revcSize, so bRsp's length limits the whole reply.
                if (iLen < 0 || iLen > iBufferSize - revcSize) {
                    status = 3;
                    break;
                }
                //当前包 包数
                int err = ComFunc.byteArrayToInt(sendHead, 16, 4);
                int type = ComFunc.byteArrayToInt(sendHead, 12, 4);
                //接收当前包数据
                int len = recv(input, bRsp, revcSize, iLen, maxRetry);
                if (len < iLen) {
                    status = 3;
                    break;
                }
                revcSize += len;
                index++;
                //最后一包
                if (3 == type || 1 == type) {
                    rspMsg.setiSendError(0);
                    if (HXSDK_CMD_CONNECT_DEV == iReq) {
                        // Only a connDev reply updates the session ID, taken from header offset 20
                        // of the final block.
                        iSessionID = ComFunc.byteArrayToInt(sendHead, 20, 4);
                    }
                    rspMsg.setiRecvLen(revcSize);
                    rspMsg.setbMsg(bRsp);
                    break;
                } else if (2 == type) {//第一包
                    // The first block's counter sets the baseline that later middle blocks must
                    // continue by one each.
                    index = err;
                } else if (index != err) {//检测连续性
                    status = 3;
                    break;
                }
            }

            // status stays 0 on the success path, leaving the iSendError 0 set at the final block.
            if (0 != status) {
                rspMsg.setiSendError(status);
            }

        } catch (UnknownHostException e) {
            return rspMsg;
        } catch (IOException e) {
            return rspMsg;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (input != null) {
                    input.close();
                }
                socket.close();
            } catch (IOException e) {
            }
        }
        return rspMsg;
    }

    /**
     * Result of one transfer: the transport outcome in iSendError, the byte count in iRecvLen, and
     * the device's verdict in iStatus, which is filled by the calling method.
     */
    public class RspMsg {

        /**
         * The caller's own buffer, stored by reference once a final block arrives; it stays null
         * on any failure.
         */
        private byte[] bMsg;
        /**
         * -1 until the transfer finishes; 0 means the reply was received in full.
         */
        private int iSendError = -1;
        /**
         * Number of valid bytes at the start of bMsg; only these bytes are parsed by the callers.
         */
        private int iRecvLen = 0;
        /**
         * 0 until a caller stores a STATUS_ code; on its own it does not mean STATUS_FAIL was
         * reported by the device.
         */
        private int iStatus = 0;

        public byte[] getbMsg() {
            return bMsg;
        }

        public void setbMsg(byte[] bMsg) {
            this.bMsg = bMsg;
        }

        public int getiSendError() {
            return iSendError;
        }

        public void setiSendError(int iSendError) {
            this.iSendError = iSendError;
        }

        public int getiRecvLen() {
            return iRecvLen;
        }

        public void setiRecvLen(int iRecvLen) {
            this.iRecvLen = iRecvLen;
        }

        public int getiStatus() {
            return iStatus;
        }

        public void setiStatus(int iStatus) {
            this.iStatus = iStatus;
        }
    }
}
