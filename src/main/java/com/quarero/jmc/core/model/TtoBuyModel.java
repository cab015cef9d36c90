/*
 * Wraps four service-package requests: listing packages, creating a package order, creating a
 * payment order and reading an order's status. Each method makes a single delegate call and
 * returns its result only through the callback. The class keeps no state between calls, so any
 * order number linking one request to another must come from the caller. Payment-order creation
 * and status lookup build the same payloads for the same paths as TtoBuyOrderModel.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CreateOrderByMobileRequest;
import com.quarero.jmc.core.model.entity.request.OrderStatusBodyRequest;
import com.quarero.jmc.core.model.entity.request.TtoBuyServiceRequest;
import com.quarero.jmc.core.model.entity.request.TtoBuyService_CreateOrderRequest;
import com.quarero.jmc.core.model.entity.response.CreateOrderByMobileResponse;
import com.quarero.jmc.core.model.entity.response.OrderStatusBodyResponse;
import com.quarero.jmc.core.model.entity.response.TtoBuyListResponse;
import com.quarero.jmc.core.model.entity.response.TtoBuyService_CreateOrderResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TtoBuyModel extends BasePresenter<ServiceManager, CacheManager> {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public TtoBuyModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    public void getTServiceList(BaseResponseCallback<TtoBuyListResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // Paging is fixed at page 1 with 8 entries, so a caller cannot request later pages through
        // this method.
        map.put("pageIndex", "1");
        map.put("pageSize", "8");
        TtoBuyServiceRequest requests = new TtoBuyServiceRequest();
        // Empty strings are sent for price range, package name, valid duration and show end time,
        // while status ACTIVATE and type id "2" are fixed values.
        requests.setBeginPrice("");
        requests.setEndPrice("");
        requests.setServicePackageName("");
        requests.setStatus("ACTIVATE");
        requests.setServicePackageTypeId("2");
        requests.setValidDuration("");
        requests.setShowEndTime("");
        // The paging map and the filter entity both go to executePostEntity2.
        mCommonServiceDalegate.executePostEntity2("service-package/public/servicePackage/getByPage", map, requests, callback);
    }

    public void createOrder(TtoBuyService_CreateOrderRequest requests, BaseResponseCallback<TtoBuyService_CreateOrderResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Seven getter results are copied into the map; a null getter value is stored as a null
        // entry, since HashMap permits null values.
        params.put("money", requests.getMoney());
        params.put("orderNum", requests.getOrderNum());
        params.put("vin", requests.getVin());
        params.put("clientType", requests.getClientType());
        params.put("beginType", requests.getBeginType());
        params.put("orderOrigin", requests.getOrderOrigin());
        params.put("servicePackages", requests.getServicePackages());
        // Null goes ahead of the map, as in the other executePostMap calls.
        mCommonServiceDalegate.executePostMap("service-package/servicePackagePublic/packageOrder/createOrder", null, params, callback);
    }


    public void createOrderByMobile(CreateOrderByMobileRequest requests, BaseResponseCallback<CreateOrderByMobileResponse> callback) {
        // Raw Map, so each value keeps whatever type its getter returns instead of being limited
        // to String.
        Map params = new HashMap<>();
        params.put("orderNo", requests.getOrderNo());
        params.put("subject", requests.getSubject());
        params.put("payType", requests.getPayType());
        params.put("type", requests.getType());
        params.put("price", requests.getPrice());
        params.put("body", requests.getBody());
        // Null takes the place of the paging map, and the field map itself is the entity argument.
        mCommonServiceDalegate.executePostEntity2("timaPay/orderSer/createOrderByMobile", null, params, callback);
    }


    public void getOrderStatusByOrderNo(OrderStatusBodyRequest requests, BaseResponseCallback<OrderStatusBodyResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // Only orderNum is sent.
        map.put("orderNum", requests.getOrderNum());
        mCommonServiceDalegate.executeGet("service-package/servicePackagePublic/packageOrder/getOrderStatusByOrderNo", map, callback);
    }
}
