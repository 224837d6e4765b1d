package bribera;

/**  车牌识别结果
*/		
public class LprResult {
	/**车牌号 */
	private String strPlateNum = "";
	/** 车牌颜色。Blue：蓝牌，Yello：标准黄牌，YelloPlus：加长黄牌，Black：黑牌，BlueOrange：蓝牌与黄牌可能识别错误，WhiteA: 白色车牌A 不带429尾缀号，WhiteB : 白色车牌B 带429尾缀号。 车牌颜色的交集：'-'标识。如：Blue-Yello。WhiteA-B表示未指定识别 白牌是否带429，依然返回一个结果（优先识别到A, 所见非所得） */
	private String strPlateColor = "";
	/** 是否假牌  */
	private boolean bFalsePlate = false;
	/** 车牌的识别可信度（0-100），100为可信度100%  */
	private float fConfidence = 0.000f;
	/** 车牌类型。蓝牌：Lpt_Blue，黄牌：Lpt_Yellow，使馆车牌：Lpt_Embassy，教练车牌：Lpt_Driving，警车车牌：Lpt_Police，军牌：Lpt_Army，港车入内地车牌：Lpt_Hong_Kong_Mainland，澳车入内地车牌：Lpt_Macao_Mainland，台车入内地车牌：Lpt_Taiwan_Mainland，武警车牌：Lpt_Armed_Police，个性车牌：Lpt_Personality，黑牌：PT_Black，白牌：Lpt_White。 */
	private int iPlateType = 0;
	/** 车牌外框在图片的位置：左 */
	private int iRectLeft = 0;
	/** 车牌外框在图片的位置：上 */
	private int iRectTop = 0;
	/** 车牌外框在图片的位置：右 */
	private int iRectRight = 0;
	/** 车牌外框在图片的位置：下 */
	private int iRectBottom = 0;
	/** 车辆车型编码。     启用阻车车型编码 : Etv_Passenger_Car 客车，Etv_Micro_Bus 面包车 Etv_Micro_Bus,Etv_Micro_Truck 微型货车， Etv_Mini_Truck小型货车， Etv_Medium_Truck中型货车，  Etv_Large_Truck大型货车，Etv_Specail_Work_Vehicle特殊作业车辆，Etv_Dangerous_Goods_Vehicle 危险品运输车辆，Etv_Minibus 小型公交车 Etv_Minibus, Etv_Bus 大型公交车 Etv_Bus,  Etv_Tricycle三轮车（含汽车轮式全挂牵引车），Etv_Electric_Bicycle电动车/摩托车，Etv_Mortorbike：二轮摩托车，Etv_Man_Power：人工三轮车 Etv_Man_Power, Etv_SmallMan_Power：小型人工三轮车， Etv_Man_Power：中型人工三轮车，Etv_Big Man_Power：大型人工三轮车，Etv_Taxi 出租车，Etv_Road_Roller：压路机，, Etv_Bulldozer：推土机 ，Etv_Excavator：挖掘机，Etv_Crane吊车，Etv_Assistive_Vehicle：辅助车,Etv_Fire_Engine 消防车 Etv_Fire_Engine，Etv_Ambulance 救护车 Etv_Ambulance，Etv_Police 警车(公务用)。非阻车车型编码：Etv_Small_Truck： 8座及以下轻型货车，Etv_Middle_Truck：8-50座中型货车，Etv_Large_Truck：51座以上大型货车，Etv_Biggest_Truct :大货车。 大型卡车(挂车)：Etv_Trailer, 其他卡车：Etv_Other_Truck 9座及以上小型客车：Etv_N3,  其他公交车：Etv_N2, 汽车轮式全挂牵引车：Etv_O4, 汽车轮式半挂牵引车：Etv_03, 其他客车：Etv_02, 小客车：Etv_01, 公交车:Etv_Bus,其它车：Etv_Other_Vehcile */
	private String strVehicleType = "";
	/** 车身颜色。白：White，灰：Gray，黄：Yellow，粉：Pink，
                               红：Red，紫：Purple，绿：Green，蓝：Blue，   棕：Brown，黑：Black,未识别：Unknown     类型部分存在多值'|'标识。如：灰色识别到Gray|Silver */
	private String strVehicleColor = "";
	/** 车辆方向。/：无车辆，反向行驶：Reverse，前向行驶：Front */
	private String strVehicleDir = "";
	/** 车辆品牌 */
	private String strLogName = "";
	/** 车辆子品牌 */
	private String strSubLogName = "";
	/** 车辆品牌下的年款 */
	private String strProductYearName = "";
	/** 识别状态码 */
	private String strLprState = "";
	/** 是否检测到车牌。0:未识别到车牌；1:识别到完整车牌；2:识别到左牌；3:识别到右牌 */
	private int iHadPlate = 0;
	/** 触发类型。 手工抓拍：manual，上位机命令抓拍：serial，外部线圈触发：Coil，频闪触发：fs_xxxx，视频移动侦测触发：Motion  */
	private String strTriggerType = "";
	/** 车牌状态。车牌的全部或者部分字符是否被遮挡：BLOCKCAR；是否是新车牌：NEW；违反交通规则行驶：URA；疑似黄牌车：YELLOW */
	private String strPlateState = "";
	/** 黑白名单，done表示已匹配到黑名单或白名单，空表示未匹配到 */
	private String strBwList = "";
	/** [out]抓拍时间，格式为：2014-02-25_18:26:00_878 */
	private String strCapTime = "";
	/** [out]车辆图像数据的长度 */
	private int iFullPicLen = 0;
	/** [out]车牌子图大小 */
	private int iPlatePicLen = 0;
	
