// Stand-in helper (not in the Baidu SDK): reads the places the search stand-ins answer from, a UTF-8
// tab-separated file at the system property places.file (default stubs/places.tsv, relative to the
// working directory). Columns: name, type keyword, lat, lng (bd09ll), province, city, district, street,
// street number, phone. Lines starting with # are skipped.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class PlaceFile {
    public static final class Place {
        public String name, type, province, city, district, street, streetNumber, phone;
        public LatLng location;

        public String address() {
            return city + district + street + streetNumber;
        }
    }

    public static List<Place> load() {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(System.getProperty("places.file", "stubs/places.tsv")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Place> places = new ArrayList<>();
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            Place p = new Place();
            p.name = f[0];
            p.type = f[1];
            p.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            p.province = f[4];
            p.city = f[5];
            p.district = f[6];
            p.street = f[7];
            p.streetNumber = f[8];
            p.phone = f[9];
            places.add(p);
        }
        return places;
    }
}
