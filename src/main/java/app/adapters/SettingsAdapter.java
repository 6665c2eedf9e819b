/*
 * One adapter serves four lists, chosen by the viewType fixed at construction: 0 for languages, 1
 * for catch-up dates, 2 for plain strings with a check mark, and any other value for settings
 * entries with an icon. The RecyclerView's own view type argument is ignored, so this.viewType
 * alone picks the layout, holder and binding, and items must hold the matching element type. Each
 * list marks selectedPosition in its own way: a check mark with requested focus, a selected
 * background, or a visible alert icon.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.CatchUpEpgCallback;
import app.data.SettingItem;
import app.utils.Utils;

import kotlin.jvm.functions.Function2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.lanverex.player.R;
import com.lanverex.player.models.CatchupModel;
import com.lanverex.player.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends Adapter {
    /**
     * Fixed for each instance; it decides the holder type, layout and binding of every row.
     */
    public final int viewType;
    /**
     * Typed as Object because what it holds depends on the list: a Function2 from the string-list
     * constructor, or a CatchUpEpgCallback that the date list casts to when it calls back.
     */
    public Object listener;
    public int selectedPosition;
    public List items;

    public SettingsAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // Types 0 to 2 treat a null list as empty. The default case reads the size directly, so
        // settings items must be assigned before the list is measured.
        switch (this.viewType) {
            case 0: {
                List list = this.items;
                return list == null ? 0 : list.size();
            }
            case 1: {
                ArrayList list = (ArrayList) this.items;
                return list == null ? 0 : list.size();
            }
            case 2: {
                List list = this.items;
                return list == null ? 0 : list.size();
            }
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Only view type 3, the settings list, reports the position as the item id; the other
        // types return the base class id, which is NO_ID.
        return this.viewType != 3 ? super.getItemId(position) : (long) position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        // 0: languages, 1: catch-up dates, 2: checked text list, otherwise settings entries
        switch (this.viewType) {
            case 0: {
                LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
                CheckedTextView checkedText = languageHolder.checkedText;
                View itemView = languageHolder.itemView;
                checkedText.setText(((LanguageModel) this.items.get(position)).getName());
                checkedText.setChecked(this.selectedPosition == position);
                itemView.setOnClickListener(new ItemClickListener(this, position, 2));
                itemView.setOnFocusChangeListener(new FocusColorListener(languageHolder, 1));
                // Requesting focus on the selected row moves focus to the current choice when that
                // row is bound.
                if (this.selectedPosition == position) {
                    itemView.requestFocus();
                }

                return;
            }
            case 1: {
                LiveDateViewHolder dateHolder = (LiveDateViewHolder) holder;
                CatchupModel model = (CatchupModel) ((ArrayList) this.items).get(position);
                dateHolder.weekText.setText(model.getDayofweek());
                dateHolder.dateText.setText(model.getName());
                View itemView = dateHolder.itemView;
                itemView.setOnFocusChangeListener(new ItemFocusListener(this, dateHolder, position, 1));
                itemView.setOnClickListener(new ModelClickListener(this, position, model, 3));
                // Applies the background for the current focus state. For a focused row that is
                // not selected, this also fires the catch-up callback; see applyItemBackground.
                this.applyItemBackground(dateHolder, position, itemView.isFocused());
                return;
            }
            case 2: {
                CheckedViewHolder checkedHolder = (CheckedViewHolder) holder;
                CheckedTextView checkedText = checkedHolder.checkedText;
                View itemView = checkedHolder.itemView;
                // Items in this list are CharSequence values, as passed to the three-argument
                // constructor.
                checkedText.setText((CharSequence) this.items.get(position));
                if (this.selectedPosition == position) {
                    checkedText.setChecked(true);
                    itemView.requestFocus();
                } else {
                    checkedText.setChecked(false);
                }

                itemView.setOnClickListener(new ItemClickListener(this, position, 3));
                itemView.setOnFocusChangeListener(new FocusColorListener(checkedHolder, 2));
                return;
            }
            default: {
                SettingViewHolder settingHolder = (SettingViewHolder) holder;
                ImageView iconView = settingHolder.iconView;
                View itemView = settingHolder.itemView;
                ImageView alertIcon = settingHolder.alertIcon;
                // Each SettingItem supplies a drawable resource id and a title.
                iconView.setImageResource(((SettingItem) ((ArrayList) this.items).get(position)).iconRes);
                settingHolder.label.setText(((SettingItem) ((ArrayList) this.items).get(position)).title);
                // The alert icon marks the selected entry, in place of a background change.
                if (this.selectedPosition == position) {
                    alertIcon.setVisibility(View.VISIBLE);
                } else {
                    alertIcon.setVisibility(View.GONE);
                }

                itemView.setOnFocusChangeListener(new ItemFocusListener(this, position, settingHolder));
                itemView.setOnClickListener(new ItemClickListener(this, position, 6));
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view;
        switch (this.viewType) {
            case 0: {
                // Languages use the hide-category row layout, and so does type 2.
                view = Utils.inflate(group, R.layout.item_hide_category, group, false);
                LanguageViewHolder languageHolder = new LanguageViewHolder(view);
                languageHolder.checkedText = (CheckedTextView) view.findViewById(R.id.txt_name);
                return languageHolder;
            }
            case 1: {
                view = Utils.inflate(group, R.layout.item_live_date, group, false);
                LiveDateViewHolder dateHolder = new LiveDateViewHolder(view);
                dateHolder.weekText = (TextView) view.findViewById(R.id.txt_week);
                dateHolder.dateText = (TextView) view.findViewById(R.id.txt_date);
                return dateHolder;
            }
            case 2: {
                view = Utils.inflate(group, R.layout.item_hide_category, group, false);
                CheckedViewHolder checkedHolder = new CheckedViewHolder(view);
                checkedHolder.checkedText = (CheckedTextView) view.findViewById(R.id.txt_name);
                return checkedHolder;
            }
            default: {
                view = Utils.inflate(group, R.layout.item_setting, group, false);
                SettingViewHolder settingHolder = new SettingViewHolder(view);
                settingHolder.iconView = (ImageView) view.findViewById(R.id.image_setting);
                settingHolder.alertIcon = (ImageView) view.findViewById(R.id.image_alert);
                settingHolder.label = (TextView) view.findViewById(R.id.txt_setting);
                return settingHolder;
            }
        }
    }

    /**
     * Builds the checked-text list (type 2) from strings, the initially selected index and a
     * Function2 listener. The other constructor leaves items and listener unset.
     */
    public SettingsAdapter(ArrayList items, int selectedPosition, Function2 listener) {
        this.viewType = 2;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    /**
     * Uses the same four background cases as the category list, with selection checked first. A
     * focused row that is not selected also reports its model and position to the
     * CatchUpEpgCallback with FALSE. So listener must be of that type whenever date rows can gain
     * focus, or the cast throws.
     */
    public void applyItemBackground(final LiveDateViewHolder holder, final int position, final boolean focused) {
        View itemView = holder.itemView;

        // Read before branching; items must hold CatchupModel values for this cast to succeed.
        final CatchupModel model = (CatchupModel) this.items.get(position);

        if (this.selectedPosition == position) {

            if (focused) {
                itemView.setBackgroundResource(R.drawable.item_focused_selected_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            }

        } else if (focused) {
            ((CatchUpEpgCallback) this.listener).onCatchupSelected(model, position, Boolean.FALSE);
            itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.item_group_bg);
        }
    }

}
