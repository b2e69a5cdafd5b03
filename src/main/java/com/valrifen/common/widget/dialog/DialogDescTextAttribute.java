/*
 * Carries four int settings for dialog description text (a size, a colour value, and a start and
 * end position) so they can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, because the values are written and
 * read back by position only.
 */
package com.valrifen.common.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogDescTextAttribute implements Parcelable {
    private int size;
    private int changeTxtColos;
    private int changeTxtStart;
    private int changeTxtEnd;

    /**
     * All four values stay at zero until the setters run.
     */
    public DialogDescTextAttribute() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes size, colour, start and end in that order. Any change here needs the same change in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.changeTxtColos);
        dest.writeInt(this.changeTxtStart);
        dest.writeInt(this.changeTxtEnd);
    }

    /**
     * Reads the ints back in the order writeToParcel wrote them.
     */
    protected DialogDescTextAttribute(Parcel in) {
        this.size = in.readInt();
        this.changeTxtColos = in.readInt();
        this.changeTxtStart = in.readInt();
        this.changeTxtEnd = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DialogDescTextAttribute> CREATOR = new Parcelable.Creator<DialogDescTextAttribute>() {
        @Override
        public DialogDescTextAttribute createFromParcel(Parcel source) {
            return new DialogDescTextAttribute(source);
        }

        @Override
        public DialogDescTextAttribute[] newArray(int size) {
            return new DialogDescTextAttribute[size];
        }
    };

    public int getChangeTxtColos() {
        return changeTxtColos;
    }

    public int getChangeTxtEnd() {
        return changeTxtEnd;
    }

    public int getChangeTxtStart() {
        return changeTxtStart;
    }

    public int getSize() {
        return size;
    }

    public void setChangeTxtColos(int changeTxtColos) {
        this.changeTxtColos = changeTxtColos;
    }

    public void setChangeTxtEnd(int changeTxtEnd) {
        this.changeTxtEnd = changeTxtEnd;
    }

    public void setChangeTxtStart(int changeTxtStart) {
        this.changeTxtStart = changeTxtStart;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
