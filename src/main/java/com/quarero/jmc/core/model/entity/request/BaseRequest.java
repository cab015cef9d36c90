package com.quarero.jmc.core.model.entity.request;

/**
 * Common base of the request bodies sent as JSON.
 */
public class BaseRequest {
}
