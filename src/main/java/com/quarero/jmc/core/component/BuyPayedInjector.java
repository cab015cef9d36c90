/*
 * Declares one inject method through which an implementing component injects TBuyPayedFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.TBuyPayedFragment;

public interface BuyPayedInjector {
    void inject(TBuyPayedFragment tBuyPayedFragment);
}
