/*
 * Holds one notification as plain fields on top of those inherited from NewData, with no logic of
 * its own. Most fields are Strings, ids and times included, so callers parse them where they need
 * numbers. Two fields are objects: a nested News and a Pic. Each accessor reads or writes exactly
 * one field with no checks, and any field never set stays null.
 */
package king.expand.ljwx.entity;

/**
 * One notification row: mentions (with the mention in at_data), comment replies, system notices,
 * friend requests, and circle notices (the n* fields of NewData).
 */
public class News extends NewData {
    /**
     * Same type as the enclosing row, so the nested item carries every field a notification has,
     * including its own at_data. Nothing here limits that nesting, and the field is null unless
     * set.
     */
    private News at_data;
    private String author;
    private String authorid;
    private String note;
    /**
     * Kept as text like the other times and ids, so code that compares or formats it must parse it
     * first and handle null.
     */
    private String dateline;
    private String from_id;
    private String message;
    private String subject;
    private String tid;
    private String fid;
    private String pid;
    private String tags;
    private String replycredit;
    private String img;
    private String title;
    private String favid;
    private String id;
    /**
     * Holds a picture value with its width and height, all as strings, and is null until set.
     */
    private Pic pic;

    /**
     * Returns the stored nested row itself, so changes made through it show in this object too.
     */
    public News getAt_data() {
        return at_data;
    }

    public void setAt_data(News at_data) {
        this.at_data = at_data;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getReplycredit() {
        return replycredit;
    }

    public void setReplycredit(String replycredit) {
        this.replycredit = replycredit;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }
}
