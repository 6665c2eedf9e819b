package app.media;

/*
import androidx.leanback.widget.y0_2;

import com.bumptech.glide.c_2;

import app.inject.ValueSupplier;
import app.secondary.SecondaryDependency;
import app.shared.SharedDependency;
*/

/**
 * Supplies one of two fields of source, picked by kind: 0 yields g cast to SecondaryDependency,
 * and any other value yields i cast to SharedDependency.
 */
/*
public final class SwitchSupplierB implements ValueSupplier {

    public final y0_2 source;
    public final int kind;

    public SwitchSupplierB(y0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                SecondaryDependency value = (SecondaryDependency) source.g;
                c_2.c(value);
                return value;
            }
            default: {
                SharedDependency value = (SharedDependency) source.i;
                c_2.c(value);
                return value;
            }
        }
    }
}
*/
