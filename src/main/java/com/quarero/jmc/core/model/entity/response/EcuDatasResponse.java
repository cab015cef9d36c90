/*
 * Carries a list of EcuStatusVal entries over BaseResponse.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.EcuStatusVal;

import java.io.Serializable;
import java.util.List;

public class EcuDatasResponse extends BaseResponse implements Serializable{

    public List<EcuStatusVal> getResult() {
        return result;
    }

    public void setResult(List<EcuStatusVal> result) {
        this.result = result;
    }

    /**
     * Public and also exposed through accessors, so code can read or replace it either way.
     */
    public List<EcuStatusVal> result;


}