	/**
	 * 获得车牌号	
	 * @return	String 车牌号
	 */
	public String getStrPlateNum() {
		// All text fields start as "" rather than null, so a result nobody filled in returns empty
		// strings; a setter given null stores null and this getter then returns it.
		return strPlateNum;
	}
	
	/** 获得车牌颜色。Blue：蓝牌，Yello：标准黄牌，YelloPlus：加长黄牌，Black：黑牌，BlueOrange：蓝牌与黄牌可能识别错误，WhiteA: 白色车牌A 不带429尾缀号，WhiteB : 白色车牌B 带429尾缀号。 车牌颜色的交集：'-'标识。如：Blue-Yello。WhiteA-B表示未指定识别 白牌是否带429，依然返回一个结果（优先识别到A, 所见非所得）	
	 * @return	String 车牌颜色
	*/
	public String getStrPlateColor() {
		return strPlateColor;
	}
	
	/** 获得是否假牌 
	 * @return	boolean 是否假牌
	*/
	public boolean isbFalsePlate() {
		// Defaults to false, so a result that was never filled in reads as a real plate.
		return bFalsePlate;
	}
	
	/** 返回车牌的识别可信度（0-100），100为可信度100%
	 * @return	float 识别可信度
	*/
	public float getfConfidence() {
		// Returned as stored; nothing in this class clamps the value to the 0–100 range named
		// above.
		return fConfidence;
	}

	/** 获得车牌类型
	 * <br>蓝牌：Lpt_Blue
	 * <br>黄牌：Lpt_Yellow
	 * <br>使馆车牌：Lpt_Embassy
	 * <br>教练车牌：Lpt_Driving
	 * <br>警车车牌：Lpt_Police
	 * <br>军牌：Lpt_Army
	 * <br>港车入内地车牌：Lpt_Hong_Kong_Mainland
	 * <br>澳车入内地车牌：Lpt_Macao_Mainland	
	 * <br>台车入内地车牌：Lpt_Taiwan_Mainland
	 * <br>武警车牌：Lpt_Armed_Police
	 * <br>个性车牌：Lpt_Personality	
	 * <br>黑牌：Lpt_Black
	 * <br>白牌：Lpt_White 
	 * @return	int 车牌类型
	*/
	public int getiPlateType() {
		// A bare int; the names listed above are not defined in this class, and 0 is what an
		// unfilled result returns.
		return iPlateType;
	}
	
	/** 获得车牌外框在图片的位置：左
	 * @return	int 车牌外框在图片的位置：左
	*/
	public int getiRectLeft() {
		// The four edges are kept separately with no check that left ≤ right or top ≤ bottom;
		// width is right − left, e.g. left 100 and right 260 give 160.
		return iRectLeft;
	}
	
	/** 获得车牌外框在图片的位置：上
	 * @return	int 车牌外框在图片的位置：上
	*/
	public int getiRectTop() {
		return iRectTop;
	}

	/** 获得车牌外框在图片的位置：右
	 * @return	int 车牌外框在图片的位置：右
	*/
	public int getiRectRight() {
		return iRectRight;
	}
	
	/** 获得车牌外框在图片的位置：下
	 * @return	int 车牌外框在图片的位置：下
	*/
	public int getiRectBottom() {
		return iRectBottom;
	}
	
