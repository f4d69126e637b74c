// Stand-in for appcompat's SwitchCompat: appcompat is served only as an AAR whose resources would
// have to be linked beside the project's own androidx.appcompat.R$string, so this is a plain Switch.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
