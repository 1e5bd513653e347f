// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap); not the real SDK.
// A renderer is not rebuilt: the map keeps its status and overlays, draws nothing, and reports
// itself loaded once its MapView is attached to a window.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final UiSettings uiSettings = new UiSettings();

	private final List<OverlayOptions> overlays = new ArrayList<>();

	private OnMapLoadedCallback onMapLoadedCallback;

	private boolean loaded;

	boolean myLocationEnabled;

	MapStatusUpdate mapStatus;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		onMapLoadedCallback = callback;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}

	public void clear() {
		overlays.clear();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	/** Not an SDK member: the overlays added since the last clear(). */
	public List<OverlayOptions> getOverlays() {
		return new ArrayList<>(overlays);
	}

	void loaded() {
		if (loaded) {
			return;
		}
		loaded = true;
		if (onMapLoadedCallback != null) {
			onMapLoadedCallback.onMapLoaded();
		}
	}
}
