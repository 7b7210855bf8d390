/*
 * Carries a list of CustomerAndResListBean.Customers entries, not ChooseModuleBean entries, stored
 * under industryChecks. Construction and setIndustryChecks both replace the reference, and the
 * getter hands it back unchanged.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResListBean;

import java.util.List;

public class CheckResShipFactorEvent {
    private List<CustomerAndResListBean.Customers> industryChecks;

    public CheckResShipFactorEvent(List<CustomerAndResListBean.Customers> s) {
        this.industryChecks = s;
    }

    public List<CustomerAndResListBean.Customers> getIndustryChecks() {
        return industryChecks;
    }

    public void setIndustryChecks(List<CustomerAndResListBean.Customers> industryChecks) {
        this.industryChecks = industryChecks;
    }
}