	/** 获得车辆车型编码
	 * <br>阻车车型编码
	 * <br>Etv_Passenger_Car 客车
	 * <br>Etv_Micro_Bus 面包车
	 * <br>Etv_Micro_Truck 微型货车
	 * <br>Etv_Mini_Truck小型货车
	 * <br>Etv_Medium_Truck中型货车
	 * <br>Etv_Large_Truck大型货车
	 * <br>Etv_Specail_Work_Vehicle特殊作业车辆
	 * <br>Etv_Dangerous_Goods_Vehicle 危险品运输车辆
	 * <br>Etv_Minibus 小型公交车
	 * <br>Etv_Bus 大型公交车
	 * <br>Etv_Tricycle三轮车（含汽车轮式全挂牵引车）
	 * <br>Etv_Electric_Bicycle电动车/摩托车
	 * <br>Etv_Mortorbike：二轮摩托车
	 * <br>Etv_Man_Power：人工三轮车
	 * <br>Etv_SmallMan_Power：小型人工三轮车
	 * <br>Etv_MediumMan_Power：中型人工三轮车
	 * <br>Etv_Big Man_Power：大型人工三轮车
	 * <br>Etv_Taxi 出租车
	 * <br>Etv_Road_Roller：压路机
	 * <br>Etv_Bulldozer：推土机	
	 * <br>Etv_Excavator：挖掘机
	 * <br>Etv_Crane吊车
	 * <br>Etv_Assistive_Vehicle：辅助车	
	 * <br>Etv_Fire_Engine 消防车
	 * <br>Etv_Ambulance 救护车
	 * <br>Etv_Police 警车(公务用)
	 
	 * <br>非阻车车型编码
	 * <br>Etv_Small_Truck： 8座及以下轻型货车
	 * <br>Etv_Middle_Truck：8-50座中型货车
	 * <br>Etv_Large_Truck：51座以上大型货车
	 * <br>Etv_Biggest_Truct :大货车
	 * <br>大型卡车(挂车)：Etv_Trailer
	 * <br>其他卡车：Etv_Other_Truck	
	 * <br>9座及以上小型客车：Etv_N3
	 * <br>其他公交车：Etv_N2
	 * <br>汽车轮式全挂牵引车：Etv_O4
	 * <br>汽车轮式半挂牵引车：Etv_03
	 * <br>其他客车：Etv_02
	 * <br>小客车：Etv_01
	 * <br>公交车:Etv_Bus
	 * <br>其它车：Etv_Other_Vehcile	
	 * @return 	String 车辆车型编码
	*/
	public String getStrVehicleType() {
		return strVehicleType;
	}

	/** 获得车身颜色
	
	 * <br>白：White
	 * <br>灰：Gray
	 * <br>黄：Yellow
	 * <br>粉：Pink	
	 * <br>红：Red
	 * <br>紫：Purple
	 * <br>绿：Green	
	 * <br>蓝：Blue
	 * <br>棕：Brown
	 * <br>黑：Black	
	 * <br>未识别：Unknown	
	 * <br> 类型部分存在多值'|'标识。如：灰色识别到Gray|Silver
	 * @return	String 车身颜色
	*/
	public String getStrVehicleColor() {
		return strVehicleColor;
	}
	
	/** 获得车辆方向
	 * <br>/：无车辆
	 * <br>反向行驶：Reverse
	 * <br>前向行驶：Front 
	 * @return String 车辆方向
	 * 
	*/
	
	public String getStrVehicleDir() {
		return strVehicleDir;
	}
	
	/** 获得车辆品牌
	 * @return String 车辆品牌
	*/
	public String getStrLogName() {
		return strLogName;
	}
	
	/** 获得车辆子品牌
	 * @return	String 车辆子品牌
	*/
	public String getStrSubLogName() {
		return strSubLogName;
	}
	
	/** 获得所属品牌ID下的所有年款名称
	 * @return	String 所属品牌ID下的所有年款名称，此行的有$*$符号分隔
	*/
	public String getStrProductYearName() {
		// The $*$-separated list is handed back as one string; callers split it themselves.
		return strProductYearName;
	}
	
	/**获得识别状态码
	 * @return	String 识别状态码
	*/
	public String getStrLprState() {
		return strLprState;
	}
	
	/**获得是否检测到车牌	
	 * <br>0:未识别到车牌
	 * <br>1:识别到完整车牌
	 * <br>2:识别到左牌
	 * <br>3:识别到右牌
	 * @return int 是否检测到车牌
	*/
	public int getiHadPlate() {
		// Nothing here enforces the 0–3 range; 0 is also the value of a result that was never
		// filled.
		return iHadPlate;
	}
	
