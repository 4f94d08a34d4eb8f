package com.Quanerix.Colorfy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One preset artwork: its id, the raw vector it is drawn from, its preview drawable and how many
 * paths the vector holds. item carries the stored colouring once HomeFrag attaches one.
 */
public class Category implements Parcelable {

    public int id;
    public int resId;
    public int preview;
    public int totalPaths;
    public CategoryItem item;

    public Category(int id, int resId, int preview, int totalPaths) {
        this.id = id;
        this.resId = resId;
        this.preview = preview;
        this.totalPaths = totalPaths;
    }

    protected Category(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        item = (CategoryItem) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(resId);
        dest.writeInt(preview);
        dest.writeInt(totalPaths);
        dest.writeSerializable(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
