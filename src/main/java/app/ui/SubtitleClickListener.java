/*
 * Runs one subtitle-settings button per instance against the state held in SubtitleFragment. The
 * colour and size kinds change the preview text and the pending fields at once. Kind 3 writes the
 * size and both colours to preferences and closes, while kind 1 closes without saving. Pending
 * values live only in the fragment fields until kind 3 runs, so cancelling discards them.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.lanverex.player.R;

import utils.AppUtils;

/**
 * Holds no state of its own; every value it reads and writes belongs to the fragment.
 */
public final class SubtitleClickListener implements View.OnClickListener {
    /**
     * Button index wired by SubtitleFragment: 0 and 8 to 10 are backgrounds, 5 to 7 text colours,
     * 2 and 4 size steps, 1 cancel and 3 save. Any other value acts as the gray background.
     */
    public final int kind;
    public final SubtitleFragment fragment;

    public SubtitleClickListener(SubtitleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SubtitleFragment f = this.fragment;
        switch (this.kind) {
            case 0:
                f.previewText.setBackgroundColor(f.getResources().getColor(R.color.black_50));
                // The hex string is kept alongside the preview change, so saving writes the colour
                // the user saw.
                f.subtitleBgColor = AppUtils.colorToHex(f.requireContext(), R.color.black_50);
                return;
            case 1:
                f.dismiss();
                return;
            case 2:
                // Size moves in steps of 2, so 16 becomes 14, and stops at 2. Unit 3 is
                // TypedValue.COMPLEX_UNIT_PT.
                f.fontSize = Math.max(2, f.fontSize - 2);
                f.fontSizeValue.setText(f.fontSize + "px");
                f.previewText.setTextSize(3, f.fontSize);
                return;
            case 3:
                {
                    // Size, text colour and background go out in separate apply() calls, all
                    // before dismiss runs. Stored colours must stay in a form Color.parseColor accepts,
                    // because SubtitleFragment parses them when its view is built.
                    f.settings.saveFontSize(f.fontSize);
                    SharedPreferences.Editor editor = f.settings.preferences.edit();
                    editor.putString("subtitle_color", f.subtitleColor);
                    editor.apply();
                    SharedPreferences.Editor bgEditor = f.settings.preferences.edit();
                    bgEditor.putString("subtitle_bg_color", f.subtitleBgColor);
                    bgEditor.apply();
                    f.dismiss();
                    return;
                }
            case 4:
                // No upper bound is applied: each click adds 2, so 16 becomes 18 and then 20.
                f.fontSize += 2;
                f.fontSizeValue.setText(f.fontSize + "px");
                f.previewText.setTextSize(3, f.fontSize);
                return;
            case 5:
                f.previewText.setTextColor(f.getResources().getColor(R.color.light_cyan));
                f.subtitleColor = AppUtils.colorToHex(f.requireContext(), R.color.light_cyan);
                return;
            case 6:
                f.previewText.setTextColor(f.getResources().getColor(R.color.yellow_soft));
                f.subtitleColor = AppUtils.colorToHex(f.requireContext(), R.color.yellow_soft);
                return;
            case 7:
                f.previewText.setTextColor(f.getResources().getColor(R.color.white));
                f.subtitleColor = AppUtils.colorToHex(f.requireContext(), R.color.white);
                return;
            case 8:
                f.previewText.setBackgroundColor(f.getResources().getColor(R.color.trans_parent));
                // A literal ARGB string with zero alpha is stored instead of converting the
                // resource colour.
                f.subtitleBgColor = "#00ffffff";
                return;
            case 9:
                f.previewText.setBackgroundColor(f.getResources().getColor(R.color.Charcoal));
                f.subtitleBgColor = AppUtils.colorToHex(f.requireContext(), R.color.Charcoal);
                return;
            default:
                // Covers kind 10 and any unexpected kind.
                f.previewText.setBackgroundColor(f.getResources().getColor(R.color.gray_dark));
                f.subtitleBgColor = AppUtils.colorToHex(f.requireContext(), R.color.gray_dark);
                return;
        }
    }
}
