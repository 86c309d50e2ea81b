/*
 * A section with an optional list of sub-sections, written to and read from a Parcel so it can
 * travel in a Bundle. A Parcel keeps no field names, so writeToParcel and the Parcel constructor
 * must use the same order: fid, fup, id, name, title, favorite, list. Sub-sections go through the
 * same CREATOR, so a whole tree of sections crosses over.
 */
package king.expand.ljwx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A forum section; Parcelable because VpFragment hands its sub-sections over in a Bundle.
 */
public class Forum implements Parcelable {
    private String fid;
    private String fup;
    private String id;
    private String name;
    private String title;
    private boolean favorite;
    private List<Forum> list;

    public Forum() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must go at the same
     * place in both.
     */
    protected Forum(Parcel in) {
        fid = in.readString();
        fup = in.readString();
        id = in.readString();
        name = in.readString();
        title = in.readString();
        // favorite travels as a byte, 1 for true and 0 for false.
        favorite = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null; otherwise each element is
        // rebuilt through CREATOR, which recurses into its own sub-list.
        list = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<Forum> CREATOR = new Creator<Forum>() {
        @Override
        public Forum createFromParcel(Parcel in) {
            return new Forum(in);
        }

        @Override
        public Forum[] newArray(int size) {
            return new Forum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeString(fup);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeByte((byte) (favorite ? 1 : 0));
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(list);
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFup() {
        return fup;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<Forum> getList() {
        return list;
    }

    public void setList(List<Forum> list) {
        this.list = list;
    }
}
