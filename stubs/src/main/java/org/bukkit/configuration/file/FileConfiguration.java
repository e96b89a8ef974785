// Stand-in for Bukkit's FileConfiguration: the top-level values of a loaded file.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	/**
	 * Unlike Bukkit, a dotted key such as a.b is not followed into nested sections.
	 */
	Map<?, ?> valores = new HashMap<>();

	public int getInt(String chave) {
		Object v = valores.get(chave);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String chave) {
		return Boolean.TRUE.equals(valores.get(chave));
	}

	public String getString(String chave) {
		Object v = valores.get(chave);
		return v == null ? null : v.toString();
	}

	public List<String> getStringList(String chave) {
		List<String> l = new ArrayList<>();
		Object v = valores.get(chave);
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				l.add(String.valueOf(o));
			}
		}
		return l;
	}
}
