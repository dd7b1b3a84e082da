/*
 * Reacts to a one-time boolean on the Jobs tab by sending the shortlistable event, for kind 3
 * only.
 */
package listeners;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.rank.ui.SharedPrefsStore;

import com.zenterel.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Jobs tab's (HomeFragment) one-time events, by kind: 3, the student just became shortlistable; the case of
 * app.observers.DispatchingObserver (out of the build).
 */
public final class EventObserver implements Observer {
    public final Object target;
    public final int kind;

    public EventObserver(Object owner, int kind) {
        this.target = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 3: {
                HomeFragment fragment = (HomeFragment) target;
                OneTimeValue event = (OneTimeValue) obj;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Boolean shouldSend = (Boolean) event.consume();
                // The checks short-circuit left to right, so the stored flag is taken only for a
                // true value; a null or false value leaves the flag in place and sends nothing.
                if (shouldSend != null && shouldSend.booleanValue() && SharedPrefsStore.INSTANCE.takeShortlistableViewFlag()) {
                    fragment.sendShortlistableEvent();
                }
                break;
            }
        }
    }
}
