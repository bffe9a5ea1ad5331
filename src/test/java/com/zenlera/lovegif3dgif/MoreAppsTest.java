/*
 * Opens the more-apps screen after home and checks it against the served app list. It also checks
 * a server answer whose response is not true, which must leave the list empty and show the empty
 * text.
 */
package com.zenlera.lovegif3dgif;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zenlera.lovegif3dgif.activites.MoreAppsActivity;

import java.net.InetSocketAddress;

import org.junit.Test;

public class MoreAppsTest extends AppTestBase {

  private static MoreAppsActivity open() {
    startMain();
    MoreAppsActivity apps = start(MoreAppsActivity.class,
        new Intent(app(), MoreAppsActivity.class));
    RecyclerView list = apps.findViewById(R.id.moreRecycler);
    // Waiting for an adapter stands in for waiting on the list request.
    waitFor(() -> list.getAdapter() != null);
    return apps;
  }

  @Test
  public void rowsShowTheServersAppsAndOpenTheirStorePages() {
    MoreAppsActivity apps = open();
    RecyclerView list = apps.findViewById(R.id.moreRecycler);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals(View.GONE, apps.findViewById(R.id.tvView).getVisibility());
    // Row icons load separately from the list, so the wait also covers the second row's image.
    waitFor(() -> list.getChildCount() == 2
        && ((ImageView) list.getChildAt(1).findViewById(R.id.imgAppsIcon)).getDrawable() != null);
    View row = list.getChildAt(1);
    assertEquals("Rose Stickers", ((TextView) row.findViewById(R.id.tvAppsTitle)).getText());

    Intent store = tapRow(apps, R.id.moreRecycler, 1);
    assertEquals("market://details?id=com.example.rosestickers", store.getDataString());
  }

  @Test
  public void responseWithoutTrueShowsTheEmptyText() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A local server answers every path with response false and an empty AppArr, and the proxy
    // port sends the screen's request to it.
    server.createContext("/", exchange -> {
      byte[] body = "{\"response\":\"false\",\"AppArr\":[]}".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    MoreAppsActivity apps;
    try {
      apps = throughProxyPort(server.getAddress().getPort(), MoreAppsTest::open);
    } finally {
      // Stopped only after open has waited for the adapter, so the response has already been read.
      server.stop(0);
    }
    assertEquals(0, ((RecyclerView) apps.findViewById(R.id.moreRecycler)).getAdapter()
        .getItemCount());
    assertEquals(View.VISIBLE, apps.findViewById(R.id.tvView).getVisibility());
  }
}
