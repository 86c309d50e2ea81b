/*
 * Two String fields, an id and a name, with bare accessors. Either stays null until set.
 */
package king.expand.ljwx.entity;

/**
 * A circle topic.
 */
public class Topic {
    private String topid;
    private String topname;

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getTopname() {
        return topname;
    }

    public void setTopname(String topname) {
        this.topname = topname;
    }
}
