/*
 * Handles remote and hardware key presses for several dialog fragments in one class, choosing the
 * behaviour by kind and casting owner to the matching fragment type. Each branch acts only on
 * ACTION_DOWN (action 0), so key-up events return false and fall back to default handling. Key
 * codes 19 to 22 are D-pad up, down, left and right, and 4 is Back. Returning true consumes the
 * key and stops the dialog from moving focus itself.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class KeyDispatchListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the branch: 0 add playlist, 1 clear history, 2 exit, 3 hidden categories, 4 any
     * dialog fragment, 5 subtitles, and any other value the update dialog. A kind that does not
     * match the owner's class throws ClassCastException on the first key.
     */
    public final int kind;
    public final DialogFragment owner;

    public KeyDispatchListener(DialogFragment owner, int kind) {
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
                        // Left is consumed while focus is on the name, username, submit or Xtream
                        // tab views, so focus cannot leave them to the left. Right does the same
                        // for the URL, password, submit and M3U tab views.
                        case 21:
                            if (!f.nameInput.hasFocus() && !f.usernameInput.hasFocus() && !f.submitButton.hasFocus() && !f.addXtreamButton.hasFocus()) {
                                return handled;
                            }
                            return true;
                        case 22:
                            if (!f.urlInput.hasFocus() && !f.passwordInput.hasFocus() && !f.submitButton.hasFocus() && !f.addM3uButton.hasFocus()) {
                                return handled;
                            }
                            return true;
                        // Up from either tab moves focus to the back button, which is first made
                        // focusable; down later makes it unfocusable again.
                        case 19:
                            if (!f.addXtreamButton.hasFocus() && !f.addM3uButton.hasFocus()) {
                                return handled;
                            }
                            f.backButton.setFocusable(true);
                            f.backButton.requestFocus();
                            break;
                        // Down from the header returns to the tab of the current mode
                        // and makes the header unfocusable again. Without header focus it falls
                        // through to default and is not consumed.
                        case 20:
                            if (f.backButton.hasFocus()) {
                                f.backButton.setFocusable(false);
                                if (!f.xtreamMode) {
                                    f.addM3uButton.requestFocus();
                                    break;
                                } else {
                                    f.addXtreamButton.requestFocus();
                                    break;
                                }
                            }
                        default:
                            return handled;
                    }
                    // Reached only after the up or down branch breaks, so those keys are reported
                    // as consumed.
                    handled = true;
                }
                return handled;
            case 1:
                ClearHistoryFragment f2 = (ClearHistoryFragment) this.owner;
                if (action == 0) {
                    // Left or right from the group list jumps to the select-all or cancel button;
                    // with focus anywhere else the key is not consumed.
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
                // Only Back is handled; every other key is left to the dialog.
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f3.dismiss();
                    handled = true;
                }
                return handled;
            case 3:
                HiddenCategoriesFragment f4 = (HiddenCategoriesFragment) this.owner;
                // Back calls dismiss but the result stays false. Left and right from the recycler are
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
                    f4.dismiss();
                }
                return handled;
            case 4:
                // No cast is needed here, so this kind works with any DialogFragment owner.
                DialogFragment fragment = this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    fragment.dismiss();
                    handled = true;
                }
                return handled;
            case 5:
                SubtitleFragment f6 = (SubtitleFragment) this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    f6.dismiss();
                    handled = true;
                }
                return handled;
            default:
                // Back dismisses the dialog and is consumed, the same as kinds 2, 4 and 5.
                UpdateDialogFragment updateDialog = (UpdateDialogFragment) this.owner;
                if (action == 0 && keyEvent.getKeyCode() == 4) {
                    updateDialog.dismiss();
                    handled = true;
                }
                return handled;
        }
    }
}
