package listeners;

import android.view.View;

import com.zenterel.home.HomeFragment;

/**
 * The Jobs tab's (HomeFragment) clicks, by kind: 2, its search header opens the search.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((HomeFragment) target).navigateToSearch();
                break;
        }
    }
}
