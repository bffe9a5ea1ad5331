package com.bumptech.glide.load;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Typed map of option values that can also be fed into a message digest.
 */
public final class Options implements  Key {
  /**
   * Kept in an indexed map so the digest can walk entries by position.
   */
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  // copies every value of the other options into this one
  public void putAll( Options other) {
    // The cast selects the SimpleArrayMap overload of putAll, because an ArrayMap argument matches
    // both overloads. A key present in both ends up with the other's value.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public boolean equals( Object o) {
    if (o instanceof Options) {
       Options other = (Options) o;
      // Equality looks only at stored entries, so a key left at its default differs from the same
      // key set explicitly to that default.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Built from the same map as equals, so equal options always hash alike.
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values
        + '}';
  }

  /**
   * Stores the given value for the given key.
   *
   * @param <T> The type of the given value.
   */
  @SuppressWarnings("unchecked")
  public <T> Options set( Option<T> key,  T value) {
    // Setting a key again replaces its value. A stored null is returned by get instead of the
    // default, since get checks presence rather than the value.
    values.put(key, value);
    return this;
  }

  /**
   * Returns the stored value for the key, or the key's own default value if none is stored.
   *
   * @param <T> The type of the value.
   */
  @SuppressWarnings("unchecked")
  public <T> T get( Option<T> option) {
    // An absent key falls back to its default without storing it.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Every key feeds its own value into the digest in map order, so options that compare equal
    // give the same digest.
    for (int index = 0; index < values.size(); index++) {
      Option<?> key = values.keyAt(index);
      Object value = values.valueAt(index);
      updateDiskCacheKey(key,  value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> void updateDiskCacheKey( Option<T> key,  Object value,  MessageDigest md) {
    // The unchecked cast holds because put only stores a T under an Option<T>.
    key.update((T) value, md);
  }
}
