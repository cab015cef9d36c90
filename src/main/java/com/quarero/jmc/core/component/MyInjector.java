/*
 * Declares one inject method through which an implementing component injects MyFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.MyFragment;

public interface MyInjector {
    void inject(MyFragment myFragment);
}
