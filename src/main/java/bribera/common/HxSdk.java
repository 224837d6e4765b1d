/*
 * Constants for the SDK packet format: a packet identifier, bit masks marking where a packet sits
 * in a split chain, command type codes, and the TCP and UDP server ports.
 */
package bribera.common;

public class HxSdk {
	/**
	 * 报文
	 */
	//标识
	public static final int        HXSDK_IDENTIFY_MASK = 0x5ABABABA;
	//包次序-分包标识
	public static final int     HXSDK_PKT_SEQ_END_MASK    = 0x0001;     //分包链末尾包
	public static final int     HXSDK_PKT_SEQ_START_MASK  = 0x0002;     //分包链首包
	/**
	 * 0x0003 is the END bit 0x0001 combined with the START bit 0x0002, for a packet that is the
	 * only one in its chain; MIDDLE uses its own bit, 0x0004.
	 */
	public static final int     HXSDK_PKT_SEQ_START_END_MASK  = 0x0003;     //分包链首包且是末尾包
	public static final int     HXSDK_PKT_SEQ_MIDDLE_MASK  = 0x0004;     //分包链中间包
	//报文类型定义
	public static final int     HXSDK_CMD_TYPE_REQUEST     = 0x0001; //请求
	public static final int     HXSDK_CMD_TYPE_RESPONSE     = 0x0002; //回复
	public static final int     HXSDK_CMD_TYPE_QUERY     = 0x0003; //信息主动查询
	public static final int     HXSDK_CMD_TYPE_REPORT     = 0x0004;        //信息上报
	public static final int     HXSDK_CMD_TYPE_NOTIFY     = 0x0005;  //主动通知、信息传递
	public static final int     HXSDK_CMD_TYPE_INDICATE     = 0x0006;  //通知开始一个动作(如设置大块内存以后跟发送数据动作)
	
	//服务器
	public static final int HXSDK_TCP_SERVER_PORT = 9117;
	public static final int HXSDK_UDP_SERVER_PORT = 9118;
	
}
