package clicks;

import android.view.View;

import com.zenterel.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Jobs tab's (HomeFragment) clicks, by kind: 2, the error's retry button; the case of
 * app.observers.RouterClickListener (out of the build), mended.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.target = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onRetry();
                break;
            }
        }
    }
}
