/*
 * Plain data holder shared by an album and a photo in it: one class with eight String fields, each
 * with a bare getter and setter. Which fields are filled depends on what the data describes, and
 * the rest stay null. Unlike Pic and NewsEntity, it does not implement Serializable.
 */
package king.expand.ljwx.entity;

/**
 * An album (name, date, count, cover, access) or a photo in it.
 */
public class Photo {
    private String albumid;
    private String albumname;
    private String dateline;
    /**
     * A count held as text, so parse it before doing arithmetic.
     */
    private String picnum;
    private String pic;
    private String friend;
    private String title;
    private String filepath;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
