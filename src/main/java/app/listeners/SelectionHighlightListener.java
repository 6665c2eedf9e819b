package app.listeners;

import android.view.View;

import androidx.leanback.widget.picker.DatePicker;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

/*
import app.holder.RowHolder;
import app.pickers.ColumnAdapter;
import app.pickers.ColumnRange;
import app.pickers.PickerBase;
import app.tasks.IndexedTask;
*/

import java.util.ArrayList;

/**
 * Kinds 0 to 15 share one behaviour and expect data to be a one-element View array. Any other kind
 * expects data to be a PickerBase that is also a DatePicker.
 */
public final class SelectionHighlightListener extends OnChildViewHolderSelectedListener {

    public final Object data;
    public final int kind;

    public SelectionHighlightListener(int kind, Object data) {
        super();
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, int subposition) {
        switch (this.kind) {
            case 0: {
                // The array acts as a mutable slot, so any other holder of the same array sees the
                // new selection after this call.
                View[] selection = (View[]) data;
                View previous = selection[0];
                // The highlight moves to the selected holder's view; an empty slot has nothing to
                // clear, and a null holder (no selection) changes nothing.
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 1: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 2: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 3: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 4: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 5: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 6: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 7: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 8: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 9: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 10: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 11: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 12: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 13: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 14: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            case 15: {
                View[] selection = (View[]) data;
                View previous = selection[0];
                if (holder != null) {
                    if (previous != null) previous.setSelected(false);
                    selection[0] = holder.itemView;
                    selection[0].setSelected(true);
                    return;
                }
                return;
            }
            default: {
                /*
                ColumnAdapter adapter = (ColumnAdapter) recyclerView.getAdapter();
                PickerBase pickerBase = (PickerBase) this.data;
                // indexOf gives -1 when recyclerView is not among columnViews, and columns.get(-1)
                // then throws.
                int indexOf = pickerBase.columnViews.indexOf(recyclerView);
                // This runs before the holder check, so it fires even when holder is null.
                pickerBase.onColumnChanged(indexOf);
                if (holder != null) {
                    // The list position is an offset from the column's minValue: position 3 in a
                    // column starting at 1 gives 4.
                    int newValue = position + ((ColumnRange) pickerBase.columns.get(indexOf)).minValue;
                    DatePicker datePicker = (DatePicker) pickerBase;
                    // F is reset from E first, so the delta applies to the current value and not
                    // to whatever an earlier change left in F.
                    datePicker.F.setTimeInMillis(datePicker.E.getTimeInMillis());
                    ArrayList columns = datePicker.columns;
                    // Example: current 7 and newValue 4 apply a change of -3 to the matching
                    // field.
                    int currentValue = (columns == null ? null : (ColumnRange) columns.get(indexOf)).current;
                    // Shift the day, month or year by the change in the selected column.
                    if (indexOf == datePicker.y) {
                        datePicker.F.add(5, newValue - currentValue);
                    } else if (indexOf == datePicker.x) {
                        datePicker.F.add(2, newValue - currentValue);
                    } else {
                        // A column index that equals none of y, x or z throws
                        // IllegalArgumentException.
                        if (indexOf != datePicker.z) {
                            throw new IllegalArgumentException();
                        }
                        datePicker.F.add(1, newValue - currentValue);
                    }
                    // E takes the shifted result, and the checks after it clamp E so it never
                    // falls before C or after D.
                    datePicker.E.set(datePicker.F.get(1), datePicker.F.get(2), datePicker.F.get(5));
                    if (datePicker.E.before(datePicker.C)) {
                        datePicker.E.setTimeInMillis(datePicker.C.getTimeInMillis());
                    } else if (datePicker.E.after(datePicker.D)) {
                        datePicker.E.setTimeInMillis(datePicker.D.getTimeInMillis());
                    }
                    // View.post queues the task, so it runs after this callback returns rather
                    // than inside it.
                    datePicker.post(new IndexedTask(2, datePicker));
                    return;
                }
                return;
                */
            }
        }
    }
}
