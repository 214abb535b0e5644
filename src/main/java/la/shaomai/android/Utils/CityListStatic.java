package la.shaomai.android.Utils;

/**
 * Holds a fixed city list as one JSON string shaped like a server reply: status, data.cityList,
 * detail and a null key.
 */
public class CityListStatic {
    /**
     * Names and pinyin repeat across entries, so only id tells cities apart. Each provinceId is
     * the id with its last four digits zeroed, e.g. 130500 gives 130000.
     */
    String CONTRACT_LIST_STR = "{\"status\":\"1\",\"data\":{\"cityList\":[{\"id\":110100,\"name\":\"青禾\",\"type\":3,\"provinceId\":110000,\"pinyin\":\"qinghe\",\"hot\":false},{\"id\":130500,\"name\":\"赵明远\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"zhaomingyuan\",\"hot\":false},{\"id\":130600,\"name\":\"孙浩\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"sunhao\",\"hot\":false},{\"id\":130700,\"name\":\"周琪\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"zhouqi\",\"hot\":false},{\"id\":130800,\"name\":\"孙浩\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"sunhao\",\"hot\":false},{\"id\":130900,\"name\":\"吴德川\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"wudechuan\",\"hot\":false},{\"id\":131000,\"name\":\"郑凯\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"zhengkai\",\"hot\":false},{\"id\":131100,\"name\":\"冯嘻嘻\",\"type\":3,\"provinceId\":130000,\"pinyin\":\"fengxixi\",\"hot\":false},{\"id\":140100,\"name\":\"天河\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"tianhe\",\"hot\":false},{\"id\":140200,\"name\":\"陈涛\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"chentao\",\"hot\":false},{\"id\":140300,\"name\":\"阳泉\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"yangquan\",\"hot\":false},{\"id\":140400,\"name\":\"白水\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"baishui\",\"hot\":false},{\"id\":140500,\"name\":\"婷婷\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"tingting\",\"hot\":false},{\"id\":140600,\"name\":\"skyrunner\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"skyrunner\",\"hot\":false},{\"id\":140700,\"name\":\"恶霸\",\"type\":3,\"provinceId\":140000,\"pinyin\":\"eba\",\"hot\":false}],\"dateVersion\":1409793826000},\"detail\":\"请求数据成功!\",\"key\":null}";

}
