package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.m_2;

/**
 * Dialog key handler for several fragments; kind picks the owner type for the cast. Key codes are
 * KeyEvent constants: 4 back, 19 up, 20 down, 21 left, 22 right. Action 0 is ACTION_DOWN, so
 * key-up events are never consumed.
 */
public final class KeyDispatchListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final m_2 owner;

    public KeyDispatchListener(m_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        boolean handled = false;
        switch (this.kind) {
            case 0:
                AddPlaylistFragment f = (AddPlaylistFragment) this.owner;
                if (action == 0) {
                    switch (keyEvent.getKeyCode()) {
                        // Left is consumed while focus is on the left column, the center or the
                        // left button. Elsewhere it passes on. Right below mirrors this for the
                        // right side.
                        case 21:
                            if (!f.leftTopView.hasFocus() && !f.leftBottomView.hasFocus() && !f.centerView.hasFocus() && !f.leftButton.hasFocus()) {
                                return handled;
                            }
                            return true;
                        case 22:
                            if (!f.rightTopView.hasFocus() && !f.rightBottomView.hasFocus() && !f.centerView.hasFocus() && !f.rightButton.hasFocus()) {
                                return handled;
                            }
                            return true;
                        // Up from either bottom button makes the header focusable and moves focus
                        // onto it.
                        case 19:
                            if (!f.leftButton.hasFocus() && !f.rightButton.hasFocus()) {
                                return handled;
                            }
                            f.headerView.setFocusable(true);
                            f.headerView.requestFocus();
                            break;
                        // Down from the header returns to the button that focusRightButton names
                        // and makes the header unfocusable again. Without header focus it falls
                        // through to default and is not consumed.
                        case 20:
                            if (f.headerView.hasFocus()) {
                                f.headerView.setFocusable(false);
                                if (f.focusRightButton) {
                                    f.rightButton.requestFocus();
                                    break;
                                } else {
                                    f.leftButton.requestFocus();
                                    break;
                                }
                            }
                        default:
                            return handled;
                    }
                    handled = true;
                }
                return handled;
            case 1:
                // Left and right from the group list jump to select-all and cancel. Everything
                // else passes on.
                HideCategoriesFragment f2 = (HideCategoriesFragment) this.owner;
                if (action == 0) {
                    if (keyCode == 21) {
                        if (f2.groupList.hasFocus()) {
                            f2.selectAllButton.requestFocus();
                            return true;
                        }
                    } else if (keyCode == 22 && f2.groupList.hasFocus()) {
                        f2.cancelButton.requestFocus();
                        return true;
                    }
                }
                return false;
            case 2:
                ExitFragment f3 = (ExitFragment) this.owner;
                // This kind, like 4, 5 and the default, reacts only to back, which it consumes.
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f3.E(false, false);
                    handled = true;
                }
                return handled;
            case 3:
                HideGroupsFragment f4 = (HideGroupsFragment) this.owner;
                // Back calls E but the result stays false. Left and right from the recycler are
                // consumed as in kind 1.
                if (action == 0) {
                    if (keyCode != 4) {
                        if (keyCode != 21) {
                            if (keyCode != 22 || !f4.recycler.hasFocus()) {
                                return handled;
                            }
                            f4.cancelButton.requestFocus();
                        } else if (!f4.recycler.hasFocus()) {
                            return handled;
                        } else {
                            f4.selectAllButton.requestFocus();
                        }
                        return true;
                    }
                    f4.E(false, false);
                }
                return handled;
            case 4:
                ConfirmFragment f5 = (ConfirmFragment) this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f5.E(false, false);
                    handled = true;
                }
                return handled;
            case 5:
                SubtitleFragment f6 = (SubtitleFragment) this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f6.E(false, false);
                    handled = true;
                }
                return handled;
            default:
                ExitPromptFragment f7 = (ExitPromptFragment) this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f7.E(false, false);
                    handled = true;
                }
                return handled;
        }
    }
}
