/*
 * Plain data record for one promoted app, shaped by field name for Gson and accessed through
 * getters and setters. Most fields have both accessors; appUrl_bd, qq_group_num and qq_joinkey
 * have only getters, so an instance assembled through setters leaves them null, and int fields
 * absent from the source stay 0.
 */
package com.ralnebex.model;

/**
 * 应用推广信息：配置服务器 JSON 的 "msg" 列表项（Gson 按字段名填充），也是 MyAppUrl 表的一行
 */
public class AppUrlInfo {

	/**
	 * The package name identifies the app; each string field that follows may be null when the
	 * JSON omits it.
	 */
	private String packName;	// 应用包名
	private String appName;
	private String appUrl;
	private String appUrl_bd;
	private String appIconUrl;
	private int level;
	private String app_market_date;	// 市场发布日期
	private String app_free_date;	// 免费日期
	private int app_free_flag;	// 免费标识
	private String classic_sel_date;
	private String classic_sel_name;
	/**
	 * Version numbers are ints, so comparing them is numeric, e.g. 12 sorts above 9, where a
	 * string comparison would put "9" after "12".
	 */
	private int verCode;	// 应用版本号
	/**
	 * verDB_NewCode and verDB_DownloadUrl travel as a pair in the record; nothing here checks that
	 * a non-zero code comes with a URL.
	 */
	private int verDB_NewCode;
	private String verDB_DownloadUrl;
	private int verCode_ForceCode;
	private String version_update_sth;
	/**
	 * Int flags such as appShowFlag, app_free_flag and level default to 0 when unset, which
	 * callers cannot tell apart from an explicit 0.
	 */
	private int appShowFlag;
	private String qq_group_num;	// QQ群号
	private String qq_joinkey;	// 加群key

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppUrl_bd() {
		return appUrl_bd;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getApp_market_date() {
		return app_market_date;
	}

	public void setApp_market_date(String app_market_date) {
		this.app_market_date = app_market_date;
	}

	public String getApp_free_date() {
		return app_free_date;
	}

	public void setApp_free_date(String app_free_date) {
		this.app_free_date = app_free_date;
	}

	public int getApp_free_flag() {
		return app_free_flag;
	}

	public void setApp_free_flag(int app_free_flag) {
		this.app_free_flag = app_free_flag;
	}

	public String getClassic_sel_date() {
		return classic_sel_date;
	}

	public void setClassic_sel_date(String classic_sel_date) {
		this.classic_sel_date = classic_sel_date;
	}

	public String getClassic_sel_name() {
		return classic_sel_name;
	}

	public void setClassic_sel_name(String classic_sel_name) {
		this.classic_sel_name = classic_sel_name;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public int getVerDB_NewCode() {
		return verDB_NewCode;
	}

	public void setVerDB_NewCode(int verDB_NewCode) {
		this.verDB_NewCode = verDB_NewCode;
	}

	public String getVerDB_DownloadUrl() {
		return verDB_DownloadUrl;
	}

	public void setVerDB_DownloadUrl(String verDB_DownloadUrl) {
		this.verDB_DownloadUrl = verDB_DownloadUrl;
	}

	public int getVerCode_ForceCode() {
		return verCode_ForceCode;
	}

	public void setVerCode_ForceCode(int verCode_ForceCode) {
		this.verCode_ForceCode = verCode_ForceCode;
	}

	public String getVersion_update_sth() {
		return version_update_sth;
	}

	public void setVersion_update_sth(String version_update_sth) {
		this.version_update_sth = version_update_sth;
	}

	public int getAppShowFlag() {
		return appShowFlag;
	}

	public void setAppShowFlag(int appShowFlag) {
		this.appShowFlag = appShowFlag;
	}

	public String getQq_group_num() {
		return qq_group_num;
	}

	public String getQq_joinkey() {
		return qq_joinkey;
	}
}
