/*
 * Pairs one Topic with a list of Friend rows. Both are plain references stored and returned as
 * given, and are null until set.
 */
package king.expand.ljwx.entity;

import java.util.List;

/**
 * A circle topic with its latest moments.
 */
public class Square {
    private Topic topic;
    private List<Friend> list;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public List<Friend> getList() {
        return list;
    }

    public void setList(List<Friend> list) {
        this.list = list;
    }
}
