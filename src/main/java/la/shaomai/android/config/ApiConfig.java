/*
 * Holds server base URLs and endpoint paths as public non-final statics, so any code can reassign
 * them at runtime.
 */
package la.shaomai.android.config;

public class ApiConfig {
    // 主服务地址
    public static String baseUrl = "http://203.0.113.10:8020/App";
    // 备用服务地址
    public static String backupBaseUrl = "http://www.backend.example:8020/App";
    public static String pdStatePath = "/pd/pdState.in";
    public static String loginPath = "/user/login";

}
