/*
 * Defines the integer message-type codes used to tell command, response and event messages apart,
 * grouped by their high hex digits: 0x10xx for camera control commands, 0x50xx to 0x53xx for
 * camera configuration, 0x43xx for the VLPR rule settings, 0x20xx for events and one error code.
 * Most requests come with a matching _RSP code, so the code on a received reply shows which
 * request it answers. The class holds only public static final int constants and no state, so
 * every field is a compile-time constant that callers can use in switch cases.
 */
package galvovo;

/**
 * All members are constants, so reference them through the class name rather than an instance.
 */
public class ice_com_type
{
	/////////////////////////////////////////////////////////////////////////////

	public  final static  int ICE_CONTROL_TYPE_GET_CAMERA_HARDWARE_INFO = 0x1051;                              // 获取平台硬件信息
	/**
	 * In the control group each response is one above its request in plain hex, as 0x1051 gives
	 * 0x1052 and 0x1031 gives 0x1032.
	 */
	public  final static  int ICE_CONTROL_TYPE_GET_CAMERA_HARDWARE_INFO_RSP = 0x1052; 						

	public  final static  int ICE_CONTROL_TYPE_GET_CAMERA_SOFTWARE_INFO = 0x1053;                              // 获取平台软件信息
	public  final static  int ICE_CONTROL_TYPE_GET_CAMERA_SOFTWARE_INFO_RSP = 0x1054; 							

	/// <summary>
	///  摄像头端控制 —— SD卡格式化
	/// </summary>
	public  final static  int ICE_CONTROL_TYPE_SDCARD_FORMAT    =  0x1031;   // SD卡格式化
	public  final static  int ICE_CONTROL_TYPE_SDCARD_FORMAT_RSP	  =  0x1032;   // SD卡格式化应答/result	

	/// <summary>
	///  摄像头端控制 —— SD卡卸载
	/// </summary>
	public  final static  int ICE_CONTROL_TYPE_SDCARD_UNLOAD    =  0x1035;   // SD卡卸载
	public  final static  int ICE_CONTROL_TYPE_SDCARD_UNLOAD_RSP  =   0x1036;   // SD卡卸载应答

	/**
	 * The serial pass-through request and its reply fill the slot 0x1043 to 0x1044, between the SD
	 * card codes at 0x1031 to 0x1036 and the IO state codes at 0x1045 to 0x1046.
	 */
	public  final static  int ICE_CONTROL_TYPE_TRANS_SERAIL_PORT_RS232    =  0x1043;   // RS232 透传
	public  final static  int ICE_CONTROL_TYPE_TRANS_SERAIL_PORT_RS232_RSP  =   0x1044;   // RS232 透传应答

	public  final static  int ICE_CONTROL_TYPE_GET_IO_IN_STATE   =  0x1045;   // 获取IO口状态
	public  final static  int ICE_CONTROL_TYPE_GET_IO_IN_STATE_RSP    =  0x1046;   // 获取IO口状态Rsp
	
	public  final static  int  ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA_PASSWD				= 0x1041;       //请求查询行为分配结果，需要验证密码
	public  final static  int  ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA_PASSWD_RSP			= 0x1042;  

