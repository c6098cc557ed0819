package app.ui2;

import com.lorromex.samiptv.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Type 0 returns the categories for the home rows, and any other type refreshes the message badge.
 */
public final class HomeListProvider implements Function0<Object> {
    public final int type;
    public final HomeActivity activity;

    public HomeListProvider(HomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                final HomeActivity home = activity;

                // Keep visible categories that the current profile allows
                List filtered = new java.util.ArrayList<Theme>();
                for (Object item : home.getCategories()) {
                    Theme theme = (Theme) item;
                    if (!ActivationService.isHidden(home, theme.key)) {
                        var profile = ProfileStore.getCurrentProfile(home);
                        // A null sections set means the profile sets no limit, so every category
                        // that is not hidden passes.
                        var ids = profile.sections;
                        if (ids == null || ids.contains(theme.key)) filtered.add(theme);
                    }
                }

                // Nothing left: fall back to all visible categories, or to every category
                if (filtered.isEmpty()) {
                    var fallback = new ArrayList<Theme>();
                    // If every category is hidden, the full list itself is returned, hidden ones
                    // included and not copied.
                    filtered = home.getCategories();
                    for (Object item : home.getCategories()) {
                        Theme t = (Theme) item;
                        if (!ActivationService.isHidden(home, t.key)) fallback.add(t);
                    }
                    if (!fallback.isEmpty()) filtered = fallback;
                }

                return filtered;

            default:
                activity.updateMessageBadge();
                return Unit.INSTANCE;

        }
    }
}
