/*
 * Wraps three order requests: paged order history, payment-order creation and order status by
 * number. Each makes one delegate call and returns its result through the callback. The last two
 * build the same payloads for the same paths as TtoBuyModel, so a payload change there should be
 * mirrored here. Only the service delegate is taken at construction; no cache is read.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CreateOrderByMobileRequest;
import com.quarero.jmc.core.model.entity.request.GetOrderHistoryByPageRequest;
import com.quarero.jmc.core.model.entity.request.OrderStatusBodyRequest;
import com.quarero.jmc.core.model.entity.response.CreateOrderByMobileResponse;
import com.quarero.jmc.core.model.entity.response.GetOrderHistoryByPageResponse;
import com.quarero.jmc.core.model.entity.response.OrderStatusBodyResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TtoBuyOrderModel extends BasePresenter<ServiceManager, CacheManager>
        implements EmptyContract.EmptyService {
    private CommonServiceDalegate mCommonServiceDalegate;

    public TtoBuyOrderModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    }


    public void getOrderHistoryByPage(GetOrderHistoryByPageRequest requests, BaseResponseCallback<GetOrderHistoryByPageResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // Paging numbers become strings by concatenation with "", so a page index of 2 is sent as
        // "2". The getters are named getPageindex and getPagesNum.
        map.put("pageIndex", requests.getPageindex() + "");
        map.put("pageSize", requests.getPagesNum() + "");
        // A fresh request object receives only the six filter fields, so paging values appear only
        // in the map. For example, page 1 with 10 entries travels as "1" and "10" in the map while
        // the body carries the customer, vehicle and order filters.
        GetOrderHistoryByPageRequest require = new GetOrderHistoryByPageRequest();
        require.setCustomerName(requests.getCustomerName());
        require.setMobile(requests.getMobile());
        require.setVin(requests.getVin());
        require.setOrderStatus(requests.getOrderStatus());
        require.setPackageName(requests.getPackageName());
        require.setOrderOrigin(requests.getOrderOrigin());
        mCommonServiceDalegate.executePostEntity2("service-package/servicePackagePublic/packageOrder/getOrderHistoryByPage", map, require, callback);
    }


    public void createOrderByMobile(CreateOrderByMobileRequest requests, BaseResponseCallback<CreateOrderByMobileResponse> callback) {
        // Raw Map as in TtoBuyModel, so getter values are stored without conversion to String.
        Map params = new HashMap<>();
        params.put("orderNo", requests.getOrderNo());
        params.put("subject", requests.getSubject());
        params.put("payType", requests.getPayType());
        params.put("type", requests.getType());
        params.put("price", requests.getPrice());
        params.put("body", requests.getBody());
        // Null replaces the paging map and the field map is passed as the entity.
        mCommonServiceDalegate.executePostEntity2("timaPay/orderSer/createOrderByMobile", null, params, callback);
    }


    public void getOrderStatusByOrderNo(OrderStatusBodyRequest requests, BaseResponseCallback<OrderStatusBodyResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // Sends only orderNum, as TtoBuyModel.getOrderStatusByOrderNo does.
        map.put("orderNum", requests.getOrderNum());
        mCommonServiceDalegate.executeGet("service-package/servicePackagePublic/packageOrder/getOrderStatusByOrderNo", map, callback);
    }


}