	/////////////////////////////////////////////////////////////////////////////

	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_PHYCHN_CFG        =  0x5069;    // 获取摄像头端物理通道的配置参数
	/**
	 * The response is not the request plus one here: 0x5070 minus 0x5069 is 7. Each value is
	 * written as if its hex digits were decimal digits, so a response code must be looked up by
	 * its name and never computed by adding one. The same jump occurs at 0x5079 to 0x5080, 0x5089
	 * to 0x5090, 0x5109 to 0x5110 and 0x5139 to 0x5140.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_PHYCHN_CFG_RSP    =  0x5070;   //  获取摄像头端物理通道的配置参数的应答/result

	/**
	 * The set command sits just below the get command, at 0x5067 against 0x5069, so the numeric
	 * order of these codes does not follow their order in the source.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_PHYCHN_CFG        =  0x5067;    // 设置摄像头端物理通道的配置参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_PHYCHN_CFG_RSP  =  0x5068;   //  设置摄像头端物理通道的配置参数的应答/result

	/**
	 * The ISP pair follows the same scheme as the channel configuration: the set codes 0x5009 and
	 * 0x5010 come just before the get codes 0x5011 and 0x5012.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_ISP_PARAM =  0x5011;  // 获取摄像头端ISP参数（原始数据）
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_ISP_PARAM_RSP =  0x5012;  // 获取摄像头端ISP参数（原始数据）应答

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_ISP_PARAM = 0x5009;  //设置摄像头端ISP的参数（原始数据）
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_ISP_PARAM_RSP  =   0x5010;  //设置摄像头端ISP的参数（原始数据）应答

	/**
	 * The get request is 0x5035, two above the set request 0x5033 below it, and each reply is one
	 * above its request.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_FTP_PARAM                                              = 0x5035;                           // 获取摄像头端FTP的配置参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_FTP_PARAM_RSP                                           = 0x5036;                           // 获取摄像头端FTP的配置参数应答
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_FTP_PARAM                                              = 0x5033;                           // 设置摄像头端FTP的配置参数

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_FTP_PARAM_RSP                                          = 0x5034;                           // 设置摄像头端FTP的配置参数应答

	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_UART_PARAM                                            = 0x5079;                           // 获取摄像头串口参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_UART_PARAM_RSP                                         = 0x5080;                           //获取摄像头串口参数应答


	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_UART_PARAM                                            = 0x5077;                           //设置摄像头串口参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_UART_PARAM_RSP                                        = 0x5078;                           //设置摄像头串口参数应答
																												   
	// 摄像头端 DEFAULT PARAM
	public  final static  int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM = 0x5029;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_RSP = 0x5030;
	/**
	 * A second default-parameter pair takes the next two codes, 0x5031 and 0x5032, right after
	 * 0x5029 and 0x5030.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_EXP_IP = 0x5031;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_EXP_IP_RSP = 0x5032;

	/**
	 * The extended alarm input codes use 0x5174 to 0x5177. The plain alarm input configuration
	 * further down uses 0x5045 to 0x5048, so the two groups never share a value.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_EXT_PARAM										= 0x5176;				//获取摄像头端报警输入的配置参数

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_EXT_PARAM_RSP = 0x5177;                   //获取摄像头端报警输入的配置参数应答

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_EXT_PARAM     = 0x5174;                   //设置摄像头端报警输入的配置参数


	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_EXT_PARAM_RSP     = 0x5175;                   //设置摄像头端报警输入的配置参数应答

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_OSD_CFG  =   0x5055;                  //获取摄像头端osd配置参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_OSD_CFG_RSP   =    0x5056;//  获取摄像头端osd配置参数应答
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_OSD_CFG  =  0x5053;                  //设置摄像头端osd配置参数

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_OSD_CFG_RSP  =   0x5054;                  //设置摄像头端osd配置参数应答

	/**
	 * The second relay output pair further down uses 0x5137 and 0x5138, away from this pair at
	 * 0x5065 and 0x5066.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT  =   0x5065;                  //设置摄像头端继电器输出参数

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT_RSP =    0x5066;                  //设置摄像头端继电器输出参数应答
	/// 设置/获取摄像头端DNS的服务器地址
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_DNS_PARAM=0x5129;
	/**
	 * The order is set, set reply, get, get reply, so 0x5129 and 0x5130 are the set pair and
	 * 0x5131 and 0x5132 are the get pair, even though the get request is declared second.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_DNS_PARAM	=0x5131;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_DNS_PARAM_RSP=0x5130;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_DNS_PARAM_RSP=0x5132;

	///  补光灯参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_LIGHT_PARAM    =  0x5133;
	/**
	 * The light parameter block keeps the DNS layout on the next four values: set 0x5133, set
	 * reply 0x5134, get 0x5135, get reply 0x5136.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_LIGHT_PARAM	 =  0x5135;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_LIGHT_PARAM_RSP =   0x5134;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_LIGHT_PARAM_RSP  =   0x5136;
	
	
			
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT2  =   0x5137;                  // 设置摄像头端继电器输出参数
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT2_RSP = 0x5138;                  // 设置摄像头端继电器输出参数应答

	///////////////////////////////////////////////////////////////////////////////
	///////给媒体座的事件
	public  final static  int ICE_EVENT_TYPE_RS232_EVENT   =   0x20FF;    // RS232事件-》给媒体座

	/**
	 * The event codes count down from 0x20FF and have no _RSP partner, since no reply is defined
	 * for them.
	 */
	public  final static  int ICE_EVENT_TYPE_IO_EVENT  =  0x20FE;    //IO状态

    //////////////////////////////////////////////////////////////////////////////
    ///////防抖值
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_PROBATION_CONFIG = 0x5352;
	/**
	 * The probation block puts its set pair at 0x5350 and 0x5351, below its get pair at 0x5352 and
	 * 0x5353.
	 */
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_PROBATION_CONFIG_RSP = 0x5353;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_PROBATION_CONFIG = 0x5350;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_PROBATION_CONFIG_RSP = 0x5351;
	
	//////////////////////////////////////////////////////////////////////////////
	// 光学参数设置
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_ZOOM = 0X530E;
	/**
	 * This optical block is a true hex run from 0x530E to 0x5319: each reply is one above its
	 * request, so 0x530E is followed by 0x530F and then 0x5310. This differs from the
	 * decimal-looking jumps elsewhere in the class.
	 */
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_ZOOM_RSP = 0X530F;

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_RESET = 0X5310;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_RESET_RSP = 0X5311;

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_FAR = 0X5312;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_FAR_RSP = 0X5313;
												
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_NEAR = 0X5314;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_NEAR_RSP = 0X5315;

	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_SCENE_MODE = 0X5318;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_SCENE_MODE_RSP = 0X5319;

