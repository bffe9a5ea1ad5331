/*
 * Exercises Glide's Options holder with two test options, one that feeds the disk cache key and
 * one kept in memory only. It checks defaults, equality, copying with putAll, and that a copy
 * yields the same disk-key digest.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.security.MessageDigest;

import org.junit.Test;

public class GlideOptionsTest extends AppTestBase {

  /**
   * The updater adds the key bytes and then the value's low byte, so SIZE set to 9 feeds one byte
   * of value 9 into the digest.
   */
  private static final Option<Integer> SIZE = Option.disk("test.size", 1,
      (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(value.byteValue());
      });
  private static final Option<String> MODE = Option.memory("test.mode", "plain");

  private static byte[] digest(Options options) throws Exception {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    options.updateDiskCacheKey(digest);
    return digest.digest();
  }

  @Test
  public void optionsKeepValuesAndFallBackToDefaults() throws Exception {
    Options options = new Options();
    assertEquals("plain", options.get(MODE));
    assertEquals(new Options(), options);

    options.set(SIZE, 9).set(MODE, "bold");
    assertEquals(Integer.valueOf(9), options.get(SIZE));
    Options copy = new Options();
    copy.putAll(options);
    assertEquals(options, copy);
    assertEquals("bold", copy.get(MODE));
    assertArrayEquals(digest(options), digest(copy));
  }
}
