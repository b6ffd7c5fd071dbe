/*
 * Saved state that carries a map of Bundles keyed by String along with the superclass state, and
 * writes and reads it through a Parcel. After the superclass part, the parcel holds the entry
 * count, then the key array, then the Bundle array, so keys[i] pairs with states[i]. The
 * constructor reads exactly this layout and writeToParcel writes it, so the two must be changed
 * together. CREATOR rebuilds instances through the constructor.
 */
package app.savedstate;

import a.d.h;
import a.h.a.a_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.text.StringUtils;

/**
 * Extendable {@link a_2} which also stores {@link Bundle} states by key.
 */
public class ExtendableSavedState extends a_2 {
    public final h<String, Bundle> states;

    public ExtendableSavedState(Parcel p, ClassLoader l) {
        super(p, l);
        int size = p.readInt();
        // Both arrays are sized from the count read first, because readStringArray and
        // readTypedArray fill an existing array whose length must match the written one.
        String[] keys = new String[size];
        p.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        p.readTypedArray(states, Bundle.CREATOR);
        this.states = new h<>(size);
        for (int i = 0; i < size; ++i) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeParcelable(b, flags);
        // The count is written before the arrays so the constructor can size its arrays before
        // reading them.
        int size = states.d_3;
        p.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // keys[i] comes from h(i) and states[i] from j(i) with the same i, which keeps each key
        // aligned with its Bundle in the two arrays.
        for (int i = 0; i < size; ++i) {
            keys[i] = this.states.h(i);
            states[i] = this.states.j(i);
        }
        p.writeStringArray(keys);
        p.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("ExtendableSavedState{")
            .append(Integer.toHexString(System.identityHashCode(this)))
            .append(" states=").append(states)
            .append("}")
            .toString();
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
        new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(Parcel p, ClassLoader l) {
            return new ExtendableSavedState(p, l);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel p) {
            // With no ClassLoader supplied, null is passed on to the two-argument form.
            return createFromParcel(p, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

    };
}
