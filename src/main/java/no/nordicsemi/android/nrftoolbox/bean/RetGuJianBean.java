/*
 * Same reply layout as RetBean, but its code is an int and its content is a structured
 * RetGuJianContent instead of a String.
 */
package no.nordicsemi.android.nrftoolbox.bean;

public class RetGuJianBean {
	private int retCode;
	/**
	 * Null until setRetContent runs, so readers must check it before calling its getters.
	 */
	private RetGuJianContent retContent;
	private String retMemo;
	private String retMsg;
	private String sessionId;
	public int getRetCode() {
		return retCode;
	}
	public RetGuJianContent getRetContent() {
		return retContent;
	}
	public String getRetMemo() {
		return retMemo;
	}
	public String getRetMsg() {
		return retMsg;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public void setRetContent(RetGuJianContent retContent) {
		this.retContent = retContent;
	}
	public void setRetMemo(String retMemo) {
		this.retMemo = retMemo;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
