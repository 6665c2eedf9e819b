/*
 * Adapts a two-argument Kotlin callback of (row index, checked state) from list dialogs to the
 * fragment given in the constructor. The kind value picks which fragment class the target is cast
 * to and how that selection is applied. Some kinds toggle membership in a selection list. Others
 * treat a check as a single choice, notify a listener and dismiss. invoke returns null in every
 * branch.
 */
package app.ui;

import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.lanverex.player.activities.SettingActivity;
import com.lanverex.player.models.LanguageModel;

import app.adapters.SettingsAdapter;
import app.util.WordProvider;
import app.settings.SettingsRef;

import kotlin.jvm.functions.Function2;

import java.util.Collections;
import java.util.List;

public final class ListenerAdapter implements Function2 {
    // 0 -> ClearHistoryFragment, other -> LiveSortFragment, 3 -> LanguageFragment, 2 -> HiddenCategoriesFragment, 1 -> ExternalPlayerFragment
    public final int kind;
    /**
     * Must be an instance of the class that kind selects; otherwise the cast in invoke throws
     * ClassCastException.
     */
    public final DialogFragment target;

    public ListenerAdapter(DialogFragment fragment, int type) {
        this.kind = type;
        this.target = fragment;
    }

    @Override
    public final Object invoke(Object potentialIndex, Object isChecked) {
        boolean checked;
        switch (this.kind) {
            case 0: {
                ClearHistoryFragment self = (ClearHistoryFragment)target;
                int index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;

                // Checking a row removes its name from selectedNames and unchecking adds it, so
                // the list tracks the unchecked names. removeAll clears every copy of the name.
                if (checked) {
                    if (self.selectedNames.contains(self.allNames[index])) {
                        self.selectedNames.removeAll(Collections.singletonList(self.allNames[index]));
                    }
                } else if (!self.selectedNames.contains(self.allNames[index])) {
                    self.selectedNames.add(self.allNames[index]);
                }
                return null;
            }

            case 1: {
                ExternalPlayerFragment self = (ExternalPlayerFragment)target;
                Integer index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                // Single choice: only a check acts. It stores the index, reports it to the
                // listener and closes the dialog; an uncheck is ignored.
                if (checked) {
                    self.selectedIndex = index;
                    self.listener.onSelected(self.selectedIndex);
                    self.dismiss();
                    return null;
                }
                return null;
            }

            case 2: {
                HiddenCategoriesFragment self = (HiddenCategoriesFragment)target;
                int index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                // Checking adds the category id unless it is already present, so no duplicates
                // arise. Unchecking removes every copy of it.
                if (checked) {
                    if (!self.selectedIds.contains(self.presetCategoryIds[index])) {
                        self.selectedIds.add(self.presetCategoryIds[index]);
                    }
                    return null;
                }
                if (self.selectedIds.contains(self.presetCategoryIds[index])) {
                    try {
                        self.selectedIds.removeAll(Collections.singletonList(self.presetCategoryIds[index]));
                    } catch (Exception exception) {
                        Log.d("ExceptionE", String.valueOf(exception));
                    }
                }
                return null;
            }

            case 3: {
                LanguageFragment self = (LanguageFragment)target;
                Integer index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                // Selecting a language stores its code and reloads the localized words. The
                // settings items are rebuilt from those words and given to the adapter, and the
                // dialog closes. The order matters, because buildSettingItems needs the new words.
                if (checked) {
                    self.selected = index;
                    SettingsRef listener = self.listener;
                    SettingActivity activity = (SettingActivity) listener.activity;
                    List languages = (List) listener.languages;
                    activity.settingsHelper.setLanguageCode(((LanguageModel) languages.get(self.selected)).getCode());
                    activity.wordModels = WordProvider.getWords(activity);
                    activity.settingItems = activity.buildSettingItems(activity.wordModels);
                    SettingsAdapter settingsAdapter = activity.settingsAdapter;
                    settingsAdapter.items = activity.settingItems;
                    // The adapter is told to redraw so the rows show the new language at once.
                    settingsAdapter.notifyDataSetChanged();
                    self.dismiss();
                    return null;
                }
                return null;
            }

            default: {
                LiveSortFragment self = (LiveSortFragment)target;
                Integer index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                // Same single-choice handling as kind 1, for the live sort fragment.
                if (checked) {
                    self.selectedIndex = index;
                    self.listener.onSelected(self.selectedIndex);
                    self.dismiss();
                }
            }
        }
        return null;
    }
}
