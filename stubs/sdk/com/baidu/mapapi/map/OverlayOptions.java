// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions); not the real SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
