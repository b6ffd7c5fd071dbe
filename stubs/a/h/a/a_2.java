// Stand-in for the support library's AbsSavedState: b is the super state, read from and written to
// the parcel first.
package a.h.a;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    public final Parcelable b;

    public a_2(Parcel source, ClassLoader loader) {
        // A null super state stays null here, unlike AbsSavedState, which puts EMPTY_STATE in its
        // place.
        b = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(b, flags);
    }
}
