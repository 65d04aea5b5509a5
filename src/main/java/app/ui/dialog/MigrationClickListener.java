/*
 * Dialog click listener that, on any button, runs PreferenceMigrator with the stored context and
 * passes along the stored action, which the migrator invokes only after a successful copy.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class MigrationClickListener implements
    DialogInterface.OnClickListener {
    public final Context context;
    public final Function0 action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceMigrator.INSTANCE.migrate(context, action);
    }

    public MigrationClickListener(Context context, Function0 action) {
        this.context = context;
        this.action = action;
    }
}
