/*
 * Holder for a reply made of a code, content, memo, message and session id, all kept as text with
 * no validation.
 */
package no.nordicsemi.android.nrftoolbox.bean;

public class RetBean {
	/**
	 * Unlike the int code in RetGuJianBean, this code is a String, so callers compare it as text
	 * and get null if it was never set.
	 */
	private String retCode;
	private String retContent;
	private String retMemo;
	private String retMsg;
	private String sessionId;
	public String getRetCode() {
		return retCode;
	}
	public String getRetContent() {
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
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public void setRetContent(String retContent) {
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
