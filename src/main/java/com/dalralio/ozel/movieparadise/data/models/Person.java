/*
 * A one-field Parcelable. PersonDetailFragment.newInstance stores it in fragment arguments, and
 * PersonDetailViewHolder shows its name.
 */
package com.dalralio.ozel.movieparadise.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person shown by PersonDetailFragment.
 */
public class Person implements Parcelable {
    private String name;

    public Person() {}

    public String getName() {
        return name;
    }

    public Person setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    /**
     * Pairs with writeToParcel: one string each way, and a null name round-trips as null.
     */
    protected Person(Parcel in) {
        name = in.readString();
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
