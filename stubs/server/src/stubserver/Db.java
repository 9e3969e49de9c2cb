/*
 * Part of the stand-in for the app's backend server: its in-memory state. Each table is a list of rows (field name
 * to value, the field names being the JSON names that the app reads). The tables are loaded from the seed files
 * stubs/server/seed/*.json (each an object of table name to rows); "{BASE}" in a seed text becomes the server's
 * base URL.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

	public final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	/** Uploaded pictures by their path under the base URL. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final String base;
	private int next = 1000;

	Db(String base) throws IOException {
		this.base = base;
		reset();
	}

	/** Back to the seed data, dropping every change and upload. */
	public synchronized void reset() throws IOException {
		tables.clear();
		uploads.clear();
		File dir = new File(System.getProperty("stub.seed", "stubs/server/seed"));
		File[] files = dir.listFiles();
		if (files == null) {
			throw new IOException("no seed folder " + dir.getAbsolutePath());
		}
		Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".json")) {
				continue;
			}
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{BASE}", base);
			Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(text,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
					}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
				table(e.getKey()).addAll(e.getValue());
			}
		}
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row whose field has the value (compared as text), or null. */
	public Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(field), value)) {
				return row;
			}
		}
		return null;
	}

	public Map<String, Object> need(String table, String field, Object value, String msg) throws StubServer.Fail {
		Map<String, Object> row = find(table, field, value);
		if (row == null) {
			throw new StubServer.Fail(msg);
		}
		return row;
	}

	/** The rows whose fields have the values, given as field, value, field, value ... */
	public List<Map<String, Object>> where(String table, Object... fieldsAndValues) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			boolean all = true;
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				all &= same(row.get((String) fieldsAndValues[i]), fieldsAndValues[i + 1]);
			}
			if (all) {
				out.add(row);
			}
		}
		return out;
	}

	public Map<String, Object> insert(String table, Map<String, Object> row) {
		table(table).add(row);
		return row;
	}

	/** A new unique id with the prefix. */
	public String id(String prefix) {
		return prefix + (next++);
	}

	public static Map<String, Object> row(Object... fieldsAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			row.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return row;
	}

	/** A copy of the row with only the fields named. */
	public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String field : fields) {
			out.put(field, row.get(field));
		}
		return out;
	}

	public static String s(Map<String, Object> row, String field) {
		Object v = row.get(field);
		if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v == null ? null : String.valueOf(v);
	}

	public static double d(Map<String, Object> row, String field) {
		Object v = row.get(field);
		return v == null || "".equals(v) ? 0 : Double.parseDouble(String.valueOf(v));
	}

	static boolean same(Object a, Object b) {
		if (a instanceof Double && ((Double) a) == Math.floor((Double) a)) {
			a = ((Double) a).longValue();
		}
		if (b instanceof Double && ((Double) b) == Math.floor((Double) b)) {
			b = ((Double) b).longValue();
		}
		return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	/** A page of the service module: {listItems, totalCount}; pageIndex counts from 0. */
	public static Map<String, Object> page(List<?> items, int pageIndex, int pageSize) {
		return row("listItems", slice(items, pageIndex, pageSize), "totalCount", items.size());
	}

	/** A page of the mall module: {pageSize, totalCount, listItems}; page counts from 0. */
	public static Map<String, Object> mallPage(List<?> items, int page, int pageSize) {
		return row("pageSize", pageSize, "totalCount", items.size(), "listItems", slice(items, page, pageSize));
	}

	private static List<?> slice(List<?> items, int index, int size) {
		int from = Math.min(items.size(), Math.max(0, index) * size);
		return new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size)));
	}
}
