package app.ui;

import android.view.View;

/**
 * Action 0 calls onDecline and any other value calls onConfirm. The owner's callback must be set,
 * and it runs before the owner's dismiss call.
 */
public final class ExitDialogListener implements View.OnClickListener {
    
    public final int action;
    public final ExitFragment owner;
    
    public ExitDialogListener(ExitFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        
        switch (action) {
            // Button cancel
            case 0:
                this.owner.callback.onDecline();
                this.owner.dismiss();
                break;
            
            
            // Button ok
            default:
                this.owner.callback.onConfirm();
                this.owner.dismiss();
                break;
        }
    }
}
