/*
 * Plain holder for one home button's name, icon, link type and section id, each a String with a
 * getter and setter. There is no logic, so the meaning of linktype is applied by whatever code
 * reads it.
 */
package king.expand.ljwx.entity;

/**
 * A home button: linktype "0" or "1" opens a section, "2" the circle.
 */
public class ButtonEntity {
    private String name;
    private String icon;
    private String linktype;
    private String fid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
