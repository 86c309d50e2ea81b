/*
 * Holds one picture as three Strings, with bare accessors, and can be written with Java
 * serialization.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

/**
 * A moment's picture with its size.
 */
public class Pic implements Serializable {
    private String pic;
    /**
     * Width and height are text, so parse both before computing an aspect ratio, and expect null
     * when unset.
     */
    private String width;
    private String height;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
