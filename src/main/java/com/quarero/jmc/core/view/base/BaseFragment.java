package com.quarero.jmc.core.view.base;

/**
 * Base of fragments without a presenter (DriverAnalysisFragment): the geocoding fragment base
 * with its loading dialogs and setupComponent, used raw.
 */
public abstract class BaseFragment extends JmcGeocodeFragment {
}
