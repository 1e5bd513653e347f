// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.UiSettings); not the real SDK.
package com.baidu.mapapi.map;

public class UiSettings {

	boolean overlookingGesturesEnabled = true;

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}
}
