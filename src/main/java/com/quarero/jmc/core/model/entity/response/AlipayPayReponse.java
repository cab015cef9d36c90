/*
 * Carries a map from a string key to a list of Ecu items on top of BaseResponse; the getter
 * returns the stored map itself, so edits through it change this response.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.Ecu;

import java.util.List;
import java.util.Map;

public class AlipayPayReponse extends BaseResponse {

    public Map<String, List<Ecu>> getDiagnosisEcuShowItems() {
        return diagnosisEcuShowItems;
    }

    public void setDiagnosisEcuShowItems(Map<String,List<Ecu>> diagnosisEcuShowItems) {
        this.diagnosisEcuShowItems = diagnosisEcuShowItems;
    }

    private Map<String,List<Ecu>> diagnosisEcuShowItems;
}
