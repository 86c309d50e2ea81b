/*
 * Plain data holder for one post, made only of eleven String fields, each with a bare getter and
 * setter and no logic. It implements Serializable, so a whole instance can be written with Java
 * serialization and passed between screens. Every field, counts included, is text that stays null
 * until set.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

/**
 * A post in the home feed and the post lists; handed to DetailActivity as the "news" extra.
 */
public class NewsEntity implements Serializable {
    private String tid;
    private String pid;
    private String fid;
    private String authorid;
    private String author;
    private String title;
    private String img;
    private String dateline;
    /**
     * Counts such as views and replys are stored as text, so sorting or adding them needs parsing
     * and a guard against null or non-numeric values.
     */
    private String views;
    private String replys;
    private String favid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplys() {
        return replys;
    }

    public void setReplys(String replys) {
        this.replys = replys;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }
}
