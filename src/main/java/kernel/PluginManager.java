/*
 * Static registry that passes application and activity lifecycle events on to plugins. Plugins
 * join through registerPlugin. Each dispatch method calls the matching Handler method on every
 * plugin, in the order they registered. A plugin registered after an event has been sent does not
 * receive that event. The same plugin registered twice is called twice. If one handler throws, the
 * loop stops and later plugins are skipped.
 */
package kernel;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class PluginManager {
    /**
     * Shared, unsynchronized static state, filled by registerPlugin and read by every dispatch
     * method.
     */
    private static ArrayList<Handler> _plugins = new ArrayList<>();

    public static void registerPlugin(Handler plugin) {
        _plugins.add(plugin);
    }

    public static void create(Application context) {
        for (Handler p : _plugins) {
            p.onCreate(context);
        }
    }

    public static void init(Activity activity) {
        for (Handler p : _plugins) {
            p.onInit(activity);
        }
    }

    public static void start(Activity activity) {
        for (Handler p : _plugins) {
            p.onStart(activity);
        }
    }

    public static void stop(Activity activity) {
        for (Handler p : _plugins) {
            p.onStop(activity);
        }
    }

    public static void restart(Activity activity) {
        for (Handler p : _plugins) {
            p.onRestart(activity);
        }
    }

    public static void finish(Activity activity) {
        for (Handler p : _plugins) {
            p.onFinish(activity);
        }
    }

    public static void resume(Activity activity) {
        for (Handler p : _plugins) {
            p.onResume(activity);
        }
    }

    public static void pause(Activity activity) {
        for (Handler p : _plugins) {
            p.onPause(activity);
        }
    }

    /**
     * Plugins implement all eight callbacks. onCreate takes the Application, and the rest take the
     * current Activity.
     */
    public interface Handler {
        void onCreate(Application context);

        void onInit(Activity activity);

        void onStart(Activity activity);

        void onStop(Activity activity);

        void onRestart(Activity activity);

        void onFinish(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
