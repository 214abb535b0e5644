/*
 * Holds the same reply shape as BaseObj (status, detail, key and a raw data string) but stands
 * alone and extends nothing. The data field is public and has no accessor.
 */
package la.shaomai.android.bean;

import android.text.TextUtils;

public class BaseReqMode {
	public String status;
	public String detail;
	public String key;
	public String data;
	public String getDetail() {
		return detail;
	}
	public String getKey() {
		return key;
	}
	public String getStatus() {
		return status;
	}
	
	public boolean isOk(){
		// Only the exact string "1" counts as success, so null, "" or "0" all give false.
		return !TextUtils.isEmpty(status) && "1".equals(status);
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "BaseReqMode [status=" + status + ", detail=" + detail + ", key="
				+ key + ", data=" + data + "]";
	}
	
}
