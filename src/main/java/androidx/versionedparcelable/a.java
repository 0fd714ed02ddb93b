/*
 * Serializes values straight into an Android Parcel and frames each field with an int size and an
 * int id, so a reader can skip fields it does not ask for. Writing opens a field with
 * setOutputField, which first patches the previous field's size through closeField and then writes
 * a new header. Reading walks those headers forward from j with readField. createSubParcel gives
 * nested objects a reader over the same Parcel, bounded by the enclosing field.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

class a extends VersionedParcel {

    private final Parcel e;
    /**
     * f and g are the start and end data positions this instance may read within.
     */
    private final int f;
    private final int g;
    private final String h;

    /**
     * Data position of the next field header readField will examine; it starts at f.
     */
    private int j;

    /**
     * Maps a field id to the data position of its size placeholder, so closeField can go back and
     * patch it.
     */
    private final SparseIntArray d = new SparseIntArray();
    /**
     * -1 means no field is open, so the first setOutputField call has no header to patch.

     */
    private int i = -1;
    /**
     * Id from the last header read; it is -1 until readField reads one.
     */
    private int k = -1;

    a(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    private a(Parcel parcel, int start, int end, String prefix, ArrayMap a, ArrayMap b, ArrayMap c) {

        super(a, b, c);
        e = parcel;
        f = start;
        g = end;
        j = start;
        h = prefix;
    }

    @Override
    public void writeByteArray(byte[] b) {
        // Null is encoded as length -1. Parcel.writeByteArray stores its own length as well, so a
        // non-null array carries its length twice.
        if (b != null) {
            e.writeInt(b.length);
            e.writeByteArray(b);
        } else e.writeInt(-1);
    }

    @Override
    protected void writeCharSequence(CharSequence c) {
        TextUtils.writeToParcel(c, e, 0);
    }

    @Override
    public void writeInt(int i) {
        e.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        e.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String s) {
        e.writeString(s);
    }

    // Writes the size of the field that is currently open into its header
    @Override
    public void closeField() {
        // Example: a header written at 100 whose data ends at 120 gets 20 in its size slot. The
        // size counts the 8 header bytes, which is exactly the jump readField adds to j.
        if (i >= 0) {
            int offset = d.get(i);
            int position = e.dataPosition();
            e.setDataPosition(offset);
            e.writeInt(position - offset);
            e.setDataPosition(position);
        }
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // If j is still at f, no field has been read, so the child is bounded by this parcel's
        // end; otherwise it is bounded by j, the start of the field after the current one.
        return new a(e, e.dataPosition(),
                j == f ? g : j,
                h + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return e.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int n = e.readInt();
        // A negative length, as written for null, returns null.
        if (n < 0) {
            return null;
        } else {
            byte[] b = new byte[n];
            e.readByteArray(b);
            return b;
        }
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    // Skips forward field by field until the requested id is reached
    @Override
    public boolean readField(int id) {
        while (j < g) {
            // Checked before moving, so repeated calls for the current field succeed without
            // reading again.
            if (k == id) return true;
            // Ids are compared by their decimal text; once the current one sorts after the
            // requested one, the search stops and j is not advanced.
            if (String.valueOf(k).compareTo(String.valueOf(id)) > 0) return false;
            // Seeks to the header and reads size and id, leaving the data position just past the
            // id, where the field's value starts.
            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            j += size;
        }
        return k == id;
    }

    @Override
    public int readInt() {
        return e.readInt();
    }

    @Override
    public Parcelable readParcelable() {
        return e.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return e.readString();
    }

    // Closes the previous field and writes a placeholder size and the id of the new one
    @Override
    public void setOutputField(int id) {
        closeField();
        i = id;
        // Records where the placeholder goes before writing it.
        d.put(id, e.dataPosition());
        // Placeholder size, filled in later by closeField().
        writeInt(0);
        writeInt(id);
    }

    @Override
    public void writeBoolean(boolean b) {
        e.writeInt(b ? 1 : 0);
    }

}
