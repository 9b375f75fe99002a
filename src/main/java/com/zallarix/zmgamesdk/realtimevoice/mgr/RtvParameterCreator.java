/*
 * Recreates RTVTmpParameter objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel delegates to the RTVTmpParameter parcel constructor, and newArray returns a
 * typed array of the requested size.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.os.Parcel;
import android.os.Parcelable;

/*************************************!
 *
 * @function RTVTmpParameter 的 Parcelable 构造器
 *******************************************/
final class RtvParameterCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in)
    {
        return parseParameter(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newParameterArray(size);
    }

    public RTVTmpParameter parseParameter(Parcel in)
    {
        return new RTVTmpParameter(in);
    }

    public RTVTmpParameter[] newParameterArray(int size)
    {
        return new RTVTmpParameter[size];
    }
}
