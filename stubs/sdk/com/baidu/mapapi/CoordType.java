// Stand-in for the Baidu Map SDK (com.baidu.mapapi.CoordType); not the real SDK.
package com.baidu.mapapi;

public enum CoordType {
	BD09LL
}
