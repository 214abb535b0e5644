/*
 * Wraps a map from Integer keys to Commodity values in one Serializable object; serialization
 * succeeds only if the map and its values are themselves serializable.
 */
package la.shaomai.android.activity.my.myshop.commodity.bean;

import java.io.Serializable;
import java.util.Map;

import la.shaomai.android.activity.my.myshop.bean.Commodity;

/**
 * 序列化Map用的
 * @Package la.shaomai.android.activity.my.myshop.commodity.bean
 */
public class SerializableMap implements Serializable
{

	private static final long serialVersionUID = 1L;

	private Map<Integer, Commodity> map;

	public Map<Integer, Commodity> getMap()
	{
		return map;
	}

	public void setMap(Map<Integer, Commodity> map)
	{
		this.map = map;
	}
}
