// Stand-in for the template component's part (column) description, read from its JSON template.
package com.jh.templateinterface.model;

import java.io.Serializable;

public class SideiItemDto implements Serializable {
    private String PartId;
    private String PartName;
    private int Order;
    private int OrderStatus;
    private String ComponentName;
    private boolean Mandatory;

    public String getPartId() {
        return PartId;
    }

    public void setPartId(String partId) {
        PartId = partId;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public void setMandatory(boolean mandatory) {
        Mandatory = mandatory;
    }
}
