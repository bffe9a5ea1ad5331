package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.i;

import java.security.MessageDigest;

import org.junit.Test;

public class GlideOptionsTest extends AppTestBase {

  private static final Option<Integer> SIZE = Option.disk("test.size", 1,
      (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(value.byteValue());
      });
  private static final Option<String> MODE = Option.memory("test.mode", "plain");

  private static byte[] digest(i options) throws Exception {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    options.updateDiskCacheKey(digest);
    return digest.digest();
  }

  @Test
  public void optionsKeepValuesAndFallBackToDefaults() throws Exception {
    i options = new i();
    assertEquals("plain", options.a(MODE));
    assertEquals(new i(), options);

    options.a(SIZE, 9).a(MODE, "bold");
    assertEquals(Integer.valueOf(9), options.a(SIZE));
    i copy = new i();
    copy.a(options);
    assertEquals(options, copy);
    assertEquals("bold", copy.a(MODE));
    assertArrayEquals(digest(options), digest(copy));
  }
}
