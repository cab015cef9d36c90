/*
 * Extends BaseRequest with seven private string fields for a service package's name, type id,
 * price bounds, status and timing.
 */
package com.quarero.jmc.core.model.entity.request;

public class CreateTOrderRequest extends BaseRequest {
    private String beginPrice;
    private String endPrice;
    private String servicePackageName;
    private String servicePackageTypeId;
    private String showEndTime;
    private String status;
    private String validDuration;
}
