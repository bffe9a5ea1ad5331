/*
 * Checks two helpers: AppUtils.parseNetworkResponse, which turns a Volley NetworkResponse into a
 * string result plus a cache entry, and the SystemUtils helpers that compare and produce HH:MM
 * times.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;
import app.util.SystemUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RulesTest extends AppTestBase {

  @Test
  public void responseIsKeptAnHourFreshAndTwoDaysInAll() throws Exception {
    Map<String, String> headers = new HashMap<>();
    headers.put("Date", "Thu, 01 Jan 2026 10:00:00 GMT");
    headers.put("Last-Modified", "Wed, 31 Dec 2025 10:00:00 GMT");
    // The non-ASCII characters in the body make the result check on 123 prove the body was decoded
    // as UTF-8.
    byte[] body = "{\"quote\":\"c\u00e6ur \u2764\"}".getBytes("UTF-8");
    // The before and after times bracket the call, because the expiry times are measured from the
    // clock during parsing.
    long before = System.currentTimeMillis();
    Response<String> response = AppUtils.parseNetworkResponse(
        new NetworkResponse(200, body, headers, false, 0));
    long after = System.currentTimeMillis();

    assertEquals(new String(body, "UTF-8"), response.result);
    Cache.Entry entry = response.cacheEntry;
    // Soft expiry is one hour (3,600,000 ms) after parsing, and hard expiry is 48 hours
    // (172,800,000 ms) after parsing.
    assertTrue(entry.softTtl >= before + 3600000L && entry.softTtl <= after + 3600000L);
    assertTrue(entry.ttl >= before + 172800000L && entry.ttl <= after + 172800000L);
    // The Date header is parsed to epoch milliseconds, and Last-Modified lands 86,400,000 ms (one
    // day) earlier.
    assertEquals(1767261600000L, entry.serverDate);
    assertEquals(1767175200000L, entry.lastModified);
    // assertEquals on arrays compares references, so the cache entry holds the very body array it
    // was given.
    assertEquals(body, entry.data);
  }

  @Test
  public void timesCompareByHourAndMinute() {
    assertTrue(SystemUtils.isTimeBefore("09:59", "16:19"));
    // The comparison is strict, so equal times are not before each other, and an empty string
    // gives false.
    assertFalse(SystemUtils.isTimeBefore("16:19", "16:19"));
    assertFalse(SystemUtils.isTimeBefore("23:00", "16:19"));
    assertFalse(SystemUtils.isTimeBefore("", "16:19"));
    // The current time is a zero-padded 24-hour HH:MM string.
    assertTrue(SystemUtils.getCurrentTime().matches("([01]\\d|2[0-3]):[0-5]\\d"));
  }
}
