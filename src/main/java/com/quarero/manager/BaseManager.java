package com.quarero.manager;

/**
 * Base of the service managers that BasePresenter holds.
 */
public class BaseManager {
}
