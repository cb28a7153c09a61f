/*
 * Carries a path and two pixel dimensions, all set once in the constructor and only read
 * afterwards; nothing checks that the path exists or that the sizes match the file.
 */
package app.ui;

/**
 * An image file written by ImageResizer, with its pixel size (0x0 when it was not decoded).
 */
public class ResizedImage {
    private final String path;
    private final int width;
    private final int height;

    public ResizedImage(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
