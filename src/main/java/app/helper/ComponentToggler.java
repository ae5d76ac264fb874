/*
 * Turns one component of this app on or off through the PackageManager and logs the outcome under
 * a fixed tag. If the change throws, the exception is logged instead and is not rethrown.
 */
package app.helper;

import android.content.ComponentName;
import android.content.Context;

import app.logging.ScaleOptions;

public abstract class ComponentToggler {
    public static final String logTag = ScaleOptions.createTag("PackageManagerHelper");

    public static void setComponentState(Context context, Class componentClass, boolean enabled) {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(componentClass.getName());
        // state keeps the disabled wording unless enabled is true, so messages read, for example,
        // "app.Foo enabled" or "app.Foo could not be disabled".
        String state = "disabled";

        String tag = logTag;

        try {
            // 1 and 2 are COMPONENT_ENABLED_STATE_ENABLED and COMPONENT_ENABLED_STATE_DISABLED,
            // and the last 1 is DONT_KILL_APP, so the change does not stop the app's process.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), enabled ? 1 : 2, 1);
            ScaleOptions logger = ScaleOptions.logger();
            StringBuilder message = new StringBuilder();
            message.append(nameBuilder.toString());
            message.append(" ");
            if (enabled) {
                state = "enabled";
            }

            message.append(state);
            logger.log(tag, message.toString());
        } catch (Exception e) {
            ScaleOptions logger = ScaleOptions.logger();
            StringBuilder message = new StringBuilder();
            message.append(nameBuilder.toString());
            message.append(" could not be ");
            if (enabled) {
                state = "enabled";
            }

            message.append(state);
            logger.log(tag, message.toString(), e);
        }
    }
}
