/*
 * Holds an IP address, subnet mask and gateway as strings that start empty rather than null, and
 * are read and written through plain getters and setters.
 */
package bribera.struct;

/**
 * 网络参数
 */
public class NetworkParam {

	//IP地址
	private String ip;
	//子网掩码
	private String mask;
	//网关
	private String gateWay;
	
	public NetworkParam()
	{
		ip = "";
		mask = "";
		gateWay = "";
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getMask() {
		return mask;
	}
	public void setMask(String mask) {
		this.mask = mask;
	}
	public String getGateWay() {
		return gateWay;
	}
	public void setGateWay(String gateWay) {
		this.gateWay = gateWay;
	}
	
}
