/*
 * Holds a server reply with status, detail, key and a raw data string, and reports success only
 * when status equals "1". Subclasses such as City parse the data string further.
 */
package la.shaomai.android.bean;

import android.text.TextUtils;

public class BaseObj extends BaseEntity {

	private static final long serialVersionUID = -3289443785103670545L;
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

	public boolean isOk() {
		// Returns false for null, empty or any other value, for example "0" or " 1".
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
