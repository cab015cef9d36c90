/*
 * Declares one inject method through which an implementing component injects KoriyasuListFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.KoriyasuListFragment;

public interface KoriyasuListInjector {
    void inject(KoriyasuListFragment koriyasuListFragment);
}
