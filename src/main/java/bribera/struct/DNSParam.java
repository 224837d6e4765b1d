/*
 * Holds a primary and a backup DNS server address as strings; both start empty, so the getters
 * return empty text rather than null until a setter is called.
 */
package bribera.struct;

/**
 * DNS参数
 */
public class DNSParam {

	//DNS服务器地址
	private String strDNS;
	//备用DNS服务器地址
	private String strDNSReserve;
	
	public DNSParam()
	{
		strDNS = "";
		strDNSReserve = "";
	}
	public String getStrDNS() {
		return strDNS;
	}
	public void setStrDNS(String strDNS) {
		this.strDNS = strDNS;
	}
	public String getStrDNSReserve() {
		return strDNSReserve;
	}
	public void setStrDNSReserve(String strDNSReserve) {
		this.strDNSReserve = strDNSReserve;
	}
	
}
