/*
 * One whitelist entry: a plate with date and time bounds, a list type, a remark, vehicle and
 * discount types, and an integer status. Every string field starts empty and the status starts at
 * 0, which the field comment defines as normal; 1 marks deleted and 2 unusable.
 */
package bribera.struct;

/**
 * 白名单条目
 */
public class WhiteListItem {

	//车牌
	private String strPlate;
	//起始日期
	private String strDateBegin;
	//截止日期
	private String strDateEnd;
	//起始时间
	private String strTimeBegin;
	//截止时间
	private String strTimeEnd;
	//名单类型
	private String strType;
	//备注信息
	private String strRemark;
	//车辆类型
	private String strRsrv3;
	//优惠类型
	private String strRsrv4;
	//状态 0正常，1已删除，2不可用
	private int iStatus;
	
	/**
	 * Empty strings rather than null mean that the getters on a new item return empty text.
	 */
	public WhiteListItem()
	{
		strPlate = "";
		strDateBegin = "";
		strDateEnd = "";
		strTimeBegin = "";
		strTimeEnd = "";
		strType = "";
		strRemark = "";
		// strRsrv3 and strRsrv4 hold the vehicle type and discount type, as the field comments
		// give them.
		strRsrv3 = "";
		strRsrv4 = "";
		iStatus = 0;
	}
	
	public String getStrPlate() {
		return strPlate;
	}
	public void setStrPlate(String strPlate) {
		this.strPlate = strPlate;
	}
	public String getStrDateBegin() {
		return strDateBegin;
	}
	public void setStrDateBegin(String strDateBegin) {
		this.strDateBegin = strDateBegin;
	}
	public String getStrDateEnd() {
		return strDateEnd;
	}
	public void setStrDateEnd(String strDateEnd) {
		this.strDateEnd = strDateEnd;
	}
	public String getStrTimeBegin() {
		return strTimeBegin;
	}
	public void setStrTimeBegin(String strTimeBegin) {
		this.strTimeBegin = strTimeBegin;
	}
	public String getStrTimeEnd() {
		return strTimeEnd;
	}
	public void setStrTimeEnd(String strTimeEnd) {
		this.strTimeEnd = strTimeEnd;
	}
	public String getStrType() {
		return strType;
	}
	public void setStrType(String strType) {
		this.strType = strType;
	}
	public String getStrRemark() {
		return strRemark;
	}
	public void setStrRemark(String strRemark) {
		this.strRemark = strRemark;
	}
	public String getStrRsrv3() {
		return strRsrv3;
	}
	public void setStrRsrv3(String strRsrv3) {
		this.strRsrv3 = strRsrv3;
	}
	public String getStrRsrv4() {
		return strRsrv4;
	}
	public void setStrRsrv4(String strRsrv4) {
		this.strRsrv4 = strRsrv4;
	}
	/**
	 * The accessor names keep the lower-case i prefix, as in getiStatus, so JavaBeans
	 * introspection sees the property as iStatus.
	 */
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
}
