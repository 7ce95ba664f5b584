/*
 * Shows a saved image and offers ways to share it, with a native ad card on the same screen.
 * onCreate reads an image file path from the launching intent, decodes it into the preview and
 * wires the back, home and four share buttons. Each share method first passes the path to
 * MediaScannerConnection.scanFile and builds its ACTION_SEND intent only inside the scan callback,
 * which supplies the Uri sent as EXTRA_STREAM. The native ad is requested once in onCreate, and
 * its card is made visible only from the load callback.
 */
package magical.lightcrownphotoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import magical.lightcrownphotoeditor.R;

public class AfterSaveShareActivity extends AppCompatActivity {
    /**
     * Preview of the shared file, filled once in onCreate from the decoded path.
     */
    public ImageView finalImageView;

    public ImageView moreButton, instagramButton;
    public ImageView whatsappButton, facebookButton;
    public ImageView backButton, homeButton;

    public CardView adCardView;

    /**
     * The ACTION_SEND intent can only be built after the scan completes, because the Uri it
     * streams is delivered by the scan callback. setPackage limits the send to one app package,
     * and the chooser titled "Share image" is started from inside the callback.
     */
    public void shareToInstagram(String message, String imagePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }

    /**
     * Same scan-then-send steps as shareToInstagram, with the intent limited to a different app
     * package.
     */
    public void shareToFacebook(String message, String imagePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setPackage("com.facebook.katana");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }

    public void shareGeneric(String message, String imagePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=magical.lightcrownphotoeditor\n");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(Intent.createChooser(share, "share"));
            }
        });
    }

    /**
     * Limited to one package like shareToInstagram, but it also attaches the same app-name and
     * store-link text as shareGeneric.
     */
    public void shareToWhatsapp(String message, String imagePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setPackage("com.whatsapp");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=magical.lightcrownphotoeditor\n");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_save_share);
        adCardView = findViewById(R.id.carddd);

        // The builder takes the native ad unit id from resources. The SDK is initialized before
        // loadAd is called further down.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ads));
        MobileAds.initialize(this, getString(R.string.app_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Runs only when an ad arrives. If no ad loads, the card keeps whatever visibility
                // the layout gives it.
                TemplateView myTemplateView = findViewById(R.id.my_template1);
                adCardView.setVisibility(View.VISIBLE);

                myTemplateView.setNativeAd(unifiedNativeAd);
            }
        });


        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Holds a file path: it is passed to BitmapFactory.decodeFile here and to scanFile in the
        // share methods. It is final so the click listeners below can capture it.
        final String imagePath = getIntent().getStringExtra(BaseActivity.imageUriKey);
        finalImageView = findViewById(R.id.ivFinalImage);
        // decodeFile returns null when the path cannot be decoded, and the preview then shows no
        // image.
        finalImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));


        backButton = findViewById(R.id.activity_save_back_img);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        homeButton = findViewById(R.id.activity_save_home_img);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without intent flags, so this activity stays beneath it on
                // the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four share buttons pass an empty message and the same path read in onCreate.
                shareGeneric("", imagePath);

            }
        });

        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareToFacebook("", imagePath);

            }
        });

        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareToWhatsapp("", imagePath);
            }
        });


        instagramButton = findViewById(R.id.iv_instragram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram("", imagePath);
            }
        });


    }
}
