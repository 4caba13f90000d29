/*
 * Serializable holder of extra details about an organisation search hit; the @Expose fields take
 * part in Gson conversion when Gson is set to require that annotation, and searchCallbackMode
 * starts as "fuzzy" until overwritten.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchExtra2OrgModel implements Serializable {
	@Expose
	public String searchCallbackMode="fuzzy";
	@Expose
	public String title;
	@Expose
	public double searchCredibility;
	//对应的手机号
	@Expose
	public String mobile;
	@Expose
	public int empStatus;
	@Expose
	public String explain;
    public String intimacyType;
    public String showDept;
    //命中的字段名称
    public String extHitField;
    private static final long serialVersionUID = 5773775743141496636L;
}
