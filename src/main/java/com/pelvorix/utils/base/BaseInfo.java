/*
 * A map-backed bag of named values used for request parameters, results and intent extras; each
 * accessor tolerates a null map, recreating it on write and treating it as empty on read.
 */
package com.pelvorix.utils.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseInfo implements Serializable {
	private Map infoMap = new HashMap();

	public Map getInfoMap() {
		if (null == infoMap) {
			infoMap = new HashMap();
		}
		return infoMap;
	}

	public void setInfoMap(Map infoMap) {
		this.infoMap = infoMap;
	}

	/**
	 * Keys from obj overwrite equal keys here; when this map is null, obj's map object itself is
	 * adopted, so both instances then share one map.
	 */
	public void addInfo(BaseInfo obj) {
		if (null == obj) {
			return;
		}
		if (null == infoMap) {
			infoMap = obj.getInfoMap();
		} else {
			infoMap.putAll(obj.getInfoMap());
		}
	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value.
	 */
	public Object getInfo(String key) {
		if (infoMap != null && infoMap.containsKey(key)) {
			return infoMap.get(key);
		}
		return null;
	}

	public boolean containsKey(String key) {
		if (null != infoMap) {
			return infoMap.containsKey(key);
		}
		return false;
	}

	public boolean containsValue(String key) {
		if (null != infoMap) {
			return infoMap.containsValue(key);
		}
		return false;
	}

	public void saveInfo(String key, Object obj) {
		if (null == infoMap) {
			infoMap = new HashMap();
		}
		infoMap.put(key, obj);
	}

	public void removeInfo(String key) {
		if (null == infoMap) {
			return;
		}
		if (infoMap.containsKey(key)) {
			infoMap.remove(key);
		}

	}

	@Override
	public String toString() {
		String str = "BaseInfo [infoMap=";
		// A map holding only pageno=1 prints as "BaseInfo [infoMap=[pageno:1];]".
		for (Object key : infoMap.keySet()) {
			str += "[" + key + ":" + (infoMap.get(key) != null ? infoMap.get(key).toString() : "null") + "];";
		}
		str = str + "]";
		return str;
	}

}
