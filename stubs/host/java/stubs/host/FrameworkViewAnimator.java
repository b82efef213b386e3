// Host shadow of ViewAnimator that replaces nothing: the framework's own ViewAnimator runs on the host's device, as on
// a phone (Robolectric's shadow keeps a displayed child of its own that ViewSwitcher.getNextView() never reads).
package stubs.host;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
