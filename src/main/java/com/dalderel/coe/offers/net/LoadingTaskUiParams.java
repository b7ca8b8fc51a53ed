package com.dalderel.coe.offers.net;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for holding shared parameters for UX components (e.g., progress loading dialogs, page load spinners,
 * interactivity blocking widgets) which are dependent on the state of an http request.
 *
 */
public class LoadingTaskUiParams implements Parcelable {

    /**
     * Boxed Booleans, false until set: writeToParcel unboxes them, so a flag set to null throws
     * NullPointerException when parcelled.
     */
    public Boolean HasLoadingSpinner = false;
    public Boolean HasProgressDialog = false;
    public int BlockingViewId;
    public Bundle Extras;

    public LoadingTaskUiParams() {
    }

    public static final Parcelable.Creator<LoadingTaskUiParams> CREATOR = new Parcelable.Creator<LoadingTaskUiParams>() {
        public LoadingTaskUiParams createFromParcel(Parcel in) {
            LoadingTaskUiParams item = new LoadingTaskUiParams();
            // Read order must match writeToParcel exactly: flags array of length 2, then the int,
            // then the Bundle.
            boolean[] flags = new boolean[2];
            in.readBooleanArray(flags);
            item.HasLoadingSpinner = flags[0];
            item.HasProgressDialog = flags[1];
            item.BlockingViewId = in.readInt();
            item.Extras = in.readBundle();
            return item;
        }

        public LoadingTaskUiParams[] newArray(int size) {
            return new LoadingTaskUiParams[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int i) {
        // Array length here must stay 2 to match the array read in createFromParcel.
        out.writeBooleanArray(new boolean[]{HasLoadingSpinner, HasProgressDialog});
        out.writeInt(BlockingViewId);
        out.writeBundle(Extras);
    }
}
