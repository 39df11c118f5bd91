// Stand-in for SwipeBackLayout's SwipeBackActivityHelper (me.imid.swipebacklayout.lib.app): the app only declares a field of this type.
package me.imid.swipebacklayout.lib.app;

public class SwipeBackActivityHelper {
}
