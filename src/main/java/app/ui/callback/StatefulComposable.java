package app.ui.callback;

import app.compose.RestartLambda;

public final class StatefulComposable {

    public final void content(int flags, R.G_2 composer) {
        composer.a0(-1721920376);
        int changed = flags & 1;
        // When the composer reports nothing changed, the content is skipped.
        if (!composer.Q(changed, changed != 0)) {
            composer.T();
        }
        // Lets the restart scope run this content again on recomposition
        R.r0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new RestartLambda(flags, 7, this);
        }
    }
}
