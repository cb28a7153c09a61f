/*
 * Holds a report made of one or more files plus a string identifier, with the first file and its
 * name as the primary entry and a private copy of p0.g returned read-only; remove deletes every
 * file in the array, logging each path first.
 */
package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z implements o0 {

    private final File[] a_3;
    private final String c;
    private final Map<String, String> b;

    public z(String c, File[] a_3) {
        this.a_3 = a_3;
        this.b = new HashMap<>(p0.g);
        this.c = c;
    }

    @Override
    public Map<String, String> a() {
        return Collections.unmodifiableMap(this.b);
    }

    @Override
    public File[] b() {
        return this.a_3;
    }

    @Override
    public String c() {
        // Index 0 is the primary file, so an empty array throws here and in f.
        return this.a_3[0].getName();
    }

    @Override
    public String d() {
        return this.c;
    }

    @Override
    public o0.a e() {
        return o0.a.JAVA;
    }

    @Override
    public File f() {
        return this.a_3[0];
    }

    @Override
    public void remove() {
        for (File file : this.a_3) {
            e.a.a.a.c_2.g().b("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }

}
