// Stand-in for the Baidu search SDK's DrivingRouteResult (a type only; the app reads at most its error).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
