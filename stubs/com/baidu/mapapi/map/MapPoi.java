// Stand-in for the Baidu map SDK's MapPoi: a named place tapped on the base map.
package com.baidu.mapapi.map;

public final class MapPoi {
    private final String name;

    public MapPoi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
