/*
 * Base type for ad loaders, which place an ad into a given container.
 */
package app.browser.ui.util;

import android.view.ViewGroup;

public abstract class AdBase {

    public abstract void load(ViewGroup container);
}
