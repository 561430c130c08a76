package app.util;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

/**
 * Static helpers for string building, size sums and Binder parcel calls.
 */
public class InterfaceHelpers {

    public static int computeIntegerSize(Integer v, int size, int start){
        return zzbfa.zzq(size,v)+start;
    }

    public static int computeLongSize(Long v, int size, int start){
        return zzbfa.zzd(size,v)+start;
    }

    /**
     * String.valueOf turns null into "null", so a null s counts as 4; e.g. ("abc", 2) gives 5.
     */
    public static int stringLengthOf(Object s, int size){
        return String.valueOf(s).length()+size;
    }

    /**
     * Returns the exception without throwing it, so the caller must throw it. It carries no
     * message or cause; those go only to zzane.zzb.
     */
    public static RemoteException logAndCreateRemoteException(String exceptionMessage, Throwable e){
        zzane.zzb(exceptionMessage,e);
        return new RemoteException();
    }

    /**
     * Recycles obj after reading, so the caller must not use that parcel again.
     */
    public static IObjectWrapper readBinderWrapper(Parcel obj){
        IObjectWrapper wrapper= IObjectWrapper.Stub.asInterface(obj.readStrongBinder());
        obj.recycle();
        return wrapper;
    }

    /**
     * capacity is only the initial buffer size; e.g. (8, "pos", 12) gives "pos12".
     */
    public static String buildString3(int capacity, String text, int startPos){
        return new StringBuilder(capacity).append(text).append(startPos).toString();
    }

    public static String buildString4(int capacity, String text1, String text2, String text3){
        return new StringBuilder(capacity).append(text1).append(text2).append(text3).toString();
    }

    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder builder){
        builder.append(recyclerView.i());
        return builder.toString();
    }

    public static String concatWithObject(String text, Object obj){
        return text+obj ;
    }
    public static String concatStrings(String text1, String text2){
        return text1+text2;
    }

    public static String appendTwoStrings(StringBuilder builder, String text1, String text2){
        builder.append(text1);
        builder.append(text2);
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String tag){
        return new StringBuilder().append(tag);
    }

    /**
     * The interface is written into the same Parcel obtained first, and only then passed on with
     * referenceSet.
     */
    public static void writeInterfaceToParcel(zzej dataZ, IInterface mi, int referenceSet) throws RemoteException {
        Parcel data= dataZ.a();
        zzel.zza(data,mi);
        dataZ.b(referenceSet,data);
    }

    public static void writeInterfaceToTransaction(zza dataZa, IInterface mi, int referenceSet) throws RemoteException {
        Parcel data= dataZa.zza();
        zzc.zza(data,mi);
        dataZa.b(referenceSet,data);
    }

    public static void writeBooleanToTransaction(zza dataZa, boolean booleanValue, int referenceSet) throws RemoteException{
        Parcel data = dataZa.zza();
        zzc.writeBoolean(data,booleanValue);
        dataZa.b(referenceSet,data);
    }

    /**
     * message becomes the Log tag; tag and obj are joined into the logged text.
     */
    public static void logVerbose(String tag, Object obj, String message){
        Log.v(message,tag+obj);
    }

    public static String formatMessage(String text1, Object obj, String text2){
        return text1+obj+text2;

    }
}
