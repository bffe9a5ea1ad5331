package com.bumptech.glide.load;

import java.security.MessageDigest;

/**
 * Typed map of option values that can also be fed into a message digest.
 */
public final class i implements  Key {
  /**
   * Kept in an indexed map so the digest can walk entries by position.
   */
  private final androidx.collection.ArrayMap<Option<?>, Object> b = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  // copies every value of the other options into this one
  public void a( i other) {
    b.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.b);
  }

  @Override
  public boolean equals( Object o) {
    if (o instanceof i) {
       i other = (i) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + b
        + '}';
  }

  /**
   * Stores the given value for the given key.
   *
   * @param <T> The type of the given value.
   */
  @SuppressWarnings("unchecked")
  public <T> i a( Option<T> key,  T value) {
    b.put(key, value);
    return this;
  }

  /**
   * Returns the stored value for the key, or the key's own default value if none is stored.
   *
   * @param <T> The type of the value.
   */
  @SuppressWarnings("unchecked")
  public <T> T a( Option<T> option) {
    // An absent key falls back to its default without storing it.
    return b.containsKey(option) ? (T) b.get(option) : option.getDefaultValue();
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Every key feeds its own value into the digest in map order, so options that compare equal
    // give the same digest.
    for (int index = 0; index < b.size(); index++) {
      Option<?> key = b.keyAt(index);
      Object value = b.valueAt(index);
      a(key,  value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> void a( Option<T> key,  Object value,  MessageDigest md) {
    // The unchecked cast holds because put only stores a T under an Option<T>.
    key.update((T) value, md);
  }
}
