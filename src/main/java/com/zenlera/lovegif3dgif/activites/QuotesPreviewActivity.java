/*
 * Pages through quotes one at a time, starting at the index passed in the launching intent. The
 * list arrives as the "msg" string-list extra and the start index as "i", defaulting to 0; both
 * feed a QuotesPagerAdapter on the ViewPager. Buttons step the pager, save the visible page
 * container as a JPEG, or share it as an image together with a store link. Sharing goes either
 * through any app or only through one package.
 */
package com.zenlera.lovegif3dgif.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.QuotesPagerAdapter;
import app.tracking.TrackAds;
import app.tracking.TrackingActivity;
import app.util.AppUtils;

import com.zenlera.lovegif3dgif.R;

import java.util.ArrayList;
import java.util.UUID;

public class QuotesPreviewActivity extends TrackingActivity implements View.OnClickListener {
    private Context context;
    private ViewPager pager;
    private QuotesPagerAdapter adapter;
    private int position;
    private Toolbar toolbar;
    private ImageView shareButton;
    private ImageView whatsAppButton;
    private ImageView saveButton;
    private ImageView nextButton;
    private ImageView prevButton;
    private LinearLayout pagerContainer;
    private LinearLayout adContainer;
    private ArrayList<String> quotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_preview);
        context = this;
        quotes = getIntent().getStringArrayListExtra("msg");
        // The index should lie within the list; the pager clamps values outside its range to the
        // first or last page.
        position = getIntent().getIntExtra("i", 0);
        initViews();
        adapter = new QuotesPagerAdapter(context, quotes);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        AppUtils.setupToolbar(this, toolbar, "Quotes", true);
        TrackAds.showNativeAd(adContainer);
        prevButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Setup Views
     */
    private void initViews() {
        pager = findViewById(R.id.quotesPager);
        shareButton = findViewById(R.id.share);
        whatsAppButton = findViewById(R.id.whatsApp);
        saveButton = findViewById(R.id.save);
        toolbar = findViewById(R.id.toolbar);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        pagerContainer = findViewById(R.id.pagerInLinear);
        adContainer = findViewById(R.id.nativeAdContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Near the ends the offset can fall outside the list, for example 0 + -1 = -1 on
                // the first page. ViewPager clamps it, so the tap has no effect.
                pager.setCurrentItem(getPageOffset(1), true);
                break;
            case R.id.prev:
                pager.setCurrentItem(getPageOffset(-1), true);
                break;
            case R.id.save:
                final ProgressDialog dialog = AppUtils.createProgressDialog(context, "Saved");
                dialog.show();
                // A random UUID in the name gives each saved image its own file name.
                UUID uuid = UUID.randomUUID();
                String fileName = "img" + uuid + ".jpg";
                Uri localUri = AppUtils.saveViewAsImage(pagerContainer, context, fileName);
                // The dialog stays up for a fixed 400 ms after saveViewAsImage returns, as a brief
                // confirmation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 400);
                break;
            case R.id.share:
                shareQuote("");
                break;
            case R.id.whatsApp:
                shareQuote("com.whatsapp");
                break;
        }
    }

    /**
     * Share the current quote as an image, optionally through a single app
     */
    private void shareQuote(String packageName) {
        int pos = pager.getCurrentItem();
        String message = quotes.get(pos);
        // A fixed name is used here, unlike the random one used when saving.
        String fileName = "icon" + ".jpg";
        // The image comes from the page container on screen, so it captures the page currently
        // selected.
        Uri localUri = AppUtils.saveViewAsImage(pagerContainer, context, fileName);
        Intent share = new Intent(Intent.ACTION_SEND);
        // An empty package name leaves the target open, so the chooser lists every app that
        // accepts an image; otherwise only that package is offered.
        if (!packageName.equals("")) {
            share.setPackage(packageName);
        }
        // The text extra is a store link built from this app's own package name, not the quote.
        share.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, localUri);
        String shareMessage = "send...";
        Intent chooser = Intent.createChooser(share, shareMessage);
        TrackAds.launchIntent(chooser);
    }

    /**
     * get Page Offset
     */
    private int getPageOffset(int i) {
        return pager.getCurrentItem() + i;
    }
}
