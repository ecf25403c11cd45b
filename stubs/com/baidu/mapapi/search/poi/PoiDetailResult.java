// Stand-in for the Baidu search SDK's PoiDetailResult (the app only reads its error).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
