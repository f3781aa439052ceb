/*
 * One remote message with its id, type, read and enable flags, end date, title, body and image
 * link, with a plain get/set pair for each field.
 */
package com.ralnebex.model;

/**
 * 远程消息：配置服务器 JSON 的 "msg" 列表项（Gson 按字段名填充），也是 Message_NetPublish 表的一行
 */
public class Message_NetInfo {

	private int msg_id;	// 主键
	private int version_val;	// 版本消息对应的版本值
	private int msg_type;
	/**
	 * When filled from JSON that omits read_flag or enable, both stay 0, so the message is unread
	 * and, by the 1-means-valid rule, not enabled.
	 */
	private int read_flag;	// 1:已读
	private int enable;	// 1:有效
	/**
	 * end_date stays a String and is not parsed here.
	 */
	private String end_date;	// 结束日期
	private String msg_Title;
	private String msg_Info;
	private String img_url;

	public int getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public int getVersion_val() {
		return version_val;
	}

	public void setVersion_val(int version_val) {
		this.version_val = version_val;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public int getRead_flag() {
		return read_flag;
	}

	public void setRead_flag(int read_flag) {
		this.read_flag = read_flag;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getMsg_Title() {
		return msg_Title;
	}

	public void setMsg_Title(String msg_Title) {
		this.msg_Title = msg_Title;
	}

	public String getMsg_Info() {
		return msg_Info;
	}

	public void setMsg_Info(String msg_Info) {
		this.msg_Info = msg_Info;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
