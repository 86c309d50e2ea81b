/*
 * Holds one String of pictures for a contest entry, with a bare getter and setter.
 */
package king.expand.ljwx.entity;

/**
 * A vote-contest entry's pictures.
 */
public class Vote {
    private String photos;

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