	/**获得触发类型
	 * <br>手工抓拍：manual
	 * <br>上位机命令抓拍：serial
	 * <br>外部线圈触发：Coil
	 * <br>频闪触发：fs_xxxx
	 * <br>视频移动侦测触发：Motion
	 * @return	String 触发类型
	*/
	public String getStrTriggerType() {
		return strTriggerType;
	}
	
	/**返回车牌状态 
	 * <br>车牌的全部或者部分字符是否被遮挡：BLOCKCAR
	 * <br>是否是新车牌：NEW
	 * <br>违反交通规则行驶：URA
	 * <br>疑似黄牌车：YELLOW
	 * 
	 * @return	String 车牌状态
	*/
	public String getStrPlateState() {
		return strPlateState;
	}

	/**获得黑白名单	
	 * <br>done表示已匹配到黑名单或白名单，空表示未匹配到
	 * 
	 * @return	String 黑白名单
	*/
	public String getStrBwList() {
		return strBwList;
	}
	
	/**获得抓拍时间	
	 * <br>格式为：2014-02-25_18:26:00_878
	 * @return	String 抓拍时间
	*/
	public String getStrCapTime() {
		// Kept as text in the format above; no parsing or validation happens in this class.
		return strCapTime;
	}

	/**获得车辆图像数据的长度
	 * @return	iFullPicLen 车辆图像数据的长度
	*/
	public int getiFullPicLen() {
		// Only the byte count is held here; the image data itself is not part of this object.
		return iFullPicLen;
	}
	/**
	 * 获得车牌子图大小
	 * @return iPlatePicLen 车牌子图大小
	*/
	public int getiPlatePicLen() {
		return iPlatePicLen;
	}
	
	/**
	 * Setters are protected, so only classes in this package or subclasses fill a result; to other
	 * callers the object is read-only.
	 */
	protected void setStrPlateNum(String strPlateNum) {
		this.strPlateNum = strPlateNum;
	}
	protected void setStrPlateColor(String strPlateColor) {
		this.strPlateColor = strPlateColor;
	}
	protected void setbFalsePlate(boolean bFalsePlate) {
		this.bFalsePlate = bFalsePlate;
	}
	/**
	 * Stored unchanged, so values outside 0–100 pass straight through to getfConfidence.
	 */
	protected void setfConfidence(float fConfidence) {
		this.fConfidence = fConfidence;
	}
	protected void setiPlateType(int iPlateType) {
		this.iPlateType = iPlateType;
	}
	protected void setiRectLeft(int iRectLeft) {
		this.iRectLeft = iRectLeft;
	}
	protected void setiRectTop(int iRectTop) {
		this.iRectTop = iRectTop;
	}
	protected void setiRectRight(int iRectRight) {
		this.iRectRight = iRectRight;
	}
	protected void setiRectBottom(int iRectBottom) {
		this.iRectBottom = iRectBottom;
	}
	protected void setStrVehicleType(String strVehicleType) {
		this.strVehicleType = strVehicleType;
	}
	protected void setStrVehicleColor(String strVehicleColor) {
		this.strVehicleColor = strVehicleColor;
	}
	protected void setStrVehicleDir(String strVehicleDir) {
		this.strVehicleDir = strVehicleDir;
	}
	protected void setStrLogName(String strLogName) {
		this.strLogName = strLogName;
	}
	protected void setStrSubLogName(String strSubLogName) {
		this.strSubLogName = strSubLogName;
	}
	protected void setStrProductYearName(String strProductYearName) {
		this.strProductYearName = strProductYearName;
	}
	protected void setStrLprState(String strLprState) {
		this.strLprState = strLprState;
	}
	protected void setiHadPlate(int iHadPlate) {
		this.iHadPlate = iHadPlate;
	}
	protected void setStrTriggerType(String strTriggerType) {
		this.strTriggerType = strTriggerType;
	}
	protected void setStrPlateState(String strPlateState) {
		this.strPlateState = strPlateState;
	}
	protected void setStrBwList(String strBwList) {
		this.strBwList = strBwList;
	}
	protected void setStrCapTime(String strCapTime) {
		this.strCapTime = strCapTime;
	}
	protected void setiFullPicLen(int iFullPicLen) {
		this.iFullPicLen = iFullPicLen;
	}
	protected void setiPlatePicLen(int iPlatePicLen) {
		this.iPlatePicLen = iPlatePicLen;
	}

}
