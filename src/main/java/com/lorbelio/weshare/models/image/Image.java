/*
 * Holds one gallery entry as an int id and a path string, both fixed in the constructor and only
 * read back through the getters.
 */
package com.lorbelio.weshare.models.image;

/**
 * An image of the device's gallery. The pickers also use "CAMERA" and "SEARCH" as paths for their
 * first tiles. The date taken is not kept: nothing reads it.
 */
public class Image {

    private final int id;
    private final String path;

    public Image(int id, String path, long dateTaken) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