	/**
	 * The get pair for scene mode, 0x5316 and 0x5317, lies below the set pair at 0x5318 and
	 * 0x5319.
	 */
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_SCENE_MODE = 0X5316;
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_GET_SCENE_MODE_RSP = 0X5317;
	// 光学参数设置
	//////////////////////////////////////////////////////////////////////////////

	public static final int ICE_ALGO_CONFIG_TYPE_SET_VLPR_RULE_PARAM = 0X4304;
	public static final int ICE_ALGO_CONFIG_TYPE_SET_VLPR_RULE_PARAM_RSP= 0X4305;
	public static final int ICE_ALGO_CONFIG_TYPE_GET_VLPR_RULE_PARAM = 0X4305;
	public static final int ICE_ALGO_CONFIG_TYPE_GET_VLPR_RULE_PARAM_RSP= 0X4306;
	

	/**
	 * The base parameter codes 0x5001 to 0x5004 are the lowest in the configuration range, with
	 * set at 0x5001 and get at 0x5003.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_BASE_PARAM = 0X5003;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_BASE_PARAM_RSP = 0X5004;
	
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_BASE_PARAM = 0X5001;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_BASE_PARAM_RSP = 0X5002;
	
	////////重启值
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_REOPEN_PARAM = 0x5139;
												
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_REOPEN_PARAM_RSP = 0x5140;
												
	/**
	 * The get request 0x5141 comes right after the set reply 0x5140, which the decimal-style
	 * numbering reached from 0x5139.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_REOPEN_PARAM  = 0x5141;

	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_REOPEN_PARAM_RSP = 0x5142;
	
	////////////////////////////////////////////
	public  final static  int  ICE_CAMERA_CONFIG_TYPE_SET_HDTRIGGER_PARAM = 0x5107 ;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_HDTRIGGER_PARAM_RSP = 0x5108;
	/**
	 * The get pair 0x5109 and 0x5110 again crosses a decimal-looking boundary, so 0x5110 is seven
	 * above 0x5109.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_HDTRIGGER_PARAM   = 0x5109;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_HDTRIGGER_PARAM_RSP   = 0x5110;
	
	///////////////////////////////////////////////

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_WHITELIST_PARAM = 0x5095;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_WHITELIST_PARAM_RSP	=0x5096;
	/**
	 * The whitelist block uses the four values 0x5095 to 0x5098 in the order set, set reply, get,
	 * get reply.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_WHITELIST_PARAM = 0x5097;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_WHITELIST_PARAM_RSP=0x5098;

	///  HTTP报警图片URL上传
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_PARAM	= 0x5081;
	/**
	 * The HTTP post block uses 0x5081 to 0x5084 in the same set-then-get order.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_PARAM_RSP	= 0x5082;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_PARAM	= 0x5083;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_PARAM_RSP	= 0x5084;

	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_EXP_AREGULATE_PARAM = 0x5085;
	/**
	 * The block 0x5085 to 0x5088 sits right after the HTTP post codes and before the SD card
	 * codes, so the three blocks form one run from 0x5081 to 0x5092.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_EXP_AREGULATE_PARAM_RSP = 0x5086;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_EXP_AREGULATE_PARAM = 0x5087;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_EXP_AREGULATE_PARAM_RSP = 0x5088;

	///  SD卡配置
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_SDCARD_PARAM           =  0x5089;              //  设置SD卡参数命令
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_SDCARD_PARAM_RSP	     =  0x5090; //  设置SD卡参数命令的应答
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_SDCARD_PARAM	         =  0x5091;               //  获取SD卡参数命令
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_SDCARD_PARAM_RSP     =  0x5092;     //  获取SD卡参数命令的应答

	/**
	 * The alarm input configuration set pair is 0x5045 and 0x5046, and its get pair is 0x5047 and
	 * 0x5048.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_CFG =0x5045;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_CFG_RSP =0x5046;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_CFG =0x5047;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_CFG_RSP =0x5048;

	/**
	 * The auto reboot block uses 0x5121 to 0x5124, set first, just below the DNS block at 0x5129.
	 */
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_AUTO_REBOOT_PARAM=0x5121;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_SET_AUTO_REBOOT_PARAM_RSP=0x5122;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_AUTO_REBOOT_PARAM=0x5123;
	public  final static  int ICE_CAMERA_CONFIG_TYPE_GET_AUTO_REBOOT_PARAM_RSP=0x5124;

	/**
	 * The hex literal sets the sign bit, so as a Java int this constant is negative, -1609957371.
	 * A status read as an unsigned 32-bit value into a long must be cast to int, or compared with
	 * this constant masked by 0xFFFFFFFFL, before it can match.
	 */
	public  final static  int ICE_ERR_NO_LISENCE =0xA00A0005;
}
