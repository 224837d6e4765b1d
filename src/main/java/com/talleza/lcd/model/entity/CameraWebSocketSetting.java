/*
 * Carries one set of cloud and camera settings as a mutable bean: the isCloud and isIO flags, the
 * int codes workType, camIdType, cycle and outCount, and strings and ints for a park, a cloud
 * endpoint and a camera. Only the implicit no-arg constructor exists, so every field starts false,
 * 0 or null until a setter runs. No setter checks its value.
 */
package com.talleza.lcd.model.entity;

public class CameraWebSocketSetting {
    /**
     * The boolean accessors are isCloud/setCloud and isIO/setIO. Under the JavaBeans naming rule,
     * tools that go by accessors see these properties as cloud and IO, while tools that read
     * fields see isCloud and isIO.
     */
    private boolean isCloud;
    private int     workType;
    private int     camIdType;
    /**
     * cycle and outCount are stored without bounds. An unset instance also reports 0, so a reader
     * cannot tell an unset value from a real zero.
     */
    private int     cycle;
    private int     outCount;
    private boolean isIO;
    private String  parkId;
    private String  cloudDomain;
    private String  cloudPath;
    /**
     * cloudPost and camPost are plain ints with no range check; any int, including 0 or a negative
     * value, is kept as given.
     */
    private int     cloudPost;
    private String  camId;
    private String  camIp;
    private int     camPost;
    private String  longName;
    private String  pwd;

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getCamIdType() {
        return camIdType;
    }

    public void setCamIdType(int camIdType) {
        this.camIdType = camIdType;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public boolean isIO() {
        return isIO;
    }

    public void setIO(boolean IO) {
        isIO = IO;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getCloudDomain() {
        return cloudDomain;
    }

    public void setCloudDomain(String cloudDomain) {
        this.cloudDomain = cloudDomain;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public int getCloudPost() {
        return cloudPost;
    }

    public void setCloudPost(int cloudPost) {
        this.cloudPost = cloudPost;
    }

    public String getCamId() {
        return camId;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public String getCamIp() {
        return camIp;
    }

    public void setCamIp(String camIp) {
        this.camIp = camIp;
    }

    public int getCamPost() {
        return camPost;
    }

    public void setCamPost(int camPost) {
        this.camPost = camPost;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        // Dumps all fields on one line in declaration order. A null string field shows as 'null'
        // inside its quotes.
        return "CameraWebSocketSetting{" +
                "isCloud=" + isCloud +
                ", workType=" + workType +
                ", camIdType=" + camIdType +
                ", cycle=" + cycle +
                ", outCount=" + outCount +
                ", isIO=" + isIO +
                ", parkId='" + parkId + '\'' +
                ", cloudDomain='" + cloudDomain + '\'' +
                ", cloudPath='" + cloudPath + '\'' +
                ", cloudPost=" + cloudPost +
                ", camId='" + camId + '\'' +
                ", camIp='" + camIp + '\'' +
                ", camPost=" + camPost +
                ", longName='" + longName + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}
