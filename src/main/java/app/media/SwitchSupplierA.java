package app.media;

/*
import androidx.leanback.widget.y0_2;

import com.bumptech.glide.c_2;

import app.inject.ValueSupplier;
import app.primary.PrimaryDependency;
import app.shared.SharedDependency;
*/

/**
 * Supplies one of two fields of source, picked by kind: 0 yields f cast to PrimaryDependency, and
 * any other value yields h cast to SharedDependency.
 */
/*
public final class SwitchSupplierA implements ValueSupplier {

    public final y0_2 source;
    public final int kind;

    public SwitchSupplierA(y0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                PrimaryDependency value = (PrimaryDependency) source.f;
                c_2.c(value);
                return value;
            }
            default: {
                SharedDependency value = (SharedDependency) source.h;
                c_2.c(value);
                return value;
            }
        }
    }
}
*/
