/*
 * Dialog showing the device's MAC address and device key, caller-supplied subscription and
 * description texts, a website link and a QR code for that link. onCreateView loads AppSettings
 * and fills the views. It builds the link from the selected server base URL plus the MAC address
 * and device key, percent-encodes it and has Glide load the QR image from a service URL. The two
 * buttons go to ExitActionListener with codes 0 and 1, and the website button goes to
 * UrlClickListener with the raw link.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanverex.player.R;
import com.lanverex.player.models.WordModels;

import app.common.ActivityHolder;
import app.data.AdultCategoryFilter;
import app.listeners.UrlClickListener;
import app.prefs.AppSettings;
import app.text.TextUtil;
import app.util.WordProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DescriptionFragment extends androidx.fragment.app.DialogFragment {
    /**
     * A value of -1 labels the first button Reload and any other value labels it Continue; what
     * the button does is decided from activityHolder.state, not from this field.
     */
    public int mode;
    public WordModels words;
    public String subscriptionInfo;
    public String descriptionInfo;
    public Context context;
    public ImageView qrImage;
    public TextView linkText;
    public TextView subscriptionText;
    public TextView macText;
    public TextView deviceKeyText;
    public TextView macLabel;
    public Button reloadButton;
    public TextView descriptionText;
    public Button cancelButton;
    public AppSettings deviceInfo;
    public Button openWebsiteButton;
    /**
     * Must be set before a button is pressed, since ExitActionListener casts its activity to
     * MainActivity.
     */
    public ActivityHolder activityHolder;

    public DescriptionFragment() {
        this.mode = 0;
        this.words = new WordModels();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view_description = layoutInflater.inflate(R.layout.fragment_description, viewGroup, false);
        this.deviceInfo = new AppSettings(this.context);
        this.words = WordProvider.getWords(this.context);
        this.deviceInfo.load();
        this.descriptionText = view_description.findViewById(R.id.txt_description);
        this.subscriptionText = view_description.findViewById(R.id.txt_subscription);
        this.macText = view_description.findViewById(R.id.txt_mac_address);
        this.linkText = view_description.findViewById(R.id.txt_link);
        this.deviceKeyText = view_description.findViewById(R.id.txt_device_key);
        TextView str_device_key = view_description.findViewById(R.id.str_device_key);
        this.reloadButton = view_description.findViewById(R.id.btn_reload);
        this.cancelButton = view_description.findViewById(R.id.btn_cancel);
        this.macLabel = view_description.findViewById(R.id.str_mac_address);
        if (this.mode == -1) {
            this.reloadButton.setText("Reload");
        } else {
            this.reloadButton.setText("Continue");
        }
        this.cancelButton.setText("Exit");
        this.qrImage = view_description.findViewById(R.id.image_qr);
        this.openWebsiteButton = view_description.findViewById(R.id.btn_open_website);
        this.subscriptionText.setText(this.subscriptionInfo);
        this.descriptionText.setText(this.descriptionInfo);
        this.macText.setText(this.deviceInfo.getMacAddress());
        this.deviceKeyText.setText(this.deviceInfo.getDeviceKey());
        this.macLabel.setText(this.words.getMac_address());
        this.reloadButton.setOnClickListener(new ExitActionListener(this, 0));
        this.cancelButton.setOnClickListener(new ExitActionListener(this, 1));
        this.reloadButton.requestFocus();
        int selectedBaseIndex = this.deviceInfo.getServerIndex();
        // getServerIndex must be a valid index into AdultCategoryFilter.baseUrls or get throws;
        // replace swaps every occurrence of "api", so a base of api-host/ becomes www-host/.
        String selectedBaseUrl = ((String) AdultCategoryFilter.baseUrls.get(selectedBaseIndex)).replace("api", "www");
        this.linkText.setText(selectedBaseUrl);
        // Nothing is inserted between the base and "playlist", so the base must end with a slash
        // to form a proper path.
        String qrContent = selectedBaseUrl + "playlist?mac_address=" + this.deviceInfo.getMacAddress() + "&device_key=" + this.deviceInfo.getDeviceKey();
        String encodedQrContent;
        try {
            // The whole link, including its ? and & characters, is encoded so it travels as a
            // single value to the QR service; every Java platform supports UTF-8, so the catch is
            // not expected to run.
            encodedQrContent = URLEncoder.encode(qrContent, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        String qrImageUrl = TextUtil.concat(getString(R.string.qr_code_service), encodedQrContent);
        // Glide shows default_qr until the image arrives; an exception thrown while starting the
        // request is dropped so the dialog still opens.
        try {
             ((RequestBuilder) Glide.with(this).load(qrImageUrl).placeholder(R.drawable.default_qr)).into(this.qrImage);
        } catch (Exception ignored) {}
        this.openWebsiteButton.setOnClickListener(new UrlClickListener(this, qrContent, 1));
        return view_description;
    }
}
