/*
 * Another holder of one ChooseModuleBean list under industryChecks. The list passed to the
 * constructor is kept as given, so a null argument makes getIndustryChecks return null.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ChooseModuleBean;

import java.util.List;

public class CheckNeedResEvent {

    private List<ChooseModuleBean.ModuleList.BeanList> industryChecks;

    public CheckNeedResEvent(List<ChooseModuleBean.ModuleList.BeanList> s) {
        this.industryChecks = s;
    }

    public List<ChooseModuleBean.ModuleList.BeanList> getIndustryChecks() {
        return industryChecks;
    }

    public void setIndustryChecks(List<ChooseModuleBean.ModuleList.BeanList> industryChecks) {
        this.industryChecks = industryChecks;
    }
}
