// Local replacement server: its data, in memory, loaded from seed.json at start.
package la.shaomai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class Db {
	private final JSONObject tables;
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();

	/** seed.json, plus the files its "more" list names, whose tables are added. */
	Db() {
		tables = read("seed.json");
		JSONArray more = tables.getJSONArray("more");
		for (int i = 0; more != null && i < more.size(); i++) {
			JSONObject extra = read(more.getString(i));
			for (String name : extra.keySet()) {
				if (tables.get(name) instanceof JSONArray) {
					tables.getJSONArray(name).addAll(extra.getJSONArray(name));
				} else {
					tables.put(name, extra.get(name));
				}
			}
		}
	}

	private static JSONObject read(String name) {
		InputStream in = Db.class.getResourceAsStream(name);
		return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
	}

	public JSONArray table(String name) {
		JSONArray table = tables.getJSONArray(name);
		if (table == null) {
			table = new JSONArray();
			tables.put(name, table);
		}
		return table;
	}

	/** The seed's single settings object of that name (e.g. "menu"). */
	public JSONObject object(String name) {
		return tables.getJSONObject(name);
	}

	public List<JSONObject> rows(String name) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < table(name).size(); i++) {
			rows.add(table(name).getJSONObject(i));
		}
		return rows;
	}

	public List<JSONObject> where(String name, String key, Object value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : rows(name)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public JSONObject first(String name, String key, Object value) {
		List<JSONObject> rows = where(name, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public JSONObject byId(String name, long id) {
		return first(name, "id", id);
	}

	/** Adds the row under the next free id and returns it. */
	public JSONObject insert(String name, JSONObject row) {
		long id = 0;
		for (JSONObject existing : rows(name)) {
			id = Math.max(id, existing.getLongValue("id"));
		}
		row.put("id", id + 1);
		table(name).add(row);
		return row;
	}

	public boolean delete(String name, JSONObject row) {
		return table(name).remove(row);
	}

	public String newSession(int userId) {
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, userId);
		return session;
	}

	public JSONObject sessionUser(String session) {
		Integer id = sessions.get(session);
		return id == null ? null : byId("users", id);
	}

	public static int toInt(Object value) {
		try {
			return (int) Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Distance in metres between two points, by the haversine formula. */
	public static int distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	/** One page (1-based) of rows. */
	public static <T> List<T> page(List<T> rows, int page, int limit) {
		int from = Math.max(0, (page - 1) * limit);
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
	}
}
