/*
 * Read-only config record: there are no setters, so values arrive only through reflective field
 * filling such as Gson, and every getter simply returns its field.
 */
package com.ralnebex.model;

/**
 * 应用配置：配置服务器 JSON 的 "msg" 列表项，Gson 按字段名填充
 */
public class AppCfg_NetInfo {

	/**
	 * Field names double as the JSON keys, so renaming a field stops that key from being read.
	 */
	private String prev_exam_rpt;
	private String customSupQQnum;
	private String customSupTelnum;
	private String ruankao_time;
	private String ruankao_time_next;
	private String webaddr_ruankao;
	private String webaddr_query;
	private String webaddr_baoming;
	private String mind_img_item;
	private String pm_exam_message;
	private String famous_subject_ad;
	private String famous_hall_addr;
	private String app_list_addr;
	private String hello_world_pm_white;
	private String hello_world_pm_black;
	private String tb_shop_addr;
	private String wx_shop_addr;

	/**
	 * A key missing from the JSON leaves its field null, so callers of any getter here must handle
	 * null.
	 */
	public String getPrev_exam_rpt() {
		return prev_exam_rpt;
	}

	public String getCustomSupQQnum() {
		return customSupQQnum;
	}

	public String getCustomSupTelnum() {
		return customSupTelnum;
	}

	public String getRuankao_time() {
		return ruankao_time;
	}

	public String getRuankao_time_next() {
		return ruankao_time_next;
	}

	public String getWebaddr_ruankao() {
		return webaddr_ruankao;
	}

	public String getWebaddr_query() {
		return webaddr_query;
	}

	public String getWebaddr_baoming() {
		return webaddr_baoming;
	}

	public String getMind_img_item() {
		return mind_img_item;
	}

	public String getPm_exam_message() {
		return pm_exam_message;
	}

	public String getFamous_subject_ad() {
		return famous_subject_ad;
	}

	public String getFamous_hall_addr() {
		return famous_hall_addr;
	}

	public String getApp_list_addr() {
		return app_list_addr;
	}

	public String getHello_world_pm_white() {
		return hello_world_pm_white;
	}

	public String getHello_world_pm_black() {
		return hello_world_pm_black;
	}

	public String getTb_shop_addr() {
		return tb_shop_addr;
	}

	public String getWx_shop_addr() {
		return wx_shop_addr;
	}
}
