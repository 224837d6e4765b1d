/*
 * Turns a CSV list of plate entries into validated, tab-separated text encoded as GB2312, then
 * uploads that text to a device over TFTP on UDP. The caller must run update_WBListBatch_start
 * first, which fills fileDataBuf and picks the remote file name, and then sendWBListFile.
 * sendWBListFile sends a write request carrying a tsize option, then numbered 512-byte blocks,
 * then waits for the device's verdict on the last block. Packets are built in the shared data
 * buffer by the add* helpers, which track the current_packet_size counter. Every return from
 * sendWBListFile calls disconnect, which closes the socket and drops the buffers, so one instance
 * serves one upload.
 */
package bribera;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 批量黑白名单更新
 * */
public class UpdateWBListBatch {
    /**
     * Returned by update_WBListBatch_start when the input path does not exist or cannot be opened.
     */
    static final int TFTP_FILE_NOT_EXIST = 5;
    static final int MAX_SIZE = 0x2000000;
    /**
     * sendWBListFile takes this array's length as the upload size, so calling it before
     * update_WBListBatch_start sends this whole zero-filled buffer.
     */
    static final int MAX_WHITELIST_BUF = 0x200000;
    static final String TFTP_DEFAULT_TRANSFER_MODE = "octet";
    /**
     * Payload bytes per full DATA block; a last block shorter than this, even with zero bytes,
     * ends a TFTP transfer.
     */
    static final int TFTP_PACKET_DATA_SIZE = 512;
    /**
     * Size of both packet buffers; addByte refuses to write at or past this offset.
     */
    static final int TFTP_PACKET_MAX_SIZE = 1024;
    static final char TFTP_OPCODE_READ = 1;
    static final char TFTP_OPCODE_WRITE = 2;
    static final char TFTP_OPCODE_DATA = 3;
    static final char TFTP_OPCODE_ACK = 4;
    static final char TFTP_OPCODE_ERROR = 5;
    /**
     * Option-acknowledgement opcode that a TFTP server may send instead of a plain ACK when the
     * request carries options such as tsize.
     */
    static final char TFTP_OPCODE_ACK2 = 6;
    /**
     * Sends per packet before sendWBListFile gives up with TFTP_UPDATE_TIMEOUT.
     */
    static final int MAX_RESND = 30;
    /**
     * Result codes of sendWBListFile; success is returned as 1.
     */
    static final int TFTP_UPDATE_FLASH = 2;
    static final int TFTP_UPDATE_CHECKSUM = 3;
    static final int TFTP_UPDATE_TIMEOUT = 4;
    /**
     * Receive polls after each send of the final block; at the 200 ms timeout set there, 1080
     * polls wait about 216 seconds for the device's answer.
     */
    static final int MAX_TRY = 1080;
    /**
     * Bytes written so far into data; clear resets it to 0 before each new packet.
     */
    private int current_packet_size = 0;
    private byte[] data = new byte[1024];
    /**
     * Reply buffer: bytes 0-1 hold the opcode, bytes 2-3 the block number of an ACK, and byte 2 is
     * read as the result code of an error reply.
     */
    private byte[] recvData = new byte[1024];
    /**
     * Opened with a 3 s timeout in the constructor; the wait for the final block lowers it to 200
     * ms; disconnect sets it to null.
     */
    private DatagramSocket socket;
    private String strIp;
    /**
     * Replaced by the source port of the first reply, so every later packet goes to the port the
     * server answered from.
     */
    private int nPort;
    private String strFilePath;
    /**
     * Staging area for one block's payload before createData copies it into data.
     */
    private byte[] fileData = new byte[TFTP_PACKET_DATA_SIZE];
    private byte[] fileDataBuf = new byte[MAX_WHITELIST_BUF];
    /**
     * Remote name written into the write request; update_WBListBatch_start sets it from
     * m_nInputType.
     */
    private String m_strFileName = "whitelist_ex.txt";
    /**
     * 0 selects whitelist_ex.txt and 1 selects whitelist.txt; any other value keeps the current
     * name.
     */
    private int m_nInputType = 0;
    /**
     * 1 reads the CSV as GBK; any other value reads it as UTF-8.
     */
    private int m_nCharset = 0;
    static final int WHITELIST_VALID_TIME_LEN = 10;
    /**
     * One accepted line; update_WBListBatch_start joins the fields with tabs in declaration order,
     * with dates as yyyy/MM/dd and times as HH:mm:ss.
     */
    private class WHITELIST_ITEM {
        public String strPlate;
        public String strDateBegin;
        public String strDateEnd;
        public String strTimeBegin;
        public String strTimeEnd;
        public String strType;
        public String strRsrv;
    }
    private class stDate{
        int year = 0;
        int month = 0;
        int day = 0;
    }
    private class stTime{
        int hour = 0;
        int min = 0;
        int sec = 0;
    }
    /**
     * Opens the UDP socket whose 3 s timeout governs the request and full-block exchanges.
     */
    public UpdateWBListBatch(String strIp, int nPort, String strFilePath, int nInputType,int nCharset) {
        this.strIp = strIp;
        this.nPort = nPort;
        this.strFilePath= strFilePath;
        m_nInputType = nInputType;
        m_nCharset = nCharset;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(3000);// 3 sec
        } catch (SocketException e) {
        }
    }
    private Boolean isFileExist(String strFile){
        File file = new File(strFile);
        Boolean flag = file.exists();
        if(flag){
            return true;
        }else{
            return false;
        }
    }
    /**
     * True only when the text after the last dot is exactly "csv", case-sensitive: "a.b.csv"
     * passes, "list.CSV" and names without a dot fail.
     */
    private Boolean getFileType(String strFile){
        boolean bType = false;
        int pos = strFile.lastIndexOf(".");
        if(pos == -1){
            return false;
        }
        String strFileType = strFile.substring(pos + 1);
        if(strFileType.equals("csv")){
            bType = true;
        }
        return bType;
    }
    /**
     * Runs in three phases: the write request is resent until an ACK or OACK arrives, each full
     * block is resent until its own block number is acknowledged, and the final short block is
     * sent and followed by a long wait for an ACK or an error code. Returns 1 on success,
     * TFTP_UPDATE_FLASH or TFTP_UPDATE_CHECKSUM for the matching error reply, and
     * TFTP_UPDATE_TIMEOUT otherwise.
     */
    public int sendWBListFile() {
        int nRetCode = -1;
        int bufSize = fileDataBuf.length;
        // The tsize option tells the server the total byte count in advance.
        createWRQ(m_strFileName, bufSize);
        int i;
        int j = 0;
        for (i = 0; i < MAX_RESND; i++) {
            try {
                DatagramPacket packet = new DatagramPacket(data,
                        current_packet_size, InetAddress.getByName(strIp), nPort);
                socket.send(packet);
                packet = new DatagramPacket(recvData, recvData.length);
                socket.receive(packet);
                // Later packets must go to this port, not the one first given to the constructor.
                nPort = packet.getPort();
                if (isACK(recvData)) {
                    break;
                }
            } catch (IOException e) {

            }
        }

        // The loop ran all 30 sends without an acknowledgement.
        if (i == MAX_RESND) {
            disconnect();
            nRetCode = TFTP_UPDATE_TIMEOUT;
            return nRetCode;
        }

        // For 1300 bytes: total_packet 2 and rest_packet 276, giving blocks 1 and 2 of 512 bytes
        // and block 3 of 276. For 1024 bytes, block 3 carries 0 bytes and still ends the transfer.
        int total_packet = bufSize / TFTP_PACKET_DATA_SIZE;
        int rest_packet = bufSize % TFTP_PACKET_DATA_SIZE;
        int blockNum = 0;
        for (i = 0; i < total_packet; i++) {
            for (j = 0; j < TFTP_PACKET_DATA_SIZE; j++) {
                fileData[j] = 0;
            }
            System.arraycopy(fileDataBuf, i * TFTP_PACKET_DATA_SIZE, fileData,
                    0, TFTP_PACKET_DATA_SIZE);
            blockNum++;
            createData(blockNum, fileData, TFTP_PACKET_DATA_SIZE);
            for (j = 0; j < MAX_RESND; j++) {
                try {
                    DatagramPacket packet = new DatagramPacket(data,
                                                                    current_packet_size,
                                                                    InetAddress.getByName(strIp),
                                                                    nPort);
                    socket.send(packet);

                    // Zeroing stops a short or stale reply from being read with leftover bytes of
                    // an earlier packet.
                    for (int m = 0; m < TFTP_PACKET_MAX_SIZE; m++)
                        recvData[m] = 0;

                    packet = new DatagramPacket(recvData, recvData.length);
                    socket.receive(packet);

                    // createData keeps only the low 16 bits of the block number, so block 65536
                    // goes out as 0; masking blockNum the same way keeps the comparison matching
                    // after the wrap.
                    if (isACK(recvData) && (blockNum & 0xffff) == ((recvData[2] & 0xff)
                            * 256 + (recvData[3] & 0xff))) {
                        break;
                    }

                } catch (IOException e) {

                }
            }

            if (j == MAX_RESND) {
                disconnect();
                nRetCode = TFTP_UPDATE_TIMEOUT;
                return nRetCode;
            }
        }

        // rest_packet may be 0, in which case an empty block is built to close the transfer.
        for (int m = 0; m < TFTP_PACKET_DATA_SIZE; m++)
            fileData[m] = 0;
        System.arraycopy(fileDataBuf, total_packet * TFTP_PACKET_DATA_SIZE,
                fileData, 0, rest_packet);
        blockNum++;
        createData(blockNum, fileData, rest_packet);

        // Each of up to 30 sends of the final block is followed by up to MAX_TRY receives.
        for (i = 0; i < MAX_RESND; i++) {
            try {
                DatagramPacket packet = new DatagramPacket(data,
                        current_packet_size, InetAddress.getByName(strIp), nPort);
                socket.send(packet);
            } catch (IOException e) {
                continue;
            }

            try {
                // Short polls let the loop below count its waiting in 200 ms steps.
                socket.setSoTimeout(200);// set timeout
            } catch (SocketException e) {
            }

            for (j = 0; j < MAX_TRY; j++) {

                for (int m = 0; m < TFTP_PACKET_MAX_SIZE; m++)
                    recvData[m] = 0;

                try {
                    DatagramPacket packet = new DatagramPacket(recvData,
                            recvData.length);
                    socket.receive(packet);

                    // Only replies whose first byte is 0 are examined; an error reply with any
                    // code other than 3 or 8, or an ACK for another block, is ignored and polling
                    // continues.
                    if (recvData[0] == 0) {
                        if (recvData[1] == TFTP_OPCODE_ERROR) {
                            if (recvData[2] == 3) {
                                disconnect();
                                nRetCode = TFTP_UPDATE_FLASH;
                                return nRetCode;
                            } else if (recvData[2] == 0x08) {
                                disconnect();
                                nRetCode = TFTP_UPDATE_CHECKSUM;
                                return nRetCode;
                            }
                        } else if (recvData[1] == TFTP_OPCODE_ACK) {
                            // Unlike the full-block check, this comparison uses blockNum without
                            // the 16-bit mask.
                            if (blockNum == ((recvData[2] & 0xff)
                                    * 256 + (recvData[3] & 0xff))) {
                                nRetCode = 1;
                                disconnect();
                                return nRetCode;
                            }

                        }

                    }

                } catch (IOException e) {

                }
            }

            if (j < MAX_TRY) {
                break;
            }

        }

        // Reached when no final ACK or recognised error arrived.
        disconnect();
        if (i == MAX_RESND) {
            nRetCode = TFTP_UPDATE_TIMEOUT;
            return nRetCode;
        }
        nRetCode = TFTP_UPDATE_TIMEOUT;
        return nRetCode;
    }

    /**
     * Joins bytes 0 and 1 into the opcode and accepts either a plain ACK or an option
     * acknowledgement.
     */
    private boolean isACK(byte[] recvData) {
        return ((char) (recvData[0] << 8 | recvData[1])) == TFTP_OPCODE_ACK
                || ((char) (recvData[0] << 8 | recvData[1]) == TFTP_OPCODE_ACK2);
    }

    /**
     * Returns false and drops the byte once the packet reaches 1024 bytes.
     */
    private boolean addByte(byte nByte) {
        if (current_packet_size >= TFTP_PACKET_MAX_SIZE)
            return false;
        data[current_packet_size] = nByte;
        current_packet_size++;
        return true;
    }

    /**
     * Writes big-endian: 0x0203 becomes the bytes 0x02 then 0x03.
     */
    private boolean addWord(char word) {
        if (!addByte((byte) ((word & 0xff00) >> 8)))
            return false;
        return addByte((byte) (word & 0x00ff));
    }

    /**
     * Writes the GB2312 bytes of the text with no terminator; if the buffer fills partway, the
     * bytes already written stay and it returns false.
     */
    private boolean addString(String string) {
        byte[] tmp;
        try {
            tmp = new byte[string.getBytes("GB2312").length];
            tmp = string.getBytes("GB2312");
            for (int i = 0; i < string.getBytes("GB2312").length; i++)
                if (!addByte(tmp[i]))
                    return false;
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        return true;
    }

    /**
     * Copies only when the packet would stay under 1024 bytes; a 4-byte header plus 512 bytes
     * gives 516, which fits. Callers ignore the result.
     */
    private boolean addMemory(byte[] data, int nDataSize) {
        if (current_packet_size + nDataSize >= TFTP_PACKET_MAX_SIZE)
            return false;
        for (int i = 0; i < nDataSize; i++)
            this.data[current_packet_size + i] = data[i];
        current_packet_size += nDataSize;
        return false;
    }

    /**
     * Resets the counter and zeroes the buffer so no bytes of the previous packet remain.
     */
    private void clear() {
        current_packet_size = 0;
        for (int i = 0; i < TFTP_PACKET_MAX_SIZE; i++)
            data[i] = 0;
    }

    /**
     * Layout: opcode 2, file name, 0, "octet", 0, "tsize", 0, the size in decimal digits, 0; a
     * size of 1300 is sent as the four characters "1300".
     */
    private void createWRQ(String filename, int fileSize) {
        clear();
        addWord(TFTP_OPCODE_WRITE);
        addString(filename);
        addByte((byte) 0);
        addString(TFTP_DEFAULT_TRANSFER_MODE);
        addByte((byte) 0);
        addString("tsize");
        addByte((byte) 0);
        addString(Integer.toString(fileSize));
        addByte((byte) 0);
    }

    /**
     * Layout: opcode 3, 16-bit block number, then the payload; a dataSize of -1 builds the header
     * alone.
     */
    private void createData(int blockNum, byte[] data, int dataSize) {
        clear();
        addWord(TFTP_OPCODE_DATA);
        addWord((char) blockNum);
        if (dataSize != -1) {
            addMemory(data, dataSize);
        }
    }

    /**
     * Nulls the socket and all buffers; after this call, this object can no longer send.
     */
    private void disconnect() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        data = null;
        recvData = null;
        fileData = null;
        fileDataBuf = null;
    }
    /**
     * Returns 5 when the file is missing, 3 for a non-csv name or a read error, and 1 otherwise,
     * even when no line was valid and the payload is empty.
     */
    public int update_WBListBatch_start(){
        if(!isFileExist(strFilePath)){
            return TFTP_FILE_NOT_EXIST;
        }
        //判断文件类型
        if(!getFileType(strFilePath)){
            return 3;
        }
        String strText = "";
        BufferedReader bufferedReader = null;
        try {
            if(m_nCharset == 1)
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(strFilePath),"GBK"));
            else
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(strFilePath),"UTF-8"));
            String strLine = null;
            WHITELIST_ITEM whitelistItem = null;
            // Lines that fail parse_whitelist are dropped without any report.
            while((strLine = bufferedReader.readLine()) != null){
                whitelistItem = parse_whitelist(strLine);
                if(whitelistItem == null)
                    continue;
                strText += whitelistItem.strPlate  + "\t" +
                        whitelistItem.strDateBegin + "\t" +
                        whitelistItem.strDateEnd  + "\t" +
                        whitelistItem.strTimeBegin  + "\t" +
                        whitelistItem.strTimeEnd  + "\t" +
                        whitelistItem.strType  + "\t" +
                        whitelistItem.strRsrv + "\n" ;
            }
            bufferedReader.close();
            // The output is always GB2312, whatever charset was read; the new array's length
            // becomes the tsize and block count in sendWBListFile.
            fileDataBuf = strText.getBytes("GB2312");
        } catch (FileNotFoundException e) {
            return TFTP_FILE_NOT_EXIST;
        } catch (IOException e) {
            return 3;
        }
        if(m_nInputType == 0){
            m_strFileName = "whitelist_ex.txt";
        }else if(1 == m_nInputType){
            m_strFileName = "whitelist.txt";
        }
        return 1;
    }

    /**
     * Counts the bytes before the first 0 in inda, starting at nStart and scanning at most nMaxlen
     * bytes; it returns nMaxlen when no 0 is found.
     */
    private int strlen(byte [] inda,int nStart,int nMaxlen){
        for(int i=0;i<nMaxlen;i++){
            if(inda[nStart+i] == 0){
                return i;
            }
        }
        return nMaxlen;
    }

    /**
     * Returns null for any invalid field. Fields after the seventh are ignored, and missing ones
     * stay "", except the type, which defaults to "W". A begin date with month 1 and day 5
     * separated by '-' is rewritten with '/' and padded to 01 and 05.
     */
    private WHITELIST_ITEM parse_whitelist(String strLine){
        WHITELIST_ITEM whitelistItem = new WHITELIST_ITEM();
        String []strSub = new String[7];
        for(int i=0;i<7;i++){
            strSub[i] = "";
        }
        strSub[5] = "W";
        String strIntput = strLine;
        // split drops trailing empty strings, so a line ending in commas keeps the defaults, but
        // an empty type followed by a reserve field sets the type to "" and is rejected.
        String[] strFiledata = strIntput.split(",|\t");
        int nSubMaxLen = strFiledata.length;
        if(nSubMaxLen > 7)
            nSubMaxLen = 7;
        for(int i=0;i<nSubMaxLen;i++){
            strSub[i] = strFiledata[i];
        }
        //判断数据合法性
        if(!isDate(strSub[1])){
            return null;
        }
        if(!isDate(strSub[2])){
            return null;
        }
        if(!isTime(strSub[3])){
            return null;
        }
        if(!isTime(strSub[4])){
            return null;
        }
        // Equal begin and end dates are allowed.
        if(!compare_date(strSub[1],strSub[2])){
            return null;
        }
        // Equal begin and end times are rejected, and the times are compared within one day, so a
        // range crossing midnight fails.
        if(!compare_time(strSub[3],strSub[4])){
            return null;
        }
        if(!(strSub[5].equals("W") || strSub[5].equals("B"))){
            return null;
        }
        int nLen = 0;
        try {
            nLen = strSub[6].getBytes("GB2312").length;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if(nLen > 63){
            return null;
        }

        // These calls cannot return null, because isDate and isTime already parsed the same
        // strings.
        stDate stDateStart = getDate(strSub[1]);
        stDate stDateEnd = getDate(strSub[2]);
        stTime stTimeStart = getTime(strSub[3]);
        stTime stTimeEnd = getTime(strSub[4]);
        whitelistItem.strPlate = strSub[0];
        whitelistItem.strDateBegin = "";
        whitelistItem.strDateBegin = String.format("%04d",stDateStart.year) + "/";
        whitelistItem.strDateBegin +=  String.format("%02d",stDateStart.month) + "/";
        whitelistItem.strDateBegin +=  String.format("%02d",stDateStart.day);
        whitelistItem.strDateEnd = "";
        whitelistItem.strDateEnd = String.format("%04d",stDateEnd.year) + "/";
        whitelistItem.strDateEnd +=  String.format("%02d",stDateEnd.month) + "/";
        whitelistItem.strDateEnd +=  String.format("%02d",stDateEnd.day);
        whitelistItem.strTimeBegin = "";
        whitelistItem.strTimeBegin = String.format("%02d",stTimeStart.hour) + ":";
        whitelistItem.strTimeBegin +=  String.format("%02d",stTimeStart.min) + ":";
        whitelistItem.strTimeBegin +=  String.format("%02d",stTimeStart.sec);
        whitelistItem.strTimeEnd = "";
        whitelistItem.strTimeEnd = String.format("%02d",stTimeEnd.hour) + ":";
        whitelistItem.strTimeEnd +=  String.format("%02d",stTimeEnd.min) + ":";
        whitelistItem.strTimeEnd +=  String.format("%02d",stTimeEnd.sec);
        whitelistItem.strType = strSub[5];
        whitelistItem.strRsrv = strSub[6];
        return whitelistItem;
    }
    //判断字符串是否只是数字
    private static boolean isNumeric(String str)
    {
        // The pattern also matches "", so an empty part passes here and is rejected later when
        // parseInt throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() )
        {
            return false;
        }
        return true;
    }
    /**
     * Needs exactly three parts split on '/' or '-', all digits; mixed separators such as y/m-d
     * are accepted. Parts too large for an int make parseInt throw, and null is returned.
     */
    private stDate getDate(String strDate){
        stDate stdate = new stDate();
        if(strDate.split("/|-").length != 3)
            return null;

        String[] strnumdata = strDate.split("/|-");
        for(int i=0;i<strnumdata.length;i++){
            if(!isNumeric(strnumdata[i]))
                return null;
        }
        String strYear = strnumdata[0];
        String strMonth = strnumdata[1];
        String strDay = strnumdata[2];
        try{
            stdate.year = Integer.parseInt(strYear);
            stdate.month = Integer.parseInt(strMonth);
            stdate.day = Integer.parseInt(strDay);
            return stdate;
        }catch (NumberFormatException e){
            return null;
        }
    }
    /**
     * Same rules as getDate with ':' as the only separator; "8:5:0" parses as hour 8, minute 5,
     * second 0.
     */
    private stTime getTime(String strTime){
        stTime sttime = new stTime();
        if(strTime.split(":").length != 3){
            return null;
        }
        String[] strnumTime = strTime.split(":");
        for(int i=0;i<strnumTime.length;i++){
            if(!isNumeric(strnumTime[i]))
                return null;
        }
        String strHour = strnumTime[0];
        String strMin = strnumTime[1];
        String strSec = strnumTime[2];
        try{
            sttime.hour = Integer.parseInt(strHour);
            sttime.min = Integer.parseInt(strMin);
            sttime.sec = Integer.parseInt(strSec);
            return sttime;
        } catch (NumberFormatException e) {
            return null;
        }
    }
    //检查日期
    private boolean isDate(String strDate){
        // Values are never negative, because getDate allows digits only. Year 2038 is accepted
        // only for January 1-18. Leap years follow the 4/100/400 rule, so February 29 passes for
        // year 2000 but fails for year 1900.
        stDate stdate = getDate(strDate);
        if(stdate == null)
            return false;
        int nY = stdate.year;
        int nM = stdate.month;
        int nD = stdate.day;
        if(nY > 2038 || nM > 12)
            return false;
        if(nY == 2038){
            if(nM != 1)
                return false;
            if(nD > 18)
                return false;
        }
        if(nM == 4 || nM == 6 || nM == 9 || nM == 11){
            if(nD > 30)
                return false;
        }else if((nY%4 == 0 && nY%100 != 0) || (nY%400==0)){
            if(nM == 2 && nD > 29)
                return false;
        }else{
            if(nM == 2 && nD > 28)
                return false;
        }
        if(nD > 31)
            return false;
        return true;
    }
    //检查时间
    private boolean isTime(String strTime){
        // Only upper bounds are checked, since digits-only parsing already rules out negative
        // values.
        stTime sttime = getTime(strTime);
        if(sttime == null)
            return false;
        int nH = sttime.hour;
        int nM = sttime.min;
        int nS = sttime.sec;
        if(nH > 23 || nM > 59 || nS > 59)
            return false;
        return true;
    }
    /**
     * Packs each date as year*10000 + month*100 + day; month ≤ 12 and day ≤ 31 never carry into
     * the next field, so integer order matches date order.
     */
    private static boolean compare_date(String strDate , String strBeforeData){
        boolean bFlag = true;
        String[] strdata = strDate.split("/|-");
        int nDate = Integer.parseInt(strdata[0])*10000 + Integer.parseInt(strdata[1])*100 + Integer.parseInt(strdata[2]);
        String[] strBeforedata = strBeforeData.split("/|-");
        int nBeforeDate = Integer.parseInt(strBeforedata[0])*10000 + Integer.parseInt(strBeforedata[1])*100 + Integer.parseInt(strBeforedata[2]);
        if(nDate > nBeforeDate)
            return false;
        return bFlag;
    }
    /**
     * Converts to seconds since midnight: 08:30:00 becomes 8*3600 + 30*60 = 30600.
     */
    private static boolean compare_time(String strTime,String strBeforeTime){
        boolean bFlag = true;
        String[] strTimedata = strTime.split(":");
        int nTime = Integer.parseInt(strTimedata[0]) * 3600 + Integer.parseInt(strTimedata[1]) * 60 + Integer.parseInt(strTimedata[2]);
        String[] strBeforeTimedata = strBeforeTime.split(":");
        int nBeforeTime = Integer.parseInt(strBeforeTimedata[0]) * 3600 + Integer.parseInt(strBeforeTimedata[1]) * 60 + Integer.parseInt(strBeforeTimedata[2]);
        if(nTime >= nBeforeTime)
            return false;
        return  bFlag;
    }
    /**
     * Counts ASCII bytes and bytes inside well-formed 2- and 3-byte sequences. The byte
     * comparisons are signed, but each range such as (byte)0xC0..(byte)0xDF = -64..-33 lies
     * entirely among negative values, so it still works. Empty or all-ASCII input returns false.
     */
    public static boolean isUTF8(byte[] pBuffer) {
        int nLen = pBuffer.length;
        int nCount=0;//单字节数量
        int nMCount=0;//多字节字符所占字节数
        for(int i = 0; i < nLen; i++)
        {
            byte chr = pBuffer[i];
            //为0xxxxxxx开头，表示是ASCII字符
            if( (chr & 0x7F) == chr)
            {
                nCount++;
                continue;
            }
            //110xxxxx 10xxxxxx，双字节
            if ( chr >= (byte)0xC0 && chr <= (byte)0xDF && i+1 < nLen
                    && pBuffer[i+1] >= (byte)0x80 && pBuffer[i+1] <= (byte)0xBF )
            {
                nMCount += 2;
                i += 1;
            }
            // 1110xxxx 10xxxxxx 10xxxxxx，三字节
            else if ( chr >= (byte)0xE0 && chr <= (byte)0xEF && i+2 < nLen
                    && pBuffer[i+1] >= (byte)0x80 && pBuffer[i+1] <= (byte)0xBF
                    && pBuffer[i+2] >= (byte)0x80 && pBuffer[i+2] <= (byte)0xBF )
            {
                nMCount += 3;
                i += 2;
            }
        }
        //全部是ASCII字符时无法与UTF8区分，返回false
        if (nCount == nLen)
        {
            return false;
        }
        //多字节在非ASCII字节中所占的百分比
        int nMBPercent = nMCount * 100/(nLen - nCount);
        if(nMBPercent > 98)
        {
            return true;
        }
        return nMBPercent > 95 && nMCount > 30;
    }
}
