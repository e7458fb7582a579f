/*
 * Converts a Notification to and from an Android Parcel by reading and writing its private fields
 * by name through InjectionUtil, and wraps the result in a Parcelable holder. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read methods. Those methods tag each object with an int key, so an instance already seen in
 * the same parcel is written or rebuilt only once. read must consume values in exactly the order
 * write emits them: image, added_at, read, deleted, id_notification, description,
 * id_entity_referenced, id_notification_type, _id, title, url. Changing a field in one method but
 * not the other shifts every later value.
 */
package ro.ralvatro.cinemaone.database.models;

import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Notification; getParcel returns the instance passed to the constructor, or the one
 * rebuilt by CREATOR.
 */
public class Notification$$Parcelable
    implements Parcelable, ParcelWrapper<ro.ralvatro.cinemaone.database.models.Notification>
{

  /**
   * Set once in the constructor and never reassigned; writeToParcel serializes it and getParcel
   * returns it.
   */
  private ro.ralvatro.cinemaone.database.models.Notification notification$$0;

  public Notification$$Parcelable(ro.ralvatro.cinemaone.database.models.Notification notification$$2) {
    notification$$0 = notification$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means identity keys are shared only among objects written
    // during this one writeToParcel call.
    write(notification$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  /**
   * Writes a notification, or only its key if this identity collection has already recorded the
   * object. For example, writing the same notification twice with one collection emits the key
   * plus eleven values the first time and the key alone the second time.
   */
  public static void write(ro.ralvatro.cinemaone.database.models.Notification notification$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identity$$0) {
    // getKey returns -1 for an object not yet recorded in this collection.
    int identity$$1 = identity$$0.getKey(notification$$1);
    if (identity$$1 != -1) {
      // Back-reference: only the existing key is written and no fields follow. read detects this
      // case by finding the key already in its own collection.
      parcel$$1.writeInt(identity$$1);
    }
    else {
      // put records the object and returns its new key. The key is written first so that read can
      // register the instance under the same key before reading its fields.
      parcel$$1.writeInt(identity$$0.put(notification$$1));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "image"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "added_at"));
      // Primitive fields are fetched with Integer.TYPE or Long.TYPE, and the boxed result is
      // unboxed into writeInt or writeLong.
      parcel$$1.writeInt(InjectionUtil.getField(Integer.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "read"));
      parcel$$1.writeInt(InjectionUtil.getField(Integer.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "deleted"));
      parcel$$1.writeLong(InjectionUtil.getField(Long.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "id_notification"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "description"));
      parcel$$1.writeLong(InjectionUtil.getField(Long.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "id_entity_referenced"));
      parcel$$1.writeInt(InjectionUtil.getField(Integer.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "id_notification_type"));
      parcel$$1.writeLong(InjectionUtil.getField(Long.TYPE, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "_id"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "title"));
      parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, ro.ralvatro.cinemaone.database.models.Notification.class, notification$$1, "url"));
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written into the parcel, so no content flags are reported.
    return 0;
  }

  @Override
  public ro.ralvatro.cinemaone.database.models.Notification getParcel() {
    return notification$$0;
  }

  /**
   * Android finds this static field by the name CREATOR to rebuild the wrapper from a parcel, so
   * it must stay public static final.
   */
  public static final android.os.Parcelable.Creator<ro.ralvatro.cinemaone.database.models.Notification$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ro.ralvatro.cinemaone.database.models.Notification$$Parcelable>() {
    @Override
    public ro.ralvatro.cinemaone.database.models.Notification$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      // Pairs with the fresh IdentityCollection in writeToParcel, so the keys read here match
      // those written in one pass.
      return new ro.ralvatro.cinemaone.database.models.Notification$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }

    @Override
    public ro.ralvatro.cinemaone.database.models.Notification$$Parcelable[] newArray(int size) {
      // Array elements start as null; the caller fills them.
      return new ro.ralvatro.cinemaone.database.models.Notification$$Parcelable[size];
    }
  };

  public static ro.ralvatro.cinemaone.database.models.Notification read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
    // The first value for every object is the identity key emitted by write.
    int identity$$3 = parcel$$3.readInt();
    if (identity$$2.containsKey(identity$$3)) {
      // A reserved key belongs to an instance that is still being built in this same read.
      // Returning it would hand back an unfinished object, so reading stops with an exception
      // instead.
      if (identity$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      // Key already resolved: the earlier instance is reused, and no further values are read for
      // it.
      return (ro.ralvatro.cinemaone.database.models.Notification) identity$$2.get(identity$$3);
    }

    // reserve takes a new slot, and the empty instance is stored there before its fields are read,
    // so the object exists in the collection while it is being filled.
    int identity$$4 = identity$$2.reserve();
    ro.ralvatro.cinemaone.database.models.Notification notification$$3 = new ro.ralvatro.cinemaone.database.models.Notification();
    identity$$2.put(identity$$4, notification$$3);
    // Each setField must read the same type, in the same position, that write used. A readInt
    // where writeLong was written would misalign every later field.
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "image", parcel$$3.readString());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "added_at", parcel$$3.readString());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "read", parcel$$3.readInt());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "deleted", parcel$$3.readInt());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "id_notification", parcel$$3.readLong());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "description", parcel$$3.readString());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "id_entity_referenced", parcel$$3.readLong());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "id_notification_type", parcel$$3.readInt());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "_id", parcel$$3.readLong());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "title", parcel$$3.readString());
    InjectionUtil.setField(ro.ralvatro.cinemaone.database.models.Notification.class, notification$$3, "url", parcel$$3.readString());
    // Registers the finished instance under the key taken from the parcel, so later
    // back-references carrying that key return it.
    identity$$2.put(identity$$3, notification$$3);
    return notification$$3;
  }

}
