/*
 * Plain holder for one record made of n-prefixed fields plus content and nstate, each with a
 * getter and setter. Every field is a String, so ids and the date line are stored unparsed and
 * read null until set.
 */
package king.expand.ljwx.entity;

public class NewData {
    String ncid;
    String ntype;
    String nmid;
    String nauthor;
    String nmessage;
    String nauthorid;
    String ndateline;
    String nucid;
    String content;

    /**
     * These accessors appear before the nstate field is declared; Java resolves fields regardless
     * of where they sit in the class, so the order has no effect.
     */
    public String getNstate() {
        return nstate;
    }

    public void setNstate(String nstate) {
        this.nstate = nstate;
    }
    /**
     * Like the other fields, this reads null until setNstate is called.
     */
    String nstate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNauthorid() {
        return nauthorid;
    }

    public void setNauthorid(String nauthorid) {
        this.nauthorid = nauthorid;
    }

    public String getNcid() {
        return ncid;
    }

    public void setNcid(String ncid) {
        this.ncid = ncid;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getNmid() {
        return nmid;
    }

    public void setNmid(String nmid) {
        this.nmid = nmid;
    }

    public String getNauthor() {
        return nauthor;
    }

    public void setNauthor(String nauthor) {
        this.nauthor = nauthor;
    }

    public String getNmessage() {
        return nmessage;
    }

    public void setNmessage(String nmessage) {
        this.nmessage = nmessage;
    }

    public String getNucid() {
        return nucid;
    }

    public void setNucid(String nucid) {
        this.nucid = nucid;
    }

    public String getNdateline() {
        return ndateline;
    }

    public void setNdateline(String ndateline) {
        this.ndateline = ndateline;
    }
}
