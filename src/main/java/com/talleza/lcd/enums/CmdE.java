package com.talleza.lcd.enums;

/**
 * Each constant carries its command code as a hex string, e.g. x9001 gives "0x9001"; codes must be
 * matched as strings, not numbers.
 */
public enum CmdE {
    x1100("0x1100"),  //系统复位指令
    x1104("0x1104"),  //屏显复位指令
    x3001("0x3001"),  //屏显提示消息
    x3002("0x3002"),  //发送升级包
    x9000("0x9000"),  //根据支付方式，显示二维码
    x9001("0x9001"),  //展示二维码，与0x3001发生冲突时，覆盖0x3001
    x9003("0x9003"),  //取消二维码显示
    x9006("0x9006"),  //显示指定网页
    x9010("0x9010"),  //显示视频
    x9011("0x9011"),  //显示图片
    x9012("0x9012"),  //截屏
    x9014("0x9014"),  //退出欢迎页
    x9015("0x9015"),  //车尾摄像头显示
    x9016("0x9016"),  //回复搜索设备命令，屏显返回广播的应答消息
    x9017("0x9017"),  //获取版本
    x9018("0x9018"),  //自动重启注册
    x9019("0x9019"),  //井位信息
    x9020("0x9020"),  //灭屏幕
    x9021("0x9021"),  //亮屏
    x9022("0x9022"),  //休眠
    x9023("0x9023"),  //同步时间
    x9024("0x9024"),  //获取SD卡容量
    x9025("0x9025"),  //清理SD卡内存
    x9026("0x9026");  //关机模块
    private String cmd;

    CmdE(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
