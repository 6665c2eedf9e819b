package app.ui;

import android.util.Log;

import androidx.fragment.app.m_2;

import com.lanverex.player.activities.SettingActivity;
import com.lanverex.player.models.LanguageModel;

import app.adapters.SettingsAdapter;
import app.language.WordProvider;
import app.settings.SettingsRef;

import ta.p_2;

import java.util.Collections;
import java.util.List;

public final class ListenerAdapter implements p_2 {
    // 0 -> HideCategoriesFragment, other -> LiveSortFragment, 3 -> LanguageFragment, 2 -> HideCategoriesFragment2, 1 -> ExternalPlayerFragment
    public final int kind;
    public final m_2 target;

    public ListenerAdapter(m_2 fragment, int type) {
        this.kind = type;
        this.target = fragment;
    }

    @Override
    public final Object d(Object potentialIndex, Object isChecked) {
        boolean checked;
        switch (this.kind) {
            case 0: {
                HideCategoriesFragment self = (HideCategoriesFragment)target;
                int index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;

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
                if (checked) {
                    self.selectedIndex = index;
                    self.selectionListener.onSelected(self.selectedIndex);
                    self.E(false, false);
                    return null;
                }
                return null;
            }

            case 2: {
                HideCategoriesFragment2 self = (HideCategoriesFragment2)target;
                int index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                if (checked) {
                    if (!self.selectedIds.contains(self.ids[index])) {
                        self.selectedIds.add(self.ids[index]);
                    }
                    return null;
                }
                if (self.selectedIds.contains(self.ids[index])) {
                    try {
                        self.selectedIds.removeAll(Collections.singletonList(self.ids[index]));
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
                if (checked) {
                    self.selected = index;
                    SettingsRef listener = self.settingsRef;
                    SettingActivity activity = (SettingActivity) listener.activity;
                    List languages = (List) listener.languages;
                    activity.settingsHelper.setLanguageCode(((LanguageModel) languages.get(self.selected)).getCode());
                    activity.wordModels = WordProvider.getWords(activity);
                    activity.settingItems = activity.buildSettingItems(activity.wordModels);
                    SettingsAdapter settingsAdapter = activity.settingsAdapter;
                    settingsAdapter.items = activity.settingItems;
                    settingsAdapter.c();
                    self.E(false, false);
                    return null;
                }
                return null;
            }

            default: {
                LiveSortFragment self = (LiveSortFragment)target;
                Integer index = (Integer) potentialIndex;
                checked = (Boolean) isChecked;
                if (checked) {
                    self.selectedIndex = index;
                    self.selectionListener.onSelected(self.selectedIndex);
                    self.E(false, false);
                }
            }
        }
        return null;
    }
}
