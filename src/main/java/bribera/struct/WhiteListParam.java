/*
 * Settings that control how plates are compared against the white, black and temporary lists,
 * stored as plain int fields with getters and setters. Every field starts at 0 except new_version,
 * which starts at 1. For the whitelist match field and the black and temporary list fields, 0
 * means no comparison. For nWhiteListMode, 0 selects the electronic-police mode of its two modes.
 */
package bribera.struct;

/**
 * 白名单参数定义
 */
public class WhiteListParam {
	
	//白名单模式：0 电警模式 1 卡口模式
	private int nWhiteListMode;
	
	//白名单匹配方式 0:不比对 1:精确车牌比对(包含精确车牌比对，前缀比对)
	private int nWhiteListMatch;
	//黑名单模式 0:不比对，1：精确车牌比对
	private int nBlackListMode;
	//黑名单匹配方式: 0:不比对 1:精确车牌比对
	private int nBlackListMatch;
	//临时名单模式：0:不比对，1：精确车牌比对
	private int nTempListMode;
	//ignoreHZ_flag
	private int ignoreHZ_flag;
	//allow_unmatch_chars_cnt
	private int allow_unmatch_chars_cnt;

    //new_version
    private int new_version;
	/**
	 * These five fields have no comment here; each is an int that defaults to 0, and the accessors
	 * store and return it unchanged.
	 */
	private int Jing_mode;
	private int Army_mode;
	private int NewEnergy_mode;
	private int EmergencyMode;
	private int Antifake_mode;

	public WhiteListParam()
	{
		nWhiteListMode = 0;
		nWhiteListMatch = 0;
		nBlackListMode = 0;
		nBlackListMatch = 0;
		nTempListMode = 0;
		ignoreHZ_flag = 0;
		allow_unmatch_chars_cnt = 0;
		// Unlike every other field it starts at 1, so a new object already reports the new-version
		// flag as set.
		new_version = 1;
		Jing_mode = 0;
		Army_mode = 0;
		NewEnergy_mode = 0;
		EmergencyMode = 0;
		Antifake_mode = 0; 
	}

	public int getnWhiteListMode() {
		return nWhiteListMode;
	}

	public void setnWhiteListMode(int nWhiteListMode) {
		this.nWhiteListMode = nWhiteListMode;
	}

	public int getnWhiteListMatch() {
		return nWhiteListMatch;
	}

	public void setnWhiteListMatch(int nWhiteListMatch) {
		this.nWhiteListMatch = nWhiteListMatch;
	}

	/**
	 * Black list mode and black list match share the same 0 and 1 meanings, according to their
	 * field comments.
	 */
	public int getnBlackListMode() {
		return nBlackListMode;
	}

	public void setnBlackListMode(int nBlackListMode) {
		this.nBlackListMode = nBlackListMode;
	}

	public int getnBlackListMatch() {
		return nBlackListMatch;
	}

	public void setnBlackListMatch(int nBlackListMatch) {
		this.nBlackListMatch = nBlackListMatch;
	}

	public int getnTempListMode() {
		return nTempListMode;
	}

	public void setnTempListMode(int nTempListMode) {
		this.nTempListMode = nTempListMode;
	}

	public int getIgnoreHZ_flag() {
		return ignoreHZ_flag;
	}

	public void setIgnoreHZ_flag(int ignoreHZ_flag) {
		this.ignoreHZ_flag = ignoreHZ_flag;
	}

	/**
	 * allow_unmatch_chars_cnt is a count rather than a flag, and the setter stores any int as
	 * given.
	 */
	public int getAllow_unmatch_chars_cnt() {
		return allow_unmatch_chars_cnt;
	}

	public void setAllow_unmatch_chars_cnt(int allow_unmatch_chars_cnt) {
		this.allow_unmatch_chars_cnt = allow_unmatch_chars_cnt;
	}

	public int getNew_version() {
		return new_version;
	}

	public void setNew_version(int new_version) {
		this.new_version = new_version;
	}

	public int getJing_mode() {
		return Jing_mode;
	}

	/**
	 * Setters for the capitalized fields assign without this., because the parameter names differ
	 * from the field names in case.
	 */
	public void setJing_mode(int jing_mode) {
		Jing_mode = jing_mode;
	}

	public int getArmy_mode() {
		return Army_mode;
	}

	public void setArmy_mode(int army_mode) {
		Army_mode = army_mode;
	}

	public int getNewEnergy_mode() {
		return NewEnergy_mode;
	}

	public void setNewEnergy_mode(int newEnergy_mode) {
		NewEnergy_mode = newEnergy_mode;
	}

	public int getEmergencyMode() {
		return EmergencyMode;
	}

	public void setEmergencyMode(int emergencyMode) {
		EmergencyMode = emergencyMode;
	}

	public int getAntifake_mode() {
		return Antifake_mode;
	}

	public void setAntifake_mode(int antifake_mode) {
		Antifake_mode = antifake_mode;
	}


}
