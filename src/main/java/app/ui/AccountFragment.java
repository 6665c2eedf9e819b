/*
 * Shows a read-only account dialog: when the view is created it loads stored app info through
 * AppSettings and fills in the MAC address, status, expiry date and device key values. It then
 * labels each row with localized words from WordProvider. The status comes from the trial flag and
 * the parsed expiry date. Tapping the click view dismisses the dialog through MultiClickListener
 * kind 0. The settings object must be built before any value is read.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.R;
import com.lanverex.player.activities.HomeActivity;
import com.lanverex.player.models.AppInfoModel;
import com.lanverex.player.models.WordModels;

import app.util.WordProvider;
import app.prefs.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountFragment extends DialogFragment {

    public TextView accountLabel;
    public TextView macLabel;
    public TextView stateLabel;
    public TextView expireLabel;
    public TextView deviceKeyLabel;
    public View clickView;
    public TextView macValue;
    public TextView stateValue;
    public TextView expireValue;
    public TextView deviceKeyValue;
    public HomeActivity activity;
    public WordModels strings = new WordModels();
    public AppInfoModel appInfo;
    public AppSettings settings;
    /**
     * Parses expiry strings such as 2030-01-10 to midnight of that day in the default time zone.
     * The same instance is reused each time the view is created.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Zero means the expiry date was missing or could not be parsed, and it then counts as already
     * expired in the status check.
     */
    public long expiryMillis = 0L;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        this.accountLabel = (TextView) view.findViewById(R.id.str_account);
        this.macLabel = (TextView) view.findViewById(R.id.str_mac);
        this.stateLabel = (TextView) view.findViewById(R.id.str_state);
        this.expireLabel = (TextView) view.findViewById(R.id.str_expire);
        this.deviceKeyLabel = (TextView) view.findViewById(R.id.str_device_key);
        this.clickView = view.findViewById(R.id.view_click);
        this.macValue = (TextView) view.findViewById(R.id.txt_mac);
        this.stateValue = (TextView) view.findViewById(R.id.txt_state);
        this.expireValue = (TextView) view.findViewById(R.id.txt_expire);
        this.deviceKeyValue = (TextView) view.findViewById(R.id.txt_device_key);

        // Kind 0 makes any tap on this view dismiss the whole dialog.
        clickView.setOnClickListener(new MultiClickListener(0, this));
        settings = new AppSettings(activity);
        appInfo = settings.loadAppInfo();
        settings.refresh();

        // Any failure, including a null or badly formatted date, leaves expiryMillis at 0.
        try {
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception ex) {
            expiryMillis = 0L;
        }

        macValue.setText(settings.getMacAddress());

        // 604800000 ms is seven days
        if (appInfo.getIs_trial() != 2 && expiryMillis - new Date().getTime() <= 604800000L) {
            // Reached when the trial flag is not 2 and the expiry is within seven days or already
            // past. An expiryMillis of 0 gives a large negative gap, so a missing date lands here
            // unless the flag is 2.
            stateValue.setText("Free Trial");
        } else {
            stateValue.setText("Activate");
        }

        try {
            expireValue.setText(appInfo.getExpiredDate());
        } catch (Exception ex) {
            expireValue.setText("unlimited");
        }

        deviceKeyValue.setText(appInfo.getDevice_key());
        strings = WordProvider.load(activity);
        accountLabel.setText(strings.getAccount());
        macLabel.setText(strings.getMac_address());
        expireLabel.setText(strings.getExpire_date());
        stateLabel.setText(strings.getApp_status());
        deviceKeyLabel.setText(strings.getDevice_key());
        return view;
    }
}
