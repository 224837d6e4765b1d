// Stand-in for the board vendor's network record (android.app.smdt): the addresses of one
// network interface as SmdtManagerNew reports them. Plain data, no hardware.
package android.app.smdt;

public class NetworkInfoData {
    private final String ip;
    private final String netmask;
    private final String gateway;
    private final String dns1;
    private final String dns2;

    public NetworkInfoData(String ip, String netmask, String gateway, String dns1, String dns2) {
        this.ip = ip;
        this.netmask = netmask;
        this.gateway = gateway;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    public String getIp() {
        return ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    @Override
    public String toString() {
        return "ip=" + ip + ", netmask=" + netmask + ", gateway=" + gateway
                + ", dns1=" + dns1 + ", dns2=" + dns2;
    }
}
